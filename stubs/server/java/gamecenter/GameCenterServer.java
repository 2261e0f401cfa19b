/*
 * GameCenterServer: a plain stand-in for the game-center sign-in and billing server, which cannot be
 * had here. It is for the tests and the host example only and is never part of the SDK.
 *
 * It serves the calls the SDK's request classes make, on 127.0.0.1 and a free port, keeps accounts,
 * small accounts, sessions, roles, codes, orders and gift codes in memory, and computes every answer
 * from what it was sent. Nothing is really sent to a phone or mailbox and nothing is really paid: the
 * test hooks sentCode(...) and payOrder(...) are the only way to see a code or to pay an order. A code
 * is never in an answer; the requests that need one carry it and the stand-in checks it.
 */
package gamecenter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GameCenterServer {

    private static final class Account {
        String uid, userName, password, phone = "", email = "", petName = "", realName = "", idcard = "";
        String regTime, regIp = "127.0.0.1", lastLogin = "";
        boolean trial;
    }

    private static final class SmallAccount {
        String uid, userName, ownerUid;
    }

    private static final class Session {
        String id, smallUid, ownerUid;
        boolean online;
    }

    private static final class Gift {
        final Map<String, Object> fields = new LinkedHashMap<>();
    }

    private static final String PHONE = "1[3-9]\\d{9}";
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}";
    private static final String IDCARD = "\\d{17}[\\dXx]|\\d{15}";
    private static final int[] VIP_STEPS = {0, 100, 500, 2000, 5000, 10000};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();           // uid -> account
    private final Map<String, SmallAccount> smallAccounts = new LinkedHashMap<>(); // small uid -> small account
    private final Map<String, Session> sessions = new LinkedHashMap<>();           // sessionid -> session
    private final Map<String, Map<String, Map<String, String>>> roles = new LinkedHashMap<>(); // uid -> charid -> role
    private final Map<String, String> codes = new LinkedHashMap<>();               // phone or email -> last code
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>(); // cporderid -> OrderBean fields
    private final Map<String, String> orderOwners = new LinkedHashMap<>();         // cporderid -> account uid
    private final Map<String, Gift> gifts = new LinkedHashMap<>();                 // gift id -> gift
    private final Map<String, String> giftCodes = new LinkedHashMap<>();           // account uid + "/" + gift id -> code
    private int nextId = 100001;
    private int nextOrderId = 1;
    private HttpServer http;
    private String base;

    private GameCenterServer() {
        gift("1", "新手礼包", "新手卡", "1", "金币x5000，强化石x10，经验药水x5", 86, "1");
        gift("2", "豪华礼包", "豪华卡", "2", "钻石x200，坐骑碎片x20，高级经验药水x10", 42, "2");
        gift("3", "公测纪念礼包", "纪念卡", "3", "限定称号x1，时装体验卡x1（已领完）", 0, "3");
    }

    // ---- public API ---------------------------------------------------------------------------

    /** Starts a stand-in on 127.0.0.1 and a free port and returns it. */
    public static GameCenterServer start() {
        GameCenterServer server = new GameCenterServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1", e);
        }
        server.base = "http://127.0.0.1:" + server.http.getAddress().getPort();
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The init address, to be put into ApiUrls.loginUrl. */
    public String loginUrl() {
        return base + "/api/login.php";
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() {
        return base;
    }

    // ---- test hooks ---------------------------------------------------------------------------

    /** The last code "sent" to this phone or email, or null if none was sent. */
    public synchronized String sentCode(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    /** Marks the order made through the pay page as paid; there is no other way to pay. */
    public synchronized void payOrder(String cporderid) {
        Map<String, String> order = orders.get(cporderid);
        if (order == null) throw new IllegalArgumentException("no order " + cporderid);
        order.put("pay_status", "1");
        order.put("service_status", "1");
        order.put("pay_time", now());
    }

    /** What is left of that gift package (its bl); at 0 it is all given out. */
    public synchronized void setGiftsLeft(String giftId, int left) {
        gifts.get(giftId).fields.put("bl", left);
    }

    /** "0" unpaid, "1" paid, null when no such order was made. */
    public synchronized String orderStatus(String cporderid) {
        Map<String, String> order = orders.get(cporderid);
        return order == null ? null : order.get("pay_status");
    }

    public synchronized String passwordOf(String userName) {
        Account a = byName(userName);
        return a == null ? null : a.password;
    }

    public synchronized String phoneOf(String userName) {
        Account a = byName(userName);
        return a == null ? null : a.phone;
    }

    public synchronized String nicknameOf(String userName) {
        Account a = byName(userName);
        return a == null ? null : a.petName;
    }

    public synchronized String realNameOf(String userName) {
        Account a = byName(userName);
        return a == null ? null : a.realName;
    }

    /** The roles reported for this uid, each with role_name, charid, appid, game, serverid, level. */
    public synchronized List<Map<String, String>> rolesOf(String uid) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> role : roles.getOrDefault(uid, Collections.emptyMap()).values()) {
            list.add(new LinkedHashMap<>(role));
        }
        return list;
    }

    public synchronized boolean isOnline(String sessionid) {
        Session s = sessions.get(sessionid);
        return s != null && s.online;
    }

    /** Pre-seeds an account (and its default small account); phone may be null. */
    public synchronized void addAccount(String userName, String password, String phone) {
        if (empty(userName) || byName(userName) != null) throw new IllegalArgumentException("name taken or empty: " + userName);
        if (!empty(phone) && byPhone(phone) != null) throw new IllegalArgumentException("phone taken: " + phone);
        Account a = newAccount(userName, password, "127.0.0.1");
        a.phone = phone == null ? "" : phone;
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            for (Map.Entry<String, String> e : parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).entrySet()) {
                if (!e.getValue().isEmpty() || !p.containsKey(e.getKey())) p.put(e.getKey(), e.getValue());
            }
            String path = ex.getRequestURI().getPath();
            String ip = ex.getRemoteAddress().getAddress().getHostAddress();
            if ("/pay.html".equals(path)) {
                send(ex, "text/html", payPage(p, ip));
            } else if ("/".equals(path) && "coinpay".equals(p.get("ct"))) {
                send(ex, "text/html", coinPage(p));
            } else {
                Object answer = "/api/login.php".equals(path) ? init(p) : "/".equals(path) ? route(p, ip) : null;
                if (answer == null) {
                    sendJson(ex, 404, obj("code", "0", "message", "接口不存在：" + ex.getRequestURI()));
                } else {
                    sendJson(ex, 200, answer);
                }
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, obj("code", "0", "message", "服务器错误：" + e));
        } finally {
            ex.close();
        }
    }

    private Object init(Map<String, String> p) {
        if (empty(p.get("author"))) return obj("code", "0", "message", "缺少渠道标识");
        return obj("code", "1", "url", base, "pay", base + "/pay.html");
    }

    private synchronized Object route(Map<String, String> p, String ip) {
        String ct = p.getOrDefault("ct", ""), ac = p.getOrDefault("ac", "");
        switch (ct + "/" + ac) {
            case "login/": return "1".equals(p.get("xiaohao")) ? accountLogin(p) : null;
            case "login/xh_login": return smallLogin(p);
            case "login/success": return markOnline(p);
            case "xiaohao/": return smallList(p);
            case "xiaohao/add": return smallAdd(p);
            case "reg/": return register(p, ip);
            case "reg/sendsms": return regSms(p);
            case "reg/email_code": return emailCode(p);
            case "reg/phone": return phoneRegister(p, ip);
            case "reg/shiwan": return trialRegister(ip);
            case "role/": return role(p);
            case "account/": return accountInfo(p);
            case "account/edit_account": return editAccount(p);
            case "account/edit_passwd": return editPassword(p);
            case "account/edit_u": return nameTrial(p);
            case "account/yanzheng_pwd": return checkPassword(p);
            case "account/sendsms": return accountSms(p);
            case "account/bind_phone": return bindPhone(p);
            case "account/huanbang": return changePhone(p);
            case "account/lb": return giftList(p);
            case "account/get_lb": return giftCode(p);
            case "account/pay": return orderList(p);
            case "repwd/code": return repwdCode(p);
            case "repwd/check_code": return checkCode(p);
            case "repwd/": return repwd(p);
            default: return null;
        }
    }

    // ---- sign-in ------------------------------------------------------------------------------

    private Object accountLogin(Map<String, String> p) {
        String name = p.getOrDefault("user_name", ""), pwd = p.getOrDefault("password", "");
        if (name.isEmpty() || pwd.isEmpty()) return obj("code", "4", "data", "用户名和密码不能为空");
        Account a = byName(name);
        if (a == null) return obj("code", "2", "data", "用户不存在");
        if (!a.password.equals(pwd)) return obj("code", "3", "data", "密码错误");
        a.lastLogin = now();
        return obj("code", "1", "message", "登录成功", "data", obj("uid", a.uid, "username", a.userName));
    }

    private Object smallList(Map<String, String> p) {
        Account a = accounts.get(p.getOrDefault("uid", ""));
        if (a == null) return obj("code", "2", "message", "用户不存在");
        List<Object> list = new ArrayList<>();
        for (SmallAccount s : smallAccounts.values()) {
            if (s.ownerUid.equals(a.uid)) list.add(obj("uid", s.uid, "user_name", s.userName));
        }
        return obj("code", "1", "list", list);
    }

    private Object smallAdd(Map<String, String> p) {
        Account a = accounts.get(p.getOrDefault("uid", ""));
        String name = p.getOrDefault("user_name", "").trim();
        if (a == null) return obj("code", "2", "message", "用户不存在");
        if (name.isEmpty()) return obj("code", "3", "message", "小号名称不能为空");
        for (SmallAccount s : smallAccounts.values()) {
            if (s.ownerUid.equals(a.uid) && s.userName.equals(name)) return obj("code", "4", "message", "小号名称已存在");
        }
        newSmallAccount(a.uid, name);
        return obj("code", "1", "message", "小号添加成功");
    }

    private Object smallLogin(Map<String, String> p) {
        SmallAccount s = smallAccounts.get(p.getOrDefault("small_uid", ""));
        if (s == null) return obj("code", "0", "message", "小号不存在");
        Session session = new Session();
        session.id = hex(16);
        session.smallUid = s.uid;
        session.ownerUid = s.ownerUid;
        sessions.put(session.id, session);
        return obj("code", "1", "message", "登录成功", "data", obj("sessionid", session.id, "uid", s.uid));
    }

    private Object markOnline(Map<String, String> p) {
        Session s = sessions.get(p.getOrDefault("sessionid", ""));
        if (s == null) return obj("code", "0", "message", "登录已失效");
        s.online = true;
        return obj("code", "1", "message", "在线");
    }

    // ---- registration -------------------------------------------------------------------------

    private Object register(Map<String, String> p, String ip) {
        String name = p.getOrDefault("user_name", "").trim(), pwd = p.getOrDefault("passwd", "");
        if (name.isEmpty()) return obj("code", "2", "message", "用户名不能为空");
        if (name.length() > 30 || name.matches(".*\\s.*")) return obj("code", "5", "message", "用户名格式不正确");
        if (byName(name) != null || byPhone(name) != null) return obj("code", "3", "message", "用户名已被注册");
        if (!goodPassword(pwd)) return obj("code", "4", "message", "密码长度需为6-15位");
        Account a = newAccount(name, pwd, ip);
        return obj("code", "1", "message", "注册成功", "data", obj("user_name", a.userName, "password", a.password));
    }

    private Object regSms(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        if (!phone.matches(PHONE)) return obj("code", "2", "success", "手机号格式不正确");
        if (byPhone(phone) != null || byName(phone) != null) return obj("code", "3", "success", "该手机号已注册");
        codes.put(phone, sixDigits());
        return obj("code", "1", "success", "验证码已发送");
    }

    private Object emailCode(Map<String, String> p) {
        String email = p.getOrDefault("email", "");
        if (!email.matches(EMAIL)) return obj("code", "2", "success", "邮箱格式不正确");
        codes.put(email, sixDigits());
        return obj("code", "1", "success", "验证码已发送");
    }

    private Object phoneRegister(Map<String, String> p, String ip) {
        String phone = p.getOrDefault("phone", ""), pwd = p.getOrDefault("passwd", ""), code = p.getOrDefault("code", "");
        if (!phone.matches(PHONE)) return obj("code", "5", "message", "手机号格式不正确");
        if (byPhone(phone) != null || byName(phone) != null) return obj("code", "3", "message", "该手机号已注册");
        if (!sentTo(phone, code)) return obj("code", "2", "message", "验证码错误");
        if (!goodPassword(pwd)) return obj("code", "4", "message", "密码长度需为6-15位");
        Account a = newAccount(phone, pwd, ip);
        a.phone = phone;
        return obj("code", "1", "message", "注册成功", "data", obj("user_name", a.userName, "password", a.password));
    }

    private Object trialRegister(String ip) {
        String name;
        do {
            name = "sw" + (10000000 + random.nextInt(90000000));
        } while (byName(name) != null);
        Account a = newAccount(name, hex(4), ip);
        a.trial = true;
        return obj("code", "1", "message", "试玩账号创建成功", "data", obj("user_name", a.userName, "password", a.password));
    }

    // ---- roles --------------------------------------------------------------------------------

    private Object role(Map<String, String> p) {
        String uid = p.getOrDefault("uid", ""), charid = p.getOrDefault("charid", "");
        if (uid.isEmpty()) return obj("code", "2", "message", "缺少用户ID");
        if (charid.isEmpty()) return obj("code", "3", "message", "缺少角色ID");
        if (!accounts.containsKey(uid) && !smallAccounts.containsKey(uid)) return obj("code", "4", "message", "用户不存在");
        Map<String, String> role = new LinkedHashMap<>();
        for (String key : new String[] {"role_name", "charid", "appid", "game", "serverid", "level"}) {
            role.put(key, p.getOrDefault(key, ""));
        }
        Map<String, Map<String, String>> mine = roles.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        boolean updated = mine.put(charid, role) != null;
        return obj("code", "1", "message", updated ? "角色信息已更新" : "角色信息已上传");
    }

    // ---- user centre --------------------------------------------------------------------------

    private Object accountInfo(Map<String, String> p) {
        Account a = bySession(p);
        if (a == null) return obj("code", "0", "message", "登录已失效，请重新登录");
        Map<String, Object> d = new LinkedHashMap<>();
        for (String key : new String[] {"user_id", "email", "passwd", "passwd_level", "user_name", "is_login", "mobile",
                "reg_ip", "reg_time", "last_login", "last_ip", "safe_aq", "safe_verify_time", "super_passwd",
                "real_certify", "email_verify", "mobile_verify", "safe_verify", "idcard_verify", "gender", "marital",
                "height", "weight", "name", "pet_name", "face", "face_tmp", "figureurl", "birthday", "website", "qq",
                "signature", "idcard", "address", "country", "province", "city", "area", "timezone", "reg_canal",
                "verify_info", "charge_points", "reg_type", "points", "shiwan", "coin", "reg_gname"}) {
            d.put(key, "");
        }
        boolean verified = !a.realName.isEmpty();
        boolean online = false;
        for (Session s : sessions.values()) online |= s.ownerUid.equals(a.uid) && s.online;
        d.put("user_id", a.uid);
        d.put("user_name", a.userName);
        d.put("email", a.email);
        d.put("mobile", a.phone);
        d.put("pet_name", a.petName);
        d.put("name", a.realName);
        d.put("idcard", a.idcard);
        d.put("reg_ip", a.regIp);
        d.put("reg_time", a.regTime);
        d.put("last_login", a.lastLogin);
        d.put("is_login", online ? "1" : "0");
        d.put("shiwan", a.trial ? "1" : "0");
        d.put("coin", "0.00");
        d.put("points", "0");
        d.put("email_verify", a.email.isEmpty() ? "0" : "1");
        d.put("mobile_verify", a.phone.isEmpty() ? "0" : "1");
        d.put("idcard_verify", verified ? "1" : "0");
        d.put("real_certify", verified ? "1" : "0");
        d.put("vip", vip(a.uid));
        return obj("code", "1", "data", d);
    }

    private Object vip(String uid) {
        BigDecimal paid = BigDecimal.ZERO;
        for (Map.Entry<String, Map<String, String>> e : orders.entrySet()) {
            if (uid.equals(orderOwners.get(e.getKey())) && "1".equals(e.getValue().get("pay_status"))) {
                paid = paid.add(new BigDecimal(e.getValue().get("money")));
            }
        }
        int level = 0;
        while (level + 1 < VIP_STEPS.length && paid.compareTo(BigDecimal.valueOf(VIP_STEPS[level + 1])) >= 0) level++;
        int min = VIP_STEPS[level], max = VIP_STEPS[Math.min(level + 1, VIP_STEPS.length - 1)];
        int percent = max == min ? 100 : paid.subtract(BigDecimal.valueOf(min)).multiply(BigDecimal.valueOf(100))
                .divide(BigDecimal.valueOf(max - min), 0, java.math.RoundingMode.DOWN).intValue();
        return obj("bl", String.valueOf(percent), "vip", String.valueOf(level), "vipmax", String.valueOf(max), "vipmin", String.valueOf(min));
    }

    private Object editAccount(Map<String, String> p) {
        Account a = bySession(p);
        if (a == null) return obj("code", "0", "message", "登录已失效，请重新登录");
        String name = p.getOrDefault("name", "").trim(), idcard = p.getOrDefault("idcard", "").trim();
        if (p.containsKey("name") || p.containsKey("idcard")) {
            if (name.length() < 2 || name.length() > 20) return obj("code", "0", "message", "请填写真实姓名");
            if (!idcard.matches(IDCARD)) return obj("code", "0", "message", "身份证号码格式不正确");
            a.realName = name;
            a.idcard = idcard.toUpperCase();
            return obj("code", "1", "message", "实名认证成功");
        }
        String pet = p.getOrDefault("pet_name", "").trim();
        if (pet.isEmpty() || pet.length() > 20) return obj("code", "0", "message", "昵称需为1-20个字符");
        a.petName = pet;
        return obj("code", "1", "message", "昵称修改成功");
    }

    private Object editPassword(Map<String, String> p) {
        Account a = bySession(p);
        String pwd = p.getOrDefault("passwd", "");
        if (a == null) return obj("code", "0", "message", "登录已失效，请重新登录");
        if (!a.password.equals(p.getOrDefault("old_passwd", ""))) return obj("code", "0", "message", "原密码错误");
        if (!pwd.equals(p.getOrDefault("re_passwd", ""))) return obj("code", "0", "message", "两次输入的密码不一致");
        if (!goodPassword(pwd)) return obj("code", "0", "message", "密码长度需为6-15位");
        a.password = pwd;
        return obj("code", "1", "message", "密码修改成功");
    }

    private Object nameTrial(Map<String, String> p) {
        Account a = bySession(p);
        String name = p.getOrDefault("user_name", "").trim(), pwd = p.getOrDefault("passwd", "");
        if (a == null) return obj("code", "0", "message", "登录已失效，请重新登录");
        if (!a.trial) return obj("code", "0", "message", "该账号不是试玩账号");
        if (name.isEmpty() || name.length() > 30 || name.matches(".*\\s.*")) return obj("code", "0", "message", "用户名格式不正确");
        if (byName(name) != null || byPhone(name) != null) return obj("code", "2", "message", "用户名已被注册");
        if (!goodPassword(pwd)) return obj("code", "0", "message", "密码长度需为6-15位");
        for (SmallAccount s : smallAccounts.values()) {
            if (s.ownerUid.equals(a.uid) && s.userName.equals(a.userName)) s.userName = name;
        }
        a.userName = name;
        a.password = pwd;
        a.trial = false;
        return obj("code", "1", "message", "账号设置成功");
    }

    private Object checkPassword(Map<String, String> p) {
        Account a = bySession(p);
        if (a == null) return obj("code", "0", "message", "登录已失效，请重新登录");
        boolean right = a.password.equals(p.getOrDefault("passwd", ""));
        return obj("code", right ? "1" : "0", "message", right ? "密码正确" : "密码错误");
    }

    private Object accountSms(Map<String, String> p) {
        Account a = bySession(p);
        String phone = p.getOrDefault("phone", "");
        if (a == null) return obj("code", "0", "success", "登录已失效，请重新登录");
        if (!phone.matches(PHONE)) return obj("code", "2", "success", "手机号格式不正确");
        Account holder = byPhone(phone);
        if (holder != null && holder != a) return obj("code", "3", "success", "该手机号已绑定其他账号");
        codes.put(phone, sixDigits());
        return obj("code", "1", "success", "验证码已发送");
    }

    private Object bindPhone(Map<String, String> p) {
        Account a = bySession(p);
        String phone = p.getOrDefault("phone", "");
        if (a == null) return obj("code", "0", "success", "登录已失效，请重新登录");
        if (!phone.matches(PHONE)) return obj("code", "2", "success", "手机号格式不正确");
        Account holder = byPhone(phone);
        if (holder != null && holder != a) return obj("code", "3", "success", "该手机号已绑定其他账号");
        if (!a.phone.isEmpty() && !a.phone.equals(phone)) return obj("code", "3", "success", "该账号已绑定手机，请使用换绑");
        if (!sentTo(phone, p.get("code"))) return obj("code", "2", "success", "验证码错误");
        a.phone = phone;
        return obj("code", "1", "success", "手机绑定成功");
    }

    private Object changePhone(Map<String, String> p) {
        Account a = bySession(p);
        String phone = p.getOrDefault("phone", ""), next = p.getOrDefault("new_phone", "");
        if (a == null) return obj("code", "0", "message", "登录已失效，请重新登录");
        if (a.phone.isEmpty() || !a.phone.equals(phone)) return obj("code", "2", "message", "原手机号与绑定手机号不一致");
        if (!sentTo(phone, p.get("old_code"))) return obj("code", "2", "message", "原手机验证码错误");
        if (!next.matches(PHONE)) return obj("code", "2", "message", "新手机号格式不正确");
        if (next.equals(phone)) return obj("code", "2", "message", "新手机号与原手机号相同");
        if (byPhone(next) != null) return obj("code", "2", "message", "新手机号已绑定其他账号");
        if (!sentTo(next, p.get("code"))) return obj("code", "2", "message", "验证码错误");
        a.phone = next;
        return obj("code", "1", "message", "手机换绑成功");
    }

    // ---- password recovery --------------------------------------------------------------------

    private Object repwdCode(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        if (!phone.matches(PHONE)) return obj("code", "2", "success", "手机号格式不正确");
        if (byPhone(phone) == null) return obj("code", "3", "success", "该手机号未绑定任何账号");
        codes.put(phone, sixDigits());
        return obj("code", "1", "success", "验证码已发送");
    }

    private Object checkCode(Map<String, String> p) {
        boolean right = sentTo(p.getOrDefault("phone", ""), p.get("code"));
        return obj("code", right ? "1" : "0", "success", right ? "验证码正确" : "验证码错误");
    }

    private Object repwd(Map<String, String> p) {
        Account a = byPhone(p.getOrDefault("phone", ""));
        String pwd = p.getOrDefault("passwd", "");
        if (a == null) return obj("code", "2", "success", "该手机号未绑定任何账号");
        if (!sentTo(a.phone, p.get("code"))) return obj("code", "0", "success", "验证码错误");
        if (!goodPassword(pwd)) return obj("code", "3", "success", "密码长度需为6-15位");
        a.password = pwd;
        return obj("code", "1", "success", "密码重置成功");
    }

    // ---- gift packages ------------------------------------------------------------------------

    private void gift(String id, String gname, String cardname, String type, String content, int bl, String style) {
        Gift g = new Gift();
        g.fields.put("id", id);
        g.fields.put("gid", "");
        g.fields.put("gname", gname);
        g.fields.put("cardname", cardname);
        g.fields.put("type", type);
        g.fields.put("cate", "游戏礼包");
        g.fields.put("content", content);
        g.fields.put("meth", "进入游戏后在【福利】-【兑换码】中输入礼包码领取");
        g.fields.put("start_time", "2024-01-01");
        g.fields.put("end_time", "2030-12-31");
        g.fields.put("header", "");
        g.fields.put("bl", bl);
        g.fields.put("style", style);
        gifts.put(id, g);
    }

    private Object giftList(Map<String, String> p) {
        if (bySession(p) == null) return obj("code", "0", "message", "登录已失效，请重新登录");
        List<Object> list = new ArrayList<>();
        for (Gift g : gifts.values()) {
            Map<String, Object> f = new LinkedHashMap<>(g.fields);
            f.put("gid", p.getOrDefault("appid", ""));   // the seeded packages belong to whichever game asks
            list.add(f);
        }
        return obj("code", "1", "data", list);
    }

    private Object giftCode(Map<String, String> p) {
        Account a = bySession(p);
        Gift g = gifts.get(p.getOrDefault("lb_id", ""));
        if (a == null) return obj("code", "0", "message", "登录已失效，请重新登录", "cord_no", "");
        if (g == null) return obj("code", "0", "message", "礼包不存在", "cord_no", "");
        String key = a.uid + "/" + g.fields.get("id");
        String code = giftCodes.get(key);
        if (code != null) return obj("code", "1", "message", "您已领取过该礼包", "cord_no", code);
        if ((Integer) g.fields.get("bl") <= 0) return obj("code", "0", "message", "礼包已领完", "cord_no", "");
        code = "LB" + g.fields.get("id") + hex(5).toUpperCase();
        giftCodes.put(key, code);
        return obj("code", "1", "message", "领取成功", "cord_no", code);
    }

    // ---- billing ------------------------------------------------------------------------------

    private Object orderList(Map<String, String> p) {
        Account a = bySession(p);
        if (a == null) return obj("code", "0", "message", "登录已失效，请重新登录");
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> e : orders.entrySet()) {
            if (a.uid.equals(orderOwners.get(e.getKey()))) list.add(0, new LinkedHashMap<>(e.getValue()));
        }
        if (list.isEmpty()) return obj("code", "0", "message", "暂无充值记录");
        return obj("code", "1", "order", list);
    }

    private synchronized String payPage(Map<String, String> p, String ip) {
        String cporderid = p.getOrDefault("cporderid", ""), money = p.getOrDefault("money", "");
        String userId = p.getOrDefault("user_id", "");
        Account owner = accounts.get(userId);
        if (owner == null && smallAccounts.containsKey(userId)) owner = accounts.get(smallAccounts.get(userId).ownerUid);
        String problem = owner == null ? "用户不存在：" + userId
                : cporderid.isEmpty() ? "缺少订单号"
                : !money.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(money).signum() <= 0 ? "金额不正确：" + money
                : orders.containsKey(cporderid) && !owner.uid.equals(orderOwners.get(cporderid)) ? "订单号已被使用：" + cporderid
                : null;
        if (problem != null) return html("支付失败", "<p>" + esc(problem) + "</p>");
        Map<String, String> order = orders.get(cporderid);
        if (order == null) {
            int id = nextOrderId++;
            order = new LinkedHashMap<>();
            order.put("id", String.valueOf(id));
            order.put("oid", "GC" + LocalDateTime.now().format(STAMP) + String.format("%04d", id));
            order.put("cporderid", cporderid);
            order.put("uid", userId);
            order.put("pay_status", "0");
            order.put("service_status", "0");
            order.put("payment", "H5");
            order.put("money", money);
            order.put("pay_time", "");
            order.put("order_time", now());
            order.put("serverid", p.getOrDefault("serverid", ""));
            order.put("charid", p.getOrDefault("charid", ""));
            order.put("ip", ip);
            order.put("note", p.getOrDefault("extinfo", ""));
            order.put("appid", p.getOrDefault("appid", ""));
            orders.put(cporderid, order);
            orderOwners.put(cporderid, owner.uid);
        }
        StringBuilder rows = new StringBuilder("<table>");
        for (String key : new String[] {"oid", "cporderid", "money", "uid", "appid", "serverid", "charid", "note", "pay_status"}) {
            rows.append("<tr><th>").append(key).append("</th><td>").append(esc(order.get(key))).append("</td></tr>");
        }
        rows.append("</table><p>账号：").append(esc(owner.userName)).append("</p><p>")
                .append("1".equals(order.get("pay_status")) ? "订单已支付" : "订单待支付（此为替身服务器，不会真实扣款）").append("</p>");
        return html("H5支付", rows.toString());
    }

    private synchronized String coinPage(Map<String, String> p) {
        String userId = p.getOrDefault("user_id", p.getOrDefault("uid", ""));
        Account a = accounts.get(userId);
        if (a == null && smallAccounts.containsKey(userId)) a = accounts.get(smallAccounts.get(userId).ownerUid);
        String who = a == null ? "未知用户" : a.userName;
        return html("平台币充值", "<p>用户ID：" + esc(userId) + "</p><p>账号：" + esc(who) + "</p><p>平台币余额：0.00</p>");
    }

    // ---- helpers ------------------------------------------------------------------------------

    private Account newAccount(String userName, String password, String ip) {
        Account a = new Account();
        a.uid = String.valueOf(nextId++);
        a.userName = userName;
        a.password = password;
        a.regTime = now();
        a.regIp = ip;
        accounts.put(a.uid, a);
        newSmallAccount(a.uid, userName);
        return a;
    }

    private void newSmallAccount(String ownerUid, String name) {
        SmallAccount s = new SmallAccount();
        s.uid = String.valueOf(nextId++);
        s.userName = name;
        s.ownerUid = ownerUid;
        smallAccounts.put(s.uid, s);
    }

    private Account byName(String name) {
        for (Account a : accounts.values()) if (a.userName.equals(name)) return a;
        return null;
    }

    private Account byPhone(String phone) {
        if (empty(phone)) return null;
        for (Account a : accounts.values()) if (a.phone.equals(phone)) return a;
        return null;
    }

    private Account bySession(Map<String, String> p) {
        Session s = sessions.get(p.getOrDefault("sessionid", ""));
        return s == null ? null : accounts.get(s.ownerUid);
    }

    /** Whether this code is the last one sent to that phone or email. */
    private boolean sentTo(String phoneOrEmail, String code) {
        return !empty(code) && code.equals(codes.get(phoneOrEmail));
    }

    private static boolean goodPassword(String pwd) {
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 15;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private String sixDigits() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> m = new LinkedHashMap<>();
        if (empty(encoded)) return m;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            m.put(key, value);
        }
        return m;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private void sendJson(HttpExchange ex, int status, Object answer) throws IOException {
        send(ex, status, "application/json", gson.toJson(answer));
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        send(ex, 200, type, body);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
