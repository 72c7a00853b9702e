// Stand-in (stubs/) for the vstc2 camera demo's camera screen (not served): the base the project's
// camera list derives from; the phone's Wi-Fi name and address for the library.
package com.ipcamera.demo;

import android.app.Activity;
import android.net.wifi.WifiManager;
import android.widget.AdapterView;

public abstract class AddCameraActivity extends Activity implements BridgeService.AddCameraInterface,
        BridgeService.IpcamClientInterface, AdapterView.OnItemSelectedListener {

    public String getInfoSSID() {
        return ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).getConnectionInfo().getSSID();
    }

    public int getInfoIp() {
        return ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).getConnectionInfo().getIpAddress();
    }
}
