/*
 * Signs in through UserPageTest.signIn against a StubBackend, then opens UserActivity. It checks
 * the shown name, the unread dot, the screen each menu row starts, the edit button's extras, and
 * logout. Logout must clear the token, the family id and the stored Floor rows, and then start
 * LoginActivity. tearDown restores BASE_URL, so later tests do not call a stopped backend.
 */
package com.zendavo.nulleLibrary.activity.user;

import static com.zendavo.nulleLibrary.activity.user.UserPageTest.signIn;
import static com.zendavo.nulleLibrary.activity.user.UserPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.login.LoginActivity;
import com.zendavo.nulleLibrary.db.Floor;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;

/** My page shows the user, opens its screens, and logs out (needs the login chain in the build). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class UserActivityTest {

    /**
     * Read when the test instance is created, before setUp replaces Constants.BASE_URL.
     */
    private static final String BASE_URL = Constants.BASE_URL;
    private StubBackend backend;
    private NulleEndpoints server;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        server = NulleEndpoints.register(backend);
        backend.start();
        Constants.BASE_URL = backend.url();
        ApiService.updateInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
        Constants.BASE_URL = BASE_URL;
    }

    @Test
    public void myPageOpensItsScreensAndLogsOut() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The phone number is the account and is also what the page shows as the name.
        signIn(server, ctx, "13800000041");
        // A stored Floor row, so that logout's clearing of the table can be asserted.
        new Floor("1", "2", "1楼").save();
        // A non-zero unread count is what makes the dot on the first row visible.
        SP_Utils.saveString("unReadMsg", "2");
        UserActivity screen = Robolectric.buildActivity(UserActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.tv_name);
        waitFor(() -> "13800000041".equals(name.getText().toString()));

        RecyclerView menu = screen.findViewById(R.id.userRecyclerView);
        // Measuring and laying out at 1000×2000 attaches all seven rows; without it getChildCount
        // could be 0.
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 2000);
        assertEquals(7, menu.getChildCount());
        assertEquals(View.VISIBLE, menu.getChildAt(0).findViewById(R.id.iv_dot).getVisibility());
        menu.getChildAt(0).performClick();
        // Opening messages resets the unread count to "0".
        assertEquals("0", SP_Utils.getString("unReadMsg", ""));
        assertEquals(MessageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        menu.getChildAt(1).performClick();
        assertEquals(HostActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        menu.getChildAt(2).performClick();
        assertEquals(FamilyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Rows 3 and 4 are not exercised.
        menu.getChildAt(5).performClick();
        assertEquals(AboutUserActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.iv_edit).performClick();
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
        // The edit screen receives the displayed name as its "name" extra.
        assertEquals("13800000041", info.getStringExtra("name"));

        // log out: confirmed on the dialog's "确定"
        menu.getChildAt(6).performClick();
        // bt_negative is the dialog's confirm button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.bt_negative).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The default "x" tells a missing key apart from one set to ""; "" shows the value was
        // overwritten with an empty string.
        assertEquals("", SP_Utils.getString("accessToken", "x"));
        assertEquals("", SP_Utils.getString("familyId", "x"));
        assertTrue(DataSupport.findAll(Floor.class).isEmpty());
        // Logout finishes this screen after starting LoginActivity.
        assertTrue(screen.isFinishing());
    }
}
