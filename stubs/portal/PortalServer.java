/*
 * Stand-in for the company backend (gateway, OA, portal, sign and news servers) and the partner
 * services whose answers the app reads. Listens on 127.0.0.1: 80 and 8080 plain HTTP, 443 and 8443
 * TLS (keystore from scripts/portal-cert.sh); the code's host names reach it through the hosts
 * file stubs/portal/hosts (-Djdk.net.hosts.file). Every answer is HTTP 200.
 */
package portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PortalServer {
    /** The app's placeholder keys (com.wz.digital.wczd.util.DESUtils and AESOperator). */
    static final String DES_KEY = "YOUR_DES_KEY";
    static final String AES_KEY = "YOUR_AES_KEY";

    interface Route {
        /** A JSON value, an HTML or JSON text, or image bytes. */
        Object answer(Req r) throws Exception;
    }

    static final Map<String, Route> WZ = new HashMap<>();    // path after /env-101/por-2/(wczdapp/)
    static final Map<String, Route> ERP = new HashMap<>();   // /app/api by header.trcode
    static final Map<String, Route> PATHS = new HashMap<>(); // any other path
    static volatile Store store;

    private PortalServer() {
    }

    /**
     * Starts the listeners once per JVM. Robolectric loads this class again in each sandbox, so the
     * mark is a system property: a later copy finds the listeners of the first one running.
     */
    public static synchronized void ensureStarted() {
        if (System.getProperty("portal.running") != null) {
            return;
        }
        try {
            load();
            SSLContext tls = tls(System.getProperty("portal.keystore", "target/portal/server.jks"));
            final List<HttpServer> servers = new ArrayList<>();
            for (int port : new int[]{80, 8080, 443, 8443}) {
                InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
                HttpServer server;
                if (port == 443 || port == 8443) {
                    HttpsServer https = HttpsServer.create(address, 0);
                    https.setHttpsConfigurator(new HttpsConfigurator(tls));
                    server = https;
                } else {
                    server = HttpServer.create(address, 0);
                }
                server.createContext("/", PortalServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "portal");
                    t.setDaemon(true);
                    return t;
                }));
                servers.add(server);
            }
            // The dispatcher threads inherit daemon status from the thread that starts them, so a
            // JVM that only runs tests or the start command can still exit.
            Thread starter = new Thread(() -> servers.forEach(HttpServer::start));
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        System.setProperty("portal.running", "true");
        // the running copy's reset, for reset() called from another class loader's copy
        System.getProperties().put("portal.reset", (Runnable) PortalServer::load);
    }

    /** Puts the running stand-in back to its seed data (each test starts from it). */
    public static void reset() {
        ((Runnable) System.getProperties().get("portal.reset")).run();
    }

    private static void load() {
        try {
            String seedFile = System.getProperty("portal.seed", "stubs/portal/seed.json");
            Store fresh = new Store(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
            synchronized (store != null ? store : PortalServer.class) {
                WZ.clear();
                ERP.clear();
                PATHS.clear();
                WzApi.register(WZ, fresh);
                ErpApi.register(ERP, PATHS, fresh);
                PartnerApi.register(PATHS, fresh);
                store = fresh;
            }
        } catch (IOException e) {
            throw new IllegalStateException("no seed data", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("backend stand-in listening on 127.0.0.1:80, 8080, 443, 8443");
        Thread.currentThread().join();
    }

    private static SSLContext tls(String keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        java.security.KeyStore ks = java.security.KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = new Req(ex);
            synchronized (store) {
                Route route = route(r);
                out = route == null ? page(r.path) : route.answer(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject head = new JSONObject();
            head.put("succflag", 0);
            head.put("errorcode", "E9999");
            head.put("errormsg", "stand-in error: " + e);
            out = fail("E9999", "stand-in error: " + e);
            ((JSONObject) out).put("header", head);
        }
        byte[] body;
        String type;
        if (out instanceof byte[]) {
            body = (byte[]) out;
            type = "image/png";
        } else {
            String text = out instanceof String ? (String) out
                    : JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue);
            type = text.startsWith("{") || text.startsWith("[") ? "application/json;charset=utf-8" : "text/html;charset=utf-8";
            body = text.getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Route route(Req r) {
        String p = r.path;
        if (p.startsWith("/env-101/por-2/")) {
            p = p.substring("/env-101/por-2/".length());
            return WZ.get(p.startsWith("wczdapp/") ? p.substring("wczdapp/".length()) : p);
        }
        if (p.equals("/app/api")) {
            Route route = ERP.get(r.head.getString("trcode"));
            return route != null ? route : x -> ErpApi.ok(x, new JSONObject());
        }
        Route route = PATHS.get(p);
        if (route == null && p.matches("(?i).*\\.(png|jpe?g|gif|webp|ico)$")) {
            route = x -> PNG;
        }
        return route;
    }

    /** A plain page for every web page, redirect and static file the app opens. */
    static String page(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3><p>backend stand-in page</p></body></html>";
    }

    /** 1x1 grey PNG for every image URL. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    // ---- the current version's envelope {code, msg, data} --------------------------------------

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", "10000");
        o.put("msg", "success");
        o.put("data", data);
        return o;
    }

    static JSONObject fail(String code, String msg) {
        return fail(code, msg, "");
    }

    static JSONObject fail(String code, String msg, Object data) {
        JSONObject o = ok(data);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    /** One page of a list: {key: items, totalpages, totalelements}. */
    static JSONObject paged(List<?> all, int index, int size, String key) {
        size = Math.max(size, 1);
        int from = Math.min(all.size(), Math.max(index, 0) * size);
        JSONObject o = new JSONObject(true);
        o.put(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        o.put("totalpages", (all.size() + size - 1) / size);
        o.put("totalelements", all.size());
        return o;
    }

    /** True when keys is blank or one of the fields contains it. */
    static boolean matches(JSONObject o, String keys, String... fields) {
        if (keys == null || keys.trim().isEmpty()) {
            return true;
        }
        for (String f : fields) {
            String v = o.getString(f);
            if (v != null && v.contains(keys.trim())) {
                return true;
            }
        }
        return false;
    }

    // ---- the app's encodings -------------------------------------------------------------------

    /** JsonStr = Base64(Base64(DES-ECB(json))) with the app's placeholder DES key. */
    static String decodeJsonStr(String value) throws Exception {
        String inner = new String(Base64.getMimeDecoder().decode(value), StandardCharsets.UTF_8);
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
        return new String(des.doFinal(Base64.getMimeDecoder().decode(inner)), StandardCharsets.UTF_8);
    }

    /** AES-ECB with a key zero-padded to 16 bytes, Base64 text; null when it does not decrypt. */
    static String aes(int mode, String key, String text) {
        try {
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(aes.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(aes.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- requests ------------------------------------------------------------------------------

    /** A request: query and form fields, the decoded JsonStr or /app/api data, the erp header. */
    static final class Req {
        final HttpExchange ex;
        final String path;
        final Map<String, String> q = new HashMap<>();
        JSONObject p = new JSONObject();
        JSONObject head = new JSONObject();

        Req(HttpExchange ex) throws Exception {
            this.ex = ex;
            path = ex.getRequestURI().getPath();
            fields(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            try (InputStream in = ex.getRequestBody()) {
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
            }
            String body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                fields(body);
            } else if (type.startsWith("multipart/form-data")) {
                multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (body.trim().startsWith("{")) {
                p = JSON.parseObject(body);
            }
            if (q.containsKey("JsonStr")) {
                p = JSON.parseObject(decodeJsonStr(q.get("JsonStr")));
            }
            if (q.containsKey("content")) {
                JSONObject content = JSON.parseObject(q.get("content"));
                for (String k : content.keySet()) {
                    if (k.equals("header")) {
                        head = content.getJSONObject(k);
                    } else if (content.get(k) instanceof JSONObject) {
                        p = content.getJSONObject(k);
                    }
                }
            }
        }

        private void fields(String text) throws Exception {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8");
                // getUrl sends JsonStr unescaped: a Base64 '+' must not become a space.
                q.put(k, k.equals("JsonStr") ? v.replace(' ', '+') : v);
            }
        }

        /** Text fields of a multipart form (file parts are skipped). */
        private void multipart(String body, String boundary) {
            for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                String head = split < 0 ? "" : part.substring(0, split);
                if (head.contains("name=\"") && !head.contains("filename=")) {
                    String name = head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
                    q.put(name, part.substring(split + 4).replaceFirst("\r\n$", ""));
                } else if (head.contains("filename=")) { // a file part: its field name gives the file's name
                    q.put(head.replaceFirst("(?s).*; name=\"([^\"]*)\".*", "$1"), head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
                }
            }
        }

        /** A request field: JsonStr/data key first, then query or form field; "" when absent. */
        String s(String k) {
            String v = p.getString(k);
            if (v == null) {
                v = q.get(k);
            }
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }
}
