// Stand-in (stubs/): the backend's meeting-room endpoints (huiyilibrary) with real state: bookings and notices, on the campus's rooms (NulleEndpoints).
package stub.backend;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Meeting rooms in four size tiers. A search (meet/roomuse) offers each room of the tier at the
 * asked start time, or at the first free half hour of the day; a booking (meet/ordermeetroom) names
 * only the room and the offered start time, so it takes the day and the duration of the search that
 * offered them. Booked times are no longer free until the booking is cancelled; a transfer gives the
 * booking to another user. Phone and SMS requests are recorded in {@link #notices}, not sent.
 */
public final class MeetingEndpoints {

    /** Opening hours for proposed start times, in minutes of the day. */
    static final int OPEN = 7 * 60;
    static final int CLOSE = 22 * 60;

    static final class Room {
        final String id, name, place, multimedia, size;
        /** multimedia, wiring, desk, clean, service */
        final String[] contacts;

        /** A row of the campus's table of meeting rooms (NulleEndpoints.meetRooms). */
        Room(Map<String, String> row) {
            this.id = row.get("mrId");
            this.name = row.get("mrPlace");
            this.place = row.get("place");
            this.multimedia = row.get("multimedia");
            this.size = row.get("size");
            this.contacts = new String[5];
            for (int i = 0; i < 5; i++) {
                contacts[i] = "1380000" + id + "00" + (i + 1);
            }
        }
    }

    static final class Booking {
        final String recordId, roomId, theme;
        final LocalDate date;
        final int start, end;
        String owner;

        Booking(String recordId, String roomId, String owner, LocalDate date, int start, int end, String theme) {
            this.recordId = recordId;
            this.roomId = roomId;
            this.owner = owner;
            this.date = date;
            this.start = start;
            this.end = end;
            this.theme = theme;
        }
    }

    /** A start time a search offered for a room: day and duration come from that search. */
    static final class Offer {
        final LocalDate date;
        final int start, end;

        Offer(LocalDate date, int start, int end) {
            this.date = date;
            this.start = start;
            this.end = end;
        }
    }

    /** The campus's rooms (the smart home lists the same ones). */
    private final NulleEndpoints campus;
    private final Map<String, Booking> bookings = new LinkedHashMap<>();
    private final Map<String, Offer> offers = new LinkedHashMap<>();
    private int nextRecordId = 1;
    /** Calls and SMS the server was asked to make: kind ("sms"/"call"), phone, content, recordId or roomId. */
    public final List<Map<String, String>> notices = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private MeetingEndpoints(NulleEndpoints campus) {
        this.campus = campus;
    }

    private List<Room> rooms() {
        List<Room> list = new ArrayList<>();
        for (Map<String, String> row : campus.meetRooms) {
            list.add(new Room(row));
        }
        return list;
    }

    private Room room(String id) {
        for (Room room : rooms()) {
            if (room.id.equals(id)) {
                return room;
            }
        }
        return null;
    }

    public static MeetingEndpoints register(StubBackend b, NulleEndpoints campus) {
        MeetingEndpoints m = new MeetingEndpoints(campus);
        b.register("meet/roomuse", m::roomUse);
        b.register("meet/ordermeetroom", m::orderRoom);
        b.register("record/order_history", m::orderHistory);
        b.register("record/back_meet_room", m::backRoom);
        b.register("record/attorn", m::attorn);
        b.register("meet/notice", m::notice);
        b.register("meet/property_user", m::propertyUser);
        b.register("meetroom/mrService", m::mrService);
        return m;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String hm(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** "HH:mm" at the start of the text (e.g. "09:30:00"), or -1. */
    static int parseTime(String text) {
        if (text == null || !text.matches("\\d{1,2}:\\d{2}.*")) {
            return -1;
        }
        String[] p = text.split(":");
        int h = Integer.parseInt(p[0]);
        int m = Integer.parseInt(p[1]);
        return h < 24 && m < 60 ? h * 60 + m : -1;
    }

    private boolean free(String roomId, LocalDate date, int start, int end) {
        for (Booking b : bookings.values()) {
            if (b.roomId.equals(roomId) && b.date.equals(date) && b.start < end && start < b.end) {
                return false;
            }
        }
        return true;
    }

    /** POST meet/roomuse: size, date, timeSolt (hours), status ("1" all, "0" free only), content, time. */
    synchronized Object roomUse(StubBackend.Request r) {
        LocalDate date;
        try {
            date = LocalDate.parse(r.get("date", ""));
        } catch (DateTimeParseException e) {
            return StubBackend.fail("请选择日期");
        }
        int duration;
        try {
            duration = (int) Math.round(Double.parseDouble(r.get("timeSolt", "")) * 60);
        } catch (NumberFormatException e) {
            return StubBackend.fail("请选择时长");
        }
        if (duration <= 0) {
            return StubBackend.fail("请选择时长");
        }
        int asked = parseTime(r.get("time"));
        boolean onlyFree = "0".equals(r.get("status"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Room room : rooms()) {
            if (!r.get("size", "").equals(room.size)) {
                continue;
            }
            int start = -1;
            if (asked >= 0) {
                if (asked + duration <= 24 * 60 && free(room.id, date, asked, asked + duration)) {
                    start = asked;
                }
            } else {
                for (int s = OPEN; s + duration <= CLOSE; s += 30) {
                    if (free(room.id, date, s, s + duration)) {
                        start = s;
                        break;
                    }
                }
            }
            if (onlyFree && start < 0) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("roomId", room.id);
            row.put("roomName", room.name);
            row.put("place", room.place);
            row.put("multimedia", room.multimedia);
            row.put("size", room.size);
            if (start >= 0) {
                row.put("beginTime", hm(start));
                row.put("meetStatus", "1");
                offers.put(room.id + "|" + hm(start), new Offer(date, start, start + duration));
            } else {
                row.put("beginTime", asked >= 0 ? hm(asked) : "");
                row.put("meetStatus", "0");
            }
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rows", rows);
        return StubBackend.ok(data);
    }

    /** POST meet/ordermeetroom: beginTime (as offered), content, roomId, userId. */
    synchronized Object orderRoom(StubBackend.Request r) {
        Room room = room(r.get("roomId", ""));
        if (room == null) {
            return StubBackend.fail("会议室不存在");
        }
        if (empty(r.get("userId"))) {
            return StubBackend.fail("请先登录");
        }
        Offer offer = offers.get(room.id + "|" + r.get("beginTime", ""));
        if (offer == null) {
            return StubBackend.fail("请先查询会议室");
        }
        if (!free(room.id, offer.date, offer.start, offer.end)) {
            return StubBackend.fail("该时段已被预约");
        }
        String recordId = String.valueOf(nextRecordId++);
        bookings.put(recordId, new Booking(recordId, room.id, r.get("userId"), offer.date, offer.start, offer.end,
                r.get("content", "")));
        return StubBackend.reply(1, "预约成功", null);
    }

    /** POST record/order_history: userId. */
    synchronized Object orderHistory(StubBackend.Request r) {
        return StubBackend.ok(history(r.get("userId", "")));
    }

    /** The bookings a user holds, oldest first, as record/order_history lists them. */
    public synchronized List<Map<String, Object>> history(String userId) {
        List<Booking> mine = new ArrayList<>();
        for (Booking b : bookings.values()) {
            if (b.owner.equals(userId)) {
                mine.add(b);
            }
        }
        mine.sort((a, b) -> a.date.equals(b.date) ? a.start - b.start : a.date.compareTo(b.date));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Booking b : mine) {
            Room room = room(b.roomId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("recordId", b.recordId);
            row.put("roomId", room.id);
            row.put("roomName", room.name);
            row.put("multimedia", room.multimedia);
            row.put("date", b.date + " " + hm(b.start) + "-" + hm(b.end));
            row.put("theme", b.theme);
            row.put("place", room.place);
            list.add(row);
        }
        return list;
    }

    /** POST record/back_meet_room: recordId. */
    synchronized Object backRoom(StubBackend.Request r) {
        if (bookings.remove(r.get("recordId", "")) == null) {
            return StubBackend.fail("预约记录不存在");
        }
        return StubBackend.reply(1, "退订成功", null);
    }

    /** POST record/attorn: receiveId, recordId. */
    synchronized Object attorn(StubBackend.Request r) {
        Booking booking = bookings.get(r.get("recordId", ""));
        if (booking == null) {
            return StubBackend.fail("预约记录不存在");
        }
        if (empty(r.get("receiveId"))) {
            return StubBackend.fail("请输入被转让人");
        }
        booking.owner = r.get("receiveId").trim();
        return StubBackend.reply(1, "转让成功", null);
    }

    /** POST meet/notice: mobile, msg, userId, recordId, user. */
    synchronized Object notice(StubBackend.Request r) {
        if (!bookings.containsKey(r.get("recordId", ""))) {
            return StubBackend.fail("会议记录不存在");
        }
        if (empty(r.get("mobile"))) {
            return StubBackend.fail("手机号码不能为空");
        }
        if (empty(r.get("msg"))) {
            return StubBackend.fail("短信内容不能为空");
        }
        Map<String, String> n = new LinkedHashMap<>();
        n.put("kind", "sms");
        n.put("phone", r.get("mobile"));
        n.put("content", r.get("msg"));
        n.put("recordId", r.get("recordId"));
        n.put("from", r.get("userId", ""));
        notices.add(n);
        return StubBackend.reply(1, "短信通知已发送", null);
    }

    /** POST meet/property_user: roomId. */
    synchronized Object propertyUser(StubBackend.Request r) {
        Room room = room(r.get("roomId", ""));
        if (room == null) {
            return StubBackend.fail("会议室不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("multimedia", room.contacts[0]);
        data.put("wiring", room.contacts[1]);
        data.put("desk", room.contacts[2]);
        data.put("clean", room.contacts[3]);
        data.put("service", room.contacts[4]);
        return StubBackend.ok(data);
    }

    /** GET meetroom/mrService: type ("0" call, "1" SMS), mrId, phone, content. */
    synchronized Object mrService(StubBackend.Request r) {
        Room room = room(r.get("mrId", ""));
        if (room == null) {
            return StubBackend.fail("会议室不存在");
        }
        String type = r.get("type", "");
        if (!"0".equals(type) && !"1".equals(type)) {
            return StubBackend.fail("通知方式错误");
        }
        if (empty(r.get("phone"))) {
            return StubBackend.fail("联系电话为空");
        }
        Map<String, String> n = new LinkedHashMap<>();
        n.put("kind", "0".equals(type) ? "call" : "sms");
        n.put("phone", r.get("phone"));
        n.put("content", r.get("content", ""));
        n.put("roomId", room.id);
        notices.add(n);
        return StubBackend.reply(1, "已通知", null);
    }
}
