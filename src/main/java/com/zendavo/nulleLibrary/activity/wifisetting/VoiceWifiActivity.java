/*
 * Plays the Wi-Fi credentials as tones. initData fills the name from the current connection and
 * the password from SP_Utils. The send button stores a non-empty password and passes name and
 * password to send. send runs on the AppExecutors networkIO thread, so the sleeps between tones
 * never block the UI, and it turns each UTF-8 byte into two TONES entries through play. A new
 * ToneGenerator is created for each send and released in finally, even when the thread is
 * interrupted.
 */
package com.zendavo.nulleLibrary.activity.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;

import java.nio.charset.StandardCharsets;

/**
 * 声波配网：把手机当前 Wi-Fi 的名称和密码（"名称\r\n密码"）用按键音播放给摄像头听。
 * 每个字节播两个音，高四位在前；0-15 依次对应按键音 0-9、A、B、C、D、*、#。
 */
public class VoiceWifiActivity extends BaseActivity {

    /**
     * Indexed by a 4-bit value, so its 16 entries cover every index play can receive.
     */
    private static final int[] TONES = {
            ToneGenerator.TONE_DTMF_0, ToneGenerator.TONE_DTMF_1, ToneGenerator.TONE_DTMF_2, ToneGenerator.TONE_DTMF_3,
            ToneGenerator.TONE_DTMF_4, ToneGenerator.TONE_DTMF_5, ToneGenerator.TONE_DTMF_6, ToneGenerator.TONE_DTMF_7,
            ToneGenerator.TONE_DTMF_8, ToneGenerator.TONE_DTMF_9, ToneGenerator.TONE_DTMF_A, ToneGenerator.TONE_DTMF_B,
            ToneGenerator.TONE_DTMF_C, ToneGenerator.TONE_DTMF_D, ToneGenerator.TONE_DTMF_S, ToneGenerator.TONE_DTMF_P,
    };
    /**
     * Each nibble takes TONE_MS of sound plus GAP_MS of silence, 100 ms in all, so one byte takes
     * 200 ms.
     */
    private static final int TONE_MS = 60;
    private static final int GAP_MS = 40;

    private EditText nameWiFi;
    private EditText pwdWiFi;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_voice_wifi);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameWiFi = (EditText) findViewById(R.id.wifi_name);
        pwdWiFi = (EditText) findViewById(R.id.wifi_pwd);
    }

    @Override
    public void initData() {
        nameWiFi.setText(getWiFiName());
        // 和设备二维码配网共用保存的密码
        pwdWiFi.setText(SP_Utils.getString("pwd", ""));
        findViewById(R.id.ll_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = pwdWiFi.getText().toString();
                // An empty password is not saved, so it can't overwrite a stored one, but it is
                // still sent.
                if (!TextUtils.isEmpty(pwd)) {
                    SP_Utils.saveString("pwd", pwd);
                }
                // For example, name "ab" and password "12" give 6 bytes with the line break, which
                // is 12 tones and about 1.2 seconds.
                send(nameWiFi.getText().toString() + "\r\n" + pwd);
            }
        });
    }

    private void send(final String text) {
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                // Volume 100 on the music stream, the top of ToneGenerator's 0-100 range.
                ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
                try {
                    for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
                        // The shift copies the sign bit for the negative bytes of multi-byte UTF-8
                        // characters, and the mask brings the index back to 0-15. For example, 'A'
                        // (0x41) plays index 4, then index 1.
                        play(tone, (b >> 4) & 0x0F);
                        play(tone, b & 0x0F);
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and skips the rest of the text; finally still
                    // releases the generator.
                    Thread.currentThread().interrupt();
                } finally {
                    tone.release();
                }
            }
        });
    }

    private static void play(ToneGenerator tone, int value) throws InterruptedException {
        tone.startTone(TONES[value], TONE_MS);
        // startTone returns at once, so this sleep is what spaces the tones; it covers both the
        // tone and the gap.
        Thread.sleep(TONE_MS + GAP_MS);
    }

    @SuppressLint("WifiManagerLeak")
    private String getWiFiName() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // Android reports "<unknown ssid>" when it can't read the name. That case and a missing
        // connection both give an empty field for the user to fill in.
        if (wifiInfo == null || wifiInfo.getSSID() == null || "<unknown ssid>".equals(wifiInfo.getSSID())) {
            return "";
        }
        // getSSID wraps the name in double quotes, and removing them gives the bare name.
        return wifiInfo.getSSID().replaceAll("\"", "");
    }
}
