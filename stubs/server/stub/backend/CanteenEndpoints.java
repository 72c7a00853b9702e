// Stand-in (stubs/): the campus backend's canteen and payment API (cater/*, comboDefault/*, tenpay/prepay,
// payment/*, user/pwd/reset), which can't be had here. Real state per user: bookings of combos by date and
// meal, the per-day booking plan, the default set meal, the balance, charge and payment records. WeChat
// Pay is a billing service: prepay creates an unpaid order and nothing here pays it; only code among the
// tests may mark an order paid (markPaid), as WeChat's payment notice would.
package stub.backend;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps canteen users, their bookings, per-day plans, default meals, balances, charge and payment
 * records, and payment orders in memory. register wraps nearly every route in signed, which checks
 * that checkCode equals the upper-case hex MD5 of timeCode plus secret and then runs the handler
 * while holding the instance lock. Bookings are always for tomorrow as seen by the settable clock.
 * prepay only records unpaid orders; markPaid settles one, either adding to the balance or writing
 * a payment record.
 */
public final class CanteenEndpoints {

    /** Secret of the signed calls: checkCode = upper-case hex MD5(timeCode + secret). */
    public static volatile String secret = "CHECK_CODE_SECRET";

    static final String[] MEALS = {"早餐", "午餐", "晚餐"};
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** One combo on the menu of a meal type (0 breakfast, 1 lunch, 2 dinner). */
    public static final class Combo {
        public final String comboId;
        public final int type;
        public final String comboName;
        public final String comboContent;
        public final double comboOutSidePrice;
        public final double comboInsidePrice;

        Combo(String comboId, int type, String comboName, String comboContent, double outside, double inside) {
            this.comboId = comboId;
            this.type = type;
            this.comboName = comboName;
            this.comboContent = comboContent;
            this.comboOutSidePrice = outside;
            this.comboInsidePrice = inside;
        }
    }

    /** A booking of one combo: amount booked, amount still to eat. */
    public static final class Booking {
        public final String comboId;
        public int amount;
        public int left;
        public String orderDate;

        Booking(String comboId, int amount, String orderDate) {
            this.comboId = comboId;
            this.amount = amount;
            this.left = amount;
            this.orderDate = orderDate;
        }
    }

    /** One charge (top-up) or payment record. */
    public static final class Record {
        public String paymentType;
        public String tradeNo;
        public String chargeType;
        public String chargeMoney;
        public String chargeTime;
        public String successCode;
    }

    /** A WeChat Pay order created by tenpay/prepay; unpaid until its payment notice comes. */
    public static final class Order {
        public final String prepayId;
        public final String userId;
        public final BigDecimal fee;
        public final String paymentType;
        public volatile boolean paid;

        Order(String prepayId, String userId, BigDecimal fee, String paymentType) {
            this.prepayId = prepayId;
            this.userId = userId;
            this.fee = fee;
            this.paymentType = paymentType;
        }
    }

    /** One day of a user's booking plan. */
    public static final class PlanDay {
        public final LocalDate date;
        public final String[] bpId = new String[3];
        public final String[] statue = {"0", "0", "0"};
        public final String[] banned = {"0", "0", "0"};
        public String totalIsBanned = "0";

        PlanDay(LocalDate date) {
            this.date = date;
        }
    }

    /** A canteen user. */
    public static final class User {
        public final String userId;
        public final String username;
        public final String userAccount;
        public String password;
        public BigDecimal balance;
        public final String eatToken;
        /** Lunch sitting, "11:00" or "12:00" (the admin counts split lunch by it). */
        public final String lunchSitting;
        public final String[] defaultMeal = {"", "A套餐", ""};
        /** date -> meal type -> bookings. */
        public final Map<LocalDate, Map<Integer, List<Booking>>> bookings = new TreeMap<>();
        public final List<PlanDay> plan = new ArrayList<>();
        public final List<Record> charges = new ArrayList<>();
        public final List<Record> payments = new ArrayList<>();

        User(String userId, String username, String password, String balance, String lunchSitting) {
            this.userId = userId;
            this.username = username;
            this.userAccount = "T" + userId;
            this.password = password;
            this.balance = new BigDecimal(balance);
            this.eatToken = "EAT" + userId + Long.toString(Math.abs((long) userId.hashCode() * 7919L), 36).toUpperCase();
            this.lunchSitting = lunchSitting;
        }
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** The name of a user whose record the app's users hold (LoginEndpoints joins them), else null. */
    public volatile java.util.function.Function<String, String> names = id -> null;
    public final List<Combo> menu = new ArrayList<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Meal types the canteen does not take bookings for ("1" in getExistMealTypeByUserId). */
    public final boolean[] notOffered = new boolean[3];
    /** The canteen's clock; tests may set it. */
    public volatile LocalDateTime now;
    private int nextId = 1;

