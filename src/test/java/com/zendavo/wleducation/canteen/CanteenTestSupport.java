package com.zendavo.wleducation.canteen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.utils.Constants;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.backend.CanteenEndpoints;
import stub.backend.StubBackend;

/**
 * What the canteen tests share: the stand-in backend with the canteen endpoints, the app's server
 * settings pointed at it, a logged-in user.
 */
final class CanteenTestSupport {

    static final String USER = "1001";

    final StubBackend backend = new StubBackend();
    final CanteenEndpoints canteen = CanteenEndpoints.register(backend);

    CanteenTestSupport() throws Exception {
        backend.start();
        Context app = RuntimeEnvironment.getApplication();
        Constants.ROOT_URL = backend.url();
        Constants.BASE_URL = backend.url() + "api/";
        ApiService.updateInstance(app);
        app.getSharedPreferences("wleducation", Context.MODE_PRIVATE).edit()
                .putString("usercode", USER).putString("userName", "张老师").commit();
    }

    void stop() {
        backend.stop();
    }

    /** Idles the main looper until the condition holds (the server answers on OkHttp's threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the screen");
    }
}
