/*
 * Checks the main screen with user 1001 already stored as logged in: the home tab's loaded
 * content, where each home tile leads, and switching between the home, chat and my tabs. The
 * opened helper resolves each recorded intent through the package manager as the system would and
 * builds the target activity, so a tile passes only if its screen is declared and starts.
 * SimpleBackActivity hosts several pages, so for it the page name from the intent extra is
 * compared instead of the class name.
 */
package com.zendavo.wleducation;

import static com.zendavo.wleducation.ScreensTestBench.texts;
import static com.zendavo.wleducation.ScreensTestBench.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendavo.huiyilibrary.ui.BookMeetingActivity;
import com.zendavo.nulleLibrary.module.wl.ui.DeviceManagerActivity;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.planlibrary.ui.ScheCalendarActivity;
import com.zendavo.prorepair.ui.ProRepairActivity;
import com.zendavo.wleducation.canteen.ShadowNullTextToast;
import com.zendavo.wleducation.module.wlmain.approve.ui.UnApproveActivity;
import com.zendavo.wleducation.module.wlmain.attendance.ui.AttendanceActivity;
import com.zendavo.wleducation.module.wlmain.fragment.MainTabMyFragment;
import com.zendavo.wleducation.module.wlmain.fragment.SchoolFragment;
import com.zendavo.wleducation.module.wlmain.official_doc.OfficialDocActivity;
import com.zendavo.wleducation.module.wlmain.ui.LogisticsActivity;
import com.zendavo.wleducation.ui.SimpleBackActivity;
import com.zendavo.wleducation.ui.SimpleBackPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The home tab shows news, schedules, the approvals dot and weather; each tile opens its module's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class HomeTabTest {

    private AppStartBench bench;

    @Before
    public void setUp() throws Exception {
        bench = new AppStartBench();
        // Stored before MainActivity is built, so it starts as this user; the stored name is later
        // expected on the my tab.
        SP_Utils.saveString("usercode", "1001");
        SP_Utils.saveString("userName", "张老师");
        SP_Utils.saveString("control", "2");
        // Granted up front so screens that check coarse location are not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        bench.stop();
    }

    /** The screen the tile opened (started as Android would start it). */
    private static String opened(Activity a) {
        // Takes and removes the next started intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        // Fails if the manifest declares no activity for the intent.
        assertNotNull("no screen for " + next, info);
        try {
            // setup() drives the activity through create, start and resume, so a screen that
            // throws while starting fails the test.
            Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (SimpleBackActivity.class.getName().equals(info.activityInfo.name)) {
            // A missing page extra reads as 0.
            return SimpleBackPage.getPageByValue(next.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0)).name();
        }
        return info.activityInfo.name;
    }

    @Test
    public void homeShowsNewsSchedulesApprovalsAndWeatherAndItsTilesOpenTheModules() {
        // 86400000 ms is one day, and the yyyy-M-d pattern gives the same unpadded form as the
        // plan times used elsewhere, so the seeded plan falls on tomorrow.
        String tomorrow = new SimpleDateFormat("yyyy-M-d", Locale.US).format(new Date(System.currentTimeMillis() + 86400000L));
        bench.plans.addPlan("1001", tomorrow + " 09:00", "备课：第三章");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager news = main.findViewById(R.id.viewpager);
        RecyclerView schedules = main.findViewById(R.id.recyclerview);
        TextView approve = main.findViewById(R.id.tvApprove);
        TextView weather = main.findViewById(R.id.tv_today_weather);
        // Waits for three news pages, at least one schedule, a top compound drawable on the
        // approvals tile (index 1 of getCompoundDrawables is the top one) and non-empty weather
        // text.
        waitFor(() -> news.getAdapter().getCount() == 3
                && schedules.getAdapter().getItemCount() > 0
                && approve.getCompoundDrawables()[1] != null
                && weather.getText().length() > 0);
        // Forces a measure and a layout at 1080 by 2000, so the list creates its item views for
        // texts() to read.
        schedules.measure(0, 0);
        schedules.layout(0, 0, 1080, 2000);
        assertTrue(texts(schedules).stream().anyMatch(t -> t.contains("个人计划")));
        assertTrue(texts(schedules).stream().anyMatch(t -> t.contains("您要备课：第三章!")));
        assertTrue(((TextView) main.findViewById(R.id.tv_tomorrow_temperature)).getText().toString().endsWith("℃"));

        // Each pair is a tile's view id and the screen it must open: an activity class name, or a
        // SimpleBackPage name for pages hosted by SimpleBackActivity.
        Object[][] tiles = {
                {R.id.tv_meeting_room, BookMeetingActivity.class.getName()},
                {R.id.tvMore, "MORE_NEWS"},
                {R.id.ivNote, "NOTICE_RECORD"},
                {R.id.tv_sign_in, AttendanceActivity.class.getName()},
                {R.id.tv_repair, ProRepairActivity.class.getName()},
                {R.id.tv_official_document, OfficialDocActivity.class.getName()},
                {R.id.dining, "DINING"},
                {R.id.zhikong, DeviceManagerActivity.class.getName()},
                {R.id.tvApprove, UnApproveActivity.class.getName()},
                {R.id.tvLogistics, LogisticsActivity.class.getName()},
        };
        // The device tile must be visible for its click to count.
        assertEquals(View.VISIBLE, main.findViewById(R.id.zhikong).getVisibility());
        for (Object[] tile : tiles) {
            main.findViewById((Integer) tile[0]).performClick();
            assertEquals(tile[1], opened(main));
        }
        // Drains any intents still queued, so the assertNull below sees only what the next tile
        // starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the opened screens started themselves (permission requests)
        }
        main.findViewById(R.id.tv_teach_manage).performClick();
        // This tile only shows a toast and starts nothing.
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The more icon in the first schedule row opens the calendar.
        schedules.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_schedule_gengduo).performClick();
        assertEquals(ScheCalendarActivity.class.getName(), opened(main));
    }

    @Test
    public void theMainTabsSwitchBetweenHomeChatAndMy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the initial fragment transactions commit.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
        main.findViewById(R.id.tv_tab_chat).performClick();
        assertTrue(main.findViewById(R.id.tvChat).isShown());
        main.findViewById(R.id.tv_tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.rl_setting).isShown());
        assertTrue(texts(main.getWindow().getDecorView()).contains("张老师"));
        main.findViewById(R.id.tv_tab_home).performClick();
        assertTrue(main.findViewById(R.id.viewpager).isShown());
        // The tab fragments live under the first fragment's child manager; the my fragment stays
        // attached but hidden after switching back, so tabs are shown and hidden rather than
        // replaced.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag(SchoolFragment.class.getName()) != null);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag(MainTabMyFragment.class.getName()).isHidden());
    }
}
