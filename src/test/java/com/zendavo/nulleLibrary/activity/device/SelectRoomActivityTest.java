/*
 * Opens the room picker over a StubBackend registered with NulleEndpoints and checks two paths.
 * With floors and rooms already saved locally, the picker lists each floor with a nested grid of
 * its rooms. A tap on a room stores its id under "roomId" and finishes the picker with RESULT_OK.
 * With a local data version behind the server's, opening the picker pulls the family's floors and
 * rooms, replacing what was stored, and saves the new version. Each test starts a fresh backend
 * and points the base URL and the ApiService instance at it.
 */
package com.zendavo.nulleLibrary.activity.device;

import static com.zendavo.nulleLibrary.activity.adddevice.DeviceScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.db.Floor;
import com.zendavo.nulleLibrary.db.Room;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.head.AddRoomHeader;
import com.zendavo.nulleLibrary.net.head.RegisterHeader;
import com.zendavo.nulleLibrary.net.head.VcodeHeader;
import com.zendavo.nulleLibrary.net.response.LoginEntity;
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

import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;

/** A room is picked floor by floor; the floors come from the local store, pulled again when the server's version moved on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SelectRoomActivityTest {

    private StubBackend backend;
    private NulleEndpoints server;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        server = NulleEndpoints.register(backend);
        backend.start();
        Constants.BASE_URL = backend.url();
        // The base URL is set first, so the rebuilt service talks to this test's backend.
        ApiService.updateInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void roomOfTheSecondFloorIsPicked() {
        new Floor("", "F1", "一楼").save();
        new Floor("", "F2", "二楼").save();
        new Room("", "F1", "R1", "客厅", "0").save();
        new Room("", "F2", "R2", "书房", "1").save();
        new Room("", "F2", "R3", "卧室", "2").save();
        // The preselected room R1 is on the first floor; the tap below must replace it with R3.
        SP_Utils.saveString("roomId", "R1");

        SelectRoomActivity screen = Robolectric.buildActivity(SelectRoomActivity.class).setup().get();
        ListView floors = screen.findViewById(R.id.listview);
        assertEquals(2, floors.getAdapter().getCount());
        // Asking the adapter for the row view binds the second floor directly, without waiting for
        // the ListView to lay it out.
        View second = floors.getAdapter().getView(1, null, floors);
        assertEquals("二楼", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView rooms = second.findViewById(R.id.recyclerView);
        assertEquals(3, rooms.getAdapter().getItemCount()); // two rooms and the add tile
        // The holder is created and bound by hand; index 1 of the second floor's rooms binds R3,
        // the bedroom.
        RecyclerView.ViewHolder bedroom = rooms.getAdapter().createViewHolder(rooms, 1);
        rooms.getAdapter().bindViewHolder(bedroom, 1);
        assertEquals("卧室", ((TextView) bedroom.itemView.findViewById(R.id.tv_name)).getText().toString());

        bedroom.itemView.performClick();
        // The tap ends the picker and saves the chosen room's id.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("R3", SP_Utils.getString("roomId", ""));
    }

    @Test
    public void staleLocalVersionPullsTheFamilysFloorsAndRooms() throws Exception {
        ApiService api = ApiService.newInstance(RuntimeEnvironment.getApplication());
        // A code is requested first so the server holds an SMS code for this number; register then
        // sends that code back.
        api.vcode(new VcodeHeader("13800000009", "1")).execute();
        LoginEntity.DataBean user = api.register(new RegisterHeader("13800000009", "pw", "cid", server.smsCode("13800000009")))
                .execute().body().getData();
        // Saved as the app's session: the user id, the token, the current family, and that
        // family's data version. The picker compares the server against this local version.
        SP_Utils.saveString("usercode", user.getId());
        SP_Utils.saveString("accessToken", user.getAccess());
        SP_Utils.saveString("familyId", user.getCurrent_family_id());
        SP_Utils.saveString("dataVersion", user.getCurrent_family_data_version());
        // A local floor that must be gone once the picker pulls from the server.
        new Floor(user.getCurrent_family_id(), "old", "旧楼层").save();
        // another member adds a room: the server's version moves on
        String floorId = api.updataData(new com.zendavo.nulleLibrary.net.head.UpdataDataHeader(
                RuntimeEnvironment.getApplication(), user.getCurrent_family_id())).execute().body().getData().get(0).getFloor_id();
        // Adding a room with the family's current version moves the server's version past the
        // saved one.
        api.addRoom(new AddRoomHeader(RuntimeEnvironment.getApplication(), user.getCurrent_family_id(), floorId, "会客厅", "3",
                user.getCurrent_family_data_version())).execute();

        SelectRoomActivity screen = Robolectric.buildActivity(SelectRoomActivity.class).setup().get();
        ListView floors = screen.findViewById(R.id.listview);
        // The picker's pull has finished once the saved version reads "2".
        waitFor(() -> "2".equals(SP_Utils.getString("dataVersion", "")));
        // Only the server's floor is left; the local "旧楼层" floor was replaced.
        assertEquals(1, floors.getAdapter().getCount());
        View floor = floors.getAdapter().getView(0, null, floors);
        assertEquals("1楼", ((TextView) floor.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView rooms = floor.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder added = rooms.getAdapter().createViewHolder(rooms, 1);
        // Position 0 of the pulled floor's rooms is the room added above.
        rooms.getAdapter().bindViewHolder(added, 0);
        assertEquals("会客厅", ((TextView) added.itemView.findViewById(R.id.tv_name)).getText().toString());
    }
}
