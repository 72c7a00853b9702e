package com.ht.vedio;

import static com.zendavo.nulleLibrary.activity.user.UserPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ht.video.dao.Video;
import com.ipcamera.demo.utils.SystemValue;
import com.zendavo.nulleLibrary.MyApplication;
import com.zendavo.nulleLibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The P2P camera list connects its camera (the stand-in library can't reach it) and the six-tile view opens a camera. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VedioScreensTest {

    @Test
    public void cameraListShowsTheConnectionAndTheTilesOpenAnOnlineCamera() throws Exception {
        SystemValue.deviceId = "VSTC000009KLMNO";
        SystemValue.devicePass = "888888";
        VedioItemListActivity list = Robolectric.buildActivity(VedioItemListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.listView1);
        String failed = list.getString(R.string.pppp_status_connect_failed);
        waitFor(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 1000);
            return rows.getChildCount() == 1
                    && failed.equals(((TextView) rows.getChildAt(0).findViewById(R.id.textView2)).getText().toString());
        });
        // an offline camera does not open the player
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertNull(shadowOf(list).getNextStartedActivity());

        // reports on two cameras that come in together each land on their camera's row
        Video second = new Video();
        second.setUid("VSTC000010PQRST");
        Appdate.arrayList.add(second);
        list.BSMsgNotifyData("VSTC000009KLMNO", 0, 2);
        list.BSMsgNotifyData("VSTC000010PQRST", 0, 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list.getString(R.string.pppp_status_online), Appdate.arrayList.get(0).getState());
        assertEquals(list.getString(R.string.device_not_on_line), second.getState());
        // the camera that came online is played
        assertEquals(PlayActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // the tiles show the cameras that are online (set here as the library reports it)
        Video camera = Appdate.arrayList.get(0);
        camera.setState(list.getString(R.string.pppp_status_online));
        FourPlayActivity tiles = Robolectric.buildActivity(FourPlayActivity.class).setup().get();
        tiles.findViewById(R.id.picture2).performClick();
        assertNull(shadowOf(tiles).getNextStartedActivity());
        tiles.findViewById(R.id.picture1).performClick();
        Intent play = shadowOf(tiles).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("VSTC000009KLMNO", SystemValue.deviceId);
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
        TextView screen = player.findViewById(R.id.play_screen);
        assertEquals("admin\nVSTC000009KLMNO", screen.getText().toString());
    }
}
