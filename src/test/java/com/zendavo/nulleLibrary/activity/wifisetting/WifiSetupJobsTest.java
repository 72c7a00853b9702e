/*
 * Tests the two ways the Wi-Fi setup sends network details to a device: a QR code image and a
 * sequence of DTMF tones. Before each test the shadow WifiManager reports a connection to
 * "Office-5G" with a fixed BSSID, and SettingWiFiInfoActivity reads that connection to prefill the
 * network name. The QR test goes from the form to BindWiFiActivity and reads the image back with
 * ZXing through decode. The tone test counts what ShadowToneGenerator recorded.
 */
package com.zendavo.nulleLibrary.activity.wifisetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ToneGenerator;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

/** The QR code a device scans to join the phone's Wi-Fi (network name, password, access point); the same sent as tones to a camera. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WifiSetupJobsTest {

    @Before
    public void connectedToOffice() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office-5G");
        shadowOf(info).setBSSID("a4:5e:60:01:02:03");
        // The connection info is set on the application's WifiManager, so each activity built
        // afterwards reads this network.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void qrCodeHoldsTheNetworkThePasswordAndTheAccessPoint() throws Exception {
        SettingWiFiInfoActivity form = Robolectric.buildActivity(SettingWiFiInfoActivity.class).setup().get();
        assertEquals("Office-5G", ((EditText) form.findViewById(R.id.wifi_name)).getText().toString());
        ((EditText) form.findViewById(R.id.wifi_pwd)).setText("s3cret pass");
        form.findViewById(R.id.ll_next).performClick();
        // The password is stored under "pwd", the key VoiceWifiActivity reads; the tone test
        // preloads that key instead of using the form.
        assertEquals("s3cret pass", SP_Utils.getString("pwd", ""));

        Intent next = shadowOf(form).getNextStartedActivity();
        BindWiFiActivity qr = Robolectric.buildActivity(BindWiFiActivity.class, next).setup().get();
        // The QR text is the SSID, the password and the BSSID, joined with CRLF.
        assertEquals("Office-5G\r\ns3cret pass\r\na4:5e:60:01:02:03", decode(qr.findViewById(R.id.zxing)));

    }

    @Test
    public void networkAndPasswordArePlayedAsTonesHalfAByteEach() throws Exception {
        SP_Utils.saveString("pwd", "pw");
        VoiceWifiActivity screen = Robolectric.buildActivity(VoiceWifiActivity.class).setup().get();
        assertEquals("pw", ((EditText) screen.findViewById(R.id.wifi_pwd)).getText().toString());
        screen.findViewById(R.id.ll_send).performClick();

        // Each byte is played as two tones, high nibble first. "Office-5G" is 9 bytes, so '\r'
        // (0x0D) is byte 9 and gives tones 18 and 19: DTMF 0, then DTMF D.
        byte[] sent = "Office-5G\r\npw".getBytes("UTF-8");
        // The tones are played off the test thread; the loop polls up to 100 times at 50 ms, about
        // 5 s, until twice the byte count have been recorded.
        for (int i = 0; i < 100 && ShadowToneGenerator.getPlayedTones().size() < 2 * sent.length; i++) {
            Thread.sleep(50);
        }
        List<ShadowToneGenerator.Tone> tones = ShadowToneGenerator.getPlayedTones();
        assertEquals(2 * sent.length, tones.size());
        assertEquals(ToneGenerator.TONE_DTMF_4, tones.get(0).type()); // 'O' = 0x4F
        assertEquals(ToneGenerator.TONE_DTMF_P, tones.get(1).type());
        assertEquals(ToneGenerator.TONE_DTMF_0, tones.get(2 * 9).type()); // '\r' = 0x0D
        assertEquals(ToneGenerator.TONE_DTMF_D, tones.get(2 * 9 + 1).type());
    }

    /**
     * Copies the bitmap's ARGB pixels into an array and decodes them with HybridBinarizer and
     * QRCodeReader. It throws ClassCastException if the view does not hold a BitmapDrawable, and a
     * ZXing exception if no code can be read.
     */
    private static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
