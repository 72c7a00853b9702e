/*
 * Holds a lock address, alarm phone and emergency phone for a header object built on
 * HttpHeaderAccess. Each value is kept as given and returned through MyAES.encrypt on every getter
 * call.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class AlarmNoticeHeader extends HttpHeaderAccess {

    public String getLockAddress() {
        return MyAES.encrypt(lockAddress);
    }

    public void setLockAddress(String lockAddress) {
        this.lockAddress = lockAddress;
    }

    private String lockAddress;

    public String getAlarmPhone() {
        return MyAES.encrypt(alarmPhone);
    }

    public void setAlarmPhone(String alarmPhone) {
        this.alarmPhone = alarmPhone;
    }

    private String alarmPhone;

    public String getEmergencyPhone() {
        // Both phone values sit unencrypted in their fields; only the results of the getters pass
        // through MyAES.encrypt.
        return MyAES.encrypt(emergencyPhone);
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    private String emergencyPhone;

    public AlarmNoticeHeader(Context context, String lockAddress, String alarmPhone, String emergencyPhone) {
        super(context);
        setLockAddress(lockAddress);
        setAlarmPhone(alarmPhone);
        setEmergencyPhone(emergencyPhone);
    }
}