    private CanteenEndpoints() {
        menu.add(new Combo("11", 0, "早餐套餐", "包子、豆浆、鸡蛋", 6.0, 4.0));
        menu.add(new Combo("21", 1, "A套餐", "红烧肉、青菜、米饭", 15.0, 10.0));
        menu.add(new Combo("22", 1, "B套餐", "宫保鸡丁、豆腐、米饭", 12.0, 9.0));
        menu.add(new Combo("23", 1, "C套餐", "鱼香肉丝、汤、米饭", 8.0, 6.0));
        menu.add(new Combo("31", 2, "晚餐套餐", "面条、小菜", 7.0, 5.0));
        addUser(new User("1001", "张老师", "123456", "256.50", "11:00"));
        addUser(new User("1002", "李老师", "123456", "80.00", "12:00"));
    }

    /** Registers the endpoints on the backend and returns their state. */
    public static CanteenEndpoints register(StubBackend b) {
        CanteenEndpoints c = new CanteenEndpoints();
        b.register("cater/getCurrentCombo", signed(c, c::currentCombo));
        b.register("cater/getExistMealTypeByUserId", signed(c, c::existMealType));
        b.register("cater/getTwnBookSurvey", signed(c, c::twnBookSurvey));
        b.register("cater/getNextBookDate", signed(c, c::nextBookDate));
        b.register("cater/getTodayAndTwnComboList", signed(c, c::todayAndTwnComboList));
        b.register("cater/getTwnBookContentByType", signed(c, c::twnBookContentByType));
        b.register("cater/bookMealByUiId", signed(c, c::bookMeal));
        b.register("cater/getComboCountByDate", signed(c, c::comboCountByDate));
        b.register("cater/getBalanceByUiId", signed(c, c::balance));
        b.register("cater/getUserInfoForCharge", signed(c, c::balance));
        b.register("cater/listWechatChargeByUiId", signed(c, r -> c.months(c.user(r), false, true)));
        b.register("cater/listAllChargeRecordByUiId", signed(c, r -> c.months(c.user(r), false, false)));
        b.register("cater/getBookPlanByUserId", signed(c, c::bookPlan));
        b.register("cater/updBookPlan", signed(c, c::updBookPlan));
        b.register("cater/lunchBooked", signed(c, c::lunchBooked));
        b.register("comboDefault/getUserCheck", signed(c, c::getUserCheck));
        b.register("comboDefault/updateUserCheck", signed(c, c::updateUserCheck));
        b.register("tenpay/prepay", signed(c, c::prepay));
        b.register("payment/listPaymentType", signed(c, r -> StubBackend.ok(c.paymentTypes())));
        b.register("payment/listAllPaymentRecordByUiId", signed(c, r -> c.months(c.user(r), true, false)));
        b.register("user/pwd/reset", c::resetPassword);
        return c;
    }

    /** The user's name, from the one record that holds it. */
    public String nameOf(User u) {
        String name = names.apply(u.userId);
        return name != null ? name : u.username;
    }

    public synchronized User addUser(User u) {
        users.put(u.userId, u);
        return u;
    }

    public synchronized User addUser(String userId, String name, String password, String balance) {
        return addUser(new User(userId, name, password, balance, "11:00"));
    }

    // ---------------------------------------------------------------- signing, users, dates

    private static StubBackend.Endpoint signed(CanteenEndpoints c, StubBackend.Endpoint e) {
        return r -> {
            String time = r.header("timeCode");
            String check = r.header("checkCode");
            if (time == null || check == null || !md5(time + secret).equalsIgnoreCase(check)) {
                return StubBackend.fail("签名校验失败");
            }
            synchronized (c) {
                return e.handle(r);
            }
        };
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        StringBuilder b = new StringBuilder();
        for (byte x : d) {
            b.append(String.format("%02X", x & 0xff));
        }
        return b.toString();
    }

    /** The user named by the form field userId, or by the Token header. */
    User user(StubBackend.Request r) {
        String id = r.get("userId");
        if (id == null || id.isEmpty()) {
            id = r.header("Token");
        }
        return id == null ? null : users.get(id);
    }

