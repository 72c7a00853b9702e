// Stand-in (stubs/): the smart-home server of nulleLibrary, which can't be had here. Serves the
// meeting-room API (plain form fields, {code, msg, data} with code 1 = success) and the older
// family API (headers and fields AES-encrypted the way nulleLibrary's MyAES does, text of the
// replies encrypted the same way for HeAES), answering from its own state.
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import static stub.backend.StubBackend.fail;
import static stub.backend.StubBackend.ok;
import static stub.backend.StubBackend.reply;

public final class NulleEndpoints implements stub.gateway.StubGateway.Server {

    // ---------------------------------------------------------------- state

    static final class User {
        String id, phone, pwd, access, refresh, familyId, nick = "", sex = "0", head = "", sign = "", cid = "";
        String thirdId;
        /** Messages to this user (message_id, title, content, time, read "0"/"1"), newest last. */
        final List<Map<String, String>> messages = new ArrayList<>();
    }

    static final class Family {
        String id, name, head, admin;
        int version = 1;
        final List<String> members = new ArrayList<>();
        final Map<String, String> memberNames = new LinkedHashMap<>();
        final List<Map<String, String>> floors = new ArrayList<>();
        final List<Map<String, String>> rooms = new ArrayList<>();
        final List<Map<String, String>> hosts = new ArrayList<>();
        final List<Map<String, String>> devices = new ArrayList<>();
        String ezToken, lcToken;
        /** The EZVIZ / LeChange camera services are opened once per family (SMS code). */
        boolean ezOpen, lcOpen;
    }

    private final Random random = new Random();
    private int nextId = 100;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Family> families = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();

    /**
     * The campus's meeting rooms, the backend's one table of them: the smart home, bookings and the
     * rooms' service staff (MeetingEndpoints) all use it. mrId, mrSN, mrPlace (the room's name),
     * partition, place, multimedia ("1": has it), size (tier "1".."4").
     */
    final List<Map<String, String>> meetRooms = new ArrayList<>();
    private static final String[][] CAMPUS_ROOMS = {
            {"1", "A101", "101会议室", "行政楼", "行政楼1楼", "1", "1"},
            {"2", "A102", "102会议室", "行政楼", "行政楼1楼", "0", "1"},
            {"3", "A201", "201会议室", "行政楼", "行政楼2楼", "1", "2"},
            {"4", "A202", "202会议室", "行政楼", "行政楼2楼", "0", "2"},
            {"5", "B301", "第一报告厅", "教学楼", "教学楼3楼", "1", "3"},
            {"6", "B401", "第二报告厅", "教学楼", "教学楼4楼", "0", "3"},
            {"7", "B101", "学术报告厅", "教学楼", "教学楼1楼", "1", "4"},
            {"8", "B001", "大礼堂", "教学楼", "教学楼东侧", "1", "4"},
    };
    /** Gateways bound to rooms (gbiId, gbiName, giCode, mrId). */
    final List<Map<String, String>> gateways = new ArrayList<>();
    /** Devices of the rooms (dbiId, mrId, giCode, dbiLongAddress, dbiShortAddress, dbiType, dbiSmallType, dbiNickname, dbiCameraPwd). */
    final List<Map<String, String>> roomDevices = new ArrayList<>();
    /** Last readings of the air guards / air boxes by address (temp, hum, pm25, pm10, ch2o). */
    final Map<String, Map<String, String>> airValues = new LinkedHashMap<>();
    final List<Map<String, String>> airGuardLinkages = new ArrayList<>();
    final List<Map<String, String>> airLinkages = new ArrayList<>();
    final List<Map<String, String>> telecontrols = new ArrayList<>();
    final List<Map<String, Object>> irScenes = new ArrayList<>();
    final Map<String, String> alarmPhones = new LinkedHashMap<>();
    final Map<String, Map<String, String>> fingerprints = new LinkedHashMap<>();
    final List<Map<String, String>> accredits = new ArrayList<>();
    final List<Map<String, String>> alarms = new ArrayList<>();
    String lcOpenToken;
    private StubBackend backend;
    /** Feedback sent (user_id, type, content, radio "1" = may be contacted). */
    final List<Map<String, String>> feedbacks = new ArrayList<>();
    /** The head image new users get (a 1x1 PNG the server serves), stored on first use. */
    private String defaultHead;

    private String newId() {
        return String.valueOf(nextId++);
    }

