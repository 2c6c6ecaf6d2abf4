// Stand-in for the app's backend: menus, search, messages, vouchers, sales folder, sharing, calendar, live rooms and outside services.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static server.Backend.copy;
import static server.Backend.list;
import static server.Backend.page;
import static server.Backend.str;

final class Contents {

    private static final String[][] COUNTERS = {
            {"PendingMsg", "pendingCount"}, {"HotMsg", "hotCount"}, {"PerformanceMsg", "performanceCount"}, {"SystemMsg", "systemCount"}};

    private final Backend b;
    /** The outside OCR service reads the front of a card first, then its back. */
    private boolean ocrFront = true;

    Contents(Backend backend) {
        this.b = backend;
    }

    private JsonElement data(String name) {
        return b.data.get(name);
    }

    void register() {
        registerMenus();
        registerMessages();
        registerSales();
        registerMisc();
        registerOutside();
    }

    // ---------------------------------------------------------------- home, branch home, more menu, search

    private void registerMenus() {
        b.auth("GET /homegroup/homegroup", c -> {
            JsonObject home = copy(b.data.getAsJsonObject("home"));
            home.add("customized", customized(c.user));
            home.add("agentInfo", c.user.get("agentInfo"));
            return home;
        });
        b.auth("GET /homegroup/learning", c -> data("learning"));
        b.auth("GET /homegroup/homegroupFen", c -> data("branchHome"));
        b.auth("GET /authority/getMerageMoreModule", c -> {
            Set<String> mine = new HashSet<>();
            for (JsonElement e : c.user.getAsJsonArray("customized")) mine.add(e.getAsString());
            JsonArray groups = new JsonArray();
            for (JsonElement g : data("moreModule").getAsJsonArray()) {
                JsonObject group = copy(g.getAsJsonObject());
                for (JsonElement bo : group.getAsJsonArray("moreModuleBo")) {
                    JsonArray modules = new JsonArray();
                    for (JsonElement code : bo.getAsJsonObject().getAsJsonArray("module")) {
                        JsonObject m = module(code.getAsString());
                        m.addProperty("moduleStatus", mine.contains(code.getAsString()) ? "1" : "0");
                        modules.add(m);
                    }
                    bo.getAsJsonObject().add("module", modules);
                }
                groups.add(group);
            }
            JsonObject more = new JsonObject();
            more.add("customizedMin", customized(c.user));
            more.add("moreModule", groups);
            return more;
        });
        b.auth("POST /authority/upcustomized", c -> {
            List<JsonElement> items = list(Backend.parse(c.p("customizedList")).getAsJsonArray());
            items.sort((x, y) -> Integer.compare(order(x), order(y)));
            Set<String> codes = new LinkedHashSet<>();
            for (JsonElement e : items) {
                String code = str(e.getAsJsonObject(), "moduleCode");
                if (module(code) == null) throw new Backend.Fail("模块不存在: " + code);
                codes.add(code);
            }
            JsonArray stored = new JsonArray();
            for (String code : codes) stored.add(code);
            c.user.add("customized", stored);
            return "修改成功";
        });
        b.auth("GET /search/search/hot", c -> data("searchHot"));
        b.auth("GET /search/search", c -> {
            String key = c.p("keyword").trim();
            JsonArray groups = new JsonArray();
            for (JsonElement g : data("moreModule").getAsJsonArray()) {
                for (JsonElement bo : g.getAsJsonObject().getAsJsonArray("moreModuleBo")) {
                    String parent = str(bo.getAsJsonObject(), "title");
                    JsonArray found = new JsonArray();
                    for (JsonElement code : bo.getAsJsonObject().getAsJsonArray("module")) {
                        JsonObject m = module(code.getAsString());
                        if (key.isEmpty() || !str(m, "moduleName").contains(key)) continue;
                        JsonObject r = new JsonObject();
                        for (String k : new String[]{"moduleName", "moduelUri", "moduleCode", "bfdCode", "iconUrl"}) r.add(k, m.get(k));
                        r.addProperty("parentName", parent);
                        r.addProperty("typeName", "module");
                        r.addProperty("headFlag", "0");
                        r.addProperty("moduleAbstract", "");
                        found.add(r);
                    }
                    if (found.size() == 0) continue;
                    JsonObject group = new JsonObject();
                    group.addProperty("parentName", parent);
                    group.add("result", found);
                    groups.add(group);
                }
            }
            return groups;
        });
        b.auth("GET /search/associate", c -> {
            Set<String> words = new LinkedHashSet<>();
            String key = c.p("keyword").trim();
            for (JsonElement m : data("modules").getAsJsonArray()) words.add(str(m.getAsJsonObject(), "moduleName"));
            for (JsonElement w : data("searchHot").getAsJsonArray()) words.add(w.getAsString());
            JsonArray out = new JsonArray();
            for (String w : words) if (!key.isEmpty() && w.contains(key)) out.add(w);
            return out;
        });
        b.auth("GET /authority/module/mine", c -> data("mine"));
    }

