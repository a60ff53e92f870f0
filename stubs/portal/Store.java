/*
 * Stand-in for the company backend (gateway, OA, portal and sign servers): the seed data of
 * stubs/portal/seed.json and what the app writes, kept in memory. Callers hold the store's lock.
 */
package portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JSONObject seed;
    final List<JSONObject> companies, departments, users, posts = new ArrayList<>();

    // What the app writes.
    final List<JSONObject> records;                          // attendance records (seed + sign-ins)
    final Map<String, List<String>> attendDevices = new HashMap<>(); // loginid -> bound sign-in devices
    final Set<String> trustedDevices = new HashSet<>();       // "loginid/deviceid" passed the SMS step
    final Map<String, String> menuChoices = new HashMap<>();  // newworkcode -> "1,2,5"
    final Set<String> readNotifications = new HashSet<>();    // notification ids read or cleared
    final List<JSONObject> usage = new ArrayList<>();         // usage records (addRecords)
    final Map<String, String> qrLogins = new HashMap<>();     // qrcode id -> loginid
    static int nextId = 1; // static: ids stay unique across resets (a late answer of an earlier test)

    Store(String seedText) {
        seed = JSON.parseObject(seedText, Feature.OrderedField);
        companies = list(seed, "companies");
        departments = list(seed, "departments");
        users = list(seed, "users");
        for (JSONObject u : users) {
            for (JSONObject p : list(u, "posts")) {
                p.put("loginid", u.getString("loginid"));
                posts.add(p);
            }
            attendDevices.put(u.getString("loginid"), new ArrayList<>(u.getJSONArray("attendDevices").toJavaList(String.class)));
        }
        for (String key : new String[]{"notices", "agenda", "attendance", "notifications"}) {
            for (JSONObject o : list(seed, key)) {
                o.put("date", LocalDate.now().plusDays(o.getIntValue("day")).format(DAY));
            }
        }
        records = new ArrayList<>();
        for (JSONObject o : list(seed, "attendance")) {
            JSONObject r = (JSONObject) o.clone();
            r.remove("day");
            r.put("AttendDatetime", r.remove("date") + " " + r.remove("time"));
            records.add(r);
        }
    }

    static List<JSONObject> list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                out.add(a.getJSONObject(i));
            }
        }
        return out;
    }

    static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    /** A user by login id, mobile, job number (textfield5), or any of its posts' OA id or work code. */
    JSONObject user(String key) {
        if (key == null || key.trim().isEmpty()) {
            return null;
        }
        key = key.trim();
        for (JSONObject u : users) {
            if (key.equals(u.getString("loginid")) || key.equals(u.getString("mobile")) || key.equals(u.getString("textfield5"))) {
                return u;
            }
        }
        JSONObject p = post(key);
        return p == null ? null : user(p.getString("loginid"));
    }

    /** A post (a user's job in one company) by OA id or work code. */
    JSONObject post(String key) {
        for (JSONObject p : posts) {
            if (key != null && (key.equals(p.getString("oaid")) || key.equals(p.getString("newworkcode")))) {
                return p;
            }
        }
        return null;
    }

    JSONObject firstPost(JSONObject u) {
        return list(u, "posts").get(0);
    }

    /** A company by id, code, name or attendance name. */
    JSONObject company(String key) {
        for (JSONObject c : companies) {
            if (key != null && (key.equals(c.getString("id")) || key.equals(c.getString("code"))
                    || key.equals(c.getString("name")) || key.equals(c.getString("kqname")))) {
                return c;
            }
        }
        return null;
    }

    JSONObject department(String code) {
        for (JSONObject d : departments) {
            if (d.getString("code").equals(code)) {
                return d;
            }
        }
        return null;
    }

    boolean deviceTrusted(JSONObject u, String deviceId) {
        JSONArray known = u.getJSONArray("loginDevices");
        return known == null || known.isEmpty() || known.contains(deviceId)
                || trustedDevices.contains(u.getString("loginid") + "/" + deviceId);
    }

    /** The login answer of the current version (model UserInfo with CompanyInfo entries). */
    JSONObject userInfo(JSONObject u) {
        String id = u.getString("loginid");
        JSONArray companyInfo = new JSONArray();
        for (JSONObject p : list(u, "posts")) {
            JSONObject c = company(p.getString("company"));
            JSONObject d = department(p.getString("department"));
            JSONObject ci = new JSONObject(true);
            ci.put("companyname", c.getString("name"));
            ci.put("subcompanyname", c.getString("name"));
            ci.put("subcompanycode", c.getString("code"));
            ci.put("subcompanyid", c.getString("id"));
            ci.put("kqcompanyname", c.getString("kqname"));
            ci.put("departmentcode", d.getString("code"));
            ci.put("departmentname", d.getString("name"));
            ci.put("jobname", p.getString("jobname"));
            ci.put("newworkcode", p.getString("newworkcode"));
            ci.put("oaid", p.getString("oaid"));
            ci.put("photourl", u.getString("photourl"));
            ci.put("sfkq", p.getString("sfkq"));
            ci.put("token", "tk-" + id + "-" + c.getString("id"));
            companyInfo.add(ci);
        }
        JSONObject o = new JSONObject(true);
        o.put("loginId", id);
        o.put("username", u.getString("name"));
        o.put("mobile", u.getString("mobile"));
        o.put("textfield5", u.getString("textfield5"));
        o.put("accessToken", "at-" + id);
        o.put("refreshToken", "rt-" + id);
        o.put("chosenCompanyIndex", 0);
        o.put("companyinfo", companyInfo);
        return o;
    }

    /** A contact row (model OrgUser) for one post. */
    JSONObject orgUser(JSONObject p) {
        JSONObject u = user(p.getString("loginid"));
        JSONObject c = company(p.getString("company"));
        JSONArray path = new JSONArray();
        for (JSONObject d = department(p.getString("department")); d != null; d = department(d.getString("parent"))) {
            path.add(0, org(d.getString("code"), d.getString("name")));
        }
        path.add(0, org(c.getString("code"), c.getString("name")));
        path.add(0, org("0", "集团"));
        JSONObject o = new JSONObject(true);
        o.put("userId", u.getString("loginid"));
        o.put("userName", u.getString("name"));
        o.put("allotNum", p.getString("newworkcode"));
        o.put("jobName", p.getString("jobname"));
        o.put("orgId", p.getString("department"));
        o.put("orgName", department(p.getString("department")).getString("name"));
        o.put("orgPath", path);
        o.put("bukrs", c.getString("code"));
        o.put("butxt", c.getString("name"));
        o.put("mobile", u.getString("mobile"));
        o.put("email", u.getString("email"));
        o.put("gender", u.getString("gender"));
        o.put("photourl", u.getString("photourl"));
        return o;
    }

    static JSONObject org(String code, String name) {
        JSONObject o = new JSONObject(true);
        o.put("orgCode", code);
        o.put("orgName", name);
        return o;
    }

    List<JSONObject> records(String loginid, String monthPrefix) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : records) {
            if (r.getString("loginid").equals(loginid) && r.getString("AttendDatetime").startsWith(monthPrefix)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Adds a sign-in record of type kqlx ("0" on duty, "1" off duty, "2" field sign-in). */
    JSONObject signIn(String loginid, String kqlx, String place) {
        LocalDateTime now = LocalDateTime.now();
        int minute = now.getHour() * 60 + now.getMinute();
        boolean lateOrEarly = ("0".equals(kqlx) && minute > 9 * 60) || ("1".equals(kqlx) && minute < 17 * 60 + 30);
        JSONObject r = new JSONObject(true);
        r.put("loginid", loginid);
        r.put("AttendType", kqlx);
        r.put("AttendDatetime", now.format(STAMP));
        r.put("AttendLocation", place == null ? "" : place);
        r.put("AttendPass", "YES");
        r.put("WorkLateAndLeaveEarly", lateOrEarly ? "YES" : "NO");
        r.put("AttendAddition", "");
        records.add(r);
        return r;
    }
}
