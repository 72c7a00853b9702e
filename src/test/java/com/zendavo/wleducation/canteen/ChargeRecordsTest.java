/*
 * Creates counter recharges, and WeChat orders through the app's own ApiService, against the stub
 * backend. It then opens the recharge and payment record fragments and checks their rows, grouped
 * by month. Each month is a header row with its total, followed by one row per record. Another
 * user's charge and an order never marked paid add no rows, which the exact row counts prove.
 */
package com.zendavo.wleducation.canteen;

import static com.zendavo.wleducation.canteen.CanteenTestSupport.USER;
import static com.zendavo.wleducation.canteen.CanteenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.entity.WXPayResult;
import com.zendavo.wleducation.module.my.fragment.PayCostRecordFragment;
import com.zendavo.wleducation.module.wlmain.attendance.fragment.RechargeRecordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDateTime;

/** Recharge records and payment records: the user's own records, grouped by month. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowNullTextToast.class)
public class ChargeRecordsTest {

    private CanteenTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new CanteenTestSupport();
        // The paid orders land in this clock's month, which is the newest group at row 0.
        s.canteen.now = LocalDateTime.of(2026, 12, 16, 12, 0);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /** The fragment as SimpleBackActivity shows it, hosted here in a plain activity. */
    private static RecyclerView open(Fragment f, int rows) throws Exception {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Waiting on the exact count also fails the test when a record that should be left out
        // adds a row.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        // Layout comes only after the rows have arrived, so the holders that text reads are bound.
        // text itself does no layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A WeChat order made through the app's API; only this test marks it paid (nothing here pays). */
    private String paidOrder(String fee, String paymentType) throws Exception {
        ApiService api = ApiService.newInstance(RuntimeEnvironment.getApplication());
        // A null payment type goes through prepay, and any other type through prepay1. execute
        // runs the call on the test thread, and the body's prepay id names the order.
        WXPayResult r = (paymentType == null ? api.prepay(USER, fee) : api.prepay1(USER, fee, paymentType)).execute().body();
        s.canteen.markPaid(r.getData().getPrepayId());
        return r.getData().getPrepayId();
    }

    @Test
    public void rechargeRecordsByMonth() throws Exception {
        s.canteen.counterCharge(USER, "50", LocalDateTime.of(2026, 11, 3, 9, 30));
        s.canteen.counterCharge(USER, "20", LocalDateTime.of(2026, 11, 20, 9, 30));
        // The paid order of 100 is the only own record in the clock's month.
        String trade = paidOrder("100", null);
        // Five rows: a header and the order, then a header and the two own charges. This charge
        // adds none.
        s.canteen.counterCharge("1002", "70", LocalDateTime.of(2026, 12, 1, 9, 0)); // another user's

        RecyclerView list = open(new RechargeRecordFragment(), 5);
        assertEquals("2026-12", text(list, 0, R.id.tv_month));
        assertEquals("充值 ￥100.00", text(list, 0, R.id.tv_total_fee));
        assertEquals(trade, text(list, 1, R.id.tv_trade_no));
        assertEquals("100.00", text(list, 1, R.id.tv_money));
        assertEquals("充值成功", text(list, 1, R.id.tv_state));
        assertEquals("2026-11", text(list, 2, R.id.tv_month));
        // The earlier month's total adds the two counter charges: 50 + 20 = 70.
        assertEquals("充值 ￥70.00", text(list, 2, R.id.tv_total_fee));
        assertEquals("2026-11-03 09:30:00", text(list, 3, R.id.tv_time));
        assertEquals("50.00", text(list, 3, R.id.tv_money));
    }

    @Test
    public void paymentRecordsByMonth() throws Exception {
        // 35.5 shows with two decimals, as 35.50, in both the month total and the row.
        String trade = paidOrder("35.5", "2");
        ApiService.newInstance(RuntimeEnvironment.getApplication()).prepay1(USER, "12", "3").execute(); // never paid

        // Two rows only: the month header and the paid order. The unpaid order of 12 adds none.
        RecyclerView list = open(new PayCostRecordFragment(), 2);
        assertEquals("2026-12", text(list, 0, R.id.tv_month));
        assertEquals("充值 ￥35.50", text(list, 0, R.id.tv_total_fee));
        assertEquals(trade, text(list, 1, R.id.tv_trade_no));
        assertEquals("35.50", text(list, 1, R.id.tv_money));
    }
}
