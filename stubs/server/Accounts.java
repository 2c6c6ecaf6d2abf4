// Stand-in for the app's backend: sign-in, captcha, tokens, passwords, devices, identity binding and user info.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import static server.Backend.copy;
import static server.Backend.str;

final class Accounts {

    private final Backend b;
    /** Failed logins in a row, per user name. */
    private final Map<String, Integer> failures = new HashMap<>();
    /** Captcha code per codeToken; each code is good for one login. */
    private final Map<String, String> captchas = new HashMap<>();

    Accounts(Backend backend) {
        this.b = backend;
    }

    void register() {
        b.open("POST /api/login", this::login);
        b.open("GET /api/login", c -> {
            JsonObject u = b.user(c.p("username"));
            if (u == null || !b.matches(str(u, "password"), c.p("encrypt"))) throw new Backend.Fail("第三方登录校验失败");
            return loginBean(u, b.newToken(u), "");
        });
        b.open("GET /authority/validateCode/create", c -> {
            captchas.remove(c.p("codeToken"));
            String code = String.format("%04d", Backend.randomInt(10000));
            String token = Backend.randomHex(8);
            captchas.put(token, code);
            JsonObject v = new JsonObject();
            v.addProperty("codeToken", token);
            v.addProperty("strBase64", Base64.getEncoder().encodeToString(Png.digits(code)));
            return v;
        });
        b.auth("GET /api/flushToken", c -> {
            b.dropToken(c.p("token"));
            String token = b.newToken(c.user);
            JsonObject t = new JsonObject();
            t.addProperty("token", token);
            t.addProperty("tokenEndTime", b.tokenEnd(token));
            return t;
        });
        b.open("GET /authority/version/beforeLogin", this::version);
        b.auth("GET /authority/version/afterLogin", this::version);
        b.auth("POST /authority/upLoadFaceAIPic", c -> c.p("facePic").trim().isEmpty() ? "false" : "true");
        b.auth("POST /authority/updatePhoneCityInfo", c -> {
            JsonObject phone = new JsonObject();
            for (String k : new String[]{"phoneId", "phoneName", "phoneNo", "city", "coordinate"}) phone.addProperty(k, c.p(k));
            c.user.add("phoneInfo", phone);
            return "更新成功";
        });
        registerPasswords();
        registerDevices();
        registerProfile();
    }

    // ---------------------------------------------------------------- sign-in

    private Object login(Backend.Call c) {
        String name = c.p("username").trim();
        int fails = failures.containsKey(name.toLowerCase()) ? failures.get(name.toLowerCase()) : 0;
        if (fails >= b.setting("captchaAfterFailures").getAsInt()) {
            String code = captchas.remove(c.p("codeToken"));
            if (code == null || !code.equals(c.p("captchaCode").trim())) throw failed(fails, "验证码错误");
        }
        JsonObject u = b.user(name);
        if (u == null || !b.matches(str(u, "password"), c.p("password"))) {
            failures.put(name.toLowerCase(), ++fails);
            boolean captcha = fails >= b.setting("captchaAfterFailures").getAsInt();
            throw failed(fails, captcha ? "用户名或密码错误，请输入验证码" : "用户名或密码错误");
        }
        failures.remove(name.toLowerCase());
        return loginBean(u, b.newToken(u), c.p("phoneId"));
    }

    private static Backend.Fail failed(int errCount, String message) {
        JsonObject d = new JsonObject();
        d.addProperty("errCount", errCount);
        return new Backend.Fail("500", message, d);
    }

    /** The login reply; faceAI is false when the user has trusted devices and this is not one of them. */
    private JsonObject loginBean(JsonObject u, String token, String phoneId) {
        JsonArray devices = u.getAsJsonArray("devices");
        boolean known = devices.size() == 0;
        for (JsonElement d : devices) known |= str(d.getAsJsonObject(), "phoneId").equals(phoneId);
        JsonObject bean = new JsonObject();
        bean.addProperty("token", token);
        bean.add("agentInfo", u.get("agentInfo"));
        bean.addProperty("errCount", 0);
        bean.add("logmessage", Contents.unreadCounts(u));
        bean.addProperty("headPicUrl", str(u.getAsJsonObject("agentInfo"), "profilephoto"));
        bean.addProperty("faceAI", known);
        bean.add("ManaController", u.get("ManaController"));
        JsonObject home = new JsonObject();
        home.add("url", u.get("homegroupUrl"));
        bean.add("homegroup", home);
        bean.add("userRoles", u.get("userRoles"));
        bean.add("isTemp", u.get("isTemp"));
        bean.add("isUpPass", u.get("isUpPass"));
        return bean;
    }

