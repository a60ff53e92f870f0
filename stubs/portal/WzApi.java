/*
 * Stand-in for the company backend: the gateway routes of the current version
 * (com.wz.digital.wczd, /env-101/por-2/...), answered in its {code, msg, data} envelope.
 */
package portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import static portal.PortalServer.fail;
import static portal.PortalServer.matches;
import static portal.PortalServer.ok;
import static portal.PortalServer.page;
import static portal.PortalServer.paged;

final class WzApi {
    private WzApi() {
    }

    static void register(Map<String, PortalServer.Route> m, Store s) {
        // login
        m.put("login_route/login/loginCheck", r -> r.s("mobileCode").isEmpty() ? passwordLogin(s, r, true) : smsLogin(s, r));
        m.put("login_route/login/getMobileCode", r -> s.user(r.s("mobile")) == null
                ? fail("E2000203", "该手机号未注册") : ok(""));
        m.put("login_route/login/login", r -> {
            if (!r.s("loginid").isEmpty()) {
                return passwordLogin(s, r, false);
            }
            String token = r.s("refreshToken");
            JSONObject u = token.startsWith("rt-") ? s.user(token.substring(3)) : null;
            return u == null ? fail("E2000301", "登录已过期，请重新登录") : ok(s.userInfo(u));
        });

        // home
        m.put("index_route/Index/getIndex", r -> {
            JSONObject c = s.company(r.s("companyCode"));
            return ok((c == null ? s.companies.get(0) : c).getJSONObject("index"));
        });
        m.put("RMenuNew_route/rMenuNew/getIndexRMenu", r -> ok(one("common", chosenMenus(s, r.s("newworkcode")))));
        m.put("new_route/news/getnewscolumn", r -> {
            // the company's columns; with no company (not logged in) the group's, as the old screens show them
            JSONObject c = s.company(r.s("subcompanyid"));
            List<JSONObject> columns = new ArrayList<>();
            for (JSONObject column : Store.list(s.seed, "newsColumns")) {
                if (c == null || c.getJSONArray("newsColumns").contains(column.getIntValue("id"))) {
                    columns.add(column);
                }
            }
            return ok(columns);
        });
        m.put("new_route/news/getnewscontent", r -> {
            List<JSONObject> news = new ArrayList<>();
            for (JSONObject n : Store.list(s.seed, "news")) {
                if (n.getIntValue("columnId") == r.i("column_id", -1) && matches(n, r.s("keys"), "title", "summary")) {
                    JSONObject item = news(s, n);
                    item.remove("message");
                    news.add(item);
                }
            }
            return ok(paged(news, r.i("page", 0), r.i("size", 7), "news"));
        });
        m.put("new_route/news/getnewsdetail", r -> {
            for (JSONObject n : Store.list(s.seed, "news")) {
                if (n.getIntValue("contentId") == r.i("content_id", -1)) {
                    return ok(news(s, n));
                }
            }
            return fail("E2000404", "新闻不存在");
        });
        m.put("oanotice_route/oanotice/getOANoticeList", r -> ok(paged(notices(s, r.s("oaId"), r.s("keys")),
                r.i("pageIndex", 0), r.i("pageSize", 10), "data")));
        m.put("data_route/portalLaunchCompany", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : s.companies) {
                if (!c.getBooleanValue("versionSwitch")) {
                    continue;
                }
                JSONObject o = new JSONObject(true);
                o.put("id", c.getIntValue("id"));
                o.put("subcompanycode", c.getString("code"));
                o.put("subcompanyname", c.getString("name"));
                list.add(o);
            }
            return ok(list);
        });

        // work bench, agenda, search
        m.put("worktable_route/oamsg/toDoWorkCount", r -> ok(one("toDoWorkCount", pending(s, r.s("oaId"), 0, "").size())));
        m.put("worktable_route/oamsg/OAMsgListNew", r -> ok(paged(pending(s, r.s("oaId"), r.i("listType", 0), r.s("keys")),
                r.i("pageIndex", 1) - 1, r.i("pageSize", 7), "data")));
        m.put("worktable_route/oaworkplan/getOAWorkPlanList", r -> {
            // every day from startDate to endDate, with an empty workPlanInfo on a day without plans
            List<JSONObject> plans = agenda(s, r.s("oaId"), "");
            JSONArray out = new JSONArray();
            for (LocalDate d = LocalDate.parse(r.s("startDate")); !d.isAfter(LocalDate.parse(r.s("endDate"))); d = d.plusDays(1)) {
                String day = d.format(Store.DAY);
                JSONArray dayPlans = new JSONArray();
                for (JSONObject a : plans) {
                    if (a.getString("beginDtae").equals(day)) {
                        dayPlans.add(a);
                    }
                }
                JSONObject o = one("currentDate", day);
                o.put("workPlanInfo", dayPlans);
                out.add(o);
            }
            return ok(out);
        });
        m.put("worktable_route/oaworkplan/selectOAWorkPlanList", r -> ok(paged(agenda(s, r.s("oaId"), r.s("keys")),
                r.i("pageIndex", 1) - 1, r.i("pageSize", 15), "data")));
        m.put("index_route/Index/fullQuery", r -> {
            String keys = r.s("keys");
            JSONObject o = one("addressBook", contacts(s, keys));
            o.put("oaWorkPlanList", agenda(s, r.s("oaId"), keys));
            o.put("toDoList", pending(s, r.s("oaId"), 0, keys));
            o.put("doneList", pending(s, r.s("oaId"), 1, keys));
            o.put("toReadList", pending(s, r.s("oaId"), 2, keys));
            o.put("oaNoticeList", notices(s, r.s("oaId"), keys));
            return ok(o);
        });

        // menus
        m.put("RMenuNew_route/rMenuNew/getRMenuNew", r -> {
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            for (JSONObject menu : Store.list(s.seed, "menus")) {
                groups.computeIfAbsent(menu.getString("typename"), k -> new JSONArray()).add(menu);
            }
            JSONArray content = new JSONArray();
            groups.forEach((type, menus) -> {
                JSONObject g = one("typeName", type);
                g.put("detailList", menus);
                content.add(g);
            });
            JSONObject o = one("inCommonUse", chosenMenus(s, r.s("newworkcode")));
            o.put("content", content);
            return ok(o);
        });
        m.put("RMenuNew_route/rMenuNew/addMenuForUser", r -> {
            s.menuChoices.put(r.s("newworkcode"), r.s("menuId"));
            return ok("保存成功");
        });

        // attendance
        m.put("kaoqin_route/kaoqin/attendInit", r -> ok(signInfo(s, r.s("loginid"), r.s("companyName"), null)));
        m.put("kaoqin_route/kaoqin/attend", r -> {
            JSONObject u = s.user(r.s("loginid"));
            if (u == null) {
                return fail("E2000203", "用户不存在");
            }
            List<String> devices = s.attendDevices.get(u.getString("loginid"));
            String device = r.s("deviceId");
            if ("true".equals(r.s("sign")) && !device.isEmpty() && !devices.contains(device)) {
                devices.add(device);
            }
            JSONObject record = s.signIn(u.getString("loginid"), r.s("kqlx"), r.s("dz"));
            return ok(signInfo(s, u.getString("loginid"), r.s("companyName"), record));
        });
        m.put("kaoqin_route/kaoqin/getAttendData", r -> {
            JSONObject u = s.user(r.s("loginid"));
            String month = month(r.s("ReportDate"));
            return ok(one("AttendanceList", u == null ? new ArrayList<>() : s.records(u.getString("loginid"), month)));
        });
        m.put("kaoqin_route/kaoqin/GmkqPersonDataNew", r -> {
            JSONObject u = s.user(r.s("loginid"));
            JSONObject statistics = u == null ? null : u.getJSONObject("statistics");
            return statistics == null ? fail("E2000404", "暂无考勤统计") : ok(statistics);
        });

        // contacts (raw answers: the fields are read at top level)
        m.put("orgTree_route/orgTree/getSubcompany", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : s.companies) {
                list.add(organization(c.getString("code"), c.getString("name"), count(s, c.getString("id"), null)));
            }
            return raw(one("subcompany", list));
        });
        m.put("orgTree_route/orgTree/getDepartmentAndUser", r -> {
            String code = r.s("orgcode");
            JSONObject company = s.company(code);
            JSONArray departments = new JSONArray();
            for (JSONObject d : s.departments) {
                boolean child = company != null ? d.getString("company").equals(company.getString("id")) && d.getString("parent") == null
                        : code.equals(d.getString("parent"));
                if (child) {
                    departments.add(organization(d.getString("code"), d.getString("name"), count(s, null, d.getString("code"))));
                }
            }
            JSONArray users = new JSONArray();
            for (JSONObject p : s.posts) {
                if (p.getString("department").equals(code)) {
                    users.add(s.orgUser(p));
                }
            }
            JSONObject o = one("departments", departments);
            o.put("users", users);
            return raw(o);
        });
        m.put("orgTree_route/orgTree/findUser", r -> raw(paged(contacts(s, r.s("condition")), r.i("page", 0), r.i("size", 20), "users")));
        m.put("orgTree_route/orgTree/getUserInfo", r -> {
            JSONObject p = s.post(r.s("newworkcode"));
            return p == null ? fail("E2000203", "用户不存在") : raw(one("userInfo", s.orgUser(p)));
        });

        // versions
        m.put("apkversion_route/apk/updateAPKVersion", r -> {
            JSONObject v = (JSONObject) s.seed.getJSONObject("version").clone();
            v.put("needUpdate", compareVersions(r.s("version"), v.getString("appversion")) < 0);
            v.put("isSignificant", compareVersions(r.s("version"), (String) v.remove("minVersion")) < 0);
            return ok(v);
        });
        m.put("apkversion_route/apk/redirectNewAPKUrl", r -> page("下载最新版本"));
        m.put("updateVersion_route/sv/list", r -> {
            List<JSONObject> logs = new ArrayList<>();
            for (JSONObject v : Store.list(s.seed, "versionLogs")) {
                JSONObject item = (JSONObject) v.clone();
                item.remove("note");
                logs.add(item);
            }
            return ok(paged(logs, r.i("page", 0), r.i("size", 10), "data"));
        });
        m.put("updateVersion_route/sv/click", r -> ok(""));
        m.put("updateVersion_route/sv/getInfo", r -> {
            for (JSONObject v : Store.list(s.seed, "versionLogs")) {
                if (v.getIntValue("id") == r.i("id", -1)) {
                    return ok(v);
                }
            }
            return fail("E2000404", "版本不存在");
        });

        // usage records, QR login, misc.
        m.put("appmd_route/records/addRecords", r -> {
            if (!r.s("recordId").isEmpty()) {
                for (JSONObject rec : s.usage) {
                    if (rec.getString("recordId").equals(r.s("recordId"))) {
                        rec.put("outtime", Store.now());
                    }
                }
                return ok(one("recordId", r.s("recordId")));
            }
            JSONObject rec = (JSONObject) r.p.clone();
            rec.put("recordId", "rec-" + s.nextId++);
            s.usage.add(rec);
            return ok(one("recordId", rec.getString("recordId")));
        });
        m.put("stand-in/usage", r -> ok(s.usage)); // read back by the tests (not an app route)
        m.put("paila_route/paila/qrcodeAuth", r -> {
            if (r.s("qrcode_id").isEmpty() || s.user(r.s("loginid")) == null) {
                return fail("E2000500", "二维码已失效，请刷新后重试");
            }
            s.qrLogins.put(r.s("qrcode_id"), s.user(r.s("loginid")).getString("loginid"));
            return ok("扫码成功");
        });
        m.put("business_route/business/dcPermission", r -> {
            JSONObject c = s.company(r.s("subcompanyid"));
            return c == null ? fail("E2000404", "公司不存在") : ok(c.getJSONObject("cc"));
        });
        m.put("mh_route/siblingstenantList", r -> {
            String session = r.s("ETEAMSID");
            JSONObject u = session.startsWith("es-") ? s.user(session.substring(3)) : null;
            if (u == null) {
                return raw(new JSONObject());
            }
            JSONArray identities = new JSONArray();
            for (JSONObject p : Store.list(u, "posts")) {
                JSONObject c = s.company(p.getString("company"));
                JSONObject id = one("id", p.getString("oaid"));
                id.put("jobNum", p.getString("newworkcode"));
                id.put("orgFullName", "集团/" + c.getString("name") + "/" + s.department(p.getString("department")).getString("name"));
                id.put("current", identities.isEmpty());
                identities.add(id);
            }
            JSONObject e = one("cid", "tenant-1");
            e.put("employeeId", u.getString("loginid"));
            e.put("identityEmployee", identities);
            e.put("tenantKey", "tenant-1");
            e.put("tenantName", "集团");
            e.put("uuid", "uuid-" + u.getString("loginid"));
            return ok(new JSONArray(Arrays.<Object>asList(e)));
        });
        m.put("oa/oa_prd_route/api/zjmi/partymembers/checkday", r -> {
            JSONObject u = s.user(r.s("textfield5"));
            boolean remind = u != null && u.getBooleanValue("partyRemind");
            JSONObject o = ok("");
            o.put("needRemind", remind);
            o.put("currentDate", LocalDate.now().format(Store.DAY));
            o.put("username", u == null ? "" : u.getString("name"));
            o.put("greetingTxt", remind ? "政治生日快乐！" : "");
            o.put("partyText", remind ? "今天是您的政治生日，不忘初心，牢记使命。" : "");
            o.put("partyTextShort", remind ? "政治生日快乐" : "");
            return o;
        });
        m.put("oa/oa_prd_route/api/zjmi/partymembers/record", r -> ok(""));
        m.put("oa/OAdj_route/uploadFile", r -> {
            JSONObject o = one("api_status", true);
            o.put("requestId", r.s("requestId"));
            o.put("msg", (r.s("sfzf").isEmpty() ? "" : "反面") + (r.s("sfzz").isEmpty() ? "" : "正面") + "上传成功");
            return o;
        });

        // web pages on the gateway
        m.put("mh_route/guidance", r -> {
            r.ex.getResponseHeaders().add("Set-Cookie", "ETEAMSID=es-" + r.s("account") + "; Path=/");
            return page("门户首页");
        });
        m.put("paila_route/paila/loginOther", r -> page("单点登录 " + r.s("type")));
        m.put("redirecturl_route/oamsg/oauthOA", r -> page("OA " + r.s("loginid")));
        m.put("business_route/business/getFillOrQueryUrl", r -> page("事件" + ("fill".equals(r.s("type")) ? "填报" : "查询")));
        m.put("image_route/images/js/xclogin_1.html", r -> page("携程商旅"));
    }

    private static Object passwordLogin(Store s, PortalServer.Req r, boolean checkDevice) {
        JSONObject u = s.user(r.s("loginid"));
        if (u == null) {
            return fail("E2000203", "用户不存在");
        }
        if (!u.getString("password").equals(PortalServer.aes(Cipher.DECRYPT_MODE, PortalServer.AES_KEY, r.s("pwd")))) {
            return fail("E2000209", "用户名或密码错误");
        }
        if (checkDevice && !s.deviceTrusted(u, r.s("deviceid"))) {
            JSONObject who = one("loginId", u.getString("loginid"));
            who.put("username", u.getString("name"));
            who.put("mobile", u.getString("mobile"));
            return fail("E2000210", "您正在使用新设备登录，请进行短信验证", who);
        }
        return ok(s.userInfo(u));
    }

    private static Object smsLogin(Store s, PortalServer.Req r) {
        JSONObject u = s.user(r.s("mobile"));
        if (u == null || !u.getString("mobile").equals(r.s("mobile"))) {
            return fail("E2000203", "该手机号未注册");
        }
        if (!r.s("mobileCode").equals(s.seed.getString("smsCode"))) {
            return fail("E2000211", "验证码错误");
        }
        s.trustedDevices.add(u.getString("loginid") + "/" + r.s("deviceid"));
        return ok(s.userInfo(u));
    }

    static JSONObject one(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }

    /** A raw answer: callers read its fields at top level; code and msg are added all the same. */
    private static JSONObject raw(JSONObject o) {
        JSONObject out = ok(null);
        out.remove("data");
        out.putAll(o);
        return out;
    }

    private static List<JSONObject> chosenMenus(Store s, String newworkcode) {
        String chosen = s.menuChoices.getOrDefault(newworkcode, s.seed.getString("defaultMenus"));
        List<JSONObject> out = new ArrayList<>();
        for (String id : chosen.split(",")) {
            for (JSONObject menu : Store.list(s.seed, "menus")) {
                if (menu.getString("menuId").equals(id.trim())) {
                    out.add(menu);
                }
            }
        }
        return out;
    }

    private static JSONObject news(Store s, JSONObject n) {
        JSONObject item = (JSONObject) n.clone();
        for (JSONObject c : Store.list(s.seed, "newsColumns")) {
            if (c.getIntValue("id") == n.getIntValue("columnId")) {
                item.put("columnName", c.getString("columnName"));
            }
        }
        return item;
    }

    /** The notices of the company where oaId works. */
    private static List<JSONObject> notices(Store s, String oaId, String keys) {
        JSONObject p = s.post(oaId);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : Store.list(s.seed, "notices")) {
            if (p != null && n.getString("company").equals(p.getString("company")) && matches(n, keys, "noticeTitle", "doccreatername")) {
                JSONObject item = (JSONObject) n.clone();
                item.remove("day");
                item.put("receiveDate", item.remove("date"));
                out.add(item);
            }
        }
        return out;
    }

    private static List<JSONObject> pending(Store s, String oaId, int listType, String keys) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : Store.list(s.seed, "pending")) {
            if (p.getString("oaId").equals(oaId) && p.getIntValue("listType") == listType
                    && matches(p, keys, "requestName", "workflowName")) {
                out.add(p);
            }
        }
        return out;
    }

    private static List<JSONObject> agenda(Store s, String oaId, String keys) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : Store.list(s.seed, "agenda")) {
            if (a.getString("oaId").equals(oaId) && matches(a, keys, "title")) {
                JSONObject o = one("workPlanTitle", a.getString("title"));
                o.put("beginDtae", a.getString("date"));
                o.put("beginTime", a.getString("time"));
                o.put("beginDateTime", a.getString("date") + " " + a.getString("time") + ":00");
                o.put("targetUrl", a.getString("targetUrl"));
                out.add(o);
            }
        }
        return out;
    }

    private static List<JSONObject> contacts(Store s, String keys) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : s.posts) {
            JSONObject o = s.orgUser(p);
            if (matches(o, keys, "userName", "mobile", "allotNum", "orgName", "jobName")) {
                out.add(o);
            }
        }
        return out;
    }

    private static JSONObject organization(String code, String name, int count) {
        JSONObject o = Store.org(code, name);
        o.put("count", String.valueOf(count));
        o.put("type", 1);
        return o;
    }

    /** Staff of a company, or of a department and its sub-departments. */
    private static int count(Store s, String companyId, String department) {
        int n = 0;
        for (JSONObject p : s.posts) {
            for (JSONObject d = s.department(p.getString("department")); d != null; d = s.department(d.getString("parent"))) {
                if (d.getString("code").equals(department) || (department == null && d.getString("company").equals(companyId))) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    /** The model SignInfo: bound devices, fences of the company, today's check-in log. */
    private static JSONObject signInfo(Store s, String loginid, String companyName, JSONObject justSigned) {
        JSONObject u = s.user(loginid);
        JSONObject c = s.company(companyName);
        if (c == null && u != null) {
            c = s.company(s.firstPost(u).getString("company"));
        }
        JSONArray devices = new JSONArray();
        for (String d : u == null ? new ArrayList<String>() : s.attendDevices.get(u.getString("loginid"))) {
            devices.add(one("device", d));
        }
        String today = LocalDate.now().format(Store.DAY);
        JSONObject log = new JSONObject(true);
        log.put("checkin", false);
        log.put("checkout", false);
        log.put("checkinTime", "");
        log.put("checkoutTime", "");
        int fieldSignIns = 0;
        for (JSONObject rec : u == null ? new ArrayList<JSONObject>() : s.records(u.getString("loginid"), today)) {
            String time = rec.getString("AttendDatetime").substring(11, 16);
            if ("0".equals(rec.getString("AttendType")) && !log.getBooleanValue("checkin")) {
                log.put("checkin", true);
                log.put("checkinTime", time);
            } else if ("1".equals(rec.getString("AttendType"))) {
                log.put("checkout", true);
                log.put("checkoutTime", time);
            } else if ("2".equals(rec.getString("AttendType"))) {
                fieldSignIns++;
            }
        }
        boolean out = justSigned != null && "1".equals(justSigned.getString("AttendType"));
        log.put("AttendType", justSigned == null ? "" : out ? "2" : "1");
        log.put("AttendMsg", justSigned == null ? "" : out ? "辛苦了，下班路上注意安全！" : "打卡成功，今天也要加油哦！");
        JSONObject o = one("devices", devices);
        o.put("hasDevice", !devices.isEmpty());
        o.put("fence", c == null ? new JSONArray() : c.getJSONArray("fences"));
        o.put("checkInLog", log);
        o.put("checkInTimes", fieldSignIns);
        return o;
    }

    /** "yyyy-M-d" or "yyyy-MM-dd" of a report date to the "yyyy-MM" prefix of record times. */
    static String month(String reportDate) {
        try {
            return LocalDate.parse(reportDate.trim(), DateTimeFormatter.ofPattern("yyyy-M-d")).format(DateTimeFormatter.ofPattern("yyyy-MM"));
        } catch (RuntimeException e) {
            return LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM"));
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? parse(x[i]) : 0, i < y.length ? parse(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
