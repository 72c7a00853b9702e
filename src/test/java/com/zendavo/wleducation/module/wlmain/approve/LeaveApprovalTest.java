/*
 * Exercises UnApproveActivity against the bench for user 1001. The list shows two pending
 * requests. Agreeing with the first row and then rejecting with the new first row each remove one
 * row and set that request's state on the server. The record button opens the approval history
 * through SimpleBackActivity.
 */
package com.zendavo.wleducation.module.wlmain.approve;

import static com.zendavo.wleducation.ScreensTestBench.texts;
import static com.zendavo.wleducation.ScreensTestBench.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.ScreensTestBench;
import com.zendavo.wleducation.module.wlmain.approve.ui.UnApproveActivity;
import com.zendavo.wleducation.ui.SimpleBackActivity;
import com.zendavo.wleducation.ui.SimpleBackPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Pending leave requests are agreed or rejected; the record button opens the history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.zendavo.wleducation.canteen.ShadowNullTextToast.class)
public class LeaveApprovalTest {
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
    public void agreeAndRejectRemoveTheRequests() {
        UnApproveActivity screen = Robolectric.buildActivity(UnApproveActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list).contains("王小明"));
        // A third requester's name must be absent, so only the user's pending requests are listed.
        assertFalse(texts(list).contains("孙小刚"));

        list.getChildAt(0).findViewById(R.id.tvAgree).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        // State "1" on the server's first leave marks it agreed, and the row that remains is the
        // second request.
        assertEquals("1", bench.app.leaves.get(0).laStatue);
        assertTrue(texts(list).contains("赵小红"));

        list.getChildAt(0).findViewById(R.id.tvReject).performClick();
        waitFor(() -> list.getChildCount() == 0);
        // State "2" marks the second request rejected, and after both answers the list is empty.
        assertEquals("2", bench.app.leaves.get(1).laStatue);

        screen.findViewById(R.id.tvRecord).performClick();
        android.content.Intent record = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), record.getComponent().getClassName());
        // The history page is chosen by APPROVE_RECORD's int value under BUNDLE_KEY_PAGE, with 0
        // as the default if the extra is missing.
        assertEquals(SimpleBackPage.APPROVE_RECORD.getValue(), record.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
    }
}
