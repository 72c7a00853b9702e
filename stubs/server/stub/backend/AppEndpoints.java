// Stand-in (stubs/): the app's own endpoints of the campus backend (attendance, leave approvals,
// news, notices, feedback, profile, push id, notice wall, official documents, weather) with their
// state kept in memory. Registered under "api/" (the app's BASE_URL = ROOT_URL + "api/"); static
// pages under ROOT_URL; the weather lookup under "v3/weather/weatherInfo".
package stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps the campus app's users, attendance records, leave requests, news, notices, feedback and
 * notice-wall entries in memory, and answers the app's routes from that state. register builds one
 * instance with seeded data and binds each route to a handler. Handlers that read or change the
 * shared lists run synchronized on the instance. The weather route returns a made-up forecast that
 * is fixed for a given city and day.
 */
public final class AppEndpoints {

    /** A user of the app as the backend knows it. */
    public static final class User {
        public final String userId;
        public String userName;
        public String tel;
        public String avatar = "";
        /** "1": sign in / sign out; "2": morning and afternoon sign-in. */
        public final String userType;
        /** The unit whose area counts as "inside" for the position check (index into UNITS). */
        public final int unit;
        public String cid;
        public boolean loggedIn = true;
        // today's attendance
        public String todaySignTime = "";
        public String todayBackTime = "";
        public String morningTime = "";
        public String afternoonTime = "";

        User(String userId, String userName, String tel, String userType, int unit) {
            this.userId = userId;
            this.userName = userName;
            this.tel = tel;
            this.userType = userType;
            this.unit = unit;
        }

        /** "0" not signed in, "1" signed in, "2" signed out. */
        String todayStatue() {
            if (!todayBackTime.isEmpty()) {
                return "2";
            }
            return todaySignTime.isEmpty() ? "0" : "1";
        }
    }

    /** One attendance record (user/signByType or user/signByTypeAndScan). */
    public static final class SignRecord {
        public String userId;
        public String kind;
        public String place;
        public String job;
        public String business;
        public String longitude;
        public String latitude;
        public String qrcode;
        public String time;
        public final List<String> pictures = new ArrayList<>();
    }

    /** A leave request as the screens read it (every field a string). */
    public static final class Leave {
        public String laId;
        public String laApplyText;
        public String laReplyText;
        public String laStatue = "0";
        public String studentName;
        public String clazzName;
        public String strStartTime;
        public String strEndTime;
        transient String teacherId;
        transient String replyId;
    }

    public static final class News {
        public String id;
        public String title;
        public String link;
        public String content;
        public String time;
        transient boolean carousel;
    }

    public static final class Notice {
        public String title;
        public String content;
        public String time;
        transient String userId;
    }

    /** Unit areas: centre latitude, longitude; a point within RADIUS_M metres is inside. */
    public static final double[][] UNITS = {{39.908722, 116.397499}, {31.230416, 121.473701}, {23.129110, 113.264385}};
    public static final double RADIUS_M = 500;
    /** The QR codes put up at the units' sign-in points. */
    public static final String[] UNIT_QR_CODES = {"SIGN-UNIT-0", "SIGN-UNIT-1", "SIGN-UNIT-2"};
    public static final String DOC_STUDY = "6678a55ec4904f71a9f801a995e18244";
    public static final String DOC_DORM = "c2541af169694749ae3db68d42899cfc";

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<SignRecord> signs = new ArrayList<>();
    public final List<Leave> leaves = new ArrayList<>();
    public final List<News> news = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<String[]> feedback = new ArrayList<>();
    /** Notice wall entries: {title, content, time}. */
    public final List<String[]> wall = new ArrayList<>();
    private int nextLeaveId = 1;

