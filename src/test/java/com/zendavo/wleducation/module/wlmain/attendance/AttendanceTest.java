/*
 * Tests AttendanceActivity against the bench for user 1001, with unit "0" saved and the needed
 * permissions granted before each test. open builds the screen inside each test, so a location set
 * beforehand is already in place when the screen starts. text reads a TextView by id, and photo
 * writes a small PNG to the cache and returns its file Uri. The tests sign in with two picked
 * photos and then sign out by scanning the unit's QR code, refuse another unit's code, and show
 * the map's address for a position outside the unit.
 */
package com.zendavo.wleducation.module.wlmain.attendance;

import static com.zendavo.wleducation.ScreensTestBench.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.zendavo.nulleLibrary.zxing.activity.CaptureActivity;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.ScreensTestBench;
import com.zendavo.wleducation.module.wlmain.attendance.ui.AttendanceActivity;
import com.zendavo.wleducation.utils.SP_Utils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stub.backend.AppEndpoints;

/** Attendance status, the position check, signing in with photos and signing by QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.zendavo.wleducation.canteen.ShadowNullTextToast.class)
public class AttendanceTest {
    private ScreensTestBench bench;
    private AttendanceActivity screen;

    @Before
    public void setUp() throws Exception {
        bench = new ScreensTestBench("1001");
        // Unit "0" is what the sign record's job must equal and what SIGN-UNIT-0 below refers to.
        SP_Utils.saveString("unit", "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        bench.stop();
        // Resets the location after every test because the last test moves it to another city, and
        // the setter is static.
        AMapLocationClient.setStandInLocation(39.908722, 116.397499, "110101", "北京市", "北京市东城区东长安街");
    }

    private void open() {
        screen = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Uri photo(String name) throws Exception {
        File f = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    @Test
    public void signInWithPhotosThenSignOutByQrCode() throws Exception {
        open();
        // status and position: inside the first unit
        waitFor(() -> "签到时间".equals(text(R.id.tv_am_explain)) && "示例省示例市第一单位".equals(text(R.id.tv_address)));
        assertEquals("未签到", text(R.id.tv_am_sign_state));
        // Before any sign the morning state reads not signed, and the button starts with the
        // sign-in label followed by a line break.
        assertTrue(text(R.id.tv_sign).startsWith("签到\n"));

        // two photos from the picker
        screen.findViewById(R.id.rl_matisse).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(photo("a.png"));
        picked.add(photo("b.png"));
        // Hands the picker's own intent a result that carries the two Uris under Matisse's
        // selection key.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, picked));

        screen.findViewById(R.id.tv_sign).performClick();
        AppEndpoints.User me = bench.app.users.get("1001");
        // The morning state must show the exact sign time the server recorded, not just any text.
        waitFor(() -> !me.todaySignTime.isEmpty() && text(R.id.tv_am_sign_state).equals(me.todaySignTime));
        AppEndpoints.SignRecord rec = bench.app.signs.get(0);
        // Three pictures reach the record from two picked photos, one more than were picked.
        assertEquals(3, rec.pictures.size());
        assertEquals("0", rec.job);
        assertEquals("示例省示例市第一单位", rec.place);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> text(R.id.tv_sign).startsWith("签退\n"));

        // sign out with the unit's QR code
        screen.findViewById(R.id.ivMenu).performClick();
        // The scan screen is started for a result and may not be started at once, so the test
        // polls before taking it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // After signing in, the scan is started with the extra "state" set to 1.
        assertEquals(1, scan.getIntExtra("state", 0));
        // The code arrives with spaces around it and must still be accepted, so the comparison
        // ignores surrounding spaces.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", " SIGN-UNIT-0 "));
        waitFor(() -> !me.todayBackTime.isEmpty() && text(R.id.tv_pm_sign_state).equals(me.todayBackTime));
        assertEquals("签退成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aForeignQrCodeIsRefused() {
        open();
        waitFor(() -> "签到时间".equals(text(R.id.tv_am_explain)));
        screen.findViewById(R.id.ivMenu).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent scan = shadowOf(screen).getNextStartedActivity();
        // A code for unit 2 does not match the saved unit 0, so it must be refused with a toast
        // and no sign record.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "SIGN-UNIT-2"));
        waitFor(() -> "无效的二维码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(bench.app.signs.isEmpty());
        // The afternoon state stays not signed after the refused scan.
        assertEquals("未签到", text(R.id.tv_pm_sign_state));
    }

    @Test
    public void outsideTheUnitTheAddressComesFromTheMap() {
        // Set before open, so the screen's first location is already outside the unit.
        AMapLocationClient.setStandInLocation(31.230416, 121.473701, "310101", "上海市", "上海市黄浦区人民大道");
        open();
        waitFor(() -> "上海市黄浦区人民大道".equals(text(R.id.tv_address)));
        // The signing address shows the map's street address too when no unit holds the position.
        assertEquals("上海市黄浦区人民大道", text(R.id.tv_sign_address));
    }
}
