/*
 * Tests the set-meal booking screen, opened with a meal type in the "type" extra, against the
 * canteen backend. open builds the screen and waits until the list has data and laid-out children.
 * tap sizes and lays out the list before it clicks a view inside a row, because holders exist only
 * for laid-out rows. The lunch test adds and removes combos, checks the total and the discount
 * after each change, sends the booking, then reads the counts from the backend and from a reopened
 * screen. The other test sends an empty booking, confirms the dialog, and expects the server to
 * refuse it and store nothing.
 */
package com.zendavo.wleducation.canteen;

import static com.zendavo.wleducation.canteen.CanteenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.ui.TableReservationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Book meals of a type, priced with the discount rule; booking nothing is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowNullTextToast.class)
public class TableReservationTest {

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
     * type goes into the extra named "type": 1 gives the lunch list in the first test, and 0 gives
     * the list used for the empty booking.
     */
    private ActivityController<TableReservationActivity> open(int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TableReservationActivity.class).putExtra("type", type);
        ActivityController<TableReservationActivity> c = Robolectric.buildActivity(TableReservationActivity.class, intent).setup();
        RecyclerView list = c.get().findViewById(R.id.recyclerview);
        // Both conditions are needed: more than one adapter item means the combos arrived after
        // the time row, and more than one child means they are laid out so their holders can be
        // found.
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        return c;
    }

    private static void tap(RecyclerView list, int position, int viewId) {
        // A fixed 480 by 2000 size and an explicit layout are needed before
        // findViewHolderForAdapterPosition can return the row's holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    @Test
    public void booksLunchCombosWithTheLargestDiscountOnce() throws Exception {
        TableReservationActivity a = open(1).get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertEquals("中餐供应", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(4, list.getAdapter().getItemCount()); // time row + A, B, C

        tap(list, 1, R.id.img_add); // A: outside 15, inside 10
        tap(list, 1, R.id.img_add);
        tap(list, 2, R.id.img_add); // B: outside 12, inside 9
        // 15*2 + 12 - (15 - 10): the largest gap counts once
        assertEquals("37.0", ((TextView) a.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals("已为你优惠5.0元", ((TextView) a.findViewById(R.id.tv_hint)).getText().toString());
        // With one B removed the total is 15 * 2 - 5 = 25.0; the 5 still comes off once, since A
        // still gives the largest gap.
        tap(list, 2, R.id.img_subtract);
        assertEquals("25.0", ((TextView) a.findViewById(R.id.tv_total_price)).getText().toString());
        tap(list, 2, R.id.img_add);

        // Sending finishes the screen with RESULT_OK, which the next two lines wait for and check.
        a.findViewById(R.id.btnSend).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // The codes "21", "22" and "23" match A, B and C as tapped above: two A, one B and no C.
        assertEquals(2, s.canteen.bookedNext(CanteenTestSupport.USER, "21"));
        assertEquals(1, s.canteen.bookedNext(CanteenTestSupport.USER, "22"));
        assertEquals(0, s.canteen.bookedNext(CanteenTestSupport.USER, "23"));

        // opening the screen again shows what is booked
        TableReservationActivity again = open(1).get();
        RecyclerView list2 = again.findViewById(R.id.recyclerview);
        list2.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list2.layout(0, 0, 480, 2000);
        // Row 1 is combo A, so its count shows the two booked earlier.
        assertEquals("2", ((TextView) list2.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void bookingNothingAsksFirstAndTheServerRefusesIt() throws Exception {
        TableReservationActivity a = open(0).get();
        // Nothing has been added, so the tap opens a confirmation dialog instead of sending at
        // once.
        a.findViewById(R.id.btnSend).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "没有选择套餐".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open and the backend count for code "11" stays at
        // zero.
        assertFalse(a.isFinishing());
        assertEquals(0, s.canteen.bookedNext(CanteenTestSupport.USER, "11"));
    }
}
