/*
 * Hosts the chat tab and the "my" tab in plain activities, clicks their entries and checks which
 * screen each click starts. Before each test a bench is built and a user code and user name are
 * saved through SP_Utils, and the bench is stopped afterwards. Most clicks go through opened,
 * which resolves the started intent against the manifest and creates that activity, so a screen
 * that fails to start also fails the test.
 */
package com.zendavo.wleducation;

import static com.zendavo.wleducation.ScreensTestBench.host;
import static com.zendavo.wleducation.ScreensTestBench.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.canteen.ShadowNullTextToast;
import com.zendavo.wleducation.module.my.ui.MoreSettingActivity;
import com.zendavo.wleducation.module.my.ui.PayCostActivity;
import com.zendavo.wleducation.module.my.ui.TopUpActivity;
import com.zendavo.wleducation.module.wlmain.fragment.MainTabMyFragment;
import com.zendavo.wleducation.module.wlmain.fragment.MyInfoFragment;
import com.zendavo.wleducation.module.wlmain.fragment.SchoolFragment;
import com.zendavo.wleducation.rong.ConversationActivity;
import com.zendavo.wleducation.rong.ConversationListActivity;
import com.zendavo.wleducation.ui.SimpleBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat tab and the "my" tab open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class MainTabsTest {

    private AppStartBench bench;

    @Before
    public void setUp() throws Exception {
        bench = new AppStartBench();
        SP_Utils.saveString("usercode", "1001");
        SP_Utils.saveString("userName", "张老师");
    }

    @After
    public void tearDown() {
        bench.stop();
    }

    /** The screen the tab opened (started as Android would start it). */
    private static String opened(Fragment tab) throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next click's screen. If no click started anything it returns null and the lines below
        // throw.
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        // Resolution goes by the manifest, so an activity the manifest does not declare gives null
        // here and fails the test.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        // The resolved class is set up with the same intent, so the screen starts with the extras
        // the tab put in and a crash on start fails the test.
        Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), next).setup();
        return info.activityInfo.name;
    }

    @Test
    public void chatTabOpensTheConversationsAndTheChatRoom() throws Exception {
        SchoolFragment chat = host(new SchoolFragment(), null);
        // Runs the work posted while the fragment was added, before the clicks below.
        shadowOf(Looper.getMainLooper()).idle();
        chat.getView().findViewById(R.id.tvChat).performClick();
        assertEquals(ConversationListActivity.class.getName(), opened(chat));
        // The same fragment serves both clicks, since opened already took the first intent off the
        // queue.
        chat.getView().findViewById(R.id.tvChatRoom).performClick();
        assertEquals(ConversationActivity.class.getName(), opened(chat));
    }

    @Test
    public void myTabShowsTheUserAndOpensMyInfoTopUpFeesAndSettings() throws Exception {
        MainTabMyFragment my = host(new MainTabMyFragment(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // The name saved in setUp must appear among the tab's TextViews.
        assertTrue(texts(my.getView()).contains("张老师"));

        my.getView().findViewById(R.id.rl_my_info).performClick();
        // Read directly instead of through opened, because the created activity is needed to look
        // at the fragment it shows.
        Intent info = shadowOf(my.getActivity()).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), info.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(SimpleBackActivity.class, info).setup().get();
        // SimpleBackActivity shows its page as a fragment in its container, and the "my info"
        // entry must put MyInfoFragment there.
        assertTrue(((SimpleBackActivity) page).getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyInfoFragment);

        my.getView().findViewById(R.id.rl_top_up).performClick();
        assertEquals(TopUpActivity.class.getName(), opened(my));
        my.getView().findViewById(R.id.rl_pay_cost).performClick();
        assertEquals(PayCostActivity.class.getName(), opened(my));
        my.getView().findViewById(R.id.rl_setting).performClick();
        assertEquals(MoreSettingActivity.class.getName(), opened(my));
    }
}
