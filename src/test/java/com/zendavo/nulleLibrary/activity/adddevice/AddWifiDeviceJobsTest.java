/*
 * Walks AddWifiDeviceActivity through its two ways of adding a Wi-Fi device. A DeviceScreens
 * instance, started before and stopped after each test, opens the screens and offers the server
 * API used for checks. In the scan path, the QR code is drawn into a synthetic camera preview
 * frame and fed straight to CaptureActivity. That activity's result is then handed back to the add
 * screen as if the scanner had returned. After the name dialog is confirmed, the test waits for
 * the success toast and then reads the device back from the shared Data list and from the server.
 */
package com.zendavo.nulleLibrary.activity.adddevice;

import static com.zendavo.nulleLibrary.activity.adddevice.DeviceScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.Device;
import com.zendavo.nulleLibrary.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A Wi-Fi device is added to the meeting room from its scanned QR code or by hand; an empty code is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AddWifiDeviceJobsTest {

    private DeviceScreens s;

    @Before
    public void setUp() throws Exception {
        s = new DeviceScreens().start();
    }

    @After
    public void tearDown() throws Exception {
        s.stop();
    }

    @Test
    public void scannedCodeIsAddedUnderTheGivenName() throws Exception {
        AddWifiDeviceActivity screen = s.open(AddWifiDeviceActivity.class, new Intent());
        screen.findViewById(R.id.ll_scan).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // the scanner sees a camera frame holding the device's code
        CaptureActivity capture = s.open(CaptureActivity.class, scan);
        // The encoded text has spaces around it, but the dialog title expects them gone, so the
        // value coming out of the capture path is trimmed.
        capture.onPreviewFrame(frame(" AIRBOX-0042 ", 240, 240), camera(240, 240));
        // A decoded frame finishes the scanner on its own, so no button press is needed.
        assertTrue(capture.isFinishing());
        // The scanner's result code and intent are handed to the add screen through receiveResult,
        // which calls its result callback with the original request intent.
        shadowOf(screen).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        Dialog name = ShadowDialog.getLatestDialog();
        assertEquals("设备ID：AIRBOX-0042", ((TextView) name.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) name.findViewById(R.id.input)).setText("空气盒子");
        // bt_negative is the dialog's confirm button here, as in the Zigbee tests.
        name.findViewById(R.id.bt_negative).performClick();

        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        Device.DeviceBean added = Data.getInstance().getDevices().get(0);
        assertEquals("AIRBOX-0042", added.getDbiLongAddress());
        assertEquals("空气盒子", added.getDbiNickname());
        // The server's list for the room shows that the device was stored remotely with type
        // "5000", not only in the local Data list.
        List<Device.DeviceBean> onServer = DeviceScreens.api().getAssignMeetRoomDevice(s.room.getMrId()).execute().body().getData();
        assertEquals("5000", onServer.get(0).getDbiType());
    }

    @Test
    public void deviceTypedInWithoutACodeIsRefused() throws Exception {
        AddWifiDeviceActivity screen = s.open(AddWifiDeviceActivity.class, new Intent());
        screen.findViewById(R.id.ll_text).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.name)).setText("盒子");
        form.findViewById(R.id.bt_negative).performClick();

        // With the code left empty, the empty-parameter toast appears and nothing is added to the
        // local list.
        waitFor(() -> "参数不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Data.getInstance().getDevices().isEmpty());
    }

    /** A camera as the scanner gets it, with its preview size. */
    static Camera camera(int width, int height) {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size is set on the camera so that the size the scanner reads from it matches
        // the frame buffer, 240 by 240 in the test.
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        return camera;
    }

    /** An NV21 preview frame showing the QR code of the text. */
    static byte[] frame(String text, int width, int height) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // NV21 holds a full-size luma plane followed by quarter-size interleaved chroma. 240 by
        // 240 therefore gives 57600 + 28800 = 86400 bytes, and only the luma plane is filled.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules become luma 0 and light ones 255, reproducing the image the QR
                // writer produced.
                nv21[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }
}
