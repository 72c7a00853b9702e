// Stand-in (stubs/) for the EZVIZ open SDK (com.videogo, not served; its cloud can't be reached):
// keeps its own list of cameras per account token. Cameras are put on an account by addDevice
// (called by a test or a host in place of the EZVIZ app); getDeviceList answers that list.
package com.videogo.openapi;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EZOpenSDK {

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();
    private final Map<String, List<EZDeviceInfo>> accounts = new LinkedHashMap<>();
    private String accessToken;

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Puts a camera on the account of the token, as the EZVIZ app would. */
    public synchronized void addDevice(String token, String serial, String name) {
        accounts.computeIfAbsent(token, k -> new ArrayList<>()).add(new EZDeviceInfo(serial, name));
    }

    /** One page of the account's cameras; an error without a token. */
    public synchronized List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new BaseException("no access token", 400031);
        }
        List<EZDeviceInfo> all = accounts.containsKey(accessToken) ? accounts.get(accessToken) : new ArrayList<>();
        int from = Math.min(all.size(), pageIndex * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }
}
