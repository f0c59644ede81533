// Stand-in for the game platform server (the SDK's back end, https://api.example/Api/ by default):
// a plain HTTP server on loopback that checks and decrypts the SDK's requests the way the real
// server is described to, and answers every call of RetrofitUtil from accounts, orders and cards it
// keeps in memory. It never reports a payment as paid.
package com.example.platform;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Accounts, devices, orders, cards, shares and SMS codes live only in this object's maps, so
 * nothing persists beyond the instance. Much of each reply is fixed: the contact numbers, links
 * and product list in the init reply, every payment type's close flag, the account and
 * forced-real-name states at login, and the status of any order.
 */
public class PlatformServer {

    /** Answers one checked request; the reply gets code 0 and msg "success" unless it sets them. */
    public interface Endpoint {
        Map<String, Object> handle(Request request);
    }

    /** A request that passed the checks: its decrypted params and, when it named a Uid, the account. */
    public static class Request {
        public final String path;
        public final String gid;
        public final String uid;
        public final String version;
        public final Map<String, String> params;
        public final Account account;

        Request(String path, String gid, String uid, String version, Map<String, String> params, Account account) {
            this.path = path;
            this.gid = gid;
            this.uid = uid;
            this.version = version;
            this.params = params;
            this.account = account;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null || v.equals("null") ? "" : v;
        }
    }

    public static class Account {
        public final String userCode;
        public String name;
        public String pwd;
        public String secretToken;
        public String loginToken;
        public String autoToken;
        public String session;
        public long sessionExpiry;
        public String phone;
        /** The device (DeviceId) that logged this account in last: it holds the account. */
        public String device;
        /** Real-name state of the login reply: verified, and whether it is required. */
        public boolean realNamed = true;
        public boolean needRealName = false;
        public int onlineReports;
        public final List<Map<String, Object>> orders = new ArrayList<>();
        public final List<Map<String, Object>> cards = new ArrayList<>();
        public final Map<String, Map<String, String>> roles = new LinkedHashMap<>();

        Account(String userCode) {
            this.userCode = userCode;
        }
    }

    public static String secretToken = "YOUR_SECRET_TOKEN";
    public static String signKey = "YOUR_SIGN_KEY";

    private final Map<String, String> apps = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> devices = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, String[]> products = new LinkedHashMap<>();
    private final Map<String, String> shares = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final List<String> crashLogs = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private HttpServer server;
    private String baseUrl;
    private int counter = 10000;

    private String fusionChannel = "153";
    private String orderChannel = "153";
    private String update = "0";
    private String notice;
    private long sessionMillis = 30 * 60 * 1000;

    public PlatformServer() {
        apps.put("YOUR_APP_ID", "YOUR_APP_KEY");
        products.put("1", new String[]{"6.00", "60元宝"});
        products.put("2", new String[]{"30.00", "300元宝"});
        products.put("3", new String[]{"30.00", "月卡"});
        registerEndpoints();
    }

