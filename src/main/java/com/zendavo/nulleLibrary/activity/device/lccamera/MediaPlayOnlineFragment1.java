package com.zendavo.nulleLibrary.activity.device.lccamera;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The live view of one channel (argument "RESID"). The camera's stream can't be reached here, so
 * the player area shows the channel and that it is not connected.
 */
public class MediaPlayOnlineFragment1 extends MediaPlayFragment1 {

    private String resId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resId = getArguments() == null ? null : getArguments().getString("RESID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return MediaPlayOnlineFragment.playerView(getActivity(), resId);
    }
}
