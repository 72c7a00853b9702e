/*
 * Runs the sign-in screens end to end under Robolectric, with a StubBackend for HTTP and a
 * StubGateway for the TCP link. It covers password login, registration, auto-login from
 * WelcomeActivity with a stored token, QQ sign-in with phone binding, and local input checks.
 * setUp points Constants.BASE_URL and TCP_URL at the stubs and clears the stored access token.
 * open() builds each screen and records its controller for tearDown, and screens are chained by
 * reading the Intent each one started, because Robolectric launches nothing itself. tearDown also
 * drops the gateway client and clears ShareSDK's platform map, so no state reaches the next test.
 */
package com.zendavo.nulleLibrary.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.MainActivity;
import com.zendavo.nulleLibrary.activity.WelcomeActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.head.LoginHeader;
import com.zendavo.nulleLibrary.net.head.RegisterHeader;
import com.zendavo.nulleLibrary.net.head.VcodeHeader;
import com.zendavo.nulleLibrary.net.response.LoginEntity;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;
import stub.gateway.StubGateway;

/**
 * Phone and password login (a wrong password refused) and registration; the welcome screen's
 * auto-login with the stored token; QQ sign-in that leads to binding a phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LoginChainJobsTest {

    private static final String PHONE = "13800000011";
    private StubBackend backend;
    /**
     * Gives the SMS codes the stub issues, which registration needs.
     */
    private NulleEndpoints server;
    private StubGateway gateway;
    private Context ctx;
    /**
     * Controllers of every screen built through open(), destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        server = NulleEndpoints.register(backend);
        backend.start();
        Constants.BASE_URL = backend.url();
        ctx = RuntimeEnvironment.getApplication();
        ApiService.updateInstance(ctx);
        gateway = new StubGateway().start();
        // The old client is dropped before TCP_URL changes, because the client keeps the first
        // address it was given.
        dropLink();
        Constants.TCP_URL = gateway.address();
        // An empty token means no signed-in user, which the welcome tests rely on.
        SP_Utils.saveString("accessToken", "");
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : opened) {
            // Destroys every opened screen so none keeps running into the next test.
            c.pause().stop().destroy();
        }
        dropLink();
        gateway.stop();
        backend.stop();
        // The map is static, read with get(null), so it survives from test to test in this process
        // unless it is cleared.
        Field platforms = ShareSDK.class.getDeclaredField("PLATFORMS"); // the QQ account signed in here goes
        platforms.setAccessible(true);
        ((Map<?, ?>) platforms.get(null)).clear();
    }

    @Test
    public void loginRefusesAWrongPasswordAndOpensThePanelWithTheRightOne() throws Exception {
        // Creates the account through the API, so the screen only has to log in.
        registered("secret1");
        LoginActivity screen = open(LoginActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.login_number)).setText(PHONE);
        ((EditText) screen.findViewById(R.id.login_paw)).setText("wrong");
        screen.findViewById(R.id.login_but).performClick();
        // The refusal is shown as a dialog hint, and the screen stays open.
        waitFor(() -> "账号或密码错误".equals(hint()));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.login_paw)).setText("secret1");
        screen.findViewById(R.id.login_but).performClick();
        waitFor(screen::isFinishing);
        // started() takes the next started Intent off the queue, so successive calls check screens
        // in the order they were started.
        assertEquals(MainActivity.class.getName(), started(screen));
        assertFalse(SP_Utils.getString("accessToken", "").isEmpty());
        // Waits on the gateway stub's received list, so this passes only once the app has
        // connected to TCP_URL and sent 0xB000.
        waitFor(() -> gateway.received().contains(0xB000));   // the gateway link is opened for the user
    }

    @Test
    public void registrationSignsInAndLeadsThroughTheGuideToThePanel() throws Exception {
        RegisterActivity screen = open(RegisterActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.register_number)).setText(PHONE);
        TextView send = screen.findViewById(R.id.register_send_code);
        send.performClick();
        // The countdown starting shows the code request succeeded, so smsCode below returns the
        // code it issued.
        waitFor(() -> send.getText().toString().endsWith("S"));
        ((EditText) screen.findViewById(R.id.register_enter_code)).setText(server.smsCode(PHONE));
        ((EditText) screen.findViewById(R.id.register_pwd)).setText("secret2");
        screen.findViewById(R.id.register_but).performClick();
        waitFor(screen::isFinishing);
        // A new account goes to GuideActivity rather than straight to the panel.
        assertEquals(GuideActivity.class.getName(), started(screen));
        // Login through the API proves the account was created with the typed password.
        assertEquals(1, api().login(new LoginHeader(PHONE, "secret2", "cid")).execute().body().getCode());

        // The guide is built with an empty Intent, not from the one registration started.
        GuideActivity guide = open(GuideActivity.class, new Intent());
        guide.findViewById(R.id.rl_creat).performClick();
        assertEquals(MainActivity.class.getName(), started(guide));
    }

    @Test
    public void welcomeRefreshesTheStoredTokenAndOpensThePanel() throws Exception {
        // The id, tokens and family come from the register response and are stored the way a
        // signed-in session would leave them.
        LoginEntity.DataBean data = registered("secret3");
        SP_Utils.saveString("usercode", data.getId());
        SP_Utils.saveString("accessToken", data.getAccess());
        SP_Utils.saveString("refreshToken", data.getRefresh());
        SP_Utils.saveString("familyId", data.getCurrent_family_id());
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());
        // Welcome starts nothing until its animation ends, so the looper clock is advanced.
        waitForAnimations(welcome);
        assertEquals(MainActivity.class.getName(), started(welcome));
        // A different access token shows the stored refresh token was used and the new token
        // saved.
        assertNotEquals(data.getAccess(), SP_Utils.getString("accessToken", ""));

        // a spent refresh token: the user signs in again
        SP_Utils.saveString("refreshToken", data.getRefresh());
        // The refresh token restored above was already used by the first welcome, so this refresh
        // fails and welcome opens LoginActivity.
        WelcomeActivity again = open(WelcomeActivity.class, new Intent());
        waitForAnimations(again);
        assertEquals(LoginActivity.class.getName(), started(again));
    }

    @Test
    public void qqSignInOfANewAccountBindsAPhoneThenSignsInDirectly() throws Exception {
        // Signs the QQ platform in with openid qq-openid-1 before the screen asks it for the
        // account.
        ShareSDK.getPlatform(QQ.NAME).signIn("qq-openid-1", "union-1", "小明", "", "男");
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.iv_qq).performClick();
        // The QQ result arrives asynchronously, so the test waits for any started activity; peek
        // leaves the Intent in place for getNextStartedActivity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bindIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        // The QQ openid reaches the bind screen as the userId extra.
        assertEquals("qq-openid-1", bindIntent.getStringExtra("userId"));

        BindPhoneActivity bind = open(BindPhoneActivity.class, bindIntent);
        ((EditText) bind.findViewById(R.id.bind_phone)).setText(PHONE);
        ((EditText) bind.findViewById(R.id.bind_pwd)).setText("secret4");
        bind.findViewById(R.id.bind).performClick();
        waitFor(bind::isFinishing);
        assertEquals(MainActivity.class.getName(), started(bind));
        // Binding created a phone account with the typed password.
        assertEquals(1, api().login(new LoginHeader(PHONE, "secret4", "cid")).execute().body().getCode());

        // the account is bound now: the next QQ sign-in opens the panel
        LoginActivity next = open(LoginActivity.class, new Intent());
        // The same openid now finds the bound account, so this sign-in goes straight to
        // MainActivity.
        next.findViewById(R.id.iv_qq).performClick();
        waitFor(next::isFinishing);
        assertEquals(MainActivity.class.getName(), started(next));
        assertFalse(SP_Utils.getString("accessToken", "").isEmpty());
    }

    @Test
    public void malformedEntriesAreRefusedBeforeTheServerIsAsked() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.login_number)).setText("1234");
        login.findViewById(R.id.login_but).performClick();
        // Input checks run before any request, so the hint is there right after the click with no
        // waiting.
        assertEquals("请输入正确的手机号", hint());
        ((EditText) login.findViewById(R.id.login_number)).setText(PHONE);
        login.findViewById(R.id.login_but).performClick();
        // With a valid number the empty password is refused, showing the number is checked first.
        assertEquals("请输入6-16位密码", hint());

        RegisterActivity register = open(RegisterActivity.class, new Intent());
        ((EditText) register.findViewById(R.id.register_number)).setText(PHONE);
        ((EditText) register.findViewById(R.id.register_pwd)).setText("secret5");
        register.findViewById(R.id.register_but).performClick();
        // With no code typed, registration is refused even though number and password are filled.
        assertEquals("请输入验证码", hint());

        BindPhoneActivity bind = open(BindPhoneActivity.class, new Intent().putExtra("userId", "qq-2"));
        ((EditText) bind.findViewById(R.id.bind_phone)).setText("2380000001");
        bind.findViewById(R.id.bind).performClick();
        // A ten-digit number fails the bind screen's check, reported by toast rather than a
        // dialog.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // Sleeping and idling give any request started by these clicks time to complete before the
        // finishing checks.
        Thread.sleep(200);
        idle();
        assertFalse(login.isFinishing() || register.isFinishing() || bind.isFinishing());
        // Login with the register screen's password is refused with 2017, so no account was
        // created.
        assertEquals(2017, api().login(new LoginHeader(PHONE, "secret5", "cid")).execute().body().getCode()); // no account made
    }

    @Test
    public void withoutAStoredTokenTheWelcomeLeadsThroughTheLoginChoice() throws Exception {
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());
        waitForAnimations(welcome);
        // With the token cleared in setUp, welcome opens the login choice rather than the panel.
        Intent choice = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SelectLoginActivity.class.getName(), choice.getComponent().getClassName());
        SelectLoginActivity select = open(SelectLoginActivity.class, choice);
        select.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), started(select));
    }

    @Test
    public void qqSignInWithoutTheClientIsRefused() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.iv_qq).performClick();
        // With no QQ sign-in prepared, the click shows a toast and starts no screen.
        assertEquals("未找到微信客户端，请先安装", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Requests a code and registers PHONE with pwd through the API, then returns the account data
     * from the register response.
     */
    private LoginEntity.DataBean registered(String pwd) throws Exception {
        api().vcode(new VcodeHeader(PHONE, "1")).execute();
        return api().register(new RegisterHeader(PHONE, pwd, "cid", server.smsCode(PHONE))).execute().body().getData();
    }

    /** The welcome animation runs about three seconds before it signs in. */
    private static void waitForAnimations(Activity screen) throws InterruptedException {
        // Advances up to 300 rounds of 100 ms of looper time (about 30 s simulated) until some
        // activity is started; it never fails by itself, so callers assert with started().
        for (int i = 0; i < 300 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Class name of the next started activity, taken off the queue, or null when none was started.
     */
    private static String started(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private ApiService api() {
        return ApiService.newInstance(ctx);
    }

    /**
     * Same lookup as in ForgetActivityTest: the latest dialog's dialog_hint text, or empty.
     */
    private static String hint() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(R.id.dialog_hint);
        return t == null ? "" : t.getText().toString();
    }

    /** The link is one client per process that keeps its first address: drop it. */
    private static void dropLink() throws Exception {
        // Disconnects the singleton manager and nulls its client field, so the next connection
        // builds a client with the current TCP_URL.
        NettyClientManager manager = NettyClientManager.manager();
        manager.disconnect();
        Field client = NettyClientManager.class.getDeclaredField("nettyClient");
        client.setAccessible(true);
        client.set(manager, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times, 20 ms apart, idling the main looper each time, then asserts the
     * condition.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