    public static void main(String[] args) throws IOException {
        PlatformServer s = new PlatformServer();
        System.out.println(s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Starts on a free loopback port and returns the base URL, e.g. http://127.0.0.1:PORT/Api/. */
    public String start() throws IOException {
        return start(0);
    }

    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/Api/";
        return baseUrl;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    // ---- settings ----

    public void setApp(String appId, String appKey) {
        apps.put(appId, appKey);
    }

    public void setFusionChannel(String channel) {
        fusionChannel = channel;
    }

    /** The channel the order reply names: "153" pays through the channel SDK, any other through the SDK's pay screens. */
    public void setOrderChannel(String channel) {
        orderChannel = channel;
    }

    /** "0" no update, "1" optional, "2" forced. */
    public void setUpdate(String update) {
        this.update = update;
    }

    /** A notice for the init reply; null for none. */
    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setSessionMillis(long millis) {
        sessionMillis = millis;
    }

    public synchronized void setProduct(String productId, String amount, String subject) {
        products.put(productId, new String[]{amount, subject});
    }

    /** Adds an endpoint, or replaces one, under a path relative to the base URL (e.g. "Foo/bar"). */
    public void addEndpoint(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    // ---- state for tests ----

    /** Creates an account as a password login would. */
    public synchronized Account createAccount(String name, String pwd) {
        Account a = newAccount("name:" + name);
        a.name = name;
        a.pwd = pwd;
        return a;
    }

    public synchronized Account user(String userCode) {
        for (Account a : accounts.values()) {
            if (a.userCode.equals(userCode)) {
                return a;
            }
        }
        return null;
    }

    public synchronized void bindPhone(String userCode, String phone) {
        user(userCode).phone = phone;
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized List<String> crashLogs() {
        return new ArrayList<>(crashLogs);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        path = path.startsWith("/Api/") ? path.substring(5) : path.substring(1);
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                servePage(ex, path);
                return;
            }
            Map<?, ?> body = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), Map.class);
            Map<String, Object> reply;
            synchronized (this) {
                requests.add(path);
                reply = answer(path, body == null ? new LinkedHashMap<>() : body);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> answer(String path, Map<?, ?> body) {
        String gid = str(body.get("Gid"));
        String uid = str(body.get("Uid"));
        String appKey = apps.get(gid);
        if (appKey == null) {
            return refuse(1001, "应用不存在");
        }
        Account account = null;
        String key = secretToken + appKey;
        if (uid != null) {
            account = user(uid);
            if (account == null) {
                return refuse(1002, "用户不存在");
            }
            key = account.secretToken + appKey;
        }
        String query = decrypt(str(body.get("Data")), key);
        if (query == null) {
            return refuse(1003, "数据解密失败");
        }
        TreeMap<String, String> params = new TreeMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String sign = params.remove("sign");
        StringBuilder values = new StringBuilder();
        for (String v : params.values()) {
            values.append(v);
        }
        if (sign == null || !sign.equals(md5(values.append(signKey).toString()))) {
            return refuse(1004, "签名错误");
        }
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            return refuse(1005, "接口不存在: " + path);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("msg", "success");
        reply.putAll(endpoint.handle(new Request(path, gid, uid, str(body.get("Version")), params, account)));
        return reply;
    }

    private void servePage(HttpExchange ex, String path) throws IOException {
        if (path.equals("Share/qrcode.png")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x2E7D32));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (path.startsWith("Pay/") || path.startsWith("h5/")) {
            String title = path.startsWith("h5/") ? "Game" : "Pay page (stand-in, nothing is paid): " + path;
            String html = "<html><body><h3>" + title + "</h3><p>" + ex.getRequestURI() + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- the endpoints ----

    private void registerEndpoints() {
        addEndpoint("Sdk/init", this::init);
        addEndpoint("Sdk/crashLog", r -> {
            crashLogs.add(r.param("Log"));
            return reply("上传成功");
        });
        addEndpoint("User/fuseLogin", r -> {
            if (r.param("Token").isEmpty() || r.param("ChannelUid").isEmpty()) {
                return refuse(1, "渠道登录信息无效");
            }
            Account a = accounts.get("channel:" + r.param("ChannelCode") + ":" + r.param("ChannelUid"));
            if (a == null) {
                a = newAccount("channel:" + r.param("ChannelCode") + ":" + r.param("ChannelUid"));
                a.name = r.param("UserName").isEmpty() ? r.param("ChannelUid") : r.param("UserName");
            }
            return loggedIn(a, r);
        });
        addEndpoint("User/login", r -> {
            String name = r.param("Account");
            if (name.isEmpty() || r.param("Pwd").isEmpty()) {
                return refuse(1, "账号或密码不能为空");
            }
            Account a = accounts.get("name:" + name);
            if (a == null) {
                a = createAccount(name, r.param("Pwd"));
            } else if (!r.param("Pwd").equals(a.pwd)) {
                return refuse(1, "账号或密码错误");
            }
            return loggedIn(a, r);
        });
        addEndpoint("User/autoLogin", r -> {
            for (Account a : accounts.values()) {
                if (a.autoToken != null && a.autoToken.equals(r.param("Token"))) {
                    return loggedIn(a, r);
                }
            }
            return refuse(1, "自动登录已失效，请重新登录");
        });
        addEndpoint("User/checkSession", r -> {
            Account a = user(r.param("UserCode"));
            if (a == null || a.session == null || !a.session.equals(r.param("Session")) || System.currentTimeMillis() > a.sessionExpiry) {
                return refuse(1, "登录已过期，请重新登录");
            }
            return loggedIn(a, r);
        });
        addEndpoint("User/smsCode", r -> {
            if (!boundPhone(r)) {
                return refuse(1, "手机号与绑定手机不一致");
            }
            // No text message is sent anywhere; the six-digit code is only kept under the phone
            // number, where a test reads it back through lastSmsCode.
            smsCodes.put(r.param("Phone"), String.format("%06d", random.nextInt(1000000)));
            return reply("验证码已发送");
        });
        addEndpoint("User/pwdChangesPwd", r -> {
            if (!r.param("OldPwd").equals(r.account.pwd)) {
                return refuse(1, "原密码错误");
            }
            if (r.param("NewPwd").isEmpty()) {
                return refuse(1, "新密码不能为空");
            }
            r.account.pwd = r.param("NewPwd");
            return reply("密码修改成功");
        });
        addEndpoint("User/phoneChangesPwd", r -> {
            if (!boundPhone(r) || !smsCode(r)) {
                return refuse(1, "验证码错误");
            }
            if (r.param("NewPwd").isEmpty()) {
                return refuse(1, "新密码不能为空");
            }
            r.account.pwd = r.param("NewPwd");
            return reply("密码修改成功");
        });
        addEndpoint("User/unbindPhone", r -> {
            if (!boundPhone(r) || !smsCode(r)) {
                return refuse(1, "验证码错误");
            }
            r.account.phone = null;
            Map<String, Object> m = reply("解绑成功");
            m.put("userName", r.account.name);
            return m;
        });
        addEndpoint("Role/report", r -> {
            r.account.roles.put(r.param("RoleId"), new TreeMap<>(r.params));
            return reply("上报成功");
        });
        addEndpoint("Role/onlineTime", r -> {
            r.account.onlineReports++;
            return r.param("DeviceId").equals(r.account.device) ? reply("success") : refuse(1, "账号已在其他设备登录");
        });
        addEndpoint("Pay/order", this::order);
        addEndpoint("Pay/orderLog", r -> {
            List<Map<String, Object>> orders = r.account.orders;
            if (orders.isEmpty()) {
                return refuse(1, "暂无充值记录");
            }
            List<Object> data = new ArrayList<>();
            data.add(record("订单号", "金额", "商品", "时间", "状态"));
            int count = Math.max(parseInt(r.param("Page")), 1);
            for (int i = orders.size() - 1; i >= 0 && data.size() <= count; i--) {
                Map<String, Object> o = orders.get(i);
                data.add(record(o.get("orderId"), o.get("amount"), o.get("subject"), o.get("time"), o.get("status")));
            }
            Map<String, Object> m = reply("success");
            m.put("data", data);
            return m;
        });
        addEndpoint("Pay/alipay", r -> payPage(r, "alipay"));
        addEndpoint("Pay/wechat", r -> payPage(r, "wechat"));
        addEndpoint("Pay/spare", r -> payPage(r, "spare"));
        addEndpoint("Pay/unionCard", r -> {
            if (r.param("Card").isEmpty() || !r.param("Mobile").matches("1\\d{10}")) {
                return refuse(1, "银行卡信息有误");
            }
            if (findCard(r) != null) {
                return refuse(1, "该银行卡已绑定");
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("card", r.param("Card"));
            card.put("name", r.param("Name"));
            card.put("IDCard", r.param("IDCard"));
            card.put("expDate", r.param("ExpDate"));
            card.put("mobile", r.param("Mobile"));
            card.put("type", parseInt(r.param("Type")));
            r.account.cards.add(card);
            return reply("绑定成功");
        });
        addEndpoint("Pay/unionInfo", r -> {
            Map<String, Object> m = reply("success");
            m.put("card", new ArrayList<>(r.account.cards));
            return m;
        });
        addEndpoint("Pay/unionDelete", r -> {
            Map<String, Object> card = findCard(r);
            if (card == null) {
                return refuse(1, "银行卡不存在");
            }
            r.account.cards.remove(card);
            return reply("删除成功");
        });
        addEndpoint("Share/getShare", r -> {
            String shareId = "S" + (++counter);
            shares.put(shareId, r.uid);
            Map<String, Object> m = reply("success");
            m.put("shareId", shareId);
            m.put("shareMsg", "一起来玩吧 " + baseUrl + "h5/share/" + shareId);
            m.put("sharePic", baseUrl + "Share/qrcode.png");
            return m;
        });
        addEndpoint("Share/shareLog", r -> shares.containsKey(r.param("ShareId")) ? reply("记录成功") : refuse(1, "分享不存在"));
        addEndpoint("Share/publicAccount", r -> {
            Map<String, Object> m = reply("success");
            m.put("publicPic", baseUrl + "Share/qrcode.png");
            return m;
        });
        addEndpoint("Recharge/channels", r -> {
            Map<String, Object> m = reply("success");
            m.put("channels", Arrays.asList("支付宝", "微信", "银行卡", "其他支付"));
            return m;
        });
        addEndpoint("Recharge/detail", r -> {
            Map<String, Object> o = findOrder(r.account, r.param("OrderNo"));
            if (o == null) {
                return refuse(1, "订单不存在");
            }
            Map<String, Object> m = reply("success");
            m.put("data", o);
            return m;
        });
        // These three answer a fixed status for any order they find ("unpaid" for payments and
        // charges, "none" for refunds), whatever that order holds, so none of them ever reports an
        // order as paid or refunded.
        addEndpoint("Recharge/payments", r -> orderStatus(r, "unpaid"));
        addEndpoint("Recharge/refunds", r -> orderStatus(r, "none"));
        addEndpoint("Recharge/charges", r -> orderStatus(r, "unpaid"));
        addEndpoint("Recharge/records", r -> {
            List<Object> records = new ArrayList<>();
            int from = Math.max(parseInt(r.param("Index")), 0) * 10;
            List<Map<String, Object>> orders = r.account.orders;
            for (int i = from; i < orders.size() && i < from + 10; i++) {
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("orderNo", orders.get(i).get("orderId"));
                rec.put("amount", orders.get(i).get("amount"));
                records.add(rec);
            }
            Map<String, Object> m = reply("success");
            m.put("records", records);
            return m;
        });
        addEndpoint("Recharge/products", r -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, String[]> p : products.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("productId", p.getKey());
                item.put("amount", p.getValue()[0]);
                item.put("subject", p.getValue()[1]);
                list.add(item);
            }
            Map<String, Object> m = reply("success");
            m.put("data", list);
            return m;
        });
    }

    private Map<String, Object> init(Request r) {
        Map<String, Object> m = reply("初始化成功");
        m.put("channel", fusionChannel);
        m.put("h5LoginLink", baseUrl + "h5/game?gid=" + r.gid);
        m.put("login", "true");
        // The emulator message, the phone, QQ and group numbers, the agreement and privacy links,
        // the product keys and the 60-second role report interval below are fixed and do not
        // depend on the request.
        m.put("simulatorMsg", "本游戏禁止在模拟器上注册并登录");
        m.put("phone", "400-000-0000");
        m.put("qq", "800000000");
        m.put("qqGroup", "100000000");
        m.put("agreement", baseUrl + "h5/agreement");
        m.put("privacy", baseUrl + "h5/privacy");
        Map<String, Object> upd = new LinkedHashMap<>();
        upd.put("update", update);
        upd.put("version", r.param("GameVer"));
        upd.put("content", "0".equals(update) ? "" : "发现新版本");
        upd.put("url", "0".equals(update) ? "" : baseUrl + "h5/download");
        m.put("update", upd);
        Map<String, Object> ntc = new LinkedHashMap<>();
        ntc.put("notice", notice == null ? 1 : 0);
        ntc.put("content", notice == null ? "" : notice);
        m.put("notice", ntc);
        Map<String, Object> fuse = new LinkedHashMap<>();
        fuse.put("productKeys", "元宝,钻石");
        m.put("fuseInit", fuse);
        // The device's last account: a live session is checked, otherwise its auto-login token is offered.
        Account last = devices.get(r.param("DeviceId"));
        boolean live = last != null && last.session != null && System.currentTimeMillis() <= last.sessionExpiry;
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("status", live ? "1" : "0");
        session.put("userCode", live ? last.userCode : "");
        session.put("session", live ? last.session : "");
        Map<String, Object> auto = new LinkedHashMap<>();
        auto.put("status", last != null && last.autoToken != null ? 0 : 1);
        auto.put("token", last != null && last.autoToken != null ? last.autoToken : "");
        Map<String, Object> loginConfig = new LinkedHashMap<>();
        loginConfig.put("sessionInfo", session);
        loginConfig.put("autoLoginInfo", auto);
        m.put("loginConfig", loginConfig);
        m.put("onlineRoleReport", 60);
        m.put("realNameTip", "根据国家规定，游戏用户需进行实名认证");
        m.put("forceRealNameTip", "请完成实名认证后再进入游戏");
        m.put("switchAccount", 1);
        return m;
    }

    private Map<String, Object> order(Request r) {
        String[] product = products.get(r.param("ProductId"));
        if (product == null) {
            return refuse(1, "商品不存在");
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderId", "O" + System.currentTimeMillis() / 1000 + (++counter));
        o.put("amount", product[0]);
        o.put("subject", product[1]);
        o.put("billNo", r.param("BillNo"));
        o.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        o.put("status", "未支付");
        r.account.orders.add(o);
        Map<String, Object> m = reply("下单成功");
        m.put("orderId", o.get("orderId"));
        m.put("amount", product[0]);
        m.put("subject", product[1]);
        m.put("channel", orderChannel);
        String[] names = {"支付宝", "微信", "银行卡", "其他支付"};
        List<Object> types = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", i + 1);
            t.put("name", names[i]);
            // Every payment type is sent with the same close value of 1, whatever the order, the
            // account or the channel is.
            t.put("close", 1);
            types.add(t);
        }
        m.put("payType", types);
        return m;
    }

    private Map<String, Object> payPage(Request r, String type) {
        if (findOrder(r.account, r.param("OrderId")) == null) {
            return refuse(1, "订单不存在");
        }
        Map<String, Object> m = reply("success");
        m.put("orderId", r.param("OrderId"));
        m.put("codeUrl", baseUrl + "Pay/page/" + type + "/" + r.param("OrderId"));
        return m;
    }

    private Map<String, Object> orderStatus(Request r, String status) {
        if (findOrder(r.account, r.param("OrderNo")) == null) {
            return refuse(1, "订单不存在");
        }
        Map<String, Object> m = reply("success");
        m.put("orderNo", r.param("OrderNo"));
        m.put("status", status);
        return m;
    }

    // ---- helpers ----

    private Account newAccount(String key) {
        Account a = new Account(String.valueOf(++counter));
        a.secretToken = token();
        accounts.put(key, a);
        return a;
    }

    private Map<String, Object> loggedIn(Account a, Request r) {
        a.loginToken = token();
        a.autoToken = token();
        a.session = token();
        a.sessionExpiry = System.currentTimeMillis() + sessionMillis;
        devices.put(r.param("DeviceId"), a);
        a.device = r.param("DeviceId");
        Map<String, Object> m = reply("登录成功");
        m.put("userCode", a.userCode);
        m.put("userName", a.name);
        m.put("accountName", a.name);
        m.put("loginToken", a.loginToken);
        m.put("secretToken", a.secretToken);
        // The key the device keeps for a password-less login (switch-account page).
        m.put("userKey", a.autoToken);
        m.put("session", a.session);
        m.put("realNameStatus", a.realNamed ? 0 : 1);
        // The account status and the forced-real-name flag are fixed here; only the real-name and
        // phone fields follow the Account's own values.
        m.put("accountStatus", 0);
        m.put("bindPhoneStatus", a.phone == null ? 1 : 0);
        m.put("bindPhone", a.phone == null ? "" : a.phone);
        m.put("needRealName", a.needRealName ? 0 : 1);
        m.put("forceRealName", "0");
        m.put("loginMessage", "");
        return m;
    }

    private boolean boundPhone(Request r) {
        return r.account.phone != null && r.account.phone.equals(r.param("Phone"));
    }

    private boolean smsCode(Request r) {
        String code = smsCodes.get(r.param("Phone"));
        if (code == null || !code.equals(r.param("Code"))) {
            return false;
        }
        smsCodes.remove(r.param("Phone"));
        return true;
    }

    private Map<String, Object> findCard(Request r) {
        for (Map<String, Object> c : r.account.cards) {
            if (c.get("card").equals(r.param("Card"))) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> findOrder(Account a, String orderId) {
        for (Map<String, Object> o : a.orders) {
            if (o.get("orderId").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    private static Map<String, Object> record(Object orderId, Object amount, Object subject, Object time, Object status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", orderId);
        m.put("amount", amount);
        m.put("subject", subject);
        m.put("time", time);
        m.put("status", status);
        return m;
    }

    private static Map<String, Object> reply(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> refuse(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static String str(Object o) {
        return o == null ? null : o.toString();
    }

    private static int parseInt(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** AES/CBC/PKCS5Padding, key = MD5 of the key text, Base64 of IV + cipher text; null when it fails. */
    private static String decrypt(String data, String key) {
        try {
            byte[] all = Base64.getDecoder().decode(data);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
