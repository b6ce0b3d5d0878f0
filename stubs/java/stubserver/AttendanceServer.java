/*
 * Replacement for the TimeAttendance server, which can't be had here. It answers every call the
 * app makes through its ApiInterface and OthersApiInterface on 127.0.0.1, under /TimeAttendance/,
 * /MystroConnect/ and /others/, from its own data file (stubs/server-data.json) and what the app
 * sends it. Start it with: java -cp target/classes stubserver.AttendanceServer [port] [data file]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AttendanceServer {
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject data;
    private final Map<String, JsonObject> employees = new HashMap<>();
    private final JsonArray punches = new JsonArray();
    private final JsonArray outduties = new JsonArray();
    private final JsonArray notifications = new JsonArray();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;

    public AttendanceServer(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (JsonElement employee : data.getAsJsonArray("employees")) {
            employees.put(text(employee.getAsJsonObject(), "empNo"), employee.getAsJsonObject());
        }
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The path of every request so far, decoded, with its query; for a run to see what was sent. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/server-data.json");
        System.out.println("Serving on " + new AttendanceServer(file).start(port));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] raw = exchange.getRequestURI().getRawPath().split("/");
        String[] p = new String[raw.length];
        for (int i = 0; i < raw.length; i++) p[i] = URLDecoder.decode(raw[i], StandardCharsets.UTF_8);
        String rawQuery = exchange.getRequestURI().getRawQuery();
        requests.add(String.join("/", p) + (rawQuery == null ? "" : "?" + URLDecoder.decode(rawQuery, StandardCharsets.UTF_8)));
        JsonObject body = new JsonObject();
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement parsed = new JsonParser().parse(reader);
            if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        Object reply;
        try {
            reply = p.length < 3 ? null : route(p[1] + "/" + p[2], p, body, query(exchange));
        } catch (RuntimeException e) {
            reply = basic(400, "Bad request: " + e.getMessage());
        }
        int status = 200;
        if (reply == null) {
            status = 404;
            reply = basic(404, "Not found");
        }
        byte[] bytes = (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Returns the reply, or null for a 404. */
    private Object route(String call, String[] p, JsonObject body, Map<String, String> query) {
        switch (call) {
            case "TimeAttendance/registrationNew": return register(p[3], p[4], p[7]);
            case "TimeAttendance/punchinoutNewV4": return punch(p, body);
            case "TimeAttendance/updateStatusV2": return updateStatus(p[3], Integer.parseInt(p[5]), p[6], body);
            case "TimeAttendance/employeedetailsV2": return employeeDetails(p[3]);
            case "TimeAttendance/createrequestV4": return createRequest(p[3], p[5], p[13], body);
            case "TimeAttendance/gatesinfoByLatiLong": return nearestGate(Double.parseDouble(p[3]), Double.parseDouble(p[4]));
            case "TimeAttendance/gettimeentryinfo": return filter(punches, "employeeNo", p[3]);
            case "TimeAttendance/getoutdutyinfo": return filter(outduties, "employeeNo", p[3]);
            case "TimeAttendance/jobtypesByEmployee": return employees.containsKey(p[3]) ? data.get("jobTypes") : new JsonArray();
            case "TimeAttendance/getNoOfHours": return data.get("hours");
            case "TimeAttendance/generatePin": return generatePin(p[3]);
            case "TimeAttendance/checkPasscodeEnable": return employees.containsKey(p[3])
                    ? basic(200, text(employees.get(p[3]), "passcode")) : unknownEmployee();
            case "TimeAttendance/getoutdutyEmployees": return runningOutduties();
            case "TimeAttendance/createOrUpdateNotifV1": return saveToken(p[4], p[5], p[6], p[7]);
            case "TimeAttendance/selectTimeAttendNotif": return filter(notifications, "toEmp", p[3]);
            case "TimeAttendance/getNotifToken": return tokens.get(p[3]);
            case "TimeAttendance/updateTimeAttendNotif": return markRead(Integer.parseInt(p[3]), p[4], p[5]);
            case "TimeAttendance/outDutyCheck": return backdatedOutduty(p);
            case "TimeAttendance/updateOutduty": return cancelOutduty(p[3], p[4]);
            case "MystroConnect/shiftTimingsV1": return shifts(p[3]);
            case "MystroConnect/shiftTimingAlert": return single(data.get("alerts"));
            case "MystroConnect/getEmployeeLeave": return leave(p[3]);
            case "others/getAppVersion": return single("versionCode", data.get("appVersion"));
            case "others/push": return push(query);
            default: return null;
        }
    }

    private JsonObject register(String empNo, String fingerId, String deviceId) {
        JsonObject employee = employees.get(empNo);
        if (employee == null) return unknownEmployee();
        employee.addProperty("fingerId", fingerId);
        employee.addProperty("deviceId", deviceId);
        return basic(200, "Registration completed", "تم التسجيل بنجاح");
    }

    /** Segments: empno fingerid cntry type readerid deviceid latitude longitude ... shop location. */
    private JsonObject punch(String[] p, JsonObject body) {
        JsonObject employee = employees.get(p[3]);
        if (employee == null) return unknownEmployee();
        if (!p[4].equals(text(employee, "fingerId"))) return basic(401, "This device is not registered for the employee");
        int type = Integer.parseInt(p[6]);
        if (type != 1 && type != 2) return basic(400, "Unknown punch type");
        double latitude = Double.parseDouble(p[9]);
        double longitude = Double.parseDouble(p[10]);
        int location = Integer.parseInt(p[15]);
        String locationName = "Work From Home";
        if (location != 0) {
            JsonObject gate = gateByCode(location);
            if (gate == null) return basic(404, "Unknown gate");
            locationName = text(gate, "locationName");
        }
        JsonObject punch = new JsonObject();
        punch.addProperty("employeeNo", p[3]);
        punch.addProperty("transactionTime", System.currentTimeMillis());
        punch.addProperty("trasactionType", type);
        punch.addProperty("programId", "MOBILE");
        punch.addProperty("locationName", locationName);
        punch.addProperty("latitude", latitude);
        punch.addProperty("longitude", longitude);
        punch.add("address", body.get("geoLocation"));
        punches.add(punch);
        employee.addProperty("punchStatus", type == 1 ? "IN" : "OUT");
        return basic(200, type == 1 ? "Entry recorded" : "Exit recorded");
    }

    private Object employeeDetails(String empNo) {
        JsonObject employee = employees.get(empNo);
        if (employee == null) return null;
        int unread = 0;
        for (JsonElement n : filter(notifications, "toEmp", empNo)) {
            if (n.getAsJsonObject().get("msgStatus") == null) unread++;
        }
        JsonObject details = new JsonObject();
        for (String key : new String[]{"empName", "arabicName", "depatName", "deptNameAr", "permissionHours"}) {
            details.add(key, employee.get(key));
        }
        details.add("notifInd", employee.get("notify"));
        details.add("empStatus", employee.get("status"));
        details.add("passcodeInd", employee.get("passcode"));
        details.addProperty("puchStatus", employee.has("punchStatus") ? text(employee, "punchStatus") : "");
        details.addProperty("notifCount", unread);
        return details;
    }

    private JsonObject createRequest(String empNo, String jobType, String hours, JsonObject body) {
        JsonObject employee = employees.get(empNo);
        if (employee == null) return unknownEmployee();
        String place = body.has("where") ? body.get("where").getAsString() : "";
        String problem = checkRequest(employee, jobType, hours, place);
        if (problem != null) return basic(400, problem);
        long now = System.currentTimeMillis();
        JsonObject duty = outduty(empNo, jobType, hours, place, now, now);
        duty.addProperty("status", 1);
        outduties.add(duty);
        return basic(200, text(duty, "documentNo"));
    }

    /** The checks a new out-duty or permission passes, or the first one it fails. */
    private String checkRequest(JsonObject employee, String jobType, String hours, String place) {
        boolean known = false;
        for (JsonElement type : data.getAsJsonArray("jobTypes")) {
            known |= text(type.getAsJsonObject(), "jobTypeCode").equals(jobType);
        }
        if (!known) return "Unknown job type";
        if (jobType.equals("P")) {
            if (hours.isEmpty() || Integer.parseInt(hours) <= 0) return "Select the number of hours";
            if (text(employee, "permissionHours").replace("0", "").replace(":", "").isEmpty()) return "No permission balance left";
        }
        if (place.trim().isEmpty()) return "Enter the work place";
        return null;
    }

    private JsonObject outduty(String empNo, String jobType, String hours, String place, long date, long start) {
        int docNo = data.get("nextDocNo").getAsInt();
        data.addProperty("nextDocNo", docNo + 1);
        JsonObject duty = new JsonObject();
        duty.addProperty("documentNo", docNo);
        duty.addProperty("employeeNo", Integer.parseInt(empNo));
        duty.addProperty("empName", text(employees.get(empNo), "empName"));
        duty.addProperty("arabicName", text(employees.get(empNo), "arabicName"));
        duty.addProperty("jobTypeCode", jobType);
        duty.addProperty("noOfHrs", jobType.equals("P") ? Double.parseDouble(hours) : 0);
        duty.addProperty("location", place);
        duty.addProperty("transactionType", 3);
        duty.addProperty("transactionDate", date);
        duty.addProperty("tractionTime", start);
        duty.addProperty("createdDate", System.currentTimeMillis());
        return duty;
    }

    /** The running out-duty of the employee with the given number. */
    private JsonObject running(String empNo, String docNo) {
        for (JsonElement e : outduties) {
            JsonObject duty = e.getAsJsonObject();
            if (text(duty, "employeeNo").equals(empNo) && duty.get("status").getAsInt() < 4
                    && text(duty, "documentNo").equals(docNo)) return duty;
        }
        return null;
    }

    /** Steps 1 to 5 of a running out-duty; 4 (back to office) and 5 (back home) end it. */
    private JsonObject updateStatus(String empNo, int status, String docNo, JsonObject body) {
        JsonObject duty = running(empNo, docNo);
        if (duty == null) return basic(404, "Out-duty not found");
        if (status < 1 || status > 5) return basic(400, "Unknown status");
        duty.addProperty("status", status);
        duty.add("address" + status, body.get("address"));
        if (status >= 4) duty.addProperty("transactionTimeTo", System.currentTimeMillis());
        return basic(200, "Status updated");
    }

    private JsonObject cancelOutduty(String docNo, String empNo) {
        JsonObject duty = running(empNo, docNo);
        if (duty == null) return basic(404, "Out-duty not found");
        outduties.remove(duty);
        return basic(200, "Out-duty cancelled");
    }

    private JsonArray runningOutduties() {
        JsonArray list = new JsonArray();
        for (JsonElement e : outduties) {
            if (e.getAsJsonObject().get("status").getAsInt() < 4) list.add(e);
        }
        return list;
    }

    /** Segments: empno cntry jtype hours place date start_time end_time office_time home_time. */
    private JsonObject backdatedOutduty(String[] p) {
        JsonObject employee = employees.get(p[3]);
        if (employee == null) return unknownEmployee();
        String problem = checkRequest(employee, p[5], p[6], p[7]);
        if (problem != null) return basic(400, problem);
        try {
            Date date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(p[8]);
            LocalDate day = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            if (day.isAfter(LocalDate.now()) || day.isBefore(LocalDate.now().minusDays(7))) {
                return basic(400, "The date must be within the last week");
            }
            long start = time(p[8], p[9]);
            long end = time(p[8], p[10]);
            String back = p[11].equals("NULL") ? p[12] : p[11];
            if (back.equals("NULL")) return basic(400, "Select the back to office or back home time");
            if (end < start || time(p[8], back) < end) return basic(400, "The times are out of order");
            JsonObject duty = outduty(p[3], p[5], p[6], p[7], date.getTime(), start);
            duty.addProperty("status", p[11].equals("NULL") ? 5 : 4);
            duty.addProperty("transactionTimeTo", end);
            outduties.add(duty);
            return basic(200, "Out-duty saved");
        } catch (ParseException e) {
            return basic(400, "Bad date or time");
        }
    }

    /** A time of the app's form "09:30:00AM" on a "dd-MM-yyyy" date, in epoch milliseconds. */
    private static long time(String date, String time) throws ParseException {
        return new SimpleDateFormat("dd-MM-yyyy hh:mm:ssa", Locale.ENGLISH).parse(date + " " + time).getTime();
    }

    private JsonObject generatePin(String empNo) {
        JsonObject employee = employees.get(empNo);
        if (employee == null) return unknownEmployee();
        String pin = String.valueOf(1000 + RANDOM.nextInt(9000));
        employee.addProperty("pin", pin);
        JsonObject reply = basic(200, "Keep this PIN to punch in and out", "احتفظ بهذا الرقم السري لتسجيل الدخول والخروج");
        reply.addProperty("token", pin);
        return reply;
    }

    private JsonObject saveToken(String token, String device, String empNo, String language) {
        if (!employees.containsKey(empNo)) return unknownEmployee();
        JsonObject record = new JsonObject();
        record.addProperty("empNo", empNo);
        record.addProperty("appName", "HRTA");
        record.addProperty("deviceToken", token);
        record.addProperty("deviceType", device);
        record.addProperty("language", language);
        record.addProperty("status", "A");
        tokens.put(empNo, record);
        return basic(200, "Token saved");
    }

    /** A push goes to the owner of the token and is kept as one of their notifications. */
    private JsonObject push(Map<String, String> query) {
        for (JsonObject record : tokens.values()) {
            if (text(record, "deviceToken").equals(query.get("token"))) {
                JsonObject to = employees.get(text(record, "empNo"));
                JsonObject reply = notify(query.get("from_id"), query.get("from"), text(to, "empNo"),
                        text(to, "empName"), query.get("message"), "PUSH");
                notifications.get(notifications.size() - 1).getAsJsonObject().addProperty("reply", query.get("reply"));
                return reply;
            }
        }
        return basic(404, "Unknown token");
    }

    private JsonObject notify(String fromEmp, String fromName, String toEmp, String toName, String message, String type) {
        if (!employees.containsKey(toEmp)) return unknownEmployee();
        JsonObject n = new JsonObject();
        n.addProperty("id", notifications.size() + 1);
        n.addProperty("fromEmp", Integer.parseInt(fromEmp));
        n.addProperty("fromEmpName", fromName);
        n.addProperty("toEmp", Integer.parseInt(toEmp));
        n.addProperty("toEmpName", toName);
        n.addProperty("message", message);
        n.addProperty("type", type);
        n.addProperty("creBy", fromEmp);
        n.addProperty("creDate", System.currentTimeMillis());
        notifications.add(n);
        return basic(200, "Sent");
    }

    private JsonObject markRead(int id, String status, String updateBy) {
        for (JsonElement e : notifications) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("id").getAsInt() == id && text(n, "toEmp").equals(updateBy)) {
                n.addProperty("msgStatus", status);
                n.addProperty("updBy", updateBy);
                n.addProperty("updDate", System.currentTimeMillis());
                return basic(200, "Updated");
            }
        }
        return basic(404, "Notification not found");
    }

    /** Shift times of today, in epoch milliseconds; no shift gives an empty list. */
    private JsonArray shifts(String empNo) {
        JsonArray list = new JsonArray();
        JsonObject employee = employees.get(empNo);
        if (employee == null || !employee.has("shift")) return list;
        JsonObject shift = employee.getAsJsonObject("shift");
        JsonObject times = new JsonObject();
        String[][] keys = {{"firstIn", "firstShiftIn"}, {"firstOut", "firstShiftOut"}, {"secondIn", "secondShiftIn"}, {"secondOut", "secondShiftOut"}};
        for (String[] key : keys) {
            long millis = !shift.has(key[0]) ? 0 : LocalDate.now().atTime(LocalTime.parse(text(shift, key[0])))
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            times.addProperty(key[1], millis);
        }
        list.add(times);
        return list;
    }

    /** "today", "tomorrow" and "future" (the day after tomorrow) for the leave days they hit. */
    private String leave(String empNo) {
        StringBuilder words = new StringBuilder();
        JsonObject employee = employees.get(empNo);
        if (employee == null) return "";
        String[] names = {"today", "tomorrow", "future"};
        for (JsonElement day : employee.getAsJsonArray("leaveDays")) {
            int offset = (int) (LocalDate.parse(day.getAsString()).toEpochDay() - LocalDate.now().toEpochDay());
            if (offset >= 0 && offset < names.length) words.append(words.length() > 0 ? "," : "").append(names[offset]);
        }
        return words.toString();
    }

    private JsonObject nearestGate(double latitude, double longitude) {
        JsonObject nearest = null;
        for (JsonElement e : data.getAsJsonArray("gates")) {
            JsonObject gate = e.getAsJsonObject();
            if (nearest == null || distance(gate, latitude, longitude) < distance(nearest, latitude, longitude)) {
                nearest = gate;
            }
        }
        return nearest;
    }

    private JsonObject gateByCode(int locationCode) {
        for (JsonElement e : data.getAsJsonArray("gates")) {
            if (e.getAsJsonObject().get("locationCd").getAsInt() == locationCode) return e.getAsJsonObject();
        }
        return null;
    }

    /** Great-circle distance in meters from the gate to the point. */
    private static double distance(JsonObject gate, double latitude, double longitude) {
        double lat1 = Math.toRadians(Double.parseDouble(text(gate, "latitude")));
        double lat2 = Math.toRadians(latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(longitude - Double.parseDouble(text(gate, "longitude")));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Newest first. */
    private static JsonArray filter(JsonArray records, String key, String value) {
        JsonArray list = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (text(records.get(i).getAsJsonObject(), key).equals(value)) list.add(records.get(i));
        }
        return list;
    }

    private static JsonArray single(JsonElement element) {
        JsonArray list = new JsonArray();
        list.add(element);
        return list;
    }

    private static JsonObject single(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject unknownEmployee() {
        return basic(404, "Employee number not found", "الرقم الوظيفي غير موجود");
    }

    private static JsonObject basic(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("responseCode", code);
        reply.addProperty("responseMessage", message);
        return reply;
    }

    private static JsonObject basic(int code, String message, String messageAr) {
        JsonObject reply = basic(code, message);
        reply.addProperty("responseMessageAr", messageAr);
        return reply;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }
}
