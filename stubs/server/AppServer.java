// Stand-in for the app's HTTP server, which commands real washing machines and is not rebuilt here.
// It answers every path of com.pellarel.request.Request from an in-memory store seeded from seed.json beside
// it, in the app's shape {"code": 1|0|2, "mess": ..., "data": ...}, on 127.0.0.1 only. No machine is
// commanded: starting an order only marks the order running and its machine in use.
// Run alone: mvn -q compile exec:java [-Dserver.port=8090]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {

    /** Cancels a user may make in one day. */
    static final int CANCELS_PER_DAY = 3;

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final String signSecret = Long.toHexString(random.nextLong());

    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> washingMachines = new LinkedHashMap<>();
    private final Map<String, JSONObject> addresses = new LinkedHashMap<>();
    private final Map<String, JSONObject> functions = new LinkedHashMap<>();
    private final Map<String, JSONObject> washingMachineFunctions = new LinkedHashMap<>();
    private final Map<String, JSONObject> machines = new LinkedHashMap<>();
    private final Map<String, JSONObject> machineFunctions = new LinkedHashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** Unsaved order previews by user and function. */
    private final Map<String, JSONObject> previews = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** Cancel days of each user, one "yyyy-MM-dd" per cancel. */
    private final Map<String, List<String>> cancels = new HashMap<>();
    /** Every handled path with its parameters, and every code sent, in order. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    private int sequence;

    public AppServer(int port) throws IOException {
        seed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(Integer.getInteger("server.port", 8090)).start();
        System.out.println("Server stand-in on " + server.baseUrl());
    }

    public AppServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void seed() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("seed.json")) {
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            index(seed.getJSONArray("users"), users);
            index(seed.getJSONArray("washingMachines"), washingMachines);
            index(seed.getJSONArray("addresses"), addresses);
            index(seed.getJSONArray("functions"), functions);
            index(seed.getJSONArray("washingMachineFunctions"), washingMachineFunctions);
            index(seed.getJSONArray("machines"), machines);
            // Each machine offers every function of its type, at the type's default price.
            for (JSONObject machine : machines.values()) {
                for (JSONObject wmf : washingMachineFunctions.values()) {
                    if (wmf.getString("washingMachineId").equals(machine.getString("washingMachineId"))) {
                        String id = machine.getString("id") + "-" + wmf.getString("id");
                        machineFunctions.put(id, new JSONObject().put("id", id)
                                .put("distributorWashingMachineId", machine.getString("id"))
                                .put("washingMachineFunctionId", wmf.getString("id"))
                                .put("price", wmf.getInt("defaultPrice"))
                                .put("enable", wmf.optInt("enable", 1)));
                    }
                }
            }
        } catch (JSONException e) {
            throw new IOException("seed.json: " + e.getMessage(), e);
        }
    }

    private static void index(JSONArray array, Map<String, JSONObject> into) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            into.put(array.getJSONObject(i).getString("id"), array.getJSONObject(i));
        }
    }

    /** Thrown to answer code 0 with its message. */
    private static final class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    /** An answer other than the plain code 1 with data. */
    private static final class Reply {
        final int code;
        final Object mess;
        final Object data;

        Reply(int code, Object mess, Object data) {
            this.code = code;
            this.mess = mess;
            this.data = data;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] answer;
        String type = "application/json; charset=utf-8";
        int status = 200;
        synchronized (this) {
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> uploads = new LinkedHashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, uploads);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            log.add(path + " " + params);
            System.out.println("[server] " + path + " " + params);
            if (files.containsKey(path)) {
                answer = files.get(path);
                type = "image/jpeg";
            } else {
                JSONObject json = new JSONObject();
                try {
                    Object result = route(path, params, uploads);
                    if (result instanceof Reply) {
                        Reply reply = (Reply) result;
                        json.put("code", reply.code).put("mess", reply.mess).put("data", reply.data);
                    } else if (result == null) {
                        status = 404;
                        json.put("code", 0).put("mess", "未知接口");
                    } else {
                        json.put("code", 1).put("mess", "成功").put("data", result);
                    }
                } catch (Refusal refusal) {
                    put(json, "code", 0);
                    put(json, "mess", refusal.getMessage());
                } catch (JSONException e) {
                    status = 500;
                    put(json, "code", 0);
                    put(json, "mess", e.getMessage());
                }
                answer = json.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object route(String path, Map<String, String> p, Map<String, byte[]> uploads) throws Refusal, JSONException {
        switch (path) {
            case "clientUser/sendCode.do": {
                String username = required(p, "username");
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(username, code);
                log.add("验证码 " + username + " " + code);
                System.out.println("[server] 验证码 " + username + " " + code);
                return new Reply(1, "验证码已发送", new JSONObject());
            }
            case "clientUser/login.do": {
                JSONObject user = userByName(required(p, "username"));
                if (user == null || !user.getString("password").equals(required(p, "password"))) {
                    throw new Refusal("用户名或密码错误");
                }
                return publicUser(user);
            }
            case "clientUser/add.do": {
                String username = required(p, "username");
                checkCode(username, required(p, "code"));
                if (userByName(username) != null) {
                    throw new Refusal("该手机号已注册");
                }
                JSONObject user = new JSONObject().put("id", "u" + (++sequence)).put("username", username)
                        .put("password", required(p, "password")).put("integral", 0);
                users.put(user.getString("id"), user);
                return publicUser(user);
            }
            case "clientUser/updatePass.do": {
                String username = required(p, "username");
                JSONObject user = userByName(username);
                if (user == null) {
                    throw new Refusal("该手机号未注册");
                }
                checkCode(username, required(p, "code"));
                user.put("password", required(p, "password"));
                return publicUser(user);
            }
            // WeChat issues a new single-use code for each sign-in, which a server exchanges with
            // WeChat for the openid. Here the code itself is the openid, so the same code always
            // signs in the same user and a new code makes a new user.
            case "weiXinApi/oAuthCallback.do": {
                // The WeChat code stands for the WeChat account that authorised it.
                String openId = required(p, "code");
                for (JSONObject user : users.values()) {
                    if (openId.equals(user.optString("openId"))) {
                        return publicUser(user);
                    }
                }
                JSONObject user = new JSONObject().put("id", "u" + (++sequence)).put("openId", openId)
                        .put("nickname", "微信用户").put("integral", 0);
                users.put(user.getString("id"), user);
                return publicUser(user);
            }
            case "appWebService/getClientUser.do":
                return publicUser(user(required(p, "id")));
            case "clientUser/update.do": {
                JSONObject user = user(required(p, "id"));
                for (String key : new String[]{"image", "nickname"}) {
                    if (p.containsKey(key)) {
                        user.put(key, p.get(key));
                    }
                }
                return publicUser(user);
            }
            case "file/upload.do": {
                if (uploads.isEmpty()) {
                    throw new Refusal("请选择文件");
                }
                JSONArray stored = new JSONArray();
                for (byte[] content : uploads.values()) {
                    String url = "upload/" + (++sequence) + ".jpg";
                    files.put(url, content);
                    stored.put(new JSONObject().put("fileUrl", url));
                }
                return new Reply(1, stored, new JSONObject());
            }
            case "washingMachine/doPageQuery.do":
                return page(new ArrayList<>(washingMachines.values()), p);
            case "distributorWashingMachine/doPageQuery.do": {
                List<JSONObject> list = new ArrayList<>();
                String key = p.get("searchKey");
                for (JSONObject machine : machines.values()) {
                    JSONObject view = machineView(machine);
                    if (matches(p, "washingMachineId", machine) && (key == null || machine.getString("num").contains(key)
                            || view.getJSONObject("washingMachineAddress").getString("title").contains(key)
                            || view.getJSONObject("washingMachine").getString("washingMachineName").contains(key))) {
                        list.add(view);
                    }
                }
                if ("ONLINE".equalsIgnoreCase(p.get("orderByName"))) {
                    int sign = "DESC".equalsIgnoreCase(p.get("orderByType")) ? -1 : 1;
                    list.sort((a, b) -> sign * Integer.compare(a.optInt("online"), b.optInt("online")));
                }
                return page(list, p);
            }
            case "distributorWashingMachineFunction/doPageQuery.do": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject mf : machineFunctions.values()) {
                    if (matches(p, "distributorWashingMachineId", mf) && matches(p, "enable", mf)) {
                        list.add(machineFunctionView(mf));
                    }
                }
                return page(list, p);
            }
            case "appWebService/createOrderInfo.do": {
                String userId = required(p, "clientUserId");
                user(userId);
                JSONObject preview = buildOrder(userId, machineFunction(required(p, "distributorWashingMachineFunctionId")));
                previews.put(userId + "/" + preview.getString("functionId"), preview);
                return preview;
            }
            case "appWebService/addUserOrder.do": {
                String userId = required(p, "clientUserId");
                String functionId = required(p, "distributorWashingMachineFunctionId");
                JSONObject order = previews.remove(userId + "/" + functionId);
                if (order == null || !order.getString("num").equals(p.get("num"))) {
                    order = buildOrder(userId, machineFunction(functionId));
                }
                int payType = Integer.parseInt(required(p, "payType"));
                order.put("payType", payType).put("payDevice", p.get("payDevice")).put("sta", 1)
                        .put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())))
                        // Balance pays at once; Alipay and WeChat stay unpaid until a payment says otherwise.
                        .put("paySta", payType == 0 ? 1 : 0);
                orders.put(order.getString("id"), order);
                return orderView(order);
            }
            case "consumptionLog/add.do": {
                JSONObject order = order(required(p, "pid"));
                return new JSONObject().put("id", "c" + (++sequence)).put("pid", order.getString("id"))
                        .put("type", p.get("type")).put("num", order.getString("num")).put("money", order.getInt("money"))
                        .put("introduction", order.getString("washingMachineName") + "-" + order.getString("function"));
            }
            case "pay/createUnifiedorder.do": {
                required(p, "orderNo");
                required(p, "price");
                // The sign is the upper-case hex MD5 of the pay fields joined as key=value, with
                // &key= and a secret at the end. The partnerid is made up, the prepayid was never
                // issued by WeChat, and the secret is random for each run, so WeChat itself would
                // accept none of it.
                JSONObject sign = new JSONObject().put("partnerid", "stand-in")
                        .put("prepayid", "wx" + Long.toHexString(random.nextLong()))
                        .put("noncestr", Long.toHexString(random.nextLong()))
                        .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                return sign.put("sign", md5("noncestr=" + sign.getString("noncestr") + "&package=Sign=WXPay&partnerid="
                        + sign.getString("partnerid") + "&prepayid=" + sign.getString("prepayid") + "&timestamp="
                        + sign.getString("timestamp") + "&key=" + signSecret));
            }
            case "appWebService/cancelPay.do": {
                String userId = required(p, "clientUserId");
                String functionId = required(p, "distributorWashingMachineFunctionId");
                previews.remove(userId + "/" + functionId);
                orders.values().removeIf(o -> o.optString("clientUserId").equals(userId)
                        && o.optString("functionId").equals(functionId) && o.optInt("paySta") == 0);
                return new JSONObject();
            }
            case "appWebService/getUserOrder.do": {
                if (p.containsKey("id")) {
                    return orderView(order(p.get("id")));
                }
                String userId = required(p, "clientUserId");
                user(userId);
                int sta = Integer.parseInt(required(p, "sta"));
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject order : orders.values()) {
                    JSONObject view = orderView(order);
                    int orderSta = view.getInt("sta");
                    if (order.getString("clientUserId").equals(userId) && matches(p, "paySta", order)
                            && (sta >= 3 ? orderSta >= 3 : orderSta == 1 || orderSta == 2)) {
                        list.add(view);
                    }
                }
                Collections.reverse(list);
                return page(list, p);
            }
            case "appWebService/startOrder.do": {
                JSONObject order = ownOrder(p);
                if (order.getInt("sta") != 1 || order.getInt("paySta") != 1) {
                    throw new Refusal("订单不能启动");
                }
                if (p.containsKey("startSelf")) {
                    // The machine runs its self-clean only after its button is pressed, which nobody here can do.
                    return new Reply(2, "请先按下洗衣机上的桶自洁按钮", orderView(order));
                }
                long now = System.currentTimeMillis();
                order.put("sta", 2).put("startTime", now);
                machines.get(order.getString("distributorWashingMachineId")).put("sta", 1)
                        .put("userOrderId", order.getString("id"));
                return orderView(order);
            }
            case "appWebService/overOrder.do": {
                JSONObject order = ownOrder(p);
                if (order.getInt("sta") != 2) {
                    throw new Refusal("订单未在运行");
                }
                finish(order);
                return orderView(order);
            }
            case "appWebService/cancelOrderCount.do":
                return new Reply(1, String.valueOf(cancelsLeft(required(p, "clientUserId"))), new JSONObject());
            case "appWebService/cancelOrder.do": {
                JSONObject order = ownOrder(p);
                if (order.getInt("sta") > 1) {
                    throw new Refusal("订单已启动,不能取消");
                }
                if (cancelsLeft(order.getString("clientUserId")) <= 0) {
                    throw new Refusal("今天的取消次数已用完");
                }
                cancels.computeIfAbsent(order.getString("clientUserId"), k -> new ArrayList<>()).add(today());
                // Refunded at once: the order never started.
                order.put("sta", 7);
                return orderView(order);
            }
            default:
                return null;
        }
    }

    private static String required(Map<String, String> p, String name) throws Refusal {
        String value = p.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal("缺少参数 " + name);
        }
        return value;
    }

    /** True when the filter is not sent, or the record's value equals it. */
    private static boolean matches(Map<String, String> p, String name, JSONObject record) {
        return !p.containsKey(name) || p.get(name).equals(record.optString(name));
    }

    private static JSONObject page(List<JSONObject> list, Map<String, String> p) throws JSONException {
        int size = p.containsKey("pageSize") ? Integer.parseInt(p.get("pageSize")) : list.size();
        int no = p.containsKey("pageNo") ? Integer.parseInt(p.get("pageNo")) : 1;
        JSONArray page = new JSONArray();
        for (int i = (no - 1) * size; i < Math.min(list.size(), no * size); i++) {
            page.put(list.get(i));
        }
        return new JSONObject().put("list", page).put("total", list.size()).put("pageNo", no).put("pageSize", size);
    }

    private JSONObject userByName(String username) {
        for (JSONObject user : users.values()) {
            if (username.equals(user.optString("username"))) {
                return user;
            }
        }
        return null;
    }

    private JSONObject user(String id) throws Refusal {
        JSONObject user = users.get(id);
        if (user == null) {
            throw new Refusal("用户不存在");
        }
        return user;
    }

    private static JSONObject publicUser(JSONObject user) throws JSONException {
        JSONObject copy = new JSONObject(user.toString());
        copy.remove("password");
        return copy;
    }

    private void checkCode(String username, String code) throws Refusal {
        if (!code.equals(codes.get(username))) {
            throw new Refusal("验证码错误");
        }
        codes.remove(username);
    }

    private JSONObject machineView(JSONObject machine) throws JSONException {
        return new JSONObject(machine.toString())
                .put("washingMachine", washingMachines.get(machine.getString("washingMachineId")))
                .put("washingMachineAddress", addresses.get(machine.getString("washingMachineAddressId")));
    }

    private JSONObject machineFunction(String id) throws Refusal {
        JSONObject mf = machineFunctions.get(id);
        if (mf == null) {
            throw new Refusal("功能不存在");
        }
        return mf;
    }

    private JSONObject machineFunctionView(JSONObject mf) throws JSONException {
        JSONObject wmf = new JSONObject(washingMachineFunctions.get(mf.getString("washingMachineFunctionId")).toString());
        wmf.put("function", functions.get(wmf.getString("functionId")));
        return new JSONObject(mf.toString()).put("washingMachineFunction", wmf)
                .put("distributorWashingMachine", machineView(machines.get(mf.getString("distributorWashingMachineId"))));
    }

    private JSONObject buildOrder(String userId, JSONObject mf) throws JSONException {
        JSONObject view = machineFunctionView(mf);
        JSONObject machine = view.getJSONObject("distributorWashingMachine");
        JSONObject wmf = view.getJSONObject("washingMachineFunction");
        return new JSONObject().put("id", "o" + (++sequence))
                .put("num", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + sequence)
                .put("clientUserId", userId).put("functionId", mf.getString("id"))
                .put("distributorWashingMachineId", machine.getString("id"))
                .put("function", wmf.getJSONObject("function").getString("functionName"))
                .put("washingMachineName", machine.getJSONObject("washingMachine").getString("washingMachineName"))
                .put("washingMachineNum", machine.getString("num"))
                .put("washingMachineAddressTitle", machine.getJSONObject("washingMachineAddress").getString("title"))
                .put("money", mf.getInt("price")).put("executeTime", wmf.getInt("executeTime"))
                .put("sta", 0).put("paySta", 0).put("surplusTime", 0);
    }

    private JSONObject order(String id) throws Refusal {
        JSONObject order = orders.get(id);
        if (order == null) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    private JSONObject ownOrder(Map<String, String> p) throws Refusal, JSONException {
        JSONObject order = order(required(p, "id"));
        if (p.containsKey("clientUserId") && !p.get("clientUserId").equals(order.getString("clientUserId"))) {
            throw new Refusal("订单不存在");
        }
        orderView(order); // completes it first if its time is up
        return order;
    }

    /** The order as it stands now, with its machine; a running order whose time is up is completed first. */
    private JSONObject orderView(JSONObject order) throws JSONException {
        long surplus = 0;
        if (order.getInt("sta") == 2) {
            surplus = order.getLong("startTime") + order.getInt("executeTime") * 60000L - System.currentTimeMillis();
            if (surplus <= 0) {
                finish(order);
                surplus = 0;
            }
        }
        order.put("surplusTime", surplus);
        JSONObject machine = machineView(machines.get(order.getString("distributorWashingMachineId")));
        return new JSONObject(order.toString()).put("distributorWashingMachine", machine.put("surplusTime", surplus));
    }

    private void finish(JSONObject order) throws JSONException {
        order.put("sta", 3);
        machines.get(order.getString("distributorWashingMachineId")).put("sta", 0).remove("userOrderId");
    }

    private int cancelsLeft(String userId) {
        int used = Collections.frequency(cancels.getOrDefault(userId, Collections.emptyList()), today());
        return Math.max(0, CANCELS_PER_DAY - used);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                // a name sent twice keeps both values, joined by a comma, so that a repeated pair shows
                into.merge(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"),
                        (a, b) -> a + "," + b);
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> uploads) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            if (headers.contains("filename=\"")) {
                uploads.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
