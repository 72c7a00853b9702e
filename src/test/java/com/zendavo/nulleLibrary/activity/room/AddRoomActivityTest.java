/*
 * Adds a room to a floor on AddRoomActivity and then renames it, against a StubBackend serving the
 * NulleEndpoints API. setUp points Constants.BASE_URL at the backend and requests a code. It
 * registers a user with the code the backend issued and saves the user, token, family and data
 * version in SP_Utils, where the screens read them. It then takes the first floor id from the
 * family data. The test checks the local LitePal Room table and the stored data version after each
 * change. typeName fills the name dialog for both the add pass and the edit pass.
 */
package com.zendavo.nulleLibrary.activity.room;

import static com.zendavo.nulleLibrary.activity.room.MeetRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.db.Room;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.head.RegisterHeader;
import com.zendavo.nulleLibrary.net.head.UpdataDataHeader;
import com.zendavo.nulleLibrary.net.head.VcodeHeader;
import com.zendavo.nulleLibrary.net.response.LoginEntity;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.NulleEndpoints;
import stub.backend.StubBackend;

/** A room is added to a floor of the family and then renamed, on AddRoomActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AddRoomActivityTest {

    private StubBackend backend;
    private String floorId;

    @Before
    public void setUp() throws Exception {
        backend = new StubBackend();
        // register wires the API routes onto the backend and returns a handle, used below to read
        // the SMS code the backend issued.
        NulleEndpoints server = NulleEndpoints.register(backend);
        backend.start();
        // BASE_URL is set first and the API client is refreshed afterwards, so every call goes to
        // the local backend.
        Constants.BASE_URL = backend.url();
        Context ctx = RuntimeEnvironment.getApplication();
        ApiService.updateInstance(ctx);
        // a registered member of a family, signed in as RegisterActivity leaves it
        ApiService.newInstance(ctx).vcode(new VcodeHeader("13800000003", "1")).execute();
        LoginEntity.DataBean user = ApiService.newInstance(ctx)
                .register(new RegisterHeader("13800000003", "secret", "cid", server.smsCode("13800000003"))).execute().body().getData();
        SP_Utils.saveString("usercode", user.getId());
        SP_Utils.saveString("accessToken", user.getAccess());
        SP_Utils.saveString("familyId", user.getCurrent_family_id());
        SP_Utils.saveString("dataVersion", user.getCurrent_family_data_version());
        // The first entry of the family data gives the floor that the new room is added to.
        floorId = ApiService.newInstance(ctx).updataData(new UpdataDataHeader(ctx, user.getCurrent_family_id())).execute()
                .body().getData().get(0).getFloor_id();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void roomIsAddedWithItsIconAndRenamed() throws Exception {
        AddRoomActivity add = Robolectric.buildActivity(AddRoomActivity.class,
                new Intent().putExtra("floorId", floorId)).setup().get();
        RecyclerView icons = add.findViewById(R.id.recycler);
        // Waiting for all eight icon cells ensures the clicked position exists.
        waitFor(() -> icons.getChildCount() == 8);
        ((CheckBox) add.findViewById(R.id.room_add)).setChecked(true);
        // Icon cell index 3 is stored as room_ico "3".
        icons.getChildAt(3).performClick();
        typeName(add, "会客厅");
        add.findViewById(R.id.rl_add).performClick();
        waitFor(add::isFinishing);
        List<Room> rooms = DataSupport.where("room_name = ?", "会客厅").find(Room.class);
        assertEquals(1, rooms.size());
        assertEquals(floorId, rooms.get(0).getFloor_id());
        assertEquals("3", rooms.get(0).getRoom_ico());
        // The stored data version is "2" after the add and "3" after the rename, one step for each
        // change the server accepts.
        assertEquals("2", SP_Utils.getString("dataVersion", ""));

        // Edit mode is selected by where=change together with the room's id, current name and
        // icon.
        AddRoomActivity edit = Robolectric.buildActivity(AddRoomActivity.class, new Intent()
                .putExtra("where", "change").putExtra("roomId", rooms.get(0).getRoom_id())
                .putExtra("roomName", "会客厅").putExtra("roomIcon", "3")).setup().get();
        // more than 6 characters is refused before anything is sent
        typeName(edit, "第一会议接待室");
        edit.findViewById(R.id.rl_add).performClick();
        assertEquals("房间名最多6个字", ShadowToast.getTextOfLatestToast());
        // The refused name leaves the screen open, so the next typeName works on the same screen.
        assertFalse(edit.isFinishing());
        typeName(edit, "书房");
        edit.findViewById(R.id.rl_add).performClick();
        waitFor(edit::isFinishing);
        assertEquals("书房", DataSupport.where("room_id = ?", rooms.get(0).getRoom_id()).find(Room.class).get(0).getRoom_name());
        assertEquals("3", SP_Utils.getString("dataVersion", ""));
    }

    /**
     * Opens the name dialog from ll_name, types into its input and presses bt_negative, the button
     * that applies the text in these dialogs.
     */
    private static void typeName(AddRoomActivity screen, String name) {
        screen.findViewById(R.id.ll_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(name);
        dialog.findViewById(R.id.bt_negative).performClick();
    }
}
