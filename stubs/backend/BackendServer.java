/* Replacement for the app's back end (the community platform and the shop platform), which can't be had:
   one HTTP server on this machine that keeps its state in memory and computes each answer from the request.
   Community answers carry errcode/errmsg/result, shop answers status/msg/data. Started by the README's start
   command and by the tests; route classes beside it add the endpoints their screens call. */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class BackendServer {

    /** How long an SMS code stays valid. */
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    private static BackendServer running;

    private final HttpServer server;
    private final String basePath;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    /** Accounts by phone, and by their community and shop tokens. */
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    final Map<String, User> usersByShopToken = new ConcurrentHashMap<>();
    final Map<String, SmsCode> codes = new ConcurrentHashMap<>();

    static class User {
        String phone;
        String password;
        String token;
        String shopToken;
        String sipPassword;
    }

    static class SmsCode {
        final String code;
        final long issuedAt;

        SmsCode(String code, long issuedAt) {
            this.code = code;
            this.issuedAt = issuedAt;
        }
    }

    /** Starts the server on the host and port of baseUrl (once per process) and returns it. */
    public static synchronized BackendServer start(String baseUrl) throws IOException {
        if (running == null) {
            URI uri = URI.create(baseUrl);
            running = new BackendServer(new InetSocketAddress(uri.getHost(), uri.getPort()), uri.getPath());
        }
        return running;
    }

    private BackendServer(InetSocketAddress address, String basePath) throws IOException {
        this.basePath = basePath;
        route("zdy/authCode", this::sendCode);
        route("zdy/register", this::register);
        route("zdy/forget", this::resetPassword);
        route("zdy/login", this::login);
        route("zdy/userInfo", this::userInfo);
        route("user/loginByAccount", this::loginByAccount);
        route("shop/login", this::shopLogin);
        Community.install(this);
        AppRelease.install(this);
        Shop.install(this);
        Intercom.install(this);
        Recognition.install(this);
        Weather.install(this);
        EstatePush.install(this);
        SmartGroups.install(this);
        QrCode.install(this);
        server = HttpServer.create(address, 0);
        server.createContext(basePath, this::handle);
        server.start();
    }

    /** The full address of path below the base address. */
    String url(String path) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + basePath + path;
    }

    /** Serves path (below the base address) with handler, which turns the request's parameters into the JSON answer. */
    void route(String path, Function<Map<String, String>, Object> handler) {
        routes.put(path, handler);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(basePath.length());
        byte[] reply;
        String type = "application/json; charset=utf-8";
        int status = 200;
        Function<Map<String, String>, Object> handler = routes.get(path);
        Object answer = handler == null ? null : handler.apply(params(exchange));
        if (answer instanceof byte[]) {
            type = "application/octet-stream";
            reply = (byte[]) answer;
        } else if (handler != null) {
            reply = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        } else if (PAGES.containsKey(path)) {
            type = "text/html; charset=utf-8";
            reply = ("<html><head><meta charset=\"utf-8\"><title>" + PAGES.get(path) + "</title></head><body><h1>"
                    + PAGES.get(path) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            reply = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("dcweb/userAgreement.html", "用户协议");
        PAGES.put("dcweb/dcPrivacyPolicy.html", "隐私政策");
    }

    /** Query and form parameters, a JSON object body's members, and a query without keys as "" . */
    private Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = read(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/json")) {
            JsonObject json = gson.fromJson(body, JsonObject.class);
            for (String key : json.keySet()) {
                params.put(key, json.get(key).getAsString());
            }
        } else {
            parseForm(body, params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? "" : decode(pair.substring(0, eq));
            into.put(key, decode(eq < 0 ? pair : pair.substring(eq + 1)));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    static String value(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value.trim();
    }

    static Map<String, Object> community(int errcode, String errmsg, Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errcode", errcode);
        reply.put("errmsg", errmsg);
        reply.put("result", result);
        return reply;
    }

    /** The smart-home cloud's answer shape (its "atop/..." APIs, asked through the SDK stand-in's Business). */
    static Map<String, Object> atop(boolean success, String errorCode, String errorMsg, Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("errorCode", errorCode);
        reply.put("errorMsg", errorMsg);
        reply.put("result", result);
        reply.put("t", System.currentTimeMillis());
        return reply;
    }

    static Map<String, Object> shop(int status, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    // --- accounts

    /** The code last sent by SMS to phone, as the SMS it stands in for would show it; null if none. */
    public String smsSentTo(String phone) {
        SmsCode sms = codes.get(phone);
        return sms == null ? null : sms.code;
    }

    private Object sendCode(Map<String, String> params) {
        String phone = value(params, "phone");
        if (!phone.matches("1\\d{10}")) {
            return community(1, "请输入正确的手机号", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new SmsCode(code, System.currentTimeMillis()));
        System.out.println("SMS to " + phone + ": 验证码 " + code);
        return community(0, "发送成功", code);
    }

    /** null when the code is the one last sent to phone and still valid, else the reason. */
    private String checkCode(String phone, String code) {
        SmsCode sms = codes.get(phone);
        if (sms == null) {
            return "请先获取验证码";
        }
        if (System.currentTimeMillis() - sms.issuedAt > CODE_LIFETIME_MS) {
            return "验证码已过期";
        }
        return sms.code.equals(code) ? null : "验证码错误";
    }

    private Object register(Map<String, String> params) {
        String phone = value(params, "Phone");
        String password = value(params, "Password");
        String problem = checkCode(phone, value(params, "Authcode"));
        if (problem != null) {
            return community(1, problem, null);
        }
        if (password.isEmpty()) {
            return community(1, "请输入密码", null);
        }
        User user = new User();
        user.phone = phone;
        user.password = password;
        user.sipPassword = UUID.randomUUID().toString().substring(0, 8);
        if (users.putIfAbsent(phone, user) != null) {
            return community(1, "该手机号已注册", null);
        }
        codes.remove(phone);
        return community(0, "注册成功", null);
    }

    private Object resetPassword(Map<String, String> params) {
        String phone = value(params, "Phone");
        String password = value(params, "Password");
        String problem = checkCode(phone, value(params, "Authcode"));
        if (problem != null) {
            return community(1, problem, null);
        }
        User user = users.get(phone);
        if (user == null) {
            return community(1, "该手机号未注册", null);
        }
        if (password.isEmpty()) {
            return community(1, "请输入密码", null);
        }
        user.password = password;
        codes.remove(phone);
        return community(0, "修改成功", null);
    }

    private Object login(Map<String, String> params) {
        User user = users.get(value(params, "phone"));
        if (user == null) {
            return community(1, "账号不存在", null);
        }
        if (!user.password.equals(value(params, "password"))) {
            return community(1, "密码错误", null);
        }
        if (user.token != null) {
            usersByToken.remove(user.token);
        }
        user.token = UUID.randomUUID().toString();
        usersByToken.put(user.token, user);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", user.token);
        result.put("yzxToken", "");
        Community.Estate estate = Community.estateOf(user);
        result.put("commName", estate.name);
        result.put("communityId", estate.id);
        result.put("sipServer", server.getAddress().getHostString());
        result.put("sipPort", String.valueOf(Integer.getInteger("sip.port", 5060)));
        result.put("sipUserId", user.phone);
        result.put("sipPwd", user.sipPassword);
        result.put("enableICE", 0);
        result.put("enableTURN", 0);
        result.put("turnServer", "");
        result.put("turnUser", "");
        result.put("turnPassword", "");
        return community(0, "登录成功", result);
    }

    /** By token ("Accesstoken"), or by phone given as a query without key. */
    private Object userInfo(Map<String, String> params) {
        User user = params.containsKey("Accesstoken") ? usersByToken.get(value(params, "Accesstoken"))
                : users.get(value(params, ""));
        if (user == null) {
            return community(2, "token失效,请重新登录", null);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("name", user.phone);
        result.put("sysUrl", "");
        return community(0, "", result);
    }

    private Object loginByAccount(Map<String, String> params) {
        User user = users.get(value(params, "account"));
        if (user == null) {
            return community(1, "账号不存在", null);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("phone", user.phone);
        return community(0, "", result);
    }

    private Object shopLogin(Map<String, String> params) {
        User user = users.get(value(params, "phone"));
        if (user == null) {
            return shop(400, "用户不存在", null);
        }
        if (user.shopToken == null) {
            user.shopToken = UUID.randomUUID().toString();
            usersByShopToken.put(user.shopToken, user);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", user.shopToken);
        return shop(200, "登录成功", data);
    }
}
