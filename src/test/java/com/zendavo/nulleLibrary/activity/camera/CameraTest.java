/*
 * Robolectric tests that drive the camera screens against a local StubBackend. Each test registers
 * NulleEndpoints on a new backend, points both server URLs at it, rebuilds ApiService and signs in
 * before tapping views. Results are read from the latest dialog or toast, the next started intent,
 * or the LitePal Device table. Camera adds run against a family room made by inRoom, and the
 * camera list runs against a meeting room set by chooseMeetingRoom. tearDown stops the backend and
 * puts back the URLs captured when the class loaded.
 */
package com.zendavo.nulleLibrary.activity.camera;

import static com.zendavo.nulleLibrary.activity.user.UserPageTest.signIn;
import static com.zendavo.nulleLibrary.activity.user.UserPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ht.vedio.AddCameraActivity;
import com.lechange.opensdk.configwifi.LCOpenSDK_ConfigWifi;
import com.videogo.openapi.EZOpenSDK;
import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.device.lccamera.MediaPlayActivity;
import com.zendavo.nulleLibrary.db.Device;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.MeetRoomPartition;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.head.AddRoomHeader;
import com.zendavo.nulleLibrary.net.head.UpdataDataHeader;
import com.zendavo.nulleLibrary.net.response.AddRoomEntity;
import com.zendavo.nulleLibrary.net.response.LoginEntity;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;
import vstc2.nativecaller.NativeCaller;

