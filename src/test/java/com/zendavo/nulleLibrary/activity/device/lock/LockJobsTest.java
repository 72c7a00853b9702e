/*
 * Runs the lock screens against a StubGateway holding one lock and a StubBackend, which the
 * gateway's lock events feed. The gateway and the client link are made once for the class and
 * freed in release, because the link is one client per process. Each test gets a new backend,
 * reset lock state and cleared listeners. Tests tap buttons, answer the input dialog through
 * confirm, follow started screens through next, and poll both the lock's recorded state and the
 * screen with waitFor, which also runs the main looper.
 */
package com.zendavo.nulleLibrary.activity.device.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.nettytools.NettyService;
import com.zendavo.nulleLibrary.packageParse.MessageQueue;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;
import stub.gateway.StubGateway;

/** Door locks through the lock screens against the stand-in gateway and server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LockJobsTest {

    private static final String LOCK = "0:18:75:0:7:7:7:1";
    private static final String ADMIN = "123456";

    private StubBackend backend;
    private NulleEndpoints server;
    /** One gateway and one link for the whole class (the link is one client per process). */
    private static StubGateway gateway;
    /**
     * The lock record the gateway keeps; tests read and reset its fields directly.
     */
    private static StubGateway.Lock lock;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        server = NulleEndpoints.register(backend);
        backend.start();
        Constants.BASE_URL = backend.url();
        ApiService.updateInstance(RuntimeEnvironment.getApplication());
        SP_Utils.saveString("usercode", "u1");
        // Only the first test of the class builds the gateway and connects; later tests reuse
        // both.
        if (gateway == null) {
            gateway = new StubGateway().start();
            lock = gateway.addLock("G1", 4662, LOCK, ADMIN);
            // Clears any link left by another test class before connecting to this gateway's
            // address.
            dropLink();
            Constants.TCP_URL = gateway.address();
            NettyClientManager.manager().connect(Constants.TCP_URL);
            // The connect counts as done once the gateway has recorded 0xE000 among what it
            // received.
            waitFor(() -> gateway.received().contains(0xE000));
        }
        // Screens from the previous test stay registered; clearing them keeps their handlers off
        // this test's frames.
        dropListeners();
        // The lock outlives each test, so its flags, open count, fingerprint slots and temporary
        // passwords are put back to a known start.
        lock.forceLocked = false;
        lock.sound = true;
        lock.alarming = false;
        lock.opened = 0;
        lock.fingerprints.clear();
        lock.temporary.clear();
        // the gateway relays what the lock reports to the server
        gateway.onLockEvents(new StubGateway.LockEvents() {
            @Override
            public void alarm(StubGateway.Lock l, String content) {
                server.lockAlarm(LOCK, content);
            }

            @Override
            public void temporaryPassword(StubGateway.Lock l, String password, long start, long end) {
                server.lockAccredit(LOCK, password, start, end);
            }
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Leaves no link behind for the test classes after this one. */
    @AfterClass
    public static void release() throws Exception {
        // Run before the gateway stops, so the next class starts with no client, no queued frames
        // and no listeners.
        dropLink();
        gateway.stop();
        gateway = null;
    }

    /**
     * Drops the link (one client per process, keeping its first address), the frames still queued for it
     * and the listeners of screens left over from earlier tests, which would otherwise get this test's frames.
     */
    private static void dropLink() throws Exception {
        NettyClientManager manager = NettyClientManager.manager();
        manager.disconnect();
        // Nulled through reflection so the next connect builds a new client instead of reusing
        // this one.
        Field client = NettyClientManager.class.getDeclaredField("nettyClient");
        client.setAccessible(true);
        client.set(manager, null);
        // Frames still queued in MessageQueue.msg would otherwise go out on the next link.
        MessageQueue.msg.clear();
        Field sockets = NettyService.class.getDeclaredField("list");
        sockets.setAccessible(true);
        ((List<?>) sockets.get(NettyService.getInstance())).clear();
        dropListeners();
    }

    private static void dropListeners() throws Exception {
        // Both private lists of the MyCallBack instance are emptied; a wrong field name throws
        // NoSuchFieldException and fails setUp.
        for (String name : new String[]{"list", "mainThreadList"}) {
            Field listeners = NettyService.MyCallBack.class.getDeclaredField(name);
            listeners.setAccessible(true);
            ((List<?>) listeners.get(NettyService.MyCallBack.getInstance())).clear();
        }
    }

    @Test
    public void opensTheLockAndReadsItsState() throws Exception {
        LockManageActivity screen = openLock();
        // After openLock, the icons show an unforced lock, sound on, and the fifth battery level.
        assertEquals(R.drawable.btn_unmustlock, drawableOf(screen, R.id.iv_lock));
        assertEquals(R.drawable.btn_sound, drawableOf(screen, R.id.iv_voice));
        assertEquals(R.drawable.electricity5, drawableOf(screen, R.id.img_energy));

        screen.findViewById(R.id.iv_open).performClick();
        // A wrong password: the gateway refuses it, and the open count stays at 0.
        confirm("000000");
        waitFor(() -> "开锁失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, lock.opened);

        screen.findViewById(R.id.iv_open).performClick();
        confirm(ADMIN);
        // The administrator password opens the lock, raising the count to 1.
        waitFor(() -> lock.opened == 1);
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forceLocksTurnsTheAlarmOffAndSetsTheSound() throws Exception {
        LockManageActivity screen = openLock();
        screen.findViewById(R.id.iv_lock).performClick();
        confirm(ADMIN);
        // The icon changes only after the gateway replies, hence the wait.
        waitFor(() -> drawableOf(screen, R.id.iv_lock) == R.drawable.btn_mustlock);
        assertTrue(lock.forceLocked);
        // a force-locked door stays shut
        screen.findViewById(R.id.iv_open).performClick();
        confirm(ADMIN);
        waitFor(() -> "开锁失败".equals(ShadowToast.getTextOfLatestToast()));

        // Through the handler set in setUp, this alarm also reaches the server.
        gateway.alarm(lock, "门锁被撬");
        screen.findViewById(R.id.iv_alarm).performClick();
        confirm(ADMIN);
        // Confirmed with the administrator password, the alarm clears on the lock.
        waitFor(() -> !lock.alarming);

        // The sound toggles without a password dialog.
        screen.findViewById(R.id.iv_voice).performClick();
        waitFor(() -> drawableOf(screen, R.id.iv_voice) == R.drawable.btn_mute);
        assertFalse(lock.sound);
    }

    @Test
    public void setsTheAlarmPhoneAndRefusesAMalformedNumber() throws Exception {
        Activity setting = start(SettingActivity.class, lockIntent(SettingActivity.class));
        setting.findViewById(R.id.tv_call_police_manage).performClick();
        CallManageActivity screen = (CallManageActivity) next(setting);
        TextView phone = screen.findViewById(R.id.tv_alarm);

        phone.performClick();
        // This ten-digit number is refused on the screen at once, with a toast and nothing to wait
        // for.
        confirm("2380013800");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.performClick();
        confirm("13800138000");
        // The field updates only after the save round trip, hence the wait.
        waitFor(() -> "13800138000".equals(phone.getText().toString()));

        // opened again, the number comes back from the server
        CallManageActivity again = start(CallManageActivity.class, lockIntent(CallManageActivity.class));
        waitFor(() -> "13800138000".equals(((TextView) again.findViewById(R.id.tv_alarm)).getText().toString()));
    }

    @Test
    public void listsRenamesAndDeletesFingerprints() throws Exception {
        lock.fingerprints.add(3);
        lock.fingerprints.add(5);
        FingerprintManageActivity screen = start(FingerprintManageActivity.class, lockIntent(FingerprintManageActivity.class));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The test waits for both the adapter count and the laid-out children, because getChildAt
        // below needs the rows on screen.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        // Row 1 is slot 5, as the end of the test shows when its new name moves to row 0.
        TextView name = list.getChildAt(1).findViewById(R.id.tv_name);
        name.performClick();
        confirm("张三");
        waitFor(() -> "张三".equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString()));

        // swipe the first row open and press its delete item: slot 3, with the administrator password
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(0);
        ((SwipeMenuRecyclerView) list).smoothOpenRightMenu(0, 0);
        // Each poll steps the row's scroll with computeScroll, so the smooth open can finish while
        // the test waits.
        waitFor(() -> {
            row.computeScroll();
            return row.isRightMenuOpen();
        });
        ViewGroup menu = row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        // The first item of the right menu is delete, which asks for the administrator password.
        menu.getChildAt(0).performClick();
        confirm(ADMIN);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Slot 3 is gone from the lock's list.
        assertEquals("[5]", lock.fingerprints.toString());
        // The renamed slot 5 moves up to row 0 and keeps its name.
        waitFor(() -> list.getChildCount() == 1
                && "张三".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString()));
    }

    @Test
    public void showsTheAlarmHistory() throws Exception {
        // Raised before the screens open, so the server already holds the alarm when the history
        // loads.
        gateway.alarm(lock, "门锁被撬");
        Activity setting = start(SettingActivity.class, lockIntent(SettingActivity.class));
        setting.findViewById(R.id.tv_alarm_history).performClick();
        LockHistoryActivity screen = (LockHistoryActivity) next(setting);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Two rows for the one alarm; its message is in the second.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("历史报警", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("门锁被撬", ((TextView) list.getChildAt(1).findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void issuesATemporaryPasswordForThreeHours() throws Exception {
        TemporaryAuthorizationActivity screen = start(TemporaryAuthorizationActivity.class,
                lockIntent(TemporaryAuthorizationActivity.class));
        screen.findViewById(R.id.tv_next).performClick();
        // Without a chosen time, next shows a toast and sends nothing.
        assertEquals("请选择有效时常", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.ll_time).performClick();
        Dialog hours = ShadowDialog.getLatestDialog();
        View wheel = hours.findViewById(R.id.loopView);
        // Two taps on the wheel, then confirm, leave 3 hours in the time field.
        wheel.performClick();
        wheel.performClick();
        hours.findViewById(R.id.tv_confirm).performClick();
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        ((EditText) screen.findViewById(R.id.tv_password)).setText("778899");
        screen.findViewById(R.id.tv_next).performClick();
        waitFor(() -> lock.temporary.containsKey("778899"));
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        long[] span = lock.temporary.get("778899");
        // The lock keeps the span as a start and an end; 3 hours is 3 × 3600 = 10800, so the span
        // is in seconds.
        assertEquals(3 * 3600, span[1] - span[0]);

        // the temporary password opens the door
        LockManageActivity door = openLock();
        door.findViewById(R.id.iv_open).performClick();
        confirm("778899");
        // The open count was reset to 0 in setUp, so reaching 1 shows the temporary password
        // opened the door.
        waitFor(() -> lock.opened == 1);

        // and shows in the authorization history, a row opening the password screen
        screen.findViewById(R.id.tv_his_auth).performClick();
        LockHistoryActivity history = (LockHistoryActivity) next(screen);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // As in the alarm history, the password row is the second child.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("778899", ((TextView) list.getChildAt(1).findViewById(R.id.tv_password)).getText().toString());
        list.getChildAt(1).performClick();
        LockPwdActivity pwd = (LockPwdActivity) next(history);
        assertEquals("778899", ((TextView) pwd.findViewById(R.id.tv_pwd)).getText().toString());
    }

    @Test
    public void refusedRequests() throws Exception {
        // no password typed: nothing is sent
        LockManageActivity screen = openLock();
        // Taken before the refused requests, so the later check proves that neither of them sent
        // anything.
        int sent = gateway.received().size();
        screen.findViewById(R.id.iv_open).performClick();
        confirm("");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // a temporary password needs a time and a password
        TemporaryAuthorizationActivity temporary = start(TemporaryAuthorizationActivity.class,
                lockIntent(TemporaryAuthorizationActivity.class));
        ((TextView) temporary.findViewById(R.id.tv_time)).setText("2");
        temporary.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入开锁密码", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, gateway.received().size());

        // a lock behind a gateway that is not online
        Intent offline = new Intent(RuntimeEnvironment.getApplication(), LockManageActivity.class)
                .putExtra("longAddress", LOCK).putExtra("shortAddress", "4662").putExtra("hostCode", "G9");
        start(LockManageActivity.class, offline);
        waitFor(() -> "网关不在线".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------------ helpers

    private LockManageActivity openLock() throws Exception {
        // as the panel (MainActivity) starts it for a type-10 tile
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockManageActivity.class)
                .putExtra("lockAddress", "1").putExtra("longAddress", LOCK)
                .putExtra("shortAddress", "4662").putExtra("hostCode", "G1");
        LockManageActivity screen = start(LockManageActivity.class, intent);
        // The battery icon is set from the lock's reply, so its appearance marks the state read as
        // finished; tests start from there.
        waitFor(() -> drawableOf(screen, R.id.img_energy) == R.drawable.electricity5);
        return screen;
    }

    private static Intent lockIntent(Class<?> screen) {
        // The settings, history and authorization screens read these extras: the lock's long
        // address under "lockAddress", its short address, and its gateway.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("lockAddress", LOCK).putExtra("shortAddress", "4662").putExtra("hostCode", "G1");
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the views exist when the method returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the given one started, built from the intent it sent. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        // The given screen must have started one; otherwise the intent is null and getComponent
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into the input dialog just shown and presses its OK button. */
    private static void confirm(String text) {
        // The dialog used is the latest one shown, so confirm must follow the tap that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.findViewById(R.id.bt_negative).performClick();
    }

    private static int drawableOf(Activity screen, int id) {
        ImageView view = screen.findViewById(id);
        // Returns 0 when the view has no drawable, otherwise the resource id the drawable was made
        // from.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 seconds. Each round runs the main looper so posted
        // UI work and toasts happen, and the final assert fails the test if time ran out.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
