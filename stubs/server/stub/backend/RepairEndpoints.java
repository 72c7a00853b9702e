// Stand-in (stubs/): the repair endpoints (prorepair) of the stand-in backend, with their own state.
package stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * repair/add (multipart: type, userId, device, place, tel, desc, 1-3 files), repair/record
 * (userId, type, page, pagesize: {rows}, newest first) and repair/handle (id, state).
 * A reporter sees the records they filed; a user marked as property staff
 * ({@link #addPropertyStaff}) sees every record, to handle them. New records are state "0"
 * (未处理); handle sets "2" (处理中) or "1" (已处理).
 */
public final class RepairEndpoints {

    private final List<Map<String, Object>> records = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    private final Set<String> propertyStaff = ConcurrentHashMap.newKeySet();
    private int nextId = 1;

    private RepairEndpoints() {
    }

    public static RepairEndpoints register(StubBackend b) {
        RepairEndpoints r = new RepairEndpoints();
        b.register("repair/add", r::add);
        b.register("repair/record", r::record);
        b.register("repair/handle", r::handle);
        return r;
    }

    /** Marks a user as property (maintenance) staff. */
    public void addPropertyStaff(String userId) {
        propertyStaff.add(userId);
    }

    /** A copy of the stored records, oldest first. */
    public List<Map<String, Object>> records() {
        synchronized (records) {
            List<Map<String, Object>> copy = new ArrayList<>();
            for (Map<String, Object> r : records) {
                copy.add(new LinkedHashMap<>(r));
            }
            return copy;
        }
    }

    private Object add(StubBackend.Request req) {
        for (String field : new String[]{"type", "userId", "device", "place", "tel", "desc"}) {
            if (req.get(field, "").trim().isEmpty()) {
                return StubBackend.fail("缺少参数: " + field);
            }
        }
        List<String> files = new ArrayList<>();
        for (StubBackend.Upload upload : req.files) {
            if ("files".equals(upload.field) && upload.size > 0) {
                files.add(upload.url);
            }
        }
        if (files.isEmpty()) {
            return StubBackend.fail("请上传图片");
        }
        if (files.size() > 3) {
            return StubBackend.fail("最多上传3张图片");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        synchronized (this) {
            row.put("id", String.valueOf(nextId++));
        }
        row.put("type", req.get("type"));
        row.put("userId", req.get("userId"));
        row.put("device", req.get("device"));
        row.put("place", req.get("place"));
        row.put("tel", req.get("tel"));
        row.put("desc", req.get("desc"));
        row.put("repairTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        row.put("state", "0");
        row.put("files", files);
        records.add(row);
        return StubBackend.ok(null);
    }

    private Object record(StubBackend.Request req) {
        String userId = req.get("userId", "");
        int page = req.getInt("page", 1);
        int pageSize = req.getInt("pagesize", 20);
        if (userId.isEmpty() || page < 1 || pageSize < 1) {
            return StubBackend.fail("参数错误");
        }
        boolean staff = propertyStaff.contains(userId);
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (records) {
            for (int i = records.size() - 1; i >= 0; i--) {
                Map<String, Object> r = records.get(i);
                if (staff || userId.equals(r.get("userId"))) {
                    mine.add(new LinkedHashMap<>(r));
                }
            }
        }
        int from = Math.min((page - 1) * pageSize, mine.size());
        int to = Math.min(from + pageSize, mine.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", mine.size());
        data.put("rows", new ArrayList<>(mine.subList(from, to)));
        return StubBackend.ok(data);
    }

    private Object handle(StubBackend.Request req) {
        String state = req.get("state", "");
        if (!"1".equals(state) && !"2".equals(state)) {
            return StubBackend.fail("状态错误");
        }
        synchronized (records) {
            for (Map<String, Object> r : records) {
                if (r.get("id").equals(req.get("id"))) {
                    if ("1".equals(r.get("state"))) {
                        return StubBackend.fail("该报修已处理");
                    }
                    r.put("state", state);
                    return StubBackend.ok(null);
                }
            }
        }
        return StubBackend.fail("报修不存在");
    }
}
