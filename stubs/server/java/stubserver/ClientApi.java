package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The client program's backend: POST /client/&lt;controller&gt;/&lt;action&gt; (ApiServer.java) with a
 * BaseRequestNew body {module,controller,action,appId,actionTime,requestData,userId,token,checkSum};
 * the answer is {resultCode,resultMessage,responseData}, 1000 = OK. The route is the URL path (the
 * body's action differs from it in places), controller and action compared without case.
 * <p>Login: the token and userId travel in the body. Without them a logged-in call answers 1011,
 * a token replaced by a newer login 1012, an unknown or mismatched token 1013.</p>
 * <p>Order status: 1 unpaid, 2 to serve, 3 in service, 4 to rate, 5 cancelled/refunded, 6 rated;
 * secondType 101 pick-up, 102 drop-off, 104 transfer, 103/107/108 charter. The wallet pays for
 * real (pay password checked through paySum); Alipay/WeChat payments stay unpaid.</p>
 */
final class ClientApi {
    static final int OK = 1000;

    private final StubServer server;
    private final CliApi catalog;
    private final JsonObject index;
    private final JsonObject texts;
    private final List<JsonObject> lines = new ArrayList<>();
    private final List<JsonObject> versions = new ArrayList<>();
    private final List<JsonObject> couponTemplates = new ArrayList<>();

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> replaced = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> coupons = new ArrayList<>();
    private final List<JsonObject> favourites = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final List<JsonObject> flows = new ArrayList<>();
    private final List<JsonObject> payments = new ArrayList<>();
    private final List<JsonObject> invoices = new ArrayList<>();
    private final List<JsonObject> advices = new ArrayList<>();
    private int nextUser = 20001;
    private int next = 1;

    ClientApi(StubServer server, CliApi catalog) {
        this.server = server;
        this.catalog = catalog;
        index = server.seed.object("client_index");
        texts = server.seed.object("client_messages");
        server.seed.list("client_lines").forEach(e -> lines.add(e.getAsJsonObject()));
        server.seed.list("client_versions").forEach(e -> versions.add(e.getAsJsonObject()));
        server.seed.list("client_coupons").forEach(e -> couponTemplates.add(e.getAsJsonObject()));
        for (JsonElement e : server.seed.list("client_users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(Json.str(u, "userId"), u);
            nextUser = Math.max(nextUser, Json.integer(u, "userId", 0) + 1);
            welcome(u);
        }
        server.seed.list("client_orders").forEach(e -> orders.add(e.getAsJsonObject()));
    }

    synchronized StubServer.Answer handle(Req req) {
        JsonObject body = Json.asObject(Json.parse(req.bodyText()));
        JsonElement data = body.get("requestData");
        req.params = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        String[] parts = req.path.substring("/client/".length()).split("/");
        String route = parts.length >= 2 ? (parts[0] + "/" + parts[1]).toLowerCase(Locale.ROOT) : "";
        JsonObject env = new JsonObject();
        try {
            JsonElement out = route(route, req, body);
            env.addProperty("resultCode", OK);
            env.addProperty("resultMessage", req.option != null ? req.option.getAsString() : "成功");
            env.add("responseData", out == null ? new JsonObject() : out);
        } catch (Fail f) {
            env.addProperty("resultCode", f.code);
            env.addProperty("resultMessage", f.getMessage());
        }
        return StubServer.Answer.json(env, Json.str(env, "resultCode"));
    }

    // ------------------------------------------------------------------ routing

    private JsonElement route(String route, Req req, JsonObject body) {
        switch (route) {
            // commons
            case "commons/getmobilecode":
                return mobileCode(req);
            case "commons/verifyreguser":
                checkCode(req, "mobileCode", false);
                if (userByPhone(req.str("areaCode"), req.str("mobile")) != null) {
                    throw new Fail(1001, "该手机号已注册");
                }
                return Json.tree("");
            case "commons/verifymobilecode":
                checkCode(req, "mobileCode", false);
                return Json.tree("");
            case "commons/getareacode":
                return areaCodes();
            // user
            case "user/userlogin":
                return login(req);
            case "user/userdynamiclogin":
                return dynamicLogin(req);
            case "user/userregister":
                return register(req);
            case "user/userforgetpassword":
                return forgetPassword(req);
            // The user/wxlogin and user/binding routes always fail with 1001 in this stub, so a
            // client can never sign in with WeChat or bind a WeChat account here, unlike the real
            // backend, which the client calls on these routes to do both.
            case "user/wxlogin":
            case "user/binding":
                throw new Fail(1001, "微信登录不可用");
            case "user/userlogout":
                return logout(req, body);
            // index
            case "appindex/getguidepagelist":
                return guide();
            case "appindex/getindex":
                return homeIndex();
            case "appindex/getrecommendlist":
                return Json.obj("groupList", Json.asObject(homeIndex()).get("groupList"));
            case "appindex/appupdate":
                return appUpdate(req);
            default:
                break;
        }
        if (route.startsWith("carproduct/") || route.startsWith("carproductbuy/") || route.startsWith("localplay/")) {
            return ClientCars.route(this, route, req, body);
        }
        JsonObject user = user(body);
        switch (route) {
            case "usercenter/getuserinfo":
                return userInfo(user);
            case "usercenter/setuserinfo":
                return setUserInfo(user, req);
            case "usercenter/setpassword":
                if (req.str("password").length() < 6) {
                    throw new Fail(1001, "密码至少6位");
                }
                user.addProperty("password", req.str("password"));
                return Json.tree("");
            case "usercenter/addadvice":
                if (req.str("content").trim().isEmpty()) {
                    throw new Fail(1001, "请填写反馈内容");
                }
                advices.add(Json.obj("userId", id(user), "content", req.str("content"), "addTime", Util.now()));
                return Json.tree("");
            case "usercenter/setpaypassword":
                return setPayPassword(user, req);
            case "usercenter/verifyuserpaypassword":
                if (Json.str(user, "payPassword").isEmpty() || !Json.str(user, "payPassword").equalsIgnoreCase(req.str("oldPassword"))) {
                    throw new Fail(1001, "支付密码错误");
                }
                return Json.tree("");
            case "usercenter/forgetpaypassword":
                checkCode(req, "mobileCode", true);
                user.addProperty("payPassword", req.str("newPassword").toUpperCase(Locale.ROOT));
                return Json.tree("");
            case "usercenter/getcouponkeylist":
                return couponList(user, req);
            case "usercenter/couponkeyexchange":
                return exchange(user, req);
            case "usercenter/getfavouritelist":
                return favouriteList(user, req);
            case "usercenter/addfavourite":
                return addFavourite(user, req);
            case "usercenter/removefavourite":
                favourites.removeIf(f -> Json.str(f, "userId").equals(id(user)) && Json.str(f, "recordId").equals(req.str("recordId"))
                        && Json.str(f, "type").equals(req.str("type")));
                return Json.tree("");
            case "usercenter/removefavouritelist":
                return removeFavourites(user, req);
            case "usercenter/getusernotice":
                return noticeList(user, req);
            case "usercenter/usernoticesetallread":
                mine(notices, user).forEach(n -> n.addProperty("state", 1));
                return Json.tree("");
            case "usercenter/usernoticesetread":
                forIds(notices, user, req.get("updateIds"), n -> n.addProperty("state", 1));
                return Json.tree("");
            case "usercenter/deleteusernotice":
                forIds(notices, user, req.get("deleteIds"), n -> n.addProperty("deleted", true));
                return Json.tree("");
            case "usercenter/getpromotionlist":
                return promotions(req);
            case "message/getmessageindex":
                return messageIndex();
            case "message/getmessagelist":
                return messageList(req);
            default:
                return ClientMoney.route(this, route, user, req, body);
        }
    }

    // ------------------------------------------------------------------ shared helpers

    StubServer server() {
        return server;
    }

    CliApi catalog() {
        return catalog;
    }

    String img(String path) {
        return catalog.img(path);
    }

    String nextId(String prefix) {
        return prefix + (next++);
    }

    List<JsonObject> orders() {
        return orders;
    }

    List<JsonObject> lines() {
        return lines;
    }

    List<JsonObject> coupons() {
        return coupons;
    }

    List<JsonObject> couponTemplates() {
        return couponTemplates;
    }

    List<JsonObject> flows() {
        return flows;
    }

    List<JsonObject> payments() {
        return payments;
    }

    List<JsonObject> invoices() {
        return invoices;
    }

    JsonObject texts() {
        return texts;
    }

    static String id(JsonObject user) {
        return Json.str(user, "userId");
    }

    static List<JsonObject> mine(List<JsonObject> all, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            if (Json.str(o, "userId").equals(id(user)) && !Json.bool(o, "deleted")) {
                out.add(o);
            }
        }
        return out;
    }

    static JsonArray page(List<JsonObject> all, Req req, int size) {
        return CliApi.page(all, req.num("page", 1), req.num("pageSize", size));
    }

    private interface Change {
        void apply(JsonObject o);
    }

    /** ids: a JSON array or a comma-separated string. */
    private static void forIds(List<JsonObject> all, JsonObject user, JsonElement ids, Change change) {
        List<String> wanted = idList(ids);
        for (JsonObject o : mine(all, user)) {
            if (wanted.contains(Json.str(o, "id"))) {
                change.apply(o);
            }
        }
    }

    static List<String> idList(JsonElement ids) {
        List<String> out = new ArrayList<>();
        if (ids == null || ids.isJsonNull()) {
            return out;
        }
        if (ids.isJsonArray()) {
            ids.getAsJsonArray().forEach(e -> out.add(e.getAsString().trim()));
        } else {
            for (String s : ids.getAsString().replace("[", "").replace("]", "").split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ accounts

    /** The user of a BaseRequestNew: 1011 not logged in, 1012 logged in elsewhere, 1013 bad token. */
    JsonObject user(JsonObject body) {
        String userId = Json.str(body, "userId");
        String token = Json.str(body, "token");
        if (token.isEmpty() || userId.isEmpty() || "0".equals(userId)) {
            throw new Fail(1011, "请先登录");
        }
        if (replaced.containsKey(token)) {
            throw new Fail(1012, "您的账号已在其他设备登录");
        }
        String owner = tokens.get(token);
        if (owner == null || !owner.equals(userId)) {
            throw new Fail(1013, "登录信息有误，请重新登录");
        }
        return users.get(owner);
    }

    private static String area(String areaCode) {
        String a = areaCode == null ? "" : areaCode.replace("+", "").trim();
        return a.isEmpty() ? "86" : a;
    }

    private static String smsPhone(String areaCode, String mobile) {
        return area(areaCode) + "-" + mobile.trim();
    }

    private JsonObject userByPhone(String areaCode, String mobile) {
        for (JsonObject u : users.values()) {
            if (area(Json.str(u, "areaCode")).equals(area(areaCode)) && Json.str(u, "mobile").equals(mobile.trim())) {
                return u;
            }
        }
        return null;
    }

    private JsonElement mobileCode(Req req) {
        String mobile = req.str("mobile");
        if (mobile.replaceAll("[^0-9]", "").length() < 5) {
            throw new Fail(1001, "请输入正确的手机号");
        }
        server.sms.send(smsPhone(req.str("areaCode"), mobile), "client");
        return Json.tree("");
    }

    /** areaCode, mobile and a code field; the code is spent when spend. */
    private void checkCode(Req req, String field, boolean spend) {
        String phone = smsPhone(req.str("areaCode"), req.str("mobile"));
        boolean ok = spend ? server.sms.use(phone, req.str(field)) : server.sms.check(phone, req.str(field));
        if (!ok) {
            throw new Fail(1001, "验证码错误或已过期");
        }
    }

    private JsonElement areaCodes() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : catalog.countries.values()) {
            out.add(Json.obj("areaCode", Json.str(c, "areaCode"), "nameChs", Json.str(c, "name"), "nameEn", Json.str(c, "enName"),
                    "firstChar", Json.str(c, "firstChar"), "countryCode", Json.str(c, "enName")));
        }
        return Json.obj("dataList", Json.arr(out));
    }

    /** A new token for the user; tokens from the user's earlier logins count as replaced (1012). */
    private JsonElement issue(JsonObject user, String deviceId) {
        for (Map.Entry<String, String> e : new ArrayList<>(tokens.entrySet())) {
            if (e.getValue().equals(id(user))) {
                tokens.remove(e.getKey());
                replaced.put(e.getKey(), id(user));
            }
        }
        String token = Util.token(32);
        tokens.put(token, id(user));
        user.addProperty("deviceId", deviceId);
        user.addProperty("lastLoginTime", Util.now());
        return Json.obj("userId", id(user), "areaCode", area(Json.str(user, "areaCode")), "userName", Json.str(user, "mobile"),
                "contactName", Json.str(user, "nickName"), "lastLoginTime", Util.now(), "userRole", "1", "userRoleNew", "1",
                "rongCloudToken", "", "isLogin", true, "token", token, "build", 1,
                "imUserId", "im" + id(user), "imPassword", Util.md5(token).substring(0, 12));
    }

    private JsonElement login(Req req) {
        JsonObject user = userByPhone(req.str("areaCode"), req.str("mobile"));
        if (user == null) {
            throw new Fail(1001, "该手机号未注册");
        }
        if (!Json.str(user, "password").equals(req.str("password"))) {
            throw new Fail(1001, "手机号或密码错误");
        }
        return issue(user, req.str("deviceId"));
    }

    /** SMS login; an unknown number gets an account. */
    private JsonElement dynamicLogin(Req req) {
        checkCode(req, "mobileCode", true);
        JsonObject user = userByPhone(req.str("areaCode"), req.str("mobile"));
        if (user == null) {
            user = newUser(req.str("areaCode"), req.str("mobile"), "");
        }
        return issue(user, req.str("deviceId"));
    }

    private JsonObject newUser(String areaCode, String mobile, String password) {
        JsonObject u = Json.obj("userId", String.valueOf(nextUser++), "areaCode", area(areaCode), "mobile", mobile.trim(),
                "password", password, "nickName", "", "gender", "", "email", "", "money", 0, "payPassword", "", "noticeDisable", 0);
        users.put(id(u), u);
        welcome(u);
        return u;
    }

    private void welcome(JsonObject user) {
        for (JsonElement e : Json.asArray(texts.get("notices"))) {
            JsonObject t = e.getAsJsonObject();
            notice(user, Json.integer(t, "type", 1), Json.str(t, "title"), Json.str(t, "content"));
        }
        for (JsonObject t : couponTemplates) {
            if (Json.bool(t, "welcome")) {
                ClientMoney.issue(this, user, t);
            }
        }
    }

    void notice(JsonObject user, int type, String title, String content) {
        notices.add(Json.obj("id", nextId(""), "userId", id(user), "type", type, "title", title, "content", content,
                "addTime", Util.now(), "state", 0));
    }

    private JsonElement register(Req req) {
        if (userByPhone(req.str("areaCode"), req.str("mobile")) != null) {
            throw new Fail(1001, "该手机号已注册");
        }
        if (req.str("password").length() < 6) {
            throw new Fail(1001, "密码至少6位");
        }
        checkCode(req, "mobileCode", true);
        newUser(req.str("areaCode"), req.str("mobile"), req.str("password"));
        return Json.tree("");
    }

    private JsonElement forgetPassword(Req req) {
        JsonObject user = userByPhone(req.str("areaCode"), req.str("mobile"));
        if (user == null) {
            throw new Fail(1001, "该手机号未注册");
        }
        if (req.str("newPassword").length() < 6) {
            throw new Fail(1001, "密码至少6位");
        }
        checkCode(req, "mobileCode", true);
        user.addProperty("password", req.str("newPassword"));
        return Json.tree("");
    }

    private JsonElement logout(Req req, JsonObject body) {
        user(body);
        tokens.remove(Json.str(body, "token"));
        return Json.tree("");
    }

    private JsonElement userInfo(JsonObject user) {
        int[] badges = new int[6];
        for (JsonObject o : mine(orders, user)) {
            ClientMoney.advance(o);
            int s = Json.integer(o, "status", 0);
            if (s >= 1 && s <= 5) {
                badges[s]++;
            }
        }
        int coupons = 0;
        for (JsonObject c : mine(this.coupons, user)) {
            if (ClientMoney.couponState(c) == 1) {
                coupons++;
            }
        }
        int unreadNotices = 0;
        for (JsonObject n : mine(notices, user)) {
            if (Json.integer(n, "state", 0) == 0) {
                unreadNotices++;
            }
        }
        String face = img(Json.str(user, "userFace"));
        JsonObject detail = Json.obj("hasPassword", Json.str(user, "password").isEmpty() ? 0 : 1,
                "name", Json.str(user, "nickName"), "userName", Json.str(user, "mobile"), "nickName", Json.str(user, "nickName"),
                "areaCode", Json.integer(user, "areaCode", 86), "mobile", Json.str(user, "mobile"), "wechat", "",
                "email", Json.str(user, "email"), "noticeDisable", Json.integer(user, "noticeDisable", 0),
                "gender", genderText(user), "hasPayPassword", Json.str(user, "payPassword").isEmpty() ? 0 : 1,
                "cacheTime", 0, "badge_order_1", badges[1], "badge_order_2", badges[2], "badge_order_3", badges[4],
                "badge_order_4", badges[3], "badge_order_5", badges[5], "newPromotion", 0, "newNotice", unreadNotices,
                "newInvoice", ClientMoney.invoiceable(this, user).size(), "moneyRemain", Json.money(Json.dbl(user, "money", 0)),
                "couponValid", coupons, "userFace", face, "rongCloudToken", "");
        return Json.obj("userDetail", detail, "noticeDisable", Json.integer(user, "noticeDisable", 0), "userFace", face);
    }

    /** The gender as the user info screen shows it: setUserInfo stores the code (1 男, 2 女). */
    private static String genderText(JsonObject user) {
        String code = Json.str(user, "gender");
        return "1".equals(code) ? "男" : "2".equals(code) ? "女" : code;
    }

    /** One of {nickName} {gender} {email} {noticeDisable} {newPassword, oldPassword} {facePath (Base64 picture)}. */
    private JsonElement setUserInfo(JsonObject user, Req req) {
        JsonObject p = req.params;
        if (p.has("facePath")) {
            byte[] bytes;
            try {
                bytes = java.util.Base64.getMimeDecoder().decode(req.str("facePath").replaceAll("^data:[^,]*,", ""));
            } catch (IllegalArgumentException e) {
                throw new Fail(1001, "头像格式不正确");
            }
            String path = server.files.put("face-" + id(user) + ".jpg", "image/jpeg", bytes);
            user.addProperty("userFace", path);
            return Json.obj("facePath", img(path));
        }
        if (p.has("newPassword")) {
            if (!Json.str(user, "password").equals(req.str("oldPassword"))) {
                throw new Fail(1001, "原密码错误");
            }
            if (req.str("newPassword").length() < 6) {
                throw new Fail(1001, "密码至少6位");
            }
            user.addProperty("password", req.str("newPassword"));
            return Json.tree("");
        }
        boolean changed = false;
        for (String key : new String[]{"nickName", "gender", "email", "noticeDisable"}) {
            if (p.has(key)) {
                user.add(key, p.get(key).deepCopy());
                changed = true;
            }
        }
        if (!changed) {
            throw new Fail(1001, "没有要修改的内容");
        }
        return Json.tree("");
    }

    /** {oldPassword, newPassword}: both UPPER(MD5(pwd + userId + "paypassword")); oldPassword empty on first set. */
    private JsonElement setPayPassword(JsonObject user, Req req) {
        String old = Json.str(user, "payPassword");
        if (!old.isEmpty() && !old.equalsIgnoreCase(req.str("oldPassword"))) {
            throw new Fail(1001, "原支付密码错误");
        }
        if (req.str("newPassword").length() != 32) {
            throw new Fail(1001, "支付密码格式不正确");
        }
        user.addProperty("payPassword", req.str("newPassword").toUpperCase(Locale.ROOT));
        return Json.tree("");
    }

    // ------------------------------------------------------------------ index

    private JsonElement guide() {
        JsonObject g = Json.asObject(index.get("guide"));
        List<JsonObject> pages = new ArrayList<>();
        for (JsonElement e : Json.asArray(g.get("pages"))) {
            pages.add(Json.obj("url", img(Json.str(e.getAsJsonObject(), "url")), "linkUrl", img(Json.str(e.getAsJsonObject(), "linkUrl"))));
        }
        return Json.obj("status", Json.integer(g, "status", 0), "guidePageList", Json.arr(pages));
    }

    JsonObject line(int productId) {
        for (JsonObject l : lines) {
            if (Json.integer(l, "productId", 0) == productId) {
                return l;
            }
        }
        return null;
    }

    /** Groups: [0] banner, [1] promotions, [2] hot line products, [3] destinations. */
    private JsonElement homeIndex() {
        List<JsonObject> banner = new ArrayList<>();
        for (JsonElement e : Json.asArray(index.get("banners"))) {
            JsonObject b = e.getAsJsonObject();
            banner.add(Json.obj("id", Json.integer(b, "id", 0), "type", Json.integer(b, "type", 0), "recordId", Json.integer(b, "recordId", 0),
                    "cityName", Json.str(b, "cityName"), "productName", Json.str(b, "productName"),
                    "imageUrl", img(Json.str(b, "imageUrl")), "url", img(Json.str(b, "url")), "driverNumber", 0));
        }
        List<JsonObject> promos = new ArrayList<>();
        int i = 1;
        for (JsonElement e : Json.asArray(texts.get("promotions"))) {
            JsonObject p = e.getAsJsonObject();
            if (Json.integer(p, "state", 1) == 1) {
                promos.add(Json.obj("id", i++, "type", 3, "recordId", 0, "productName", Json.str(p, "title"), "cityName", "",
                        "imageUrl", img(Json.str(p, "imageUrl")), "url", img(Json.str(p, "detailUrl")), "driverNumber", 0));
            }
        }
        List<JsonObject> hot = new ArrayList<>();
        for (JsonElement e : Json.asArray(index.get("hotLines"))) {
            JsonObject l = line(e.getAsInt());
            if (l != null) {
                JsonObject city = catalog.cities.getOrDefault(Json.str(l, "cityId"), new JsonObject());
                hot.add(Json.obj("id", Json.integer(l, "productId", 0), "type", 4, "recordId", Json.integer(l, "productId", 0),
                        "cityName", Json.str(city, "name"), "productName", Json.str(l, "name"),
                        "imageUrl", img("/img/line-" + Json.str(l, "productId") + ".png"), "url", "", "driverNumber", 0));
            }
        }
        List<JsonObject> dest = new ArrayList<>();
        for (JsonElement e : Json.asArray(index.get("destinations"))) {
            JsonObject c = catalog.cities.get(e.getAsString());
            if (c != null) {
                dest.add(Json.obj("id", Json.integer(c, "id", 0), "type", 2, "recordId", Json.integer(c, "id", 0),
                        "cityName", Json.str(c, "name"), "productName", Json.str(c, "introduce"),
                        "imageUrl", img(Json.str(c, "iconUrl")), "url", "", "driverNumber", Json.integer(c, "driverNumber", 0)));
            }
        }
        JsonArray groups = new JsonArray();
        groups.add(Json.obj("groupId", 1, "groupName", "banner", "items", Json.arr(banner)));
        groups.add(Json.obj("groupId", 2, "groupName", "活动", "items", Json.arr(promos)));
        groups.add(Json.obj("groupId", 3, "groupName", "热门推荐", "items", Json.arr(hot)));
        groups.add(Json.obj("groupId", 4, "groupName", "热门目的地", "items", Json.arr(dest)));
        return Json.obj("groupList", groups);
    }

    /** {type, version}: is_update 1 means the version asked about is current. */
    private JsonElement appUpdate(Req req) {
        for (JsonObject v : versions) {
            if (Json.str(v, "type").equals(req.str("type"))) {
                boolean current = compareVersions(req.str("version"), Json.str(v, "version")) >= 0;
                return Json.obj("is_update", current ? 1 : 0, "isForce", Json.integer(v, "isForce", 0),
                        "url", current ? "" : img(Json.str(v, "url")), "about", Json.str(v, "about"),
                        "md5Number", Util.md5(apk(v)), "version", Json.str(v, "version"));
            }
        }
        throw new Fail(1001, "没有该平台的版本信息");
    }

    /** The package of a version: a small file of its version and notes. */
    private static String apk(JsonObject v) {
        return "client " + Json.str(v, "version") + "\n" + Json.str(v, "about") + "\n";
    }

    /** GET /download/client-&lt;version&gt;.apk: the package of the version published at that address. */
    synchronized StubServer.Answer download(Req req) {
        for (JsonObject v : versions) {
            if (Json.str(v, "url").equals(req.path)) {
                return StubServer.Answer.status(200, "application/vnd.android.package-archive", apk(v).getBytes(StandardCharsets.UTF_8), null);
            }
        }
        return StubServer.Answer.status(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
    }

    /** The client's (type 3) current version from now on. */
    synchronized void release(String version, int isForce, String about) {
        for (JsonObject v : versions) {
            if ("3".equals(Json.str(v, "type"))) {
                v.addProperty("version", version);
                v.addProperty("isForce", isForce);
                v.addProperty("about", about);
                v.addProperty("url", "/download/client-" + version + ".apk");
            }
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ favourites, notices, messages

    /** type 2: destinations (recordId = city id). */
    private JsonElement addFavourite(JsonObject user, Req req) {
        JsonObject city = catalog.cities.get(req.str("recordId"));
        if (city == null) {
            throw new Fail(1001, "目的地不存在");
        }
        if (isFavourite(user, req.str("type"), req.str("recordId"))) {
            throw new Fail(1001, "已收藏");
        }
        favourites.add(Json.obj("id", nextId(""), "userId", id(user), "type", req.str("type"), "recordId", req.str("recordId"),
                "addTime", Util.now()));
        return Json.tree("");
    }

    boolean isFavourite(JsonObject user, String type, String recordId) {
        if (user == null) {
            return false;
        }
        for (JsonObject f : mine(favourites, user)) {
            if (Json.str(f, "type").equals(type) && Json.str(f, "recordId").equals(recordId)) {
                return true;
            }
        }
        return false;
    }

    /** Optional user of a request that works logged out too. */
    JsonObject userOrGuest(JsonObject body) {
        try {
            return user(body);
        } catch (Fail f) {
            if (f.code == 1011) {
                return null;
            }
            throw f;
        }
    }

    private JsonElement favouriteList(JsonObject user, Req req) {
        List<JsonObject> out = new ArrayList<>();
        String type = req.str("type");
        for (JsonObject f : mine(favourites, user)) {
            if (!type.isEmpty() && !type.equals(Json.str(f, "type"))) {
                continue;
            }
            JsonObject city = catalog.cities.getOrDefault(Json.str(f, "recordId"), new JsonObject());
            out.add(Json.obj("favouriteId", Json.integer(f, "id", 0), "recordId", Json.integer(f, "recordId", 0),
                    "cityName", Json.str(city, "name"), "countryName", Json.str(catalog.country(Json.str(city, "countryId")), "name"),
                    "imageUrl", img(Json.str(city, "iconUrl")), "introduce", Json.str(city, "introduce"), "isSelect", false));
        }
        return Json.obj("favouriteList", page(out, req, 10));
    }

    private JsonElement removeFavourites(JsonObject user, Req req) {
        List<String> ids = idList(req.get("favouriteIds"));
        if (ids.isEmpty()) {
            throw new Fail(1001, "请选择要删除的收藏");
        }
        favourites.removeIf(f -> Json.str(f, "userId").equals(id(user)) && ids.contains(Json.str(f, "id")));
        return Json.tree("");
    }

    private JsonElement noticeList(JsonObject user, Req req) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> list = mine(notices, user);
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject n = list.get(i);
            out.add(Json.obj("id", Json.integer(n, "id", 0), "type", Json.integer(n, "type", 1), "title", Json.str(n, "title"),
                    "content", Json.str(n, "content"), "addTime", Json.str(n, "addTime"), "state", Json.integer(n, "state", 0)));
        }
        return Json.obj("userNoticeList", page(out, req, 10));
    }

    private JsonElement promotions(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.asArray(texts.get("promotions"))) {
            JsonObject p = e.getAsJsonObject();
            out.add(Json.obj("title", Json.str(p, "title"), "imageUrl", img(Json.str(p, "imageUrl")),
                    "detailUrl", img(Json.str(p, "detailUrl")), "state", Json.integer(p, "state", 1)));
        }
        return Json.obj("promotionList", page(out, req, 10));
    }

    private List<JsonObject> interactive() {
        List<JsonObject> out = new ArrayList<>();
        int day = 0;
        for (JsonElement e : Json.asArray(texts.get("interactive"))) {
            JsonObject m = e.getAsJsonObject();
            java.util.Calendar at = java.util.Calendar.getInstance();
            at.add(java.util.Calendar.DAY_OF_MONTH, -(day++));
            out.add(Json.obj("title", Json.str(m, "title"), "content", Json.str(m, "content"), "image", img(Json.str(m, "image")),
                    "h5Url", img(Json.str(m, "h5Url")), "sentTime", Util.format(at.getTime(), "yyyy-MM-dd HH:mm")));
        }
        return out;
    }

    private JsonElement messageIndex() {
        List<JsonObject> list = interactive();
        JsonObject notice = new JsonObject();
        if (!list.isEmpty()) {
            notice.add("lastMsg", list.get(0));
        }
        notice.addProperty("count", list.size());
        return Json.obj("noticeMsg", notice);
    }

    private JsonElement messageList(Req req) {
        return Json.obj("dataList", page(interactive(), req, 10));
    }

    private JsonElement couponList(JsonObject user, Req req) {
        return ClientMoney.couponList(this, user, req);
    }

    private JsonElement exchange(JsonObject user, Req req) {
        return ClientMoney.exchange(this, user, req);
    }
}
