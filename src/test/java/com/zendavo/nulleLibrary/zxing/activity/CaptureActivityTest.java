/*
 * Exercises CaptureActivity under Robolectric through two inputs: preview frames passed straight
 * to onPreviewFrame, and a picture chosen through the album button and handed back with
 * receiveResult. Images come from ZXing's QRCodeWriter, either drawn into a PNG file or copied
 * into the luminance plane of an NV21 buffer. The checks read the finishing flag, the result code,
 * the result intent's extras and the latest toast.
 */
package com.zendavo.nulleLibrary.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zendavo.nulleLibrary.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The scanner: what it returns for a camera frame and for a picked picture, and what it keeps scanning on. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * Gives each test a fresh directory for the picked files, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void frameWithoutACodeKeepsScanningAndACodeIsReturnedWithTheCallersType() throws Exception {
        CaptureActivity capture = open(new Intent().putExtra("type", "1"));
        // Without a state extra the album button is hidden.
        assertEquals(View.GONE, capture.findViewById(R.id.capture_album).getVisibility());

        // An all-zero NV21 buffer of 200 * 200 * 3 / 2 = 60000 bytes holds no code, so the
        // activity must keep running.
        capture.onPreviewFrame(new byte[200 * 200 * 3 / 2], camera(200, 200)); // a blank frame
        assertFalse(capture.isFinishing());
        capture.onPreviewFrame(frame("SN:4G01234,RC:L8A9", 200, 200), camera(200, 200));

        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("SN:4G01234,RC:L8A9", shadowOf(capture).getResultIntent().getStringExtra("result"));
        // The type extra given at launch comes back unchanged in the result intent.
        assertEquals("1", shadowOf(capture).getResultIntent().getStringExtra("type"));
    }

    @Test
    public void withState1APickedPictureIsDecoded() throws Exception {
        // AttendanceActivity: state 1, type "1"
        CaptureActivity capture = open(new Intent().putExtra("state", 1).putExtra("type", "1"));
        View album = capture.findViewById(R.id.capture_album);
        // With state 1 the album button is shown.
        assertEquals(View.VISIBLE, album.getVisibility());
        album.performClick();
        // The click starts a content-picking intent, which the test answers itself with a file
        // Uri.
        Intent pick = shadowOf(capture).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File png = folder.newFile("code.png");
        BitMatrix matrix = new QRCodeWriter().encode("sign-in 2026-12-16 A101", BarcodeFormat.QR_CODE, 200, 200);
        // The QR matrix is drawn pixel by pixel as black on white RGB, so the PNG holds a readable
        // code.
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", png);
        // Hands the file back as the picker's result, which reaches the activity's
        // onActivityResult.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        assertTrue(capture.isFinishing());
        assertEquals("sign-in 2026-12-16 A101", shadowOf(capture).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void pickedPictureWithoutACodeIsReportedAndScanningGoesOn() throws Exception {
        CaptureActivity capture = open(new Intent().putExtra("state", 1));
        capture.findViewById(R.id.capture_album).performClick();
        Intent pick = shadowOf(capture).getNextStartedActivity();
        File text = folder.newFile("note.txt");
        // A text file that cannot be read as an image, so no code can be decoded from it.
        java.nio.file.Files.write(text.toPath(), "no picture".getBytes());
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));

        // The activity stays open and the failure is reported by toast.
        assertFalse(capture.isFinishing());
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
    }

    private static CaptureActivity open(Intent intent) {
        // setup() runs create, start and resume and makes the activity visible, so its views can
        // be clicked.
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    /**
     * Robolectric's Camera.open gives a shadow camera; its preview size is set to the frame size
     * so the camera passed alongside each buffer matches the buffer's layout.
     */
    private static Camera camera(int width, int height) {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        return camera;
    }

    /**
     * Builds an NV21 frame: the first width * height bytes are the luminance plane, 0 for a dark
     * module and 255 for a light one, and the remaining width * height / 2 chroma bytes stay 0;
     * for 200 x 200 that is 40000 luminance bytes in a 60000-byte buffer.
     */
    private static byte[] frame(String text, int width, int height) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                nv21[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }
}
