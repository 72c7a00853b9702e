// Stand-in (stubs/): the backend's plan, timetable and schedule endpoints (com.zendavo.api: planlibrary, scheandtablelibrary) with real state.
package stub.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Plans: each belongs to a user, has a time (minute) and a content, and is unfinished ("0") or
 * finished ("1"). user/work/count counts a user's plans per day, keyed "yyyy-M-d"; user/plans lists
 * one day; user/addwork adds ("yyyy-M-d HH:mm"); user/delwork deletes; the schedule lists give the
 * unfinished or finished plans with the time in epoch milliseconds; user/plan/status takes the
 * status the client shows and switches the plan to the other one.
 * Timetable: courses held on a day, morning or afternoon, by a teacher, each with its classes and a
 * teacher responsible for it (duty course).
 */
public final class PlanEndpoints {

    public static final class Plan {
        public final String planId;
        public final String userId;
        public final long time;
        public final String content;
        public String status = "0";

        Plan(String planId, String userId, long time, String content) {
            this.planId = planId;
            this.userId = userId;
            this.time = time;
            this.content = content;
        }
    }

    public static final class Course {
        public final String courseId, courseName, date, place, teacherId, teacherName, dutyTeacherId;
        public final boolean morning;
        /** className, teacherName */
        public final List<String[]> classes = new ArrayList<>();

        Course(String courseId, String courseName, String date, boolean morning, String place,
               String teacherId, String teacherName, String dutyTeacherId) {
            this.courseId = courseId;
            this.courseName = courseName;
            this.date = date;
            this.morning = morning;
            this.place = place;
            this.teacherId = teacherId;
            this.teacherName = teacherName;
            this.dutyTeacherId = dutyTeacherId;
        }
    }

    private final Map<String, Plan> plans = new LinkedHashMap<>();
    private final Map<String, Course> courses = new LinkedHashMap<>();
    private int nextPlanId = 1;

    public static PlanEndpoints register(StubBackend b) {
        PlanEndpoints s = new PlanEndpoints();
        s.seedTimetable();
        b.register("user/work/count", s::count);
        b.register("user/plans", s::dayPlans);
        b.register("user/addwork", s::addWork);
        b.register("user/delwork", s::delWork);
        b.register("user/plans/unfinish", r -> s.schedules(r, "0"));
        b.register("user/plans/finish", r -> s.schedules(r, "1"));
        b.register("user/plan/status", s::status);
        b.register("course/arrange/teacher", s::arrange);
        b.register("course/class/info", s::classInfo);
        b.register("course/teacher/duty", s::duty);
        return s;
    }

