package com.zendavo.wleducation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.utils.Constants;
import com.zendavo.wleducation.utils.SP_Utils;
import com.zendavo.wleducation.utils.ToastUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.backend.AppEndpoints;
import stub.backend.StubBackend;

/**
 * Test bench of the app's screens: the stand-in backend with the app's endpoints, the app's server
 * settings pointed at it, a logged-in user, and waiting for answers on the main looper.
 */
public final class ScreensTestBench {
    public final StubBackend backend = new StubBackend();
    public final AppEndpoints app = AppEndpoints.register(backend);

    public ScreensTestBench(String usercode) throws Exception {
        backend.start();
        Constants.ROOT_URL = backend.url();
        Constants.BASE_URL = backend.url() + "api/";
        SP_Utils.saveString("usercode", usercode);
        ApiService.updateInstance(RuntimeEnvironment.getApplication());
        ToastUtils.getInstanc(RuntimeEnvironment.getApplication()).destory();
    }

    public void stop() {
        backend.stop();
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Hosts one fragment on a plain app-themed screen, as the app's pages are shown. */
    public static <F extends android.support.v4.app.Fragment> F host(F fragment, android.os.Bundle args) {
        fragment.setArguments(args);
        android.support.v7.app.AppCompatActivity activity =
                org.robolectric.Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Texts of the TextViews below a view, in layout order. */
    public static java.util.List<String> texts(View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, java.util.List<String> out) {
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** GET of a page the backend serves. */
    public static String fetch(String url) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
