/*
 * Loads seed data such as countries, cities, airports, flights, products and users into maps once,
 * then answers each request through the synchronized handle(): unwrap() fills the request's
 * params, route() picks a handler by path and passes any path it does not list to CliShop, and the
 * handler's result or its thrown Fail becomes the envelope. Login, refresh and logout share the
 * session maps keyed by access and refresh token, and user() and userOrGuest() check a request's
 * token against them. release() and download() share the version rows that checkVersion() reads.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cli program's backend: every path but /client/... (ApiService.kt, BaseApi.kt).
 * <p>Wire protocol as CommonInterceptor speaks it: POST/PUT bodies come as {key,data} (the AES key
 * RSA-encrypted with this server's public key, the data AES/ECB hex of
 * {"os":...,"param":&lt;the JSON&gt;}); the answer to such a POST is {"data": hex AES(key, envelope)}.
 * PUT answers, GET/DELETE, multipart and plain JSON bodies stay plain. Envelope
 * {code,msg,data,nowTime}, success 200. Tokens travel raw in the "authorization" header: an
 * unknown or expired access token answers 421 (the interceptor then refreshes with PUT tokens and
 * the refresh token, and retries), a token replaced by a newer login answers 423.</p>
 */
final class CliApi {
    static final long ACCESS_TTL = 2 * 60 * 60 * 1000L;
    static final long REFRESH_TTL = 30L * 24 * 60 * 60 * 1000L;

    final StubServer server;
    final Seed seed;
    final CliShop shop;

    // accounts and sessions
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final Map<String, String> replaced = new HashMap<>();
    private final Map<String, String[]> challenges = new HashMap<>();
    private int nextUserId = 10001;

    // catalog
    final Map<String, JsonObject> countries = new LinkedHashMap<>();
    final Map<String, JsonObject> cities = new LinkedHashMap<>();
    final List<JsonObject> airports = new ArrayList<>();
    final List<JsonObject> flights = new ArrayList<>();
    final List<JsonObject> places = new ArrayList<>();
    final List<JsonObject> regions = new ArrayList<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final JsonObject dict;
    final List<JsonObject> banners = new ArrayList<>();
    final JsonObject groups;
    final List<JsonObject> versions = new ArrayList<>();
    final List<JsonObject> cars = new ArrayList<>();
    final List<JsonObject> insurances = new ArrayList<>();

    static final class Session {
        String userId;
        String access;
        String refresh;
        long accessUntil;
        long refreshUntil;
    }

