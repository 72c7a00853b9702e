/*
 * Hosts the password-change fragment in a plain activity and submits three forms through type.
 * Each outcome is read from the latest toast and from the password the stub backend stores.
 * Mismatched new passwords are refused during the click itself, and a wrong old password leaves
 * the stored one unchanged. A correct change stores the new password, empties the saved user code
 * and starts the login screen.
 */
package com.zendavo.wleducation.canteen;

import static com.zendavo.wleducation.canteen.CanteenTestSupport.USER;
import static com.zendavo.wleducation.canteen.CanteenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.login.ui.LoginActivity;
import com.zendavo.wleducation.module.wlmain.dining.fragment.EditPasswordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Change the password; mismatched new passwords and a wrong old one are refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowNullTextToast.class)
public class EditPasswordTest {

    private CanteenTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new CanteenTestSupport();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * Fills the old password and both new ones, then clicks the update button. Any answer from the
     * backend arrives later, as a toast.
     */
    private static void type(AppCompatActivity a, String oldPwd, String new1, String new2) {
        ((EditText) a.findViewById(R.id.et_old_pwd)).setText(oldPwd);
        ((EditText) a.findViewById(R.id.et_new_pwd1)).setText(new1);
        ((EditText) a.findViewById(R.id.et_new_pwd2)).setText(new2);
        a.findViewById(R.id.tv_update).performClick();
    }

    @Test
    public void changesThePasswordAndLogsOut() throws Exception {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EditPasswordFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle(); // the binding wires the clicks on its first pass

        type(a, "123456", "abc123", "abc124");
        // Asserted without waiting, since the mismatch toast is shown during the click itself.
        assertEquals("输入的两次新密码不同", ShadowToast.getTextOfLatestToast());
        type(a, "654321", "abc123", "abc123");
        // Waits for this exact text, because the latest toast still holds the previous message
        // until the backend answers.
        waitFor(() -> "旧密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", s.canteen.users.get(USER).password);

        type(a, "123456", "abc123", "abc123");
        waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abc123", s.canteen.users.get(USER).password);
        // On success the saved user code is emptied rather than removed, so the read gives an
        // empty string and not the default null.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("wleducation", Context.MODE_PRIVATE).getString("usercode", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
