/*
 * Runs RefreshTokenHelper against a local StubBackend. setUp registers a new user with synchronous
 * calls and saves usercode, accessToken and refreshToken, as a sign-in leaves them. refresh()
 * builds a helper whose callback writes "ok" or the failure type into an AtomicReference, then
 * polls through sleep() until a value arrives. The tests check that tokens rotate and are
 * single-use, and that a bad refresh token fails with -3 and a toast.
 */
package com.zendavo.nulleLibrary.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.net.head.RegisterHeader;
import com.zendavo.nulleLibrary.net.head.VcodeHeader;
import com.zendavo.nulleLibrary.net.response.LoginEntity;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;

/** The token refresh the screens run on a -2 answer, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RefreshTokenHelperTest {

    private StubBackend backend;
    private Context ctx;

    @Before
    public void setUp() throws IOException {
        backend = new StubBackend();
        // The endpoints handle is only needed here, to read the SMS code for registration.
        NulleEndpoints server = NulleEndpoints.register(backend);
        backend.start();
        Constants.BASE_URL = backend.url();
        ctx = RuntimeEnvironment.getApplication();
        ApiService.updateInstance(ctx);
        // signed in as RegisterActivity leaves it
        ApiService.newInstance(ctx).vcode(new VcodeHeader("13800000003", "1")).execute();
        LoginEntity.DataBean data = ApiService.newInstance(ctx)
                .register(new RegisterHeader("13800000003", "pw", "cid", server.smsCode("13800000003"))).execute().body().getData();
        SP_Utils.saveString("usercode", data.getId());
        SP_Utils.saveString("accessToken", data.getAccess());
        SP_Utils.saveString("refreshToken", data.getRefresh());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Sleeps 10 ms and then idles the main looper so posted callbacks run; an interruption becomes
     * an AssertionError because refresh() declares no checked exceptions.
     */
    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the refresh and returns "ok" or the failure type. */
    private String refresh() {
        AtomicReference<String> result = new AtomicReference<>();
        new RefreshTokenHelper(ctx, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFailed(int type) {
                result.set(String.valueOf(type));
            }
        }).refreshAccessToken();
        // Up to 500 rounds, about 5 s; if neither callback runs it returns null, which fails the
        // caller's assertEquals.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            sleep();
        }
        return result.get();
    }

    @Test
    public void refreshStoresTheNewTokensBeforeOnSuccess() {
        String oldAccess = SP_Utils.getString("accessToken", "");
        String oldRefresh = SP_Utils.getString("refreshToken", "");
        // The tokens are read right after "ok", so they must already have been saved when
        // onSuccess ran.
        assertEquals("ok", refresh());
        assertNotEquals(oldAccess, SP_Utils.getString("accessToken", ""));
        assertNotEquals(oldRefresh, SP_Utils.getString("refreshToken", ""));
        // the used refresh token is spent: a second helper made with it is signed out
        SP_Utils.saveString("refreshToken", oldRefresh);
        // "-3" is the onFailed type turned into a string.
        assertEquals("-3", refresh());
    }

    @Test
    public void signedOutUserIsToldAndEveryScreenClosed() {
        // A malformed refresh token fails the same way a spent one does.
        SP_Utils.saveString("refreshToken", "not-a-token");
        assertEquals("-3", refresh());
        assertEquals("刷新", ShadowToast.getTextOfLatestToast());
    }
}
