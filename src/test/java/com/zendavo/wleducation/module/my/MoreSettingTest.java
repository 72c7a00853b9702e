/*
 * Tests the settings screen against ScreensTestBench, set up for user code "1001". The cache test
 * puts a file under the app's cache directory so the shown size is not zero, confirms the clear
 * dialog, then expects "0B" and the file gone. The logout test saves a messaging token first, taps
 * log out, then checks that the login screen starts, the bench's user is marked logged out, both
 * stored values are emptied and the screen finishes.
 */
package com.zendavo.wleducation.module.my;

import static com.zendavo.wleducation.ScreensTestBench.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.ScreensTestBench;
import com.zendavo.wleducation.module.login.ui.LoginActivity;
import com.zendavo.wleducation.module.my.ui.MoreSettingActivity;
import com.zendavo.wleducation.utils.SP_Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The cache size is shown and cleared; logging out ends the session on the server and here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.zendavo.wleducation.canteen.ShadowNullTextToast.class)
public class MoreSettingTest {
    private ScreensTestBench bench;
    private MoreSettingActivity screen;

    @Before
    public void setUp() throws Exception {
        bench = new ScreensTestBench("1001");
    }

    @After
    public void tearDown() {
        bench.stop();
    }

    @Test
    public void cacheIsShownAndCleared() throws Exception {
        // 2048 bytes in a subfolder give the cache a size the screen cannot show as "0B".
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "pictures/x.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        // The file is written before the screen is built, so the first size it reads counts it.
        screen = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        TextView size = screen.findViewById(R.id.tv_cache);
        assertFalse("0B".equals(size.getText().toString()));
        waitFor(() -> true);
        screen.findViewById(R.id.rl_clear).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is the one that clears; the label and the file are checked after it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals("0B", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void logoutEndsTheSession() {
        // The token is stored so the test can check that logout clears it.
        SP_Utils.saveString("rongyun", "token");
        screen = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        waitFor(() -> true);
        screen.findViewById(R.id.tv_out_login).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(bench.app.users.get("1001").loggedIn);
        // The default passed is null, so "" here means the value was written as an empty string
        // rather than removed.
        assertEquals("", SP_Utils.getString("usercode", null));
        assertEquals("", SP_Utils.getString("rongyun", null));
        assertTrue(screen.isFinishing());
    }
}
