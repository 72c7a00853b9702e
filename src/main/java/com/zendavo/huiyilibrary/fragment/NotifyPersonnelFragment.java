/*
 * Takes a notice text from the user and opens SMSNotificationActivity to send it for the hosting
 * EnterMRoomsActivity's meeting record. The record id is read from the host when the fragment
 * attaches. Data binding, with this fragment set as handler, passes the SMS icon's click to
 * onClick, which checks the text and starts the launch through processWithPermission.
 */
package com.zendavo.huiyilibrary.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zendavo.huiyilibrary.R;
import com.zendavo.huiyilibrary.base.BaseFragment;
import com.zendavo.huiyilibrary.databinding.FragmentNotifyPersonnelBinding;
import com.zendavo.huiyilibrary.ui.EnterMRoomsActivity;
import com.zendavo.huiyilibrary.ui.SMSNotificationActivity;

public class NotifyPersonnelFragment extends BaseFragment {
    private FragmentNotifyPersonnelBinding fragmentNotifyPersonnelBinding;
    private String recordId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentNotifyPersonnelBinding = (FragmentNotifyPersonnelBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_notify_personnel, container, false);
        // Gives the bound layout this fragment as its handler, so the layout's click binding can
        // reach onClick.
        fragmentNotifyPersonnelBinding.setHandler(this);
        return fragmentNotifyPersonnelBinding.getRoot();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an EnterMRoomsActivity, or this cast throws. The record id is read once
        // here and reused for every send.
        EnterMRoomsActivity context = (EnterMRoomsActivity) activity;
        recordId = context.getRecordId();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.iv_tzry_sms) {
            //把通知内容和recordId传到SMSNotificationActivity
            if (!TextUtils.isEmpty(fragmentNotifyPersonnelBinding.etTzrySmsContent.getText().toString())) {
                // The Runnable reads the text field again when it runs, so the extra carries the
                // text as it is at that moment, paired with the recordId read at attach.
                processWithPermission(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), SMSNotificationActivity.class);
                        intent.putExtra("smsContent", fragmentNotifyPersonnelBinding.etTzrySmsContent.getText().toString());
                        intent.putExtra("fmeetingRecord", recordId);
                        startActivity(intent);
                    }
                }, new String[]{"android.permission.READ_CONTACTS", "android.permission.GET_ACCOUNTS",
                        "android.permission.READ_CONTACTS"});
            } else {
                Toast.makeText(getContext(), "请输入通知信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Returns 0. This fragment builds its own view in onCreateView through data binding.
        return 0;
    }

}
