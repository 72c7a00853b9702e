/*
 * Shows the profile passed in by the caller and saves a new nickname. initData fills the name
 * field and loads the "image" URL with Picasso. The save button trims the entry and calls update,
 * which sends it through ApiService. A reply code of 1 closes the screen, -2 refreshes the access
 * token and resends the same nickname, and other codes are shown through MsgType. A blank nickname
 * is stopped locally with a toast and never sent.
 */
package com.zendavo.nulleLibrary.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.UpdateHeader;
import com.zendavo.nulleLibrary.net.response.UpdateEntity;
import com.zendavo.nulleLibrary.utils.CircularImage;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人资料：the head image and nickname handed in (extras "image", "name"); the nickname can be
 * changed and saved.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout rl_back;
    TextView tv_save;
    EditText et_name;
    CircularImage iv_head;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.userinfo_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        tv_save = findViewById(R.id.tv_save);
        et_name = findViewById(R.id.et_name);
        iv_head = findViewById(R.id.iv_head);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        // A missing "name" extra gives null, which leaves the field empty.
        et_name.setText(getIntent().getStringExtra("name"));
        String image = getIntent().getStringExtra("image");
        // Without an image extra the view keeps its drawable from the layout. With a URL, the head
        // drawable shows while the image loads and if loading fails.
        if (!TextUtils.isEmpty(image)) {
            Picasso.with(ct).load(image).placeholder(R.drawable.head).error(R.drawable.head).into(iv_head);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_save) {
            // Because the entry is trimmed, a name made only of spaces counts as empty.
            String nick = et_name.getText().toString().trim();
            if (TextUtils.isEmpty(nick)) {
                CustomToast.INSTANCE.showToast(ct, "请输入昵称");
            } else {
                update(nick);
            }
        }
    }

    private void update(final String nick) {
        // nick is final so the anonymous callbacks can resend the same value after a token
        // refresh.
        ApiService.newInstance(ct).update(new UpdateHeader(ct, "", "0", nick)).enqueue(new Callback<UpdateEntity>() {
            @Override
            public void onResponse(Call<UpdateEntity> call, Response<UpdateEntity> response) {
                // Only a successful HTTP status is examined; any other status ends the call here
                // with nothing shown.
                if (response.isSuccessful()) {
                    UpdateEntity entity = response.body();
                    if (1 == entity.getCode()) {
                        // Closing the screen is the only sign of success; no result is returned to
                        // the caller.
                        finish();
                    } else if (-2 == entity.getCode()) {
                        new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
                            @Override
                            public void onSuccess() {
                                update(nick);
                            }

                            @Override
                            public void onFailed(int errorCode) {
                                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
                            }
                        }).refreshAccessToken();
                    } else {
                        MsgType.showMsg(ct, entity.getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateEntity> call, Throwable t) {
                // A network failure keeps the screen open with the entered name, so the user can
                // save again.
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
    }
}
