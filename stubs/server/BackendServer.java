/*
 * Stand-in for the game's backend (the server at JFSDK.URL): a small com.sun.net.httpserver server on
 * 127.0.0.1 for api/mix/userInfoV2, api/mix/orderInfoV2 (form values Base64) and api/mix/memRoleInfo.
 * Each answer is FusionBean JSON {code, msg, data} computed from the posted form: code "1" with the
 * user's backend id / the accepted order number / the role id, or code "0" with a message naming an
 * empty required field or a trade amount that is not a positive number. It keeps every form it
 * received (as posted) per path.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class BackendServer {
    private static final String USER = "api/mix/userInfoV2";
    private static final String ORDER = "api/mix/orderInfoV2";
    private static final String ROLE = "api/mix/memRoleInfo";

    private final HttpServer http;
    private final Map<String, String> memIds = new ConcurrentHashMap<>();
    private final AtomicLong nextMemId = new AtomicLong(100001);
    private final AtomicLong nextOrderNo = new AtomicLong(1);
    private final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();

    private BackendServer(HttpServer http) {
        this.http = http;
    }

    /** Serves on 127.0.0.1 at the port of baseUrl, e.g. "http://127.0.0.1:18765/". */
    public static BackendServer start(String baseUrl) throws IOException {
        String path = URI.create(baseUrl).getPath();
        String prefix = path == null || path.isEmpty() ? "/" : path.endsWith("/") ? path : path + "/";
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        BackendServer server = new BackendServer(http);
        for (String api : new String[]{USER, ORDER, ROLE}) {
            http.createContext(prefix + api, exchange -> server.handle(api, exchange));
        }
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The forms posted to api (e.g. "api/mix/orderInfoV2"), as received, oldest first. */
    public List<Map<String, String>> received(String api) {
        List<Map<String, String>> forms = received.get(api);
        if (forms == null) {
            return new ArrayList<>();
        }
        synchronized (forms) {
            return new ArrayList<>(forms);
        }
    }

    private void handle(String api, HttpExchange exchange) throws IOException {
        Map<String, Object> answer;
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer = answer("0", "POST only", null);
        } else {
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            received.computeIfAbsent(api, k -> new ArrayList<>());
            List<Map<String, String>> forms = received.get(api);
            synchronized (forms) {
                forms.add(form);
            }
            answer = USER.equals(api) ? userInfo(form) : ORDER.equals(api) ? orderInfo(form) : roleInfo(form);
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Signs the channel user in: the same thirdType and userId always get the same backend id. */
    private Map<String, Object> userInfo(Map<String, String> form) {
        String missing = firstEmpty(form, "token", "userId", "thirdType", "jfGameId", "gameId");
        if (missing != null) {
            return answer("0", missing + " is empty", null);
        }
        String memId = memIds.computeIfAbsent(form.get("thirdType") + ":" + form.get("userId"),
                k -> String.valueOf(nextMemId.getAndIncrement()));
        return answer("1", "login ok", memId);
    }

    /** Every value arrives Base64-encoded. */
    private Map<String, Object> orderInfo(Map<String, String> encoded) {
        Map<String, String> form = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, String> e : encoded.entrySet()) {
                form.put(e.getKey(), new String(Base64.getDecoder().decode(e.getValue()), StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            return answer("0", "a value is not Base64", null);
        }
        String missing = firstEmpty(form, "cpOrderNo", "productName", "jfGameId", "thirdType", "thirdAppId", "memId", "tradeMoney");
        if (missing != null) {
            return answer("0", missing + " is empty", null);
        }
        double money;
        try {
            money = Double.parseDouble(form.get("tradeMoney"));
        } catch (NumberFormatException e) {
            money = Double.NaN;
        }
        if (!(money > 0)) {
            return answer("0", "tradeMoney " + form.get("tradeMoney") + " is not a positive amount", null);
        }
        return answer("1", "order accepted", "JF" + form.get("jfGameId") + "-" + nextOrderNo.getAndIncrement());
    }

    private Map<String, Object> roleInfo(Map<String, String> form) {
        String missing = firstEmpty(form, "roleId", "roleName", "serverId", "jfGameId", "thirdType", "thirdMemId");
        if (missing != null) {
            return answer("0", missing + " is empty", null);
        }
        return answer("1", "role saved", form.get("roleId"));
    }

    private static String firstEmpty(Map<String, String> form, String... keys) {
        for (String key : keys) {
            String value = form.get(key);
            if (value == null || value.isEmpty()) {
                return key;
            }
        }
        return null;
    }

    private static Map<String, Object> answer(String code, String msg, String data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
