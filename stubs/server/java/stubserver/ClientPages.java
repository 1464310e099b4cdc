package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * The client's web pages: GET /index/common/&lt;page&gt;?... (MyConfig.getWebURL()) and the /h5/...
 * pages of promotions and messages, HTML for the in-app WebViews (see ClientApi).
 */
final class ClientPages {
    private ClientPages() {
    }

    static StubServer.Answer serve(ClientApi api, Req req) {
        String page = req.path.substring("/index/common/".length());
        if ("orderdetail".equals(page)) {
            return html(orderDetail(api, req));
        }
        String instruction = "instruction".equals(page) ? entry(api, "instructions", "type", req.query.getOrDefault("type", "")) : null;
        return instruction == null ? notFound() : html(instruction);
    }

    /** GET /h5/...: the promotion or the interactive message that links there. */
    static StubServer.Answer h5(ClientApi api, Req req) {
        String page = entry(api, "promotions", "detailUrl", req.path);
        if (page == null) {
            page = entry(api, "interactive", "h5Url", req.path);
        }
        return page == null ? notFound() : html(page);
    }

    /** The title and text of the entry of a client_messages list whose field reads value, or null. */
    private static String entry(ClientApi api, String list, String field, String value) {
        for (JsonElement e : Json.asArray(api.texts().get(list))) {
            JsonObject m = e.getAsJsonObject();
            if (Json.str(m, field).equals(value)) {
                return "<h3>" + Json.str(m, "title") + "</h3><p>" + Json.str(m, "content") + "</p>";
            }
        }
        return null;
    }

    private static StubServer.Answer notFound() {
        return StubServer.Answer.status(404, "text/html;charset=UTF-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8), "404");
    }

    static StubServer.Answer html(String body) {
        String page = "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
        return StubServer.Answer.status(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8), "200");
    }

    /** {useTime, fromCityId}: the service notes of that city and the free-cancel deadline (24 h before use). */
    private static String orderDetail(ClientApi api, Req req) {
        String useTime = req.query.getOrDefault("useTime", "");
        JsonObject city = api.catalog().cities.getOrDefault(req.query.getOrDefault("fromCityId", ""), new JsonObject());
        Date use = Util.parse(useTime, useTime.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm");
        String deadline = use == null ? "用车前24小时"
                : Util.format(new Date(use.getTime() - 24 * 3600 * 1000L), "yyyy-MM-dd HH:mm");
        return "<h3>" + (city.has("name") ? Json.str(city, "name") + "用车服务说明" : "用车服务说明") + "</h3>"
                + "<p>用车时间：" + useTime + "</p>"
                + "<p>" + deadline + "前取消订单免收取消费，之后取消收取订单金额20%。</p>";
    }
}
