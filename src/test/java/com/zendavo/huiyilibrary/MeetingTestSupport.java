package com.zendavo.huiyilibrary;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendavo.huiyilibrary.api.ApiService;
import com.zendavo.huiyilibrary.api.ApiServiceLi;
import com.zendavo.huiyilibrary.utils.Constants;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stub.backend.MeetingEndpoints;
import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;

/** Shared setup of the meeting tests: the stand-in backend, the signed-in user, waiting for answers. */
final class MeetingTestSupport {
    static final String USER = "u1001";
    static final String TOMORROW = LocalDate.now().plusDays(1).toString();

    final StubBackend backend = new StubBackend();
    final MeetingEndpoints meetings = MeetingEndpoints.register(backend, NulleEndpoints.register(backend));
    private final OkHttpClient http = new OkHttpClient();

    MeetingTestSupport() throws IOException {
        backend.start();
        Constants.BASE_URL = backend.url() + "api/";
        Constants.BASE_URL_LI = backend.url() + "li/";
        Context app = RuntimeEnvironment.getApplication();
        ApiService.updateInstance(app);
        ApiServiceLi.updateInstance(app);
        app.getSharedPreferences("wleducation", Context.MODE_PRIVATE).edit().putString("usercode", USER).commit();
    }

    void stop() {
        backend.stop();
    }

    /** Another client's form POST to the backend (to set up bookings); returns the JSON answer. */
    String post(String path, String... keyValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(backend.url() + "api/" + path).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Books room roomId (size tier size) tomorrow at start ("HH:mm") for hours, for user. */
    void book(String user, String roomId, String size, String start, String hours, String theme) throws IOException {
        post("meet/roomuse", "size", size, "date", TOMORROW, "timeSolt", hours, "status", "0", "content", theme,
                "time", start + ":00");
        String answer = post("meet/ordermeetroom", "beginTime", start, "content", theme, "roomId", roomId, "userId", user);
        if (!answer.contains("\"code\":1")) {
            fail(answer);
        }
    }

    /**
     * Idles the main looper (where Retrofit posts its answers), letting its clock run on so list
     * animations end, until the condition holds.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the screen");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the activity out on a phone-sized screen (the pager creates its pages, lists bind rows). */
    static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row views of a list after laying out its activity, or -1 while rows are still animating. */
    static int rows(Activity activity, RecyclerView list) {
        layout(activity);
        return list.isAnimating() ? -1 : list.getChildCount();
    }
}