    private AppEndpoints() {
        addUser(new User("1001", "张老师", "13800000001", "1", 0));
        addUser(new User("1002", "李老师", "13800000002", "2", 1));
        addLeave("1001", "王小明", "一年级(1)班", "2026-12-17 08:00", "2026-12-17 17:00", "发烧请假一天");
        addLeave("1001", "赵小红", "一年级(1)班", "2026-12-18 08:00", "2026-12-19 17:00", "家中有事");
        addLeave("1002", "孙小刚", "二年级(3)班", "2026-12-18 08:00", "2026-12-18 12:00", "看牙医");
        for (int i = 1; i <= 25; i++) {
            News n = new News();
            n.id = String.valueOf(i);
            n.title = "校园资讯 " + i;
            n.content = "第" + i + "条资讯的正文。";
            n.time = "2026-12-" + String.format(Locale.US, "%02d", 1 + (i % 15));
            n.carousel = i <= 3;
            news.add(n);
        }
        addNotice("1001", "期末考试安排", "期末考试于下周一开始，请各位老师做好监考准备。");
        addNotice("1001", "教工体检通知", "本周五上午在校医院进行年度体检。");
        addNotice("1002", "教研活动", "周三下午教研活动照常进行。");
        wall.add(new String[]{"欢迎使用公告栏", "发布的公告会显示在这里。", now()});
    }

    public static AppEndpoints register(StubBackend b) {
        AppEndpoints s = new AppEndpoints();
        b.register("api/user/signStatue", s::signStatue);
        b.register("api/user/checkPosition", s::checkPosition);
        b.register("api/user/signByType", r -> s.signByType(b, r));
        b.register("api/user/signByTypeAndScan", s::signByTypeAndScan);
        b.register("api/apply/getUnReplyedRecord", r -> s.leaves(r, false));
        b.register("api/apply/getReplyedRecord", r -> s.leaves(r, true));
        b.register("api/apply/updApplication", s::updApplication);
        b.register("api/apply/isUnReplyedRecord", s::isUnReplyed);
        b.register("api/news/getCarouselList", r -> s.carousel(b));
        b.register("api/news/getNewslList", r -> s.newsPage(b, r));
        b.register("api/news/detail", s::newsDetail);
        b.register("api/notice/msg", s::noticeMsg);
        b.register("api/notice/winList", r -> s.winList());
        b.register("api/notice/publish", s::publish);
        b.register("api/feed/commit", s::feedCommit);
        b.register("api/user/logout", s::logout);
        b.register("api/user/info", s::info);
        b.register("api/user/upduserinfo", s::updUserInfo);
        b.register("api/user/updCid", s::updCid);
        b.register("static/file/word/" + DOC_STUDY + ".html", r -> page("学习方案指导", "<p>本学期学习方案与指导意见。</p>"));
        b.register("static/file/word/" + DOC_DORM + ".html", r -> page("教工宿舍", "<p>教工宿舍分配与管理办法。</p>"));
        b.register("v3/weather/weatherInfo", s::weather);
        return s;
    }

    private void addUser(User u) {
        users.put(u.userId, u);
    }

    public synchronized Leave addLeave(String teacherId, String student, String clazz, String start, String end, String text) {
        Leave l = new Leave();
        l.laId = String.valueOf(nextLeaveId++);
        l.teacherId = teacherId;
        l.studentName = student;
        l.clazzName = clazz;
        l.strStartTime = start;
        l.strEndTime = end;
        l.laApplyText = text;
        l.laReplyText = "";
        leaves.add(l);
        return l;
    }

    private void addNotice(String userId, String title, String content) {
        Notice n = new Notice();
        n.userId = userId;
        n.title = title;
        n.content = content;
        n.time = now();
        notices.add(n);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private static String clock() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }

    private User user(StubBackend.Request r) {
        String id = r.get("userId");
        if (id == null || id.isEmpty()) {
            id = r.header("Token");
        }
        return id == null ? null : users.get(id);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- attendance

    private synchronized Object signStatue(StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return StubBackend.fail("用户不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userType", u.userType);
        d.put("morning", u.morningTime.isEmpty() ? "0" : "1");
        d.put("morningTime", u.morningTime);
        d.put("afternoon", u.afternoonTime.isEmpty() ? "0" : "1");
        d.put("afternoonTime", u.afternoonTime);
        d.put("todayStatue", u.todayStatue());
        d.put("todaySignTime", u.todaySignTime);
        d.put("todayBackTime", u.todayBackTime);
        return StubBackend.ok(d);
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Object checkPosition(StubBackend.Request r) {
        double lon;
        double lat;
        try {
            lon = Double.parseDouble(r.get("longitude"));
            lat = Double.parseDouble(r.get("latitude"));
        } catch (RuntimeException e) {
            return StubBackend.fail("位置参数错误");
        }
        User u = user(r);
        boolean inside = false;
        for (int i = 0; i < UNITS.length; i++) {
            if ((u == null || u.unit == i) && distance(lat, lon, UNITS[i][0], UNITS[i][1]) <= RADIUS_M) {
                inside = true;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("status", inside ? "1" : "0");
        return StubBackend.ok(d);
    }

    /** Records one sign of the user for today; returns the answer message. */
    private String sign(User u) {
        String t = clock();
        if ("1".equals(u.userType)) {
            if (u.todaySignTime.isEmpty()) {
                u.todaySignTime = t;
                return "签到成功";
            }
            u.todayBackTime = t;
            return "签退成功";
        }
        if (java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) < 12 && u.morningTime.isEmpty()) {
            u.morningTime = t;
        } else {
            u.afternoonTime = t;
        }
        return "签到成功";
    }

    private synchronized Object signByType(StubBackend b, StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return StubBackend.fail("用户不存在");
        }
        String job = r.get("job", "");
        if (!job.equals("0") && !job.equals("1") && !job.equals("2")) {
            return StubBackend.fail("签到类型错误");
        }
        SignRecord rec = new SignRecord();
        for (StubBackend.Upload f : r.files) {
            if ("placePic".equals(f.field)) {
                rec.pictures.add(0, f.url);
            } else if ("selfPic".equals(f.field)) {
                rec.pictures.add(f.url);
            }
        }
        if (rec.pictures.isEmpty() || r.files.stream().noneMatch(f -> "placePic".equals(f.field))) {
            return StubBackend.fail("缺少位置截图");
        }
        rec.userId = u.userId;
        rec.kind = "photo";
        rec.place = r.get("place", "");
        rec.job = job;
        rec.business = r.get("business", "0");
        rec.longitude = r.get("longitude");
        rec.latitude = r.get("latitude");
        rec.time = now();
        signs.add(rec);
        return StubBackend.reply(1, sign(u), null);
    }

    private synchronized Object signByTypeAndScan(StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return StubBackend.fail("用户不存在");
        }
        String code = r.get("qrcode", "");
        if (!code.equals(UNIT_QR_CODES[u.unit])) {
            return StubBackend.fail("无效的二维码");
        }
        SignRecord rec = new SignRecord();
        rec.userId = u.userId;
        rec.kind = "qrcode";
        rec.qrcode = code;
        rec.job = "0";
        rec.time = now();
        signs.add(rec);
        return StubBackend.reply(1, sign(u), null);
    }

    // ---- leave approvals

    private synchronized Object leaves(StubBackend.Request r, boolean replied) {
        String id = r.get("userId", "");
        List<Leave> out = new ArrayList<>();
        for (Leave l : leaves) {
            if (id.equals(l.teacherId) && replied == !"0".equals(l.laStatue)) {
                out.add(l);
            }
        }
        return StubBackend.ok(out);
    }

    private synchronized Object updApplication(StubBackend.Request r) {
        String status = r.get("laStatue", "");
        if (!status.equals("1") && !status.equals("2")) {
            return StubBackend.fail("审批状态错误");
        }
        for (Leave l : leaves) {
            if (l.laId.equals(r.get("laId"))) {
                if (!l.teacherId.equals(r.get("laReplyId"))) {
                    return StubBackend.fail("无权审批该申请");
                }
                if (!"0".equals(l.laStatue)) {
                    return StubBackend.fail("该申请已审批");
                }
                l.laStatue = status;
                l.laReplyText = r.get("laReplyText", "");
                l.replyId = r.get("laReplyId");
                return StubBackend.reply(1, "1".equals(status) ? "已同意" : "已驳回", null);
            }
        }
        return StubBackend.fail("申请不存在");
    }

    private synchronized Object isUnReplyed(StubBackend.Request r) {
        String id = r.get("userId", "");
        int n = 0;
        for (Leave l : leaves) {
            if (id.equals(l.teacherId) && "0".equals(l.laStatue)) {
                n++;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("isUnReplyed", n > 0 ? 1 : 0);
        return StubBackend.ok(d);
    }

    // ---- news and notices

    private String imageUrl(StubBackend b, News n) {
        if (n.link == null) {
            // a small PNG per news item, kept by the server
            n.link = b.store("news" + n.id + ".png", Pictures.png(0x1E88E5 + Integer.parseInt(n.id) * 0x1020));
        }
        return n.link;
    }

    private synchronized Object carousel(StubBackend b) {
        List<News> out = new ArrayList<>();
        for (News n : news) {
            if (n.carousel) {
                imageUrl(b, n);
                out.add(n);
            }
        }
        return StubBackend.ok(out);
    }

    private synchronized Object newsPage(StubBackend b, StubBackend.Request r) {
        int page = Math.max(1, r.getInt("page", 1));
        int size = Math.max(1, r.getInt("pagesize", 20));
        List<News> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < news.size() && i < page * size; i++) {
            imageUrl(b, news.get(i));
            out.add(news.get(i));
        }
        return StubBackend.ok(out);
    }

    private synchronized Object newsDetail(StubBackend.Request r) {
        for (News n : news) {
            if (n.id.equals(r.get("id"))) {
                return page(esc(n.title), "<p>" + esc(n.time) + "</p><p>" + esc(n.content) + "</p>");
            }
        }
        return page("资讯不存在", "");
    }

    private synchronized Object noticeMsg(StubBackend.Request r) {
        String id = r.get("userId", "");
        List<Notice> out = new ArrayList<>();
        for (Notice n : notices) {
            if (id.equals(n.userId)) {
                out.add(0, n);
            }
        }
        return StubBackend.ok(out);
    }

    private synchronized Object winList() {
        StringBuilder sb = new StringBuilder("<ul>");
        for (int i = wall.size() - 1; i >= 0; i--) {
            String[] w = wall.get(i);
            sb.append("<li><b>").append(esc(w[0])).append("</b> ").append(esc(w[2])).append("<br>").append(esc(w[1])).append("</li>");
        }
        return page("公告栏", sb.append("</ul>").toString());
    }

    /** GET: the publishing form; POST title + content: puts a notice on the wall. */
    private synchronized Object publish(StubBackend.Request r) {
        if ("POST".equals(r.method)) {
            String title = r.get("title", "").trim();
            String content = r.get("content", "").trim();
            if (title.isEmpty() || content.isEmpty()) {
                return page("添加公告", "<p>标题和内容不能为空</p>");
            }
            wall.add(new String[]{title, content, now()});
            return page("添加公告", "<p>发布成功</p><a href=\"winList\">返回公告栏</a>");
        }
        return page("添加公告", "<form method=\"post\" action=\"publish\">"
                + "<input name=\"title\" placeholder=\"标题\"><br><textarea name=\"content\"></textarea><br>"
                + "<button type=\"submit\">发布</button></form>");
    }

    // ---- feedback, profile, session, push id

    private synchronized Object feedCommit(StubBackend.Request r) {
        User u = user(r);
        String content = r.get("content", "");
        if (u == null) {
            return StubBackend.fail("用户不存在");
        }
        if (content.isEmpty()) {
            return StubBackend.fail("反馈内容不能为空");
        }
        feedback.add(new String[]{u.userId, content, now()});
        return StubBackend.reply(1, "提交成功", null);
    }

    private synchronized Object logout(StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return StubBackend.fail("用户不存在");
        }
        u.loggedIn = false;
        return StubBackend.reply(1, "已退出", null);
    }

    private Map<String, Object> userData(User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", u.userId);
        d.put("userName", u.userName);
        d.put("tel", u.tel);
        d.put("avatar", u.avatar);
        return d;
    }

    private synchronized Object info(StubBackend.Request r) {
        User u = user(r);
        return u == null ? StubBackend.fail("用户不存在") : StubBackend.ok(userData(u));
    }

    private synchronized Object updUserInfo(StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return StubBackend.fail("用户不存在");
        }
        String name = r.get("userName");
        if (name != null) {
            if (name.trim().isEmpty()) {
                return StubBackend.fail("姓名不能为空");
            }
            u.userName = name.trim();
        }
        for (StubBackend.Upload f : r.files) {
            if ("avatar".equals(f.field)) {
                u.avatar = f.url;
            }
        }
        return StubBackend.reply(1, "修改成功", userData(u));
    }

