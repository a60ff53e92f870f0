/*
 * Stand-in for the company backend: the old screens' servers (com.erp.wczd). POST /app/api with
 * form field content = {"header":{trcode,...},"data":{...}}, answered {"header":{succflag,...},
 * "data":...}; and their other /app, /paila and /xiecheng URLs.
 */
package portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static portal.PortalServer.page;
import static portal.PortalServer.paged;
import static portal.WzApi.one;

final class ErpApi {
    private ErpApi() {
    }

    static void register(Map<String, PortalServer.Route> trcodes, Map<String, PortalServer.Route> paths, Store s) {
        trcodes.put("SUNON00011", r -> {
            JSONObject u = s.user(r.s("gh"));
            if (u == null) {
                return fail(r, "E0003", "用户名或密码错误");
            }
            if (!u.getString("password").equals(r.s("mm"))) {
                return fail(r, "E0003", "用户名或密码错误");
            }
            return ok(r, userInfoModel(s, u));
        });
        trcodes.put("SUNON00010", r -> {
            JSONObject u = s.user(r.s("gh"));
            if (u == null) {
                return fail(r, "E2000203", "用户不存在");
            }
            List<String> devices = s.attendDevices.get(u.getString("loginid"));
            devices.remove(r.s("olddid"));
            if (!devices.contains(r.s("newdid"))) {
                devices.add(r.s("newdid"));
            }
            return ok(r, new JSONObject());
        });
        trcodes.put("SUNON00006", r -> {
            JSONObject u = s.user(r.s("gh"));
            return u == null ? fail(r, "E2000203", "用户不存在") : ok(r, signResponse(s, u, r.s("kqcompanyname")));
        });
        trcodes.put("SUNON00007", r -> {
            JSONObject u = s.user(r.s("gh"));
            if (u == null) {
                return fail(r, "E2000203", "用户不存在");
            }
            List<String> devices = s.attendDevices.get(u.getString("loginid"));
            if ("true".equals(r.s("sign")) && !r.s("did").isEmpty() && !devices.contains(r.s("did"))) {
                devices.add(r.s("did"));
            }
            s.signIn(u.getString("loginid"), r.s("kqlx"), r.s("dz"));
            JSONObject answer = signResponse(s, u, r.s("kqcompanyname"));
            answer.getJSONObject("checkInLog").put("attendType", "1".equals(r.s("kqlx")) ? "2" : "1");
            answer.getJSONObject("checkInLog").put("attendMsg", "1".equals(r.s("kqlx")) ? "辛苦了，下班路上注意安全！" : "打卡成功，今天也要加油哦！");
            return ok(r, answer);
        });
        trcodes.put("HYXK00003", r -> {
            boolean known = false;
            for (JSONObject c : Store.list(s.seed, "newsColumns")) {
                known |= c.getString("id").equals(r.s("columnId"));
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject n : Store.list(s.seed, "news")) {
                if (!known || n.getString("columnId").equals(r.s("columnId"))) {
                    list.add(newModel(n));
                }
            }
            int page = Math.max(r.i("page", 1), 1);
            JSONObject data = one("ColumnId", r.i("columnId", 0));
            data.put("ColumnName", columnName(s, r.s("columnId")));
            data.put("CurrentPage", page);
            data.put("PageSize", 10);
            data.put("RCount", list.size());
            data.put("NewsList", paged(list, page - 1, 10, "list").get("list"));
            return ok(r, rrrr(data));
        });
        trcodes.put("HYXK00004", r -> ok(r, paged(Store.list(s.seed, "honors"), r.i("page_number", 1) - 1, r.i("page_size", 10), "list")));
        trcodes.put("HYXK00006", r -> ok(r, s.seed.getJSONArray("faq")));
        trcodes.put("HYXK00019", r -> ok(r, one("list", s.seed.getJSONArray("posters"))));
        trcodes.put("HYXK00029", r -> {
            for (JSONObject code : Store.list(s.seed, "fakeCodes")) {
                if (code.getString("fwtm").equals(r.s("fwtm").trim())) {
                    return ok(r, code);
                }
            }
            JSONObject unknown = one("queryResult", s.seed.getString("fakeUnknown"));
            unknown.put("queryCount", "0");
            return ok(r, unknown);
        });
        trcodes.put("HYXK00068", r -> {
            JSONObject v = s.seed.getJSONObject("version");
            JSONObject o = one("appversion", v.getString("appversion"));
            o.put("path", v.getString("path"));
            o.put("needUpdate", WzApi.compareVersions(r.s("version"), v.getString("appversion")) < 0);
            o.put("is_significant", WzApi.compareVersions(r.s("version"), v.getString("minVersion")) < 0);
            return ok(r, o);
        });
        trcodes.put("ZJMI00001", r -> {
            for (JSONObject n : Store.list(s.seed, "news")) {
                if (n.getString("contentId").equals(r.s("contentId"))) {
                    JSONObject data = newModel(n);
                    data.put("ColumnId", n.getString("columnId"));
                    data.put("Message", n.getString("message"));
                    return ok(r, rrrr(data));
                }
            }
            return fail(r, "E2000404", "新闻不存在");
        });
        trcodes.put("ZJMI00002", r -> {
            JSONArray columns = new JSONArray();
            for (JSONObject c : Store.list(s.seed, "newsColumns")) {
                JSONObject o = one("ColumnId", c.getIntValue("id"));
                o.put("ColumnName", c.getString("columnName"));
                o.put("CountNum", count(s, c.getString("id")));
                o.put("PageSize", 10);
                columns.add(o);
            }
            return ok(r, rrrr(one("NewsColumn", columns)));
        });
        trcodes.put("ZJMI00003", r -> ok(r, rrrr(one("ImgList", s.seed.getJSONArray("midBanners")))));
        trcodes.put("ZJMI00007", r -> ok(r, one("count", unread(s, r.s("oaid")).size())));
        trcodes.put("ZJMI00008", r -> {
            JSONObject data = paged(Store.list(s.seed, "jobs"), r.i("Page", 1) - 1, 10, "JobList");
            JSONObject o = one("RRRR_Data", data);
            o.put("RRRR_STATUS", "1");
            return ok(r, o);
        });

        paths.put("/app/GetAttendData", r -> {
            JSONObject u = s.user(r.s("UserName"));
            return one("attendanceList", u == null ? new ArrayList<>() : s.records(u.getString("loginid"), WzApi.month(r.s("ReportDate"))));
        });
        paths.put("/app/changeAllStu", r -> {
            for (JSONObject n : unread(s, r.s("userid"))) {
                s.readNotifications.add(n.getString("id"));
            }
            return one("result", "success");
        });
        paths.put("/app/changeStu", r -> {
            s.readNotifications.add(r.s("id"));
            return one("result", "success");
        });
        paths.put("/app/getDcUrl", r -> s.seed.getJSONObject("dcUrl"));
        paths.put("/app/dcPermission", r -> s.seed.getJSONObject("caocao"));
        paths.put("/app/getDeploy", r -> s.seed.getJSONObject("deploy").get(r.s("type")));
        paths.put("/paila/qrcodeAuth", r -> {
            JSONObject u = s.user(r.s("uid"));
            if (u == null || r.s("qrcode_id").isEmpty()) {
                JSONObject o = one("code", "E2000500");
                o.put("msg", "二维码已失效");
                return o;
            }
            s.qrLogins.put(r.s("qrcode_id"), u.getString("loginid"));
            JSONObject o = one("code", "E2000100");
            o.put("msg", "授权成功");
            return o;
        });
        paths.put("/xiecheng/getFillOrQueryUrl", r -> page("事件" + ("fill".equals(r.s("type")) ? "填报" : "查询")));
        // Helpers missing from the sources (utils.FuncListUtils, MsgNumberUtil, FragmentNotification,
        // FragmentContacts) send ZJMI00005, ZJMI00006, ZJMI00004 and ZJMI00009;
        // each module's unread count is keyed by message type, which is the function id (1 OA, ...).
        trcodes.put("ZJMI00005", r -> {
            // the functions of the user's company; not logged in, the first company's (as getIndex does)
            JSONObject u = s.user(r.s("userid"));
            String company = u == null ? s.companies.get(0).getString("id") : s.firstPost(u).getString("company");
            return ok(r, s.seed.getJSONObject("functions").getJSONObject(company));
        });
        trcodes.put("ZJMI00006", r -> {
            Map<String, Integer> counts = new java.util.TreeMap<>();
            for (JSONObject n : unread(s, r.s("userid"))) {
                counts.merge(n.getString("msgtype"), 1, Integer::sum);
            }
            JSONArray list = new JSONArray();
            counts.forEach((type, n) -> {
                JSONObject o = one("modelid", type);
                o.put("msgcount", n);
                list.add(o);
            });
            return ok(r, list);
        });
        trcodes.put("ZJMI00004", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject n : unread(s, r.s("userid"))) {
                JSONObject o = one("id", n.getString("id"));
                o.put("msgtype", n.getString("msgtype"));
                o.put("title", n.getString("title"));
                o.put("url", n.getString("url"));
                o.put("time", n.getString("date") + " " + n.getString("clock"));
                list.add(o);
            }
            return ok(r, list);
        });
        trcodes.put("ZJMI00009", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject u : Store.list(s.seed, "users")) {
                JSONObject o = one("pinyinlastname", u.getString("loginid"));
                o.put("trueName", u.getString("name"));
                o.put("mobile", u.getString("mobile"));
                list.add(o);
            }
            list.sort((a, b) -> ((JSONObject) a).getString("pinyinlastname").compareTo(((JSONObject) b).getString("pinyinlastname")));
            return ok(r, one("list", list));
        });
    }

    static JSONObject ok(PortalServer.Req r, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("header", header(r, 1, "", ""));
        o.put("data", data);
        return o;
    }

    static JSONObject fail(PortalServer.Req r, String code, String msg) {
        JSONObject o = ok(r, new JSONObject());
        o.put("header", header(r, 0, code, msg));
        return o;
    }

    private static JSONObject header(PortalServer.Req r, int succflag, String code, String msg) {
        JSONObject h = one("succflag", succflag);
        h.put("errorcode", code);
        h.put("errormsg", msg);
        h.put("appseq", r.head.getString("appseq"));
        h.put("trcode", r.head.getString("trcode"));
        h.put("trdate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-ddHH:mm:ss")));
        h.put("hasFile", false);
        h.put("fileNum", 0);
        return h;
    }

    private static JSONObject rrrr(JSONObject data) {
        JSONObject o = one("RRRR_DATA", data);
        o.put("RRRR_STATUS", "1");
        return o;
    }

    /** The login answer of the old screens (model UserInfoModel). */
    private static JSONObject userInfoModel(Store s, JSONObject u) {
        JSONObject p = s.firstPost(u);
        JSONObject c = s.company(p.getString("company"));
        String id = u.getString("loginid");
        JSONObject o = one("userid", id);
        o.put("name", u.getString("name"));
        o.put("mobile", u.getString("mobile"));
        o.put("email", u.getString("email"));
        o.put("textfield5", u.getString("textfield5"));
        o.put("subcompanyid", c.getString("id"));
        o.put("companyname", c.getString("name"));
        o.put("subcompanyname", c.getString("name"));
        o.put("kqcompanyname", c.getString("kqname"));
        o.put("departmentname", s.department(p.getString("department")).getString("name"));
        o.put("jobname", p.getString("jobname"));
        o.put("time", Store.now());
        o.put("token", "tk-" + id + "-" + c.getString("id"));
        o.put("accessToken", "at-" + id);
        o.put("refreshToken", "rt-" + id);
        JSONArray info = new JSONArray();
        JSONArray workcode = new JSONArray();
        for (JSONObject post : Store.list(u, "posts")) {
            JSONObject entry = one("newworkcode", post.getString("newworkcode"));
            entry.put("companyname", s.company(post.getString("company")).getString("name"));
            info.add(entry.toJSONString());
            workcode.add(post.getString("newworkcode"));
        }
        o.put("info", info);
        o.put("workcode", workcode);
        return o;
    }

    /** The model SignResponse: fences, devices and today's check-in log, numbers as strings. */
    private static JSONObject signResponse(Store s, JSONObject u, String kqcompanyname) {
        JSONObject c = s.company(kqcompanyname);
        if (c == null) {
            c = s.company(s.firstPost(u).getString("company"));
        }
        JSONArray fences = new JSONArray();
        for (JSONObject f : Store.list(c, "fences")) {
            JSONObject o = one("lbs_name", f.getString("lbsName"));
            o.put("lbs_latitude", f.getString("lbsLatitude"));
            o.put("lsb_longitude", f.getString("lsbLongitude"));
            o.put("lbs_radius", f.getString("lbsRadius"));
            fences.add(o);
        }
        JSONArray devices = new JSONArray();
        for (String d : s.attendDevices.get(u.getString("loginid"))) {
            devices.add(one("device", d));
        }
        JSONObject log = one("checkin", false);
        log.put("checkout", false);
        log.put("checkinTime", "");
        log.put("checkoutTime", "");
        log.put("attendType", "");
        log.put("attendMsg", "");
        int times = 0;
        for (JSONObject rec : s.records(u.getString("loginid"), java.time.LocalDate.now().format(Store.DAY))) {
            String time = rec.getString("AttendDatetime").substring(11, 16);
            if ("0".equals(rec.getString("AttendType")) && !log.getBooleanValue("checkin")) {
                log.put("checkin", true);
                log.put("checkinTime", time);
            } else if ("1".equals(rec.getString("AttendType"))) {
                log.put("checkout", true);
                log.put("checkoutTime", time);
            }
            times++;
        }
        JSONObject o = one("hasFence", !fences.isEmpty());
        o.put("hasDevice", !devices.isEmpty());
        o.put("fence", fences);
        o.put("devices", devices);
        o.put("checkInTimes", String.valueOf(times));
        o.put("checkInLog", log);
        return o;
    }

    private static JSONObject newModel(JSONObject n) {
        JSONObject o = one("ContentId", n.getString("contentId"));
        o.put("Title", n.getString("title"));
        o.put("Summary", n.getString("summary"));
        o.put("AddDate", n.getString("addDate"));
        o.put("Img", n.getString("img"));
        o.put("IsImg", !n.getString("img").isEmpty());
        o.put("PageUrl", n.getString("pageUrl"));
        return o;
    }

    private static String columnName(Store s, String id) {
        for (JSONObject c : Store.list(s.seed, "newsColumns")) {
            if (c.getString("id").equals(id)) {
                return c.getString("columnName");
            }
        }
        return "新闻";
    }

    private static int count(Store s, String columnId) {
        int n = 0;
        for (JSONObject news : Store.list(s.seed, "news")) {
            n += news.getString("columnId").equals(columnId) ? 1 : 0;
        }
        return n;
    }

    /** Unread notifications of a user (by any of its keys). */
    private static List<JSONObject> unread(Store s, String userKey) {
        JSONObject u = s.user(userKey);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : Store.list(s.seed, "notifications")) {
            if (u != null && n.getString("userid").equals(u.getString("loginid")) && !s.readNotifications.contains(n.getString("id"))) {
                out.add(n);
            }
        }
        return out;
    }
}
