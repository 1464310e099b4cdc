/*
 * Serves a set of request paths from in-memory state: `route` matches the request path to a
 * handler. Each handler reads or changes lists of JSON objects for orders, payments, coupons,
 * invoices, messages, comments, feedback, chat sessions and charter requests, and any error leaves
 * it as a thrown `Fail` with a 400 or 404 status. The constructor loads coupon and message
 * templates, comments and orders from `api.seed`, so those lists start filled and the rest start
 * empty. One counter, `next`, feeds every generated id and the three-digit tail of order codes.
 * Creating an order may spend a coupon through `useCoupon`. Cancelling an unpaid order sets that
 * coupon back to usable, while `pay` and `topUp` only record a payment with `paid` false and
 * return the signing message.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The cli backend's business state: orders (products and cars), payments, coupons, invoices,
 * wallet, messages, chat sessions, comments, feedback, trips, car prices and charter products.
 * <p>Order status as the cli reads it: 1 unpaid, 8 to be confirmed, 10 to travel, 9 travelling,
 * 5 done (to rate), 11 rated, 6 cancelled, 7 closed. orderType 1 product, 2 car. Payments are
 * created (a sign message for the pay SDK) but never confirmed: no pay SDK pays here.</p>
 */
final class CliShop {
    private final CliApi api;
    private final List<JsonObject> couponTemplates = new ArrayList<>();
    final List<JsonObject> messageTemplates = new ArrayList<>();

    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> payments = new ArrayList<>();
    private final List<JsonObject> coupons = new ArrayList<>();
    private final List<JsonObject> invoices = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> suggestions = new ArrayList<>();
    private final List<JsonObject> sessions = new ArrayList<>();
    private final List<JsonObject> charters = new ArrayList<>();
    private int next = 1;

    CliShop(CliApi api) {
        this.api = api;
        api.seed.list("cli_coupons").forEach(e -> couponTemplates.add(e.getAsJsonObject()));
        api.seed.list("cli_messages").forEach(e -> messageTemplates.add(e.getAsJsonObject()));
        seedComments();
        seedOrders();
    }

