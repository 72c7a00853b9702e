/*
 * Sends a notification SMS through the server to a number chosen from the device contacts. Tapping
 * the add button opens the system contact picker with request code 0. onActivityResult then
 * resolves the picked contact into a name, shown in the field, and a number, kept in
 * smsNoticePNumber. The send button posts that number, the message text and the record id from the
 * intent, plus the user code from SP_Utils, and shows the server's reply in a dialog.
 */
package com.zendavo.huiyilibrary.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zendavo.huiyilibrary.R;
import com.zendavo.huiyilibrary.api.ApiService;
import com.zendavo.huiyilibrary.base.BaseActivity;
import com.zendavo.huiyilibrary.databinding.ActivitySmsNotificationBinding;
import com.zendavo.huiyilibrary.entity.BaseEntity;
import com.zendavo.huiyilibrary.utils.SP_Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SMSNotificationActivity extends BaseActivity {

    private ActivitySmsNotificationBinding activitySmsNotificationBinding;
    /**
     * Set only from a picked contact, and only when that contact has at least one phone row.
     */
    private String smsNoticePNumber; //电话号码
    private String noticeSmsContent; //发送的短信内容
    private String userId;  //会议会议创建人
    private String recordId;  //会议记录id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activitySmsNotificationBinding = DataBindingUtil.setContentView(this, R.layout.activity_sms_notification);
        activitySmsNotificationBinding.setHandler(this);
        Intent intent = getIntent();
        noticeSmsContent = intent.getStringExtra("smsContent");
        recordId = intent.getStringExtra("fmeetingRecord");
        // Falls back to an empty string when no user code has been stored.
        userId = SP_Utils.getInstance(this).getString("usercode", "");
        Log.d("SMSNotificationActivity", userId);
        Log.d("SMSNotificationActivity", recordId);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_sms_notif_back) {
            finish();
        }
        if (id == R.id.tv_add_phones) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Request code 0 must match the case in onActivityResult that reads the picked
            // contact.
            startActivityForResult(intent, 0);
        }
        if (id == R.id.bt_send_sms) {
            // The visible field and the picked number are both checked. The field holds the contact
            // name, while the number sent is smsNoticePNumber from the picked contact.
            if (!TextUtils.isEmpty(activitySmsNotificationBinding.etAddPhones.getText().toString())
                    && !TextUtils.isEmpty(smsNoticePNumber)) {
                sendNoticeSms();
            } else {
                Toast.makeText(this, "请添加电话号码", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives a result other than RESULT_OK and leaves the name field and
        // number unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The picker returns the chosen contact's URI in data.getData(), which
                    // getPhoneContacts resolves.
                    String[] contacts = getPhoneContacts(data.getData());
                    Log.d("SMSNotificationActivity", "姓名:" + contacts[0] + " 手机号:" + contacts[1]);
                    // The field shows the name, not the number, so the send check cannot see
                    // whether a number was found.
                    activitySmsNotificationBinding.etAddPhones.setText(contacts[0]);
                    smsNoticePNumber = contacts[1];
                    break;
            }
        }
    }

    /**
     * 取得联系人电话
     */
    @SuppressLint("Recycle")
    private String[] getPhoneContacts(Uri uri) {
        // Index 0 holds the display name and index 1 the phone number. The number stays null when
        // the phone query returns no cursor or no row. Returns null when the contact query gives
        // no cursor.
        String[] contact = new String[2];
        ContentResolver resolver = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //取得姓名
            int index = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            contact[0] = cursor.getString(index);
            //取得联系人ID
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //取得电话号码的光标
            Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    //取得电话号码
                    index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    contact[1] = phone.getString(index);
                }
                // The phone cursor is closed inside the contact-cursor branch, before the outer
                // cursor is closed.
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    /**
     * 发送通知短信
     */
    public void sendNoticeSms() {
        ApiService.newInstance(this)
                .smsNotice(smsNoticePNumber.replace(" ", ""), noticeSmsContent, userId, recordId)
                .enqueue(new Callback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        if (response.isSuccessful()) {
                            // Both branches show the server message, so success and failure differ
                            // only in the text the server returns.
                            if (response.body().getCode() == 1) {
                                showDialDialog(response.body().getMsg());
                            } else {
                                showDialDialog(response.body().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {
                        // getBaseContext is used here because this callback belongs to an
                        // activity, not a fragment.
                        Toast.makeText(getBaseContext(), "服务器开小差了，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void showDialDialog(String meassage) {
        new AlertDialog.Builder(this)
                .setTitle("提示信息")
                .setMessage(meassage + "！")
                .setPositiveButton("确定", null)
                .show();
    }

}
