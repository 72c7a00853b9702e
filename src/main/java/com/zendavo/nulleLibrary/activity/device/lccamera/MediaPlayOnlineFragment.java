package com.zendavo.nulleLibrary.activity.device.lccamera;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;

/**
 * The live view of one channel (argument "RESID"). The camera's stream can't be reached here, so
 * the player area shows the channel and that it is not connected.
 */
public class MediaPlayOnlineFragment extends MediaPlayFragment {

    private String resId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resId = getArguments() == null ? null : getArguments().getString("RESID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return playerView(getActivity(), resId);
    }

    /** The player area of channel resId: black, with the channel and that it is not connected. */
    static View playerView(Context context, String resId) {
        TextView player = new TextView(context);
        player.setId(R.id.lc_player);
        player.setBackgroundColor(Color.BLACK);
        player.setTextColor(Color.WHITE);
        player.setGravity(Gravity.CENTER);
        player.setText(context.getString(R.string.lc_play_offline, resId == null || resId.isEmpty() ? "-" : resId));
        return player;
    }
}