    private String token() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        for (Map<String, String> r : rows) {
            if (value != null && value.equals(r.get(key))) {
                return r;
            }
        }
        return null;
    }

    /** Adds a meeting room of the campus (the rooms come from the campus, not from this app). */
    public Map<String, String> addMeetRoom(String partition, String sn, String place) {
        Map<String, String> r = row("mrId", newId(), "mrSN", sn, "mrPlace", place, "partition", partition);
        meetRooms.add(r);
        return r;
    }

    /** Stores the latest readings an air guard / air box reported. */
    public void putAirValues(String address, String temp, String hum, String pm25, String pm10, String ch2o) {
        airValues.put(address, row("temp", temp, "hum", hum, "pm25", pm25, "pm10", pm10, "ch2o", ch2o));
    }

    /** The scenes of the gateways, as the server learns them from the gateways it relays to. */
    public interface SceneNames {
        /** {icon, name} of scene position of gateway giCode, null when it has none there */
        String[] scene(String giCode, int position);
    }

    private volatile SceneNames sceneNames;

    public void sceneNames(SceneNames names) {
        sceneNames = names;
    }

    /** {icon, name} of a linked scene: "0" and "" when the gateway has no such scene (or none is known). */
    private String[] sceneOf(String giCode, String position) {
        SceneNames names = sceneNames;
        String[] scene = null;
        try {
            scene = names == null ? null : names.scene(giCode, Integer.parseInt(position));
        } catch (NumberFormatException e) {
            // no scene
        }
        return scene == null ? new String[]{"0", ""} : scene;
    }

    private static String dateTime(long unixSeconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(unixSeconds * 1000L));
    }

    /** An alarm a door lock reported through its gateway. */
    public synchronized void lockAlarm(String lockAddress, String content) {
        alarms.add(row("dbiLongAddress", lockAddress, "time", dateTime(System.currentTimeMillis() / 1000L), "content", content));
    }

    /** A temporary password a door lock was given (relayed by its gateway): start and end in unix seconds. */
    public synchronized void lockAccredit(String lockAddress, String password, long start, long end) {
        accredits.add(row("dbiLongAddress", lockAddress, "ltaTime", dateTime(System.currentTimeMillis() / 1000L),
                "ltaStartingTime", dateTime(start), "ltaValidTime", String.valueOf(end - start), "ltaAccreditPwd", password));
    }

    /** The last readings of an air device (by long or short address); empty ones before its first report; null for no such device. */
    private Map<String, String> readings(String address) {
        Map<String, String> v = airValues.get(address);
        if (v == null && address != null && !address.isEmpty() && (find(roomDevices, "dbiLongAddress", address) != null || find(roomDevices, "dbiShortAddress", address) != null)) {
            v = row("temp", "", "hum", "", "pm25", "", "pm10", "", "ch2o", "");
        }
        return v;
    }

    // ---------------------------------------------------------------- the AES of the family API

    private static final SecretKeySpec KEY;
    private static final IvParameterSpec IV = new IvParameterSpec(new byte[]{10, 1, 11, 5, 4, 15, 7, 9, 23, 3, 1, 6, 8, 12, 13, 91});

    static {
        try {
            PBEKeySpec spec = new PBEKeySpec("PLACEHOLDER".toCharArray(), new byte[16], 233, 128);
            KEY = new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String enc(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, KEY, IV);
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts a header or field value; "" for a missing or undecryptable one. */
    static String dec(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, KEY, IV);
            return new String(c.doFinal(Base64.getDecoder().decode(text.replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** Encrypts every text of a reply's data, the way the family API sends it. */
    @SuppressWarnings("unchecked")
    static Object encAll(Object o) {
        if (o instanceof String) {
            return enc((String) o);
        }
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                out.put(e.getKey(), encAll(e.getValue()));
            }
            return out;
        }
        if (o instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object x : (List<Object>) o) {
                out.add(encAll(x));
            }
            return out;
        }
        return o;
    }

    private static Map<String, Object> okEnc(Object data) {
        return ok(encAll(data));
    }

    private static String f(StubBackend.Request r, String name) {
        return dec(r.get(name));
    }

    /** The signed-in user of a family-API request, or null when its access token is not the current one. */
    private User auth(StubBackend.Request r) {
        User u = users.get(dec(r.header("code")));
        if (u == null || u.access == null || !u.access.equals(dec(r.header("access_token")))) {
            return null;
        }
        return u;
    }

    private static Map<String, Object> expired() {
        return reply(-2, "access_token过期", null);
    }

    private interface Authed {
        Object handle(StubBackend.Request r, User u) throws Exception;
    }

    private StubBackend.Endpoint authed(Authed a) {
        return r -> {
            User u = auth(r);
            return u == null ? expired() : a.handle(r, u);
        };
    }

    /** A write to a family's data: refused with 10010 when made from an older copy of that data. */
    private StubBackend.Endpoint write(Authed a) {
        return authed((r, u) -> {
            Family f = families.get(f(r, "family_id"));
            if (f != null && f.members.contains(u.id) && stale(r, f)) {
                return staleReply();
            }
            return a.handle(r, u);
        });
    }

    // ---------------------------------------------------------------- registration

    public static NulleEndpoints register(StubBackend b) {
        NulleEndpoints n = new NulleEndpoints();
        for (String[] c : CAMPUS_ROOMS) {
            n.meetRooms.add(row("mrId", c[0], "mrSN", c[1], "mrPlace", c[2], "partition", c[3], "place", c[4],
                    "multimedia", c[5], "size", c[6]));
        }
        n.lcOpenToken = n.token();
        n.backend = b;
        n.meetRoomApi(b);
        n.userApi(b);
        n.familyApi(b);
        n.deviceApi(b);
        n.userPageApi(b);
        return n;
    }

    // ---------------------------------------------------------------- meeting-room API (plain)

    private List<Map<String, String>> gatewaysOf(String mrId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> g : gateways) {
            if (g.get("mrId").equals(mrId)) {
                out.add(row("gbiId", g.get("gbiId"), "gbiName", g.get("gbiName"), "giCode", g.get("giCode")));
            }
        }
        return out;
    }

    private static Map<String, String> deviceView(Map<String, String> d) {
        Map<String, String> m = new LinkedHashMap<>(d);
        m.remove("mrId");
        return m;
    }

    private Map<String, String> addRoomDevice(String mrId, String giCode, String longAddress, String shortAddress,
                                              String type, String smallType, String nickname, String cameraPwd) {
        Map<String, String> d = row("dbiId", newId(), "mrId", mrId, "giCode", giCode, "dbiLongAddress", longAddress,
                "dbiShortAddress", shortAddress, "dbiType", type, "dbiSmallType", smallType, "dbiNickname", nickname,
                "dbiCameraPwd", cameraPwd);
        roomDevices.add(d);
        return d;
    }

    private void meetRoomApi(StubBackend b) {
        b.register("api/meetroom/getMrWorkType", r -> {
            Map<String, Map<String, Object>> parts = new LinkedHashMap<>();
            for (Map<String, String> room : meetRooms) {
                Map<String, Object> p = parts.get(room.get("partition"));
                if (p == null) {
                    p = new LinkedHashMap<>();
                    p.put("partition", room.get("partition"));
                    p.put("meetRoomInfo", new ArrayList<Map<String, Object>>());
                    parts.put(room.get("partition"), p);
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("mrId", room.get("mrId"));
                info.put("mrSN", room.get("mrSN"));
                info.put("mrPlace", room.get("mrPlace"));
                info.put("bindGatewayInfo", gatewaysOf(room.get("mrId")));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> rooms = (List<Map<String, Object>>) p.get("meetRoomInfo");
                rooms.add(info);
            }
            return ok(new ArrayList<>(parts.values()));
        });
        b.register("api/meetroom/getAssignMeetRoomDevice", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> d : roomDevices) {
                if (d.get("mrId").equals(r.get("mrId"))) {
                    out.add(deviceView(d));
                }
            }
            return ok(out);
        });
        b.register("api/gateway/bindGateway", r -> {
            if (find(meetRooms, "mrId", r.get("mrId")) == null) {
                return reply(2019, "会议室不存在", null);
            }
            if (r.get("giCode", "").isEmpty()) {
                return reply(2016, "参数不能为空", null);
            }
            for (Map<String, String> g : gateways) {
                if (g.get("giCode").equals(r.get("giCode")) && g.get("mrId").equals(r.get("mrId"))) {
                    return reply(2021, "当前会议室已绑定此智能网关", null);
                }
            }
            gateways.add(row("gbiId", newId(), "gbiName", r.get("gbiName", ""), "giCode", r.get("giCode"), "mrId", r.get("mrId")));
            return ok(null);
        });
        b.register("api/gateway/unBindGateway", r -> {
            Map<String, String> g = find(gateways, "gbiId", r.get("gbiId"));
            if (g == null) {
                return reply(2026, "绑定的网关不存在", null);
            }
            gateways.remove(g);
            return ok(null);
        });
        b.register("api/gateway/updBindGateway", r -> {
            Map<String, String> g = find(gateways, "gbiId", r.get("gbiId"));
            if (g == null) {
                return reply(2026, "绑定的网关不存在", null);
            }
            g.put("gbiName", r.get("gbiName", ""));
            return ok(null);
        });
        b.register("api/device/addMeetRoomDevice", r -> {
            if (find(meetRooms, "mrId", r.get("mrId")) == null) {
                return reply(2019, "会议室不存在", null);
            }
            for (Map<String, String> d : roomDevices) {
                if (d.get("mrId").equals(r.get("mrId")) && d.get("dbiLongAddress").equals(r.get("dbiLongAddress"))) {
                    return reply(2024, "会议室已添加该设备", null);
                }
            }
            return ok(deviceView(addRoomDevice(r.get("mrId"), r.get("giCode", ""), r.get("dbiLongAddress", ""),
                    r.get("dbiShortAddress", ""), r.get("dbiType", ""), r.get("dbiSmallType", ""),
                    r.get("dbiNickname", ""), "")));
        });
        b.register("api/device/addMeetRoomWifiDevice", r -> {
            if (find(meetRooms, "mrId", r.get("mrId")) == null) {
                return reply(2019, "会议室不存在", null);
            }
            if (r.get("giCode", "").isEmpty() || r.get("dbiNickname", "").isEmpty()) {
                return reply(2016, "参数不能为空", null);
            }
            // the Wi-Fi air box is known by the code typed in (giCode); it reports under that address
            return ok(deviceView(addRoomDevice(r.get("mrId"), r.get("giCode", ""), r.get("giCode", ""), r.get("giCode", ""),
                    "5000", "0", r.get("dbiNickname", ""), "")));
        });
        b.register("api/device/bindCamera", r -> {
            if (find(meetRooms, "mrId", r.get("mrId")) == null) {
                return reply(2019, "会议室不存在", null);
            }
            return ok(deviceView(addRoomDevice(r.get("mrId"), "", r.get("cameraId", ""), "", "4", "0",
                    r.get("cameraName", ""), r.get("securityCode", ""))));
        });
        b.register("api/device/delMeetRoomDevice", r -> {
            Map<String, String> d = find(roomDevices, "dbiId", r.get("dbiId"));
            if (d == null) {
                return reply(2025, "设备不存在", null);
            }
            roomDevices.remove(d);
            return ok(null);
        });
        b.register("api/device/updMeetRoomDevice", r -> {
            Map<String, String> d = find(roomDevices, "dbiId", r.get("dbiId"));
            if (d == null) {
                return reply(2025, "设备不存在", null);
            }
            d.put("dbiNickname", r.get("dbiNickname", ""));
            return ok(null);
        });
        b.register("api/camera/lcOpenToken", r -> ok(row("lc_token", lcOpenToken)));
        b.register("api/camera/gainAllCamera", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> d : roomDevices) {
                if ("4".equals(d.get("dbiType")) || "5".equals(d.get("dbiType")) || "6".equals(d.get("dbiType"))) {
                    Map<String, String> m = deviceView(d);
                    m.put("dbiMr", d.get("mrId"));
                    out.add(m);
                }
            }
            return ok(out);
        });
        // air guards (2562) and air boxes (5000)
        b.register("api/airguards/getAirGuardsValues", r -> {
            Map<String, String> v = readings(r.get("dbiLongAddress"));
            if (v == null) {
                return reply(2025, "设备不存在", null);
            }
            return ok(row("agcdTemp", v.get("temp"), "agcdHum", v.get("hum"), "agcdPm25", v.get("pm25"),
                    "agcdFormaldehyde", v.get("ch2o")));
        });
        b.register("device/device_details.do", r -> {
            Map<String, String> v = airValues.get(r.get("device_id", ""));   // what the air box last reported
            if (v == null) {
                return reply(2025, "设备不存在", null);
            }
            return ok(row("temp", v.get("temp"), "humidity", v.get("hum"), "pm25", v.get("pm25"),
                    "pm10", v.get("pm10"), "ch2o", v.get("ch2o")));
        });
        b.register("api/airguards/getAirGuardsLinkageData", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> l : airGuardLinkages) {
                if (l.get("dbiLongAddress").equals(r.get("dbiLongAddress"))) {
                    Map<String, String> m = new LinkedHashMap<>(l);
                    m.remove("dbiLongAddress");
                    String[] scene = sceneOf(l.get("giCode"), l.get("smPosition"));
                    m.put("smIco", scene[0]);
                    m.put("smName", scene[1]);
                    out.add(m);
                }
            }
            return ok(out);
        });
        b.register("api/airguards/setAirGuardsLinkageData", r -> {
            airGuardLinkages.add(row("aglId", newId(), "dbiLongAddress", r.get("dbiLongAddress", ""),
                    "giCode", r.get("giCode", ""), "smPosition", r.get("smPosition", ""),
                    "smName", "", "smIco", "", "aglLinkageType", r.get("aglLinkageType", ""),
                    "aglLinkageValue", r.get("aglLinkageValue", ""), "aglLinkageCondition", r.get("aglLinkageCondition", "")));
            return ok(null);
        });
        b.register("api/airguards/updAirGuardsLinkageData", r -> {
            Map<String, String> l = find(airGuardLinkages, "aglId", r.get("aglId"));
            if (l == null) {
                return reply(2037, "空气卫士联动不存在", null);
            }
            for (String k : new String[]{"giCode", "smPosition", "aglLinkageType", "aglLinkageValue", "aglLinkageCondition"}) {
                l.put(k, r.get(k, ""));
            }
            return ok(null);
        });
        b.register("api/airguards/delAirGuardsLinkageData", r -> {
            Map<String, String> l = find(airGuardLinkages, "aglId", r.get("aglId"));
            if (l == null) {
                return reply(2037, "空气卫士联动不存在", null);
            }
            airGuardLinkages.remove(l);
            return ok(null);
        });
        // infrared remotes and scenes
        b.register("api/infrared/createTelecontrol", r -> {
            Map<String, String> t = row("itId", newId(), "dbiLongAddress", r.get("dbiLongAddress", ""),
                    "itType", r.get("itType", ""), "itName", r.get("itName", ""), "itBrand", r.get("itBrand", ""),
                    "itCodePack", r.get("itCodePack", ""));
            telecontrols.add(t);
            return ok(row("id", t.get("itId"), "teleController", t.get("itCodePack"), "name", t.get("itName"),
                    "brand", t.get("itBrand"), "type", t.get("itType")));
        });
        b.register("api/infrared/readTelecontrol", r -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> t : telecontrols) {
                if (t.get("dbiLongAddress").equals(r.get("dbiLongAddress"))) {
                    out.add(t);
                }
            }
            return ok(out);
        });
        b.register("api/infrared/deleteTelecontrol.do", r -> {
            Map<String, String> t = find(telecontrols, "itId", r.get("itId"));
            if (t == null) {
                return reply(2033, "遥控器不存在", null);
            }
            telecontrols.remove(t);
            return ok(null);
        });
        b.register("api/infrared/createScene", r -> {
            if (find(meetRooms, "mrId", r.get("mrId")) == null) {
                return reply(2019, "会议室不存在", null);
            }
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("smId", String.format("%010d", nextId++));
            s.put("mrId", r.get("mrId"));
            irSceneFields(s, r);
            irScenes.add(s);
            return ok(null);
        });
        b.register("api/infrared/updateScene", r -> {
            Map<String, Object> s = irScene(r.get("smId"));
            if (s == null) {
                return reply(2029, "红外情景不存在", null);
            }
            irSceneFields(s, r);
            return ok(null);
        });
        b.register("api/infrared/deleteScene", r -> {
            Map<String, Object> s = irScene(r.get("smId"));
            if (s == null) {
                return reply(2029, "红外情景不存在", null);
            }
            irScenes.remove(s);
            return ok(null);
        });
        b.register("api/infrared/action", r -> {
            Map<String, Object> s = irScene(r.get("smId"));
            if (s == null) {
                return reply(2029, "红外情景不存在", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("smIco", s.get("ico"));
            data.put("smName", s.get("name"));
            data.put("smWeek", s.get("week"));
            data.put("smTime", s.get("time"));
            List<Map<String, String>> actions = new ArrayList<>();
            for (Object o : (List<?>) s.get("actions")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> a = (Map<String, Object>) o;
                actions.add(row("smaTelecontrollerId", str(a.get("smaShortAddress")), "giCode", str(a.get("smaHiId")),
                        "smaDeviceType", str(a.get("smaDeviceType")), "smaViceType", str(a.get("smaViceType")),
                        "smaState", str(a.get("smaState")), "smaExecuteTime", str(a.get("smaExecuteTime")),
                        "smaCodePackage", str(a.get("smaCodePackage")), "smaFrequency", str(a.get("smaFrequency")),
                        "smaDeviceName", str(a.get("smaDeviceName"))));
            }
            data.put("action", actions);
            return ok(data);
        });
        // door locks
        b.register("api/doorlock/voiceNotice", r -> {
            if (!r.get("alarmPhone", "").isEmpty()) {
                alarmPhones.put(r.get("dbiLongAddress", ""), r.get("alarmPhone"));
            }
            return ok(row("alarmPhone", alarmPhones.getOrDefault(r.get("dbiLongAddress", ""), "")));
        });
        b.register("api/doorlock/fingerPrint", r -> {
            Map<String, String> names = fingerprints.computeIfAbsent(r.get("dbiLongAddress", ""), k -> new LinkedHashMap<>());
            names.put(r.get("position", ""), r.get("name", ""));
            return ok(fingerprintList(names));
        });
        b.register("api/doorlock/fingerPrintRecords", r ->
                ok(fingerprintList(fingerprints.getOrDefault(r.get("dbiLongAddress", ""), new LinkedHashMap<>()))));
        b.register("api/doorlock/historyTemporaryAccredit", r -> ok(byDate(accredits, r, "ltaTime")));
        b.register("api/doorlock/alarmRecords.do", r -> ok(byDate(alarms, r, "time")));
    }

    /** The relay server's view of the infrared scenes (frames 0xF1 / 0xF2): {smId, icon, name} of a room. */
    @Override
    public List<String[]> irScenes(String mrId) {
        List<String[]> out = new ArrayList<>();
        for (Map<String, Object> s : irScenes) {
            if (s.get("mrId").equals(mrId)) {
                out.add(new String[]{(String) s.get("smId"), str(s.get("ico")), str(s.get("name"))});
            }
        }
        return out;
    }

    /** Infrared scenes run through the relay server, by smId. */
    public final List<String> irScenesRun = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public boolean runIrScene(String smId) {
        if (irScene(smId) == null) {
            return false;
        }
        irScenesRun.add(smId);
        return true;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private Map<String, Object> irScene(String smId) {
        for (Map<String, Object> s : irScenes) {
            if (s.get("smId").equals(smId)) {
                return s;
            }
        }
        return null;
    }

    private static void irSceneFields(Map<String, Object> s, StubBackend.Request r) {
        s.put("name", r.get("name", ""));
        s.put("ico", r.get("ico", ""));
        s.put("week", r.get("week", ""));
        s.put("time", r.get("time", ""));
        Object actions = StubBackend.GSON.fromJson(r.get("actionInfo", "[]"), List.class);
        s.put("actions", actions == null ? new ArrayList<>() : actions);
    }

    private static List<Map<String, String>> fingerprintList(Map<String, String> names) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, String> e : names.entrySet()) {
            out.add(row("position", e.getKey(), "name", e.getValue()));
        }
        return out;
    }

    /** Records of one lock, newest first, one page, grouped by their date ("yyyy-MM-dd ..."). */
    private static List<Map<String, Object>> byDate(List<Map<String, String>> records, StubBackend.Request r, String timeKey) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> rec : records) {
            if (rec.get("dbiLongAddress").equals(r.get("dbiLongAddress"))) {
                mine.add(0, rec);
            }
        }
        int page = Math.max(1, r.getInt("page", 1));
        int size = Math.max(1, r.getInt("pagesize", 20));
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> group = null;
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            Map<String, String> rec = new LinkedHashMap<>(mine.get(i));
            rec.remove("dbiLongAddress");
            String date = rec.get(timeKey).split(" ")[0];
            if (group == null || !date.equals(group.get("date"))) {
                group = new LinkedHashMap<>();
                group.put("date", date);
                group.put("contents", new ArrayList<Map<String, String>>());
                out.add(group);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, String>> contents = (List<Map<String, String>>) group.get("contents");
            contents.add(rec);
        }
        return out;
    }

    // ---------------------------------------------------------------- family API: users

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private User newUser(String phone, String pwd) {
        User u = new User();
        u.id = newId();
        u.phone = phone;
        u.pwd = pwd;
        u.nick = phone;
        if (defaultHead == null) {
            defaultHead = backend.store("head.png", Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        u.head = defaultHead;
        Family f = newFamily(u, "我的家");
        u.familyId = f.id;
        users.put(u.id, u);
        return u;
    }

    private Family newFamily(User admin, String name) {
        Family f = new Family();
        f.id = newId();
        f.name = name;
        f.head = "";
        f.admin = admin.phone;
        f.members.add(admin.id);
        f.memberNames.put(admin.id, admin.nick);
        f.ezToken = token();
        f.lcToken = token();
        f.floors.add(row("floor_id", newId(), "floor_name", "1楼"));
        families.put(f.id, f);
        return f;
    }

    private void signIn(User u) {
        u.access = token();
        u.refresh = token();
    }

    private Map<String, Object> loginData(User u) {
        Family f = families.get(u.familyId);
        Map<String, String> m = row("id", u.id, "access", u.access, "refresh", u.refresh,
                "current_family_id", u.familyId, "current_family_admin", f == null ? "" : f.admin,
                "current_family_data_version", f == null ? "" : String.valueOf(f.version),
                "ez_token", f == null ? "" : f.ezToken, "lc_token", f == null ? "" : f.lcToken);
        return okEnc(m);
    }

    private boolean checkSms(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent != null && sent.equals(code)) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    /** The feedback sent so far. */
    public List<Map<String, String>> feedbacks() {
        return feedbacks;
    }

    /** The SMS code last "sent" to a phone (the stand-in sends none; it prints it and keeps it here). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private void userApi(StubBackend b) {
        b.register("api/user/vcode.do", r -> {
            String tel = f(r, "tel");
            if (tel.isEmpty()) {
                return reply(2016, "参数不能为空", null);
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(tel, code);
            System.out.println("[nulle stand-in] SMS code for " + tel + ": " + code);
            return ok(null);
        });
        b.register("api/user/regist.do", r -> {
            String phone = f(r, "userPhone");
            if (byPhone(phone) != null) {
                return fail("用户已存在");
            }
            if (!checkSms(phone, f(r, "code"))) {
                return fail("验证码错误");
            }
            User u = newUser(phone, f(r, "userPass"));
            u.cid = f(r, "cId");
            signIn(u);
            return loginData(u);
        });
        b.register("api/user/login.do", r -> {
            User u = byPhone(f(r, "userPhone"));
            if (u == null || !u.pwd.equals(f(r, "userPass"))) {
                return reply(2017, "账号或密码错误", null);
            }
            u.cid = f(r, "cid");
            signIn(u);
            return loginData(u);
        });
        b.register("api/user/find_pwd.do", r -> {
            User u = byPhone(f(r, "tel"));
            if (u == null) {
                return reply(2039, "用户不存在", null);
            }
            if (!checkSms(u.phone, f(r, "code"))) {
                return fail("验证码错误");
            }
            u.pwd = f(r, "pwd");
            signIn(u);
            return loginData(u);
        });
        b.register("api/user/refresh.do", r -> {
            User u = users.get(dec(r.header("code")));
            if (u == null || u.refresh == null || !u.refresh.equals(f(r, "refresh_token"))) {
                return reply(-3, "登录已失效", null);
            }
            signIn(u);
            return okEnc(row("access", u.access, "refresh", u.refresh));
        });
        b.register("api/user/pwd.do", authed((r, u) -> {
            if (!u.pwd.equals(f(r, "opwd"))) {
                return reply(2017, "账号或密码错误", null);
            }
            u.pwd = f(r, "npwd");
            return loginData(u);
        }));
        b.register("api/user/info.do", authed((r, u) ->
                okEnc(row("sign", u.sign, "sex", u.sex, "nick", u.nick, "phone", u.phone, "head", u.head))));
        b.register("api/user/update.do", authed((r, u) -> {
            if (r.params.containsKey("cId")) {
                u.cid = f(r, "cId");
            }
            if (r.params.containsKey("nick")) {
                u.nick = f(r, "nick");
                u.sex = f(r, "sex");
                u.sign = f(r, "sign");
            }
            return ok(null);
        }));
        b.register("api/user/loginByThridPart.do", r -> {
            String uid = f(r, "uId");
            User u = null;
            for (User x : users.values()) {
                if (uid.equals(x.thirdId)) {
                    u = x;
                }
            }
            if (u == null || u.phone == null) {
                return okEnc(row("status", "0"));
            }
            signIn(u);
            Family fam = families.get(u.familyId);
            return okEnc(row("status", "1", "id", u.id, "access", u.access, "refresh", u.refresh,
                    "current_family_id", u.familyId, "current_family_data_version", String.valueOf(fam.version),
                    "ez_token", fam.ezToken));
        });
        b.register("api/user/bind_mobile.do", r -> {
            String phone = f(r, "tel");
            User u = byPhone(phone);
            if (u == null) {
                u = newUser(phone, f(r, "pwd"));
            } else if (!u.pwd.equals(f(r, "pwd"))) {
                return reply(2017, "账号或密码错误", null);
            }
            u.thirdId = f(r, "uId");
            signIn(u);
            Family fam = families.get(u.familyId);
            return okEnc(row("id", u.id, "access", u.access, "refresh", u.refresh, "current_family_id", u.familyId,
                    "current_family_data_version", String.valueOf(fam.version), "ez_token", fam.ezToken));
        });
        b.register("api/user/watchOAuth.do", authed((r, u) -> ok(null)));
        b.register("api/feed/commit.do", authed((r, u) -> {
            if (f(r, "content").isEmpty()) {
                return reply(2016, "参数不能为空", null);
            }
            feedbacks.add(row("user_id", u.id, "type", f(r, "type"), "content", f(r, "content"), "radio", f(r, "radio")));
            return ok(null);
        }));
    }

    // ---------------------------------------------------------------- family API: families, rooms, devices

    private Family familyOf(StubBackend.Request r, User u, String field) {
        Family f = families.get(f(r, field));
        return f != null && f.members.contains(u.id) ? f : null;
    }

    private static Map<String, Object> noFamily() {
        return fail("家庭不存在");
    }

    /** A write made from an older copy of the family's data is refused with 10010 (the app then syncs). */
    private static boolean stale(StubBackend.Request r, Family f) {
        return !String.valueOf(f.version).equals(f(r, "data_version"));
    }

    private static Map<String, Object> staleReply() {
        return reply(10010, "数据版本已更新", null);
    }

    private Map<String, Object> versioned(Family f, Map<String, String> data) {
        f.version++;
        data.put("data_version", String.valueOf(f.version));
        return okEnc(data);
    }

    /** The full tree of a family, as update_data_version.do sends it. */
    private Map<String, Object> fullData(Family f) {
        List<Map<String, Object>> floors = new ArrayList<>();
        for (Map<String, String> fl : f.floors) {
            Map<String, Object> floor = new LinkedHashMap<>();
            floor.put("floor_id", fl.get("floor_id"));
            floor.put("floor_name", fl.get("floor_name"));
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map<String, String> ro : f.rooms) {
                if (ro.get("floor_id").equals(fl.get("floor_id"))) {
                    Map<String, Object> room = new LinkedHashMap<>(ro);
                    List<Map<String, String>> devices = new ArrayList<>();
                    for (Map<String, String> d : f.devices) {
                        if (ro.get("room_id").equals(d.get("room_id"))) {
                            Map<String, String> dv = new LinkedHashMap<>(d);
                            dv.remove("room_id");
                            devices.add(dv);
                        }
                    }
                    room.put("deviceInfo", devices);
                    rooms.add(room);
                }
            }
            floor.put("roomInfo", rooms);
            floors.add(floor);
        }
        Map<String, Object> m = ok(encAll(floors));
        m.put("msg", f.hosts);
        m.put("family_data_version", enc(String.valueOf(f.version)));
        return m;
    }

    private void familyApi(StubBackend b) {
        // this reply's msg is the list of gateways, so its errors carry an empty list there too
        StubBackend.Endpoint sync = authed((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            return f == null ? noFamily() : fullData(f);
        });
        b.register("api/user/update_data_version.do", r -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) sync.handle(r);
            if (!(m.get("msg") instanceof List)) {
                m.put("msg", new ArrayList<>());
            }
            return m;
        });
        b.register("api/floor_room/family_floor_room_device.do", authed((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            if (f == null) {
                return noFamily();
            }
            return String.valueOf(f.version).equals(f(r, "data_version")) ? ok(null) : reply(10010, "数据版本已更新", null);
        }));
        b.register("api/family/get_family_member.do", authed((r, u) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Family f : families.values()) {
                if (!f.members.contains(u.id)) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("family_id", f.id);
                m.put("family_nickname", f.name);
                m.put("family_head", f.head);
                m.put("family_admin", f.admin);
                m.put("family_data_version", String.valueOf(f.version));
                m.put("family_whether_operation", f.admin.equals(u.phone) ? "0" : "1");
                List<Map<String, String>> members = new ArrayList<>();
                for (String id : f.members) {
                    User x = users.get(id);
                    members.add(row("family_id", f.id, "member_id", id, "member_nickname", f.memberNames.get(id),
                            "member_head", x == null ? "" : x.head));
                }
                m.put("memberInfo", members);
                out.add(m);
            }
            return okEnc(out);
        }));
        b.register("api/family/create_family.do", authed((r, u) -> {
            Family f = newFamily(u, f(r, "nickname"));
            f.head = f(r, "head");
            return okEnc(row("family_id", f.id));
        }));
        b.register("api/family/upd_family.do", authed((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            if (f == null) {
                return noFamily();
            }
            f.name = f(r, "nickname");
            f.head = f(r, "head");
            return ok(null);
        }));
        b.register("api/family/del_family.do", authed((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            if (f == null || !f.admin.equals(u.phone)) {
                return noFamily();
            }
            families.remove(f.id);
            return ok(null);
        }));
        b.register("api/family/in_family.do", authed((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            if (f == null) {
                return noFamily();
            }
            u.familyId = f.id;
            return okEnc(row("ez_token", f.ezToken, "lc_token", f.lcToken));
        }));
        b.register("api/family/verify_user.do", authed((r, u) -> {
            User x = byPhone(f(r, "memberphone"));
            return x == null ? reply(2039, "用户不存在", null) : okEnc(row("nickname", x.nick, "head", x.head));
        }));
        b.register("api/family/calling_card_verify_user.do", authed((r, u) -> {
            User x = users.get(f(r, "card"));
            return x == null ? reply(2039, "用户不存在", null)
                    : okEnc(row("phone", x.phone, "nickname", x.nick, "head", x.head));
        }));
        b.register("api/family/invitation_family_member.do", authed((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            User x = byPhone(f(r, "memberphone"));
            if (f == null) {
                return noFamily();
            }
            if (x == null) {
                return reply(2039, "用户不存在", null);
            }
            if (!f.members.contains(x.id)) {
                f.members.add(x.id);
            }
            f.memberNames.put(x.id, f(r, "nickname"));
            message(x, "家庭邀请", u.nick + "邀请您加入家庭" + f.name);
            return ok(null);
        }));
        b.register("api/family/upd_family_member.do", authed((r, u) -> {
            for (Family f : families.values()) {
                if (f.members.contains(u.id) && f.members.contains(f(r, "member_id"))) {
                    f.memberNames.put(f(r, "member_id"), f(r, "nickname"));
                    return ok(null);
                }
            }
            return reply(2039, "用户不存在", null);
        }));
        b.register("api/family/del_family_member.do", authed((r, u) -> {
            for (Family f : families.values()) {
                if (f.admin.equals(u.phone) && f.members.remove(f(r, "member_id"))) {
                    f.memberNames.remove(f(r, "member_id"));
                    return ok(null);
                }
            }
            return reply(2039, "用户不存在", null);
        }));
        b.register("api/floor_room/add_floor.do", write((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            if (f == null) {
                return noFamily();
            }
            Map<String, String> fl = row("floor_id", newId(), "floor_name", f(r, "floor_name"));
            f.floors.add(fl);
            return versioned(f, new LinkedHashMap<>(fl));
        }));
        b.register("api/floor_room/upd_floor.do", write((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            Map<String, String> fl = f == null ? null : find(f.floors, "floor_id", f(r, "floor_id"));
            if (fl == null) {
                return noFamily();
            }
            fl.put("floor_name", f(r, "floor_name"));
            return versioned(f, new LinkedHashMap<>(fl));
        }));
        b.register("api/floor_room/del_floor.do", write((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            Map<String, String> fl = f == null ? null : find(f.floors, "floor_id", f(r, "floor_id"));
            if (fl == null) {
                return noFamily();
            }
            f.floors.remove(fl);
            f.rooms.removeIf(ro -> ro.get("floor_id").equals(fl.get("floor_id")));
            return versioned(f, new LinkedHashMap<>());
        }));
        b.register("api/floor_room/add_room.do", write((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            if (f == null) {
                return noFamily();
            }
            String floorId = f(r, "floor_id");
            if (find(f.floors, "floor_id", floorId) == null) {
                return fail("楼层不存在");
            }
            Map<String, String> ro = row("floor_id", floorId, "room_id", newId(), "room_name", f(r, "room_name"),
                    "room_ico", f(r, "room_ico"));
            f.rooms.add(ro);
            return versioned(f, row("room_id", ro.get("room_id"), "room_name", ro.get("room_name"), "room_ico", ro.get("room_ico")));
        }));
        b.register("api/floor_room/upd_room.do", write((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            Map<String, String> ro = f == null ? null : find(f.rooms, "room_id", f(r, "room_id"));
            if (ro == null) {
                return noFamily();
            }
            ro.put("room_name", f(r, "room_name"));
            ro.put("room_ico", f(r, "room_ico"));
            return versioned(f, row("room_name", ro.get("room_name"), "room_ico", ro.get("room_ico")));
        }));
        b.register("api/floor_room/del_room.do", write((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            Map<String, String> ro = f == null ? null : find(f.rooms, "room_id", f(r, "room_id"));
            if (ro == null) {
                return noFamily();
            }
            f.rooms.remove(ro);
            return versioned(f, new LinkedHashMap<>());
        }));
    }

    private Map<String, String> familyDevice(Family f, String id) {
        return find(f.devices, "device_id", id);
    }

    private void deviceApi(StubBackend b) {
        b.register("api/host_device/add_host.do", write((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            if (f == null) {
                return noFamily();
            }
            f.hosts.add(row("host_id", newId(), "host_code", f(r, "code"), "host_name", f(r, "name"), "host_type", "0"));
            return versioned(f, new LinkedHashMap<>());
        }));
        b.register("api/host_device/upd_host.do", write((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            Map<String, String> h = f == null ? null : find(f.hosts, "host_id", f(r, "host_id"));
            if (h == null) {
                return reply(2026, "绑定的网关不存在", null);
            }
            h.put("host_name", f(r, "name"));
            return versioned(f, new LinkedHashMap<>());
        }));
        b.register("api/host_device/del_host.do", write((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            Map<String, String> h = f == null ? null : find(f.hosts, "host_id", f(r, "host_id"));
            if (h == null) {
                return reply(2026, "绑定的网关不存在", null);
            }
            f.hosts.remove(h);
            f.devices.removeIf(d -> h.get("host_code").equals(d.get("host_code")));
            return versioned(f, new LinkedHashMap<>());
        }));
        b.register("api/host_device/classified_as_room.do", write((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            if (f == null) {
                return noFamily();
            }
            Map<String, String> d = row("device_id", newId(), "host_code", f(r, "host_code"),
                    "device_address", f(r, "device_address"), "short_address", f(r, "short_address"),
                    "device_type", f(r, "device_type"), "device_small_type", f(r, "device_small_type"),
                    "nickname", f(r, "device_name"), "camera_pwd", "", "room_id", f(r, "room_id"));
            f.devices.add(d);
            Map<String, String> out = new LinkedHashMap<>(d);
            out.remove("room_id");
            return versioned(f, out);
        }));
        b.register("api/camera/add_camera.do", write((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            if (f == null) {
                return noFamily();
            }
            Map<String, String> d = row("device_id", newId(), "host_code", "", "device_address", f(r, "device_address"),
                    "short_address", "", "device_type", f(r, "type"), "device_small_type", "0",
                    "nickname", f(r, "device_name"), "camera_pwd", f(r, "camera_pwd"), "room_id", f(r, "room_id"));
            f.devices.add(d);
            Map<String, String> out = new LinkedHashMap<>(d);
            out.remove("room_id");
            out.remove("short_address");
            out.remove("device_small_type");
            return versioned(f, out);
        }));
        b.register("api/host_device/upd_device.do", write((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            Map<String, String> d = f == null ? null : familyDevice(f, f(r, "device_id"));
            // the security list renames meeting-room devices through this call, by their dbiId and without a family
            Map<String, String> roomDevice = f == null ? find(roomDevices, "dbiId", f(r, "device_id")) : null;
            if (roomDevice != null) {
                roomDevice.put("dbiNickname", f(r, "device_name"));
                return okEnc(row("data_version", "0"));
            }
            if (d == null) {
                return reply(2025, "设备不存在", null);
            }
            d.put("nickname", f(r, "device_name"));
            return versioned(f, new LinkedHashMap<>());
        }));
        b.register("api/host_device/del_device.do", write((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            Map<String, String> d = f == null ? null : familyDevice(f, f(r, "device_id"));
            if (d == null) {
                return reply(2025, "设备不存在", null);
            }
            f.devices.remove(d);
            return versioned(f, new LinkedHashMap<>());
        }));
        b.register("api/host_device/deviceExchangeRoom.do", authed((r, u) -> {
            for (Family f : families.values()) {
                Map<String, String> d = f.members.contains(u.id) ? familyDevice(f, f(r, "deviceId")) : null;
                if (d != null && find(f.rooms, "room_id", f(r, "roomId")) != null) {
                    d.put("room_id", f(r, "roomId"));
                    f.version++;
                    return ok(null);
                }
            }
            return reply(2025, "设备不存在", null);
        }));
        b.register("api/host_device/timing.do", authed((r, u) -> ok(null)));
        b.register("api/lock/temporaryAccredit.do", authed((r, u) -> {
            String pwd = String.format("%06d", random.nextInt(1000000));
            accredits.add(row("dbiLongAddress", f(r, "lockAddress"),
                    "ltaTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()),
                    "ltaStartingTime", f(r, "startingTime"), "ltaValidTime", f(r, "validTime"), "ltaAccreditPwd", pwd));
            return okEnc(row("pwd", pwd));
        }));
        // camera cloud tokens of a family
        b.register("api/camera/gain_ez_lc_token.do", authed((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            return f == null ? noFamily() : okEnc(row("ez_token", f.ezToken, "lc_token", f.lcToken));
        }));
        b.register("api/camera/gain_ez_token.do", authed((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            if (f != null && !f.ezOpen) {
                return reply(10015, "未开通萤石服务", null);
            }
            return f == null ? noFamily() : okEnc(row("ez_token", f.ezToken));
        }));
        b.register("api/camera/gain_lcopen_token.do", authed((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            return f == null ? noFamily() : okEnc(row("lc_token", f.lcToken));
        }));
        StubBackend.Endpoint sms = authed((r, u) -> {
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(u.phone, code);
            System.out.println("[nulle stand-in] SMS code for " + u.phone + ": " + code);
            return ok(null);
        });
        b.register("api/camera/sms_code.do", sms);
        b.register("api/camera/sms_lcopen_code.do", sms);
        b.register("api/camera/open_ez_service.do", authed((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            if (f == null) {
                return noFamily();
            }
            if (!checkSms(u.phone, f(r, "code"))) {
                return fail("验证码错误");
            }
            f.ezOpen = true;
            return okEnc(row("ez_token", f.ezToken));
        }));
        b.register("api/camera/open_lc_service.do", authed((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            if (f == null) {
                return noFamily();
            }
            if (!checkSms(u.phone, f(r, "code"))) {
                return fail("验证码错误");
            }
            f.lcOpen = true;
            return okEnc(row("lc_token", f.lcToken));
        }));
        // air-box linkages of the family API (airDeviceCode = the air box's address)
        StubBackend.Endpoint gain = authed((r, u) -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> l : airLinkages) {
                if (l.get("al_device_code").equals(f(r, "airDeviceCode"))) {
                    Map<String, String> m = new LinkedHashMap<>(l);
                    m.remove("al_device_code");
                    String[] scene = sceneOf(l.get("al_host_code"), l.get("al_road"));
                    m.put("al_scene_mode_ico", scene[0]);
                    m.put("al_scene_mode_name", scene[1]);
                    out.add(m);
                }
            }
            return okEnc(out);
        });
        b.register("api/airlinkage/gainAirLinkage.do", gain);
        b.register("api/airlinkage/addAirLinkage.do", authed((r, u) -> {
            airLinkages.add(row("al_id", newId(), "al_device_code", f(r, "airDeviceCode"), "al_host_code", f(r, "airHostCode"),
                    "al_road", f(r, "airRoad"), "al_param_key", f(r, "airParamKey"), "al_condition", f(r, "airCondition"),
                    "al_param_value", f(r, "airParamValue"), "al_scene_mode_name", "", "al_scene_mode_ico", ""));
            return ok(null);
        }));
        b.register("api/airlinkage/editAirLinkage.do", authed((r, u) -> {
            Map<String, String> l = find(airLinkages, "al_id", f(r, "airId"));
            if (l == null) {
                return reply(2037, "空气卫士联动不存在", null);
            }
            l.put("al_host_code", f(r, "airHostCode"));
            l.put("al_road", f(r, "airRoad"));
            l.put("al_param_key", f(r, "airParamKey"));
            l.put("al_condition", f(r, "airCondition"));
            l.put("al_param_value", f(r, "airParamValue"));
            return ok(null);
        }));
        b.register("api/airlinkage/deleteAirLinkage.do", authed((r, u) -> {
            Map<String, String> l = find(airLinkages, "al_id", f(r, "airId"));
            if (l == null) {
                return reply(2037, "空气卫士联动不存在", null);
            }
            airLinkages.remove(l);
            return ok(null);
        }));
    }
    // ---------------------------------------------------------------- family API: user page

    private void message(User to, String title, String content) {
        to.messages.add(row("message_id", newId(), "title", title, "content", content,
                "time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()), "read", "0"));
    }

    private void userPageApi(StubBackend b) {
        // the family's gateways with the number of devices on each
        b.register("api/host_device/get_host_bind_list.do", authed((r, u) -> {
            Family f = familyOf(r, u, "family_id");
            if (f == null) {
                return noFamily();
            }
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> h : f.hosts) {
                int count = 0;
                for (Map<String, String> d : f.devices) {
                    if (h.get("host_code").equals(d.get("host_code"))) {
                        count++;
                    }
                }
                out.add(row("bind_id", h.get("host_id"), "host_id", h.get("host_id"), "host_name", h.get("host_name"),
                        "device_count", String.valueOf(count)));
            }
            return okEnc(out);
        }));
        // a family avatar: stored, its address answered (encrypted) for create/upd_family
        b.register("api/family/family_header.do", authed((r, u) -> {
            for (StubBackend.Upload file : r.files) {
                if ("fileupload".equals(file.field) && file.size > 0) {
                    return okEnc(row("head", file.url));
                }
            }
            return reply(2016, "参数不能为空", null);
        }));
        // the user's messages, newest first, one page; the page read is marked read
        b.register("api/message/list.do", authed((r, u) -> {
            int page = Math.max(1, parseInt(f(r, "page"), 1));
            int size = Math.max(1, parseInt(f(r, "pagesize"), 20));
            List<Map<String, String>> out = new ArrayList<>();
            for (int i = u.messages.size() - 1 - (page - 1) * size; i >= 0 && out.size() < size; i--) {
                Map<String, String> m = u.messages.get(i);
                m.put("read", "1");
                out.add(row("message_id", m.get("message_id"), "title", m.get("title"), "content", m.get("content"),
                        "time", m.get("time")));
            }
            return okEnc(out);
        }));
        b.register("api/message/gainUnReadCount.do", authed((r, u) -> {
            int count = 0;
            for (Map<String, String> m : u.messages) {
                if ("0".equals(m.get("read"))) {
                    count++;
                }
            }
            return okEnc(row("count", String.valueOf(count)));
        }));
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
