/*
 * Exercises the app's entry flow through its own activities against the AppStartBench backend: the
 * splash screen's delayed routing, login checks and the fields a login stores, the forgot-password
 * SMS reset, and logout. Each test starts from a fresh bench with nothing stored; screens are
 * built with Robolectric, and the next screen is read from the intent each activity recorded.
 * Server replies arrive on the main looper, so checks that depend on them go through waitFor,
 * while checks made before any request are asserted directly.
 */
package com.zendavo.wleducation;

import static com.zendavo.wleducation.AppStartBench.typeLogin;
import static com.zendavo.wleducation.ScreensTestBench.texts;
import static com.zendavo.wleducation.ScreensTestBench.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.canteen.ShadowNullTextToast;
import com.zendavo.wleducation.module.login.ui.ForgetPwdActivity;
import com.zendavo.wleducation.module.login.ui.LoginActivity;
import com.zendavo.wleducation.module.my.ui.MoreSettingActivity;
import com.zendavo.wleducation.module.wlmain.dining.ui.AdminDiningActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Cold start, log in, forgot password, log out: the app's start through its own screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class AppStartTest {

    private AppStartBench bench;

    @Before
    public void setUp() throws Exception {
        bench = new AppStartBench();
    }

    @After
    public void tearDown() {
        bench.stop();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call yields the next
     * intent or null.
     */
    private static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void coldStartShowsTheSplashThenLogin() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent resolves to the splash activity.
        assertEquals(AppStart.class.getName(), target(launch));

        AppStart start = Robolectric.buildActivity(AppStart.class, launch).setup().get();
        assertTrue(texts(start.getWindow().getDecorView()).contains("智慧校园"));
        // Nothing is started before the splash delay passes.
        assertNull(nextStarted(start));

        // Advances the looper clock by the splash delay, so the delayed routing runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppStart.SPLASH_TIME));
        assertEquals(LoginActivity.class.getName(), target(nextStarted(start)));
        assertTrue(start.isFinishing());
    }

    @Test
    public void aStoredLoginStartsAtTheMainScreenOrTheCanteenAdmin() {
        // A stored usercode alone routes to the main screen; once the admin flag is also stored,
        // the same start routes to the canteen admin screen.
        SP_Utils.saveString("usercode", "1001");
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppStart.SPLASH_TIME));
        assertEquals(MainActivity.class.getName(), target(nextStarted(start)));

        SP_Utils.saveBoolean("admin", true);
        // Preferences persist between the two builds, so the second start sees both values.
        start = Robolectric.buildActivity(AppStart.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppStart.SPLASH_TIME));
        assertEquals(AdminDiningActivity.class.getName(), target(nextStarted(start)));
    }

    @Test
    public void loginRefusesAWrongPasswordThenStoresTheUserAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeLogin(login, "13800000001", "654321");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(login));
        // The refused login stores no usercode.
        assertEquals("", SP_Utils.getString("usercode", ""));

        typeLogin(login, "13800000001", "123456");
        // The login screen finishing marks a successful login.
        waitFor(() -> login.isFinishing());
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), target(main));
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(texts(tabs.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("首页", "消息", "我的")));
        assertEquals("1001", SP_Utils.getString("usercode", ""));
        assertEquals("张老师", SP_Utils.getString("userName", ""));
        assertEquals("2", SP_Utils.getString("control", ""));
        assertEquals("0", SP_Utils.getString("unit", ""));
        assertEquals("rong-1001", SP_Utils.getString("rongyun", ""));
        // The default passed is true, so a false result means the login stored admin as false.
        assertFalse(SP_Utils.getBoolean("admin", true));
    }

    @Test
    public void loginChecksItsFieldsAndSendsTheCanteenAdminToTheCounts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeLogin(login, "", "123456");
        // An empty phone is rejected on the screen before any request, so no wait is needed.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        typeLogin(login, "13800000009", "123456");
        // An unregistered phone is rejected by the backend, hence the wait.
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        typeLogin(login, "13900000000", "123456");
        waitFor(() -> login.isFinishing());
        assertEquals(AdminDiningActivity.class.getName(), target(nextStarted(login)));
        // The default passed is false, so true here was stored by this login.
        assertTrue(SP_Utils.getBoolean("admin", false));
    }

    @Test
    public void forgotPasswordResetsItWithTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent forget = nextStarted(login);
        assertEquals(ForgetPwdActivity.class.getName(), target(forget));

        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class, forget).setup().get();
        ((android.widget.EditText) a.findViewById(R.id.et_phone)).setText("13800000002");
        a.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code the backend issued for this phone, read from its login endpoints.
        String code = bench.login.smsCodes.get("13800000002");

        ((android.widget.EditText) a.findViewById(R.id.et_code)).setText("000000".equals(code) ? "111111" : "000000");
        ((android.widget.EditText) a.findViewById(R.id.et_new_pwd)).setText("newpass");
        // The code typed just before is chosen to differ from the issued one, so the backend must
        // reject it.
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((android.widget.EditText) a.findViewById(R.id.et_code)).setText(code);
        a.findViewById(R.id.tv_submit).performClick();
        // After a successful reset, the screen finishes and shows the re-login message.
        waitFor(a::isFinishing);
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());

        // The first login screen is reused: the old password is now refused and the new one
        // accepted.
        typeLogin(login, "13800000002", "123456");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        typeLogin(login, "13800000002", "newpass");
        waitFor(login::isFinishing);
        assertEquals("1002", SP_Utils.getString("usercode", ""));
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeLogin(login, "13800000001", "123456");
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), target(nextStarted(login)));

        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_out_login).performClick();
        // peek leaves the intent queued, so nextStarted can still take it below.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), target(nextStarted(settings)));
        assertEquals("", SP_Utils.getString("usercode", ""));
        // Logout also clears user 1001's login on the server side.
        assertFalse(bench.app.users.get("1001").loggedIn);
    }
}
