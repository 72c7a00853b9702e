/*
 * Checks what happens to the push client id once GeTuiIntentService receives it. register
 * initializes PushManager, registers the intent service, then builds and runs that service from
 * the intent the SDK started, and returns the client id. With user 1001 logged in, the id is
 * stored under "cid" and sent to the server. With an empty user code, it is stored but no updCid
 * call appears in the backend log.
 */
package com.zendavo.wleducation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.zendavo.wleducation.ScreensTestBench;
import com.zendavo.wleducation.utils.SP_Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The push client id reaches the server for the logged-in user, and is only kept after logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zendavo.nulleLibrary.MyApplication.class, shadows = com.zendavo.wleducation.canteen.ShadowNullTextToast.class)
public class PushClientIdTest {
    private ScreensTestBench bench;

    @After
    public void tearDown() {
        bench.stop();
    }

    /** Registers with the push service and runs the intent service it starts. */
    private String register() {
        Application app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().initialize(app, null);
        PushManager.getInstance().registerPushIntentService(app, GeTuiIntentService.class);
        // The SDK only starts the intent service, so the test runs it itself with the captured
        // intent. A null here means registration started nothing.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        // startCommand with flags 0 and start id 1 delivers that intent to the service once.
        Robolectric.buildService(GeTuiIntentService.class, started).create().startCommand(0, 1);
        return PushManager.getInstance().getClientid(app);
    }

    @Test
    public void clientIdIsSentForTheLoggedInUser() throws Exception {
        bench = new ScreensTestBench("1001");
        String cid = register();
        assertEquals(cid, SP_Utils.getString("cid", ""));
        // Polled, since the server receives the id only after the service's request completes.
        ScreensTestBench.waitFor(() -> cid.equals(bench.app.users.get("1001").cid));
    }

    @Test
    public void afterLogoutTheClientIdIsOnlyStored() throws Exception {
        // An empty user code means no one is logged in.
        bench = new ScreensTestBench("");
        String cid = register();
        assertEquals(cid, SP_Utils.getString("cid", ""));
        // The sleep gives any request time to reach the server before the log is checked for its
        // absence.
        Thread.sleep(200);
        ScreensTestBench.waitFor(() -> true);
        assertFalse(bench.backend.log.contains("api/user/updCid"));
    }
}
