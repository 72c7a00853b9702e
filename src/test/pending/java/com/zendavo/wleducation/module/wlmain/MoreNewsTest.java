package com.zendavo.wleducation.module.wlmain;

import static com.zendavo.wleducation.ScreensTestBench.texts;
import static com.zendavo.wleducation.ScreensTestBench.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.ScreensTestBench;
import com.zendavo.wleducation.databinding.FragmentMoreNewsBindingImpl;
import com.zendavo.wleducation.module.wlmain.fragment.MoreNewsFragment;
import com.zendavo.wleducation.ui.SimpleBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A3: more news, page by page; a tap opens the item's details page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zendavo.nulleLibrary.MyApplication.class, shadows = com.zendavo.wleducation.canteen.ShadowNullTextToast.class)
public class MoreNewsTest {
    private ScreensTestBench bench;

    @Before
    public void setUp() throws Exception {
        bench = new ScreensTestBench("1001");
        ScreensTestBench.bind(R.layout.fragment_more_news, FragmentMoreNewsBindingImpl::new);
    }

    @After
    public void tearDown() {
        bench.stop();
    }

    @Test
    public void newsAreListedByPageAndOpenTheirDetails() {
        MoreNewsFragment page = ScreensTestBench.host(new MoreNewsFragment(), null);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertTrue(texts(list).contains("校园资讯 1"));

        // at the bottom the next page joins
        list.smoothScrollToPosition(19);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        waitFor(() -> list.getAdapter().getItemCount() == 25);

        RecyclerView.ViewHolder first = list.getChildViewHolder(list.getChildAt(0));
        first.itemView.performClick();
        Intent details = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(String.valueOf(first.getAdapterPosition() + 1), details.getBundleExtra("BUNDLE_KEY_ARGS").getString("id"));
    }
}
