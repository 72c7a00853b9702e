// Stand-in (stubs/) for the LeChange open SDK (not served): a camera found on the local network.
package com.lechange.opensdk.media;

public class DeviceInitInfo {
    public String mMac;
    public String mIp;
    /** 0 initialised without key, 1 needs a new key, other: initialised with a key. */
    public int mStatus;
}
