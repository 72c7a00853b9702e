/*
 * Checks that picking a meeting room on MeetRoomActivity stores the room and its bound gateways in
 * Data and finishes with RESULT_OK. setUp serves the API from a StubBackend, signs in as user code
 * 7 and clears the stored room so the checks see only this pick. The class also holds the waitFor
 * helper that the other room tests import.
 */
package com.zendavo.nulleLibrary.activity.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;

/** The meeting room is chosen on MeetRoomActivity; the choice and its gateways go to Data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MeetRoomActivityTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        NulleEndpoints.register(backend);
        backend.start();
        Constants.BASE_URL = backend.url();
        ApiService.updateInstance(RuntimeEnvironment.getApplication());
        SP_Utils.saveString("usercode", "7");
        // The stored room is static; nulling it keeps a pick from an earlier test from satisfying
        // the checks.
        Data.setMeetRoomInfo(null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pickedRoomIsStoredWithItsGatewaysAndReturned() throws Exception {
        // a gateway bound to the second room of the first partition beforehand
        String mrId = ApiService.newInstance(RuntimeEnvironment.getApplication()).getMrWorkType("7").execute()
                .body().getData().get(0).getMeetRoomInfo().get(1).getMrId();
        // The bind must answer code 1 before the screen opens, so the room already has a gateway
        // when the screen fetches its data.
        assertEquals(1, ApiService.newInstance(RuntimeEnvironment.getApplication()).bindGateway(mrId, "GW0001", "前台").execute().body().getCode());

        MeetRoomActivity screen = Robolectric.buildActivity(MeetRoomActivity.class).setup().get();
        RecyclerView partitions = screen.findViewById(R.id.recyclerview);
        // Two partition rows; each one holds its own nested room list under the same view id.
        waitFor(() -> partitions.getChildCount() == 2);
        assertEquals("行政楼", ((TextView) partitions.getChildAt(0).findViewById(R.id.tvPartition)).getText().toString());
        RecyclerView rooms = partitions.getChildAt(0).findViewById(R.id.recyclerview);
        assertEquals(4, rooms.getChildCount());
        assertEquals("A102102会议室", ((TextView) rooms.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // A single tap finishes the screen at once, so the checks need no wait.
        rooms.getChildAt(1).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("A102", Data.getMeetRoomInfo().getMrSN());
        assertEquals(mrId, Data.getMeetRoomInfo().getMrId());
        assertEquals(1, Data.getHosts().size());
        assertEquals("GW0001", Data.getHosts().get(0).getGiCode());
    }

    /**
     * Polls up to 1000 times, sleeping 10 ms and draining the main looper each time so callbacks
     * posted from network threads run, about 10 s at most. The final assert fails the test if the
     * condition is still false.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
