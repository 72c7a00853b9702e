// Stand-in (stubs/) for the vstc2 camera demo's start screen (not served): starts the bridge
// service and the library, then opens the camera list.
package com.ipcamera.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ht.vedio.VedioItemListActivity;

import vstc2.nativecaller.NativeCaller;

public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, BridgeService.class));
        NativeCaller.Init();
        startActivity(new Intent(this, VedioItemListActivity.class));
        finish();
    }
}