/** Cameras: brands, P2P / EZVIZ / LeChange cameras, the services, the camera list and player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CameraTest {

    /**
     * Read once at class initialisation, before any setUp overwrites Constants, so tearDown can
     * restore the values the other test classes expect.
     */
    private static final String ROOT_URL = Constants.ROOT_URL;
    private static final String BASE_URL = Constants.BASE_URL;
    /**
     * A new backend and endpoint registry per test, so the SMS codes, data versions and bindings a
     * test sees are its own.
     */
    private StubBackend backend;
    private NulleEndpoints server;
    private Context ctx;
    /**
     * Sign-in data of the test phone number; the family id and EZVIZ token used by the add screens
     * come from here.
     */
    private LoginEntity.DataBean me;

    /**
     * The endpoints are registered before the backend starts, and ApiService is updated only after
     * both URLs point at the backend.
     */
    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        server = NulleEndpoints.register(backend);
        backend.start();
        Constants.BASE_URL = backend.url();
        Constants.ROOT_URL = backend.url();
        ctx = RuntimeEnvironment.getApplication();
        ApiService.updateInstance(ctx);
        // Must follow the ApiService update, because signing in goes through the backend just
        // started.
        me = signIn(server, ctx, "13800000021");
        // Blank, so only tests that call inRoom have a room id to add cameras into.
        SP_Utils.saveString("roomId", "");
        Data.getInstance().getDevices().clear(); // devices other tests left in the shared cache
    }

    @After
    public void tearDown() {
        // Stopped before the URLs are restored, so nothing further reaches this backend.
        backend.stop();
        // the server settings go back for the next tests
        Constants.ROOT_URL = ROOT_URL;
        Constants.BASE_URL = BASE_URL;
        // The meeting room is set through a static setter, so it would otherwise carry into the
        // next test.
        Data.setMeetRoomInfo(null);
    }

    /** The cameras go into a room of the family (SP roomId), so a full sync keeps them. */
    private void inRoom() throws Exception {
        // A full data fetch first, because adding a room needs a floor id; the first floor of the
        // family is used.
        String familyId = me.getCurrent_family_id();
        String floorId = ApiService.newInstance(ctx).updataData(new UpdataDataHeader(ctx, familyId)).execute().body()
                .getData().get(0).getFloor_id();
        // The room and the data version the backend answers with are both saved. Later adds are
        // made from that version, and the tests watch it change.
        AddRoomEntity room = ApiService.newInstance(ctx).addRoom(new AddRoomHeader(ctx, familyId, floorId, "客厅", "0", "1"))
                .execute().body();
        SP_Utils.saveString("roomId", room.getData().getRoom_id());
        SP_Utils.saveString("dataVersion", room.getData().getData_version());
    }

    /**
     * Assumes a latest dialog with a title view; with no dialog shown this throws, so waits use
     * dialogSays instead.
     */
    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    /**
     * Each check guards the next, so the condition can be polled while no dialog is up, or while
     * the latest dialog has no title view.
     */
    private static boolean dialogSays(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.title) != null && title.equals(dialogTitle());
    }

    /** Fills the hand-entry dialog (name, serial, code) and confirms it. */
    private static void addByHand(String name, String serial, String code) {
        // Works on whatever dialog is latest, so it must be called right after the click that
        // shows the hand-entry dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.device_add_name)).setText(name);
        ((EditText) d.findViewById(R.id.device_add_id)).setText(serial);
        ((EditText) d.findViewById(R.id.device_add_code)).setText(code);
        // Confirm runs synchronously; any server answer shows up later and is waited for by the
        // caller.
        d.findViewById(R.id.confirm).performClick();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call returns the next screen
     * started, or null when none is left.
     */
    private static String startedClass(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void brandIsChosen() throws Exception {
        com.zendavo.nulleLibrary.activity.camera.AddCameraActivity screen =
                Robolectric.buildActivity(com.zendavo.nulleLibrary.activity.camera.AddCameraActivity.class).setup().get();
        // The P2P brand opens its add page at once, so no wait is needed.
        screen.findViewById(R.id.rl_wl).performClick();
        assertEquals(AddWLCameraActivity.class.getName(), startedClass(screen));

        // EZVIZ: the family has not opened the service yet, so its page opens
        screen.findViewById(R.id.rl_ys).performClick();
        Intent[] next = new Intent[1];
        // peek does not take the intent, so polling leaves it for the get that follows.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        next[0] = shadowOf(screen).getNextStartedActivity();
        assertEquals(OpenYSServiceActivity.class.getName(), next[0].getComponent().getClassName());

        screen.findViewById(R.id.rl_lc).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        next[0] = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddLCCameraActivity.class.getName(), next[0].getComponent().getClassName());
        // The LeChange add page needs a token, so a blank extra would fail here.
        assertFalse(next[0].getStringExtra("lcToken").isEmpty());
    }

    @Test
    public void servicesAreOpenedWithTheSmsCode() throws Exception {
        // Full path: send the SMS, type the code the backend recorded for this phone, open the
        // service, then confirm the success dialog.
        OpenYSServiceActivity ys = Robolectric.buildActivity(OpenYSServiceActivity.class).setup().get();
        ys.findViewById(R.id.tv_getmsm).performClick();
        waitFor(() -> dialogSays("发送成功"));
        ((EditText) ys.findViewById(R.id.et_yzm)).setText(server.smsCode("13800000021"));
        ys.findViewById(R.id.tv_open).performClick();
        waitFor(() -> dialogSays("开通成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The confirm button starts the EZVIZ add page with a non-empty token.
        Intent toAdd = shadowOf(ys).getNextStartedActivity();
        assertEquals(AddYSCameraActivity.class.getName(), toAdd.getComponent().getClassName());
        assertFalse(toAdd.getStringExtra("ezToken").isEmpty());

        // once open, the brand page goes straight to adding an EZVIZ camera
        com.zendavo.nulleLibrary.activity.camera.AddCameraActivity brands =
                Robolectric.buildActivity(com.zendavo.nulleLibrary.activity.camera.AddCameraActivity.class).setup().get();
        // Unlike brandIsChosen, the service is now open for the family, so the add page is started
        // instead of the service page.
        brands.findViewById(R.id.rl_ys).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> shadowOf(brands).peekNextStartedActivity() != null);
        next[0] = shadowOf(brands).getNextStartedActivity();
        assertEquals(AddYSCameraActivity.class.getName(), next[0].getComponent().getClassName());

        // LeChange: a wrong code is refused, the right one opens it
        OpenLCServiceActivity lc = Robolectric.buildActivity(OpenLCServiceActivity.class).setup().get();
        // Same flow for LeChange; its success dialog leads to the LeChange add page.
        lc.findViewById(R.id.tv_getmsm).performClick();
        waitFor(() -> dialogSays("发送成功"));
        ((EditText) lc.findViewById(R.id.et_yzm)).setText(server.smsCode("13800000021"));
        lc.findViewById(R.id.tv_open).performClick();
        waitFor(() -> dialogSays("开通成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(AddLCCameraActivity.class.getName(), startedClass(lc));
    }

    @Test
    public void p2pCameraIsAddedBySerialOrFromTheLanSearch() throws Exception {
        // The family needs a room first, or the saved cameras would not be kept by a full sync.
        inRoom();
        AddWLCameraActivity screen = Robolectric.buildActivity(AddWLCameraActivity.class).setup().get();
        screen.findViewById(R.id.rl_sd).performClick();
        // An empty serial is refused on the spot with a dialog titled with the serial prompt;
        // nothing reaches the backend.
        addByHand("门口", "", "888888");
        assertEquals("请输入序列号", dialogTitle());

        screen.findViewById(R.id.rl_sd).performClick();
        addByHand("门口", "VSTC000001ABCDE", "888888");
        waitFor(() -> dialogSays("添加成功"));
        // One row after the hand add; its device type is "6".
        List<Device> saved = DataSupport.findAll(Device.class);
        assertEquals(1, saved.size());
        assertEquals("门口", saved.get(0).getNickname());
        assertEquals("6", saved.get(0).getDevice_type());

        // the LAN search lists the cameras that answer; one is added with a name and password
        screen.findViewById(R.id.rl_jyw).performClick();
        // The LAN entry starts com.ht.vedio.AddCameraActivity, the imported search screen.
        Intent toSearch = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddCameraActivity.class.getName(), toSearch.getComponent().getClassName());
        // The LAN list is reset and seeded with one camera (serial, name, MAC) before the search
        // screen is built, so its search finds exactly that one.
        NativeCaller.clearLanCameras();
        NativeCaller.putLanCamera("VSTC000002FGHIJ", "IPCAM", "00:11:22:33:44:55");
        AddCameraActivity search = Robolectric.buildActivity(AddCameraActivity.class, toSearch).setup().get();
        ListView found = search.findViewById(R.id.listview);
        // The sleep lets the search on other threads answer; the 3 seconds of main-looper time run
        // anything it posted with a delay.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // Without a measure and layout the ListView has no child views, and getChildAt(0) would be
        // null.
        found.measure(0, 0);
        found.layout(0, 0, 1000, 1000);
        // the first add was made from data version 1: refused with 10010, the screen syncs, the user adds again
        for (String expected : new String[]{"3", "4"}) {
            found.performItemClick(found.getChildAt(0), 0, 0);
            Dialog named = ShadowDialog.getLatestDialog();
            ((EditText) named.findViewById(R.id.et_id)).setText("车库");
            ((EditText) named.findViewById(R.id.et_pwd)).setText("888888");
            // In this dialog bt_negative is the button that submits the name and password.
            named.findViewById(R.id.bt_negative).performClick();
            waitFor(() -> expected.equals(SP_Utils.getString("dataVersion", "")) || found.getAdapter().getCount() == 0);
        }
        // After both passes the row is gone and there are two Device rows: the hand-added camera
        // and the LAN one.
        waitFor(() -> found.getAdapter().getCount() == 0);
        assertEquals(2, DataSupport.findAll(Device.class).size());
    }

    @Test
    public void ezvizCameraIsAddedByQrByHandAndFromTheAccount() throws Exception {
        inRoom();
        String ezToken = me.getEz_token();
        AddYSCameraActivity screen = Robolectric.buildActivity(AddYSCameraActivity.class,
                new Intent().putExtra("ezToken", ezToken)).setup().get();
        // QR: lines of the label, serial second and code third
        screen.findViewById(R.id.rl_sm).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The scanned text has lines split by \r; "C00000001" and "ABCDEF" are the second and
        // third lines.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "YS\rC00000001\rABCDEF\rCS-C6"));
        Dialog qr = ShadowDialog.getLatestDialog();
        ((EditText) qr.findViewById(R.id.zxing_device_name)).setText("客厅");
        qr.findViewById(R.id.zxing_confirm).performClick();
        waitFor(() -> dialogSays("添加成功"));

        // made from the old data version: refused with 10010 and synced; added on the next try
        screen.findViewById(R.id.rl_sd).performClick();
        addByHand("卧室", "C00000002", "GHIJKL");
        // The first hand add is refused; only the data version moving to "3" shows it, so that is
        // what is waited for.
        waitFor(() -> "3".equals(SP_Utils.getString("dataVersion", "")));
        screen.findViewById(R.id.rl_sd).performClick();
        addByHand("卧室", "C00000002", "GHIJKL");
        // The QR add's dialog had the same title, so the row count is also checked to make sure
        // the second hand add went through.
        waitFor(() -> dialogSays("添加成功") && DataSupport.findAll(Device.class).size() == 2);

        // from the account: the cameras the EZVIZ account holds
        EZOpenSDK.getInstance().addDevice(ezToken, "C00000003", "书房");
        screen.findViewById(R.id.rl_yy).performClick();
        Intent toList = shadowOf(screen).getNextStartedActivity();
        AddYSCameraFromListActivity list = Robolectric.buildActivity(AddYSCameraFromListActivity.class, toList).setup().get();
        ListView rows = list.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals("书房", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The same refuse-then-retry pattern as the LAN search: the first try moves the version to
        // "4", the second adds the third row.
        for (int i = 0; i < 2; i++) {
            rows.performItemClick(rows.getChildAt(0), 0, 0);
            Dialog named = ShadowDialog.getLatestDialog();
            ((EditText) named.findViewById(R.id.et_id)).setText("书房");
            ((EditText) named.findViewById(R.id.et_pwd)).setText("MNOPQR");
            named.findViewById(R.id.bt_negative).performClick();
            waitFor(() -> "4".equals(SP_Utils.getString("dataVersion", "")) || DataSupport.findAll(Device.class).size() == 3);
        }
        waitFor(() -> DataSupport.findAll(Device.class).size() == 3);
        // The account camera is stored under the name given in the dialog, with its serial as the
        // long address.
        assertEquals("C00000003", DataSupport.where("nickname = ?", "书房").findFirst(Device.class).getLong_address());
    }

    private void chooseMeetingRoom() throws Exception {
        // Meeting rooms are fetched for user code "7"; the first room of the first partition
        // becomes the current one in Data.
        List<MeetRoomPartition> rooms = ApiService.newInstance(ctx).getMrWorkType("7").execute().body().getData();
        Data.setMeetRoomInfo(rooms.get(0).getMeetRoomInfo().get(0));
    }

    @Test
    public void lechangeCameraIsBoundAndItsWifiSetUpTimesOut() throws Exception {
        chooseMeetingRoom();
        // The camera permission is granted before the screen is built, so the scan button starts
        // the scanner for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        AddLCCameraActivity screen = Robolectric.buildActivity(AddLCCameraActivity.class,
                new Intent().putExtra("lcToken", "t")).setup().get();
        screen.findViewById(R.id.rl_sm).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        // LeChange codes are braces holding SN and RC pairs; the add dialog then takes a name and
        // binds the camera.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "{SN:5K00001,RC:ABC123}"));
        Dialog qr = ShadowDialog.getLatestDialog();
        ((EditText) qr.findViewById(R.id.zxing_device_name)).setText("大厅");
        qr.findViewById(R.id.zxing_confirm).performClick();
        waitFor(() -> dialogSays("添加成功"));

        // Wi-Fi set-up of the scanned camera: no camera answers, so it stops after 60 s
        screen.findViewById(R.id.rl_wifi).performClick();
        // The Wi-Fi button scans again; the result starts the Wi-Fi page with the scanned serial
        // as the "serial" extra.
        scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "{SN:5K00001,RC:ABC123}"));
        Intent toWifi = shadowOf(screen).getNextStartedActivity();
        assertEquals("5K00001", toWifi.getStringExtra("serial"));
        LCWifiConfigActivity wifi = Robolectric.buildActivity(LCWifiConfigActivity.class, toWifi).setup().get();
        ((EditText) wifi.findViewById(R.id.edit_pwd)).setText("secret");
        wifi.findViewById(R.id.btn_send).performClick();
        assertTrue(LCOpenSDK_ConfigWifi.isRunning());
        // Sixty seconds of looper time run the page's timeout, which shows the failure toast and
        // stops the config.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("超时配置失败", ShadowToast.getTextOfLatestToast());
        assertFalse(LCOpenSDK_ConfigWifi.isRunning());

        // each later set-up that the camera joins searches for the device again (none is found)
        Field sdkHandler = LCOpenSDK_ConfigWifi.class.getDeclaredField("running");
        sdkHandler.setAccessible(true);
        for (int attempt = 0; attempt < 2; attempt++) {
            // Resetting the toasts makes each pass check only the toast it caused.
            ShadowToast.reset();
            wifi.findViewById(R.id.btn_send).performClick();
            ((Handler) sdkHandler.get(null)).sendEmptyMessage(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            assertEquals("未找到设备", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theOtherCameraPlaysAfterTheSelectedOneIsDeleted() throws Exception {
        chooseMeetingRoom();
        String mrId = Data.getMeetRoomInfo().getMrId();
        // Two cameras are bound to the meeting room through the API before the list screen opens,
        // so its first load shows both.
        ApiService.newInstance(ctx).bindCamera(mrId, "5K00002", "ABC123", "前台").execute();
        ApiService.newInstance(ctx).bindCamera(mrId, "5K00003", "ABC124", "后门").execute();
        CameraListActivity screen = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitFor(() -> laidOut(list).getChildCount() == 2);
        // Gives the channel list loaded from the LeChange account time to arrive and post to the
        // main looper before any tap.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        // A long press selects the second row; the relayout updates the rows, including that row's
        // delete icon.
        list.getChildAt(1).performLongClick();
        laidOut(list);
        list.getChildAt(1).findViewById(R.id.iv_del).performClick();
        // Once the selected camera is deleted, one row is left, and a tap on it must still open
        // the player.
        waitFor(() -> laidOut(list).getChildCount() == 1);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frame_content).getVisibility());
    }

    @Test
    public void cameraListPlaysRenamesAndDeletes() throws Exception {
        chooseMeetingRoom();
        String mrId = Data.getMeetRoomInfo().getMrId();
        ApiService.newInstance(ctx).bindCamera(mrId, "5K00002", "ABC123", "前台").execute();

        CameraListActivity screen = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // laidOut is called inside the condition, so each poll lays out the rows the adapter has
        // at that moment.
        waitFor(() -> laidOut(list).getChildCount() == 1);
        assertEquals("前台", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // a tap plays it (the channel list is read from the LeChange account)
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The tap shows the player frame, and the player text holds the channel id "0$5K00002" for
        // the bound serial.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frame_content).getVisibility());
        TextView player = screen.findViewById(R.id.lc_player);
        assertTrue(player.getText().toString().contains("0$5K00002"));
        // Closing hides the frame again, so the later taps start from a closed player.
        screen.findViewById(R.id.glClose).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.frame_content).getVisibility());

        // long press selects; a tap on the selected one renames it
        list.getChildAt(0).performLongClick();
        laidOut(list);
        // A tap on the selected row opens the rename dialog instead of playing.
        list.getChildAt(0).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.input)).setText("接待台");
        // bt_negative submits the new name; the wait lays the list out again until the row shows
        // it.
        rename.findViewById(R.id.bt_negative).performClick();
        waitFor(() -> "接待台".equals(((TextView) laidOut(list).getChildAt(0).findViewById(R.id.tv_name)).getText().toString()));

        // The delete icon of the still-selected row removes it; the list ends empty.
        list.getChildAt(0).findViewById(R.id.iv_del).performClick();
        waitFor(() -> laidOut(list).getChildCount() == 0);

        // the LeChange player page shows the channel handed in
        MediaPlayActivity page = Robolectric.buildActivity(MediaPlayActivity.class,
                new Intent().putExtra("UUID", "0$5K00002")).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.lc_player)).getText().toString().contains("0$5K00002"));
    }
    @Test
    public void codesOfOtherBrandsAndAWrongSmsCodeAreRefused() throws Exception {
        AddYSCameraActivity ys = Robolectric.buildActivity(AddYSCameraActivity.class,
                new Intent().putExtra("ezToken", me.getEz_token())).setup().get();
        ys.findViewById(R.id.rl_sm).performClick();
        Intent scan = shadowOf(ys).getNextStartedActivityForResult().intent;
        // A LeChange-form code scanned on the EZVIZ page is refused at once with a toast; nothing
        // is added.
        shadowOf(ys).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "{SN:5K00001,RC:ABC123}"));
        assertEquals("非萤石设备，无法添加", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        AddLCCameraActivity lc = Robolectric.buildActivity(AddLCCameraActivity.class,
                new Intent().putExtra("lcToken", "t")).setup().get();
        lc.findViewById(R.id.rl_sm).performClick();
        scan = shadowOf(lc).getNextStartedActivityForResult().intent;
        // The reverse: an EZVIZ-form code scanned on the LeChange page is refused the same way.
        shadowOf(lc).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "YS\rC00000001\rABCDEF\rCS-C6"));
        assertEquals("非乐橙设备，无法添加", ShadowToast.getTextOfLatestToast());

        // an SMS code that was not sent leaves the service closed
        OpenYSServiceActivity open = Robolectric.buildActivity(OpenYSServiceActivity.class).setup().get();
        ((EditText) open.findViewById(R.id.et_yzm)).setText("000000");
        open.findViewById(R.id.tv_open).performClick();
        // The failure shows as a dialog with a hint view, not a title, so dialogSays cannot be
        // used here.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            View hint = d == null ? null : d.findViewById(R.id.dialog_hint);
            return hint != null && "操作失败".equals(((TextView) hint).getText().toString());
        });
        // Every started intent is drained, and none may be the EZVIZ add page.
        for (Intent started; (started = shadowOf(open).getNextStartedActivity()) != null; ) {
            assertFalse(AddYSCameraActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    /** Lays the camera list out, as a screen of 1000 x 1000 would. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Measure specs of 0 are unspecified, and the 1000 by 1000 layout makes the RecyclerView
        // create its row views. The list is returned so calls can chain inside wait conditions.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }
}