    private static int order(JsonElement item) {
        JsonElement n = item.getAsJsonObject().get("orderNum");
        return n == null ? Integer.MAX_VALUE : n.getAsInt();
    }

    /** A copy of the module with this code, or null. */
    private JsonObject module(String code) {
        for (JsonElement m : data("modules").getAsJsonArray()) {
            if (str(m.getAsJsonObject(), "moduleCode").equals(code)) return copy(m.getAsJsonObject());
        }
        return null;
    }

    /** The user's own modules in the user's order, numbered from 1. */
    private JsonArray customized(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement code : u.getAsJsonArray("customized")) {
            JsonObject m = module(code.getAsString());
            m.addProperty("orderNum", out.size() + 1);
            m.addProperty("userCode", str(u, "usercode"));
            m.addProperty("cusid", str(u, "usercode") + "-" + code.getAsString());
            m.addProperty("moduleStatus", "1");
            out.add(m);
        }
        return out;
    }

    // ---------------------------------------------------------------- messages

    /** Unread counts: the total and one per classification. */
    static JsonObject unreadCounts(JsonObject u) {
        JsonObject n = new JsonObject();
        n.addProperty("count", 0);
        for (String[] c : COUNTERS) n.addProperty(c[1], 0);
        for (JsonElement e : u.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("readflag").getAsInt() != 0) continue;
            n.addProperty("count", n.get("count").getAsInt() + 1);
            for (String[] c : COUNTERS) {
                if (c[0].equals(str(m, "classification"))) n.addProperty(c[1], n.get(c[1]).getAsInt() + 1);
            }
        }
        return n;
    }

    private static JsonObject message(JsonObject u, String id) {
        for (JsonElement e : u.getAsJsonArray("messages")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        throw new Backend.Fail("消息不存在");
    }

    private void registerMessages() {
        b.auth("GET /logmessage/logmessage", c -> {
            List<JsonElement> found = new ArrayList<>();
            int unread = 0;
            for (JsonElement e : c.user.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (!c.p("Classification").isEmpty() && !c.p("Classification").equals(str(m, "classification"))) continue;
                if (!c.p("subcategory").isEmpty() && !c.p("subcategory").equals(str(m, "subcategory"))) continue;
                found.add(m);
                if (m.get("readflag").getAsInt() == 0) unread++;
            }
            JsonObject r = new JsonObject();
            r.add("result", page(found, c.num("pageNum", 1), c.num("pageSize", 10)));
            r.addProperty("count", unread);
            return r;
        });
        b.auth("POST /logmessage/logmessage", c -> {
            message(c.user, c.p("id")).addProperty("readflag", 1);
            return Accounts.result("已读");
        });
        b.auth("POST /logmessage/deletemsg", c -> {
            Set<String> ids = new HashSet<>();
            for (JsonElement id : Backend.parse(c.p("id")).getAsJsonArray()) ids.add(id.getAsString());
            int n = 0;
            for (Iterator<JsonElement> it = c.user.getAsJsonArray("messages").iterator(); it.hasNext(); ) {
                if (ids.contains(str(it.next().getAsJsonObject(), "id"))) {
                    it.remove();
                    n++;
                }
            }
            if (n == 0) throw new Backend.Fail("消息不存在");
            return Accounts.result("已删除" + n + "条消息");
        });
        b.auth("GET /logmessage/logmessageRefresh", c -> {
            JsonObject r = unreadCounts(c.user);
            r.add("msgCenterBo", page(list(c.user.getAsJsonArray("messages")), c.num("pageNum", 1), c.num("pageSize", 10)));
            return r;
        });
        b.auth("GET /logmessage/clearUnReadMsg", c -> {
            for (JsonElement m : c.user.getAsJsonArray("messages")) m.getAsJsonObject().addProperty("readflag", 1);
            return Accounts.result("成功清除未读标记");
        });
        b.auth("GET /logmessage/msg", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.user.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject(), r = new JsonObject();
                for (String k : new String[]{"id", "title", "picUrl", "description", "msgDate", "msgTargetUrl"}) r.add(k, m.get(k));
                r.addProperty("readflag", m.get("readflag").getAsString());
                out.add(r);
            }
            return out;
        });
        b.auth("POST /logmessage/msg", c -> {
            message(c.user, c.p("id")).addProperty("readflag", 1);
            return "已读";
        });
        b.open("GET /logmessage/ldcodes", this::codes);
        b.open("GET /commonconfig/selLdcodesByCodeType", this::codes);
    }

    private Object codes(Backend.Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data("ldcodes").getAsJsonArray()) {
            if (str(e.getAsJsonObject(), "codeType").equals(c.p("codeType"))) out.add(e);
        }
        return out;
    }

    // ---------------------------------------------------------------- vouchers, sales folder, sharing

    private void registerSales() {
        b.auth("GET /resource/queryMyCards", c -> {
            JsonObject r = new JsonObject();
            r.add("list", page(list(c.user.getAsJsonArray("vouchers")), c.num("pageNum", 1), c.num("pageSize", 10)));
            return r;
        });
        b.auth("GET /resource/selectCardActivation", c -> {
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : c.user.getAsJsonArray("customers")) {
                JsonObject m = e.getAsJsonObject();
                if ((c.p("cardType").isEmpty() || c.p("cardType").equals(str(m, "cardType")))
                        && (c.p("tag").isEmpty() || c.p("tag").equals(str(m, "tag")))) found.add(m);
            }
            JsonObject r = new JsonObject();
            r.add("list", page(found, c.num("pageNum", 1), c.num("pageSize", 10)));
            return r;
        });
        b.auth("GET /homegroup/acquisitioncliphomegroup", c -> data("folder"));
        b.auth("GET /resource/zyjPoster", c -> {
            List<JsonElement> posters = new ArrayList<>();
            for (JsonElement p : data("posters").getAsJsonArray()) {
                if (c.p("picType").isEmpty() || c.p("picType").equals(str(p.getAsJsonObject(), "picType"))) posters.add(p);
            }
            int i = 0;
            if (!c.p("id").isEmpty()) {
                i = -1;
                for (int k = 0; k < posters.size(); k++) {
                    JsonObject p = posters.get(k).getAsJsonObject();
                    if (str(p, "id").equals(c.p("id")) || str(p, "newimgUrl").equals(c.p("id"))) i = k;
                }
                if (i < 0) throw new Backend.Fail("图片不存在");
                i += "2".equals(c.p("type")) ? -1 : "3".equals(c.p("type")) ? 1 : 0;
            }
            if (i < 0 || i >= posters.size()) throw new Backend.Fail("没有更多图片了");
            return posters.get(i);
        });
        b.auth("GET /resource/zyjJinJu", c -> {
            for (JsonElement e : b.data.getAsJsonObject("folder").getAsJsonArray("goldenFigure")) {
                JsonObject g = e.getAsJsonObject();
                if (!str(g, "id").equals(c.p("id"))) continue;
                JsonObject r = new JsonObject();
                r.addProperty("newimgUrl", str(g, "picUrl") + str(g, "picHdName") + str(g, "picType"));
                return r;
            }
            throw new Backend.Fail("图片不存在");
        });
        b.auth("GET /resource/encodeBaseProduct", c -> "{base}/img/card-" + c.p("id") + "-" + str(c.user, "usercode") + ".png");
        b.auth("POST /resource/insertCardShare", c -> {
            share(c, "card", c.p("cardNo"));
            for (JsonElement e : c.user.getAsJsonArray("vouchers")) {
                JsonObject v = e.getAsJsonObject();
                if (!str(v, "cardType").equals(c.p("cardNo"))) continue;
                v.addProperty("shareNumber", String.valueOf(Integer.parseInt(str(v, "shareNumber")) + 1));
                return str(v, "shareNumber");
            }
            return "0";
        });
        b.auth("POST /resource/insertforward", c -> share(c, "forward", c.p("agentCode")));
        b.auth("GET /resource/healthFocus", c -> share(c, "health", c.p("id") + " " + c.p("title")));
        b.auth("GET /resource/insertShareForwardingProposal", c -> {
            share(c, c.p("moduleType"), c.p("proposalTitle"));
            return null;
        });
    }

    /** Records one share; answers the number of shares the user has made. */
    private String share(Backend.Call c, String kind, String what) {
        JsonObject s = new JsonObject();
        s.addProperty("usercode", str(c.user, "usercode"));
        s.addProperty("kind", kind);
        s.addProperty("what", what);
        s.addProperty("time", System.currentTimeMillis());
        b.data.getAsJsonArray("shares").add(s);
        int n = 0;
        for (JsonElement e : b.data.getAsJsonArray("shares")) if (str(e.getAsJsonObject(), "usercode").equals(str(c.user, "usercode"))) n++;
        return String.valueOf(n);
    }

    // ---------------------------------------------------------------- adverts, calendar, kmh, live rooms, contacts

    private void registerMisc() {
        b.open("GET /resource/yindaoye", c -> data("adPages"));
        b.auth("GET /resource/app/poppic", c -> {
            if (!b.data.has("popAd")) throw new Backend.Fail("暂无广告");
            return data("popAd");
        });
        b.auth("GET /resource/linkerconfig", c -> data("linkerConfig"));
        b.auth("GET /resource/health/activitystatus", c -> {
            JsonElement s = b.data.getAsJsonObject("activityStatus").get(c.p("activityId"));
            JsonObject r = new JsonObject();
            r.addProperty("status", s == null ? 0 : s.getAsInt());
            return r;
        });
        b.auth("GET /activity/getActivityByType", this::calendar);
        b.auth("GET /kmh/selectRankByUsercode", c -> {
            JsonObject r = new JsonObject();
            r.add("usercode", c.user.get("usercode"));
            r.add("name", c.user.getAsJsonObject("agentInfo").get("username"));
            r.add("rankflag", c.user.get("rankflag"));
            return r;
        });
        b.auth("GET /kmh/selectNewScreen", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : data("kmhScreens").getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                if (str(s, "agentcode").equals(str(c.user, "usercode")) && "N".equals(str(s, "ispush"))) out.add(s);
            }
            if (out.size() == 0) {
                JsonObject none = new JsonObject();
                none.addProperty("operator", "nothing");
                out.add(none);
            }
            return out;
        });
        b.auth("GET /kmh/udtNewScreen", c -> {
            for (JsonElement e : data("kmhScreens").getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                if (str(s, "id").equals(c.p("id")) && str(s, "agentcode").equals(str(c.user, "usercode"))) {
                    s.addProperty("ispush", "Y");
                    return new JsonObject();
                }
            }
            throw new Backend.Fail("记录不存在");
        });
        b.auth("GET /resource/getliveRoomStatus", c -> data("liveRooms"));
        b.auth("GET /resource/getLiveroomGac", c -> {
            int size = b.setting("gacPageSize").getAsInt(), pageNo = c.num("pageno", 1);
            List<JsonElement> all = list(data("liveroomGac").getAsJsonArray());
            JsonObject r = new JsonObject();
            r.add("list", page(all, pageNo, size));
            r.addProperty("hasNextPage", pageNo * size < all.size());
            return r;
        });
        b.auth("POST /customer/customerinfopi/android", c -> {
            JsonElement customers = Backend.parse(c.p("customer"));
            b.data.getAsJsonObject("contacts").add(str(c.user, "usercode"), customers);
            return String.valueOf(customers.isJsonArray() ? customers.getAsJsonArray().size() : 1);
        });
        b.auth("GET /customer/getcusomerfromtonglist", c -> {
            JsonElement mine = b.data.getAsJsonObject("contacts").get(str(c.user, "usercode"));
            return mine == null ? new JsonArray() : mine;
        });
    }

    /** Activities still running on the day "current", with start and end as timestamps. */
    private Object calendar(Backend.Call c) {
        Date current = day(c.p("current"));
        JsonObject tips = new JsonObject();
        for (String l : new String[]{"hotlist", "nodelist", "planlist"}) tips.add(l, new JsonArray());
        for (JsonElement e : data("calendar").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            String type = str(a, "type");
            if (!c.p("type").isEmpty() && !c.p("type").equals(type)) continue;
            long start = shift(a.get("startDay").getAsInt()), end = shift(a.get("endDay").getAsInt() + 1) - 1;
            if (end < current.getTime()) continue;
            JsonObject n = new JsonObject();
            n.add("activityname", a.get("activityname"));
            n.addProperty("type", type);
            n.addProperty("starttime", start);
            n.addProperty("endtime", end);
            n.addProperty("stanby1", (int) ((end - current.getTime()) / 86_400_000L));
            String list = "node".equals(type) ? "nodelist" : "plan".equals(type) ? "planlist" : "hotlist";
            tips.getAsJsonArray(list).add(n);
        }
        return tips;
    }

    /** Midnight of today plus the given number of days. */
    private static long shift(int days) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTimeInMillis();
    }

    private static Date day(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(text.length() >= 10 ? text.substring(0, 10) : text);
        } catch (ParseException e) {
            return new Date(shift(0));
        }
    }

    // ---------------------------------------------------------------- outside services, images, pages

    private void registerOutside() {
        // the outside ID-card OCR service: answers its raw JSON, front side first and then the back
        b.open("POST /faceplus/idcard", c -> {
            if (!c.contentType.startsWith("multipart/form-data")
                    || !new String(c.body, StandardCharsets.ISO_8859_1).contains("name=\"img\"")) {
                return new Backend.Raw(400, "application/json", "{\"error_message\":\"MISSING_ARGUMENTS: img\"}".getBytes(StandardCharsets.UTF_8));
            }
            // Unlike a real ID-card OCR service, which reads the side and its fields from the
            // uploaded image, this stub never looks at the image: it returns the stored front
            // answer and the stored back answer by turns, switching on each accepted call, so two
            // front images in a row still get front and then back.
            JsonObject answer = b.data.getAsJsonObject("ocr").getAsJsonObject(ocrFront ? "front" : "back");
            ocrFront = !ocrFront;
            return new Backend.Raw(200, "application/json;charset=UTF-8", Backend.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
        // telemetry of the live-video SDK (DataReport): k = type, token = Base64 of a JSON object
        b.open("GET /datareport", c -> {
            JsonObject r = new JsonObject();
            for (String k : new String[]{"k", "id", "s", "bu"}) r.addProperty(k, c.p(k));
            try {
                r.add("payload", Backend.parse(new String(Base64.getDecoder().decode(c.p("token")), StandardCharsets.UTF_8)));
            } catch (IllegalArgumentException e) {
                throw new Backend.Fail("上报数据格式不正确");
            }
            b.data.getAsJsonArray("reports").add(r);
            return null;
        });
        // a rating from the CallAround marketplace (UploadDataService), kept with who gave it
        b.open("POST /wdt/app/evaluate", c -> {
            JsonObject r = new JsonObject();
            for (String k : new String[]{"userId", "platformCode", "evaluateStarts"}) r.addProperty(k, c.p(k));
            b.data.getAsJsonArray("evaluations").add(r);
            return null;
        });
        // the version data's downloadUrl: a small plain file in the new version's place
        b.files.put("app.apk", "stand-in update package".getBytes(StandardCharsets.UTF_8));
        b.open("GET /img/", c -> new Backend.Raw(200, "image/png", Png.solid(c.path.hashCode())));
        b.open("GET /files/", c -> {
            byte[] file = b.files.get(c.path.substring("/files/".length()));
            if (file == null) return new Backend.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return new Backend.Raw(200, "image/jpeg", file);
        });
        Backend.Route page = c -> new Backend.Raw(200, "text/html;charset=UTF-8",
                ("<html><body><h3>" + c.path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
        b.open("GET /h5/", page);
        // the "sss" pages of the branch-manager home and the CallAround marketplace ("wdt")
        b.open("GET /sss/", page);
        b.open("GET /wdt/", page);
    }
}