    private static Map<String, Object> noUser() {
        return StubBackend.fail("用户不存在");
    }

    LocalDateTime clock() {
        return now != null ? now : LocalDateTime.now();
    }

    LocalDate today() {
        return clock().toLocalDate();
    }

    /** The day bookings are taken for: tomorrow. */
    LocalDate nextDate() {
        return today().plusDays(1);
    }

    static String str(LocalDate d) {
        return d.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    Combo combo(String id) {
        for (Combo c : menu) {
            if (c.comboId.equals(id)) {
                return c;
            }
        }
        return null;
    }

    List<Booking> bookings(User u, LocalDate d, int type) {
        Map<Integer, List<Booking>> day = u.bookings.get(d);
        List<Booking> list = day == null ? null : day.get(type);
        return list == null ? new ArrayList<Booking>() : list;
    }

    int booked(User u, LocalDate d, String comboId) {
        int n = 0;
        for (int t = 0; t < 3; t++) {
            for (Booking b : bookings(u, d, t)) {
                if (b.comboId.equals(comboId)) {
                    n += b.amount;
                }
            }
        }
        return n;
    }

    /** The meal being served now: breakfast until 10:00, lunch until 15:00, then dinner. */
    int currentMeal() {
        LocalTime t = clock().toLocalTime();
        return t.isBefore(LocalTime.of(10, 0)) ? 0 : t.isBefore(LocalTime.of(15, 0)) ? 1 : 2;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- meal code and survey

    Object currentCombo(StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return noUser();
        }
        List<Booking> now = bookings(u, today(), currentMeal());
        int total = 0;
        int left = 0;
        for (Booking b : now) {
            total += b.amount;
            left += b.left;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("eatToken", u.eatToken);
        d.put("isBooked", total == 0 ? "0" : left > 0 ? "1" : "2");
        d.put("userBalance", money(u.balance));
        return StubBackend.ok(d);
    }

    Object existMealType(StubBackend.Request r) {
        if (user(r) == null) {
            return noUser();
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("breakfast", notOffered[0] ? "1" : "0");
        d.put("lunch", notOffered[1] ? "1" : "0");
        d.put("dinner", notOffered[2] ? "1" : "0");
        return StubBackend.ok(d);
    }

    Object twnBookSurvey(StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return noUser();
        }
        String[] keys = {"breakfastAmount", "lunchAmount", "dinnerAmount"};
        Map<String, Object> d = new LinkedHashMap<>();
        for (int t = 0; t < 3; t++) {
            int n = 0;
            for (Booking b : bookings(u, nextDate(), t)) {
                n += b.amount;
            }
            d.put(keys[t], n);
        }
        return StubBackend.ok(d);
    }

    Object nextBookDate(StubBackend.Request r) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("strToday", str(today()));
        d.put("strNextDate", str(nextDate()));
        return StubBackend.ok(d);
    }

    Object lunchBooked(StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return noUser();
        }
        boolean a = false;
        boolean b = false;
        for (Booking k : bookings(u, today(), 1)) {
            Combo c = combo(k.comboId);
            a |= c != null && "A套餐".equals(c.comboName) && k.left > 0;
            b |= c != null && "B套餐".equals(c.comboName) && k.left > 0;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("isBookedA", a && !b ? 1 : 0);
        d.put("isBookedB", b && !a ? 1 : 0);
        d.put("isBookedAB", a && b ? 1 : 0);
        return StubBackend.ok(d);
    }

    // ---------------------------------------------------------------- booking

    Object twnBookContentByType(StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return noUser();
        }
        int type = r.getInt("type", -1);
        if (type < 0 || type > 2) {
            return StubBackend.fail("餐别不正确");
        }
        if (notOffered[type]) {
            return StubBackend.fail(MEALS[type] + "暂不提供预约");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Combo c : menu) {
            if (c.type == type) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("comboId", c.comboId);
                m.put("comboName", c.comboName);
                m.put("comboContent", c.comboContent);
                m.put("bookedAmount", booked(u, nextDate(), c.comboId));
                m.put("comboOutSidePrice", c.comboOutSidePrice);
                m.put("comboInsidePrice", c.comboInsidePrice);
                list.add(m);
            }
        }
        String[][] hours = {{"06:00", "09:00"}, {"09:00", "13:00"}, {"13:00", "19:00"}};
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("bookAllowable", "1");
        d.put("bookStartTime", str(today()) + " " + hours[type][0]);
        d.put("bookEndTime", str(today()) + " " + hours[type][1]);
        d.put("comboList", list);
        return StubBackend.ok(d);
    }