    CliApi(StubServer server) {
        this.server = server;
        this.seed = server.seed;
        for (JsonElement e : seed.list("countries")) {
            countries.put(Json.str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.list("cities")) {
            cities.put(Json.str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        seed.list("airports").forEach(e -> airports.add(e.getAsJsonObject()));
        seed.list("flights").forEach(e -> flights.add(e.getAsJsonObject()));
        seed.list("places").forEach(e -> places.add(e.getAsJsonObject()));
        seed.list("regions").forEach(e -> regions.add(e.getAsJsonObject()));
        for (JsonElement e : seed.list("cli_products")) {
            products.put(Json.str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        dict = seed.object("cli_dict");
        seed.list("cli_banners").forEach(e -> banners.add(e.getAsJsonObject()));
        groups = seed.object("cli_groups");
        seed.list("cli_versions").forEach(e -> versions.add(e.getAsJsonObject()));
        seed.list("cars").forEach(e -> cars.add(e.getAsJsonObject()));
        seed.list("insurance").forEach(e -> insurances.add(e.getAsJsonObject()));
        for (JsonElement e : seed.list("cli_users")) {
            JsonObject u = e.getAsJsonObject();
            u.addProperty("password", Util.md5(Json.str(u, "password")));
            users.put(Json.str(u, "id"), u);
            nextUserId = Math.max(nextUserId, Json.integer(u, "id", 0) + 1);
        }
        shop = new CliShop(this);
        users.values().forEach(shop::welcome);
    }

    // ------------------------------------------------------------------ wire

    synchronized StubServer.Answer handle(Req req) {
        boolean encrypted = false;
        try {
            encrypted = unwrap(req);
        } catch (GeneralSecurityException | RuntimeException e) {
            System.out.println("[stub-server] cli body not readable (is -Dcli.publicKey this server's key?): " + e);
            JsonObject env = envelope(400, "请求无法解密", null);
            return StubServer.Answer.json(env, "400");
        }
        JsonObject env;
        try {
            env = envelope(200, "success", route(req));
            if (req.option != null) {
                env.add("option", req.option);
            }
        } catch (Fail f) {
            env = envelope(f.code, f.getMessage(), null);
        }
        String text = Json.GSON.toJson(env);
        String code = Json.str(env, "code");
        if (encrypted && "POST".equals(req.method) && !req.path.contains("openLogin")) {
            try {
                text = Json.GSON.toJson(Json.obj("data", CliCrypto.encrypt(text, req.aesKey)));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return StubServer.Answer.text(text, code);
    }

    /** Fills req.params (and req.aesKey/os); true when the body came encrypted. */
    private boolean unwrap(Req req) throws GeneralSecurityException {
        req.os = req.header("User-Agent");
        if ("GET".equals(req.method) || "DELETE".equals(req.method)) {
            req.params = req.queryJson();
            return false;
        }
        if (req.contentType.toLowerCase().startsWith("multipart/")) {
            req.params = req.queryJson();
            return false;
        }
        JsonObject body = Json.asObject(Json.parse(req.bodyText()));
        if (body.has("key") && body.has("data") && body.size() == 2) {
            req.aesKey = CliCrypto.decryptKey(Json.str(body, "key"), server.keyPair().getPrivate());
            JsonObject plain = Json.asObject(Json.parse(CliCrypto.decrypt(Json.str(body, "data"), req.aesKey)));
            if (!Json.str(plain, "os").isEmpty()) {
                req.os = Json.str(plain, "os");
            }
            req.params = Json.asObject(plain.get("param"));
        } else {
            req.params = body;
        }
        req.query.forEach((k, v) -> {
            if (!req.params.has(k)) {
                req.params.addProperty(k, v);
            }
        });
        return req.aesKey != null;
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        if (data != null && !data.isJsonNull()) {
            env.add("data", data);
        }
        env.addProperty("nowTime", System.currentTimeMillis());
        return env;
    }

    private JsonElement route(Req req) {
        String p = req.path;
        if (p.startsWith("/base-usercenter/authapi/v1.1/smscodes/")) {
            return smsCode(req);
        }
        if (p.startsWith("/base-usercenter/userapi/v1.1/users/") && p.endsWith("/mobile")) {
            return bindMobile(req);
        }
        switch (p) {
            // login, tokens, account
            case "/base-usercenter/authapi/v1.1/tokens/codes":
                return challenge(req);
            case "/base-usercenter/authapi/v1.1/tokens":
                switch (req.method) {
                    case "GET":
                        return login(req);
                    case "PUT":
                        return refresh(req);
                    case "DELETE":
                        return logout(req);
                    default:
                        throw new Fail(405, "不支持的请求");
                }
            case "/base-usercenter/authapi/v1.1/tokens/openLogin":
                throw new Fail(403, "微信登录不可用");
            case "/base-usercenter/userapi/v1.1/users/sign":
                return updatePassword(req);
            case "/trip-product/manage/userMember/queryUserInfo":
                return Json.arr(List.of(userInfo(user(req))));
            case "/trip-product/manage/userMember/add":
                return memberAdd(req);
            case "/cloudfile/upload":
                return upload(req);
            case "/api/app/updateAPP":
                return checkVersion(req);
            // base data
            case "/base-basedata/dataapi/areas/search":
                return searchCountry(req);
            case "/base-basedata/dataapi/areas/search/cities":
                return searchCities(req);
            case "/base-basedata/dataapi/areas/query/hotCities":
                return hotCities();
            case "/base-basedata/dataapi/airports/query":
                return queryAirports(req);
            case "/base-basedata/dataapi/dictionarys/get/dict":
                return Json.asArray(dict.get(req.str("code"))).deepCopy();
            case "/base-basedata/dataapi/flights/query/byFlightNo":
                return flightsByNumber(req);
            case "/base-basedata/dataapi/flights/query/byCity":
                return flightsByCity(req);
            // destinations and products
            case "/travel-order/manage/banner/list":
                return bannerList();
            case "/travel-order/manage/destination/hot":
                return hotDestinations();
            case "/travel-order/manage/destination/leftMenu":
                return leftMenu();
            case "/travel-order/manage/destination/getChildren":
                return destinationChildren(req.str("destinationId"));
            case "/travel-order/manage/destination/list":
                return destinationList();
            case "/travel-order/manage/destination/searchDestination":
                return searchDestination(req);
            case "/travel-order/api/product/search":
                return productSearch(req);
            case "/travel-order/api/product/search/group":
                return productGroup(req);
            case "/travel-order/api/product/search/top":
                return searchTop(req);
            case "/travel-order/api/product/search/spu":
                return productSpus(req);
            case "/travel-order/api/product/queryProductInfo":
                return productInfo(req);
            case "/travel-order/api/product/queryProductPrice":
                return productPrices(req);
            case "/travel-order/api/product/recommend":
            case "/travel-order/api/product/order/recommend":
                return recommend(req);
            case "/business-travel/api/insurance/getInsurancePlan":
                return insurancePlans(req);
            // maps
            case "/map-service/mapapi/getAddressListByKeyword":
                return addressSearch(req);
            case "/map-service/mapapi/getDistanceAndTime":
                return distance(req);
            default:
                return shop.route(req);
        }
    }

    // ------------------------------------------------------------------ accounts

    /** The logged-in user of a request; 421 without a valid token, 423 when it was replaced. */
    JsonObject user(Req req) {
        JsonObject u = userOrGuest(req);
        if (u == null) {
            throw new Fail(421, "请先登录");
        }
        return u;
    }

    /** The user of a request, or null for a request without a token. */
    JsonObject userOrGuest(Req req) {
        String token = req.header("authorization").trim();
        if (token.isEmpty()) {
            return null;
        }
        if (replaced.containsKey(token)) {
            throw new Fail(423, "您的账号已在其他设备上登录");
        }
        Session s = byAccess.get(token);
        if (s == null || s.accessUntil < System.currentTimeMillis()) {
            throw new Fail(421, "登录已过期");
        }
        return users.get(s.userId);
    }

    static String phone(String account) {
        return SmsBox.key(account);
    }

    private JsonObject userByPhone(String account) {
        String key = phone(account);
        for (JsonObject u : users.values()) {
            if (key.equals(phone(Json.str(u, "mobile"))) || key.equals(phone(Json.str(u, "account")))) {
                return u;
            }
        }
        return null;
    }

    private JsonElement challenge(Req req) {
        String account = req.str("account");
        if (account.isEmpty()) {
            throw new Fail(400, "请输入手机号");
        }
        String code = Util.token(6);
        challenges.put(account, new String[]{code, req.str("type"), String.valueOf(System.currentTimeMillis())});
        return Json.tree(code);
    }

    private JsonElement smsCode(Req req) {
        String[] parts = req.path.split("/");
        String phone = parts[parts.length - 1];
        String type = parts[parts.length - 2];
        if (phone.replaceAll("[^0-9]", "").length() < 5) {
            throw new Fail(400, "手机号格式不正确");
        }
        server.sms.send(phone, "cli type " + type);
        return Json.tree("");
    }

    /** GET tokens: signature = MD5(MD5(account + MD5(secret)) + challenge); secret = password or SMS code. */
    private JsonElement login(Req req) {
        String account = req.str("account");
        String signature = req.str("signature");
        String[] challenge = challenges.remove(account);
        if (challenge == null || System.currentTimeMillis() - Long.parseLong(challenge[2]) > 5 * 60 * 1000L) {
            throw new Fail(400, "验证码已失效，请重新获取");
        }
        String code = challenge[0];
        JsonObject user = userByPhone(account);
        if (user != null && signed(signature, account, null, Json.str(user, "password"), code)) {
            return issue(user);
        }
        String sms = server.sms.last(phone(account));
        if (sms != null && server.sms.check(phone(account), sms) && signed(signature, account, sms, null, code)) {
            server.sms.use(phone(account), sms);
            if (user == null) {
                user = newUser(phone(account));
            }
            return issue(user);
        }
        throw new Fail(400, user == null ? "账号不存在或验证码错误" : "账号或密码错误");
    }

    /** Checks the signature for a secret (or a stored MD5 of it), with lower- or upper-case hex. */
    private static boolean signed(String signature, String account, String secret, String secretMd5, String code) {
        String lower = secretMd5 != null ? secretMd5 : Util.md5(secret);
        if (signature.equalsIgnoreCase(Util.md5(Util.md5(account + lower) + code))) {
            return true;
        }
        String upper = lower.toUpperCase();
        return signature.equalsIgnoreCase(Util.md5(Util.md5(account + upper).toUpperCase() + code));
    }

    private JsonObject newUser(String mobile) {
        JsonObject u = Json.obj("id", String.valueOf(nextUserId++), "account", mobile, "mobile", mobile,
                "password", "", "nickName", "", "sex", "", "birthday", "", "headImg", "", "balance", 0);
        users.put(Json.str(u, "id"), u);
        shop.welcome(u);
        return u;
    }

    /** A new session for the user; the user's earlier sessions count as replaced (423). */
    private JsonElement issue(JsonObject user) {
        String id = Json.str(user, "id");
        for (Session old : new ArrayList<>(byAccess.values())) {
            if (old.userId.equals(id)) {
                byAccess.remove(old.access);
                byRefresh.remove(old.refresh);
                replaced.put(old.access, id);
                replaced.put(old.refresh, id);
            }
        }
        Session s = newSession(id);
        JsonObject token = tokenInfo(s);
        token.add("userInfo", userInfo(user));
        return token;
    }

    private Session newSession(String userId) {
        Session s = new Session();
        s.userId = userId;
        s.access = Util.token(32);
        s.refresh = Util.token(32);
        long now = System.currentTimeMillis();
        s.accessUntil = now + ACCESS_TTL;
        s.refreshUntil = now + REFRESH_TTL;
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        return s;
    }

    private static JsonObject tokenInfo(Session s) {
        return Json.obj("accessToken", s.access, "refreshToken", s.refresh,
                "expire", ACCESS_TTL / 1000, "failure", REFRESH_TTL / 1000);
    }

    /** PUT tokens with the refresh token: a new token pair; the old access token is no longer known. */
    private JsonElement refresh(Req req) {
        String token = req.header("authorization").trim();
        if (replaced.containsKey(token)) {
            throw new Fail(423, "您的账号已在其他设备上登录");
        }
        Session old = byRefresh.get(token);
        if (old == null || old.refreshUntil < System.currentTimeMillis()) {
            throw new Fail(401, "登录已失效，请重新登录");
        }
        byRefresh.remove(old.refresh);
        byAccess.remove(old.access);
        Session s = newSession(old.userId);
        JsonObject info = tokenInfo(s);
        info.add("userInfo", userInfo(users.get(s.userId)));
        return info;
    }

    private JsonElement logout(Req req) {
        String token = req.header("authorization").trim();
        Session s = byAccess.remove(token);
        if (s == null) {
            throw new Fail(421, "登录已过期");
        }
        byRefresh.remove(s.refresh);
        return Json.tree("");
    }

    JsonObject userInfo(JsonObject u) {
        JsonObject info = Json.obj(
                "id", Json.str(u, "id"),
                "name", Json.str(u, "nickName"),
                "nickName", Json.str(u, "nickName"),
                "account", Json.str(u, "account"),
                "mobile", Json.str(u, "mobile"),
                "headImg", img(Json.str(u, "headImg")),
                "sex", Json.str(u, "sex"),
                "birthday", Json.str(u, "birthday"),
                "hasPaypw", !Json.str(u, "payPassword").isEmpty());
        shop.orderCounts(u, info);
        info.add("coupon", shop.couponSummary(u));
        return info;
    }

    private JsonElement memberAdd(Req req) {
        JsonObject u = user(req);
        String id = req.str("id");
        if (!id.isEmpty() && !id.equals(Json.str(u, "id"))) {
            throw new Fail(403, "无权修改该用户");
        }
        for (String key : new String[]{"nickName", "sex", "headImg", "birthday"}) {
            if (req.params.has(key) && !req.get(key).isJsonNull()) {
                String value = req.str(key);
                if ("headImg".equals(key)) {
                    value = value.startsWith(server.baseUrl()) ? value.substring(server.baseUrl().length()) : value;
                }
                u.addProperty(key, value);
            }
        }
        return Json.tree(Json.str(u, "id"));
    }

    /** PUT users/sign: {id, password (MD5), option (SMS code), mobile}. Sent plain. */
    private JsonElement updatePassword(Req req) {
        JsonObject u = user(req);
        String mobile = req.str("mobile").isEmpty() ? Json.str(u, "mobile") : req.str("mobile");
        if (!server.sms.use(phone(mobile), req.str("option"))) {
            throw new Fail(400, "验证码错误");
        }
        String password = req.str("password");
        if (password.length() != 32) {
            throw new Fail(400, "密码格式不正确");
        }
        u.addProperty("password", password.toLowerCase());
        return Json.tree("");
    }

    /** PUT users/{id}/mobile: {id, option (SMS code), mobile}. Sent plain. */
    private JsonElement bindMobile(Req req) {
        JsonObject u = user(req);
        String mobile = req.str("mobile");
        if (!server.sms.use(phone(mobile), req.str("option"))) {
            throw new Fail(400, "验证码错误");
        }
        JsonObject other = userByPhone(mobile);
        if (other != null && other != u) {
            throw new Fail(400, "该手机号已被绑定");
        }
        u.addProperty("mobile", phone(mobile));
        return Json.tree("");
    }

    private JsonElement upload(Req req) {
        Req.Part part = req.part("file");
        if (part == null || part.data.length == 0) {
            throw new Fail(400, "没有上传文件");
        }
        String path = server.files.put(part.fileName, part.contentType, part.data);
        return Json.obj("path", path, "domain", server.baseUrl());
    }

    private JsonElement checkVersion(Req req) {
        String type = req.str("type");
        String pkg = req.str("package");
        for (JsonObject v : versions) {
            if (Json.str(v, "type").equals(type) && Json.str(v, "package").equals(pkg)) {
                return Json.obj("vcode", Json.str(v, "vcode"), "descs", Json.str(v, "descs"),
                        "url", img(Json.str(v, "url")), "isforce", Json.integer(v, "isforce", 0));
            }
        }
        throw new Fail(404, "没有该应用的版本信息");
    }

    /** A new release of the cli (type 1): its row takes the version code, its name and download, and the force flag. */
    synchronized void release(String vcode, int isforce) {
        for (JsonObject v : versions) {
            if ("1".equals(Json.str(v, "type"))) {
                v.addProperty("vcode", vcode);
                v.addProperty("descs", "版本 " + vcode);
                v.addProperty("url", "/download/cli-" + vcode + ".apk");
                v.addProperty("isforce", isforce);
            }
        }
    }

    /** GET /download/cli-&lt;version&gt;.apk: the package of the version published at that address. */
    synchronized StubServer.Answer download(Req req) {
        for (JsonObject v : versions) {
            if (Json.str(v, "url").equals(req.path)) {
                byte[] apk = ("cli " + Json.str(v, "vcode") + "\n" + Json.str(v, "descs") + "\n").getBytes(StandardCharsets.UTF_8);
                return StubServer.Answer.status(200, "application/vnd.android.package-archive", apk, null);
            }
        }
        return StubServer.Answer.status(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
    }

    // ------------------------------------------------------------------ base data

    /** GET /h5/...: the page a banner, a message or an insurance plan of the cli links to, or null. */
    String page(String path) {
        for (JsonObject b : banners) {
            if (Json.str(b, "linkUrl").equals(path)) {
                return "<h3>" + Json.str(b, "bannerName") + "</h3>";
            }
        }
        for (JsonObject t : shop.messageTemplates) {
            if (Json.str(t, "url").equals(path)) {
                return "<h3>" + Json.str(t, "title") + "</h3><p>" + Json.str(t, "content") + "</p>";
            }
        }
        for (JsonObject i : insurances) {
            if (Json.str(i, "url").equals(path)) {
                return "<h3>" + Json.str(i, "name") + "</h3><p>保额" + Json.str(i, "insuredAmount")
                        + "元，保费" + Json.str(i, "amount") + "元/人</p>";
            }
        }
        return null;
    }

    /** A seed path ("/img/x.png") as a URL of this server; full URLs and "" stay as they are. */
    String img(String path) {
        return path.startsWith("/") ? server.baseUrl() + path : path;
    }

    JsonObject country(String id) {
        JsonObject c = countries.get(id);
        return c == null ? new JsonObject() : c;
    }

    private JsonElement searchCountry(Req req) {
        String keyword = req.str("keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : countries.values()) {
            if (Util.contains(Json.str(c, "name"), keyword) || Util.contains(Json.str(c, "enName"), keyword)
                    || Json.str(c, "areaCode").startsWith(keyword)) {
                out.add(Json.obj("id", Json.str(c, "id"), "name", Json.str(c, "name"), "enName", Json.str(c, "enName"),
                        "areaCode", Json.str(c, "areaCode")));
            }
        }
        return Json.arr(out);
    }

    boolean inland(JsonObject city) {
        return "1".equals(Json.str(city, "countryId"));
    }

    JsonObject cityInfo(JsonObject c) {
        JsonObject country = country(Json.str(c, "countryId"));
        return Json.obj("id", Json.str(c, "id"), "name", Json.str(c, "name"), "enName", Json.str(c, "enName"),
                "code", Json.str(c, "code"), "country", Json.str(country, "name"), "countryId", Json.str(c, "countryId"),
                "provinceId", Json.str(c, "provinceId"),
                "latitude", Json.dbl(c, "latitude", 0), "longitude", Json.dbl(c, "longitude", 0),
                "baseIndexTag", Json.str(c, "firstChar"), "baseIndexPinyin", Json.str(c, "enName").toLowerCase(),
                "iconUrl", img(Json.str(c, "iconUrl")));
    }

    /** countryType: 1 inland, 2 abroad, anything else all. */
    private JsonElement searchCities(Req req) {
        String keyword = req.str("keyword");
        int countryType = req.num("countryType", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cities.values()) {
            if (countryType == 1 && !inland(c) || countryType == 2 && inland(c)) {
                continue;
            }
            if (!req.str("countryId").isEmpty() && !req.str("countryId").equals(Json.str(c, "countryId"))) {
                continue;
            }
            if (!req.str("provinceId").isEmpty() && !req.str("provinceId").equals(Json.str(c, "provinceId"))) {
                continue;
            }
            if (!req.str("id").isEmpty() && !req.str("id").equals(Json.str(c, "id"))) {
                continue;
            }
            if (Util.contains(Json.str(c, "name"), keyword) || Util.contains(Json.str(c, "enName"), keyword)) {
                out.add(cityInfo(c));
            }
        }
        return Json.arr(out);
    }

    private JsonElement hotCities() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cities.values()) {
            if (Json.bool(c, "hot")) {
                out.add(cityInfo(c));
            }
        }
        return Json.arr(out);
    }

    JsonObject airportInfo(JsonObject a) {
        JsonObject city = cities.getOrDefault(Json.str(a, "cityId"), new JsonObject());
        JsonObject detail = Json.obj("latitude", Json.dbl(a, "latitude", 0), "longitude", Json.dbl(a, "longitude", 0),
                "address", Json.str(a, "name"));
        return Json.obj("id", Json.str(a, "id"), "name", Json.str(a, "name"), "code", Json.str(a, "code"),
                "iataCode", Json.str(a, "code"), "country", Json.str(country(Json.str(city, "countryId")), "name"),
                "city", Json.str(city, "name"), "cityId", Json.str(a, "cityId"), "countryId", Json.str(city, "countryId"),
                "latitude", Json.dbl(a, "latitude", 0), "longitude", Json.dbl(a, "longitude", 0), "detail", detail);
    }

    JsonObject airportByCode(String code) {
        for (JsonObject a : airports) {
            if (Json.str(a, "code").equalsIgnoreCase(code)) {
                return a;
            }
        }
        return null;
    }

    private JsonElement queryAirports(Req req) {
        String keyword = req.str("keyword");
        String cityId = req.str("cityId");
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject a : airports) {
            JsonObject city = cities.getOrDefault(Json.str(a, "cityId"), new JsonObject());
            if (!cityId.isEmpty() && !cityId.equals(Json.str(a, "cityId"))) {
                continue;
            }
            if (Util.contains(Json.str(a, "name"), keyword) || Util.contains(Json.str(a, "code"), keyword)
                    || Util.contains(Json.str(city, "name"), keyword)) {
                match.add(airportInfo(a));
            }
        }
        return page(match, req.num("page", 1), req.num("pageSize", 20));
    }

    static JsonArray page(List<JsonObject> all, int page, int size) {
        int p = Math.max(1, page);
        int s = size <= 0 ? 20 : size;
        int from = Math.min(all.size(), (p - 1) * s);
        return Json.arr(all.subList(from, Math.min(all.size(), from + s)));
    }

    /** One flight on a date (yyyy-MM-dd), in FlightInfo's shape. */
    private JsonObject flightInfo(JsonObject f, String date) {
        JsonObject from = airportByCode(Json.str(f, "from"));
        JsonObject to = airportByCode(Json.str(f, "to"));
        JsonObject fromCity = cities.getOrDefault(Json.str(from, "cityId"), new JsonObject());
        JsonObject toCity = cities.getOrDefault(Json.str(to, "cityId"), new JsonObject());
        String fromTime = Json.str(f, "fromTime");
        String toTime = Json.str(f, "toTime");
        String arriveDate = date;
        if (toTime.compareTo(fromTime) < 0) {
            java.util.Date d = Util.parse(date, "yyyy-MM-dd");
            if (d != null) {
                arriveDate = Util.format(new java.util.Date(d.getTime() + 24 * 3600 * 1000L), "yyyy-MM-dd");
            }
        }
        return Json.obj("flightNumber", Json.str(f, "flightNumber"), "flightCompany", Json.str(f, "flightCompany"),
                "flightIcon", img("/img/airline-" + Json.str(f, "flightNumber").replaceAll("[0-9]", "") + ".png"),
                "fromTime", date + " " + fromTime + ":00", "toTime", arriveDate + " " + toTime + ":00", "arriveDate", arriveDate,
                "fromAirId", Json.str(from, "id"), "fromAirCode", Json.str(from, "code"), "fromAirName", Json.str(from, "name"),
                "fromCityName", Json.str(fromCity, "name"), "fromCityId", Json.str(fromCity, "id"), "fromCityCode", Json.str(fromCity, "code"),
                "fromCountry", Json.str(country(Json.str(fromCity, "countryId")), "name"), "fromCountryId", Json.str(fromCity, "countryId"),
                "fromAirLatitude", Json.dbl(from, "latitude", 0), "fromAirLongitude", Json.dbl(from, "longitude", 0),
                "toAirId", Json.str(to, "id"), "toAirCode", Json.str(to, "code"), "toAirName", Json.str(to, "name"),
                "toCityName", Json.str(toCity, "name"), "toCityId", Json.str(toCity, "id"), "toCityCode", Json.str(toCity, "code"),
                "toCountry", Json.str(country(Json.str(toCity, "countryId")), "name"), "toCountryId", Json.str(toCity, "countryId"),
                "toAirLatitude", Json.dbl(to, "latitude", 0), "toAirLongitude", Json.dbl(to, "longitude", 0));
    }

    private JsonElement flightsByNumber(Req req) {
        String no = req.str("flightNo").replace(" ", "");
        String date = flightDate(req);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : flights) {
            if (Json.str(f, "flightNumber").equalsIgnoreCase(no)) {
                out.add(flightInfo(f, date));
            }
        }
        return Json.arr(out);
    }

    /** fromCityCode/toCityCode: a city code, city id or airport code. */
    private JsonElement flightsByCity(Req req) {
        String date = flightDate(req);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : flights) {
            if (cityMatches(Json.str(f, "from"), req.str("fromCityCode")) && cityMatches(Json.str(f, "to"), req.str("toCityCode"))) {
                out.add(flightInfo(f, date));
            }
        }
        return Json.arr(out);
    }

    private boolean cityMatches(String airportCode, String wanted) {
        if (wanted.isEmpty()) {
            return true;
        }
        JsonObject a = airportByCode(airportCode);
        JsonObject city = cities.getOrDefault(Json.str(a, "cityId"), new JsonObject());
        return wanted.equalsIgnoreCase(airportCode) || wanted.equals(Json.str(city, "id"))
                || wanted.equalsIgnoreCase(Json.str(city, "code")) || wanted.equals(Json.str(city, "name"));
    }

    private static String flightDate(Req req) {
        String date = req.str("flightDate");
        if (date.length() >= 10) {
            return date.substring(0, 10);
        }
        return Util.format(new java.util.Date(), "yyyy-MM-dd");
    }

    // ------------------------------------------------------------------ home, destinations, products

    private JsonElement bannerList() {
        List<JsonObject> out = new ArrayList<>();
        banners.stream().sorted(Comparator.comparingInt(b -> Json.integer(b, "sort", 0))).forEach(b -> {
            JsonObject o = Json.obj("type", Json.integer(b, "type", 0), "bannerName", Json.str(b, "bannerName"),
                    "ud", Json.str(b, "ud"), "linkUrl", img(Json.str(b, "linkUrl")), "jumpType", Json.integer(b, "jumpType", 0),
                    "iconUrl", img(Json.str(b, "iconUrl")));
            out.add(o);
        });
        return Json.arr(out);
    }

    JsonObject destination(JsonObject city) {
        return Json.obj("id", Json.str(city, "id"), "cityId", Json.str(city, "id"), "name", Json.str(city, "name"),
                "iconUrl", img(Json.str(city, "iconUrl")), "introduce", Json.str(city, "introduce"),
                "value", Json.str(city, "name"), "code", Json.str(city, "id"), "url", img(Json.str(city, "iconUrl")),
                "dataType", 0, "itemType", 0);
    }

    private JsonElement hotDestinations() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cities.values()) {
            if (Json.bool(c, "hot")) {
                out.add(destination(c));
            }
        }
        return Json.arr(out);
    }

    private JsonElement leftMenu() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : regions) {
            out.add(Json.obj("id", Json.str(r, "id"), "name", Json.str(r, "name"), "dataType", 0, "itemType", 0));
        }
        return Json.arr(out);
    }

    /** A region's countries, each with its cities as children ("hot": the hot cities as one group). */
    private JsonElement destinationChildren(String regionId) {
        List<JsonObject> out = new ArrayList<>();
        if ("hot".equals(regionId)) {
            out.add(Json.obj("id", "hot", "name", "热门目的地", "children", hotDestinations(), "dataType", 0, "itemType", 0));
            return Json.arr(out);
        }
        for (JsonObject c : countries.values()) {
            if (!regionId.equals(Json.str(c, "region"))) {
                continue;
            }
            List<JsonObject> children = new ArrayList<>();
            for (JsonObject city : cities.values()) {
                if (Json.str(city, "countryId").equals(Json.str(c, "id"))) {
                    children.add(destination(city));
                }
            }
            if (!children.isEmpty()) {
                out.add(Json.obj("id", Json.str(c, "id"), "name", Json.str(c, "name"), "children", Json.arr(children),
                        "dataType", 0, "itemType", 0));
            }
        }
        return Json.arr(out);
    }

    private JsonElement destinationList() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cities.values()) {
            out.add(destination(c));
        }
        return Json.arr(out);
    }

    private JsonElement searchDestination(Req req) {
        String keyword = req.str("keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cities.values()) {
            JsonObject country = country(Json.str(c, "countryId"));
            if (!keyword.isEmpty() && (Util.contains(Json.str(c, "name"), keyword) || Util.contains(Json.str(c, "enName"), keyword)
                    || Util.contains(Json.str(country, "name"), keyword))) {
                out.add(Json.obj("name", Json.str(c, "name"), "cityId", Json.str(c, "id"), "iconUrl", img(Json.str(c, "iconUrl")),
                        "country", Json.str(country, "name")));
            }
        }
        return Json.arr(out);
    }

    /** The lowest adult (first) price over a product's packages. */
    static double lowestPrice(JsonObject product) {
        double best = Double.MAX_VALUE;
        for (JsonElement spu : Json.asArray(product.get("spus"))) {
            for (Map.Entry<String, JsonElement> e : Json.asObject(spu.getAsJsonObject().get("prices")).entrySet()) {
                best = Math.min(best, e.getValue().getAsDouble());
                break;
            }
        }
        return best == Double.MAX_VALUE ? 0 : best;
    }

    static String price(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Json.money(value));
    }

    /** A product in ProductInfo's (and HomeSelectedGoodsModel's) shape. */
    JsonObject productInfo(JsonObject p) {
        String id = Json.str(p, "id");
        JsonObject city = cities.getOrDefault(Json.str(p, "cityId"), new JsonObject());
        JsonObject country = country(Json.str(city, "countryId"));
        JsonObject icons = Json.obj("1", img("/img/prod-" + id + "-1.png"), "2", img("/img/prod-" + id + "-2.png"));
        JsonObject others = new JsonObject();
        for (int i = 1; i <= Json.integer(p, "otherImages", 1); i++) {
            others.addProperty(String.valueOf(i), img("/img/prod-" + id + "-detail-" + i + ".png"));
        }
        List<String> labelNames = new ArrayList<>();
        for (JsonElement l : Json.asArray(p.get("labels"))) {
            for (JsonElement d : Json.asArray(dict.get("tripProductLabel"))) {
                if (Json.str(d.getAsJsonObject(), "value").equals(l.getAsString())) {
                    labelNames.add(Json.str(d.getAsJsonObject(), "title"));
                }
            }
        }
        JsonObject info = Json.obj("id", id, "productCode", Json.str(p, "productCode"),
                "fatherTitle", Json.str(p, "fatherTitle"), "childrenTitle", Json.str(p, "childrenTitle"),
                "name", Json.str(p, "fatherTitle"), "price", price(lowestPrice(p)),
                "sales", Json.integer(p, "sales", 0) + shop.soldCount(id),
                "productType", Json.integer(p, "productType", 0), "productTypeName", Json.str(p, "productTypeName"),
                "cityId", Json.str(city, "id"), "toCity", Json.str(city, "name"), "fromCity", Json.str(city, "name"),
                "fromCityId", Json.str(city, "id"),
                "countryId", Json.str(city, "countryId"), "country", Json.str(country, "name"),
                "iconInfo", icons, "otherIconInfo", others, "iconUrl", Json.str(icons, "1"),
                "content", Json.str(p, "content"), "shareUrl", img("/h5/product/" + id),
                "label_old", String.join(",", labelNames), "tag", String.join(",", labelNames),
                "commodityParameters", Json.obj("header", Json.str(p, "childrenTitle"), "footer", "请以出行当日实际安排为准"));
        shop.commentStats(id, info);
        return info;
    }

    private List<JsonObject> matchProducts(Req req) {
        String keyword = req.str("keyword");
        String typeId = req.str("typeId");
        String labelId = req.str("labelId");
        String placeId = req.str("placeId").isEmpty() ? req.str("cityId") : req.str("placeId");
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject p : products.values()) {
            JsonObject city = cities.getOrDefault(Json.str(p, "cityId"), new JsonObject());
            if (!typeId.isEmpty() && !typeId.equals(Json.str(p, "productType"))) {
                continue;
            }
            if (!labelId.isEmpty() && !Json.asArray(p.get("labels")).contains(Json.tree(labelId))) {
                continue;
            }
            if (!placeId.isEmpty() && !placeId.equals(Json.str(city, "id")) && !placeId.equals(Json.str(city, "countryId"))) {
                continue;
            }
            if (!keyword.isEmpty() && !(Util.contains(Json.str(p, "fatherTitle"), keyword)
                    || Util.contains(Json.str(p, "childrenTitle"), keyword) || Util.contains(Json.str(city, "name"), keyword))) {
                continue;
            }
            match.add(productInfo(p));
        }
        String field = req.str("field");
        boolean descend = "descend".equals(req.str("sort"));
        if ("price".equals(field)) {
            match.sort(Comparator.comparingDouble(o -> Json.dbl(o, "price", 0)));
        } else if ("sales".equals(field)) {
            match.sort(Comparator.comparingInt(o -> Json.integer(o, "sales", 0)));
        }
        if (descend) {
            java.util.Collections.reverse(match);
        }
        return match;
    }

    private JsonElement productSearch(Req req) {
        return page(matchProducts(req), req.num("page", 1), req.num("pageSize", 20));
    }

    /** A product group by id; an unknown group gives the best sellers. */
    private JsonElement productGroup(Req req) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray ids = Json.asArray(groups.get(req.str("groupId")));
        if (ids.size() > 0) {
            for (JsonElement id : ids) {
                JsonObject p = products.get(id.getAsString());
                if (p != null) {
                    out.add(productInfo(p));
                }
            }
            return Json.arr(out);
        }
        for (JsonObject p : products.values()) {
            out.add(productInfo(p));
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> Json.integer(o, "sales", 0)).reversed());
        return Json.arr(out.subList(0, Math.min(10, out.size())));
    }

    /** Products of the same city as cityId first (then the rest), best sellers first. */
    private JsonElement recommend(Req req) {
        userOrGuest(req);
        String cityId = req.str("cityId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products.values()) {
            out.add(productInfo(p));
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> cityId.equals(Json.str(o, "cityId")) ? 0 : 1)
                .thenComparing(Comparator.comparingInt((JsonObject o) -> Json.integer(o, "sales", 0)).reversed()));
        return Json.arr(out.subList(0, Math.min(6, out.size())));
    }

    /** SearchBean: the products matching keyword, one section per product type: {value: 33/34/35, title, products}. */
    private JsonElement searchTop(Req req) {
        List<JsonObject> found = matchProducts(req);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.asArray(dict.get("TripProductType"))) {
            JsonObject type = e.getAsJsonObject();
            List<JsonObject> section = new ArrayList<>();
            for (JsonObject p : found) {
                if (Json.str(p, "productType").equals(Json.str(type, "value"))) {
                    section.add(p);
                }
            }
            if (!section.isEmpty()) {
                out.add(Json.obj("value", Json.integer(type, "value", 0), "title", Json.str(type, "title"),
                        "name", Json.str(type, "title"), "products", Json.arr(section)));
            }
        }
        return Json.arr(out);
    }

    JsonObject product(String id) {
        JsonObject p = products.get(id);
        if (p == null) {
            for (JsonObject q : products.values()) {
                if (Json.str(q, "productCode").equals(id)) {
                    return q;
                }
            }
            throw new Fail(404, "商品不存在");
        }
        return p;
    }

    private JsonElement productInfo(Req req) {
        String id = req.str("id");
        return productInfo(product(id.isEmpty() ? req.str("productCode") : id));
    }

    /** ProductTaoChanBean: id, name, price, type, limit {advance {day, time}, min, max}. */
    private JsonElement productSpus(Req req) {
        userOrGuest(req);
        JsonObject p = product(req.str("id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.asArray(p.get("spus"))) {
            JsonObject s = e.getAsJsonObject();
            double first = 0;
            for (Map.Entry<String, JsonElement> pe : Json.asObject(s.get("prices")).entrySet()) {
                first = pe.getValue().getAsDouble();
                break;
            }
            out.add(Json.obj("id", Json.str(s, "id"), "name", Json.str(s, "name"), "price", price(first),
                    "type", Json.str(p, "productType"), "count", 0, "limit", Json.asObject(s.get("limit")).deepCopy()));
        }
        return Json.arr(out);
    }

    JsonObject spu(JsonObject product, String spuId) {
        for (JsonElement e : Json.asArray(product.get("spus"))) {
            if (Json.str(e.getAsJsonObject(), "id").equals(spuId)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(404, "套餐不存在");
    }

    /** ProductPriceInfo per bookable day of sellMonth ("2026-1"): sellDate, price "成人:399,儿童:199". */
    private JsonElement productPrices(Req req) {
        JsonObject p = product(req.str("productId"));
        JsonObject s = spu(p, req.str("spuId"));
        String[] ym = req.str("sellMonth").split("-");
        java.util.Calendar cal = java.util.Calendar.getInstance();
        int year = ym.length == 2 ? Integer.parseInt(ym[0].trim()) : cal.get(java.util.Calendar.YEAR);
        int month = ym.length == 2 ? Integer.parseInt(ym[1].trim()) : cal.get(java.util.Calendar.MONTH) + 1;
        int advance = Json.integer(Json.asObject(Json.asObject(s.get("limit")).get("advance")), "day", 0);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.add(java.util.Calendar.DAY_OF_MONTH, advance);
        String firstDay = Util.format(first.getTime(), "yyyy-MM-dd");
        List<String> cells = new ArrayList<>();
        for (Map.Entry<String, JsonElement> pe : Json.asObject(s.get("prices")).entrySet()) {
            cells.add(pe.getKey() + ":" + price(pe.getValue().getAsDouble()));
        }
        List<JsonObject> out = new ArrayList<>();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        while (day.get(java.util.Calendar.MONTH) == month - 1) {
            String date = Util.format(day.getTime(), "yyyy-MM-dd");
            if (date.compareTo(firstDay) >= 0) {
                out.add(Json.obj("id", Json.str(s, "id") + "-" + date, "sellDate", date, "price", String.join(",", cells),
                        "name", Json.str(s, "name")));
            }
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return Json.arr(out);
    }

    private JsonElement insurancePlans(Req req) {
        int days = 1;
        java.util.Date start = Util.parse(req.str("startDate"), "yyyy-MM-dd");
        java.util.Date end = Util.parse(req.str("endDate"), "yyyy-MM-dd");
        if (start != null && end != null) {
            days = (int) Math.max(1, (end.getTime() - start.getTime()) / (24 * 3600 * 1000L) + 1);
        }
        boolean abroad = !req.str("countryId").isEmpty() && !"1".equals(req.str("countryId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : insurances) {
            double amount = Json.dbl(i, "amount", 0) * days * (abroad ? 1 : 0.6);
            out.add(Json.obj("id", Json.str(i, "id"), "name", Json.str(i, "name"), "amount", Json.money(amount),
                    "insuredAmount", Json.dbl(i, "insuredAmount", 0), "url", img(Json.str(i, "url")), "select", false));
        }
        return Json.arr(out);
    }

    // ------------------------------------------------------------------ maps

    private JsonElement addressSearch(Req req) {
        String keyword = req.str("keyword");
        double lat = req.params.has("latitude") ? Json.dbl(req.params, "latitude", 0) : Double.NaN;
        double lon = req.params.has("longitude") ? Json.dbl(req.params, "longitude", 0) : Double.NaN;
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> candidates = new ArrayList<>(places);
        for (JsonObject a : airports) {
            candidates.add(Json.obj("id", "ap" + Json.str(a, "id"), "name", Json.str(a, "name"), "address", Json.str(a, "name"),
                    "cityId", Json.str(a, "cityId"), "latitude", Json.dbl(a, "latitude", 0), "longitude", Json.dbl(a, "longitude", 0)));
        }
        for (JsonObject pl : candidates) {
            JsonObject city = cities.getOrDefault(Json.str(pl, "cityId"), new JsonObject());
            boolean hit = !keyword.isEmpty() && (Util.contains(Json.str(pl, "name"), keyword)
                    || Util.contains(Json.str(pl, "address"), keyword) || Util.contains(Json.str(city, "name"), keyword));
            double d = Double.isNaN(lat) ? 0 : Util.distance(lat, lon, Json.dbl(pl, "latitude", 0), Json.dbl(pl, "longitude", 0));
            if (keyword.isEmpty() && !Double.isNaN(lat) && d <= req.num("radius", 5000)) {
                hit = true;
            }
            if (hit) {
                JsonObject o = Json.obj("id", Json.str(pl, "id"), "name", Json.str(pl, "name"), "address", Json.str(pl, "address"),
                        "cityId", Json.str(pl, "cityId"), "cityName", Json.str(city, "name"),
                        "latitude", Json.dbl(pl, "latitude", 0), "longitude", Json.dbl(pl, "longitude", 0),
                        "distance", (int) d);
                out.add(o);
            }
        }
        if (!Double.isNaN(lat)) {
            out.sort(Comparator.comparingInt(o -> Json.integer(o, "distance", 0)));
        }
        return Json.arr(out);
    }

    /** Road distance (metres, 1.3 x the straight line) and time (seconds at 40 km/h). */
    static JsonObject route(double fromLat, double fromLon, double toLat, double toLon) {
        double metres = Util.distance(fromLat, fromLon, toLat, toLon) * 1.3;
        long seconds = Math.round(metres / (40000.0 / 3600));
        return Json.obj("distance", Math.round(metres), "duration", seconds);
    }

    /** DistanceModel as the booking forms read it: distance in km, duration in hours. */
    private JsonElement distance(Req req) {
        JsonObject r = route(Json.dbl(req.params, "fromLatitude", 0), Json.dbl(req.params, "fromLongitude", 0),
                Json.dbl(req.params, "toLatitude", 0), Json.dbl(req.params, "toLongitude", 0));
        return Json.obj("distance", String.valueOf(Json.dbl(r, "distance", 0) / 1000.0),
                "duration", String.valueOf(Json.dbl(r, "duration", 0) / 3600.0));
    }
}
