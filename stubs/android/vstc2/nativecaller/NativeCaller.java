// Stand-in (stubs/) for the vstc2 P2P camera library (native, not served): keeps its own list of
// cameras on the local network, which a search reports; no camera can be reached through P2P
// here, so a connection reports "connecting", then "connect failed" (status 3).
package vstc2.nativecaller;

import com.ipcamera.demo.BridgeService;

import java.util.ArrayList;
import java.util.List;

public class NativeCaller {

    private static final List<String[]> LAN = new ArrayList<>();
    private static volatile boolean searching;

    /** Puts a camera (id, name, MAC) on the local network, as plugging one in would. */
    public static synchronized void putLanCamera(String did, String name, String mac) {
        LAN.add(new String[]{did, name, mac});
    }

    public static synchronized void clearLanCameras() {
        LAN.clear();
    }

    public static int PPPPInitial(String svr) {
        return 1;
    }

    public static int PPPPNetworkDetect() {
        return 0;
    }

    public static void Init() {
    }

    public static void Free() {
        searching = false;
    }

    /** Each camera of the local network answers the search once. */
    public static void StartSearch() {
        searching = true;
        List<String[]> found;
        synchronized (NativeCaller.class) {
            found = new ArrayList<>(LAN);
        }
        for (String[] camera : found) {
            if (!searching) {
                break;
            }
            BridgeService.searchResult(0, camera[2], camera[1], camera[0], "", 0);
        }
    }

    public static void StopSearch() {
        searching = false;
    }

    public static int StartPPPP(String did, String user, String pwd, int bEnableLanSearch, String accountName) {
        BridgeService.msgNotify(did, 0, 0);
        BridgeService.msgNotify(did, 0, 3);
        return 1;
    }

    public static int StopPPPP(String did) {
        return 0;
    }

    /** No stream can be opened (no camera connected). */
    public static int StartPPPPLivestream(String did, int streamid, int substreamid) {
        return 0;
    }

    public static int StopPPPPLivestream(String did) {
        return 0;
    }

    public static int PPPPGetSystemParams(String did, int paramType) {
        return 0;
    }

    public static int TransferMessage(String did, String msg, int iCharge) {
        return 0;
    }

    /** Converts a YUV 4:2:0 frame into RGB 565 (2 bytes a pixel). */
    public static int YUV4202RGB565(byte[] yuv, byte[] rgb, int width, int height) {
        int frame = width * height;
        for (int j = 0, o = 0; j < height; j++) {
            for (int i = 0; i < width; i++, o += 2) {
                int y = (yuv[j * width + i] & 0xff);
                int u = (yuv[frame + (j / 2) * (width / 2) + i / 2] & 0xff) - 128;
                int v = (yuv[frame + frame / 4 + (j / 2) * (width / 2) + i / 2] & 0xff) - 128;
                int r = clamp(y + (int) (1.402f * v));
                int g = clamp(y - (int) (0.344f * u + 0.714f * v));
                int b = clamp(y + (int) (1.772f * u));
                int p = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
                rgb[o] = (byte) p;
                rgb[o + 1] = (byte) (p >> 8);
            }
        }
        return 1;
    }

    private static int clamp(int x) {
        return x < 0 ? 0 : Math.min(255, x);
    }
}
