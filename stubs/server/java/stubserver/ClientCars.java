package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** The client backend's cities, airports, flights, addresses, prices, car orders, line charters and destinations (see ClientApi). */
final class ClientCars {
    private ClientCars() {
    }

    static String secondTypeName(int type) {
        switch (type) {
            case 101:
                return "接机";
            case 102:
                return "送机";
            case 104:
                return "单次接送";
            case 103:
                return "自由包车";
            case 107:
                return "线路包车";
            case 108:
                return "跨城包车";
            default:
                return "用车";
        }
    }

    static JsonElement route(ClientApi api, String route, Req req, JsonObject body) {
        CliApi c = api.catalog();
        switch (route) {
            case "carproduct/getcitylist":
            case "carproduct/getservicecitylist":
            case "carproduct/getfreedailycitylist":
                return citySelect(c);
            case "carproduct/searchcityforwx":
                return searchCity(c, req);
            case "carproduct/searchairportlist":
                return airportList(c, req);
            case "carproduct/locationairportlist":
                return locationAirports(c, req);
            case "carproduct/queryflightbyflightnum":
                return flights(c, req, true);
            case "carproduct/queryflightbycity":
                return flights(c, req, false);
            case "carproduct/getaddresslistbykeyword":
                return addresses(c, req);
            case "carproduct/getfreedailycity":
                return freeDailyCity(c, req);
            case "carproduct/getcarproductswithprice":
                return lineList(api, req);
            case "carproduct/getproductdetail":
                return lineDetail(api, req);
            case "carproductbuy/airqueryprice":
                return queryPrice(c, req);
            case "carproductbuy/dailyqueryprice":
                return dailyPrice(api, req);
            case "carproductbuy/airsubmitorder":
                return submit(api, api.user(body), req);
            case "localplay/getdestinationcitylist":
                return destinationCities(c, req);
            case "localplay/getcitydetail":
                return cityDetail(api, req, body);
            case "localplay/getplayproductswithprice":
                return playProducts(c, req);
            default:
                throw new Fail(1001, "接口不存在: " + route);
        }
    }

    // ------------------------------------------------------------------ cities, airports, flights, addresses

    private static JsonObject city2(CliApi c, JsonObject city) {
        return Json.obj("locationId", Json.str(city, "id"), "nameChs", Json.str(city, "name"), "nameEn", Json.str(city, "enName"),
                "cityCode", Json.str(city, "code"), "firstChar", Json.str(city, "firstChar"),
                "longitude", Json.str(city, "longitude"), "latitude", Json.str(city, "latitude"),
                "isChinaCity", c.inland(city) ? 1 : 0);
    }

    private static JsonElement citySelect(CliApi c) {
        List<JsonObject> local = new ArrayList<>();
        List<JsonObject> inter = new ArrayList<>();
        List<JsonObject> localHot = new ArrayList<>();
        List<JsonObject> interHot = new ArrayList<>();
        for (JsonObject city : c.cities.values()) {
            boolean inland = c.inland(city);
            (inland ? local : inter).add(city2(c, city));
            if (Json.bool(city, "hot")) {
                (inland ? localHot : interHot).add(city2(c, city));
            }
        }
        return Json.obj("localList", Json.arr(local), "interList", Json.arr(inter), "localHotList", Json.arr(localHot),
                "interHotList", Json.arr(interHot));
    }

