package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * The client's web pages: GET /index/common/&lt;page&gt;?... (MyConfig.getWebURL()), HTML for the
 * in-app WebViews (see ClientApi).
 */
final class ClientPages {
    private ClientPages() {
    }

    static StubServer.Answer serve(ClientApi api, Req req) {
        String page = req.path.substring("/index/common/".length());
        if ("orderdetail".equals(page)) {
            return html(orderDetail(api, req));
        }
        return StubServer.Answer.status(404, "text/html;charset=UTF-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8), "404");
    }

    private static StubServer.Answer html(String body) {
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
