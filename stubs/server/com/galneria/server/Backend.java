/*
 * Stand-in: the state and the endpoints of the API server (see ApiServer). Everything lives in
 * memory; the starting data comes from data.json. Each endpoint computes its answer from that
 * state and the request, in the JSON shapes of the app's response classes.
 */
package com.galneria.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class Backend {

    /** A verify code may be asked for again (per phone and type) after this long. */
    static final long SMS_INTERVAL = 60 * 1000L;
    static final long CODE_LIFETIME = 10 * 60 * 1000L;
    static final long DAY = 24 * 60 * 60 * 1000L;
    static final String BUCKET = "galneria";

    // ---- state ----------------------------------------------------------------------------

    public static class User {
        String userId, phone, password, openType, openId, nick, avatar;
        int gender, province, city;
        String birth = "", school = "", job = "", measur = "", desc = "", wx = "", qq = "", contact = "";
        int height, weight;
        boolean photoVerified, hot, certing, shield, charged;
        String hotFrom = "", certImage, alipay;
        int coin, income, incomeTotal;
        List<String> tags = new ArrayList<>();
        int days, ago;
        long createdAt, lastAt;
        Set<String> reportedBy = new HashSet<>();
    }

    public static class Image {
        String key;
        boolean visible = true;
        int sortId;
    }

    public static class Status {
        String statusId, userId, text = "", video, cover;
        int type, price, province, city, viewCount, ago;
        List<Image> images = new ArrayList<>();
        List<Map<String, String>> atList = new ArrayList<>();
        Set<String> likes = new HashSet<>(), buyers = new HashSet<>(), reports = new HashSet<>();
        long createdAt;
        boolean deleted;
    }

    public static class Msg {
        String msgId, userId, title, text, image;
        int type;
        long createdAt;
        Jump jump;
        boolean read;
    }

    public static class Ticket {
        String ticketId, userId;
        int coin, useMinCoin, days;
        long expireAt;
        boolean used;
    }

    public static class Bill {
        String billId, userId, title;
        int coin, state;
        long createdAt;
        boolean income;
    }

    public static class Charge {
        String id, order_no, userId, ruleId, channel, billId;
        int amount;
        boolean confirmed;
    }

    public static class Rule {
        String id, icon;
        int coin, ticketCount, amount;
        boolean isFirst;
    }

    public static class Ad {
        String image;
        Jump jump;
    }

    /** Where a tap leads (JumpType): a status, list or user id, or a web page. */
    public static class Jump {
        int type;
        String id;
        Web web;

        Jump(int type, String id) {
            this.type = type;
            this.id = id;
        }
    }

    public static class Web {
        String url;
        boolean isBar;
    }

    public static class Area {
        int id;
        String name;
        Map<String, String> cities = new HashMap<>();
    }

    public static class App {
        public String version, desc, url;
        public boolean isForce;
    }

    /** The starting data (data.json) and, as the server runs, its living state. */
    public static class Data {
        public App app;
        public String ticketNotice = "";
        List<String> tags = new ArrayList<>();
        List<Area> areas = new ArrayList<>();
        public List<User> users = new ArrayList<>();
        public List<Status> statuses = new ArrayList<>();
        Map<String, List<String>> lists = new HashMap<>();
        List<List<String>> follows = new ArrayList<>();
        List<List<String>> blacks = new ArrayList<>();
        List<Rule> rules = new ArrayList<>();
        Ticket ticket;
        public List<Ticket> tickets = new ArrayList<>();
        List<Ad> banners = new ArrayList<>();
        Map<String, Ad> ads = new HashMap<>();
    }

    public final Data data;
    final String host;
    final PublicKey publicKey;
    final String aesKey, authKey, qiniuSecret;
    /** Uploaded files by key. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** While set, uploads fail as in a storage outage (503, no JSON answer). */
    public volatile boolean storageDown;
    final Map<String, String> tokens = new HashMap<>();
    /** "phone|type" -> {code, time}. */
    public final Map<String, String[]> codes = new HashMap<>();
    public final List<Msg> msgs = new ArrayList<>();
    public final List<Bill> bills = new ArrayList<>();
    final Map<String, Charge> charges = new HashMap<>();
    public final List<String> feedbacks = new ArrayList<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private int serial = 100;

    Backend(String host, PublicKey publicKey) {
        this.host = host;
        this.publicKey = publicKey;
        aesKey = randomString(16);
        authKey = randomString(32);
        qiniuSecret = randomString(32);
        data = gson.fromJson(new InputStreamReader(Backend.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8), Data.class);
        long now = System.currentTimeMillis();
        for (User u : data.users) {
            u.createdAt = now - u.days * DAY;
            u.lastAt = now - u.ago * 60000L;
        }
        for (Status s : data.statuses) {
            s.createdAt = now - s.ago * 60000L;
        }
        for (Ticket t : data.tickets) {
            t.expireAt = now + t.days * DAY;
        }
        registerRoutes();
    }

    // ---- plumbing -------------------------------------------------------------------------

    interface Handler {
        Object handle(ApiServer.Req r);
    }

    /** A page of a list: next is the cursor of the following page. */
    static class Page {
        final String next;
        final Object data;

        Page(String next, Object data) {
            this.next = next;
            this.data = data;
        }
    }

    /** An answer with meta.code set. */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    Handler route(String methodAndPath) {
        return routes.get(methodAndPath);
    }

    String userIdOf(String accessToken) {
        return accessToken == null ? null : tokens.get(accessToken);
    }

    private User caller(ApiServer.Req r) {
        User u = r.userId == null ? null : user(r.userId);
        if (u == null) {
            throw new ApiError("AccessTokenError", "请先登录");
        }
        u.lastAt = System.currentTimeMillis();
        return u;
    }

    private User user(String userId) {
        for (User u : data.users) {
            if (u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    private User userOrError(String userId) {
        User u = user(userId);
        if (u == null) {
            throw new ApiError("UserNotFoundError", "用户不存在");
        }
        return u;
    }

    private User userByPhone(String phone) {
        for (User u : data.users) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private Status status(String statusId) {
        for (Status s : data.statuses) {
            if (s.statusId.equals(statusId) && !s.deleted) {
                return s;
            }
        }
        throw new ApiError("StatusNotFoundError", "状态不存在");
    }

    private String nextId(String prefix) {
        return prefix + (++serial);
    }

    private String randomString(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** The URL of a stored file or starting-data image; a URL stays as it is. */
    String url(String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty() || keyOrUrl.startsWith("http")) {
            return keyOrUrl == null ? "" : keyOrUrl;
        }
        return host + "files/" + keyOrUrl;
    }

    /** The key of an avatar value sent back by the app: a key, a files URL or its path. */
    private String key(String value) {
        int i = value.lastIndexOf("files/");
        String key = i >= 0 ? value.substring(i + 6) : value;
        return key.startsWith("/") ? key.substring(1) : key;
    }

    private boolean fileExists(String key) {
        return files.containsKey(key) || Backend.class.getResource("images/" + key) != null;
    }

    private static String phone(String phone) {
        return phone.startsWith("+86") ? phone : "+86" + phone;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> success() {
        return map("isSuccess", true);
    }

    private JsonObject decryptJson(String encrypted) {
        return gson.fromJson(ApiServer.aesDecrypt(encrypted, aesKey), JsonObject.class);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Cursor paging over a whole list: cursor is the offset, "0" the first page. */
    private static Page page(List<?> all, ApiServer.Req r) {
        int from = Integer.parseInt(r.str("cursor").isEmpty() ? "0" : r.str("cursor"));
        int count = r.integer("count", 20);
        if (count <= 0) {
            count = 20;
        }
        if (from >= all.size()) {
            throw new ApiError("NoMoreDataError", "没有更多数据了");
        }
        List<?> items = new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
        return new Page(String.valueOf(from + items.size()), items);
    }

    private String area(int province, int city) {
        for (Area a : data.areas) {
            if (a.id == province) {
                String c = a.cities.get(String.valueOf(city));
                return c == null || c.equals(a.name) ? a.name : a.name + " " + c;
            }
        }
        return "";
    }

    private static String constellation(String birth) {
        if (birth == null || birth.length() < 10) {
            return "";
        }
        int month = Integer.parseInt(birth.substring(5, 7));
        int day = Integer.parseInt(birth.substring(8, 10));
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
                "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] firstDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return day < firstDays[month - 1] ? names[month - 1] : names[month];
    }

    // ---- verify codes, messages, relations -------------------------------------------------

    private void checkCode(String phone, String code, int... types) {
        for (int type : types) {
            String[] entry = codes.get(phone + "|" + type);
            if (entry != null && entry[0].equals(code)
                    && System.currentTimeMillis() - Long.parseLong(entry[1]) <= CODE_LIFETIME) {
                codes.remove(phone + "|" + type);
                return;
            }
        }
        throw new ApiError("VerifyCodeError", "验证码错误");
    }

    private void message(String userId, int type, String title, String text, String image, Jump jump) {
        Msg m = new Msg();
        m.msgId = nextId("m");
        m.userId = userId;
        m.type = type;
        m.title = title;
        m.text = text;
        m.image = image;
        m.jump = jump == null ? new Jump(0, null) : jump;
        m.createdAt = System.currentTimeMillis();
        msgs.add(m);
    }

    private boolean follows(String from, String to) {
        return pairIndex(data.follows, from, to) >= 0;
    }

    private boolean blacks(String from, String to) {
        return pairIndex(data.blacks, from, to) >= 0;
    }

    private static int pairIndex(List<List<String>> pairs, String from, String to) {
        for (int i = 0; i < pairs.size(); i++) {
            if (pairs.get(i).get(0).equals(from) && pairs.get(i).get(1).equals(to)) {
                return i;
            }
        }
        return -1;
    }

    /** RelationType from me to other. */
    private int relation(String me, String other) {
        if (me == null) {
            return 4;
        }
        if (me.equals(other)) {
            return 5;
        }
        boolean iBlack = blacks(me, other), heBlacks = blacks(other, me);
        if (iBlack && heBlacks) {
            return 8;
        }
        if (iBlack) {
            return 6;
        }
        if (heBlacks) {
            return 7;
        }
        boolean iFollow = follows(me, other), heFollows = follows(other, me);
        return iFollow && heFollows ? 1 : iFollow ? 2 : heFollows ? 3 : 4;
    }

    private List<User> related(List<List<String>> pairs, String userId, boolean fans) {
        List<User> result = new ArrayList<>();
        for (int i = pairs.size() - 1; i >= 0; i--) {
            List<String> p = pairs.get(i);
            if (p.get(fans ? 1 : 0).equals(userId)) {
                result.add(user(p.get(fans ? 0 : 1)));
            }
        }
        return result;
    }

    private Map<String, Object> relationResult(User me, String other) {
        return map("isSuccess", true, "relation", relation(me.userId, other));
    }

    // ---- views (the JSON shapes of the app's response classes) ----------------------------

    private Map<String, Object> baseUser(User u) {
        return map("userId", u.userId, "nick", u.nick, "avatar", url(u.avatar), "gender", u.gender, "desc", u.desc);
    }

    private Map<String, Object> userView(User u, String callerId) {
        boolean self = u.userId.equals(callerId);
        List<Status> own = statusesWhere(s -> s.userId.equals(u.userId));
        List<Map<String, Object>> thumbs = new ArrayList<>();
        int media = 0;
        for (Status s : own) {
            if (!s.images.isEmpty()) {
                media++;
                if (thumbs.size() < 8) {
                    thumbs.add(map("statusId", s.statusId, "thumb", url(s.images.get(0).key)));
                }
            }
        }
        Map<String, Object> m = map("userId", u.userId, "nick", u.nick, "avatar", url(u.avatar),
                "avatarBig", url(u.avatar), "gender", u.gender, "area", area(u.province, u.city),
                "birth", u.birth.replace('-', '.'), "constellation", constellation(u.birth),
                "school", u.school, "job", u.job, "height", u.height, "weight", u.weight, "measur", u.measur,
                "desc", u.desc, "phone", self ? u.phone : "");
        m.put("verify", map("wx", map("is", !u.wx.isEmpty(), "value", u.wx),
                "qq", map("is", !u.qq.isEmpty(), "value", u.qq),
                "phone", map("is", !u.contact.isEmpty(), "value", u.contact),
                "photo", map("is", u.photoVerified, "value", "")));
        m.put("hot", map("isHot", u.hot, "from", u.hotFrom));
        m.put("isShield", u.shield);
        m.put("coin", self ? u.coin : 0);
        m.put("fanCount", related(data.follows, u.userId, true).size());
        m.put("statusCount", own.size());
        m.put("mediaCount", media);
        m.put("images", thumbs);
        m.put("relation", relation(callerId, u.userId));
        return m;
    }

    private Map<String, Object> statusView(Status s, String callerId) {
        User author = user(s.userId);
        boolean isAuthor = s.userId.equals(callerId);
        boolean bought = isAuthor || s.buyers.contains(callerId);
        List<Map<String, Object>> images = new ArrayList<>();
        for (Image i : s.images) {
            images.add(map("origin", url(i.key), "visible", s.price <= 0 || bought || i.visible, "sortId", i.sortId));
        }
        Map<String, Object> m = map("statusId", s.statusId, "type", s.type, "text", s.text, "images", images);
        if (s.video != null) {
            m.put("video", map("origin", url(s.video), "cover", url(s.cover)));
        }
        m.put("price", s.price);
        m.put("isBuy", bought);
        m.put("isAuthor", isAuthor);
        m.put("isLike", s.likes.contains(callerId));
        m.put("isReport", s.reports.contains(callerId));
        m.put("likeCount", s.likes.size());
        m.put("viewCount", s.viewCount);
        m.put("author", map("userId", author.userId, "nick", author.nick, "avatar", url(author.avatar),
                "gender", author.gender));
        m.put("atList", s.atList);
        m.put("area", area(s.province, s.city));
        m.put("createdAt", s.createdAt);
        return m;
    }

    private Map<String, Object> jumpView(Jump j) {
        return j == null ? null : map("type", j.type, "id", j.id,
                "web", j.web == null ? null : map("url", url(j.web.url), "isBar", j.web.isBar));
    }

    private Map<String, Object> adView(Ad ad) {
        return ad == null ? null : map("image", url(ad.image), "jump", jumpView(ad.jump));
    }

    private Map<String, Object> msgView(Msg m) {
        return map("msgId", m.msgId, "title", m.title, "text", m.text, "image", m.image,
                "createdAt", m.createdAt, "jump", jumpView(m.jump));
    }

    private Map<String, Object> ticketView(Ticket t) {
        return map("ticketId", t.ticketId, "coin", t.coin, "useMinCoin", t.useMinCoin, "expireAt", t.expireAt);
    }

    /** Statuses (newest first) that pass the filter. */
    private List<Status> statusesWhere(Predicate<Status> filter) {
        List<Status> result = new ArrayList<>();
        for (Status s : data.statuses) {
            if (!s.deleted && filter.test(s)) {
                result.add(s);
            }
        }
        result.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        return result;
    }

    private List<Map<String, Object>> statusViews(List<Status> list, String callerId) {
        List<Map<String, Object>> views = new ArrayList<>();
        for (Status s : list) {
            views.add(statusView(s, callerId));
        }
        return views;
    }

    private Page statusPage(ApiServer.Req r, Predicate<Status> filter) {
        Page p = page(statusesWhere(filter), r);
        return new Page(p.next, statusViews((List<Status>) p.data, r.userId));
    }

    private List<Ticket> usableTickets(User u) {
        List<Ticket> result = new ArrayList<>();
        for (Ticket t : data.tickets) {
            if (t.userId.equals(u.userId) && !t.used && t.expireAt > System.currentTimeMillis()) {
                result.add(t);
            }
        }
        return result;
    }

    private Bill bill(User u, String title, int coin, int state, boolean income) {
        Bill b = new Bill();
        b.billId = nextId("b");
        b.userId = u.userId;
        b.title = title;
        b.coin = coin;
        b.state = state;
        b.income = income;
        b.createdAt = System.currentTimeMillis();
        bills.add(b);
        return b;
    }

    // ---- Qiniu upload tokens ----------------------------------------------------------------

    /** A Qiniu-form upload token for one key: "ak:sign:policy", policy {scope, deadline}. */
    String qiniuToken(String key) {
        String policy = base64Url(gson.toJson(map("scope", BUCKET + ":" + key,
                "deadline", System.currentTimeMillis() / 1000 + 3600)).getBytes(StandardCharsets.UTF_8));
        return "galneria:" + base64Url(ApiServer.hmacSha1(qiniuSecret, policy)) + ":" + policy;
    }

    private static String base64Url(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    boolean qiniuTokenValid(String token, String key) {
        String[] parts = token.split(":");
        if (parts.length != 3 || !base64Url(ApiServer.hmacSha1(qiniuSecret, parts[2])).equals(parts[1])) {
            return false;
        }
        JsonObject policy = gson.fromJson(new String(Base64.getUrlDecoder().decode(parts[2]),
                StandardCharsets.UTF_8), JsonObject.class);
        // Only a scope of exactly bucket:key passes in this stub, unlike Qiniu, where a scope
        // holding just the bucket name also lets the token upload a new file under any key in that
        // bucket.
        return (BUCKET + ":" + key).equals(str(policy, "scope"))
                && policy.get("deadline").getAsLong() >= System.currentTimeMillis() / 1000;
    }

    // ---- endpoints ------------------------------------------------------------------------

    private void registerRoutes() {
        // -- system, ads, banners, feedback
        routes.put("POST systemInfo", r -> {
            Map<String, Object> m = map("key", ApiServer.rsaEncrypt(publicKey,
                    gson.toJson(map("aesKey", aesKey, "authKey", authKey))), "time", System.currentTimeMillis());
            if (data.app != null && r.appVersion != null && newer(data.app.version, r.appVersion)) {
                m.put("app", map("version", data.app.version, "desc", data.app.desc, "url", url(data.app.url),
                        "isForce", data.app.isForce));
            }
            return m;
        });
        routes.put("GET other/banners", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Ad ad : data.banners) {
                list.add(adView(ad));
            }
            return list;
        });
        routes.put("GET other/ad/launch", r -> adView(data.ads.get("launch")));
        routes.put("GET other/ad/sign", r -> {
            Ad ad = data.ads.get("sign");
            return map("ad", ad == null ? "" : url(ad.image));
        });
        routes.put("GET other/ad/exclusive", r -> adView(data.ads.get("exclusive")));
        routes.put("GET other/ad/hot", r -> caller(r).hot ? null : adView(data.ads.get("hot")));
        routes.put("POST other/feedback", r -> {
            User u = caller(r);
            if (r.str("content").trim().isEmpty()) {
                throw new ApiError("ParamError", "内容为空");
            }
            feedbacks.add(u.userId + ": " + r.str("content"));
            return success();
        });

        // -- verify codes, uploads
        routes.put("POST other/createVerifyCode", r -> {
            String phone = phone(r.str("phone"));
            int type = r.integer("type", 0);
            User owner = userByPhone(phone);
            if ((type == 2 || type == 4) && owner == null) {
                throw new ApiError("UserNotFoundError", "用户不存在");
            } else if (type == 1 && owner != null) {
                throw new ApiError("UserExistsError", "用户已存在");
            } else if (type == 3 && owner != null) {
                throw new ApiError("PhoneAlreadyBindError", "该手机号已经被绑定了");
            } else if (type < 1 || type > 4 || phone.length() != 14) {
                throw new ApiError("ParamError", "参数错误");
            }
            String[] last = codes.get(phone + "|" + type);
            if (last != null && System.currentTimeMillis() - Long.parseLong(last[1]) < SMS_INTERVAL) {
                throw new ApiError("SmsFrequentlyError", "验证码发送次数频繁");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis())});
            System.out.println("[sms] phone=" + phone + " type=" + type + " code=" + code);
            return success();
        });
        routes.put("POST other/createQiniuToken", r -> {
            int type = r.integer("type", 0);
            if (type != 1 && type != 2) {
                throw new ApiError("ParamError", "参数错误");
            }
            Map<String, String> result = new LinkedHashMap<>();
            List<String> keys = gson.fromJson(r.str("keys"), new TypeToken<List<String>>() { }.getType());
            for (String key : keys) {
                result.put(key, qiniuToken(key));
            }
            return result;
        });

        // -- accounts
        routes.put("POST user/isExists", r -> {
            String field = r.str("field"), value = r.str("value");
            boolean exists = false;
            for (User u : data.users) {
                exists |= field.equals("phone") ? phone(value).equals(u.phone) : field.equals("nick") && value.equals(u.nick);
            }
            return map("isExists", exists);
        });
        routes.put("POST user/signIn", r -> {
            JsonObject login = decryptJson(r.str("user"));
            User u = null;
            if (str(login, "openId") != null) {
                for (User x : data.users) {
                    if (str(login, "openId").equals(x.openId) && str(login, "openType").equals(x.openType)) {
                        u = x;
                    }
                }
                if (u == null) {
                    throw new ApiError("UserNotFoundError", "用户不存在");
                }
            } else {
                u = userByPhone(phone(str(login, "phone")));
                if (u == null) {
                    throw new ApiError("UserNotFoundError", "用户不存在");
                }
                if (str(login, "verifyCode") != null) {
                    checkCode(u.phone, str(login, "verifyCode"), 4, 1);
                } else if (u.password == null || !u.password.equals(str(login, "password"))) {
                    throw new ApiError("UserPasswordError", "用户名或密码错误");
                }
            }
            return signedIn(u);
        });
        routes.put("POST user/signUp", r -> {
            JsonObject who = decryptJson(str(r.json, "user"));
            User u = new User();
            if (str(who, "openId") != null) {
                u.openType = str(who, "openType");
                u.openId = str(who, "openId");
                for (User x : data.users) {
                    if (u.openId.equals(x.openId) && u.openType.equals(x.openType)) {
                        throw new ApiError("UserExistsError", "用户已存在");
                    }
                }
            } else {
                u.phone = phone(str(who, "phone"));
                if (userByPhone(u.phone) != null) {
                    throw new ApiError("UserExistsError", "用户已存在");
                }
                checkCode(u.phone, str(who, "verifyCode"), 1, 4);
            }
            String nick = str(r.json, "nick");
            if (nick == null || nick.trim().isEmpty()) {
                throw new ApiError("ParamError", "昵称为空");
            }
            u.userId = nextId("u");
            u.nick = nick.trim();
            u.avatar = str(r.json, "avatar") == null || str(r.json, "avatar").isEmpty() ? "" : key(str(r.json, "avatar"));
            u.gender = r.json.get("gender").getAsInt();
            u.province = r.json.get("province").getAsInt();
            u.city = r.json.get("city").getAsInt();
            u.birth = str(r.json, "birth") == null ? "" : str(r.json, "birth");
            u.createdAt = u.lastAt = System.currentTimeMillis();
            data.users.add(u);
            Jump guide = new Jump(5, null);
            guide.web = new Web();
            guide.web.url = "welcome.html";
            guide.web.isBar = true;
            message(u.userId, 1, "系统通知", "欢迎加入！完善资料，发布你的第一条状态吧。", "", guide);
            return signedIn(u);
        });
        routes.put("POST user/findPassword", r -> {
            User u = userByPhone(phone(r.str("phone")));
            if (u == null) {
                throw new ApiError("UserNotFoundError", "用户不存在");
            }
            checkCode(u.phone, r.str("verifyCode"), 2);
            if (r.str("password").length() < 6) {
                throw new ApiError("ParamError", "密码至少6位");
            }
            u.password = r.str("password");
            return success();
        });
        routes.put("POST user/bindPhone", r -> {
            User me = caller(r);
            String phone = phone(r.str("phone"));
            User owner = userByPhone(phone);
            if (owner != null && owner != me) {
                throw new ApiError("PhoneAlreadyBindError", "该手机号已经被绑定了");
            }
            checkCode(phone, r.str("verifyCode"), 3);
            if (r.str("password").length() < 6) {
                throw new ApiError("ParamError", "密码至少6位");
            }
            me.phone = phone;
            me.password = r.str("password");
            return success();
        });

        // -- users
        routes.put("GET user", r -> {
            String id = r.str("userId").isEmpty() ? r.userId : r.str("userId");
            return userView(userOrError(id), r.userId);
        });
        routes.put("POST user", r -> {
            User me = caller(r);
            JsonObject info = gson.fromJson(r.str("data"), JsonObject.class);
            if (str(info, "nick") != null) {
                me.nick = str(info, "nick");
            }
            if (str(info, "avatar") != null && !str(info, "avatar").isEmpty()) {
                me.avatar = key(str(info, "avatar"));
            }
            if (info.has("gender")) {
                me.gender = info.get("gender").getAsInt();
            }
            if (info.has("area")) {
                me.province = info.getAsJsonObject("area").get("province").getAsInt();
                me.city = info.getAsJsonObject("area").get("city").getAsInt();
            }
            if (info.has("measur")) {
                JsonObject bwh = info.getAsJsonObject("measur");
                int b = bwh.get("b").getAsInt(), w = bwh.get("w").getAsInt(), h = bwh.get("h").getAsInt();
                me.measur = b <= 0 && w <= 0 && h <= 0 ? "" : b + "-" + w + "-" + h;
            }
            if (info.has("verify")) {
                JsonObject v = info.getAsJsonObject("verify");
                me.wx = str(v, "wx") == null ? me.wx : str(v, "wx");
                me.qq = str(v, "qq") == null ? me.qq : str(v, "qq");
                me.contact = str(v, "phone") == null ? me.contact : str(v, "phone");
            }
            me.birth = str(info, "birth") == null ? me.birth : str(info, "birth");
            me.school = str(info, "school") == null ? me.school : str(info, "school");
            me.job = str(info, "job") == null ? me.job : str(info, "job");
            me.desc = str(info, "desc") == null ? me.desc : str(info, "desc");
            me.height = info.has("height") ? info.get("height").getAsInt() : me.height;
            me.weight = info.has("weight") ? info.get("weight").getAsInt() : me.weight;
            return success();
        });
        routes.put("GET user/tags", r -> data.tags);
        routes.put("GET users/recommend", r -> {
            List<User> hot = new ArrayList<>();
            for (User u : data.users) {
                if (u.hot && !u.shield && (r.str("tag").isEmpty() || u.tags.contains(r.str("tag")))) {
                    hot.add(u);
                }
            }
            hot.sort((a, b) -> Long.compare(b.lastAt, a.lastAt));
            List<Map<String, Object>> list = new ArrayList<>();
            for (User u : hot) {
                list.add(map("userId", u.userId, "nick", u.nick, "avatar", url(u.avatar),
                        "statusCount", statusesWhere(s -> s.userId.equals(u.userId)).size(), "lastAt", u.lastAt,
                        "isNew", System.currentTimeMillis() - u.createdAt < 7 * DAY));
            }
            return list;
        });
        routes.put("POST user/report", r -> {
            User me = caller(r);
            User target = userOrError(r.str("userId"));
            if (!target.reportedBy.add(me.userId)) {
                throw new ApiError("AlreadyReportUserError", "你已经举报过了");
            }
            return success();
        });
        routes.put("POST user/hotCert", r -> {
            User me = caller(r);
            if (me.hot || me.certing) {
                throw new ApiError("HotCertingError", "正在认证或已经通过");
            }
            if (r.str("image").isEmpty()) {
                throw new ApiError("ParamError", "没有照片");
            }
            me.certing = true;
            me.certImage = key(r.str("image"));
            message(me.userId, 1, "系统通知", "热点认证申请已提交，请耐心等待审核。", "", null);
            return success();
        });

        // -- relations
        routes.put("POST relation/idol", r -> {
            User me = caller(r);
            User target = userOrError(r.str("targetId"));
            if (target == me || blacks(me.userId, target.userId) || blacks(target.userId, me.userId)) {
                throw new ApiError("RelationError", "无法关注");
            }
            if (!follows(me.userId, target.userId)) {
                data.follows.add(new ArrayList<>(Arrays.asList(me.userId, target.userId)));
                message(target.userId, 3, "社交提醒", me.nick + " 关注了你", url(me.avatar), new Jump(4, me.userId));
            }
            return relationResult(me, target.userId);
        });
        routes.put("POST relation/idol/delete", r -> {
            User me = caller(r);
            User target = userOrError(r.str("targetId"));
            int i = pairIndex(data.follows, me.userId, target.userId);
            if (i >= 0) {
                data.follows.remove(i);
            }
            return relationResult(me, target.userId);
        });
        routes.put("POST relation/black", r -> {
            User me = caller(r);
            User target = userOrError(r.str("targetId"));
            if (target == me) {
                throw new ApiError("RelationError", "不能拉黑自己");
            }
            if (!blacks(me.userId, target.userId)) {
                data.blacks.add(new ArrayList<>(Arrays.asList(me.userId, target.userId)));
            }
            for (int i; (i = pairIndex(data.follows, me.userId, target.userId)) >= 0; ) {
                data.follows.remove(i);
            }
            for (int i; (i = pairIndex(data.follows, target.userId, me.userId)) >= 0; ) {
                data.follows.remove(i);
            }
            return relationResult(me, target.userId);
        });
        routes.put("POST relation/black/delete", r -> {
            User me = caller(r);
            User target = userOrError(r.str("targetId"));
            int i = pairIndex(data.blacks, me.userId, target.userId);
            if (i >= 0) {
                data.blacks.remove(i);
            }
            return relationResult(me, target.userId);
        });
        routes.put("GET relation/fans", r -> userPage(r, true));
        routes.put("GET relation/idols", r -> userPage(r, false));

        // -- statuses
        routes.put("GET status", r -> Collections.singletonList(statusView(status(r.str("statusId")), r.userId)));
        routes.put("POST status", r -> {
            User me = caller(r);
            if (me.shield) {
                throw new ApiError("UserShieldError", "您被关进了小黑黑，不能进行此操作");
            }
            JsonObject req = r.json;
            Status s = new Status();
            s.statusId = nextId("s");
            s.userId = me.userId;
            s.type = req.get("type").getAsInt();
            s.text = str(req, "text") == null ? "" : str(req, "text");
            s.price = req.has("price") ? Math.max(0, req.get("price").getAsInt()) : 0;
            s.province = req.has("province") ? req.get("province").getAsInt() : me.province;
            s.city = req.has("city") ? req.get("city").getAsInt() : me.city;
            if (req.has("images") && req.get("images").isJsonArray()) {
                for (JsonElement e : req.getAsJsonArray("images")) {
                    Image i = new Image();
                    i.key = key(str(e.getAsJsonObject(), "origin"));
                    i.visible = !e.getAsJsonObject().has("visible") || e.getAsJsonObject().get("visible").getAsBoolean();
                    i.sortId = e.getAsJsonObject().has("sortId") ? e.getAsJsonObject().get("sortId").getAsInt() : 0;
                    if (!fileExists(i.key)) {
                        throw new ApiError("FileNotFoundError", "图片未上传: " + i.key);
                    }
                    s.images.add(i);
                }
                s.images.sort((a, b) -> Integer.compare(a.sortId, b.sortId));
            }
            if (req.has("video") && req.get("video").isJsonObject()) {
                s.video = key(str(req.getAsJsonObject("video"), "origin"));
                s.cover = str(req.getAsJsonObject("video"), "cover");
            }
            if (s.type == 1 && s.images.isEmpty() || s.type == 2 && s.video == null
                    || s.type == 3 && s.text.trim().isEmpty() || s.type < 1 || s.type > 3) {
                throw new ApiError("ParamError", "状态内容不完整");
            }
            if (req.has("atList") && req.get("atList").isJsonArray()) {
                for (JsonElement e : req.getAsJsonArray("atList")) {
                    User at = user(str(e.getAsJsonObject(), "userId"));
                    if (at != null) {
                        Map<String, String> entry = new LinkedHashMap<>();
                        entry.put("userId", at.userId);
                        entry.put("nick", at.nick);
                        s.atList.add(entry);
                    }
                }
            }
            s.createdAt = System.currentTimeMillis();
            data.statuses.add(s);
            for (Map<String, String> at : s.atList) {
                message(at.get("userId"), 3, "社交提醒", me.nick + " 在状态中提到了你", url(me.avatar),
                        new Jump(1, s.statusId));
            }
            return statusView(s, me.userId);
        });
        routes.put("POST status/delete", r -> {
            User me = caller(r);
            Status s = status(r.str("statusId"));
            if (!s.userId.equals(me.userId)) {
                throw new ApiError("PermissionError", "只能删除自己的状态");
            }
            s.deleted = true;
            return success();
        });
        routes.put("POST status/like", r -> {
            User me = caller(r);
            if (!status(r.str("statusId")).likes.add(me.userId)) {
                throw new ApiError("AlreadyLikeStatusError", "已经赞过了");
            }
            return success();
        });
        routes.put("POST status/like/delete", r -> {
            User me = caller(r);
            if (!status(r.str("statusId")).likes.remove(me.userId)) {
                throw new ApiError("NotLikeStatusError", "还没有赞过");
            }
            return success();
        });
        routes.put("POST status/report", r -> {
            User me = caller(r);
            if (!status(r.str("statusId")).reports.add(me.userId)) {
                throw new ApiError("AlreadyReportStatusError", "你已经举报过了");
            }
            return success();
        });
        routes.put("POST status/view", r -> {
            status(r.str("statusId")).viewCount++;
            return success();
        });
        routes.put("POST status/buy", r -> buy(caller(r), status(r.str("statusId")), r.str("ticketId")));
        routes.put("GET statuses/user", r -> {
            String id = r.str("userId").isEmpty() ? r.userId : r.str("userId");
            userOrError(id);
            return statusPage(r, s -> s.userId.equals(id));
        });
        routes.put("GET statuses/recommend", r -> statusPage(r, s -> r.userId == null
                || !blacks(r.userId, s.userId) && !blacks(s.userId, r.userId)));
        routes.put("GET statuses/like", r -> {
            String me = caller(r).userId;
            return statusPage(r, s -> s.likes.contains(me));
        });
        routes.put("GET statuses/idol", r -> {
            String me = caller(r).userId;
            return statusPage(r, s -> follows(me, s.userId));
        });
        routes.put("GET statuses/buy", r -> {
            String me = caller(r).userId;
            return statusPage(r, s -> s.buyers.contains(me));
        });
        routes.put("GET statuses/list", r -> {
            List<String> ids = data.lists.get(r.str("listId"));
            if (ids == null) {
                throw new ApiError("ListNotFoundError", "列表不存在");
            }
            return statusViews(statusesWhere(s -> ids.contains(s.statusId)), r.userId);
        });

        // -- messages
        routes.put("GET msg/info", r -> {
            User me = caller(r);
            Map<String, Object> m = new LinkedHashMap<>();
            String[] names = {"system", "deal", "social"};
            for (int type = 1; type <= 3; type++) {
                String text = "";
                int unread = 0;
                for (Msg msg : msgs) {
                    if (msg.userId.equals(me.userId) && msg.type == type) {
                        text = msg.text;
                        unread += msg.read ? 0 : 1;
                    }
                }
                m.put(names[type - 1], map("text", text, "count", unread));
            }
            return m;
        });
        routes.put("GET msgs/type", r -> {
            User me = caller(r);
            int type = r.integer("type", 1);
            List<Msg> mine = new ArrayList<>();
            for (int i = msgs.size() - 1; i >= 0; i--) {
                if (msgs.get(i).userId.equals(me.userId) && msgs.get(i).type == type) {
                    mine.add(msgs.get(i));
                }
            }
            int from = Integer.parseInt(r.str("cursor").isEmpty() ? "0" : r.str("cursor"));
            int count = r.integer("count", 20) <= 0 ? 20 : r.integer("count", 20);
            if (from > 0 && from >= mine.size()) {
                throw new ApiError("NoMoreDataError", "没有更多数据了");
            }
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = from; i < Math.min(mine.size(), from + count); i++) {
                mine.get(i).read = true;
                page.add(msgView(mine.get(i)));
            }
            Map<String, Object> fans = null;
            List<User> fanList = related(data.follows, me.userId, true);
            if (type == 3 && from == 0 && !fanList.isEmpty()) {
                fans = map("msgId", "fans", "title", "粉丝", "text", "你有 " + fanList.size() + " 位粉丝",
                        "image", url(fanList.get(0).avatar), "createdAt", System.currentTimeMillis(),
                        "jump", jumpView(new Jump(6, null)));
            }
            // An empty first page still moves the cursor on, so that the next request meets the end of the list.
            return new Page(String.valueOf(Math.max(from + page.size(), 1)), map("fans", fans, "msgs", page));
        });

        // -- wallet
        routes.put("GET coin/info", r -> {
            User me = caller(r);
            long today = startOfToday();
            int incomeToday = 0;
            for (Bill b : bills) {
                if (b.userId.equals(me.userId) && b.income && b.createdAt >= today) {
                    incomeToday += b.coin;
                }
            }
            return map("coin", me.coin, "ticketCount", usableTickets(me).size(), "incomeTotal", me.incomeTotal,
                    "incomeToday", incomeToday, "amount", me.income, "account", map("alipay", me.alipay));
        });
        routes.put("POST coin/bindAccount", r -> {
            User me = caller(r);
            if (!"alipay".equals(r.str("accountType")) || r.str("account").trim().isEmpty()) {
                throw new ApiError("ParamError", "账户错误");
            }
            me.alipay = r.str("account").trim();
            return success();
        });
        routes.put("POST coin/cash", r -> {
            User me = caller(r);
            JsonObject cash = decryptJson(r.str("data"));
            int amount = cash.get("amount").getAsInt();
            if (!"alipay".equals(str(cash, "accountType")) || me.alipay == null || me.alipay.isEmpty()) {
                throw new ApiError("NoAccountError", "请绑定支付宝");
            }
            if (amount <= 0) {
                throw new ApiError("ParamError", "金额错误");
            }
            if (amount > me.coin || amount > me.income) {
                throw new ApiError("NoCoinError", "余额不足");
            }
            me.coin -= amount;
            me.income -= amount;
            bill(me, "提现至支付宝 " + me.alipay, -amount, 0, false);
            message(me.userId, 2, "订单通知", "提现申请已提交：" + amount + " 棒棒糖", "", new Jump(7, null));
            return success();
        });
        routes.put("GET coin/rules", r -> {
            User me = caller(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Rule rule : data.rules) {
                list.add(map("id", rule.id, "icon", url(rule.icon), "coin", rule.coin, "ticketCount", rule.ticketCount,
                        "amount", rule.amount, "isFirst", rule.isFirst, "isAvailable", !rule.isFirst || !me.charged));
            }
            return list;
        });
        routes.put("POST coin/charge", r -> {
            User me = caller(r);
            JsonObject req = decryptJson(r.str("data"));
            Rule rule = null;
            for (Rule x : data.rules) {
                rule = x.id.equals(str(req, "ruleId")) ? x : rule;
            }
            if (rule == null || rule.isFirst && me.charged) {
                throw new ApiError("RuleNotAvailableError", "该充值项不可用");
            }
            String channel = str(req, "channel");
            if (!"alipay".equals(channel) && !"wx".equals(channel)) {
                throw new ApiError("ParamError", "支付方式错误");
            }
            Charge c = new Charge();
            c.id = "ch_" + randomString(24);
            c.order_no = String.valueOf(System.currentTimeMillis()) + (++serial);
            c.userId = me.userId;
            c.ruleId = rule.id;
            c.channel = channel;
            c.amount = rule.amount;
            c.billId = bill(me, "充值 " + rule.coin + " 棒棒糖", rule.coin, 0, false).billId;
            charges.put(c.id, c);
            return map("charge", gson.toJson(map("id", c.id, "object", "charge", "order_no", c.order_no,
                    "amount", c.amount, "currency", "cny", "channel", channel, "subject", "充值 " + rule.coin + " 棒棒糖",
                    "paid", false, "created", System.currentTimeMillis() / 1000)));
        });
        routes.put("POST coin/charge/confirm", r -> {
            User me = caller(r);
            JsonObject req = decryptJson(r.str("data"));
            Charge c = charges.get(str(req, "chargeId"));
            if (c == null || !c.userId.equals(me.userId) || !c.order_no.equals(str(req, "orderNo"))) {
                throw new ApiError("ChargeNotFoundError", "订单不存在");
            }
            if (c.confirmed) {
                throw new ApiError("ChargeConfirmedError", "订单已确认");
            }
            c.confirmed = true;
            boolean paid = req.get("paid").getAsBoolean();
            Bill b = null;
            for (Bill x : bills) {
                b = x.billId.equals(c.billId) ? x : b;
            }
            b.state = paid ? 1 : 2;
            if (paid) {
                Rule rule = null;
                for (Rule x : data.rules) {
                    rule = x.id.equals(c.ruleId) ? x : rule;
                }
                me.coin += rule.coin;
                me.charged = true;
                for (int i = 0; i < rule.ticketCount && data.ticket != null; i++) {
                    Ticket t = new Ticket();
                    t.ticketId = nextId("t");
                    t.userId = me.userId;
                    t.coin = data.ticket.coin;
                    t.useMinCoin = data.ticket.useMinCoin;
                    t.expireAt = System.currentTimeMillis() + data.ticket.days * DAY;
                    data.tickets.add(t);
                }
                message(me.userId, 2, "订单通知", "充值成功：" + rule.coin + " 棒棒糖", "", new Jump(7, null));
            }
            return map("isSuccess", paid);
        });
        routes.put("GET coin/bills", r -> {
            User me = caller(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = bills.size() - 1; i >= 0; i--) {
                Bill b = bills.get(i);
                if (b.userId.equals(me.userId)) {
                    list.add(map("billId", b.billId, "title", b.title, "coin", b.coin, "state", b.state,
                            "createdAt", b.createdAt));
                }
            }
            return page(list, r);
        });
        routes.put("GET coin/tickets", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Ticket t : usableTickets(caller(r))) {
                list.add(ticketView(t));
            }
            return page(list, r);
        });
        routes.put("GET coin/ticket/useInfo", r -> {
            Ticket t = bestTicket(caller(r), r.integer("price", 0));
            return t == null ? null : ticketView(t);
        });
        routes.put("GET coin/ticket/notice", r -> map("notice", data.ticketNotice));
    }

    private Map<String, Object> signedIn(User u) {
        String token = randomString(40);
        tokens.put(token, u.userId);
        u.lastAt = System.currentTimeMillis();
        return map("userId", u.userId, "accessToken", token);
    }

    private Page userPage(ApiServer.Req r, boolean fans) {
        String id = r.str("targetId").isEmpty() ? r.userId : r.str("targetId");
        userOrError(id);
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : related(data.follows, id, fans)) {
            list.add(baseUser(u));
        }
        return page(list, r);
    }

    /** The usable ticket worth most for a price (the one coin/ticket/useInfo offers). */
    private Ticket bestTicket(User u, int price) {
        Ticket best = null;
        for (Ticket t : usableTickets(u)) {
            if (t.useMinCoin <= price && (best == null || t.coin > best.coin)) {
                best = t;
            }
        }
        return best;
    }

    private Object buy(User me, Status s, String ticketId) {
        if (me.shield) {
            throw new ApiError("UserShieldError", "您被关进了小黑黑，不能进行此操作");
        }
        if (s.userId.equals(me.userId) || s.buyers.contains(me.userId)) {
            throw new ApiError("AlreadyBuyStatusError", "您已经购买了");
        }
        if (s.price <= 0) {
            throw new ApiError("ParamError", "免费状态无需购买");
        }
        Ticket ticket = null;
        if (!ticketId.isEmpty()) {
            for (Ticket t : usableTickets(me)) {
                ticket = t.ticketId.equals(ticketId) && t.useMinCoin <= s.price ? t : ticket;
            }
            if (ticket == null) {
                throw new ApiError("TicketNotAvailableError", "加油券不可用");
            }
        }
        int cost = Math.max(0, s.price - (ticket == null ? 0 : ticket.coin));
        if (me.coin < cost) {
            throw new ApiError("NoCoinError", "余额不足");
        }
        User author = user(s.userId);
        me.coin -= cost;
        if (ticket != null) {
            ticket.used = true;
        }
        s.buyers.add(me.userId);
        author.coin += s.price;
        author.income += s.price;
        author.incomeTotal += s.price;
        bill(me, "购买 " + author.nick + " 的状态", -cost, 1, false);
        bill(author, me.nick + " 购买了你的状态", s.price, 1, true);
        Jump jump = new Jump(1, s.statusId);
        message(me.userId, 2, "订单通知", "你购买了 " + author.nick + " 的状态，花费 " + cost + " 棒棒糖", url(author.avatar), jump);
        message(author.userId, 2, "订单通知", me.nick + " 购买了你的状态，收入 " + s.price + " 棒棒糖", url(me.avatar), jump);
        return statusView(s, me.userId);
    }

    /** Whether dotted version a is newer than b ("1.1" > "1.0.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
