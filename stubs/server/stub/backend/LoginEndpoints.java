// Stand-in (stubs/): the backend's sign-in endpoints (user/login, user/send/msg, user/pwd/back) and the
// home tab's schedule list (user/worklist), on the state of the other stand-ins: the accounts are the
// app's users (AppEndpoints, which hold their names) with the canteen's passwords (CanteenEndpoints, which user/pwd/reset
// changes too), the schedule list is built from the plans and courses of PlanEndpoints.
// Seed accounts: 13800000001 / 123456 (张老师, smart control "2": uses the rooms' devices),
// 13800000002 / 123456 (李老师, smart control "3": also adds devices, scenes and groups),
// 13900000000 / 123456 (食堂管理员, canteen admin). The SMS code of user/send/msg is not sent anywhere:
// it is kept in smsCodes and printed on the server's console.
package stub.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class LoginEndpoints {

    /** What the backend knows of an account beyond the user's name and password. */
    public static final class Account {
        public final String tel;
        public final String userId;
        public final String role;
        /** "2"/"3": may use the smart control of meeting rooms. */
        public final String control;
        public final String unit;
        public final boolean admin;

        Account(String tel, String userId, String role, String control, String unit, boolean admin) {
            this.tel = tel;
            this.userId = userId;
            this.role = role;
            this.control = control;
            this.unit = unit;
            this.admin = admin;
        }
    }

    public static final String ADMIN_TEL = "13900000000";

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** tel -> the last SMS code sent to it. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final AppEndpoints app;
    private final CanteenEndpoints canteen;
    private final PlanEndpoints plans;
    private final Random random = new Random();

    private LoginEndpoints(AppEndpoints app, CanteenEndpoints canteen, PlanEndpoints plans) {
        this.app = app;
        this.canteen = canteen;
        this.plans = plans;
        for (AppEndpoints.User u : app.users.values()) {
            boolean first = accounts.isEmpty();
            add(new Account(u.tel, u.userId, "teacher", first ? "2" : "3", String.valueOf(u.unit), false));
        }
        canteen.names = id -> {
            AppEndpoints.User u = app.users.get(id);
            return u == null ? null : u.userName;
        };
        canteen.addUser("9001", "食堂管理员", "123456", "0.00");
        add(new Account(ADMIN_TEL, "9001", "admin", "1", "0", true));
    }

    public static LoginEndpoints register(StubBackend b, AppEndpoints app, CanteenEndpoints canteen, PlanEndpoints plans) {
        LoginEndpoints s = new LoginEndpoints(app, canteen, plans);
        b.register("api/user/login", s::login);
        b.register("api/user/send/msg", s::sendMsg);
        b.register("api/user/pwd/back", s::pwdBack);
        b.register("api/user/worklist", s::worklist);
        return s;
    }

    public synchronized Account add(Account a) {
        accounts.put(a.tel, a);
        return a;
    }

    private synchronized Object login(StubBackend.Request r) {
        Account a = accounts.get(r.get("tel", ""));
        if (a == null) {
            return StubBackend.fail("该手机号未注册");
        }
        CanteenEndpoints.User cu = canteen.users.get(a.userId);
        if (cu == null || !cu.password.equals(r.get("pwd", ""))) {
            return StubBackend.fail("密码错误");
        }
        AppEndpoints.User u = app.users.get(a.userId);
        if (u != null) {
            u.loggedIn = true;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", a.userId);
        d.put("userName", canteen.nameOf(cu));
        d.put("unit", a.unit);
        d.put("control", a.control);
        d.put("role", a.role);
        d.put("rytoken", "rong-" + a.userId);
        d.put("admin", a.admin);
        d.put("lcToken", "");
        return StubBackend.reply(1, "登录成功", d);
    }

    private synchronized Object sendMsg(StubBackend.Request r) {
        String tel = r.get("tel", "");
        if (!accounts.containsKey(tel)) {
            return StubBackend.fail("该手机号未注册");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        System.out.println("[stand-in SMS] " + tel + ": " + code);
        return StubBackend.reply(1, "验证码已发送", null);
    }

    private synchronized Object pwdBack(StubBackend.Request r) {
        String tel = r.get("tel", "");
        String code = r.get("msg", "");
        String newPwd = r.get("newPwd", "");
        Account a = accounts.get(tel);
        if (a == null) {
            return StubBackend.fail("该手机号未注册");
        }
        if (code.isEmpty() || !code.equals(smsCodes.get(tel))) {
            return StubBackend.fail("验证码错误");
        }
        if (newPwd.isEmpty()) {
            return StubBackend.fail("新密码不能为空");
        }
        canteen.users.get(a.userId).password = newPwd;
        smsCodes.remove(tel);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", a.userId);
        d.put("rytoken", "rong-" + a.userId);
        return StubBackend.reply(1, "密码已重置", d);
    }

    /** Coming courses ("0") and unfinished plans ("1") of the user, soonest first. */
    private Object worklist(StubBackend.Request r) {
        String userId = r.get("userId", "");
        if (!app.users.containsKey(userId) && !canteen.users.containsKey(userId)) {
            return StubBackend.fail("用户不存在");
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> out = new ArrayList<>();
        for (PlanEndpoints.Course c : plans.coursesOf(userId)) {
            long time;
            try {
                time = new SimpleDateFormat("yyyy-M-d HH:mm", Locale.US).parse(c.date + (c.morning ? " 08:00" : " 14:00")).getTime();
            } catch (ParseException e) {
                continue;
            }
            if (time >= now) {
                out.add(item("0", time, c.courseName + " " + c.place));
            }
        }
        for (PlanEndpoints.Plan p : plans.plansOf(userId)) {
            if ("0".equals(p.status) && p.time >= now) {
                out.add(item("1", p.time, p.content));
            }
        }
        out.sort(Comparator.comparing(m -> Long.parseLong((String) m.get("time"))));
        return StubBackend.ok(out);
    }

    private static Map<String, Object> item(String status, long time, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("time", String.valueOf(time));
        m.put("content", content);
        return m;
    }
}
