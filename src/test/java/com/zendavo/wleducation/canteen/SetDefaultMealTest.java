/*
 * Checks the default set-meal screen against the canteen backend: the stored lunch choice shows on
 * load, a change is sent only after the dialog is confirmed, and a cancelled change leaves the
 * radio buttons and the backend as they were. choose taps a radio button, answers the confirmation
 * dialog that opens, then drains the main looper so the dialog's handler has run before the test
 * goes on. A user code the backend does not know makes both the load and the change end in the
 * server's error message.
 */
package com.zendavo.wleducation.canteen;

import static com.zendavo.wleducation.canteen.CanteenTestSupport.USER;
import static com.zendavo.wleducation.canteen.CanteenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.ui.SetDefaultMealActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The default lunch set meal is shown, changed after a confirmation, and kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowNullTextToast.class)
public class SetDefaultMealTest {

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
     * id is the radio button to tap and button is a DialogInterface button constant; the dialog
     * used is the latest one shown, so it must be the one this tap opened.
     */
    private static void choose(SetDefaultMealActivity a, int id, int button) {
        a.findViewById(id).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work posted by the button click before the caller checks
        // the radio buttons.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changesTheDefaultLunchAndKeepsIt() throws Exception {
        SetDefaultMealActivity a = Robolectric.buildActivity(SetDefaultMealActivity.class).setup().get();
        RadioButton radioA = a.findViewById(R.id.radioBtnA);
        RadioButton radioB = a.findViewById(R.id.radioBtnB);
        RadioButton radioC = a.findViewById(R.id.radioBtnC);
        // A is the choice the backend holds for this user at the start.
        waitFor(radioA::isChecked);

        choose(a, R.id.radioBtnB, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 of defaultMeal is the slot that holds the lunch choice.
        assertEquals("B套餐", s.canteen.users.get(USER).defaultMeal[1]);

        choose(a, R.id.radioBtnC, DialogInterface.BUTTON_NEGATIVE); // cancelled: back to B
        assertTrue(radioB.isChecked());
        assertEquals("B套餐", s.canteen.users.get(USER).defaultMeal[1]);

        // The new screen loads from the backend afresh, so B checked here shows the change was
        // kept.
        SetDefaultMealActivity again = Robolectric.buildActivity(SetDefaultMealActivity.class).setup().get();
        RadioButton againB = again.findViewById(R.id.radioBtnB);
        waitFor(againB::isChecked);
        assertTrue(!((RadioButton) again.findViewById(R.id.radioBtnA)).isChecked() && !radioC.isChecked());
    }

    @Test
    public void aRefusedChangeShowsTheServersMessageAndKeepsTheChoice() throws Exception {
        // The code is written to the "wleducation" preferences before the screen is built, so the
        // first load already uses it.
        RuntimeEnvironment.getApplication().getSharedPreferences("wleducation", Context.MODE_PRIVATE).edit()
                .putString("usercode", "9999").commit(); // not a canteen user
        SetDefaultMealActivity a = Robolectric.buildActivity(SetDefaultMealActivity.class).setup().get();
        RadioButton radioA = a.findViewById(R.id.radioBtnA);
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()) && radioA.isChecked());

        // The load already showed this same text, so without a reset the next wait would pass on
        // the old toast.
        ShadowToast.reset();
        choose(a, R.id.radioBtnB, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused change leaves A checked.
        assertTrue(radioA.isChecked());
    }
}