    private Object version(Backend.Call c) {
        JsonObject v = copy(b.data.getAsJsonObject("version"));
        boolean older = compareVersions(c.p("version"), str(v, "upgradeVersion")) < 0;
        v.addProperty("isNeedUpdate", older || "2".equals(str(v, "forceUpdate")) ? "1" : "0");
        return v;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- passwords

    private void registerPasswords() {
        b.auth("POST /authority/userModify", c -> {
            JsonObject u = self(c);
            if (!b.matches(str(u, "password"), c.p("oldPass"))) throw new Backend.Fail("原密码错误");
            return setPassword(u, c.p("newPass"), "密码修改成功");
        });
        b.auth("POST /authority/simplePwUp", c -> setPassword(self(c), c.p("newPass"), "密码修改成功"));
        b.open("POST /authority/userForget", c -> {
            JsonObject u = known(c.p("userCode"));
            u.addProperty("smsSent", true);
            String mobile = str(u.getAsJsonObject("agentInfo"), "mobile");
            return result("验证码已发送至尾号" + mobile.substring(Math.max(0, mobile.length() - 4)) + "的手机");
        });
        b.open("POST /authority/userForgetUpd", c -> {
            smsChecked(known(c.p("userCode")), c.p("userValidCode"));
            return result("验证成功，请设置新密码");
        });
        b.open("POST /authority/forgetPwUp", c -> {
            JsonObject u = known(c.p("userCode"));
            smsChecked(u, c.p("userValidCode"));
            u.remove("smsSent");
            return setPassword(u, c.p("newPass"), "密码重置成功");
        });
        b.auth("POST /authority/cleanSecPass", c -> {
            c.user.addProperty("secPassword", c.p("passWord").isEmpty() ? "" : b.plain(c.p("passWord")));
            return result("二级密码已重置");
        });
        b.auth("GET /authority/userSecShow", c -> {
            JsonObject s = new JsonObject();
            s.add("secpassword", c.user.get("secPassword"));
            return s;
        });
        b.auth("POST /authority/userSecChangeOld", c -> {
            String old = str(c.user, "secPassword");
            if (old.isEmpty()) throw new Backend.Fail("尚未设置二级密码");
            if (!b.matches(old, c.p("secPassWord"))) throw new Backend.Fail("原二级密码错误");
            c.user.addProperty("secPassword", b.plain(c.p("newSecPass")));
            return result("二级密码修改成功");
        });
        b.auth("POST /authority/userSecChange", c -> {
            if (!str(c.user, "secPassword").isEmpty()) throw new Backend.Fail("二级密码已设置");
            c.user.addProperty("secPassword", b.plain(c.p("secPassWord")));
            return result("二级密码设置成功");
        });
    }

    /** The signed-in user, who must be the one named in userCode. */
    private static JsonObject self(Backend.Call c) {
        if (!str(c.user, "usercode").equalsIgnoreCase(c.p("userCode").trim())) throw new Backend.Fail("无权修改该用户");
        return c.user;
    }

    private JsonObject known(String usercode) {
        JsonObject u = b.user(usercode);
        if (u == null) throw new Backend.Fail("用户不存在");
        return u;
    }

    private static void smsChecked(JsonObject u, String code) {
        if (!u.has("smsSent") || !str(u, "smsCode").equals(code.trim())) throw new Backend.Fail("验证码错误");
    }

    private JsonObject setPassword(JsonObject u, String sent, String message) {
        u.addProperty("password", b.plain(sent));
        u.addProperty("isUpPass", 0);
        return result(message);
    }

    static JsonObject result(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("message", message);
        return r;
    }

    // ---------------------------------------------------------------- devices

    private void registerDevices() {
        b.auth("GET /authority/findPhonetinfo", c -> c.user.getAsJsonArray("devices"));
        b.auth("POST /authority/addPhonetinfo", c -> {
            JsonArray devices = c.user.getAsJsonArray("devices");
            if (c.p("phoneId").isEmpty()) throw new Backend.Fail("设备标识不能为空");
            for (JsonElement d : devices) {
                if (str(d.getAsJsonObject(), "phoneId").equals(c.p("phoneId"))) throw new Backend.Fail("该设备已是常用设备");
            }
            int max = b.setting("maxDevices").getAsInt();
            if (devices.size() >= max) throw new Backend.Fail("常用设备最多" + max + "台");
            JsonObject d = new JsonObject();
            for (String k : new String[]{"phoneId", "phoneNo", "phoneName"}) d.addProperty(k, c.p(k));
            devices.add(d);
            return null;
        });
        b.auth("DELETE /authority/delPhonetinfo", c -> {
            for (Iterator<JsonElement> it = c.user.getAsJsonArray("devices").iterator(); it.hasNext(); ) {
                if (str(it.next().getAsJsonObject(), "phoneId").equals(c.p("phoneId"))) {
                    it.remove();
                    return null;
                }
            }
            throw new Backend.Fail("设备不存在");
        });
    }

    // ---------------------------------------------------------------- profile, binding, outside tokens

    private void registerProfile() {
        b.auth("POST /usermanagement/agentPic", c -> {
            String url = b.saveImage("head-" + str(c.user, "usercode"), c.p("strPic"));
            c.user.getAsJsonObject("agentInfo").addProperty("profilephoto", url);
            JsonObject r = new JsonObject();
            r.addProperty("picPath", url);
            return r;
        });
        b.auth("POST /usermanagement/agentInfo", c -> {
            JsonObject info = c.user.getAsJsonObject("agentInfo");
            for (Map.Entry<String, JsonElement> e : Backend.parse(c.p("agentPicBaseBo")).getAsJsonObject().entrySet()) {
                if (info.has(e.getKey()) && !e.getKey().equals("usercode")) info.add(e.getKey(), e.getValue());
            }
            return "修改成功";
        });
        b.auth("GET /usermanagement/selectByIsOrNoBinding", c -> binding(c.user));
        b.auth("POST /usermanagement/addBindingInfoAndroid", this::bind);
        b.auth("GET /usermanagement/gethearttoken", c -> {
            JsonObject t = new JsonObject();
            t.addProperty("token", Backend.randomHex(16));
            return t;
        });
        b.auth("POST /usermanagement/fundUserValidation", c -> {
            if (!str(c.user, "usercode").equalsIgnoreCase(c.p("customerId"))) throw new Backend.Fail("客户信息校验失败");
            StringBuilder url = new StringBuilder("{base}/h5/fund?");
            for (String k : new String[]{"customerId", "realName", "telephone", "gender", "idcardNo", "pageRouter"}) {
                url.append(k).append('=').append(encode(c.p(k))).append('&');
            }
            return url.substring(0, url.length() - 1);
        });
    }

    /** The binding record as the app reads it; both flags are always "Y" or "N". */
    private static JsonObject binding(JsonObject u) {
        JsonObject m = copy(u.getAsJsonObject("binding"));
        JsonObject info = u.getAsJsonObject("agentInfo");
        m.addProperty("agentcode", str(u, "usercode"));
        m.addProperty("agentName", str(info, "username"));
        m.addProperty("isornouploadidcard", str(m, "idcardchangeflag"));
        m.addProperty("isornoface", str(m, "bindflag"));
        if (!m.has("maIdCard")) m.add("maIdCard", new JsonObject());
        return m;
    }

    private Object bind(Backend.Call c) {
        JsonObject card = Backend.parse(c.p("data")).getAsJsonObject();
        JsonObject stored = c.user.getAsJsonObject("binding");
        String usercode = str(c.user, "usercode");
        if ("face".equals(str(card, "bindingType"))) {
            if (!"Y".equals(str(stored, "idcardchangeflag")) || !str(stored, "id").equals(str(card, "id"))) {
                throw new Backend.Fail("请先完成身份证绑定");
            }
            stored.addProperty("bindpicurl", b.saveImage("face-" + usercode, str(card, "bindFacePic")));
            stored.addProperty("bindflag", "Y");
            JsonObject r = binding(c.user);
            r.addProperty("message", "人脸绑定成功");
            return r;
        }
        if (!str(card, "cardNo").equalsIgnoreCase(str(c.user.getAsJsonObject("agentInfo"), "idno"))) {
            throw new Backend.Fail("身份证信息与本人不符");
        }
        JsonObject idCard = new JsonObject();
        idCard.addProperty("idcardzpicurl", b.saveImage("idz-" + usercode, str(card, "idCardZPic")));
        idCard.addProperty("idcardfpicurl", b.saveImage("idf-" + usercode, str(card, "idCardFPic")));
        stored.add("maIdCard", idCard);
        stored.addProperty("id", "B" + usercode);
        stored.addProperty("idcardchangeflag", "Y");
        JsonObject r = binding(c.user);
        r.addProperty("message", "身份证信息提交成功");
        return r;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
