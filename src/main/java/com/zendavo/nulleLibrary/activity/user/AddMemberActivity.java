/*
 * Screen for inviting a member into the family whose id comes from the "familyId" extra. The
 * member is found either by a phone number typed in a dialog, through verifyUser, or by a scanned
 * QR code, through verifyCardUser. Both fill tv_phone, et_nickname and the head address url. Save
 * then sends the on-screen phone, the nickname, familyId and url through invitationMember. When a
 * reply has code -2, setToken refreshes the token and replays the call selected by tag 1, 2 or 3.
 */
package com.zendavo.nulleLibrary.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.InvitationMemberHeader;
import com.zendavo.nulleLibrary.net.head.VerifyCardUserHead;
import com.zendavo.nulleLibrary.net.head.VerifyUserHeader;
import com.zendavo.nulleLibrary.net.response.InvitationMemberEntity;
import com.zendavo.nulleLibrary.net.response.VerifyCardUserEntity;
import com.zendavo.nulleLibrary.net.response.VerifyUserEntity;
import com.zendavo.nulleLibrary.utils.CircularImage;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;
import com.zendavo.nulleLibrary.view.AbnormalDialog1;
import com.zendavo.nulleLibrary.zxing.activity.CaptureActivity;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMemberActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddMemberActivity";
    private AbnormalDialog1.Builder abuilder;

    RelativeLayout rl_back;
    RelativeLayout rl_phone;
    RelativeLayout rl_head;
    TextView tv_save;
    TextView tv_phone;
    EditText et_nickname;
    CircularImage iv_circle;
    /**
     * Read once in initData. It is null if the caller gave no extra, and it is passed on unchanged
     * to the invitation.
     */
    String familyId;
    /**
     * Head address taken as-is from a verify reply and sent back with the invitation. It is null
     * until one of the verify calls succeeds.
     */
    String url;
    ImageView iv_scan;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.addmember_activity);
        TitleUtils.setStatusTextColor(true, this);

    }

    @Override
    public void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        iv_circle = (CircularImage) findViewById(R.id.iv_circle);
        iv_scan = (ImageView) findViewById(R.id.iv_scan);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        iv_scan.setOnClickListener(this);
        familyId = getIntent().getStringExtra("familyId");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_phone) {
            showDialog();
        } else if (id == R.id.tv_save) {
            invitationMember();
        } else if (id == R.id.iv_scan) {
            Intent intent = new Intent();
            // The scanner is started with type "1" and request code 100, which is the only code
            // onActivityResult acts on.
            intent.putExtra("type", "1");
            intent.setClass(this.ct.getApplicationContext(), CaptureActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The scanned text is trimmed, so a blank scan counts as empty and shows the wrong-QR
            // toast instead of calling the server.
            String card = bundle.getString("result").trim();
            if (!TextUtils.isEmpty(card)) {
                verifyCardUser(card);
            } else {
                CustomToast.INSTANCE.showToast(ct, "错误的二维码");
            }
        }
    }


    /**
     * The dialog is prefilled with the current phone text and the cursor is placed at its end.
     * Input type 2 is InputType.TYPE_CLASS_NUMBER, which brings up a numeric keyboard.
     */
    private void showDialog() {
        abuilder = new AbnormalDialog1.Builder(ct);
        LinearLayout view = (LinearLayout) View.inflate(ct, R.layout.edittext1, null);
        final EditText et = (EditText) view.findViewById(R.id.input);
        et.setInputType(2);
        et.setText(tv_phone.getText().toString().trim());
        et.setSelection(tv_phone.getText().toString().trim().length());
        abuilder.setContentView(view);
        abuilder.setSet(getResources().getString(R.string.userphone));
        abuilder.setTitle(getResources().getString(R.string.inputuserphone));
        // The positive button only closes the dialog. The lookup runs from the negative button.
        abuilder.setPositiveButton(getResources().getString(R.string.center), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        abuilder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String memberphone = et.getText().toString().trim();
                // The accepted form is exactly 11 characters beginning with "1". For example,
                // "12345678901" passes and "2345678901" fails on length. The dialog closes whether
                // or not the number passes.
                if (memberphone.length() != 11 || !memberphone.startsWith("1")) {
                    CustomToast.INSTANCE.showToast(ct, "请输入正确的手机号");
                } else {
                    verifyUser(memberphone);
                }
                dialog.dismiss();
            }
        });
        abuilder.create().show();
    }

    /**
     * tv_phone is updated only after the server answers with code 1, so the shown number is one
     * the server recognised. On code -2 the same phone is retried with tag 1. Unsuccessful HTTP
     * replies and transport failures show nothing.
     */
    private void verifyUser(final String memberphone) {
        ApiService apiService = ApiService.newInstance(this);
        Call<VerifyUserEntity> call = apiService.verifyUser(new VerifyUserHeader(ct, memberphone));
        call.enqueue(new Callback<VerifyUserEntity>() {
            @Override
            public void onResponse(Call<VerifyUserEntity> call, Response<VerifyUserEntity> response) {
                if (response.isSuccessful()) {
                    VerifyUserEntity entity = response.body();
                    if (1 == entity.getCode()) {
                        VerifyUserEntity.DataBean data = entity.getData();
                        tv_phone.setText(memberphone);
                        et_nickname.setText(data.getNickname());
                        url = data.getHead();
                        Picasso.with(ct).load(data.getHead()).placeholder(R.drawable.icon_family_head).error(R.drawable.icon_family_head).into(iv_circle);

                    } else if (-2 == entity.getCode()) {
                        setToken(memberphone, 1);
                    } else {
                        MsgType.showMsg(ct, entity.getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyUserEntity> call, Throwable t) {
            }
        });
    }

    /**
     * 邀请家庭成员
     */
    private void invitationMember() {
        // Phone and nickname are read from the screen at call time, so the tag 2 retry, which
        // passes an empty value, picks up whatever the screen shows then. There is no local check
        // for an empty phone, so that case is left to the server's code and MsgType.
        final String memberphone = tv_phone.getText().toString().trim();
        String nickname = et_nickname.getText().toString().trim();
        ApiService apiService = ApiService.newInstance(this);
        Call<InvitationMemberEntity> call = apiService.invitationMember(new InvitationMemberHeader(ct, memberphone, familyId, nickname, url));
        call.enqueue(new Callback<InvitationMemberEntity>() {
            @Override
            public void onResponse(Call<InvitationMemberEntity> call, Response<InvitationMemberEntity> response) {

                // This method does not check isSuccessful. A missing body, which happens with an
                // error HTTP reply, is treated as a network error.
                InvitationMemberEntity entity = response.body();
                if (entity == null) {
                    TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
                    return;
                }
                if (1 == entity.getCode()) {
                    finish();
                } else if (-2 == entity.getCode()) {
                    setToken("", 2);
                } else {
                    MsgType.showMsg(ct, entity.getCode());
                }
            }

            @Override
            public void onFailure(Call<InvitationMemberEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
    }

    /**
     * On code 1 the phone number comes from the reply, not from the scanned text. On code -2 the
     * same card text is retried with tag 3.
     */
    private void verifyCardUser(final String card) {
        ApiService apiService = ApiService.newInstance(this);
        Call<VerifyCardUserEntity> call = apiService.verifyCardUser(new VerifyCardUserHead(ct, card));
        call.enqueue(new Callback<VerifyCardUserEntity>() {
            @Override
            public void onResponse(Call<VerifyCardUserEntity> call, Response<VerifyCardUserEntity> response) {
                VerifyCardUserEntity entity = response.body();
                if (entity == null) {
                    TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
                    return;
                }
                if (1 == entity.getCode()) {
                    VerifyCardUserEntity.DataBean data = entity.getData();
                    tv_phone.setText(data.getPhone());
                    et_nickname.setText(data.getNickname());
                    url = data.getHead();
                    Picasso.with(ct).load(data.getHead()).placeholder(R.drawable.icon_family_head).error(R.drawable.icon_family_head).into(iv_circle);
                } else if (-2 == entity.getCode()) {
                    setToken(card, 3);
                } else {
                    MsgType.showMsg(ct, entity.getCode());
                }

            }

            @Override
            public void onFailure(Call<VerifyCardUserEntity> call, Throwable t) {

            }
        });
    }

    /**
     * The tag i selects the replay after refresh: 1 calls verifyUser, 2 calls invitationMember and
     * 3 calls verifyCardUser. Other values do nothing. A failed refresh shows the network-error
     * dialog.
     */
    private void setToken(final String value, final int i) {

        RefreshTokenHelper refreshTokenHelper = new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                switch (i) {
                    case 1:
                        verifyUser(value);
                        break;
                    case 2:
                        invitationMember();
                        break;
                    case 3:
                        verifyCardUser(value);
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
}