    private synchronized Object updCid(StubBackend.Request r) {
        User u = user(r);
        String cid = r.get("cid", "");
        if (u == null || cid.isEmpty()) {
            return StubBackend.fail("参数错误");
        }
        u.cid = cid;
        return StubBackend.reply(1, "成功", null);
    }

    // ---- weather (the map service's web API, answered here)

    private static final String[][] CAST_TEXT = {{"晴", "东"}, {"多云", "南"}, {"小雨", "北"}, {"阴", "西"}};

    /**
     * Unlike the public weather web API whose path this answers, no key parameter is read or
     * required here. Each cast also lacks the week, nightwind and nightpower fields that the
     * service returns.
     */
    private Object weather(StubBackend.Request r) {
        String city = r.get("city", "");
        Map<String, Object> out = new LinkedHashMap<>();
        if (city.isEmpty()) {
            out.put("status", "0");
            out.put("info", "INVALID_PARAMS");
            return out;
        }
        // a forecast that is the same for a city and a day, different between days
        long day = System.currentTimeMillis() / 86400000L;
        List<Map<String, Object>> casts = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            int k = (int) Math.abs((city.hashCode() + day + i) % CAST_TEXT.length);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date((day + i) * 86400000L)));
            c.put("dayweather", CAST_TEXT[k][0]);
            c.put("nightweather", CAST_TEXT[(k + 1) % CAST_TEXT.length][0]);
            c.put("daytemp", String.valueOf(10 + k * 3));
            c.put("nighttemp", String.valueOf(2 + k * 2));
            c.put("daywind", CAST_TEXT[k][1]);
            c.put("daypower", "≤3");
            casts.add(c);
        }
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("city", city);
        f.put("adcode", city);
        f.put("casts", casts);
        List<Object> forecasts = new ArrayList<>();
        forecasts.add(f);
        out.put("status", "1");
        out.put("forecasts", forecasts);
        return out;
    }

    /** Tiny one-colour PNG files for the news pictures (8x8, RGB). */
    static final class Pictures {
        static byte[] png(int rgb) {
            try {
                java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
                for (int y = 0; y < 8; y++) {
                    raw.write(0);
                    for (int x = 0; x < 8; x++) {
                        raw.write((rgb >> 16) & 0xFF);
                        raw.write((rgb >> 8) & 0xFF);
                        raw.write(rgb & 0xFF);
                    }
                }
                java.io.ByteArrayOutputStream z = new java.io.ByteArrayOutputStream();
                try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
                    d.write(raw.toByteArray());
                }
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
                java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(8).putInt(8);
                ihdr.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
                chunk(out, "IHDR", ihdr.array());
                chunk(out, "IDAT", z.toByteArray());
                chunk(out, "IEND", new byte[0]);
                return out.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
            byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
            out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
            out.write(t);
            out.write(data);
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(t);
            crc.update(data);
            out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
        }
    }
}