    private static JsonElement searchCity(CliApi c, Req req) {
        String keyword = req.str("keyword");
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject city : c.cities.values()) {
            if (!keyword.isEmpty() && (Util.contains(Json.str(city, "name"), keyword) || Util.contains(Json.str(city, "enName"), keyword))) {
                found.add(city2(c, city));
            }
            if (Json.bool(city, "hot")) {
                hot.add(city2(c, city));
            }
        }
        return Json.obj("historyCityList", new JsonArray(), "hotSearchCityList", Json.arr(hot), "localList", new JsonArray(),
                "cityList", Json.arr(found));
    }

    private static JsonObject airportModel(CliApi c, JsonObject a) {
        JsonObject city = c.cities.getOrDefault(Json.str(a, "cityId"), new JsonObject());
        return Json.obj("airportId", Json.str(a, "id"), "nameChs", Json.str(a, "name"), "threeKey", Json.str(a, "code"),
                "cityCode", Json.str(city, "code"), "cityId", Json.str(city, "id"), "cityNameChs", Json.str(city, "name"),
                "isChina", c.inland(city), "longitude", Json.str(a, "longitude"), "latitude", Json.str(a, "latitude"),
                "cityLongitude", Json.str(city, "longitude"), "cityLatitude", Json.str(city, "latitude"),
                "firstChar", Json.str(city, "firstChar"));
    }

    /** {international}: 1 inland, 2 abroad (AirportSelectActivity.typeDomestic / typeInter). */
    private static JsonElement airportList(CliApi c, Req req) {
        boolean abroad = req.num("international", 1) == 2;
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject a : c.airports) {
            JsonObject city = c.cities.getOrDefault(Json.str(a, "cityId"), new JsonObject());
            if (c.inland(city) == abroad) {
                continue;
            }
            all.add(airportModel(c, a));
            if (Json.bool(city, "hot")) {
                hot.add(airportModel(c, a));
            }
        }
        return Json.obj("airportList", Json.arr(all), "hotAirportList", Json.arr(hot));
    }

    private static JsonElement locationAirports(CliApi c, Req req) {
        String keyword = req.str("keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : c.airports) {
            JsonObject city = c.cities.getOrDefault(Json.str(a, "cityId"), new JsonObject());
            if (Util.contains(Json.str(a, "name"), keyword) || Util.contains(Json.str(a, "code"), keyword)
                    || Util.contains(Json.str(city, "name"), keyword)) {
                out.add(airportModel(c, a));
            }
        }
        return Json.obj("airportList", Json.arr(out));
    }

    private static JsonElement flights(CliApi c, Req req, boolean byNumber) {
        String date = req.str("flightDate");
        if (date.length() < 10) {
            date = Util.format(new Date(), "yyyy-MM-dd");
        }
        date = date.substring(0, 10);
        Date day = Util.parse(date, "yyyy-MM-dd");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : c.flights) {
            JsonObject from = c.airportByCode(Json.str(f, "from"));
            JsonObject to = c.airportByCode(Json.str(f, "to"));
            JsonObject fromCity = c.cities.getOrDefault(Json.str(from, "cityId"), new JsonObject());
            JsonObject toCity = c.cities.getOrDefault(Json.str(to, "cityId"), new JsonObject());
            boolean hit = byNumber ? Json.str(f, "flightNumber").equalsIgnoreCase(req.str("flightNumber").replace(" ", ""))
                    : cityCode(fromCity, from, req.str("fromCityCode")) && cityCode(toCity, to, req.str("toCityCode"));
            if (!hit) {
                continue;
            }
            out.add(Json.obj("searchKey", byNumber ? req.str("flightNumber") : req.str("fromCityCode") + "-" + req.str("toCityCode"),
                    "flyDate", day == null ? 0 : day.getTime(), "flightCompany", Json.str(f, "flightCompany"),
                    "flightNumber", Json.str(f, "flightNumber"), "fromAirCode", Json.str(from, "code"), "toAirCode", Json.str(to, "code"),
                    "fromAirName", Json.str(from, "name"), "toAirName", Json.str(to, "name"),
                    "fromTime", date + " " + Json.str(f, "fromTime") + ":00", "toTime", date + " " + Json.str(f, "toTime") + ":00", "state", "计划",
                    "fromCityName", Json.str(fromCity, "name"), "toCityName", Json.str(toCity, "name"),
                    "fromCityCode", Json.str(fromCity, "code"), "toCityCode", Json.str(toCity, "code"),
                    "fromLongitude", Json.str(fromCity, "longitude"),
                    "fromAirLongitude", Json.str(from, "longitude"), "fromAirLatitude", Json.str(from, "latitude"),
                    "toAirLongitude", Json.str(to, "longitude"), "toAirLatitude", Json.str(to, "latitude"),
                    "fromInChina", c.inland(fromCity) ? 1 : 0, "toInChina", c.inland(toCity) ? 1 : 0));
        }
        return Json.obj("flightList", Json.arr(out));
    }

    private static boolean cityCode(JsonObject city, JsonObject airport, String wanted) {
        return wanted.isEmpty() || wanted.equalsIgnoreCase(Json.str(city, "code")) || wanted.equals(Json.str(city, "id"))
                || wanted.equalsIgnoreCase(Json.str(airport, "code"));
    }

    private static JsonElement addresses(CliApi c, Req req) {
        String keyword = req.str("keyword");
        double lat = Json.dbl(req.params, "latitude", Double.NaN);
        double lon = Json.dbl(req.params, "longitude", Double.NaN);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : c.places) {
            JsonObject city = c.cities.getOrDefault(Json.str(p, "cityId"), new JsonObject());
            boolean hit = !keyword.isEmpty() && (Util.contains(Json.str(p, "name"), keyword) || Util.contains(Json.str(p, "address"), keyword)
                    || Util.contains(Json.str(city, "name"), keyword));
            if (!hit) {
                continue;
            }
            JsonObject a = Json.obj("name", Json.str(p, "name"), "address", Json.str(p, "address"), "cityId", Json.str(city, "id"),
                    "cityName", Json.str(city, "name"), "cityCode", Json.str(city, "code"), "isChina", c.inland(city) ? 1 : 0,
                    "latitude", Json.str(p, "latitude"), "longitude", Json.str(p, "longitude"));
            a.addProperty("distance", Double.isNaN(lat) ? 0
                    : (int) Util.distance(lat, lon, Json.dbl(p, "latitude", 0), Json.dbl(p, "longitude", 0)));
            out.add(a);
        }
        out.sort(Comparator.comparingInt(o -> Json.integer(o, "distance", 0)));
        return Json.obj("addressList", Json.arr(out));
    }

    /** {fromCityId}: the cities of the same country a free charter day can end in, with their sights. */
    private static JsonElement freeDailyCity(CliApi c, Req req) {
        JsonObject from = c.cities.get(req.str("fromCityId"));
        if (from == null) {
            throw new Fail(1001, "城市不存在");
        }
        JsonObject local = city2(c, from);
        List<JsonObject> cities = new ArrayList<>();
        List<JsonObject> areas = new ArrayList<>();
        for (JsonObject to : c.cities.values()) {
            if (!Json.str(to, "countryId").equals(Json.str(from, "countryId"))) {
                continue;
            }
            cities.add(Json.obj("fromCityId", Json.str(from, "id"), "toCityId", Json.str(to, "id"), "name", Json.str(to, "name"),
                    "latitude", Json.str(to, "latitude"), "longitude", Json.str(to, "longitude")));
            List<String> sights = new ArrayList<>();
            for (JsonObject p : c.places) {
                if (Json.str(p, "cityId").equals(Json.str(to, "id"))) {
                    sights.add(Json.str(p, "name"));
                }
            }
            areas.add(Json.obj("cityId", Json.str(to, "id"), "name", Json.str(to, "name"), "referTourists", String.join("、", sights)));
            if (to == from) {
                local.addProperty("referTourists", String.join("、", sights));
            }
        }
        return Json.obj("local", local, "cityList", Json.arr(cities), "areaList", Json.arr(areas));
    }

    // ------------------------------------------------------------------ prices

    private static double km(JsonObject p, String fromLat, String fromLon, String toLat, String toLon) {
        double a = Json.dbl(p, fromLat, Double.NaN);
        double b = Json.dbl(p, fromLon, Double.NaN);
        double x = Json.dbl(p, toLat, Double.NaN);
        double y = Json.dbl(p, toLon, Double.NaN);
        if (Double.isNaN(a) || Double.isNaN(b) || Double.isNaN(x) || Double.isNaN(y)) {
            return Json.dbl(p, "estimatedDistance", 20);
        }
        return Json.dbl(CliApi.route(a, b, x, y), "distance", 0) / 1000.0;
    }

    private static JsonObject carType(ClientApi api, JsonObject car, double price, boolean night) {
        double fee = night ? Json.money(price * 0.2) : 0;
        JsonArray free = new JsonArray();
        free.add("免费等待");
        free.add("中文服务");
        return Json.obj("carTypeId", Json.str(car, "id").replace("c", ""), "partnerCarTypeId", Json.str(car, "id"),
                "name", Json.str(car, "name"), "carBrands", Json.str(car, "models"),
                "luggageDescription", Json.integer(car, "luggage", 2) + "件行李",
                "maxPassenger", Json.str(car, "seats"), "maxLuggage", Json.str(car, "luggage"),
                "carPrice", Json.money(price), "setPrice", Json.money(price + fee), "price", Json.money(price + fee),
                "carPriceOld", Json.money(price * 1.1), "feeNight", fee, "feeOverDistance", Json.dbl(car, "perKm", 0),
                "feeUrgent", 0, "isChineseService", 1, "feeHotel", 200, "feeNonOccupancy", 0,
                "imageUrl", api == null ? "" : api.img(Json.str(car, "iconUrl")), "freeServiceList", free, "overDistance", 0);
    }

    private static boolean night(String useTime) {
        if (useTime.length() < 13) {
            return false;
        }
        int hour = Integer.parseInt(useTime.substring(11, 13));
        return hour < 6 || hour >= 22;
    }

    /** A "yyyy-MM-dd..." use date on a Saturday or Sunday. */
    private static boolean weekend(String useTime) {
        Date day = useTime.length() < 10 ? null : Util.parse(useTime.substring(0, 10), "yyyy-MM-dd");
        if (day == null) {
            return false;
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(day);
        return c.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SATURDAY || c.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SUNDAY;
    }

    private static JsonArray extras() {
        JsonArray list = new JsonArray();
        list.add(Json.obj("sid", "PICKUPCARD", "content", "举牌接机", "price", 30.5, "type", 1));
        list.add(Json.obj("sid", "HOTELCHECKIN", "content", "酒店入住协助", "price", 50, "type", 1));
        list.add(Json.obj("sid", "CHILDSEAT", "content", "儿童安全座椅(0-3岁)", "price", 50, "type", 2));
        list.add(Json.obj("sid", "BOOSTERSEAT", "content", "儿童增高座垫(4-12岁)", "price", 40, "type", 2));
        return list;
    }

    /** Transfers (CarSelectNeed2): price per car = base + per km x road distance, +20 % at night. */
    private static JsonElement queryPrice(CliApi c, Req req) {
        JsonObject p = req.params;
        double km = km(p, "fromLatitude", "fromLongitude", "toLatitude", "toLongitude");
        int people = Json.integer(p, "adults", 1) + Json.integer(p, "children", 0);
        int luggage = Json.integer(p, "luggageNum", 0);
        boolean night = night(req.str("useTime"));
        List<JsonObject> types = new ArrayList<>();
        for (JsonObject car : c.cars) {
            if (Json.integer(car, "seats", 4) >= people && Json.integer(car, "luggage", 2) >= luggage) {
                types.add(carType(null, car, Json.dbl(car, "base", 0) + Json.dbl(car, "perKm", 0) * km, night));
            }
        }
        for (JsonObject t : types) {
            t.addProperty("imageUrl", c.img("/img/car-" + Json.str(t, "partnerCarTypeId") + ".png"));
        }
        int minutes = (int) Math.round(km / 40.0 * 60);
        JsonArray seats = new JsonArray();
        seats.add(Json.obj("sid", "2", "content", "儿童座椅", "price", 50));
        return Json.obj("fromCityID", req.str("fromCityID"), "toCityID", req.str("toCityID"), "nightPricel", night ? "20%" : "0",
                "estimatedDistance", (int) Math.round(km), "estimatedTime", minutes, "freeDistance", String.valueOf((int) Math.round(km) + 10),
                "distancePrice", 4, "overDistance", 0, "overDistanceAmount", "0", "freeTime", minutes + 30, "timePrice", 60,
                "overTime", 0, "overTimeAmount", "0", "freeWaitMinutes", Json.integer(p, "productType", 0) == 101 ? 60 : 15,
                "waitTimePrice", "50", "priceMark", "价格包含车费、油费、过路费", "carTypeList", Json.arr(types),
                "additionalServiceList", extras(), "childSeat", seats);
    }

    /** Charters (ContractCarInfo or a map): per day per car, a line's factor when productId is a line (times its weekendFactor on a Saturday or Sunday). */
    private static JsonElement dailyPrice(ClientApi api, Req req) {
        JsonObject p = req.params;
        int days = Math.max(1, Json.integer(p, "useDuration", 1));
        JsonArray schedule = Json.asArray(p.get("schedule"));
        if (schedule.size() > days) {
            days = schedule.size();
        }
        double factor = 1.0;
        JsonObject line = api.line(Json.integer(p, "productId", 0));
        if (line != null) {
            factor = Json.dbl(line, "factor", 1.0) * (weekend(req.str("useTime")) ? Json.dbl(line, "weekendFactor", 1.0) : 1.0);
            days = Math.max(days, Json.integer(line, "days", 1));
        }
        int people = Json.integer(p, "staffNum", Json.integer(p, "adults", 1));
        boolean night = night(req.str("useTime"));
        List<JsonObject> types = new ArrayList<>();
        for (JsonObject car : api.catalog().cars) {
            if (Json.integer(car, "seats", 4) >= people && (req.str("carType").isEmpty()
                    || req.str("carType").equals(Json.str(car, "id").replace("c", "")))) {
                types.add(carType(api, car, Json.dbl(car, "perDay", 0) * days * factor, night));
            }
        }
        return Json.obj("carTypeList", Json.arr(types), "estimatedDistance", 150 * days, "estimatedTime", 600 * days,
                "overDistance", 0, "waitTimePrice", 50, "freeWaitMinutes", 30, "priceMark", "每日10小时150公里，超出按标准计费",
                "additionalServiceList", extras(), "productMarkList", new JsonArray(),
                "fromCityId", Json.integer(p, "fromCityId", line == null ? 0 : Json.integer(line, "cityId", 0)),
                "toCityId", Json.integer(p, "toCityId", 0));
    }

    // ------------------------------------------------------------------ orders

    /** CarSelectNeed2: an order of totalAmount (less the coupon couponKey), status 1 (unpaid). */
    private static JsonElement submit(ClientApi api, JsonObject user, Req req) {
        JsonObject p = req.params;
        int type = Json.integer(p, "productType", 0);
        String carTypeId = req.str("carType");
        JsonObject car = null;
        for (JsonObject c : api.catalog().cars) {
            if (Json.str(c, "id").replace("c", "").equals(carTypeId) || Json.str(c, "id").equals(carTypeId)) {
                car = c;
            }
        }
        if (car == null) {
            throw new Fail(1001, "请选择车型");
        }
        if (req.str("useTime").isEmpty()) {
            throw new Fail(1001, "请选择用车时间");
        }
        JsonArray passengers = Json.asArray(p.get("passengerInfo"));
        if (passengers.size() == 0) {
            throw new Fail(1001, "请填写乘客信息");
        }
        double total = Json.dbl(p, "totalAmount", Json.dbl(p, "setAmount", 0));
        if (total <= 0) {
            throw new Fail(1001, "订单金额有误");
        }
        JsonObject fromCity = api.catalog().cities.getOrDefault(req.str("fromCityID"), new JsonObject());
        double saving = ClientMoney.useCoupon(api, user, req.str("couponKey"), type, Json.str(fromCity, "code"), total);
        String id = api.nextId("");
        JsonObject o = Json.obj("orderId", id, "orderSid", "YT" + Util.format(new Date(), "yyyyMMdd") + String.format("%05d", Integer.parseInt(id)),
                "userId", ClientApi.id(user), "secondType", type, "secondTypeName", secondTypeName(type),
                "productName", req.str("productDes").isEmpty() ? Json.str(fromCity, "name") + secondTypeName(type) : req.str("productDes"),
                "addTime", Util.now(), "useTime", req.str("useTime"), "limitTime", limit(),
                "orderStatus", 1, "status", 1, "totalAmount", Json.money(total), "couponAmount", saving,
                "couponId", saving > 0 ? req.str("couponKey") : "", "payAmount", Json.money(Math.max(0.01, total - saving)),
                "setAmount", Json.dbl(p, "setAmount", total), "adults", Json.integer(p, "adults", 1),
                "children", Json.integer(p, "children", 0), "staffNum", Json.integer(p, "staffNum", 0),
                "luggage", Json.integer(p, "luggageNum", 0), "passengerInfo", passengers.deepCopy(),
                "fromAddressName", req.str("fromAddressName"), "fromAddress", req.str("fromAddress"), "fromCityId", req.str("fromCityID"),
                "toAddressName", req.str("toAddressName"), "toAddress", req.str("toAddress"), "toCityId", req.str("toCityID"),
                "flightNum", req.str("flightNum"), "airportCode", req.str("airportCode"), "remark", req.str("remark"),
                "pickupCardName", Json.str(passengers.get(0).getAsJsonObject(), "name"),
                "additionalServiceList", Json.asArray(p.get("additionalServiceList")).deepCopy(),
                "estimatedDistance", req.str("estimatedDistance"), "estimatedTime", Json.integer(p, "estimatedTime", 0),
                "useDuration", Json.dbl(p, "useDuration", 1), "routeType", Json.integer(p, "routeType", 1),
                "freeWaitMinutes", Json.integer(p, "freeWaitMinutes", 0), "waitTimePrice", Json.dbl(p, "waitTimePrice", 0),
                "carTypeDetail", carType(api, car, Json.dbl(p, "setAmount", total), false),
                "imageUrl", api.img(Json.str(car, "iconUrl")), "driverId", 0, "driverInfo", "", "driverFace", "",
                "payType", "", "cancelReason", "", "refundAmount", "0", "insurances", new JsonArray());
        api.orders().add(o);
        api.notice(user, 2, "订单已提交", "订单" + Json.str(o, "orderSid") + "已提交，请在" + Json.str(o, "limitTime") + "前完成支付。");
        return Json.obj("orderId", id, "orderID", id, "vendorOrderId", Json.str(o, "orderSid"));
    }

    private static String limit() {
        return Util.format(new Date(System.currentTimeMillis() + 30 * 60 * 1000L), "yyyy-MM-dd HH:mm:ss");
    }

    // ------------------------------------------------------------------ line charters

    private static JsonObject lineRow(ClientApi api, JsonObject l) {
        JsonObject city = api.catalog().cities.getOrDefault(Json.str(l, "cityId"), new JsonObject());
        double from = Double.MAX_VALUE;
        for (JsonObject car : api.catalog().cars) {
            from = Math.min(from, Json.dbl(car, "perDay", 0) * Json.integer(l, "days", 1) * Json.dbl(l, "factor", 1));
        }
        int sold = Json.integer(l, "salesAll", 0);
        for (JsonObject o : api.orders()) {
            if (Json.integer(o, "productId", -1) == Json.integer(l, "productId", 0)) {
                sold++;
            }
        }
        JsonObject images = Json.obj("mainImage", api.img("/img/line-" + Json.str(l, "productId") + ".png"));
        return Json.obj("productId", Json.integer(l, "productId", 0), "name", Json.str(l, "name"), "price", CliApi.price(Json.money(from)),
                "marks", Json.str(l, "marks"), "salesAll", sold, "images", images, "imageUrl", Json.str(images, "mainImage"),
                "cityName", Json.str(city, "name"), "fromCityId", Json.integer(city, "id", 0), "secondType", Json.integer(l, "secondType", 0),
                "commentStar", Json.integer(l, "commentStar", 5), "days", Json.integer(l, "days", 1));
    }

    /** {keyword, page, secondType, fromCityId ("0" = all), orderColumn_0 (price/salesAll/commentStar), orderDesc_0 (1 = descending)}. */
    private static JsonElement lineList(ClientApi api, Req req) {
        String keyword = req.str("keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : api.lines()) {
            JsonObject city = api.catalog().cities.getOrDefault(Json.str(l, "cityId"), new JsonObject());
            if (!req.str("fromCityId").isEmpty() && !"0".equals(req.str("fromCityId")) && !req.str("fromCityId").equals(Json.str(l, "cityId"))) {
                continue;
            }
            if (!req.str("secondType").isEmpty() && !"0".equals(req.str("secondType")) && !req.str("secondType").equals(Json.str(l, "secondType"))) {
                continue;
            }
            if (!keyword.isEmpty() && !Util.contains(Json.str(l, "name"), keyword) && !Util.contains(Json.str(city, "name"), keyword)) {
                continue;
            }
            out.add(lineRow(api, l));
        }
        String column = req.str("orderColumn_0");
        if (!column.isEmpty()) {
            Comparator<JsonObject> cmp = "price".equals(column) ? Comparator.comparingDouble(o -> Json.dbl(o, "price", 0))
                    : Comparator.comparingInt(o -> Json.integer(o, "commentStar".equals(column) ? "commentStar" : "salesAll", 0));
            out.sort("1".equals(req.str("orderDesc_0")) || "desc".equalsIgnoreCase(req.str("orderDesc_0")) ? cmp.reversed() : cmp);
        }
        JsonArray page = ClientApi.page(out, req, 10);
        JsonObject first = page.size() > 0 ? page.get(0).getAsJsonObject() : new JsonObject();
        JsonObject result = Json.obj("dataList", page);
        for (String k : new String[]{"images", "marks", "name", "price", "salesAll"}) {
            if (first.has(k)) {
                result.add(k, first.get(k).deepCopy());
            }
        }
        return result;
    }

    /** {productId}: LineDetailBean with one price per car type. */
    private static JsonElement lineDetail(ClientApi api, Req req) {
        JsonObject l = api.line(req.num("productId", 0));
        if (l == null) {
            throw new Fail(1001, "产品不存在");
        }
        CliApi c = api.catalog();
        JsonObject city = c.cities.getOrDefault(Json.str(l, "cityId"), new JsonObject());
        JsonObject row = lineRow(api, l);
        String id = Json.str(l, "productId");
        JsonObject images = Json.obj("mainImage", api.img("/img/line-" + id + ".png"), "carousel",
                Json.obj("image1", api.img("/img/line-" + id + "-1.png"), "image2", api.img("/img/line-" + id + "-2.png"),
                        "image3", api.img("/img/line-" + id + "-3.png")));
        int tourists = 0;
        JsonArray schedule = new JsonArray();
        for (JsonElement e : Json.asArray(l.get("schedule"))) {
            JsonObject day = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            int minutes = 0;
            int n = 1;
            for (JsonElement t : Json.asArray(day.get("tourists"))) {
                JsonObject tt = t.getAsJsonObject();
                minutes += Json.integer(tt, "visitMinutes", 0);
                list.add(Json.obj("touristName", Json.str(tt, "touristName"), "content", Json.str(tt, "content"),
                        "image1", api.img("/img/tourist-" + id + "-" + n + ".png"), "visitMinutes", Json.integer(tt, "visitMinutes", 0),
                        "day", Json.integer(day, "day", 1), "cityName", Json.str(city, "name"), "orderNum", n++,
                        "address", Json.str(tt, "address")));
                tourists++;
            }
            schedule.add(Json.obj("day", Json.integer(day, "day", 1), "visitMinutes", minutes, "tourists", list));
        }
        JsonObject other = Json.obj("description", Json.str(l, "description"), "feeInclude", Json.str(l, "feeInclude"),
                "feeExclusive", Json.str(l, "feeExclusive"), "bookingInfo", Json.str(l, "bookingInfo"),
                "changeRule", Json.str(l, "changeRule"), "warmTips", Json.str(l, "warmTips"),
                "freeTime", Json.integer(l, "freeTime", 10), "freeDistance", Json.integer(l, "freeDistance", 100),
                "dayCount", Json.str(l, "days"), "cityCount", "1", "touristCount", String.valueOf(tourists),
                "info", Json.obj("cityName", Json.str(city, "name")));
        JsonObject detail = Json.obj("productId", Json.integer(l, "productId", 0), "continentId", 0,
                "countryId", Json.integer(city, "countryId", 0), "provinceId", Json.integer(city, "provinceId", 0),
                "fromCityId", Json.integer(city, "id", 0), "toCityId", Json.integer(city, "id", 0),
                "name", Json.str(l, "name"), "description", Json.str(l, "description"), "status", 1, "firstType", 1,
                "secondType", Json.integer(l, "secondType", 107), "images", images, "airportId", 0, "locationAreaId", 0,
                "isDistribution", 0, "addTime", "2026-01-01 00:00:00", "salesMonth", Json.integer(row, "salesAll", 0) / 6,
                "salesAll", Json.integer(row, "salesAll", 0), "comments", 0, "commentStar", Json.integer(l, "commentStar", 5),
                "isShow", 1, "isChineseService", 1, "price", Json.str(row, "price"), "marks", Json.str(l, "marks"),
                "otherParas", other, "cityCoordinate", Json.obj("longitude", Json.dbl(city, "longitude", 0), "latitude", Json.dbl(city, "latitude", 0)));
        List<JsonObject> prices = new ArrayList<>();
        for (JsonObject car : c.cars) {
            double price = Json.dbl(car, "perDay", 0) * Json.integer(l, "days", 1) * Json.dbl(l, "factor", 1);
            prices.add(Json.obj("carTypeId", Json.integer(car, "levelCode", 1), "price", CliApi.price(Json.money(price)),
                    "setPrice", Json.money(price), "name", Json.str(car, "name"), "imageUrl", api.img(Json.str(car, "iconUrl")),
                    "carBrands", Json.str(car, "models"), "luggageDescription", Json.integer(car, "luggage", 2) + "件行李",
                    "maxPassenger", Json.integer(car, "seats", 4), "maxLuggage", Json.integer(car, "luggage", 2)));
        }
        return Json.obj("productDetail", detail, "schedule", schedule, "priceList", Json.arr(prices));
    }

    // ------------------------------------------------------------------ destinations

    /** {keyword, type, page}: type 0 hot, 1 Asia (China included), 2 Europe, 3 Africa, 4 America, 5 Oceania, 6 search. */
    private static JsonElement destinationCities(CliApi c, Req req) {
        int type = req.num("type", 0);
        String keyword = req.str("keyword");
        String[] regions = {"hot", "asia", "europe", "africa", "america", "oceania"};
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject city : c.cities.values()) {
            String region = Json.str(c.country(Json.str(city, "countryId")), "region");
            boolean hit;
            if (type == 0) {
                hit = Json.bool(city, "hot");
            } else if (type >= 1 && type <= 5) {
                hit = regions[type].equals(region) || type == 1 && "china".equals(region);
            } else {
                hit = !keyword.isEmpty() && (Util.contains(Json.str(city, "name"), keyword) || Util.contains(Json.str(city, "enName"), keyword));
            }
            if (hit) {
                out.add(Json.obj("locationId", Json.integer(city, "id", 0), "nameChs", Json.str(city, "name"),
                        "nameEn", Json.str(city, "enName"), "imageUrl", c.img(Json.str(city, "iconUrl"))));
            }
        }
        return Json.obj("cityList", ClientApi.page(out, req, 20));
    }

    private static JsonElement cityDetail(ClientApi api, Req req, JsonObject body) {
        CliApi c = api.catalog();
        JsonObject city = c.cities.get(req.str("cityId"));
        if (city == null) {
            throw new Fail(1001, "目的地不存在");
        }
        JsonObject user = api.userOrGuest(body);
        List<JsonObject> tourists = new ArrayList<>();
        for (JsonObject p : c.places) {
            if (Json.str(p, "cityId").equals(Json.str(city, "id"))) {
                tourists.add(Json.obj("name", Json.str(p, "name"), "content", Json.str(p, "address"),
                        "image1Url", c.img("/img/place-" + Json.str(p, "id") + "-1.png"),
                        "image2Url", c.img("/img/place-" + Json.str(p, "id") + "-2.png")));
            }
        }
        return Json.obj("locationId", Json.integer(city, "id", 0), "name", Json.str(city, "name"), "nameChs", Json.str(city, "name"),
                "nameEn", Json.str(city, "enName"), "content", Json.str(city, "introduce"), "imageUrl", c.img(Json.str(city, "iconUrl")),
                "favourite", api.isFavourite(user, "2", Json.str(city, "id")) ? 1 : 0, "touristList", Json.arr(tourists));
    }

    /**
     * Local play products (the shared product catalogue), each filter optional: {cityName, secondType (0: all),
     * useTime (bookable that day), minPrice, maxPrice, orderColumn_0 (a row field), orderDesc_0 (1: descending)}.
     */
    private static JsonElement playProducts(CliApi c, Req req) {
        String useTime = req.str("useTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : c.products.values()) {
            JsonObject city = c.cities.getOrDefault(Json.str(p, "cityId"), new JsonObject());
            if (!req.str("cityName").isEmpty() && !req.str("cityName").equals(Json.str(city, "name"))) {
                continue;
            }
            if (!req.str("secondType").isEmpty() && !"0".equals(req.str("secondType")) && !req.str("secondType").equals(Json.str(p, "productType"))) {
                continue;
            }
            double price = CliApi.lowestPrice(p);
            if (price < Json.dbl(req.params, "minPrice", 0) || price > Json.dbl(req.params, "maxPrice", Double.MAX_VALUE)) {
                continue;
            }
            boolean open = useTime.isEmpty();
            for (JsonElement e : Json.asArray(p.get("spus"))) {
                java.util.Calendar first = java.util.Calendar.getInstance();
                first.add(java.util.Calendar.DAY_OF_MONTH, Json.integer(Json.asObject(Json.asObject(e.getAsJsonObject().get("limit")).get("advance")), "day", 0));
                open |= useTime.compareTo(Util.format(first.getTime(), "yyyy-MM-dd")) >= 0;
            }
            if (!open) {
                continue;
            }
            out.add(Json.obj("productId", Integer.parseInt(Json.str(p, "id").replaceAll("[^0-9]", "")), "secondType", Json.integer(p, "productType", 0),
                    "name", Json.str(p, "fatherTitle"), "commentStar", Json.str(p, "score"), "minPrice", (int) CliApi.lowestPrice(p),
                    "salesAll", Json.integer(p, "sales", 0), "imageUrl", c.img("/img/prod-" + Json.str(p, "id") + "-1.png")));
        }
        String column = req.str("orderColumn_0");
        if (!column.isEmpty()) {
            Comparator<JsonObject> cmp = Comparator.comparingDouble(o -> Json.dbl(o, column, 0));
            out.sort("1".equals(req.str("orderDesc_0")) ? cmp.reversed() : cmp);
        }
        return Json.obj("localPlayList", Json.arr(out));
    }
}
