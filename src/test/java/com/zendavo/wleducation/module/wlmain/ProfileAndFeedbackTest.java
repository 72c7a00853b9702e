/*
 * Tests the feedback page and the my-info page against AppStartBench, with user code 1001 saved
 * before each test so the pages act as that user. Feedback covers the empty-text toast, the record
 * the server stores, and a send whose page is removed before the reply. My info covers three
 * cases: a name changed through its dialog and followed to the my tab and across logout and login,
 * an avatar changed through a picked PNG file, and a blank name that never reaches the update
 * endpoint. findEditText walks a dialog's views to reach its text field.
 */
package com.zendavo.wleducation.module.wlmain;

import static com.zendavo.wleducation.ScreensTestBench.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.wleducation.AppStartBench;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.ScreensTestBench;
import com.zendavo.wleducation.module.login.ui.LoginActivity;
import com.zendavo.wleducation.module.my.fragment.FeedbackFragment;
import com.zendavo.wleducation.module.my.ui.MoreSettingActivity;
import com.zendavo.wleducation.module.wlmain.fragment.MainTabMyFragment;
import com.zendavo.wleducation.module.wlmain.fragment.MyInfoFragment;
import com.zendavo.wleducation.utils.SP_Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Feedback, my info (the name shown on the my tab and kept across logging in again): through the pages against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.zendavo.wleducation.canteen.ShadowNullTextToast.class)
public class ProfileAndFeedbackTest {
    private AppStartBench bench;

    @Before
    public void setUp() throws Exception {
        bench = new AppStartBench();
        // Saved under "usercode" after the bench starts; the server's feedback record later must
        // carry this same value at index 0.
        SP_Utils.saveString("usercode", "1001");
    }

    @After
    public void tearDown() {
        bench.stop();
    }

    @Test
    public void feedbackIsSentAndEmptyTextIsRefused() throws Exception {
        FeedbackFragment f = ScreensTestBench.host(new FeedbackFragment(), null);
        waitFor(() -> true);
        f.getView().findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入反馈内容!", ShadowToast.getTextOfLatestToast());
        // The refused tap must send nothing, so the server's feedback list stays empty.
        assertTrue(bench.app.feedback.isEmpty());

        ((EditText) f.getView().findViewById(R.id.et_feedback)).setText("食堂的菜可以再多一些");
        f.getView().findViewById(R.id.tv_commit).performClick();
        // A successful send finishes the page's activity, so waiting for isFinishing waits for the
        // server's reply.
        waitFor(() -> f.getActivity().isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Each stored feedback entry is an array holding the user code at index 0 and the text at
        // index 1.
        assertEquals("1001", bench.app.feedback.get(0)[0]);
        assertEquals("食堂的菜可以再多一些", bench.app.feedback.get(0)[1]);

        // sent, then the page is left before the reply comes
        FeedbackFragment left = ScreensTestBench.host(new FeedbackFragment(), null);
        waitFor(() -> true);
        ((EditText) left.getView().findViewById(R.id.et_feedback)).setText("饭卡充值能再快一些");
        left.getView().findViewById(R.id.tv_commit).performClick();
        // The fragment is removed right after the tap, so the reply reaches a detached page. No
        // assertion follows; the test fails only if handling that reply throws.
        left.getFragmentManager().beginTransaction().remove(left).commitNow();
        waitFor(() -> bench.app.feedback.size() == 2);
        // The sleep comes after the server already holds the second entry, leaving time for its
        // reply to arrive before the test ends.
        Thread.sleep(500);
        waitFor(() -> true);
    }

    @Test
    public void nameChangedInMyInfoShowsOnTheMyTabAndAfterLoggingOutAndIn() {
        ActivityController<AppCompatActivity> tab = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MainTabMyFragment my = new MainTabMyFragment();
        tab.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        // The tab is paused while my info is open and resumed afterwards, and its name is read
        // only after the resume.
        tab.pause();
        MyInfoFragment f = ScreensTestBench.host(new MyInfoFragment(), null);
        TextView name = f.getView().findViewById(R.id.tv_name);
        waitFor(() -> "张老师".equals(name.getText().toString()));

        // the name: tap it, type, confirm
        name.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog).setText("张明老师");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label is polled rather than asserted at once, because it changes only after the
        // confirm has been handled.
        waitFor(() -> "张明老师".equals(name.getText().toString()));
        tab.resume();   // back on the my tab
        assertEquals("张明老师", ((TextView) my.getView().findViewById(R.id.tv_name)).getText().toString());

        // log out from the settings and in again: the my tab shows the new name
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        // Logging out starts the login screen, and the test builds LoginActivity from that exact
        // intent.
        settings.findViewById(R.id.tv_out_login).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        AppStartBench.typeLogin(login, "13800000001", "123456");
        waitFor(login::isFinishing);
        // A my tab hosted after logging in again must show the changed name, so the change
        // survives the logout.
        MainTabMyFragment again = ScreensTestBench.host(new MainTabMyFragment(), null);
        assertEquals("张明老师", ((TextView) again.getView().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void myInfoChangesTheAvatar() throws Exception {
        MyInfoFragment f = ScreensTestBench.host(new MyInfoFragment(), null);
        waitFor(() -> "张老师".equals(((TextView) f.getView().findViewById(R.id.tv_name)).getText().toString()));
        f.getView().findViewById(R.id.rl_avatar).performClick();
        Intent pick = shadowOf(f.getActivity()).getNextStartedActivity();
        // The avatar row only starts an ACTION_PICK chooser. The test answers it itself below by
        // calling onActivityResult with a file it writes.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(f.getContext().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40 by 40 ARGB_8888 bitmap compressed to PNG gives a real image file to upload.
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request code 1 with RESULT_OK and the file's Uri is what the fragment receives as the
        // picked image.
        f.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> !bench.app.users.get("1001").avatar.isEmpty());
        // The server keeps a path under /files/ as the avatar, and the name must stay unchanged,
        // so the avatar update leaves it alone.
        assertTrue(bench.app.users.get("1001").avatar.contains("/files/"));
        assertEquals("张老师", bench.app.users.get("1001").userName);
    }

    @Test
    public void emptyNameIsNotSent() {
        MyInfoFragment f = ScreensTestBench.host(new MyInfoFragment(), null);
        TextView name = f.getView().findViewById(R.id.tv_name);
        waitFor(() -> "张老师".equals(name.getText().toString()));
        name.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A name of only spaces must be treated as empty and refused.
        findEditText(dialog).setText("  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // The backend log must hold no call to the user info update endpoint, proving the blank
        // name was stopped before sending.
        assertFalse(bench.backend.log.contains("api/user/upduserinfo"));
    }

    private static EditText findEditText(AlertDialog dialog) {
        // The dialog's text field is reached from the window's decor view because the test has no
        // id for it.
        return (EditText) find(dialog.getWindow().getDecorView());
    }

    /**
     * Searches depth first: it returns the view itself if it is an EditText, else the first
     * EditText among a ViewGroup's children in order, else null.
     */
    private static android.view.View find(android.view.View v) {
        if (v instanceof EditText) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View r = find(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
