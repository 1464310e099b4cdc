package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The client backend's orders, coupons, payments, wallet and invoices (see ClientApi). */
final class ClientMoney {
    private ClientMoney() {
    }

    static JsonElement route(ClientApi api, String route, JsonObject user, Req req, JsonObject body) {
        switch (route) {
            case "order/getorderlist":
                return orderList(api, user, req);
            case "order/getorderdetail":
                return orderDetail(api, order(api, user, req.str("orderId")));
            case "order/getcancelorderfee":
                return cancelFee(api, order(api, user, req.str("orderId")));
            case "order/cancelorderconfirm":
                return cancel(api, user, order(api, user, req.str("orderId")), req);
            case "order/addordercomment":
                return comment(order(api, user, req.str("orderId")), req);
            case "order/updateorder":
                return updateOrder(order(api, user, req.str("orderId")), req);
            case "order/getinsurancelist":
                return Json.obj("insuranceList", Json.asArray(order(api, user, orderKey(req)).get("insurances")).deepCopy());
            case "order/addinsurance":
                return addInsurance(api, order(api, user, orderKey(req)), req);
            case "finance/getusermoney":
                return Json.obj("moneyRemain", Json.money(Json.dbl(user, "money", 0)),
                        "hasPayPassword", Json.str(user, "payPassword").isEmpty() ? 0 : 1);
            case "finance/orderpay":
                return orderPay(api, user, req);
            case "finance/payfinishedquery":
                return payQuery(api, user, req, false);
            case "finance/recharge":
                return recharge(api, user, req);
            case "finance/rechargefinishedquery":
                return payQuery(api, user, req, true);
            case "finance/getuserfinancewater":
                return financeWater(api, user, req);
            case "finance/getorderforinvoice":
                return Json.obj("orderList", ClientApi.page(invoiceable(api, user), req, 20));
            case "finance/getuserinfoforinvoice":
                return invoiceBalance(api, user);
            case "finance/applyinvoice":
                return applyInvoice(api, user, req);
            case "finance/getinvoicelist":
                return invoiceList(api, user, req);
            case "finance/getinvoicedetail":
                return invoiceDetail(api, user, req);
            default:
                throw new Fail(1001, "接口不存在: " + route);
        }
    }

    // ------------------------------------------------------------------ coupons

