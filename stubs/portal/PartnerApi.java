/*
 * Stand-in for the company backend: the hybrid framework's platform gateway (com.wellebex
 * LightRequestHelper) and the partner services whose answers the app reads (WeChat token and
 * ticket, AMap reverse geocoding, the data centre's version).
 */
package portal;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import javax.crypto.Cipher;

import static portal.WzApi.one;

final class PartnerApi {
    private PartnerApi() {
    }

    static void register(Map<String, PortalServer.Route> paths, Store s) {
        JSONObject light = s.seed.getJSONObject("light");
        // L01: the token comes AES-encrypted with the app key of the framework's licence,
        // zero-padded to 16 characters (LightRequestHelper.setTokenConfig).
        paths.put("/v3/api/token", r -> {
            String key = (light.getString("appKey") + "0000000000000000").substring(0, 16);
            JSONObject data = one("token", PortalServer.aes(Cipher.ENCRYPT_MODE, key, "light-" + r.s("udid")));
            data.put("expireIn", 7200);
            return light(data);
        });
        // L02: gateways all point back here; no h5list (every domain allowed), no lconf switch.
        paths.put("/cms/v1/cfc/get_config", r -> {
            JSONObject asgw = new JSONObject(true);
            for (String gw : new String[]{"deploygw", "loggw", "mgw", "flowgw"}) {
                asgw.put(gw, one("server", "https://api.platform.example"));
            }
            asgw.getJSONObject("mgw").put("appsecret", "YOUR_MGW_APP_SECRET");
            asgw.put("mediagw", one("server", "https://fs-api.platform.example"));
            return light(one("asgw", asgw));
        });
        // L03/L04: any other call on the platform gateways (the badge service among them).
        paths.put("platform", r -> light(light.getJSONObject("badge")));

        // X01, X02: WeChat access token and JS-API ticket.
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
        // X04: the caller cuts the text between `citycode":"` and `","district`, so the order counts.
        paths.put("/v3/geocode/regeo", r -> "{\"status\":\"1\",\"info\":\"OK\",\"regeocode\":{\"formatted_address\":"
                + "\"示例省示例市示例区\",\"addressComponent\":{\"province\":\"示例省\",\"city\":\"示例市\","
                + "\"citycode\":\"0577\",\"district\":\"示例区\",\"adcode\":\"330302\"}}}");
        // X05: the data centre's version.
        paths.put("/he-service/app/version", r -> {
            JSONObject o = one("msg", "success");
            o.put("data", one("version", s.seed.getString("hawkeyeVersion")));
            return o;
        });
    }

    private static JSONObject light(JSONObject data) {
        JSONObject o = one("err_no", 0);
        o.put("err_info", "");
        o.put("data", data);
        return o;
    }
}