    /**
     * Books combos of one meal type for the next booking day (replacing that meal's earlier booking).
     * strDate is the day the order is placed. An empty booking is refused.
     */
    Object bookMeal(StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return noUser();
        }
        int type = r.getInt("type", -1);
        String ids = r.get("strComboIdArray", "").trim();
        String nums = r.get("strNumberArray", "").trim();
        if (type < 0 || type > 2) {
            return StubBackend.fail("餐别不正确");
        }
        if (ids.isEmpty()) {
            return StubBackend.fail("没有选择套餐");
        }
        if (notOffered[type]) {
            return StubBackend.fail(MEALS[type] + "暂不提供预约");
        }
        String[] idArr = ids.split(",");
        String[] numArr = nums.split(",");
        if (idArr.length != numArr.length) {
            return StubBackend.fail("套餐与份数不符");
        }
        List<Booking> list = new ArrayList<>();
        for (int i = 0; i < idArr.length; i++) {
            Combo c = combo(idArr[i].trim());
            int n;
            try {
                n = Integer.parseInt(numArr[i].trim());
            } catch (NumberFormatException e) {
                n = -1;
            }
            if (c == null || c.type != type) {
                return StubBackend.fail("套餐不存在");
            }
            if (n <= 0) {
                return StubBackend.fail("份数不正确");
            }
            list.add(new Booking(c.comboId, n, r.get("strDate", str(today()))));
        }
        String discount = r.get("discountComboId", "");
        if (!discount.isEmpty() && !ids.contains(discount)) {
            return StubBackend.fail("优惠套餐不在预约中");
        }
        u.bookings.computeIfAbsent(nextDate(), k -> new TreeMap<>()).put(type, list);
        return StubBackend.reply(1, "预约成功", null);
    }

    /** Portions of a combo the user has booked for the next booking day. */
    public synchronized int bookedNext(String userId, String comboId) {
        return booked(users.get(userId), nextDate(), comboId);
    }

    Object todayAndTwnComboList(StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return noUser();
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("todayList", comboRows(u, today()));
        d.put("twnList", comboRows(u, nextDate()));
        return StubBackend.ok(d);
    }

    private List<Map<String, Object>> comboRows(User u, LocalDate date) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int t = 0; t < 3; t++) {
            for (Booking b : bookings(u, date, t)) {
                Combo c = combo(b.comboId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("comboType", String.valueOf(t));
                m.put("comboName", c.comboName);
                m.put("comboContent", c.comboContent);
                m.put("leftAmount", b.left);
                m.put("totalAmount", b.amount);
                rows.add(m);
            }
        }
        return rows;
    }

    /** Eats one portion of a booked combo today (what the canteen's scanner does with the eat token). */
    public synchronized boolean eat(String userId, String comboId) {
        User u = users.get(userId);
        for (int t = 0; u != null && t < 3; t++) {
            for (Booking b : bookings(u, today(), t)) {
                if (b.comboId.equals(comboId) && b.left > 0) {
                    b.left--;
                    return true;
                }
            }
        }
        return false;
    }

    /** Books directly (as a booking made on an earlier day would stand). */
    public synchronized void book(String userId, LocalDate date, String comboId, int amount) {
        Combo c = combo(comboId);
        User u = users.get(userId);
        List<Booking> list = u.bookings.computeIfAbsent(date, k -> new TreeMap<>()).computeIfAbsent(c.type, k -> new ArrayList<>());
        list.add(new Booking(comboId, amount, str(date.minusDays(1))));
    }

    Object comboCountByDate(StubBackend.Request r) {
        List<Map<String, Object>> days = new ArrayList<>();
        for (LocalDate date : new LocalDate[]{today(), nextDate()}) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("date", str(date));
            day.put("day", WEEK[date.getDayOfWeek().getValue() - 1]);
            String[] keys = {"breakfastList", "lunchList", "dinnerList"};
            for (int t = 0; t < 3; t++) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Combo c : menu) {
                    if (c.type != t) {
                        continue;
                    }
                    int all = 0;
                    int at11 = 0;
                    for (User u : users.values()) {
                        int n = booked(u, date, c.comboId);
                        all += n;
                        if ("11:00".equals(u.lunchSitting)) {
                            at11 += n;
                        }
                    }
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("comboName", c.comboName);
                    m.put("comboContent", c.comboContent);
                    m.put("comboAmount", String.valueOf(all));
                    m.put("comboComAmount", String.valueOf(at11));
                    m.put("comboSpAmount", String.valueOf(all - at11));
                    list.add(m);
                }
                day.put(keys[t], list);
            }
            days.add(day);
        }
        return StubBackend.ok(days);
    }

    // ---------------------------------------------------------------- booking plan and default meal

    /** The user's plan for the coming seven days (weekends closed), created on first use. */
    List<PlanDay> plan(User u) {
        LocalDate first = nextDate();
        u.plan.removeIf(p -> p.date.isBefore(first));
        for (int i = 0; i < 7; i++) {
            LocalDate d = first.plusDays(i);
            boolean have = false;
            for (PlanDay p : u.plan) {
                have |= p.date.equals(d);
            }
            if (!have) {
                PlanDay p = new PlanDay(d);
                for (int t = 0; t < 3; t++) {
                    p.bpId[t] = String.valueOf(nextId++);
                    p.banned[t] = notOffered[t] ? "1" : "0";
                }
                boolean weekend = d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY;
                p.totalIsBanned = weekend ? "1" : "0";
                u.plan.add(p);
            }
        }
        u.plan.sort((a, b) -> a.date.compareTo(b.date));
        return u.plan;
    }

    Object bookPlan(StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return noUser();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (PlanDay p : plan(u)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("date", str(p.date));
            m.put("week", WEEK[p.date.getDayOfWeek().getValue() - 1]);
            m.put("totalIsBanned", p.totalIsBanned);
            String[] prefix = {"bf", "lunch", "dinner"};
            for (int t = 0; t < 3; t++) {
                m.put(prefix[t] + "BpId", p.bpId[t]);
                m.put(prefix[t] + "BpStatue", p.statue[t]);
                m.put(prefix[t] + "IsBanned", p.banned[t]);
            }
            rows.add(m);
        }
        return StubBackend.ok(rows);
    }

    Object updBookPlan(StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return noUser();
        }
        String[] ids = r.get("strBpIdArray", "").split(",");
        String[] statues = r.get("strBpStatueArray", "").split(",");
        if (ids.length != statues.length || r.get("strBpIdArray", "").isEmpty()) {
            return StubBackend.fail("参数不正确");
        }
        List<Runnable> changes = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i].trim();
            String st = statues[i].trim();
            if (!"0".equals(st) && !"1".equals(st)) {
                return StubBackend.fail("参数不正确");
            }
            PlanDay day = null;
            int type = -1;
            for (PlanDay p : plan(u)) {
                for (int t = 0; t < 3; t++) {
                    if (p.bpId[t].equals(id)) {
                        day = p;
                        type = t;
                    }
                }
            }
            if (day == null) {
                return StubBackend.fail("计划不存在");
            }
            if ("1".equals(day.totalIsBanned)) {
                return StubBackend.fail("当天无法预约");
            }
            final PlanDay fd = day;
            final int ft = type;
            changes.add(() -> fd.statue[ft] = st);
        }
        for (Runnable c : changes) {
            c.run();
        }
        return StubBackend.reply(1, "成功", null);
    }

    Object getUserCheck(StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return noUser();
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("breakfastName", u.defaultMeal[0]);
        d.put("lunchName", u.defaultMeal[1]);
        d.put("dinnerName", u.defaultMeal[2]);
        return StubBackend.ok(d);
    }

    Object updateUserCheck(StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return noUser();
        }
        int type = r.getInt("type", -1);
        String name = r.get("name", "");
        if (type < 0 || type > 2) {
            return StubBackend.fail("餐别不正确");
        }
        boolean known = false;
        for (Combo c : menu) {
            known |= c.type == type && c.comboName.equals(name);
        }
        if (!known) {
            return StubBackend.fail("套餐不存在");
        }
        u.defaultMeal[type] = name;
        return StubBackend.reply(1, "成功", null);
    }

    // ---------------------------------------------------------------- balance, payment, records

    Object balance(StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return noUser();
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("username", nameOf(u));
        d.put("userAccount", u.userAccount);
        d.put("userBalance", money(u.balance));
        return StubBackend.ok(d);
    }

    List<Map<String, Object>> paymentTypes() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] types = {{"餐费", "1"}, {"水电费", "2"}, {"住宿费", "3"}};
        for (String[] t : types) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("paymentName", t[0]);
            m.put("paymentType", t[1]);
            list.add(m);
        }
        return list;
    }

    /** Creates an unpaid WeChat Pay order: the fields the app hands to WeChat (PayReq). */
    Object prepay(StubBackend.Request r) {
        User u = user(r);
        if (u == null) {
            return noUser();
        }
        BigDecimal fee;
        try {
            fee = new BigDecimal(r.get("totalFee", "").trim());
        } catch (NumberFormatException e) {
            return StubBackend.fail("金额不正确");
        }
        if (fee.signum() <= 0) {
            return StubBackend.fail("金额不正确");
        }
        String type = r.get("paymentType");
        if (type != null) {
            boolean known = false;
            for (Map<String, Object> t : paymentTypes()) {
                known |= type.equals(t.get("paymentType"));
            }
            if (!known) {
                return StubBackend.fail("缴费项目不存在");
            }
        }
        String prepayId = "wx" + System.nanoTime();
        orders.put(prepayId, new Order(prepayId, u.userId, fee, type));
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("appId", "WECHAT_APP_ID");
        d.put("partnerId", "MCH_ID");
        d.put("prepayId", prepayId);
        d.put("noncestr", nonce);
        d.put("timestamp", timestamp);
        d.put("packageValue", "Sign=WXPay");
        try {
            // WeChat Pay signs an app payment over all the sorted request fields plus the merchant
            // key. This stub instead hashes only prepayId, nonce and timestamp joined together,
            // with no key.
            d.put("sign", md5(prepayId + nonce + timestamp));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return StubBackend.ok(d);
    }

    /**
     * WeChat's payment notice for an order: only code among the tests calls this (nothing here pays).
     * A top-up adds to the balance and a charge record; a fee adds a payment record.
     */
    public synchronized boolean markPaid(String prepayId) {
        Order o = orders.get(prepayId);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        User u = users.get(o.userId);
        Record rec = new Record();
        rec.tradeNo = prepayId;
        rec.chargeMoney = money(o.fee);
        rec.chargeTime = clock().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        rec.successCode = "1";
        if (o.paymentType == null) {
            rec.chargeType = "1";
            u.balance = u.balance.add(o.fee);
            u.charges.add(rec);
        } else {
            rec.paymentType = o.paymentType;
            rec.chargeType = "1";
            u.payments.add(rec);
        }
        return true;
    }

    /** A charge made at the canteen's counter (not WeChat): adds to the balance. */
    public synchronized Record counterCharge(String userId, String money, LocalDateTime time) {
        User u = users.get(userId);
        Record rec = new Record();
        rec.paymentType = "99";
        rec.tradeNo = "C" + time.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        rec.chargeType = "0";
        rec.chargeMoney = money(new BigDecimal(money));
        rec.chargeTime = time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        rec.successCode = "1";
        u.balance = u.balance.add(new BigDecimal(money));
        u.charges.add(rec);
        return rec;
    }

    /** Records grouped by month, newest month first: {month, totalMoney, recordList}. */
    Object months(User u, boolean payments, boolean wechatOnly) {
        if (u == null) {
            return noUser();
        }
        TreeMap<String, List<Record>> byMonth = new TreeMap<>(java.util.Collections.reverseOrder());
        for (Record rec : payments ? u.payments : u.charges) {
            if (wechatOnly && !"1".equals(rec.chargeType)) {
                continue;
            }
            byMonth.computeIfAbsent(rec.chargeTime.substring(0, 7), k -> new ArrayList<>()).add(rec);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Record>> e : byMonth.entrySet()) {
            BigDecimal total = BigDecimal.ZERO;
            for (Record rec : e.getValue()) {
                if ("1".equals(rec.successCode)) {
                    total = total.add(new BigDecimal(rec.chargeMoney));
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("month", e.getKey());
            m.put("totalMoney", money(total));
            m.put("recordList", e.getValue());
            list.add(m);
        }
        return StubBackend.ok(list);
    }

    // ---------------------------------------------------------------- password

    Object resetPassword(StubBackend.Request r) {
        synchronized (this) {
            User u = user(r);
            if (u == null) {
                return noUser();
            }
            String oldPwd = r.get("oldPwd", "");
            String newPwd = r.get("newPwd", "");
            if (!u.password.equals(oldPwd)) {
                return StubBackend.fail("旧密码不正确");
            }
            if (newPwd.isEmpty()) {
                return StubBackend.fail("新密码不能为空");
            }
            u.password = newPwd;
            return StubBackend.reply(1, "修改密码成功", null);
        }
    }
}
