/*
 * Collects one feedback entry: a type picked from four radio buttons, a free-text description and
 * a checkbox flag, then posts them through ApiService. A text watcher enables the submit row only
 * while the trimmed text is non-blank. onClick checks that a type and text are present before
 * calling commit. commit runs asynchronously, and on a -2 reply setToken refreshes the access
 * token and calls commit again with the same three strings, so resending repeats for as long as
 * refreshes succeed and the server keeps answering -2.
 */
package com.zendavo.nulleLibrary.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.FeedbackHeader;
import com.zendavo.nulleLibrary.net.response.FeedbackEntity;
import com.zendavo.nulleLibrary.utils.CustomToast;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout rl_back, rl_commit;
    /**
     * Checked in this order in onClick; the first one that is checked gives the type string "0",
     * "1", "2" or "3".
     */
    RadioButton feed_bk,feed_kd,feed_other,feed_jy;
    EditText feed_et;
    CheckBox cb_even;
    TextView tv_commit;
    /**
     * findViewById in initView can only find these views once this layout has been set.
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.feed_back_activity);
        TitleUtils.setStatusTextColor(true,this);
    }
    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        rl_commit = findViewById(R.id.rl_commit);
        feed_bk = findViewById(R.id.feed_bk);
        feed_kd = findViewById(R.id.feed_kd);
        feed_other = findViewById(R.id.feed_other);
        feed_jy = findViewById(R.id.feed_jy);
        feed_et = findViewById(R.id.feed_et);
        cb_even = findViewById(R.id.cb_even);
        tv_commit = findViewById(R.id.tv_commit);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        rl_commit.setOnClickListener(this);
        // Only onTextChanged acts; the other two callbacks are empty.
        feed_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text made only of spaces counts as empty: typing "   " greys tv_commit and makes
                // rl_commit unclickable, while "a" gives it the highlight color and makes it
                // clickable again.
                if (s.toString().trim().length() == 0) {
                    tv_commit.setTextColor(getResources().getColor(R.color.text_color));
                    rl_commit.setClickable(false);
                } else {
                    tv_commit.setTextColor(getResources().getColor(R.color.home_bg_color));
                    rl_commit.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_commit) {
            // Stays empty when no radio button is checked, and the check below turns that into a
            // toast instead of a request.
            String type = "";
            if (feed_bk.isChecked()){
                type = "0";
            }else if (feed_kd.isChecked()){
                type = "1";
            }else if (feed_other.isChecked()){
                type = "2";
            }else if (feed_jy.isChecked()){
                type = "3";
            }
            String content = feed_et.getText().toString().trim();
            // The checkbox travels as the string "1" when checked and "0" otherwise.
            String radio = "0";
            if (cb_even.isChecked()){
                radio = "1";
            }
            // Type is tested before content, so when both are missing only the type toast appears.
            if (TextUtils.isEmpty(type)) {
                CustomToast.INSTANCE.showToast(ct,"请选择类型");
            }else if (TextUtils.isEmpty(content)){
                CustomToast.INSTANCE.showToast(ct,"请输入描述内容");
            }else {
                commit(type,content,radio);
            }
        }
    }

    /**
     * Wraps ct and the three strings in a FeedbackHeader and enqueues it; the callback runs later,
     * and the screen closes only on a code-1 reply.
     */
    private void commit(final String type, final String content, final String radio) {
        ApiService.newInstance(this)
                .commit(new FeedbackHeader(ct,type,content,radio))
                .enqueue(new Callback<FeedbackEntity>() {
                    @Override
                    public void onResponse(Call<FeedbackEntity> call, Response<FeedbackEntity> response) {
                        if (response.isSuccessful()) {
                            FeedbackEntity body = response.body();
                            // Code 1 shows a success toast and finishes; -2 passes the same
                            // arguments to setToken for a refresh and resend; any other code goes
                            // to MsgType.showMsg.
                            if (1 == body.getCode()){
                                CustomToast.INSTANCE.showToast(ct,"提交成功");
                                finish();
                            }else if (-2 == body.getCode()){
                                setToken(type, content, radio);
                            }else {
                                MsgType.showMsg(ct,body.getCode());
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<FeedbackEntity> call, Throwable t) {

                    }
                });
    }

    /**
     * Refreshes the access token and, on success, resubmits through commit with the captured
     * values; on failure it shows the net_err dialog and sends nothing.
     */
    private void setToken(final String type, final String content, final String radio) {

        RefreshTokenHelper tokenHelper = new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                commit(type,content,radio);
            }

            @Override
            public void onFailed(int errorCode) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });

        tokenHelper.refreshAccessToken();

    }
}
