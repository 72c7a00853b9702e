// Stand-in (stubs/) for the Kookong infrared code library (com.hzy.tvmao), not served. It holds a few brands per
// device type, one remote each, and builds their key codes (NEC-style pulses: 9000/4500 leader, address and
// command bytes each followed by their inverse, 560/560 for a 0 bit, 560/1690 for a 1 bit). Answers are posted
// to the main thread, as the library's network answers are.
package com.hzy.tvmao;

import android.os.Handler;
import android.os.Looper;

import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.BrandList;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;
import com.kookong.app.data.RemoteList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KookongSDK {

    /** {device type, brand id, Chinese name, English name}; the brand's one remote id is type * 1000 + brand id */
    private static final Object[][] BRANDS = {
            {1, 1, "华为", "Huawei"}, {1, 2, "创维", "Skyworth"},
            {2, 1, "海信", "Hisense"}, {2, 2, "长虹", "Changhong"}, {2, 3, "索尼", "Sony"},
            {3, 1, "小米", "Xiaomi"},
            {5, 1, "格力", "Gree"}, {5, 2, "美的", "Midea"},
            {6, 1, "爱普生", "Epson"},
    };

    /** function ids every plain remote holds: power, ok, channel, menu, arrows, volume, digits, mute, back, exit, home */
    private static final int[] KEYS = {1, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 56, 61, 66, 71, 76, 81, 86, 91, 96,
            101, 106, 116, 121, 136};

    public static final int FREQUENCY = 38000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void getBrandListFromNet(final int deviceType, final IRequestResult<BrandList> result) {
        final BrandList list = new BrandList();
        for (Object[] b : BRANDS) {
            if ((int) b[0] != deviceType) continue;
            BrandList.Brand brand = new BrandList.Brand();
            brand.brandId = (int) b[1];
            brand.cname = (String) b[2];
            brand.ename = (String) b[3];
            list.brandList.add(brand);
        }
        MAIN.post(() -> result.onSuccess("", list));
    }

    public static void getAllRemoteIds(int deviceType, int brandId, int spId, int areaId, final IRequestResult<RemoteList> result) {
        final RemoteList list = new RemoteList();
        if (brand(deviceType * 1000 + brandId) != null) list.rids.add(deviceType * 1000 + brandId);
        MAIN.post(() -> {
            if (list.rids.isEmpty()) result.onFail(-1, "没有该品牌的遥控器");
            else result.onSuccess("", list);
        });
    }

    public static void getIRDataById(String rid, int deviceType, final IRequestResult<IrDataList> result) {
        int id;
        try {
            id = Integer.parseInt(rid);
        } catch (NumberFormatException e) {
            id = -1;
        }
        final Object[] brand = brand(id);
        final int remote = id;
        MAIN.post(() -> {
            if (brand == null) {
                result.onFail(-1, "遥控器不存在");
                return;
            }
            IrData data = new IrData();
            data.rid = String.valueOf(remote);
            data.type = (int) brand[0];
            data.fre = FREQUENCY;
            data.keys = new ArrayList<>();
            data.exts = new HashMap<>();
            if (data.type == 5) {
                data.exts.put(0, String.valueOf(remote & 0xFF));
            } else {
                for (int fid : KEYS) {
                    IrData.IrKey key = new IrData.IrKey();
                    key.fid = fid;
                    key.fname = String.valueOf(fid);
                    key.pulse = pulses(new int[]{remote & 0xFF, fid & 0xFF});
                    data.keys.add(key);
                }
            }
            List<IrData> list = new ArrayList<>();
            list.add(data);
            result.onSuccess("", new IrDataList(list));
        });
    }

    private static Object[] brand(int rid) {
        for (Object[] b : BRANDS) {
            if ((int) b[0] * 1000 + (int) b[1] == rid) return b;
        }
        return null;
    }

    /** Pulse lengths of the bytes, each followed by its inverse, as "9000,4500,560,...". */
    static String pulses(int[] bytes) {
        StringBuilder sb = new StringBuilder("9000,4500");
        for (int b : bytes) {
            int v = (b & 0xFF) | ((~b & 0xFF) << 8);
            for (int i = 0; i < 16; i++) sb.append(",560,").append((v >> i & 1) == 1 ? 1690 : 560);
        }
        return sb.append(",560").toString();
    }
}
