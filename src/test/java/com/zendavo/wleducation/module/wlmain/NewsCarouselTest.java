package com.zendavo.wleducation.module.wlmain;

import static com.zendavo.wleducation.ScreensTestBench.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.ScreensTestBench;
import com.zendavo.wleducation.module.wlmain.fragment.MainTabHomeFragment;
import com.zendavo.wleducation.ui.SimpleBackActivity;
import com.zendavo.wleducation.ui.SimpleBackPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A carousel picture of the home tab opens its news; the fallback picture (no news) shows without a link. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.zendavo.wleducation.canteen.ShadowNullTextToast.class)
public class NewsCarouselTest {
    private ScreensTestBench bench;

    @Before
    public void setUp() throws Exception {
        bench = new ScreensTestBench("1001");
    }

    @After
    public void tearDown() {
        bench.stop();
    }

    @Test
    public void picturesOpenTheirNewsAndTheFallbackHasNoLink() throws Exception {
        MainTabHomeFragment home = ScreensTestBench.host(new MainTabHomeFragment(), null);
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter().getCount() == 3 && pager.findViewWithTag("2") != null);
        while (shadowOf(home.getActivity()).getNextStartedActivity() != null) {
            // the location request of the home tab
        }
        pager.findViewWithTag("2").performClick();
        Intent details = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(SimpleBackPage.NEWS_DEATILS.getValue(), details.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        assertEquals("2", details.getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS).getString("id"));

        // the tab is left before its replies come in
        leftAtOnce();

        // no news reach the home tab (server gone): the fallback picture alone, without a link
        bench.stop();
        MainTabHomeFragment empty = ScreensTestBench.host(new MainTabHomeFragment(), null);
        ViewPager fallback = empty.getView().findViewById(R.id.viewpager);
        waitFor(() -> fallback.getAdapter().getCount() == 1 && fallback.getChildCount() == 1);
        assertNull(shadowOf(fallback.getChildAt(0)).getOnClickListener());
        // and left before the failures come in
        leftAtOnce();
    }

    /** Opens a home tab and leaves it at once; its replies (news, weather) then find it detached. */
    private static void leftAtOnce() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainTabHomeFragment left = ScreensTestBench.host(new MainTabHomeFragment(), null);
        left.getActivity().getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        Thread.sleep(1000);
        waitFor(() -> true);
    }
}
