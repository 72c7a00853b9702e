/*
 * Runs the top-up and fee payment screens against the canteen backend and checks the orders they
 * create. onlyOrder waits for the backend to hold exactly one order and returns it, so each test
 * must create a single order. No payment completes here, so each order stays unpaid and the user's
 * balance, charges and payments stay as they were.
 */
package com.zendavo.wleducation.canteen;

import static com.zendavo.wleducation.canteen.CanteenTestSupport.USER;
import static com.zendavo.wleducation.canteen.CanteenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.module.my.ui.PayCostActivity;
import com.zendavo.wleducation.module.my.ui.TopUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stub.backend.CanteenEndpoints;

/** Top-up and fee payment through WeChat Pay: the order is made, the payment answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowNullTextToast.class)
public class TopUpAndPayCostTest {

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
     * The orders map is read through its values; with one entry, the iterator's first element is
     * that order.
     */
    private CanteenEndpoints.Order onlyOrder() throws Exception {
        waitFor(() -> s.canteen.orders.size() == 1);
        return s.canteen.orders.values().iterator().next();
    }

    @Test
    public void topUpShowsTheBalanceAndOrdersTheChosenAmountUnpaid() throws Exception {
        TopUpActivity a = Robolectric.buildActivity(TopUpActivity.class).setup().get();
        TextView balance = a.findViewById(R.id.tv_balance);
        waitFor(() -> balance.getText().length() > 0);
        assertEquals("张老师", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("T1001", ((TextView) a.findViewById(R.id.tv_account)).getText().toString());
        // The balance is shown with two decimal places.
        assertEquals("256.50", balance.getText().toString());

        a.findViewById(R.id.rbtn_option6).performClick(); // 1000
        a.findViewById(R.id.tv_top_up).performClick();
        CanteenEndpoints.Order order = onlyOrder();
        // BigDecimal.equals compares scale as well as value, so the fee must be exactly 1000 with
        // no decimals; 1000.00 would fail.
        assertEquals(new BigDecimal("1000"), order.fee);
        assertFalse(order.paid); // no WeChat here: nothing pays the order
        assertEquals("256.50", s.canteen.users.get(USER).balance.toPlainString());
        assertEquals(0, s.canteen.users.get(USER).charges.size());
    }

    @Test
    public void feeIsOrderedByPaymentTypeUnpaid() throws Exception {
        PayCostActivity a = Robolectric.buildActivity(PayCostActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);

        // With no amount typed the screen only shows the prompt; if it made an order here,
        // onlyOrder's wait for a single order below could not be met.
        a.findViewById(R.id.tvPayCost).performClick(); // no amount yet
        assertEquals("请输入充值金额!", ShadowToast.getTextOfLatestToast());

        list.getChildAt(1).performClick(); // 水电费
        ((EditText) a.findViewById(R.id.et_input_money)).setText("45.80");
        a.findViewById(R.id.tvPayCost).performClick();
        CanteenEndpoints.Order order = onlyOrder();
        // The second row in the list is the payment type sent as "2".
        assertEquals("2", order.paymentType);
        // Scale matters again: the text 45.80 must arrive as 45.80 with two decimals, not as 45.8.
        assertEquals(new BigDecimal("45.80"), order.fee);
        assertFalse(order.paid);
        assertEquals(0, s.canteen.users.get(USER).payments.size());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
