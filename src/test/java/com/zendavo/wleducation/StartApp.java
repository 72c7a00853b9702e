package com.zendavo.wleducation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.wleducation.canteen.ShadowNullTextToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.StubBackend;
import stub.backend.StubServers;
import stub.gateway.StubGateway;

/**
 * Starts the app in its host (Robolectric), as the README says:
 * {@code mvn -B -ntp test -Dtest=StartApp -DfailIfNoTests=false}.
 *
 * <p>Starts the stand-in backend and gateway on loopback, points every module's server settings at
 * them, launches the manifest's MAIN/LAUNCHER activity as Android would and prints the visible texts
 * of each screen it reaches. With {@code -Dtel=13800000001 -Dpwd=123456} it also logs in on the
 * login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubBackend backend = StubServers.startBackend();
        StubGateway gateway = new StubGateway().start();
        try {
            AppStartBench.pointAt(backend);
            com.zendavo.nulleLibrary.utils.Constants.TCP_URL = gateway.address();
            System.out.println("backend " + backend.url() + ", gateway " + gateway.address());

            Context app = RuntimeEnvironment.getApplication();
            // the user allows the location the home tab asks for (its weather)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            ResolveInfo launcher = found.get(0);
            Intent launch = new Intent(main).setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);

            Activity screen = show(launch);
            for (int i = 0; i < 5 && screen != null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                String tel = System.getProperty("tel");
                if (tel != null && screen.findViewById(R.id.tv_login) != null && screen.findViewById(R.id.et_phone) != null) {
                    ((EditText) screen.findViewById(R.id.et_phone)).setText(tel);
                    ((EditText) screen.findViewById(R.id.et_pwd)).setText(System.getProperty("pwd", ""));
                    System.out.println("(logging in as " + tel + ")");
                    screen.findViewById(R.id.tv_login).performClick();
                    waitForNext(screen);
                }
                Intent next = shadowOf(screen).getNextStartedActivity();
                screen = next == null || next.getComponent() == null ? null : show(next);
            }
        } finally {
            gateway.stop();
            backend.stop();
        }
    }

    private static void waitForNext(Activity screen) throws InterruptedException {
        for (int i = 0; i < 250 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Activity show(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        // the screen's first answers from the backend
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        List<String> texts = new ArrayList<>();
        visibleTexts(a.getWindow().getDecorView(), texts);
        System.out.println("== " + c.getSimpleName() + ": " + String.join(" | ", texts));
        return a;
    }

    /** Texts of the shown TextViews (the hint of an empty box in brackets), in layout order. */
    private static void visibleTexts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                out.add(t.getText().toString());
            } else if (t.getHint() != null) {
                out.add("[" + t.getHint() + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                visibleTexts(g.getChildAt(i), out);
            }
        }
    }
}
