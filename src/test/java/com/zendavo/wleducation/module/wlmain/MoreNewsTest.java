/*
 * Drives the more-news page from its real entry point to a details page, with ScreensTestBench as
 * the backend. The test opens a plain AppCompatActivity and calls UIHelper.showMoreNews. It then
 * builds SimpleBackActivity from the intent that call started, so the fragment under test is the
 * one real navigation hosts. It checks a first page of 20 items, scrolls to the end so 5 more
 * join, and taps the first row to check the intent for its details.
 */
package com.zendavo.wleducation.module.wlmain;

import static com.zendavo.wleducation.ScreensTestBench.texts;
import static com.zendavo.wleducation.ScreensTestBench.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.ScreensTestBench;
import com.zendavo.wleducation.module.wlmain.fragment.MoreNewsFragment;
import com.zendavo.wleducation.ui.SimpleBackActivity;
import com.zendavo.wleducation.ui.SimpleBackPage;
import com.zendavo.wleducation.utils.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** More news, page by page; a tap opens the item's details page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.zendavo.wleducation.canteen.ShadowNullTextToast.class)
public class MoreNewsTest {
    private ScreensTestBench bench;

    @Before
    public void setUp() throws Exception {
        bench = new ScreensTestBench("1001");
    }

    @After
    public void tearDown() {
        // Stopped after every test, pass or fail, since @After runs even when the test method
        // throws.
        bench.stop();
    }

    @Test
    public void newsAreListedByPageAndOpenTheirDetails() {
        // the home tab's "more" opens the page through UIHelper and SimpleBackActivity
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UIHelper.showMoreNews(home);
        // Building the screen from the started intent keeps the page-selecting extras that
        // showMoreNews put in it.
        SimpleBackActivity screen = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        MoreNewsFragment page = (MoreNewsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertTrue(texts(list).contains("校园资讯 1"));

        // at the bottom the next page joins
        list.smoothScrollToPosition(19);
        // Advancing the main looper by three seconds lets the smooth scroll's posted work and the
        // load-more call run. The count must then reach 25, which is the 20 of page one plus 5
        // more.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        waitFor(() -> list.getAdapter().getItemCount() == 25);

        RecyclerView.ViewHolder first = list.getChildViewHolder(list.getChildAt(0));
        first.itemView.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(SimpleBackPage.NEWS_DEATILS.getValue(), details.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        // The id passed to the details page is the tapped row's adapter position plus one. For
        // example, position 0 must carry "1", which ties each row to its news item.
        assertEquals(String.valueOf(first.getAdapterPosition() + 1), details.getBundleExtra("BUNDLE_KEY_ARGS").getString("id"));
    }
}
