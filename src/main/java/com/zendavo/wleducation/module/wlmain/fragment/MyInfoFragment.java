/*
 * Loads the current user's profile, shows the name and avatar, and lets the user change either
 * one. Both edits build a multipart form through newBody, which always starts with the stored user
 * id, then add one field and send it through update. A successful update calls loadInfo again, so
 * the screen and the stored "userName" show the server's copy. The avatar is chosen with the
 * system picker, comes back through onActivityResult under REQUEST_CODE_AVATAR, and is turned into
 * JPEG bytes before upload.
 */
package com.zendavo.wleducation.module.wlmain.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentMyInfoBinding;
import com.zendavo.wleducation.entity.ApiResult;
import com.zendavo.wleducation.entity.User;
import com.zendavo.prorepair.utils.BitmapUtils;
import com.zendavo.prorepair.utils.DateUtils;
import com.zendavo.wleducation.utils.ImageUtils;
import com.zendavo.wleducation.utils.SP_Utils;
import com.zendavo.wleducation.utils.ToastUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人信息: the user's avatar and name (user/info); tapping the avatar row picks a new picture,
 * tapping the name edits it; both are sent with user/upduserinfo (multipart).
 */
public class MyInfoFragment extends BaseFragment<FragmentMyInfoBinding> {
    /**
     * Only results with this request code are handled in onActivityResult; any other code goes
     * only to super.
     */
    private static final int REQUEST_CODE_AVATAR = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_info;
    }

    @Override
    public void init() {
        mBinding.setHandler(this);
        // The name text itself triggers editing, so its click goes straight to the dialog rather
        // than through onClick.
        mBinding.tvName.setOnClickListener(v -> showNameDialog());
        loadInfo();
    }

    private void loadInfo() {
        showLoadingDialog();
        ApiService.newInstance(getActivity()).getUserInfo(SP_Utils.getString("usercode", ""))
                .enqueue(new Callback<ApiResult<User>>() {
                    @Override
                    public void onResponse(Call<ApiResult<User>> call, Response<ApiResult<User>> response) {
                        if (response.isSuccessful()) {
                            // Code 1 without data is handled like an error code and shows the
                            // server's message.
                            if (response.body().getCode() == 1 && response.body().getData() != null) {
                                showUser(response.body().getData());
                            } else {
                                ToastUtils.getInstanc(getActivity()).showToast(response.body().getMsg());
                            }
                        }
                        // The dialog closes after either branch; a non-2xx response closes it
                        // without any message.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<ApiResult<User>> call, Throwable t) {
                        dismissLoadingDialog();
                    }
                });
    }

    private void showUser(User user) {
        mBinding.tvName.setText(user.userName);
        // Saving the name here keeps the preference read by the "my" tab in step with what the
        // server returned.
        SP_Utils.saveString("userName", user.userName);
        // An empty avatar leaves the current image in place; getActivity is checked because
        // Glide.with on a fragment that has no activity throws.
        if (!TextUtils.isEmpty(user.avatar) && getActivity() != null) {
            Glide.with(this).load(user.avatar).into(mBinding.civPortrait);
        }
    }

    private void showNameDialog() {
        final EditText editText = new EditText(getContext());
        // The dialog opens prefilled with the name currently shown.
        editText.setText(mBinding.tvName.getText());
        new AlertDialog.Builder(getContext())
                .setTitle("修改姓名")
                .setView(editText)
                .setPositiveButton("确定", (dialog, which) -> {
                    String name = editText.getText().toString().trim();
                    // A blank name only shows a toast and sends nothing; the dialog still closes,
                    // as the positive button dismisses it.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.getInstanc(getContext()).showToast("请输入姓名");
                    } else {
                        MultipartBody.Builder builder = newBody();
                        builder.addFormDataPart("userName", name);
                        update(builder.build());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private MultipartBody.Builder newBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Every update form carries the user id first, so callers only add the changed field.
        builder.addFormDataPart("userId", SP_Utils.getString("usercode", ""));
        return builder;
    }

    private void update(MultipartBody body) {
        showLoadingDialog();
        ApiService.newInstance(getActivity()).upduserinfo(body).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                dismissLoadingDialog();
                if (response.isSuccessful()) {
                    // On code 1 the profile is fetched again rather than showing the local input,
                    // and the server's message is shown for both outcomes.
                    if (response.body().getCode() == 1) {
                        loadInfo();
                    }
                    ToastUtils.getInstanc(getActivity()).showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must hold; a cancelled pick returns RESULT_CANCELED and is ignored.
        if (requestCode == REQUEST_CODE_AVATAR && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                // Reading the picked image can throw IOException, which the catch below turns into
                // a toast, and then no request is sent.
                Bitmap bitmap = BitmapUtils.getBitmapFormUri(getActivity(), uri);
                MultipartBody.Builder builder = newBody();
                // The file name is the current time down to the second plus ".jpg", and the bytes
                // are sent as image/jpeg.
                builder.addFormDataPart("avatar", DateUtils.getDataStrForFormat("yyyyMMddHHmmss") + ".jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), ImageUtils.bitmapToBytes(bitmap)));
                update(builder.build());
            } catch (IOException e) {
                ToastUtils.getInstanc(getContext()).showToast("图片读取失败");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                getActivity().finish();
                break;
            case R.id.rl_avatar:
                // ACTION_PICK with an image type lets a gallery app return the chosen picture's
                // Uri in the result intent.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_AVATAR);
                break;
        }
    }
}
