/*
 * Hosts three home-tab pages one at a time through ScreensTestBench.host and checks what they show
 * against the bench's data for user 1001. The notices test polls until one expected title appears,
 * then checks the rest of the page text in a single snapshot. The approval history depends on
 * leave states set directly on bench.app before the fragment is hosted. The news details page is
 * checked by the URL its WebView loads, by fetching that URL, and by its back button finishing the
 * activity.
 */
package com.zendavo.wleducation.module.wlmain;

import static com.zendavo.wleducation.ScreensTestBench.texts;
import static com.zendavo.wleducation.ScreensTestBench.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.ScreensTestBench;
import com.zendavo.wleducation.module.wlmain.approve.fragment.ApproveRecordFragment;
import com.zendavo.wleducation.module.wlmain.fragment.NewsWebViewFragment;
import com.zendavo.wleducation.module.wlmain.fragment.NoticeRecordFragment;
import com.zendavo.wleducation.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The list pages of the home tab (history, news details, notices) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.zendavo.wleducation.canteen.ShadowNullTextToast.class)
public class NoticesAndNewsTest {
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
    public void noticesOfTheUserAreListed() {
        NoticeRecordFragment f = ScreensTestBench.host(new NoticeRecordFragment(), null);
        waitFor(() -> texts(f.getView()).contains("期末考试安排"));
        // One snapshot of all texts is taken after the wait, so every later check sees the same
        // loaded list.
        List<String> shown = texts(f.getView());
        assertTrue(shown.contains("教工体检通知"));
        assertTrue(shown.contains("本周五上午在校医院进行年度体检。"));
        // another teacher's notice is not among them
        assertTrue(!shown.contains("教研活动"));
    }

    @Test
    public void approvalHistoryShowsAnsweredRequestsWithTheirState() {
        // one request agreed, one rejected, through the server's own answer endpoint
        bench.app.leaves.get(0).laStatue = "1";
        bench.app.leaves.get(1).laStatue = "2";
        // The states are set before hosting, so the first list the fragment loads already has both
        // requests answered.
        ApproveRecordFragment f = ScreensTestBench.host(new ApproveRecordFragment(), null);
        waitFor(() -> texts(f.getView()).contains("王小明"));
        List<String> shown = texts(f.getView());
        assertTrue(shown.contains("已同意"));
        assertTrue(shown.contains("赵小红"));
        assertTrue(shown.contains("已驳回"));
        // The start time is matched with its exact prefix and spacing as the row formats it, not
        // just the date.
        assertTrue(shown.contains("自  2026-12-17 08:00"));
    }

    @Test
    public void newsDetailsOpenTheItemsPage() throws Exception {
        Bundle args = new Bundle();
        args.putSerializable("id", "3");
        NewsWebViewFragment f = ScreensTestBench.host(new NewsWebViewFragment(), args);
        String url = shadowOf((android.webkit.WebView) f.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL is Constants.BASE_URL plus news/detail with the id passed as the serializable
        // "id" argument. For example, id "3" gives news/detail?id=3.
        assertEquals(Constants.BASE_URL + "news/detail?id=3", url);
        // Fetching the loaded URL checks that the server really serves item 3's page, because the
        // shadow WebView only records the URL.
        assertTrue(ScreensTestBench.fetch(url).contains("校园资讯 3"));
        waitFor(() -> true);
        f.getView().findViewById(R.id.rl_back).performClick();
        // The back view finishes the hosting activity, so isFinishing is what the test checks.
        assertTrue(f.getActivity().isFinishing());
    }
}