    static JsonObject issue(ClientApi api, JsonObject user, JsonObject t) {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, Json.integer(t, "validDays", 30));
        JsonObject c = Json.obj("id", api.nextId(""), "couponId", Json.integer(t, "id", 0), "userId", ClientApi.id(user),
                "expireTime", Util.format(end.getTime(), "yyyy-MM-dd") + " 23:59:59", "status", 1);
        api.coupons().add(c);
        return c;
    }

    private static JsonObject template(ClientApi api, JsonObject c) {
        for (JsonObject t : api.couponTemplates()) {
            if (Json.str(t, "id").equals(Json.str(c, "couponId"))) {
                return t;
            }
        }
        return new JsonObject();
    }

    /** 1 unused, 2 used, 3 expired. */
    static int couponState(JsonObject c) {
        int s = Json.integer(c, "status", 1);
        if (s == 1 && Util.now().compareTo(Json.str(c, "expireTime")) > 0) {
            return 3;
        }
        return s;
    }

    private static String typeNames(JsonArray types) {
        if (types.size() == 0) {
            return "全部用车产品";
        }
        List<String> names = new ArrayList<>();
        types.forEach(t -> names.add(ClientCars.secondTypeName(t.getAsInt())));
        return String.join("、", names);
    }

    /** Why a coupon does not fit (productType, cityCode, amount), or null. */
    private static String unfit(JsonObject t, int productType, String cityCode, double amount) {
        JsonArray types = Json.asArray(t.get("productTypes"));
        if (productType > 0 && types.size() > 0 && !types.contains(Json.tree(productType))) {
            return "产品不适用";
        }
        JsonArray cities = Json.asArray(t.get("cityCodes"));
        if (!cityCode.isEmpty() && cities.size() > 0 && !cities.contains(Json.tree(cityCode))) {
            return "城市不适用";
        }
        if (amount > 0 && amount < Json.dbl(t, "minConsumption", 0)) {
            return "未达到使用金额";
        }
        return null;
    }

    /** {page, state[, cityCode, productType, amount]}: the coupons in that state (fitting ones only when an order is given). */
    static JsonElement couponList(ClientApi api, JsonObject user, Req req) {
        int state = req.num("state", 1);
        int productType = req.num("productType", 0);
        String cityCode = req.str("cityCode");
        double amount = Json.dbl(req.params, "amount", 0);
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> mine = ClientApi.mine(api.coupons(), user);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject c = mine.get(i);
            if (couponState(c) != state) {
                continue;
            }
            JsonObject t = template(api, c);
            if (state == 1 && unfit(t, productType, cityCode, amount) != null) {
                continue;
            }
            out.add(couponEntity(api, c, t, amount));
        }
        return Json.obj("allCount", out.size(), "couponKeyList", ClientApi.page(out, req, 10));
    }

    private static JsonObject couponEntity(ClientApi api, JsonObject c, JsonObject t, double amount) {
        int state = couponState(c);
        JsonArray cities = Json.asArray(t.get("cityCodes"));
        List<String> cityNames = new ArrayList<>();
        for (JsonElement code : cities) {
            for (JsonObject city : api.catalog().cities.values()) {
                if (Json.str(city, "code").equals(code.getAsString())) {
                    cityNames.add(Json.str(city, "name"));
                }
            }
        }
        return Json.obj("id", Json.integer(c, "id", 0), "key", Json.str(t, "key"), "name", Json.str(t, "name"),
                "type", Json.integer(t, "type", 1), "amount", Json.str(t, "amount"), "minConsumption", Json.str(t, "minConsumption"),
                "useAmount", CliApi.price(saving(t, amount)), "maxDeduction", Json.str(t, "maxDeduction"),
                "expireTime", Json.str(c, "expireTime"), "status", state,
                "stateDescription", state == 1 ? "未使用" : state == 2 ? "已使用" : "已过期",
                "secondTypeDescription", typeNames(Json.asArray(t.get("productTypes"))),
                "cityDescription", cityNames.isEmpty() ? "全部城市" : String.join("、", cityNames));
    }

    /** {key}: the coupon of that code, once per user. */
    static JsonElement exchange(ClientApi api, JsonObject user, Req req) {
        String key = req.str("key").trim();
        for (JsonObject t : api.couponTemplates()) {
            if (Json.str(t, "key").equalsIgnoreCase(key) && !key.isEmpty()) {
                for (JsonObject c : ClientApi.mine(api.coupons(), user)) {
                    if (Json.str(c, "couponId").equals(Json.str(t, "id"))) {
                        throw new Fail(1001, "您已兑换过该优惠券");
                    }
                }
                issue(api, user, t);
                req.option = Json.tree("兑换成功，获得" + Json.str(t, "name"));
                return Json.tree("");
            }
        }
        throw new Fail(1001, "兑换码无效");
    }

    /** What a coupon takes off an amount: type 1 its amount, type 2 the rest of its fraction (0.9: 10 %), at most maxDeduction. */
    private static double saving(JsonObject t, double amount) {
        double saving = Json.integer(t, "type", 1) == 1 ? Json.dbl(t, "amount", 0) : amount * (1 - Json.dbl(t, "amount", 1));
        double max = Json.dbl(t, "maxDeduction", 0);
        if (max > 0) {
            saving = Math.min(saving, max);
        }
        return Json.money(Math.min(saving, amount));
    }

    /** The saving of a coupon (by its key) on an order; the coupon is spent. */
    static double useCoupon(ClientApi api, JsonObject user, String couponKey, int productType, String cityCode, double amount) {
        if (couponKey == null || couponKey.isEmpty() || "0".equals(couponKey)) {
            return 0;
        }
        for (JsonObject c : ClientApi.mine(api.coupons(), user)) {
            JsonObject t = template(api, c);
            if (Json.str(t, "key").equals(couponKey) && couponState(c) == 1) {
                String reason = unfit(t, productType, cityCode, amount);
                if (reason != null) {
                    throw new Fail(1001, "优惠券不可用：" + reason);
                }
                c.addProperty("status", 2);
                return saving(t, amount);
            }
        }
        throw new Fail(1001, "优惠券不可用");
    }

    // ------------------------------------------------------------------ orders

    private static String orderKey(Req req) {
        return req.str("orderId").isEmpty() ? req.str("tempOrderId") : req.str("orderId");
    }

    /** A paid order is in service from its use time, and waits for a rating once its estimated time is over. */
    static void advance(JsonObject o) {
        int s = Json.integer(o, "orderStatus", 1);
        if (s != 2 && s != 3) {
            return;
        }
        String text = Json.str(o, "useTime");
        java.util.Date use = Util.parse(text, text.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm");
        if (use == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long minutes = Math.max(60, Json.integer(o, "estimatedTime", 0)) * Math.max(1, Math.round(Json.dbl(o, "useDuration", 1)));
        int next = now >= use.getTime() + minutes * 60 * 1000L ? 4 : now >= use.getTime() ? 3 : s;
        o.addProperty("orderStatus", next);
        o.addProperty("status", next);
    }

    static JsonObject order(ClientApi api, JsonObject user, String orderId) {
        for (JsonObject o : ClientApi.mine(api.orders(), user)) {
            advance(o);
            if (Json.str(o, "orderId").equals(orderId) || Json.str(o, "orderSid").equals(orderId)) {
                return o;
            }
        }
        throw new Fail(1001, "订单不存在");
    }

    static String statusText(int status) {
        switch (status) {
            case 1:
                return "待支付";
            case 2:
                return "待服务";
            case 3:
                return "服务中";
            case 4:
                return "待评价";
            case 5:
                return "已取消";
            case 6:
                return "已完成";
            default:
                return "未知";
        }
    }

    /** orderType: 0 all, 1 unpaid, 302 to serve, 303 in service, 304 to rate, 5 cancelled/refunded. */
    private static JsonElement orderList(ClientApi api, JsonObject user, Req req) {
        int type = req.num("orderType", 0);
        int wanted = type > 300 ? type - 300 : type;
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> mine = ClientApi.mine(api.orders(), user);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject o = mine.get(i);
            advance(o);
            int s = Json.integer(o, "orderStatus", 1);
            if (wanted == 0 || s == wanted) {
                out.add(orderRow(o));
            }
        }
        return Json.obj("orderList", ClientApi.page(out, req, 10), "reasonList", Json.asArray(api.texts().get("cancelReasons")).deepCopy());
    }

    private static JsonObject orderRow(JsonObject o) {
        int s = Json.integer(o, "orderStatus", 1);
        return Json.obj("orderId", Json.str(o, "orderId"), "orderSId", Json.str(o, "orderSid"),
                "orderTime", Json.str(o, "addTime"), "useTime", Json.str(o, "useTime"), "limitTime", Json.str(o, "limitTime"),
                "productName", Json.str(o, "productName"), "secondType", Json.integer(o, "secondType", 0),
                "secondTypeName", Json.str(o, "secondTypeName"), "status", s, "statusDescription", statusDescription(o),
                "canCancel", s == 1 || s == 2 ? 1 : 0, "price", Json.dbl(o, "totalAmount", 0),
                "totalAmount", Json.dbl(o, "totalAmount", 0), "couponAmount", Json.dbl(o, "couponAmount", 0),
                "compensateAmount", 0, "imageUrl", Json.str(o, "imageUrl"),
                "fromAddress", Json.str(o, "fromAddressName"), "toAddress", Json.str(o, "toAddressName"),
                "driverId", Json.integer(o, "driverId", 0), "driverFace", "",
                "passengerInfo", Json.asArray(o.get("passengerInfo")).deepCopy(),
                "carTypeDetail", Json.asObject(o.get("carTypeDetail")).deepCopy());
    }

    private static String statusDescription(JsonObject o) {
        int s = Json.integer(o, "orderStatus", 1);
        if (s == 5 && Json.dbl(o, "refundAmount", 0) > 0) {
            return "已退款";
        }
        return statusText(s);
    }

    private static JsonElement orderDetail(ClientApi api, JsonObject o) {
        JsonObject d = o.deepCopy();
        d.remove("userId");
        d.remove("couponId");
        int s = Json.integer(o, "orderStatus", 1);
        d.addProperty("orderStatusStr", statusDescription(o));
        d.addProperty("canCancel", s == 1 || s == 2 ? 1 : 0);
        d.addProperty("canEditUser", s == 1 || s == 2 ? 1 : 0);
        d.addProperty("compensateAmount", 0);
        d.add("carTypeDetail", Json.asObject(o.get("carTypeDetail")).deepCopy());
        d.add("passengerInfo", Json.asArray(o.get("passengerInfo")).deepCopy());
        d.remove("insurances");
        // the bill: no distance or waiting over the package; the car type's night fee
        d.addProperty("overDistance", 0);
        d.addProperty("overDistanceAmount", 0);
        d.addProperty("overWaitTime", 0);
        d.addProperty("nightPrice", Json.dbl(Json.asObject(o.get("carTypeDetail")), "feeNight", 0));
        d.addProperty("refundAmount", String.format(Locale.ROOT, "%.2f", Json.dbl(o, "refundAmount", 0)));
        return d;
    }

    /** Unpaid: free. Paid: free up to 24 h before use, 20 % after. */
    private static double fee(JsonObject o) {
        if (Json.integer(o, "orderStatus", 1) != 2) {
            return 0;
        }
        java.util.Date use = Util.parse(Json.str(o, "useTime"), "yyyy-MM-dd HH:mm");
        if (use != null && use.getTime() - System.currentTimeMillis() < 24 * 3600 * 1000L) {
            return Json.money(Json.dbl(o, "payAmount", 0) * 0.2);
        }
        return 0;
    }

    private static JsonElement cancelFee(ClientApi api, JsonObject o) {
        int s = Json.integer(o, "orderStatus", 1);
        if (s != 1 && s != 2) {
            throw new Fail(1001, "订单当前状态不能取消");
        }
        double paid = s == 2 ? Json.dbl(o, "payAmount", 0) : 0;
        double fee = fee(o);
        String money = String.format(Locale.ROOT, "%.2f", fee);
        return Json.obj("orderId", Json.str(o, "orderId"), "cancelFee", money, "cancelCost", money,
                "realAmount", CliApi.price(Json.money(paid - fee)), "cancelType", fee > 0 ? 2 : 1,
                "statusStr", statusText(s), "reasonList", Json.asArray(api.texts().get("cancelReasons")).deepCopy());
    }

    /** Cancels; a wallet payment is refunded (less the fee); an unpaid order's coupon comes back. */
    private static JsonElement cancel(ClientApi api, JsonObject user, JsonObject o, Req req) {
        int s = Json.integer(o, "orderStatus", 1);
        if (s != 1 && s != 2) {
            throw new Fail(1001, "订单当前状态不能取消");
        }
        String reason = "";
        for (JsonElement e : Json.asArray(api.texts().get("cancelReasons"))) {
            if (Json.str(e.getAsJsonObject(), "id").equals(req.str("reasonId"))) {
                reason = Json.str(e.getAsJsonObject(), "content");
            }
        }
        if (reason.isEmpty()) {
            throw new Fail(1001, "请选择取消原因");
        }
        double refund = 0;
        if (s == 2) {
            refund = Json.money(Json.dbl(o, "payAmount", 0) - fee(o));
            user.addProperty("money", Json.money(Json.dbl(user, "money", 0) + refund));
            flow(api, user, 7, "退款", "订单" + Json.str(o, "orderSid") + "退款", refund, 0);
        } else if (!Json.str(o, "couponId").isEmpty()) {
            for (JsonObject c : ClientApi.mine(api.coupons(), user)) {
                if (Json.str(template(api, c), "key").equals(Json.str(o, "couponId"))) {
                    c.addProperty("status", 1);
                }
            }
        }
        o.addProperty("orderStatus", 5);
        o.addProperty("status", 5);
        o.addProperty("cancelReason", reason);
        o.addProperty("cancelTime", Util.now());
        o.addProperty("refundAmount", CliApi.price(refund));
        api.notice(user, 2, "订单已取消", "订单" + Json.str(o, "orderSid") + "已取消" + (refund > 0 ? "，退款" + CliApi.price(refund) + "元已退回钱包" : ""));
        return Json.tree("");
    }

    private static JsonElement comment(JsonObject o, Req req) {
        if (Json.integer(o, "orderStatus", 1) != 4) {
            throw new Fail(1001, "订单当前状态不能评价");
        }
        if (req.str("content").trim().isEmpty()) {
            throw new Fail(1001, "请填写评价内容");
        }
        o.add("comment", Json.obj("content", req.str("content"), "serviceStar", req.num("serviceStar", 5),
                "carStar", req.num("carStar", 5), "addTime", Util.now()));
        o.addProperty("orderStatus", 6);
        o.addProperty("status", 6);
        return Json.tree("");
    }

    /** {orderId, passengerInfo}: the passenger list (JSON array or its text). */
    private static JsonElement updateOrder(JsonObject o, Req req) {
        int s = Json.integer(o, "orderStatus", 1);
        if (s != 1 && s != 2) {
            throw new Fail(1001, "订单当前状态不能修改");
        }
        JsonElement p = req.get("passengerInfo");
        if (p != null && p.isJsonPrimitive()) {
            p = Json.parse(p.getAsString());
        }
        JsonArray list = new JsonArray();
        if (p != null && p.isJsonArray()) {
            list = p.getAsJsonArray().deepCopy();
        } else if (p != null && p.isJsonObject()) {
            list.add(p.deepCopy());
        }
        if (list.size() == 0) {
            throw new Fail(1001, "请填写乘客信息");
        }
        o.add("passengerInfo", list);
        return Json.tree("");
    }

    private static JsonElement addInsurance(ClientApi api, JsonObject o, Req req) {
        if (req.str("name").isEmpty() || req.str("cardNo").isEmpty()) {
            throw new Fail(1001, "请填写被保人姓名和证件号");
        }
        JsonArray list = Json.asArray(o.get("insurances"));
        list.add(Json.obj("name", req.str("name"), "phone", req.str("phone"), "areaCode", req.str("areaCode"),
                "cardType", req.str("cardType"), "cardNo", req.str("cardNo"),
                "policyNo", "PL" + Json.str(o, "orderSid") + "-" + (list.size() + 1)));
        o.add("insurances", list);
        return Json.tree("");
    }

    // ------------------------------------------------------------------ payments and wallet

    private static void flow(ClientApi api, JsonObject user, int actionId, String actionName, String content, double in, double out) {
        api.flows().add(Json.obj("financeId", Integer.parseInt(api.nextId("")), "userId", ClientApi.id(user),
                "actionId", actionId, "actionName", actionName, "content", content, "addTime", Util.now(),
                "in", CliApi.price(in), "out", CliApi.price(out), "remain", CliApi.price(Json.money(Json.dbl(user, "money", 0)))));
    }

    private static JsonObject payModel(JsonObject user, JsonObject pay, JsonElement params, String result) {
        return Json.obj("hasPayPassword", Json.str(user, "payPassword").isEmpty() ? 0 : 1,
                "moneyRemain", Json.money(Json.dbl(user, "money", 0)), "orderId", Json.str(pay, "orderId"),
                "payId", Json.str(pay, "payId"), "payParams", params, "payResult", result, "amount", Json.dbl(pay, "amount", 0));
    }

    /** payType 1 Alipay, 2 WeChat (sign data for the SDK; stays unpaid), 4 wallet (paySum checked, pays now). */
    private static JsonElement orderPay(ClientApi api, JsonObject user, Req req) {
        JsonObject o = order(api, user, req.str("orderId"));
        if (Json.integer(o, "orderStatus", 1) != 1) {
            throw new Fail(1001, "订单当前状态不能支付");
        }
        int payType = req.num("payType", 0);
        double amount = Json.dbl(o, "payAmount", 0);
        JsonObject pay = Json.obj("payId", api.nextId("P"), "orderId", Json.str(o, "orderId"), "userId", ClientApi.id(user),
                "payType", payType, "amount", amount, "paid", false, "recharge", false);
        if (payType == 4) {
            String stored = Json.str(user, "payPassword");
            if (stored.isEmpty()) {
                throw new Fail(1001, "请先设置支付密码");
            }
            String expected = Util.md5("orderpay" + req.str("orderId") + ClientApi.id(user) + stored + "travelpay.example")
                    .toUpperCase(Locale.ROOT);
            if (!expected.equalsIgnoreCase(req.str("paySum"))) {
                throw new Fail(1001, "支付密码错误");
            }
            if (Json.dbl(user, "money", 0) + 0.001 < amount) {
                throw new Fail(1001, "余额不足");
            }
            user.addProperty("money", Json.money(Json.dbl(user, "money", 0) - amount));
            pay.addProperty("paid", true);
            api.payments().add(pay);
            paid(api, user, o, "余额支付");
            flow(api, user, 2, "消费", "支付订单" + Json.str(o, "orderSid"), 0, amount);
            return payModel(user, pay, Json.tree(""), "2");
        }
        api.payments().add(pay);
        if (payType == 1) {
            String info = "out_trade_no=" + Json.str(pay, "payId") + "&total_amount=" + amount + "&subject=" + Json.str(o, "orderSid");
            return payModel(user, pay, Json.tree(info + "&sign=" + Util.md5(info)), "0");
        }
        if (payType == 2) {
            return payModel(user, pay, wxParams(pay), "0");
        }
        throw new Fail(1001, "不支持的支付方式");
    }

    private static JsonObject wxParams(JsonObject pay) {
        String nonce = Util.token(16);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + Json.str(pay, "payId");
        return Json.obj("appid", "stub-app", "partnerid", "stub-partner", "prepayid", prepay, "noncestr", nonce,
                "timestamp", ts, "package", "Sign=WXPay", "package_", "Sign=WXPay", "sign", Util.md5(prepay + nonce + ts).toUpperCase(Locale.ROOT));
    }

    private static void paid(ClientApi api, JsonObject user, JsonObject o, String payType) {
        o.addProperty("orderStatus", 2);
        o.addProperty("status", 2);
        o.addProperty("payType", payType);
        o.addProperty("payTime", Util.now());
        api.notice(user, 2, "支付成功", "订单" + Json.str(o, "orderSid") + "已支付，等待服务。");
    }

    /** {payId}: payResult 0 unpaid, 1 (recharge) / 2 (order) paid. */
    private static JsonElement payQuery(ClientApi api, JsonObject user, Req req, boolean recharge) {
        for (JsonObject pay : api.payments()) {
            if (Json.str(pay, "payId").equals(req.str("payId")) && Json.str(pay, "userId").equals(ClientApi.id(user))) {
                boolean paid = Json.bool(pay, "paid");
                if (recharge) {
                    return Json.obj("amount", CliApi.price(Json.dbl(pay, "amount", 0)),
                            "moneyRemain", CliApi.price(Json.money(Json.dbl(user, "money", 0))), "payResult", paid ? 1 : 0);
                }
                return payModel(user, pay, Json.tree(""), paid ? "2" : "0");
            }
        }
        throw new Fail(1001, "支付记录不存在");
    }

    /** {amount, payType 1 Alipay / 2 WeChat}: a recharge for the pay SDK; the balance grows only when it pays. */
    private static JsonElement recharge(ClientApi api, JsonObject user, Req req) {
        double amount = Json.dbl(req.params, "amount", 0);
        if (amount <= 0) {
            throw new Fail(1001, "请输入充值金额");
        }
        int payType = req.num("payType", 0);
        JsonObject pay = Json.obj("payId", api.nextId("R"), "orderId", "", "userId", ClientApi.id(user), "payType", payType,
                "amount", Json.money(amount), "paid", false, "recharge", true);
        api.payments().add(pay);
        if (payType == 2) {
            return payModel(user, pay, wxParams(pay), "0");
        }
        String info = "out_trade_no=" + Json.str(pay, "payId") + "&total_amount=" + Json.money(amount) + "&subject=recharge";
        return payModel(user, pay, Json.tree(info + "&sign=" + Util.md5(info)), "0");
    }

    private static JsonElement financeWater(ClientApi api, JsonObject user, Req req) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> mine = ClientApi.mine(api.flows(), user);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject f = mine.get(i).deepCopy();
            f.remove("userId");
            f.addProperty("orderMonthDate", Integer.parseInt(Json.str(f, "addTime").substring(5, 7)) + "月");
            out.add(f);
        }
        return Json.obj("financeList", ClientApi.page(out, req, 20));
    }

    // ------------------------------------------------------------------ invoices

    /** Paid or done orders not yet invoiced (WaitInvoice). */
    static List<JsonObject> invoiceable(ClientApi api, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ClientApi.mine(api.orders(), user)) {
            advance(o);
            int s = Json.integer(o, "orderStatus", 1);
            if ((s == 2 || s == 3 || s == 4 || s == 6) && !Json.bool(o, "invoiced")) {
                out.add(Json.obj("orderId", Json.str(o, "orderId"), "secondType", Json.integer(o, "secondType", 0),
                        "fromAddressName", Json.str(o, "fromAddressName"), "toAddressName", Json.str(o, "toAddressName"),
                        "useTime", Json.str(o, "useTime"), "invoiceAmount", Json.dbl(o, "payAmount", 0),
                        "default", invoiceDefaults(api, user), "defaultX", invoiceDefaults(api, user)));
            }
        }
        return out;
    }

    /** WaitInvoice.DefaultBean: the user's last invoice details (empty, business type "1", before the first). */
    private static JsonObject invoiceDefaults(ClientApi api, JsonObject user) {
        JsonObject last = new JsonObject();
        for (JsonObject inv : ClientApi.mine(api.invoices(), user)) {
            last = inv;
        }
        return Json.obj("invoiceTitle", Json.str(last, "title"), "businessType", Json.str(last, "businessType").isEmpty() ? "1"
                        : Json.str(last, "businessType"), "customerTaxNumber", Json.str(last, "customerTaxNumber"),
                "recipient", Json.str(last, "recipient"), "recipientPhone", Json.str(last, "recipientPhone"),
                "recipientAddress", Json.str(last, "recipientAddress"), "recipientAreaCode", Json.str(last, "recipientAreaCode"));
    }

    private static JsonElement invoiceBalance(ClientApi api, JsonObject user) {
        double recharged = 0;
        for (JsonObject p : api.payments()) {
            if (Json.str(p, "userId").equals(ClientApi.id(user)) && Json.bool(p, "recharge") && Json.bool(p, "paid")) {
                recharged += Json.dbl(p, "amount", 0);
            }
        }
        JsonObject def = invoiceDefaults(api, user);
        return Json.obj("invoiceAmountForRecharge", CliApi.price(recharged), "default", def, "defaultX", def.deepCopy());
    }

    private static JsonElement applyInvoice(ClientApi api, JsonObject user, Req req) {
        List<String> ids = ClientApi.idList(req.get("orderIdList"));
        if (ids.isEmpty()) {
            throw new Fail(1001, "请选择开票订单");
        }
        if (req.str("title").trim().isEmpty()) {
            throw new Fail(1001, "请填写发票抬头");
        }
        double amount = 0;
        JsonArray orderList = new JsonArray();
        for (String id : ids) {
            JsonObject o = order(api, user, id);
            if (Json.bool(o, "invoiced")) {
                throw new Fail(1001, "订单" + Json.str(o, "orderSid") + "已开过发票");
            }
            amount += Json.dbl(o, "payAmount", 0);
            orderList.add(Json.obj("orderId", Json.str(o, "orderId"), "orderSID", Json.str(o, "orderSid"),
                    "productName", Json.str(o, "productName"), "secondTypeName", Json.str(o, "secondTypeName"),
                    "price", CliApi.price(Json.dbl(o, "payAmount", 0)), "useTime", Json.str(o, "useTime"),
                    "useTimeLocal", Json.str(o, "useTime"), "fromAddressName", Json.str(o, "fromAddressName"),
                    "toAddressName", Json.str(o, "toAddressName"), "imageUrl", Json.str(o, "imageUrl"),
                    "productType", Json.str(o, "secondType")));
        }
        for (String id : ids) {
            order(api, user, id).addProperty("invoiced", true);
        }
        JsonObject inv = req.params.deepCopy();
        inv.addProperty("invoiceId", Integer.parseInt(api.nextId("")));
        inv.addProperty("userId", ClientApi.id(user));
        inv.addProperty("amount", CliApi.price(Json.money(amount)));
        inv.addProperty("addTime", Util.now());
        inv.addProperty("status", 1);
        inv.addProperty("statusDescription", "待开票");
        inv.add("orderList", orderList);
        api.invoices().add(inv);
        return Json.tree("");
    }

    private static JsonElement invoiceList(ClientApi api, JsonObject user, Req req) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> mine = ClientApi.mine(api.invoices(), user);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject inv = mine.get(i);
            out.add(Json.obj("invoiceId", Json.integer(inv, "invoiceId", 0), "title", Json.str(inv, "title"),
                    "amount", Json.str(inv, "amount"), "addTime", Json.str(inv, "addTime"), "status", Json.integer(inv, "status", 1),
                    "statusDescription", Json.str(inv, "statusDescription"), "invoiceType", Json.str(inv, "invoiceType")));
        }
        return Json.obj("invoiceList", ClientApi.page(out, req, 10));
    }

    private static JsonElement invoiceDetail(ClientApi api, JsonObject user, Req req) {
        for (JsonObject inv : ClientApi.mine(api.invoices(), user)) {
            if (Json.str(inv, "invoiceId").equals(req.str("invoiceId"))) {
                JsonObject d = inv.deepCopy();
                d.remove("userId");
                d.remove("orderIdList");
                for (String k : new String[]{"expressCompany", "expressSid", "refuseReason", "remark", "addressAndTel", "openBank",
                        "customerTaxNumber", "businessType", "item", "recipient", "recipientAddress", "recipientPhone"}) {
                    if (!d.has(k)) {
                        d.addProperty(k, "");
                    }
                }
                return Json.obj("invoiceDetail", d);
            }
        }
        throw new Fail(1001, "发票不存在");
    }
}