    /** This week's timetable of the app's two teachers (1001 张老师, 1002 李老师). */
    private void seedTimetable() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String mon = day(day);
        day.add(Calendar.DATE, 1);
        String tue = day(day);
        day.add(Calendar.DATE, 1);
        String wed = day(day);
        addCourse("C101", "高等数学", mon, true, "教学楼A101", "1001", "张老师", "1001", "计科1班", "计科2班");
        addCourse("C102", "线性代数", mon, false, "教学楼A203", "1001", "张老师", "1002", "计科1班");
        addCourse("C103", "概率论", wed, true, "教学楼B105", "1001", "张老师", "1001", "软工1班");
        addCourse("C201", "大学英语", tue, true, "外语楼301", "1002", "李老师", "1002", "计科1班", "软工1班");
        courses.get("C201").classes.get(1)[1] = "王老师";
    }

    public synchronized Course addCourse(String courseId, String courseName, String date, boolean morning, String place,
                                         String teacherId, String teacherName, String dutyTeacherId, String... classNames) {
        Course c = new Course(courseId, courseName, date, morning, place, teacherId, teacherName, dutyTeacherId);
        for (String name : classNames) {
            c.classes.add(new String[]{name, teacherName});
        }
        courses.put(courseId, c);
        return c;
    }

    /** Adds a plan at "yyyy-M-d HH:mm"; null if the time is no such time. */
    public synchronized Plan addPlan(String userId, String workTime, String content) {
        Date time = parse("yyyy-M-d HH:mm", workTime);
        if (time == null) {
            return null;
        }
        Plan p = new Plan(String.valueOf(nextPlanId++), userId, time.getTime(), content);
        plans.put(p.planId, p);
        return p;
    }

    public synchronized Plan plan(String planId) {
        return plans.get(planId);
    }

    /** The user's plans (for the home tab's schedule list). */
    public synchronized List<Plan> plansOf(String userId) {
        List<Plan> out = new ArrayList<>();
        for (Plan p : plans.values()) {
            if (p.userId.equals(userId)) {
                out.add(p);
            }
        }
        return out;
    }

    /** The courses the teacher gives (for the home tab's schedule list). */
    public synchronized List<Course> coursesOf(String teacherId) {
        List<Course> out = new ArrayList<>();
        for (Course c : courses.values()) {
            if (c.teacherId.equals(teacherId)) {
                out.add(c);
            }
        }
        return out;
    }

    private synchronized Object count(StubBackend.Request r) {
        String userId = r.get("userId");
        if (userId == null || userId.isEmpty()) {
            return StubBackend.fail("缺少用户");
        }
        Map<String, Integer> counts = new TreeMap<>();
        for (Plan p : plans.values()) {
            if (p.userId.equals(userId)) {
                counts.merge(format("yyyy-M-d", p.time), 1, Integer::sum);
            }
        }
        return StubBackend.ok(counts);
    }

    private synchronized Object dayPlans(StubBackend.Request r) {
        String userId = r.get("userId", "");
        String date = r.get("date", "").split(" ")[0];
        Date day = parse("yyyy-M-d", date);
        if (day == null) {
            return StubBackend.fail("日期格式不正确");
        }
        String key = format("yyyy-M-d", day.getTime());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Plan p : sorted()) {
            if (p.userId.equals(userId) && format("yyyy-M-d", p.time).equals(key)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("planId", p.planId);
                row.put("plan", p.content);
                row.put("time", format("HH:mm", p.time));
                rows.add(row);
            }
        }
        return StubBackend.ok(rows);
    }

    private Object addWork(StubBackend.Request r) {
        String userId = r.get("userId", "");
        String content = r.get("workContent", "").trim();
        if (userId.isEmpty()) {
            return StubBackend.fail("缺少用户");
        }
        if (content.isEmpty()) {
            return StubBackend.fail("计划内容不能为空");
        }
        Plan p = addPlan(userId, r.get("workTime", ""), content);
        return p == null ? StubBackend.fail("时间格式不正确") : StubBackend.ok(null);
    }

    private synchronized Object delWork(StubBackend.Request r) {
        Plan p = plans.remove(r.get("planId", ""));
        return p == null ? StubBackend.fail("计划不存在") : StubBackend.ok(new LinkedHashMap<>());
    }

    private synchronized Object schedules(StubBackend.Request r, String status) {
        String userId = r.get("userId", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Plan p : sorted()) {
            if (p.userId.equals(userId) && p.status.equals(status)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("planId", p.planId);
                row.put("time", String.valueOf(p.time));
                row.put("content", p.content);
                row.put("status", p.status);
                rows.add(row);
            }
        }
        return StubBackend.ok(rows);
    }

    private synchronized Object status(StubBackend.Request r) {
        Plan p = plans.get(r.get("id", ""));
        if (p == null || !p.userId.equals(r.get("userId", ""))) {
            return StubBackend.fail("日程不存在");
        }
        if (!p.status.equals(r.get("status"))) {
            return StubBackend.fail("日程状态已改变，请刷新");
        }
        p.status = "0".equals(p.status) ? "1" : "0";
        return StubBackend.ok(null);
    }

    private synchronized Object arrange(StubBackend.Request r) {
        String userId = r.get("userId", "");
        Map<String, Map<String, Object>> byDate = new TreeMap<>();
        for (Course c : courses.values()) {
            if (!c.teacherId.equals(userId)) {
                continue;
            }
            Map<String, Object> row = byDate.computeIfAbsent(c.date, d -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("date", d);
                return m;
            });
            String half = c.morning ? "Am" : "Pm";
            row.put("profession" + half, c.courseName);
            row.put("teacher" + half, c.teacherName);
            row.put("place" + half, c.place);
            row.put("courseId" + half, c.courseId);
        }
        return StubBackend.ok(new ArrayList<>(byDate.values()));
    }

    private synchronized Object classInfo(StubBackend.Request r) {
        Course c = courses.get(r.get("courseId", ""));
        if (c == null) {
            return StubBackend.fail("课程不存在");
        }
        return StubBackend.ok(classRows(c));
    }

    private synchronized Object duty(StubBackend.Request r) {
        String userId = r.get("userId", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Course c : courses.values()) {
            if (c.dutyTeacherId.equals(userId)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("courseName", c.courseName);
                row.put("classNames", classRows(c));
                rows.add(row);
            }
        }
        return StubBackend.ok(rows);
    }

    private static List<Map<String, Object>> classRows(Course c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] cl : c.classes) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("className", cl[0]);
            row.put("teacherName", cl[1]);
            rows.add(row);
        }
        return rows;
    }

    private List<Plan> sorted() {
        List<Plan> list = new ArrayList<>(plans.values());
        list.sort(Comparator.comparingLong(p -> p.time));
        return list;
    }

    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static Date parse(String pattern, String text) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        try {
            return text == null ? null : f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
