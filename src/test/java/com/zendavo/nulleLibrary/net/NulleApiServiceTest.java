/*
 * Calls ApiService endpoints asynchronously through Retrofit's enqueue against a local StubBackend
 * at Constants.BASE_URL and checks the decoded answers. setUp starts the server, points BASE_URL
 * at it and rebuilds ApiService, and tearDown stops the server. Tests that need signed requests
 * register a user first and save usercode and accessToken to SP_Utils before building the header
 * objects with ctx. Every call goes through await, which waits for the callback and turns a
 * failure into an AssertionError.
 */
package com.zendavo.nulleLibrary.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.entity.ApiResult;
import com.zendavo.nulleLibrary.module.wl.bean.MeetRoomPartition;
import com.zendavo.nulleLibrary.net.head.AddAirLinkageHead;
import com.zendavo.nulleLibrary.net.head.AddRoomHeader;
import com.zendavo.nulleLibrary.net.head.GainAirLinkageHead;
import com.zendavo.nulleLibrary.net.head.RegisterHeader;
import com.zendavo.nulleLibrary.net.head.UpdataDataHeader;
import com.zendavo.nulleLibrary.net.head.VcodeHeader;
import com.zendavo.nulleLibrary.net.response.AddRoomEntity;
import com.zendavo.nulleLibrary.net.response.GainAirLinkageEntity;
import com.zendavo.nulleLibrary.net.response.LoginEntity;
import com.zendavo.nulleLibrary.net.response.UpdataDataEntity;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;

/** ApiService against the stand-in smart-home server: the answers as the screens read them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NulleApiServiceTest {

    private StubBackend backend;
    private NulleEndpoints server;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        server = NulleEndpoints.register(backend);
        backend.start();
        Constants.BASE_URL = backend.url();
        ctx = RuntimeEnvironment.getApplication();
        ApiService.updateInstance(ctx);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Enqueues the call and idles the main looper until its callback ran. */
    private static <T> T await(Call<T> call) throws InterruptedException {
        // The callbacks run on another thread from the loop that reads these values, so
        // AtomicReference carries them across.
        AtomicReference<T> body = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                body.set(response.body());
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                error.set(t);
            }
        });
        // Up to 500 rounds of a 10 ms sleep plus a main-looper idle, about 5 s. An HTTP error
        // leaves the body null, so the loop runs out and assertNotNull fails with "no answer".
        for (int i = 0; i < 500 && body.get() == null && error.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        assertNotNull("no answer", body.get());
        return body.get();
    }

    @Test
    public void meetingRoomGatewayIsBoundAndListedWithItsRoom() throws Exception {
        List<MeetRoomPartition> partitions = await(ApiService.newInstance(ctx).getMrWorkType("7")).getData();
        // Takes the first room of the first partition; the test needs at least one of each.
        String mrId = partitions.get(0).getMeetRoomInfo().get(0).getMrId();

        // An answer code of 1 means success in these tests.
        assertEquals(1, await(ApiService.newInstance(ctx).bindGateway(mrId, "GW0001", "前台网关")).getCode());
        // binding the same gateway twice is refused with the code MsgType explains
        assertEquals(2021, await(ApiService.newInstance(ctx).bindGateway(mrId, "GW0001", "前台网关")).getCode());

        // Listing again shows the gateway bound above attached to the same room.
        ApiResult<List<MeetRoomPartition>> again = await(ApiService.newInstance(ctx).getMrWorkType("7"));
        assertEquals(1, again.getCode());
        MeetRoomPartition.MeetRoomInfo room = again.getData().get(0).getMeetRoomInfo().get(0);
        assertEquals("GW0001", room.getBindGatewayInfo().get(0).getGiCode());
        assertEquals("前台网关", room.getBindGatewayInfo().get(0).getGbiName());
    }

    @Test
    public void registeredUserReadsDecryptedTokensAndSyncsWithThem() throws Exception {
        // The code request must come first so that smsCode has a code for this number.
        assertEquals(1, await(ApiService.newInstance(ctx).vcode(new VcodeHeader("13800000001", "1"))).getCode());
        String sms = server.smsCode("13800000001");

        LoginEntity login = await(ApiService.newInstance(ctx).register(new RegisterHeader("13800000001", "secret", "cid", sms)));
        assertEquals(1, login.getCode());
        LoginEntity.DataBean data = login.getData();
        // A new account starts at data version "1".
        assertEquals("1", data.getCurrent_family_data_version());
        // saved as RegisterActivity does; the signed headers read them back
        SP_Utils.saveString("usercode", data.getId());
        SP_Utils.saveString("accessToken", data.getAccess());

        UpdataDataEntity sync = await(ApiService.newInstance(ctx).updataData(new UpdataDataHeader(ctx, data.getCurrent_family_id())));
        assertEquals(1, sync.getCode());
        assertEquals("1", sync.getFamily_data_version());

        // a room added from the current data version moves the version on; a second add from the
        // old version is refused with 10010, which sends the screens to a full sync
        String floorId = sync.getData().get(0).getFloor_id();
        AddRoomEntity added = await(ApiService.newInstance(ctx).addRoom(new AddRoomHeader(ctx, data.getCurrent_family_id(), floorId, "会客厅", "3", "1")));
        assertEquals(1, added.getCode());
        assertEquals("会客厅", added.getData().getRoom_name());
        assertEquals("2", added.getData().getData_version());
        assertEquals(10010, await(ApiService.newInstance(ctx).addRoom(new AddRoomHeader(ctx, data.getCurrent_family_id(), floorId, "书房", "1", "1"))).getCode());

        // a stale access token is answered -2, which sends the screens to RefreshTokenHelper
        SP_Utils.saveString("accessToken", "old");
        assertEquals(-2, await(ApiService.newInstance(ctx).updataData(new UpdataDataHeader(ctx, data.getCurrent_family_id()))).getCode());
    }

    @Test
    public void airBoxLinkageIsAddedAndReadBackDecrypted() throws Exception {
        String sms;
        await(ApiService.newInstance(ctx).vcode(new VcodeHeader("13800000002", "1")));
        sms = server.smsCode("13800000002");
        LoginEntity.DataBean data = await(ApiService.newInstance(ctx).register(new RegisterHeader("13800000002", "pw", "cid", sms))).getData();
        SP_Utils.saveString("usercode", data.getId());
        SP_Utils.saveString("accessToken", data.getAccess());

        // The last three arguments come back below as al_param_key, al_condition and
        // al_param_value, in that order.
        assertEquals(1, await(ApiService.newInstance(ctx).addAirLinkage(
                new AddAirLinkageHead(ctx, "1:2:3:4:5:6:7:8", "GW0001", "3", "0", "1", "26"))).getCode());
        GainAirLinkageEntity linkages = await(ApiService.newInstance(ctx).gainAirLinkage(new GainAirLinkageHead(ctx, "1:2:3:4:5:6:7:8")));
        assertEquals(1, linkages.getCode());
        GainAirLinkageEntity.DataBean row = linkages.getData().get(0);
        assertEquals("0", row.getAl_param_key());
        assertEquals("1", row.getAl_condition());
        assertEquals("26", row.getAl_param_value());
    }
}
