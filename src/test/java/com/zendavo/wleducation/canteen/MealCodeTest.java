/*
 * Hosts the canteen meal-code fragment on a lunch-time clock and checks what it shows from the
 * stub backend. The eat token appears as a QR code and a Code 128 barcode, which ZXing decodes
 * back, alongside the meal state and its colour, the balance, the user name and the next day's
 * booking buttons. A second screen is removed while answers for it may still be pending, and
 * tapping the QR code reloads the state. The last test shows the red not-booked state.
 */
package com.zendavo.wleducation.canteen;

import static com.zendavo.wleducation.canteen.CanteenTestSupport.USER;
import static com.zendavo.wleducation.canteen.CanteenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.google.zxing.qrcode.QRCodeReader;
import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.wlmain.dining.fragment.DiningRoomExpenseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDateTime;

/** The meal code (QR and barcode of the eat token), the balance and the booking state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowNullTextToast.class)
public class MealCodeTest {

    private CanteenTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new CanteenTestSupport();
        s.canteen.now = LocalDateTime.of(2026, 12, 16, 12, 0); // lunch time, a Wednesday
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /** The fragment as UIHelper.showDining(ctx, true) shows it, hosted here in a plain activity. */
    private static AppCompatActivity open() throws Exception {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiningRoomExpenseFragment f = new DiningRoomExpenseFragment();
        Bundle args = new Bundle();
        // With isShowSysBack set, the fragment shows its back image, which is checked below
        // through img_return.
        args.putSerializable("isShowSysBack", true);
        f.setArguments(args);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    private static String text(AppCompatActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static BinaryBitmap pixels(ImageView v) {
        // Assumes the image holds a BitmapDrawable; any other drawable throws here.
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The ARGB pixels become a luminance source, and HybridBinarizer turns it into the
        // black-and-white bitmap that ZXing's readers decode.
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
    }

    @Test
    public void showsTheEatTokenAsQrAndBarcodeWithBalanceAndBookings() throws Exception {
        s.canteen.book(USER, s.canteen.now.toLocalDate(), "21", 1); // today's lunch: A
        s.canteen.book(USER, s.canteen.now.toLocalDate().plusDays(1), "22", 2); // tomorrow's lunch
        // Index 2 is dinner, so the dinner booking button ends up disabled, which the wait below
        // checks.
        s.canteen.notOffered[2] = true; // no dinner bookings

        AppCompatActivity a = open();
        ImageView qr = a.findViewById(R.id.img_qr);
        // Waits for each part the assertions read. The lunch message counts tomorrow's two
        // portions, not today's one, because the booking section is for the next day shown in the
        // title.
        waitFor(() -> qr.getDrawable() != null && "已预约2份".equals(text(a, R.id.tv_lunch_bespeak_msg))
                && !text(a, R.id.tv_title).isEmpty() && !a.findViewById(R.id.tv_dinner_bespeak_msg).isEnabled());

        String token = s.canteen.users.get(USER).eatToken;
        assertEquals(token, new QRCodeReader().decode(pixels(qr)).getText());
        assertEquals(token, new Code128Reader().decode(pixels(a.findViewById(R.id.img_barcode))).getText());
        // Today's lunch is booked and the clock sits at lunch time, so the state reads booked, in
        // blue.
        assertEquals("当前用餐(已预约)", text(a, R.id.tv_state));
        assertEquals(Color.BLUE, ((TextView) a.findViewById(R.id.tv_state)).getCurrentTextColor());
        assertEquals("256.50", text(a, R.id.tv_balance));
        assertEquals("张老师", text(a, R.id.tv_user_name));
        assertEquals("2026-12-17 周四", text(a, R.id.tv_title));
        // Breakfast has no booking on the next day, so its button offers to book and stays
        // enabled.
        assertEquals("去预约", text(a, R.id.tv_breakfast_bespeak_msg));
        assertTrue(a.findViewById(R.id.tv_breakfast_bespeak_msg).isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_return).getVisibility());

        // left while the lunch booking of its code is still coming: nothing is drawn for it
        AppCompatActivity b = open();
        waitFor(() -> ((ImageView) b.findViewById(R.id.img_barcode)).getDrawable() != null);
        FragmentManager fm = b.getSupportFragmentManager();
        // The fragment is removed right after its barcode is drawn, while the rest of its answers
        // may still be pending.
        fm.beginTransaction().remove(fm.findFragmentById(android.R.id.content)).commitNow();
        // Gives the backend time to answer on its threads. The single idle in the waitFor below
        // then runs those callbacks against the detached fragment, which must not throw.
        Thread.sleep(1000);
        waitFor(() -> true);

        // all of today's lunch eaten: the state changes when the code is tapped again
        s.canteen.eat(USER, "21");
        // Tapping the QR code on the first screen, which is still attached, reloads its state.
        qr.performClick();
        waitFor(() -> "当前用餐(已全部使用)".equals(text(a, R.id.tv_state)));
    }

    @Test
    public void notBookedShowsRed() throws Exception {
        AppCompatActivity a = open();
        // With no bookings at all the state still loads, shown in red.
        waitFor(() -> !text(a, R.id.tv_state).isEmpty());
        assertEquals("当前用餐(未预约)", text(a, R.id.tv_state));
        assertEquals(Color.RED, ((TextView) a.findViewById(R.id.tv_state)).getCurrentTextColor());
        assertFalse(text(a, R.id.tv_balance).isEmpty());
    }
}
