/*
 * Stand-in for the company backend: the partner services whose answers the app reads (WeChat
 * token and ticket, AMap reverse geocoding, the data centre's version).
 */
package portal;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import static portal.WzApi.one;

final class PartnerApi {
    private PartnerApi() {
    }

    static void register(Map<String, PortalServer.Route> paths, Store s) {
        // WeChat access token and JS-API ticket.
        paths.put("/cgi-bin/token", r -> {
            JSONObject o = one("access_token", "wx-access-token");
            o.put("expires_in", 7200);
            return o;
        });
        paths.put("/cgi-bin/ticket/getticket", r -> {
            JSONObject o = one("errcode", 0);
            o.put("errmsg", "ok");
            o.put("ticket", "wx-jsapi-ticket");
            o.put("expires_in", 7200);
            return o;
        });
        // A file of the HR system that needs the page's cookie (the app's cookie downloads).
        paths.put("/dhr/payslip", r -> "payslip for " + r.ex.getRequestHeaders().getFirst("Cookie"));
        // The caller cuts the text between `citycode":"` and `","district`, so the order counts.
        paths.put("/v3/geocode/regeo", r -> "{\"status\":\"1\",\"info\":\"OK\",\"regeocode\":{\"formatted_address\":"
                + "\"示例省示例市示例区\",\"addressComponent\":{\"province\":\"示例省\",\"city\":\"示例市\","
                + "\"citycode\":\"0577\",\"district\":\"示例区\",\"adcode\":\"330302\"}}}");
        // The data centre's version.
        paths.put("/he-service/app/version", r -> {
            JSONObject o = one("msg", "success");
            o.put("data", one("version", s.seed.getString("hawkeyeVersion")));
            return o;
        });
    }
}
