/*
 * Screen for creating a family from a name and an uploaded head image. initData asks for
 * permissions, wires the clicks and shows the phone number stored under "familyadmin". Tapping the
 * head row opens SubmitImageActivity, and the image name it returns is uploaded by uploadFile and
 * uploadMethod. A successful upload stores the decrypted image address in the field url. Save
 * sends the trimmed name and url through creatFamily. Whenever a reply has code -2, setToken
 * refreshes the access token and replays the call that failed, chosen by a numeric tag.
 */
package com.zendavo.nulleLibrary.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.CreatFamilyHeader;
import com.zendavo.nulleLibrary.net.response.CreatFamilyEntity;
import com.zendavo.nulleLibrary.utils.CircularImage;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.HeAES;
import com.zendavo.nulleLibrary.utils.Md5;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.MyAES;
import com.zendavo.nulleLibrary.utils.NetWorkUtil;
import com.zendavo.nulleLibrary.utils.PermissionUtils;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFamilyActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "AddFamilyActivity";
    RelativeLayout rl_back;
    RelativeLayout rl_head;
    TextView tv_save;
    TextView tv_phone;
    EditText et_name;
    CircularImage iv_circle;
    /**
     * Head-image address. It is null until an upload succeeds, and while it is empty the save
     * button refuses to create the family.
     */
    String url;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.addfamily_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        et_name = (EditText) findViewById(R.id.et_name);
        iv_circle = (CircularImage) findViewById(R.id.iv_circle);

    }

    @Override
    public void initData() {
        // The permission requests are made before any click handler is attached, but nothing waits
        // for them to be granted.
        showCamera();
        rl_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        rl_head.setOnClickListener(this);
        tv_phone.setText(SP_Utils.getString("familyadmin", ""));

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_save) {
            // Because the name is trimmed, a name made only of spaces counts as empty and triggers
            // the name prompt.
            String nickname = et_name.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                CustomToast.INSTANCE.showToast(ct, "请输入家庭名称");
            } else if (TextUtils.isEmpty(url)) {
                CustomToast.INSTANCE.showToast(ct, "请上传家庭头像");
            } else {
                creatFamily(nickname);
            }
        } else if (id == R.id.rl_head) {
            // onActivityResult does not look at request code 0. It reacts to any RESULT_OK result
            // that carries data.
            startActivityForResult(new Intent(ct, SubmitImageActivity.class), 0);
        }
    }

    /**
     * familyName is final, so the retry after a token refresh resends the same name. url, however,
     * is read from the field at the moment each call is made.
     */
    private void creatFamily(final String familyName) {
        ApiService apiService = ApiService.newInstance(this);
        Call<CreatFamilyEntity> call = apiService.createFamily(new CreatFamilyHeader(ct, familyName, url));
        call.enqueue(new Callback<CreatFamilyEntity>() {
            @Override
            public void onResponse(Call<CreatFamilyEntity> call, Response<CreatFamilyEntity> response) {
                if (response.isSuccessful()) {
                    CreatFamilyEntity entity = response.body();
                    // Code 1 closes the screen. Code -2 refreshes the token, then retries with the
                    // same name (tag 2). Other codes go to MsgType. Non-successful HTTP replies
                    // show nothing; network failures show the network-error dialog.
                    if (1 == entity.getCode()) {
                        finish();
                    } else if (-2 == entity.getCode()) {
                        setToken(familyName, 2);
                    } else {
                        MsgType.showMsg(ct, entity.getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<CreatFamilyEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                // The picker returns only a file name under "imageName". The directory is added
                // later in uploadFile.
                String imageName = data.getStringExtra("imageName");

                uploadFile(imageName);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * The local url here is the upload endpoint and hides the field of the same name. The field is
     * set only in uploadMethod, through AddFamilyActivity.this.url. Each call, including a retry,
     * gets a fresh timestamp and nonce.
     */
    private void uploadFile(final String value) {
        String url = Constants.ROOT_URL + "api/family/family_header.do";
        final String code = SP_Utils.getString("usercode", "");
        final String access_token = SP_Utils.getString("accessToken", "");
        final String timestamp = NetWorkUtil.getTimestamp();
        final String nonce = NetWorkUtil.getNonce();
        String stype = "0";
        // The signature is the MD5 of token, code, nonce and timestamp concatenated in that order,
        // followed by the fixed suffix. For example, token "t", code "c", nonce "n" and timestamp
        // "9" give "tcn90123456", which is then hashed. The server must concatenate in the same
        // order.
        String presign = String.format(access_token + code + nonce + timestamp + "0123456");//a.access_token+a.code+a.nonce+a.timestamp+"0123456"
        Md5 md5 = new Md5();
        final String hisign = md5.getMD5ofStr(presign);
        // Five headers are encrypted with MyAES, but the sign header is sent as the plain MD5 hex
        // string.
        final String hicode = MyAES.encrypt(code);
        final String hiaccess_token = MyAES.encrypt(access_token);
        final String histamp = MyAES.encrypt(timestamp);
        final String hinonce = MyAES.encrypt(nonce);
        final String histype = MyAES.encrypt(stype);
        RequestParams params = new RequestParams();
        params.addHeader("access_token", hiaccess_token);
        params.addHeader("code", hicode);
        params.addHeader("nonce", hinonce);
        params.addHeader("sign", hisign);
        params.addHeader("timestamp", histamp);
        params.addHeader("type", histype);
        // The image file is read from a fixed directory joined with the name the picker returned.
        params.addBodyParameter("fileupload", new File("/sdcard/nulleLibrary/" + value));
        uploadMethod(params, url, value);

    }

    /**
     * Sends the multipart POST with xUtils and handles only the reply. onStart, onLoading and
     * onFailure are empty, so a transport error shows the user nothing.
     */
    public void uploadMethod(RequestParams params, String url, final String value) {
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        if (result != null) {
                            try {
                                JSONTokener jsonParser = new JSONTokener(result);
                                JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                                // The code is compared as a string. On "1", the head address is
                                // decrypted with HeAES, which is a different helper from the MyAES
                                // used for the request headers. The result is stored in the field
                                // before Picasso loads it, with the family icon used as both
                                // placeholder and error image.
                                if (jsonObject.getString("code").equals("1")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    String head = data.getString("head");
                                    AddFamilyActivity.this.url = HeAES.decrypt(head);
                                    Picasso.with(ct).load(AddFamilyActivity.this.url).placeholder(R.drawable.icon_family_head).error(R.drawable.icon_family_head).into(iv_circle);
                                } else if ("-2".equals(jsonObject.getString("code"))) {
                                    // Tag 1 makes setToken re-upload the same file name after the
                                    // token refresh.
                                    setToken(value, 1);
                                } else {
                                    // Any other code is parsed as an int for MsgType. A
                                    // non-numeric code throws NumberFormatException, which, like
                                    // JSON errors or a top-level value that is not an object, is
                                    // caught below and only printed.
                                    MsgType.showMsg(ct, Integer.parseInt(jsonObject.getString("code")));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }


                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    /**
     * The tag i selects what to replay after a successful refresh: 1 calls uploadFile and 2 calls
     * creatFamily. Any other value does nothing. A failed refresh shows the network-error dialog.
     */
    private void setToken(final String value, final int i) {
        RefreshTokenHelper refreshTokenHelper = new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                switch (i) {
                    case 1:
                        uploadFile(value);
                        break;
                    case 2:
                        creatFamily(value);
                        break;
                }

            }

            @Override
            public void onFailed(int errorCode) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
        refreshTokenHelper.refreshAccessToken();
    }


    /**
     * Makes three separate requests with PermissionUtils codes 4, 7 and 8. The grant callback is
     * empty, so being granted or denied changes nothing on this screen.
     */
    public void showCamera() {
        PermissionUtils.requestPermission(this, 4, mPermissionGrant);
        PermissionUtils.requestPermission(this, 7, mPermissionGrant);
        PermissionUtils.requestPermission(this, 8, mPermissionGrant);
    }

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
        }
    };

    /**
     * Passes the system's permission result back to PermissionUtils, using the same empty grant
     * callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }
}
