/*
 * Exercises password reset on ForgetActivity against a StubBackend under Robolectric. setUp
 * registers the phone with oldpass through ApiService and reads the SMS code from the stub's
 * NulleEndpoints, so the screen only has to reset the password. Each test fills the form and
 * clicks. It then polls either the latest dialog's dialog_hint text or the send button's countdown
 * with waitFor, which idles the main looper so posted callbacks run. One test checks that a wrong
 * code is refused and the right one changes the password. The other makes the code endpoint throw
 * and checks for the error hint and that no countdown starts.
 */
package com.zendavo.nulleLibrary.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.head.LoginHeader;
import com.zendavo.nulleLibrary.net.head.RegisterHeader;
import com.zendavo.nulleLibrary.net.head.VcodeHeader;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;

/** A forgotten password is reset with an SMS code on ForgetActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ForgetActivityTest {

    private static final String PHONE = "13800000004";
    private StubBackend backend;
    /**
     * Kept from register() to read the SMS codes the stub issues for each phone.
     */
    private NulleEndpoints server;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        server = NulleEndpoints.register(backend);
        backend.start();
        Constants.BASE_URL = backend.url();
        ctx = RuntimeEnvironment.getApplication();
        ApiService.updateInstance(ctx);
        // A code must be requested before register can be called with it; smsCode then returns the
        // code this vcode call issued.
        ApiService.newInstance(ctx).vcode(new VcodeHeader(PHONE, "1")).execute();
        ApiService.newInstance(ctx).register(new RegisterHeader(PHONE, "oldpass", "cid", server.smsCode(PHONE))).execute();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void passwordIsResetWithTheSmsCodeAndAWrongCodeIsRefused() throws Exception {
        ForgetActivity screen = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.forget_number)).setText(PHONE);
        TextView send = screen.findViewById(R.id.forget_send_code);
        send.performClick();
        // The send button ending in S means the countdown started, which the error test shows does
        // not happen when the code request fails.
        waitFor(() -> send.getText().toString().endsWith("S")); // the resend countdown runs
        // Read after the screen's own request, so this is the code the reset must use.
        String sms = server.smsCode(PHONE);

        ((EditText) screen.findViewById(R.id.forget_enter_code)).setText("000000".equals(sms) ? "111111" : "000000");
        ((EditText) screen.findViewById(R.id.forget_pwd)).setText("newpass");
        // The wrong code typed above is 111111 if the real one is 000000, and 000000 otherwise, so
        // it never matches.
        screen.findViewById(R.id.forget_but).performClick();
        waitFor(() -> hint().equals("操作失败")); // code 0, as MsgType shows it

        ((EditText) screen.findViewById(R.id.forget_enter_code)).setText(sms);
        screen.findViewById(R.id.forget_but).performClick();
        waitFor(() -> hint().equals("修改完成"));
        // After the reset the new password logs in with code 1, and the old one is refused with
        // 2017, as refused logins are in these tests.
        assertEquals(1, ApiService.newInstance(ctx).login(new LoginHeader(PHONE, "newpass", "cid")).execute().body().getCode());
        assertEquals(2017, ApiService.newInstance(ctx).login(new LoginHeader(PHONE, "oldpass", "cid")).execute().body().getCode());
        // The successful reset also left an access token in preferences.
        assertTrue(!SP_Utils.getString("accessToken", "").isEmpty());
    }

    @Test
    public void aServerErrorOnTheCodeRequestIsReportedAndNoCountdownStarts() throws Exception {
        // Every vcode request now throws inside the stub handler, so the screen's code request
        // fails.
        backend.register("api/user/vcode.do", r -> {
            throw new IllegalStateException("down");
        });
        ForgetActivity screen = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.forget_number)).setText(PHONE);
        TextView send = screen.findViewById(R.id.forget_send_code);
        send.performClick();
        waitFor(() -> hint().equals(screen.getString(R.string.net_err)));
        assertTrue(!send.getText().toString().endsWith("S"));
    }

    /**
     * Text of dialog_hint in the most recent dialog, or empty when there is no dialog or no such
     * view, so conditions can compare with equals and need no null checks.
     */
    private static String hint() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(R.id.dialog_hint);
        return t == null ? "" : t.getText().toString();
    }

    /**
     * Polls up to 1000 times, 10 ms apart (about 10 s), idling the main looper each round so
     * results posted from network threads are delivered; the final assert fails the test if the
     * condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