    /** The seed orders (cli_orders.json), kept as the order routes keep theirs; seed picture paths become URLs. */
    private void seedOrders() {
        for (JsonElement e : api.seed.list("cli_orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject icons = Json.asObject(Json.asObject(o.get("snapshot")).get("iconInfo"));
            for (String key : new ArrayList<>(icons.keySet())) {
                icons.addProperty(key, api.img(Json.str(icons, key)));
            }
            orders.add(o);
        }
    }

    private String nextId(String prefix) {
        return prefix + String.format("%06d", next++);
    }

    JsonElement route(Req req) {
        switch (req.path) {
            // orders
            case "/travel-order/order/orderList":
                return req.str("id").isEmpty() ? orderList(req) : invoiceOrders(req);
            case "/travel-order/order/orderDetail":
                return carOrderDetail(order(api.user(req), orderId(req)));
            case "/travel-order/manage/order/getOrderDetailByOrderId":
                return productOrderDetail(order(api.user(req), orderId(req)));
            case "/travel-order/manage/order/add":
                return addProductOrder(req);
            case "/travel-order/service/order/addOrder":
                return addCarOrder(req);
            case "/travel-order/order/payOrder":
            case "/travel-order/manage/order/payOrder":
                return orderId(req).isEmpty() ? topUp(req) : pay(req);
            case "/order/channel/order/cancelOrderCheck":
                return cancelCheck(order(api.user(req), orderId(req)));
            case "/travel-order/order/cancelOrder":
            case "/travel-order/manage/order/cancelOrder":
                return cancel(order(api.user(req), orderId(req)));
            case "/travel-order/order/deleteOrder":
            case "/travel-order/manage/order/delete":
                return delete(order(api.user(req), orderId(req)));
            case "/travel-order/service/order/sureDriver":
                return sureDriver(order(api.user(req), orderId(req)));
            case "/travel-order/service/order/list/getByPhone":
                return ordersByPhone(req);
            case "/travel-order/service/order/add/getByPhone":
                return claimOrders(req);
            case "/travel-order/client/singleTrip/getTripByUserId":
                return trips(req);
            case "/travel-order/service/charter/add":
                return addCharter(req);
            // comments and feedback
            case "/travel-order/manage/comment/add":
                return addComment(req);
            case "/travel-order/manage/comment/list":
                return commentList(req);
            case "/travel-order/manage/suggest/add":
                return addSuggestion(req);
            // coupons
            case "/travel-order/api/coupon/my":
                return myCoupons(req);
            case "/travel-order/api/coupon/product":
                return couponsFor(req);
            case "/travel-order/api/coupon/gift":
                return gifts(req);
            case "/travel-order/api/coupon/gift/receive":
                return receiveGifts(req);
            case "/travel-order/api/coupon/convert":
            case "/travel-order/api/coupon/receive":
                return redeem(req);
            case "/travel-order/api/coupon/center":
                return couponCenter(req);
            // invoices, wallet, refund rules
            case "/order-finance/manage/invoice/queryInvoiceByUserInfo":
                return invoiceList(req);
            case "/order-finance/manage/invoice/applyChannelInvoice":
                return applyInvoice(req);
            case "/order-finance/manage/finance/getOrderRefundRule":
                return refundRule(req);
            case "/base-wallet/withdrawapi/accounts/getAppBalance":
                return Json.obj("appBalance", Json.money(balance(api.user(req))));
            // messages and chat
            case "/base-msgcenter/msgapi/messages/app/query/index":
                return messageIndex(req);
            case "/base-msgcenter/msgapi/messages/app/query":
                return messageList(req);
            case "/base-msgcenter/msgapi/messages/app/unread":
                return Json.tree(String.valueOf(unread(api.user(req), 0)));
            case "/base-msgcenter/session/sessionList":
                return sessionList(req);
            case "/base-msgcenter/session/add":
                return addSession(req);
            case "/base-msgcenter/session/querySessionByInfo":
                return chatEnabled(req);
            case "/base-msgcenter/app/im/getCustomer":
                api.user(req);
                return Json.obj("id", "kefu", "name", "在线客服", "account", "kefu");
            // cars
            case "/price-center/price/queryPrice":
                return carPrices(req);
            case "/product/productapi/products/getCharteredCarProducts":
                return charterProducts(req);
            case "/product/productapi/products/getCrossCityProducts":
                return crossCityProducts(req);
            case "/map-service/mapapi/getDriverPoints":
                return routeLine(req);
            default:
                throw new Fail(404, "接口不存在: " + req.path);
        }
    }

    // ------------------------------------------------------------------ user summaries

    /** New accounts get the welcome messages. */
    void welcome(JsonObject user) {
        for (JsonObject t : messageTemplates) {
            addMessage(user, Json.integer(t, "type", 2), Json.str(t, "title"), Json.str(t, "content"),
                    Json.obj("type", "", "title", "查看", "url", api.img(Json.str(t, "url"))));
        }
    }

    void orderCounts(JsonObject user, JsonObject info) {
        int pay = 0;
        int confirm = 0;
        int travel = 0;
        int done = 0;
        for (JsonObject o : userOrders(user)) {
            switch (Json.integer(o, "status", 0)) {
                case 1:
                    pay++;
                    break;
                case 8:
                    confirm++;
                    break;
                case 3:
                case 10:
                    travel++;
                    break;
                case 5:
                    done++;
                    break;
                default:
                    break;
            }
        }
        info.addProperty("waitPayCount", pay);
        info.addProperty("toBeConfirmCount", confirm);
        info.addProperty("waitTravelCount", travel);
        info.addProperty("done", done);
    }

    /** {amount: the best amount-off coupon, discount: the best discount} over usable coupons. */
    JsonObject couponSummary(JsonObject user) {
        double amount = 0;
        int discount = 0;
        for (JsonObject c : userCoupons(user)) {
            if (status(c) != 1) {
                continue;
            }
            JsonObject t = template(Json.str(c, "couponId"));
            if (Json.integer(t, "type", 1) == 1) {
                amount = Math.max(amount, Json.dbl(t, "amount", 0));
            } else if (discount == 0 || Json.integer(t, "discount", 100) < discount) {
                discount = Json.integer(t, "discount", 100);
            }
        }
        return Json.obj("amount", amount, "discount", discount);
    }

    int soldCount(String productId) {
        int n = 0;
        for (JsonObject o : orders) {
            if (productId.equals(Json.str(o, "productId"))) {
                n++;
            }
        }
        return n;
    }

    /** commentCount, score (the seed score when nobody rated yet) and the latest comment. */
    void commentStats(String productId, JsonObject info) {
        JsonObject product = api.products.get(productId);
        List<JsonObject> list = productComments(productId, false);
        double score = Json.dbl(product, "score", 5);
        if (!list.isEmpty()) {
            double sum = 0;
            for (JsonObject c : list) {
                sum += Json.dbl(c, "score", 5);
            }
            score = Math.round(sum / list.size() * 10) / 10.0;
            info.add("comment", list.get(0).deepCopy());
        }
        info.addProperty("score", score);
        info.addProperty("commentCount", list.size());
    }

    // ------------------------------------------------------------------ orders

    private List<JsonObject> userOrders(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        String id = Json.str(user, "id");
        for (JsonObject o : orders) {
            if (id.equals(Json.str(o, "userId")) && !Json.bool(o, "deleted")) {
                out.add(o);
            }
        }
        return out;
    }

    private static String orderId(Req req) {
        if (req.str("orderId").isEmpty() && req.str("id").isEmpty()) {
            return req.str("code");
        }
        return req.str("orderId").isEmpty() ? req.str("id") : req.str("orderId");
    }

    private JsonObject order(JsonObject user, String id) {
        for (JsonObject o : userOrders(user)) {
            if (Json.str(o, "id").equals(id) || Json.str(o, "orderCode").equals(id)) {
                return o;
            }
        }
        throw new Fail(404, "订单不存在");
    }

    /** status 0: all; 10 also counts 3; any other value that status. Newest first. */
    private JsonElement orderList(Req req) {
        JsonObject user = api.user(req);
        int status = req.num("status", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : userOrders(user)) {
            int s = Json.integer(o, "status", 0);
            if (status == 0 || s == status || status == 10 && s == 3) {
                out.add(orderBean(o));
            }
        }
        java.util.Collections.reverse(out);
        return CliApi.page(out, req.num("page", 1), req.num("pageSize", 20));
    }

    /** OrderBean: list row of either kind. */
    private JsonObject orderBean(JsonObject o) {
        JsonObject b = Json.obj("id", Json.str(o, "id"), "orderId", Json.str(o, "id"), "orderCode", Json.str(o, "orderCode"),
                "code", Json.str(o, "orderCode"), "orderType", Json.integer(o, "orderType", 1),
                "payAmount", Json.dbl(o, "payAmount", 0), "amount", Json.dbl(o, "amount", 0),
                "status", Json.integer(o, "status", 1), "driverStatus", Json.integer(o, "driverStatus", 0),
                "driverId", Json.str(o, "driverId"), "createdTime", Json.str(o, "createdTime"), "select", false);
        if (Json.integer(o, "orderType", 1) == 1) {
            b.add("productInfo", Json.arr(List.of(o.getAsJsonObject("snapshot").deepCopy())));
        } else {
            b.add("useCarInfo", o.get("useCarInfo").deepCopy());
        }
        return b;
    }

    private String orderCode(String prefix) {
        return prefix + Util.format(new Date(), "yyyyMMddHHmmss") + String.format("%03d", next++ % 1000);
    }

    /** A product order: {productId, spuId, spuName, useTime, specsNum {成人: 2}, amount, payAmount, couponId, couponAmount, contactInfo, insuranceInfo}. */
    private JsonElement addProductOrder(Req req) {
        JsonObject user = api.user(req);
        JsonObject product = api.product(req.str("productId"));
        JsonObject spu = api.spu(product, req.str("spuId"));
        JsonObject prices = Json.asObject(spu.get("prices"));
        JsonObject specs = Json.asObject(req.get("specsNum"));
        double productAmount = 0;
        int people = 0;
        for (Map.Entry<String, JsonElement> e : specs.entrySet()) {
            if (!prices.has(e.getKey())) {
                throw new Fail(400, "套餐不含" + e.getKey());
            }
            int count = e.getValue().getAsInt();
            people += count;
            productAmount += prices.get(e.getKey()).getAsDouble() * count;
        }
        JsonObject limit = Json.asObject(spu.get("limit"));
        if (people < Math.max(1, Json.integer(limit, "min", 1)) || people > Json.integer(limit, "max", 99)) {
            throw new Fail(400, "出行人数不符合要求");
        }
        String useTime = req.str("useTime");
        if (useTime.isEmpty()) {
            throw new Fail(400, "请选择出行日期");
        }
        double amount = Json.dbl(req.params, "amount", productAmount);
        if (amount + 0.001 < productAmount) {
            throw new Fail(400, "订单金额有误");
        }
        double couponAmount = useCoupon(user, req, productAmount, 5, Json.str(product, "cityId"));
        JsonObject city = api.cities.getOrDefault(Json.str(product, "cityId"), new JsonObject());
        JsonObject info = api.productInfo(product);
        List<String> specText = new ArrayList<>();
        specs.entrySet().forEach(e -> specText.add(e.getKey() + "*" + e.getValue().getAsInt()));
        JsonObject snapshot = Json.obj("productId", Json.str(product, "id"), "productCODE", Json.str(product, "productCode"),
                "product", Json.str(product, "fatherTitle"), "productType", Json.str(product, "productType"),
                "spuName", Json.str(spu, "name"), "themeLabel", Json.str(info, "label_old"),
                "fatherTitle", Json.str(product, "fatherTitle"), "childrenTitle", Json.str(product, "childrenTitle"),
                "iconInfo", info.get("iconInfo"), "additionSerivce", "", "useTime", useTime,
                "specsNumChecked", specs.deepCopy(), "specsNumCheckedStr", String.join(" ", specText),
                "cityId", Json.str(city, "id"));
        JsonObject o = newOrder(user, 1, amount, couponAmount, req);
        o.addProperty("productId", Json.str(product, "id"));
        o.add("snapshot", snapshot);
        o.add("contactInfo", req.get("contactInfo") == null ? new JsonObject() : req.get("contactInfo").deepCopy());
        o.add("insuranceInfo", listOf(req.get("insuranceInfo")));
        o.addProperty("useTime", useTime);
        o.addProperty("contactPhone", phoneOf(o.get("contactInfo")));
        orderMessage(user, o, "1", "订单待支付", "您的订单" + Json.str(o, "orderCode") + "已提交，请尽快支付。");
        return Json.obj("id", Json.str(o, "id"), "code", Json.str(o, "orderCode"), "orderCode", Json.str(o, "orderCode"),
                "orderId", Json.str(o, "id"), "status", 1, "amount", Json.dbl(o, "amount", 0), "payAmount", Json.dbl(o, "payAmount", 0));
    }

    /** A car order (CarInfoEditActivity): type 1 pick-up, 2 drop-off, 3 transfer, 4 charter. */
    private JsonElement addCarOrder(Req req) {
        JsonObject user = api.user(req);
        JsonElement useCar = req.get("useCarInfo");
        JsonArray useCarInfo = new JsonArray();
        if (useCar != null && useCar.isJsonArray()) {
            useCarInfo = useCar.getAsJsonArray().deepCopy();
        } else if (useCar != null && useCar.isJsonObject()) {
            useCarInfo.add(useCar.deepCopy());
        }
        if (useCarInfo.size() == 0) {
            throw new Fail(400, "缺少用车信息");
        }
        JsonObject car = null;
        for (JsonObject c : api.cars) {
            if (Json.str(c, "id").equals(req.str("modelId"))) {
                car = c;
            }
        }
        if (car == null) {
            throw new Fail(400, "请选择车型");
        }
        double amount = Json.dbl(req.params, "amount", 0);
        if (amount <= 0) {
            throw new Fail(400, "订单金额有误");
        }
        int type = req.num("type", 3);
        JsonObject first = useCarInfo.get(0).getAsJsonObject();
        // the program takes the coupon off the car's own price (carAmountOriginal), as for a product
        double couponAmount = useCoupon(user, req, Json.dbl(req.params, "carAmountOriginal", amount), type == 4 ? 4 : Math.min(type, 3), Json.str(first, "fromCityId"));
        JsonObject o = newOrder(user, 2, amount, couponAmount, req);
        JsonObject passengerInfo = Json.asObject(req.get("passengerInfo")).deepCopy();
        o.add("useCarInfo", useCarInfo);
        o.add("passengerInfo", passengerInfo);
        o.add("additions", Json.asArray(req.get("additions")).deepCopy());
        o.add("refundRule", Json.asArray(req.get("refundRule")).deepCopy());
        o.add("insurances", listOf(req.get("insuranceInfo")));
        o.addProperty("remark", req.str("remark"));
        o.addProperty("flightNo", req.str("flightNo"));
        o.addProperty("modelId", Json.str(car, "id"));
        o.addProperty("model", Json.str(car, "name"));
        o.addProperty("type", type);
        o.addProperty("productTypeName", req.str("productTypeName"));
        o.addProperty("passengers", Json.integer(passengerInfo, "adults", 0) + Json.integer(passengerInfo, "children", 0));
        o.addProperty("luggages", Json.integer(passengerInfo, "luggages", 0));
        o.addProperty("useTime", Json.str(first, "localTime"));
        o.addProperty("contactPhone", phoneOf(passengerInfo));
        orderMessage(user, o, "1", "订单待支付", "您的用车订单" + Json.str(o, "orderCode") + "已提交，请尽快支付。");
        return Json.obj("id", Json.str(o, "id"), "code", Json.str(o, "orderCode"), "orderCode", Json.str(o, "orderCode"));
    }

    /** A list as sent, or a single object as a one-element list. */
    private static JsonArray listOf(JsonElement e) {
        JsonArray out = new JsonArray();
        if (e != null && e.isJsonArray()) {
            out = e.getAsJsonArray().deepCopy();
        } else if (e != null && e.isJsonObject()) {
            out.add(e.deepCopy());
        }
        return out;
    }

    private static String phoneOf(JsonElement info) {
        JsonObject o = Json.asObject(info);
        for (String key : new String[]{"contactPhone", "telphoneNumber", "mobile", "phone"}) {
            if (!Json.str(o, key).isEmpty()) {
                return Json.str(o, key);
            }
        }
        JsonObject contact = Json.asObject(o.get("contactInfo"));
        return contact.size() > 0 ? phoneOf(contact) : "";
    }

    private JsonObject newOrder(JsonObject user, int orderType, double amount, double couponAmount, Req req) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId(orderType == 1 ? "P" : "C"));
        o.addProperty("orderCode", orderCode(orderType == 1 ? "TP" : "TC"));
        o.addProperty("userId", Json.str(user, "id"));
        o.addProperty("orderType", orderType);
        o.addProperty("status", 1);
        o.addProperty("driverStatus", 0);
        o.addProperty("driverId", "");
        o.addProperty("amount", Json.money(amount));
        o.addProperty("couponAmount", Json.money(couponAmount));
        o.addProperty("couponId", couponAmount > 0 ? req.str("couponId") : "");
        o.addProperty("payAmount", Json.money(Math.max(0.01, amount - couponAmount)));
        o.addProperty("createdTime", Util.now());
        o.addProperty("payTime", "");
        o.addProperty("isInvalid", 0);
        orders.add(o);
        return o;
    }

    private JsonElement productOrderDetail(JsonObject o) {
        if (Json.integer(o, "orderType", 1) != 1) {
            throw new Fail(400, "不是商品订单");
        }
        return Json.obj("id", Json.str(o, "id"), "orderId", Json.str(o, "id"), "orderCode", Json.str(o, "orderCode"),
                "code", Json.str(o, "orderCode"),
                "snapshot", Json.arr(List.of(o.getAsJsonObject("snapshot").deepCopy())),
                "amount", Json.dbl(o, "amount", 0), "payAmount", Json.dbl(o, "payAmount", 0),
                "couponAmount", Json.dbl(o, "couponAmount", 0), "status", Json.integer(o, "status", 1),
                "isInvalid", Json.integer(o, "isInvalid", 0), "insuranceInfo", o.get("insuranceInfo").deepCopy(),
                "contactInfo", o.get("contactInfo").deepCopy(), "createdTime", Json.str(o, "createdTime"),
                "payTime", Json.str(o, "payTime"), "useTime", Json.str(o, "useTime"));
    }

    private JsonElement carOrderDetail(JsonObject o) {
        if (Json.integer(o, "orderType", 1) != 2) {
            throw new Fail(400, "不是用车订单");
        }
        JsonObject d = Json.obj("id", Json.str(o, "id"), "orderId", Json.str(o, "id"), "code", Json.str(o, "orderCode"),
                "orderCode", Json.str(o, "orderCode"),
                "amount", Json.dbl(o, "amount", 0), "payAmount", Json.dbl(o, "payAmount", 0),
                "couponAmount", Json.dbl(o, "couponAmount", 0), "status", Json.integer(o, "status", 1),
                "driverStatus", Json.integer(o, "driverStatus", 0), "driverId", Json.str(o, "driverId"),
                "isInvalid", Json.integer(o, "isInvalid", 0), "insurances", o.get("insurances").deepCopy(),
                "passengerInfo", o.get("passengerInfo").deepCopy(), "refundRule", o.get("refundRule").deepCopy(),
                "additions", o.get("additions").deepCopy(), "freeChildSeats", 0, "remark", Json.str(o, "remark"),
                "createdTime", Json.str(o, "createdTime"), "payTime", Json.str(o, "payTime"),
                "useCarInfo", o.get("useCarInfo").deepCopy(), "model", Json.str(o, "model"),
                "passengers", Json.integer(o, "passengers", 0), "luggages", Json.integer(o, "luggages", 0),
                "type", Json.integer(o, "type", 3), "flightNo", Json.str(o, "flightNo"));
        if (o.has("driverInfo")) {
            d.add("driverInfo", o.get("driverInfo").deepCopy());
        }
        return d;
    }

    /** payType 16 Alipay, 17 WeChat: a payment request for the pay SDK; the order stays unpaid until it pays. */
    private JsonElement pay(Req req) {
        JsonObject user = api.user(req);
        JsonObject o = order(user, orderId(req));
        if (Json.integer(o, "status", 0) != 1) {
            throw new Fail(400, "订单当前状态不能支付");
        }
        double amount = Json.dbl(req.params, "amount", -1);
        if (Math.abs(amount - Json.dbl(o, "payAmount", 0)) > 0.005) {
            throw new Fail(400, "支付金额与订单不符");
        }
        int payType = req.num("payType", 0);
        String payId = nextId("PAY");
        payments.add(Json.obj("id", payId, "orderId", Json.str(o, "id"), "payType", payType, "amount", amount,
                "createdTime", Util.now(), "paid", false));
        return signPayMsg(payId, payType, amount, Json.str(o, "orderCode"));
    }

    /** What the pay SDK needs for a payment: payType 17 WeChat, 16 Alipay. */
    private static JsonObject signPayMsg(String payId, int payType, double amount, String subject) {
        String nonce = Util.token(16);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (payType == 17) {
            String prepay = "wx" + payId;
            JsonObject msg = Json.obj("partnerId", "stub-partner", "timeStamp", timeStamp, "nonceStr", nonce,
                    "prepayId", prepay, "packageX", "Sign=WXPay", "package", "Sign=WXPay",
                    "sign", Util.md5(prepay + nonce + timeStamp).toUpperCase());
            return Json.obj("signPayMsg", msg);
        }
        if (payType == 16) {
            String orderInfo = "out_trade_no=" + payId + "&total_amount=" + amount + "&subject=" + subject
                    + "&timestamp=" + timeStamp;
            return Json.obj("signPayMsg", orderInfo + "&sign=" + Util.md5(orderInfo));
        }
        throw new Fail(400, "不支持的支付方式");
    }

    /** Refund: unpaid orders cost nothing; paid ones refund all up to 24 h before use, 80 % after. */
    private JsonElement cancelCheck(JsonObject o) {
        int status = Json.integer(o, "status", 0);
        if (status == 6 || status == 7 || status == 5 || status == 11 || status == 9) {
            throw new Fail(400, "订单当前状态不能取消");
        }
        double paid = status == 1 ? 0 : Json.dbl(o, "payAmount", 0);
        double deduct = 0;
        String remark = "取消后订单不可恢复";
        if (paid > 0) {
            Date use = Util.parse(Json.str(o, "useTime"), "yyyy-MM-dd HH:mm");
            if (use == null) {
                use = Util.parse(Json.str(o, "useTime"), "yyyy-MM-dd");
            }
            if (use != null && use.getTime() - System.currentTimeMillis() < 24 * 3600 * 1000L) {
                deduct = Json.money(paid * 0.2);
                remark = "距出行不足24小时，扣除20%费用";
            } else {
                remark = "距出行24小时以上，全额退款";
            }
        }
        JsonObject check = Json.obj("remark", Json.arr(List.of(Json.tree(remark))), "refundAmount", Json.money(paid - deduct));
        if (deduct > 0) {
            check.addProperty("deductAmount", deduct);
        }
        return check;
    }

    private JsonElement cancel(JsonObject o) {
        cancelCheck(o);
        int status = Json.integer(o, "status", 0);
        o.addProperty("status", 6);
        if (status == 1 && !Json.str(o, "couponId").isEmpty()) {
            for (JsonObject c : coupons) {
                if (Json.str(c, "id").equals(Json.str(o, "couponId"))) {
                    c.addProperty("status", 1);
                }
            }
        }
        JsonObject user = api.users.get(Json.str(o, "userId"));
        orderMessage(user, o, "", "订单已取消", "您的订单" + Json.str(o, "orderCode") + "已取消。");
        return Json.tree(Json.str(o, "id"));
    }

    private JsonElement delete(JsonObject o) {
        int status = Json.integer(o, "status", 0);
        if (status != 6 && status != 7 && status != 11 && status != 5) {
            throw new Fail(400, "订单当前状态不能删除");
        }
        o.addProperty("deleted", true);
        return Json.tree(Json.str(o, "id"));
    }

    private JsonElement sureDriver(JsonObject o) {
        if (Json.str(o, "driverId").isEmpty()) {
            throw new Fail(400, "订单尚未派司机");
        }
        o.addProperty("driverStatus", 2);
        return Json.obj("signPayMsg", "");
    }

    /** Orders whose contact phone is mobile, after the SMS code sent to it: {mobile, code}. */
    private JsonElement ordersByPhone(Req req) {
        api.user(req);
        String mobile = req.str("mobile");
        if (!api.server.sms.check(CliApi.phone(mobile), req.str("code"))) {
            throw new Fail(400, "验证码错误");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            if (!Json.bool(o, "deleted") && samePhone(Json.str(o, "contactPhone"), mobile)) {
                out.add(orderBean(o));
            }
        }
        return Json.arr(out);
    }

    private static boolean samePhone(String a, String b) {
        String x = a.replaceAll("[^0-9]", "");
        String y = b.replaceAll("[^0-9]", "");
        return !x.isEmpty() && (x.endsWith(y.length() > 11 ? y.substring(y.length() - 11) : y)
                || y.endsWith(x.length() > 11 ? x.substring(x.length() - 11) : x));
    }

    /** {orderIds: [...]}: those orders (found by phone) join the caller's list. */
    private JsonElement claimOrders(Req req) {
        JsonObject user = api.user(req);
        int n = 0;
        for (JsonElement id : Json.asArray(req.get("orderIds"))) {
            for (JsonObject o : orders) {
                if (Json.str(o, "id").equals(id.getAsString()) && !Json.bool(o, "deleted")) {
                    o.addProperty("userId", Json.str(user, "id"));
                    n++;
                }
            }
        }
        if (n == 0) {
            throw new Fail(400, "没有可添加的订单");
        }
        return Json.tree(n);
    }

    /** Trips: paid, not cancelled orders; type 2 = history (done), anything else upcoming. */
    private JsonElement trips(Req req) {
        JsonObject user = api.userOrGuest(req);
        if (user == null) {
            return new JsonArray();
        }
        boolean history = req.num("type", 1) == 2;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : userOrders(user)) {
            int s = Json.integer(o, "status", 0);
            boolean upcoming = s == 8 || s == 10 || s == 3 || s == 9;
            boolean done = s == 5 || s == 11;
            if (history ? !done : !upcoming) {
                continue;
            }
            out.add(tripInfo(o));
        }
        return CliApi.page(out, req.num("page", 1), req.num("pageSize", 20));
    }

    private JsonObject tripInfo(JsonObject o) {
        if (Json.integer(o, "orderType", 1) == 1) {
            JsonObject s = o.getAsJsonObject("snapshot");
            JsonObject city = api.cities.getOrDefault(Json.str(s, "cityId"), new JsonObject());
            JsonObject product = api.products.get(Json.str(o, "productId"));
            return Json.obj("id", Json.str(o, "id"), "productType", 5, "productTypeName", "我的度假",
                    "fromCity", Json.str(city, "name"), "fromCityId", Json.str(city, "id"), "toCity", Json.str(city, "name"),
                    "localTime", Json.str(o, "useTime") + " 00:00:00", "useTime", Json.str(o, "useTime"),
                    "content", Json.str(s, "fatherTitle"), "fatherTitle", Json.str(s, "fatherTitle"),
                    "iconInfo", s.get("iconInfo").deepCopy(), "score", Json.dbl(product, "score", 5),
                    "list", new JsonArray(), "open", false);
        }
        JsonObject u = o.getAsJsonArray("useCarInfo").get(0).getAsJsonObject();
        return Json.obj("id", Json.str(o, "id"), "productType", Json.integer(o, "type", 3),
                "productTypeName", Json.str(o, "productTypeName"), "fromCity", Json.str(u, "fromCity"),
                "fromCityId", Json.str(u, "fromCityId"), "toCity", Json.str(u, "toCity"),
                "fromAddressName", Json.str(u, "fromAddressName"), "toAddressName", Json.str(u, "toAddressName"),
                "localTime", Json.str(u, "localTime"), "useTime", Json.str(u, "localTime"), "driverId", Json.str(o, "driverId"),
                "list", new JsonArray(), "open", false);
    }

    private JsonElement addCharter(Req req) {
        JsonObject user = api.user(req);
        if (req.str("contactName").isEmpty() || req.str("contactMobile").isEmpty() || req.str("destination").isEmpty()) {
            throw new Fail(400, "请填写完整的联系人和目的地");
        }
        JsonObject c = req.params.deepCopy();
        c.addProperty("id", nextId("CH"));
        c.addProperty("userId", Json.str(user, "id"));
        c.addProperty("createdTime", Util.now());
        charters.add(c);
        addMessage(user, 2, "定制包车需求已提交", "我们已收到您去往" + req.str("destination") + "的定制包车需求，客服将尽快联系您。",
                Json.obj("type", "", "title", "查看"));
        return Json.tree(Json.str(c, "id"));
    }

    // ------------------------------------------------------------------ comments, feedback

    private List<JsonObject> productComments(String productId, boolean withPictures) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            if (productId.equals(Json.str(c, "productId")) && (!withPictures || Json.asArray(c.get("iconUrl")).size() > 0)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Reviews written before the server started (cli_comments), oldest first, their pictures made absolute. */
    private void seedComments() {
        for (JsonElement e : api.seed.list("cli_comments")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray icons = new JsonArray();
            Json.asArray(c.get("iconUrl")).forEach(i -> icons.add(api.img(i.getAsString())));
            c.add("iconUrl", icons);
            c.addProperty("headImg", api.img(Json.str(c, "headImg")));
            comments.add(c);
        }
    }

    /** {orderId, productId, productCode, content, score, iconUrl: [...]}: a done order gets rated once. */
    private JsonElement addComment(Req req) {
        JsonObject user = api.user(req);
        JsonObject o = order(user, req.str("orderId"));
        if (Json.integer(o, "status", 0) != 5) {
            throw new Fail(400, "订单当前状态不能评价");
        }
        if (req.str("content").trim().isEmpty()) {
            throw new Fail(400, "请填写评价内容");
        }
        JsonArray icons = new JsonArray();
        for (JsonElement e : Json.asArray(req.get("iconUrl"))) {
            icons.add(api.img(e.getAsString()));
        }
        String name = Json.str(user, "nickName").isEmpty() ? Json.str(user, "mobile") : Json.str(user, "nickName");
        JsonObject snapshot = Json.asObject(o.get("snapshot"));
        JsonObject c = Json.obj("id", nextId("CM"), "productId", Json.str(o, "productId"), "orderId", Json.str(o, "id"),
                "content", req.str("content"), "score", Json.dbl(req.params, "score", 5), "iconUrl", icons,
                "userName", name, "headImg", api.img(Json.str(user, "headImg")), "createTime", Util.now(),
                "spuName", Json.str(snapshot, "spuName"));
        comments.add(c);
        o.addProperty("status", 11);
        return Json.tree(Json.str(c, "id"));
    }

    private JsonElement commentList(Req req) {
        api.userOrGuest(req);
        List<JsonObject> list = productComments(req.str("productId"), req.num("isIcon", 0) == 1);
        List<JsonObject> out = new ArrayList<>();
        list.forEach(c -> out.add(c.deepCopy()));
        req.option = Json.obj("total", productComments(req.str("productId"), false).size(),
                "iconCount", productComments(req.str("productId"), true).size());
        return CliApi.page(out, req.num("page", 1), req.num("pageSize", 20));
    }

    private JsonElement addSuggestion(Req req) {
        JsonObject user = api.user(req);
        if (req.str("content").trim().isEmpty()) {
            throw new Fail(400, "请填写反馈内容");
        }
        JsonObject s = Json.obj("id", nextId("SG"), "userId", Json.str(user, "id"), "content", req.str("content"),
                "telephone", req.str("telephone"), "iconUrl", Json.asArray(req.get("iconUrl")).deepCopy(), "createdTime", Util.now());
        suggestions.add(s);
        return Json.tree(Json.str(s, "id"));
    }

    // ------------------------------------------------------------------ coupons

    private JsonObject template(String id) {
        for (JsonObject t : couponTemplates) {
            if (Json.str(t, "id").equals(id)) {
                return t;
            }
        }
        return new JsonObject();
    }

    private List<JsonObject> userCoupons(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : coupons) {
            if (Json.str(c, "userId").equals(Json.str(user, "id"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** 1 usable, 2 used, 3 expired. */
    private static int status(JsonObject coupon) {
        int s = Json.integer(coupon, "status", 1);
        if (s == 1 && Util.now().compareTo(Json.str(coupon, "endTime")) > 0) {
            return 3;
        }
        return s;
    }

    private JsonObject issue(JsonObject user, JsonObject t) {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, Json.integer(t, "validDays", 30));
        JsonObject c = Json.obj("id", nextId("CP"), "couponId", Json.str(t, "id"), "userId", Json.str(user, "id"),
                "code", Json.str(t, "code").isEmpty() ? Util.token(8).toUpperCase() : Json.str(t, "code"),
                "startTime", Util.now(), "endTime", Util.format(end.getTime(), "yyyy-MM-dd") + " 23:59:59", "status", 1);
        coupons.add(c);
        return c;
    }

    private boolean has(JsonObject user, JsonObject t) {
        for (JsonObject c : userCoupons(user)) {
            if (Json.str(c, "couponId").equals(Json.str(t, "id"))) {
                return true;
            }
        }
        return false;
    }

    /** CouponBean. */
    private JsonObject couponBean(JsonObject c, JsonObject t, String reason) {
        JsonArray countryIds = Json.asArray(t.get("countryIds")).deepCopy();
        JsonArray countryNames = new JsonArray();
        for (JsonElement id : countryIds) {
            countryNames.add(Json.str(api.country(id.getAsString()), "name"));
        }
        JsonObject detail = Json.obj("amount", Json.dbl(t, "amount", 0), "discount", Json.integer(t, "discount", 0),
                "minimum", Json.integer(t, "minimum", 0), "maximum", Json.dbl(t, "maximum", 0),
                "area", Json.obj("global", countryIds.size() == 0, "countryId", countryIds, "country", countryNames),
                "product", Json.asArray(t.get("products")).deepCopy());
        JsonObject b = Json.obj("id", c == null ? Json.str(t, "id") : Json.str(c, "id"), "couponId", Json.str(t, "id"),
                "code", c == null ? Json.str(t, "code") : Json.str(c, "code"), "name", Json.str(t, "name"),
                "startTime", c == null ? Util.now() : Json.str(c, "startTime"),
                "endTime", c == null ? "" : Json.str(c, "endTime"),
                "status", c == null ? 1 : status(c), "type", Json.integer(t, "type", 1),
                "available", reason == null, "detail", detail);
        if (reason != null) {
            b.addProperty("reason", reason);
        }
        return b;
    }

    /** status 1: usable; any other: used and expired ones. */
    private JsonElement myCoupons(Req req) {
        JsonObject user = api.user(req);
        int wanted = req.num("status", 1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : userCoupons(user)) {
            int s = status(c);
            if (wanted == 1 ? s == 1 : s != 1) {
                out.add(couponBean(c, template(Json.str(c, "couponId")), null));
            }
        }
        return CliApi.page(out, req.num("page", 1), req.num("pageSize", 50));
    }

    /** Why a coupon does not fit an order, or null when it does. */
    private String unfit(JsonObject t, double amount, int productType, String countryId) {
        if (amount < Json.dbl(t, "minimum", 0)) {
            return "未满" + Json.integer(t, "minimum", 0) + "元";
        }
        if (productType > 0 && !Json.asArray(t.get("products")).contains(Json.tree(productType))) {
            return "不适用于该类产品";
        }
        JsonArray countries = Json.asArray(t.get("countryIds"));
        if (countries.size() > 0 && !countryId.isEmpty() && !countries.contains(Json.tree(countryId))) {
            return "不适用于该地区";
        }
        return null;
    }

    /** {amount, productType (1-5; 33-35 count as 5), countryId}: the usable coupons, fitting ones marked available. */
    private JsonElement couponsFor(Req req) {
        JsonObject user = api.user(req);
        double amount = Json.dbl(req.params, "amount", 0);
        int productType = req.num("productType", 0);
        if (productType > 5) {
            productType = 5;
        }
        String countryId = req.str("countryId");
        if (req.get("countryId") != null && req.get("countryId").isJsonArray()) {
            JsonArray ids = req.get("countryId").getAsJsonArray();
            countryId = ids.size() > 0 ? ids.get(0).getAsString() : "";
        }
        List<JsonObject> fit = new ArrayList<>();
        List<JsonObject> unfit = new ArrayList<>();
        for (JsonObject c : userCoupons(user)) {
            if (status(c) != 1) {
                continue;
            }
            JsonObject t = template(Json.str(c, "couponId"));
            String reason = unfit(t, amount, productType, countryId);
            (reason == null ? fit : unfit).add(couponBean(c, t, reason));
        }
        fit.addAll(unfit);
        return Json.arr(fit);
    }

    /** The coupon's saving on amount; the coupon is spent. 0 without a coupon. */
    private double useCoupon(JsonObject user, Req req, double amount, int productType, String cityId) {
        String id = req.str("couponId");
        if (id.isEmpty()) {
            return 0;
        }
        JsonObject coupon = null;
        for (JsonObject c : userCoupons(user)) {
            if (Json.str(c, "id").equals(id)) {
                coupon = c;
            }
        }
        if (coupon == null || status(coupon) != 1) {
            throw new Fail(400, "优惠券不可用");
        }
        JsonObject t = template(Json.str(coupon, "couponId"));
        String countryId = Json.str(api.cities.getOrDefault(cityId, new JsonObject()), "countryId");
        String reason = unfit(t, amount, productType, countryId);
        if (reason != null) {
            throw new Fail(400, "优惠券不可用：" + reason);
        }
        double saving;
        if (Json.integer(t, "type", 1) == 1) {
            saving = Json.dbl(t, "amount", 0);
        } else {
            saving = amount * (100 - Json.integer(t, "discount", 100)) / 100.0;
            double max = Json.dbl(t, "maximum", 0);
            if (max > 0) {
                saving = Math.min(saving, max);
            }
        }
        coupon.addProperty("status", 2);
        return Json.money(Math.min(saving, amount));
    }

    /** The gift coupons the user has not received yet; option = their total amount. */
    private JsonElement gifts(Req req) {
        JsonObject user = api.user(req);
        List<JsonObject> out = new ArrayList<>();
        double total = 0;
        for (JsonObject t : couponTemplates) {
            if (Json.bool(t, "gift") && !has(user, t)) {
                out.add(couponBean(null, t, null));
                total += Json.dbl(t, "amount", 0);
            }
        }
        req.option = Json.tree(CliApi.price(total));
        return Json.arr(out);
    }

    private JsonElement receiveGifts(Req req) {
        JsonObject user = api.user(req);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : couponTemplates) {
            if (Json.bool(t, "gift") && !has(user, t)) {
                out.add(couponBean(issue(user, t), t, null));
            }
        }
        if (out.isEmpty()) {
            throw new Fail(400, "您已领取过礼包");
        }
        return Json.arr(out);
    }

    /** {couponCode} or {useCouponCode}: the code's coupon, once per user (an empty list when taken). */
    private JsonElement redeem(Req req) {
        JsonObject user = api.user(req);
        String code = req.str("couponCode").isEmpty() ? req.str("useCouponCode") : req.str("couponCode");
        if (code.trim().isEmpty()) {
            throw new Fail(400, "请输入兑换码");
        }
        List<JsonObject> out = new ArrayList<>();
        boolean known = false;
        for (JsonObject t : couponTemplates) {
            if (!Json.str(t, "code").isEmpty() && Json.str(t, "code").equalsIgnoreCase(code.trim())) {
                known = true;
                if (!has(user, t)) {
                    out.add(couponBean(issue(user, t), t, null));
                }
            }
        }
        if (!known) {
            throw new Fail(400, "兑换码无效");
        }
        return Json.arr(out);
    }

    private JsonElement couponCenter(Req req) {
        JsonObject user = api.user(req);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : couponTemplates) {
            if (!has(user, t)) {
                out.add(couponBean(null, t, null));
            }
        }
        return Json.arr(out);
    }

    // ------------------------------------------------------------------ invoices, refund rules

    /** The user's invoices, newest first; {id} picks one. */
    private JsonElement invoiceList(Req req) {
        JsonObject user = api.user(req);
        List<JsonObject> out = new ArrayList<>();
        for (int i = invoices.size() - 1; i >= 0; i--) {
            if (Json.str(invoices.get(i), "userId").equals(Json.str(user, "id"))
                    && (req.str("id").isEmpty() || Json.str(invoices.get(i), "id").equals(req.str("id")))) {
                out.add(invoices.get(i).deepCopy());
            }
        }
        return CliApi.page(out, req.num("page", 1), req.num("pageSize", 20));
    }

    /** {title, titleType, taxNo, email, invoiceType, orderIds, amount}: stored as sent; it covers those orders of the user. */
    private JsonElement applyInvoice(Req req) {
        JsonObject user = api.user(req);
        JsonObject inv = req.params.deepCopy();
        inv.addProperty("id", nextId("INV"));
        List<JsonObject> covered = new ArrayList<>();
        for (JsonElement id : listOf(req.get("orderIds"))) {
            covered.add(order(user, id.getAsString()));
        }
        if (covered.isEmpty()) {
            throw new Fail(400, "请选择开票订单");
        }
        if (req.str("title").isEmpty()) {
            throw new Fail(400, "请填写发票抬头");
        }
        JsonArray codes = new JsonArray();
        JsonArray payTimes = new JsonArray();
        for (JsonObject o : covered) {
            o.addProperty("invoiceId", Json.str(inv, "id"));
            codes.add(Json.str(o, "orderCode"));
            payTimes.add(Json.str(o, "payTime"));
        }
        inv.add("orderCodes", codes);
        inv.add("payTimes", payTimes);
        inv.addProperty("userId", Json.str(user, "id"));
        inv.addProperty("status", 1);
        inv.addProperty("createdTime", Util.now());
        invoices.add(inv);
        addMessage(user, 2, "开票申请已提交", "您的开票申请已提交，我们将尽快处理。", Json.obj("type", "", "title", "查看"));
        return Json.tree(Json.str(inv, "id"));
    }

    /** {id: an invoice id}: the orders that invoice covers. */
    private JsonElement invoiceOrders(Req req) {
        JsonObject user = api.user(req);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : userOrders(user)) {
            if (Json.str(o, "invoiceId").equals(req.str("id"))) {
                out.add(orderBean(o));
            }
        }
        return CliApi.page(out, req.num("page", 1), req.num("pageSize", 20));
    }

    // ------------------------------------------------------------------ wallet

    /** A wallet top-up (a payment without an order): it counts once the pay SDK has paid it. */
    private JsonElement topUp(Req req) {
        JsonObject user = api.user(req);
        double amount = Json.dbl(req.params, "amount", 0);
        if (amount <= 0) {
            throw new Fail(400, "充值金额有误");
        }
        int payType = req.num("payType", 0);
        if (payType != 16 && payType != 17) {
            throw new Fail(400, "不支持的支付方式");
        }
        String payId = nextId("PAY");
        payments.add(Json.obj("id", payId, "orderId", "", "userId", Json.str(user, "id"), "payType", payType,
                "amount", Json.money(amount), "createdTime", Util.now(), "paid", false));
        return signPayMsg(payId, payType, amount, "钱包充值");
    }

    /** The opening balance plus the paid top-ups. */
    private double balance(JsonObject user) {
        double balance = Json.dbl(user, "balance", 0);
        for (JsonObject p : payments) {
            if (Json.str(p, "orderId").isEmpty() && Json.str(p, "userId").equals(Json.str(user, "id")) && Json.bool(p, "paid")) {
                balance += Json.dbl(p, "amount", 0);
            }
        }
        return balance;
    }

    /** type 2 (charter) or 1 (transfers); longer notice for bigger cars. */
    private JsonElement refundRule(Req req) {
        api.userOrGuest(req);
        int type = req.num("type", 1);
        int seats = req.num("carSeat", 5);
        int hours = type == 2 ? 48 : (seats > 7 ? 48 : 24);
        JsonArray remark = new JsonArray();
        remark.add("用车前" + hours + "小时以上取消，全额退款");
        remark.add("用车前" + hours + "小时内取消，扣除订单金额的20%");
        remark.add("司机出发后取消，不予退款");
        return Json.obj("remark", remark);
    }

    // ------------------------------------------------------------------ messages and chat

    private void addMessage(JsonObject user, int type, String title, String content, JsonObject parame) {
        messages.add(Json.obj("id", nextId("M"), "userId", Json.str(user, "id"), "type", type, "title", title,
                "content", content, "createdTime", Util.now(), "read", false, "parame", parame));
    }

    private void orderMessage(JsonObject user, JsonObject o, String action, String title, String content) {
        if (user == null) {
            return;
        }
        addMessage(user, 1, title, content, Json.obj("type", action, "title", title, "orderType",
                Json.str(o, "orderType"), "id", Json.str(o, "id"), "orderId", Json.str(o, "id")));
    }

    private int unread(JsonObject user, int type) {
        int n = 0;
        for (JsonObject m : messages) {
            if (Json.str(m, "userId").equals(Json.str(user, "id")) && !Json.bool(m, "read")
                    && (type == 0 || Json.integer(m, "type", 0) == type)) {
                n++;
            }
        }
        return n;
    }

    private JsonObject latest(JsonObject user, int type) {
        JsonObject info = Json.obj("unreadNum", unread(user, type));
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject m = messages.get(i);
            if (Json.str(m, "userId").equals(Json.str(user, "id")) && Json.integer(m, "type", 0) == type) {
                info.addProperty("title", Json.str(m, "title"));
                info.addProperty("content", Json.str(m, "content"));
                info.addProperty("time", Json.str(m, "createdTime"));
                break;
            }
        }
        return info;
    }

    /** type 1 order, 2 system, 3 activity. */
    private JsonElement messageIndex(Req req) {
        JsonObject user = api.user(req);
        return Json.obj("orderMsg", latest(user, 1), "noticeMsg", latest(user, 2), "activityMsg", latest(user, 3));
    }

    /** {type, page}: newest first; the page read is marked read. */
    private JsonElement messageList(Req req) {
        JsonObject user = api.user(req);
        int type = req.num("type", 0);
        List<JsonObject> mine = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject m = messages.get(i);
            if (Json.str(m, "userId").equals(Json.str(user, "id")) && (type == 0 || Json.integer(m, "type", 0) == type)) {
                mine.add(m);
            }
        }
        JsonArray page = CliApi.page(mine, req.num("page", 1), req.num("pageSize", 20));
        JsonArray out = new JsonArray();
        for (JsonElement e : page) {
            JsonObject m = e.getAsJsonObject();
            JsonObject parame = m.getAsJsonObject("parame").deepCopy();
            out.add(Json.obj("id", Json.str(m, "id"), "type", Json.integer(m, "type", 0), "title", Json.str(m, "title"),
                    "content", Json.str(m, "content"), "createdTime", Json.str(m, "createdTime"),
                    "read", Json.bool(m, "read"), "params", Json.obj("parame", parame)));
            m.addProperty("read", true);
        }
        return out;
    }

    private JsonElement sessionList(Req req) {
        JsonObject user = api.user(req);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : sessions) {
            if (Json.str(s, "senderId").equals(Json.str(user, "id"))) {
                out.add(Json.obj("id", Json.str(s, "id"), "personId", Json.str(s, "receiverId"),
                        "contactId", Json.str(s, "receiverId"), "fromNick", Json.str(s, "receiverId"), "unreadNum", 0));
            }
        }
        return Json.arr(out);
    }

    private JsonElement addSession(Req req) {
        JsonObject user = api.user(req);
        String receiver = req.str("receiverId");
        if (receiver.isEmpty()) {
            throw new Fail(400, "缺少联系人");
        }
        for (JsonObject s : sessions) {
            if (Json.str(s, "senderId").equals(Json.str(user, "id")) && Json.str(s, "receiverId").equals(receiver)) {
                return Json.tree(Json.str(s, "id"));
            }
        }
        JsonObject s = Json.obj("id", nextId("S"), "senderId", Json.str(user, "id"), "receiverId", receiver);
        sessions.add(s);
        return Json.tree(Json.str(s, "id"));
    }

    /** Chat is open with a driver of one of the user's orders. */
    private JsonElement chatEnabled(Req req) {
        JsonObject user = api.user(req);
        String receiver = req.str("receiverId");
        for (JsonObject o : userOrders(user)) {
            if (!receiver.isEmpty() && receiver.equals(Json.str(o, "driverId"))) {
                return Json.tree(true);
            }
        }
        return Json.tree(false);
    }

    // ------------------------------------------------------------------ cars

    /**
     * CarQueryModel: {list: [CarInfo], mileage (km), duration (min)}. Input: from/to coordinates
     * (fromLatitude...) or mileage/duration, days (charter), adults+children or passengers,
     * luggages, useTime ("yyyy-MM-dd HH:mm"), type/actionType (4 = charter).
     */
    private JsonElement carPrices(Req req) {
        api.userOrGuest(req);
        double km = Json.dbl(req.params, "mileage", 0);
        double minutes = Json.dbl(req.params, "duration", 0);
        if (req.params.has("fromLatitude") && req.params.has("toLatitude")) {
            JsonObject r = CliApi.route(Json.dbl(req.params, "fromLatitude", 0), Json.dbl(req.params, "fromLongitude", 0),
                    Json.dbl(req.params, "toLatitude", 0), Json.dbl(req.params, "toLongitude", 0));
            km = Json.dbl(r, "distance", 0) / 1000.0;
            minutes = Json.dbl(r, "duration", 0) / 60.0;
        }
        int type = req.num("type", req.num("actionType", 3));
        int days = Math.max(1, req.num("days", 1));
        int people = req.num("passengers", req.num("adults", 1) + req.num("children", 0));
        int luggages = req.num("luggages", 0);
        String useTime = req.str("useTime");
        int hour = useTime.length() >= 13 ? Integer.parseInt(useTime.substring(11, 13)) : 12;
        boolean night = hour < 6 || hour >= 22;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : api.cars) {
            if (Json.integer(c, "seats", 4) < people || Json.integer(c, "luggage", 2) < luggages) {
                continue;
            }
            double base = type == 4 ? Json.dbl(c, "perDay", 0) * days : Json.dbl(c, "base", 0) + Json.dbl(c, "perKm", 0) * km;
            double nightFee = night ? Json.money(base * 0.2) : 0;
            list.add(Json.obj("carTypeId", Json.str(c, "id"), "name", Json.str(c, "name"), "typical", Json.str(c, "models"),
                    "setPrice", Json.money(base + nightFee), "productFee", Json.money(base), "nightServiceFee", nightFee,
                    "isChineseService", "1", "imageUrl", api.img(Json.str(c, "iconUrl")),
                    "maxPassenger", Json.integer(c, "seats", 4), "maxLuggage", Json.integer(c, "luggage", 2),
                    "mileageint", Math.round(km * 10) / 10.0, "durationint", Math.round(minutes),
                    "waitTimePrice", 50, "freeWaitMinutes", type == 1 ? 60 : 15, "latestTime", "",
                    "expediteFee", 0, "exceedMilsFee", Json.money(Json.dbl(c, "perKm", 0)), "emptyDriverFee", 0,
                    "levelCode", Json.integer(c, "levelCode", 1), "partnerCarTypeId", Json.str(c, "id"),
                    "fromCity", req.str("fromCity"), "toCity", req.str("toCity")));
        }
        list.sort(Comparator.comparingDouble(o -> Json.dbl(o, "setPrice", 0)));
        return Json.obj("list", Json.arr(list), "mileage", Math.round(km * 10) / 10.0, "duration", Math.round(minutes),
                "additions", carAdditions(type));
    }

    /** Addition: child seats on every trip, a name sign at arrivals on a pick-up (type 1); none chosen yet. */
    private static JsonArray carAdditions(int type) {
        JsonArray out = new JsonArray();
        out.add(Json.obj("sid", "childSeatFee", "name", "儿童座椅", "content", "儿童座椅", "price", 50, "count", 0));
        if (type == 1) {
            out.add(Json.obj("sid", "airportCardFee", "name", "举牌接机", "content", "举牌接机", "price", 30, "count", 0));
        }
        return out;
    }

    /** Chartered-car products of a city (fromAreaId): 103 in the city, 113 half day, 114 city and surroundings. */
    private JsonElement charterProducts(Req req) {
        api.userOrGuest(req);
        JsonObject city = api.cities.get(req.str("fromAreaId"));
        if (city == null) {
            throw new Fail(404, "城市不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        out.add(charter(city, 103, Json.str(city, "name") + "市内包车", 100, 10, city, 0.15));
        out.add(charter(city, 113, Json.str(city, "name") + "半日包车", 50, 5, city, 0.15));
        out.add(charter(city, 114, Json.str(city, "name") + "周边包车", 200, 10, city, 0.5));
        return Json.arr(out);
    }

    /** OutBoardCarOptionModel (whole km and hours); maps: the play area as one ring of {lat, lng} points. */
    private JsonObject charter(JsonObject from, int type, String name, double km, int hours, JsonObject to, double radius) {
        double lat = Json.dbl(to, "latitude", 0);
        double lng = Json.dbl(to, "longitude", 0);
        JsonArray ring = new JsonArray();
        double[][] corners = {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}, {-1, -1}};
        for (double[] c : corners) {
            ring.add(Json.obj("lat", String.valueOf(lat + c[0] * radius), "lng", String.valueOf(lng + c[1] * radius)));
        }
        JsonArray maps = new JsonArray();
        maps.add(ring);
        return Json.obj("id", Json.str(from, "id") + "-" + type + (to == from ? "" : "-" + Json.str(to, "id")), "name", name,
                "type", type, "needPlane", false, "mileage", Math.round(km), "duration", hours,
                "toArea", Json.str(to, "name"), "toAreaId", Json.str(to, "id"), "maps", maps);
    }

    /** Cross-city products (106): from fromAreaId to every other city of the country (countryId). */
    private JsonElement crossCityProducts(Req req) {
        JsonObject from = api.cities.get(req.str("fromAreaId"));
        if (from == null) {
            throw new Fail(404, "城市不存在");
        }
        String countryId = req.str("countryId").isEmpty() ? Json.str(from, "countryId") : req.str("countryId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject to : api.cities.values()) {
            if (to == from || !countryId.equals(Json.str(to, "countryId"))) {
                continue;
            }
            JsonObject r = CliApi.route(Json.dbl(from, "latitude", 0), Json.dbl(from, "longitude", 0),
                    Json.dbl(to, "latitude", 0), Json.dbl(to, "longitude", 0));
            double km = Math.round(Json.dbl(r, "distance", 0) / 100.0) / 10.0;
            out.add(charter(from, 106, Json.str(from, "name") + "-" + Json.str(to, "name") + "跨城包车",
                    km, (int) Math.ceil(Json.dbl(r, "duration", 0) / 3600.0), to, 0.15));
        }
        return Json.arr(out);
    }

    /** SeeMapActivity.Bean: distance (km), duration (hours), points along the way. */
    private JsonElement routeLine(Req req) {
        api.user(req);
        double fromLat = Json.dbl(req.params, "fromLatitude", 0);
        double fromLon = Json.dbl(req.params, "fromLongitude", 0);
        double toLat = Json.dbl(req.params, "toLatitude", 0);
        double toLon = Json.dbl(req.params, "toLongitude", 0);
        JsonObject r = CliApi.route(fromLat, fromLon, toLat, toLon);
        JsonArray points = new JsonArray();
        for (int i = 0; i <= 10; i++) {
            points.add(Json.obj("lat", fromLat + (toLat - fromLat) * i / 10.0, "lng", fromLon + (toLon - fromLon) * i / 10.0));
        }
        return Json.obj("distance", Math.round(Json.dbl(r, "distance", 0) / 100.0) / 10.0,
                "duration", Math.round(Json.dbl(r, "duration", 0) / 36.0) / 100.0, "points", points);
    }
}
