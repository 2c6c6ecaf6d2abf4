// Stand-in for the app's backend: attendance by location (clock-in places, clock-ins, missed clock-ins and applications for them).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static server.Backend.copy;
import static server.Backend.str;

final class Attendance {

    private final Backend b;

    Attendance(Backend backend) {
        this.b = backend;
    }

    void register() {
        b.auth("GET /attendance/query", c -> {
            double lon = number(c.p("longitude")), lat = number(c.p("latitude"));
            List<JsonObject> infos = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("attendancePlaces")) {
                JsonObject place = copy(e.getAsJsonObject());
                place.addProperty("actualDistence", Math.round(distance(place, lon, lat) * 10) / 10.0);
                int[] state = state(c.user, place);
                place.addProperty("clockInState", state[0]);
                place.addProperty("clockOffTimeCount", state[1]);
                infos.add(place);
            }
            infos.sort((x, y) -> Double.compare(x.get("actualDistence").getAsDouble(), y.get("actualDistence").getAsDouble()));
            JsonArray places = new JsonArray();
            for (JsonObject p : infos) places.add(p);
            JsonObject d = new JsonObject();
            d.add("faceflag", c.user.get("faceflag"));
            d.add("todayRecords", today(c.user));
            d.add("clockInInfos", places);
            return d;
        });
        b.auth("POST /attendance/clockIn", this::clockIn);
        b.auth("GET /attendance/lackSign", c -> {
            int n = 0;
            for (JsonElement e : c.user.getAsJsonArray("lackSigns")) if (e.getAsJsonObject().get("status").getAsInt() == 1) n++;
            return n == 0 ? "" : String.valueOf(n);
        });
        b.auth("GET /attendance/lackSignList", c -> {
            JsonArray all = c.user.getAsJsonArray("lackSigns");
            JsonObject page = new JsonObject();
            page.add("list", Backend.page(Backend.list(all), c.num("pageNum", 1), c.num("pageSize", 10)));
            page.addProperty("total", all.size());
            JsonObject d = new JsonObject();
            d.add("data", page);
            return d;
        });
        b.auth("POST /attendance/applySign", c -> {
            if (!str(c.user, "usercode").equalsIgnoreCase(c.p("agentCode"))) throw new Backend.Fail("无权申请");
            for (JsonElement e : c.user.getAsJsonArray("lackSigns")) {
                JsonObject s = e.getAsJsonObject();
                if (!str(s, "id").equals(c.p("id"))) continue;
                int status = s.get("status").getAsInt();
                if (status == 2) return new Backend.Answer("补签申请已提交，请等待审核", "1");
                if (status != 1) throw new Backend.Fail("该记录已审核");
                s.addProperty("status", 2);
                s.addProperty("applyTime", now("yyyy-MM-dd HH:mm:ss"));
                return new Backend.Answer("补签申请已提交", "0");
            }
            throw new Backend.Fail("记录不存在");
        });
    }

    private Object clockIn(Backend.Call c) {
        JsonObject place = null;
        for (JsonElement e : b.data.getAsJsonArray("attendancePlaces")) {
            if (str(e.getAsJsonObject(), "id").equals(c.p("id"))) place = e.getAsJsonObject();
        }
        if (place == null) throw new Backend.Fail("考勤地点不存在");
        if ("1".equals(str(c.user, "faceflag")) && c.p("agentPic").isEmpty()) throw new Backend.Fail("请先完成人脸识别");
        if (distance(place, number(c.p("longitude")), number(c.p("latitude"))) > place.get("clockInDistence").getAsDouble()) {
            throw new Backend.Fail("不在考勤范围内");
        }
        boolean off = "2".equals(c.p("clockInFlag"));
        if (state(c.user, place)[0] != (off ? 4 : 2)) throw new Backend.Fail(off ? "当前不能签退" : "当前不能签到");
        String time = now("HH:mm");
        boolean normal = !window(place) || (off ? time.compareTo(str(place, "endTime")) >= 0 : time.compareTo(str(place, "startTime")) <= 0);
        JsonObject r = new JsonObject();
        r.addProperty("date", now("yyyy-MM-dd"));
        r.addProperty("placeId", str(place, "id"));
        r.addProperty("kind", off ? 2 : 1);
        r.addProperty("clockInTime", now("HH:mm:ss"));
        r.addProperty("clockInAddress", decoded(c.p("clockInAddress"), str(place, "clockInAddress")));
        r.addProperty("clockInFlag", normal ? "1" : "0");
        if (!c.p("agentPic").isEmpty()) r.addProperty("agentPic", b.saveImage("clock-" + str(c.user, "usercode"), c.p("agentPic")));
        c.user.getAsJsonArray("clockIns").add(r);
        return new Backend.Answer(off ? "签退成功" : "签到成功", true);
    }

    /**
     * {state, seconds}: 2 may clock in; 3 clocked in, clock-off opens in the given seconds; 4 may clock off;
     * -1 done for today. A place whose start and end times are equal has no time window.
     */
    private static int[] state(JsonObject user, JsonObject place) {
        boolean in = false;
        for (JsonElement e : today(user)) {
            JsonObject r = e.getAsJsonObject();
            if (!str(r, "placeId").equals(str(place, "id"))) continue;
            if (r.get("kind").getAsInt() == 2) return new int[]{-1, 0};
            in = true;
        }
        if (!in) return new int[]{2, 0};
        long left = window(place) ? (minutes(str(place, "endTime")) * 60L - secondsOfDay()) : 0;
        return left > 0 ? new int[]{3, (int) left} : new int[]{4, 0};
    }

    private static boolean window(JsonObject place) {
        return minutes(str(place, "endTime")) > minutes(str(place, "startTime"));
    }

    private static JsonArray today(JsonObject user) {
        JsonArray out = new JsonArray();
        String date = now("yyyy-MM-dd");
        for (JsonElement e : user.getAsJsonArray("clockIns")) if (str(e.getAsJsonObject(), "date").equals(date)) out.add(e);
        return out;
    }

    /** Metres between the place and the point, on a sphere of the earth's mean radius. */
    private static double distance(JsonObject place, double lon, double lat) {
        double lat1 = Math.toRadians(number(str(place, "latitude"))), lat2 = Math.toRadians(lat);
        double dLat = lat2 - lat1, dLon = Math.toRadians(lon - number(str(place, "longitude")));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new Backend.Fail("经纬度不正确");
        }
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static long secondsOfDay() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY) * 3600L + cal.get(Calendar.MINUTE) * 60L + cal.get(Calendar.SECOND);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String decoded(String base64, String fallback) {
        try {
            String s = new String(Base64.getMimeDecoder().decode(base64.replace(' ', '+')), StandardCharsets.UTF_8);
            return s.isEmpty() ? fallback : s;
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
