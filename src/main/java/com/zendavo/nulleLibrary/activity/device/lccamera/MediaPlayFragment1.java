package com.zendavo.nulleLibrary.activity.device.lccamera;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the LeChange player pages. The hosting activity implements BackHandlerInterface and is
 * told which player is shown, so a back press reaches the player first.
 */
public class MediaPlayFragment1 extends Fragment {

    public interface BackHandlerInterface {
        void setSelectedFragment(MediaPlayFragment1 selectedFragment);
    }

    protected BackHandlerInterface backHandlerInterface;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BackHandlerInterface) {
            backHandlerInterface = (BackHandlerInterface) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (backHandlerInterface != null) {
            backHandlerInterface.setSelectedFragment(this);
        }
    }

    /** True when the player used the back press itself. */
    public boolean onBackPressed() {
        return false;
    }
}
