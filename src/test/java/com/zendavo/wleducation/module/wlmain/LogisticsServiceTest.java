package com.zendavo.wleducation.module.wlmain;

import static com.zendavo.wleducation.ScreensTestBench.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zendavo.huiyilibrary.api.ApiService;
import com.zendavo.huiyilibrary.api.ApiServiceLi;
import com.zendavo.huiyilibrary.utils.Constants;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.ScreensTestBench;
import com.zendavo.wleducation.module.wlmain.fragment.LogisticsServiceFrament;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.backend.MeetingEndpoints;

/** A7: a meeting room's service staff are shown, and called or texted through the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.zendavo.wleducation.canteen.ShadowNullTextToast.class)
public class LogisticsServiceTest {
    private ScreensTestBench bench;
    private MeetingEndpoints meetings;
    private LogisticsServiceFrament page;

    @Before
    public void setUp() throws Exception {
        bench = new ScreensTestBench("1001");
        meetings = MeetingEndpoints.register(bench.backend);
        Constants.BASE_URL = bench.backend.url() + "api/";
        Constants.BASE_URL_LI = bench.backend.url() + "li/";
        ApiService.updateInstance(RuntimeEnvironment.getApplication());
        ApiServiceLi.updateInstance(RuntimeEnvironment.getApplication());
        Bundle args = new Bundle();
        args.putSerializable("mrId", "1");
        args.putSerializable("name", "101会议室");
        page = ScreensTestBench.host(new LogisticsServiceFrament(), args);
        TextView multimedia = page.getView().findViewById(R.id.tv_multiply_pnumber);
        waitFor(() -> "13800001001".equals(multimedia.getText().toString()));
    }

    @After
    public void tearDown() {
        bench.stop();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void staffAreNotifiedBySmsOrCallThroughTheServer() {
        assertEquals("101会议室", ((TextView) page.getView().findViewById(R.id.tvTitleName)).getText().toString());
        assertEquals("13800001005", ((TextView) page.getView().findViewById(R.id.tv_csfw_pnumber)).getText().toString());

        page.getView().findViewById(R.id.tv_multiply_sms).performClick();
        confirm();
        waitFor(() -> meetings.notices.size() == 1);
        Map<String, String> sms = meetings.notices.get(0);
        assertEquals("sms", sms.get("kind"));
        assertEquals("13800001001", sms.get("phone"));
        assertEquals("多媒体设备维修", sms.get("content"));
        waitFor(() -> "已成功通知相关工作人员！".equals(ShadowToast.getTextOfLatestToast()));

        page.getView().findViewById(R.id.tv_csfw_phone).performClick();
        confirm();
        waitFor(() -> meetings.notices.size() == 2);
        assertEquals("call", meetings.notices.get(1).get("kind"));
        assertEquals("13800001005", meetings.notices.get(1).get("phone"));
        assertEquals("茶水服务", meetings.notices.get(1).get("content"));
    }

    @Test
    public void tappingANumberCallsItFromThePhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.getView().findViewById(R.id.tv_dsws_pnumber).performClick();
        confirm();
        waitFor(() -> shadowOf(page.getActivity()).peekNextStartedActivity() != null);
        Intent call = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800001004", call.getDataString());
        assertTrue(meetings.notices.isEmpty());
    }
}
