/* Part of the backend stand-in (stubs/server): not the shop's real server. */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Users, their passwords and bearer tokens (user and guest), the token endpoint, SMS codes and
 * the account endpoints (register, passwords, phone, nickname, avatar, user info, logout).
 */
public final class Account {
    public static final long EXPIRES_IN = 1209600;
    /** A phone gets one code per purpose in this time (the app's resend countdown). */
    private static final long SMS_INTERVAL = 120000;
    /** By phone, which is the user name. */
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Token> tokens = new HashMap<>();
    /** SMS codes sent, by purpose and phone (see smsKey). */
    private final Map<String, Sms> sms = new HashMap<>();
    private final Store store;
    private int nextUserId = 1;

    public static final class User {
        public int id;
        public String phone;
        public String password;
        public String nickName;
        public String image = "";
    }

    /** A bearer token; a guest token has no user. */
    public static final class Token {
        public User user;
        public long expires;
    }

    /** An SMS code, sent at a time. */
    private static final class Sms {
        String code;
        long sent;
    }

    Account(Store store) {
        this.store = store;
        store.route("*", "/token", this::token);
        store.route("POST", "/oauth/Account/VerifyCode", this::verifyCode);
        store.route("POST", "/oauth/Account/Register", this::register);
        store.route("POST", "/oauth/Account", "newpassword", this::resetPassword);
        store.route("POST", "/oauth/Account/ChangePassword", this::changePassword);
        store.route("POST", "/oauth/Account", "newphone", this::changePhone);
        store.route("POST", "/oauth/Account", "newNickName", r -> {
            requireUser(r).nickName = r.get("newNickName");
            return Reply.ok(null);
        });
        store.route("POST", "/oauth/Account", "image", r -> {
            requireUser(r).image = r.get("image");
            return Reply.ok(null);
        });
        store.route("GET", "/oauth/Account", r -> {
            User user = requireUser(r);
            return Reply.ok(Reply.map("UserId", String.valueOf(user.id), "UserName", user.nickName,
                    "HeadImageUrl", user.image, "Phone", user.phone));
        });
        store.route("POST", "/oauth/Account/Logout", r -> {
            if (r.token != null)
                tokens.remove(r.token);
            return Reply.ok(null);
        });
        // WeChat binding cannot complete here, so no user is ever bound.
        store.route("GET", "/oauth/Account/GetWeixinBindStatus", r -> {
            requireUser(r);
            return Reply.result(-1, "绑定微信后，可以用微信登录并接收订单通知", null);
        });
        store.route("POST", "/oauth/File/Upload", this::upload);
        addUser("13800138000", "123456");
    }

    public User addUser(String phone, String password) {
        User user = new User();
        user.id = nextUserId++;
        user.phone = phone;
        user.password = password;
        user.nickName = phone;
        users.put(phone, user);
        return user;
    }

    public String issueToken(User user) {
        Token token = new Token();
        token.user = user;
        token.expires = System.currentTimeMillis() + EXPIRES_IN * 1000;
        String value = UUID.randomUUID().toString().replace("-", "");
        tokens.put(value, token);
        return value;
    }

    /** The user of the request's token, or null for no token, a guest token or an expired one. */
    public User user(Request request) {
        Token token = request.token == null ? null : tokens.get(request.token);
        return token == null || token.expires < System.currentTimeMillis() ? null : token.user;
    }

    /** The user of the request's token; without one the endpoint answers 401. */
    public User requireUser(Request request) {
        User user = user(request);
        if (user == null)
            throw new Store.Unauthorized();
        return user;
    }

    /** Drops every token of a user. */
    public void dropTokens(User user) {
        tokens.values().removeIf(t -> t.user == user);
    }

    private Reply token(Request request) {
        String grant = request.get("grant_type");
        User user = null;
        if (grant != null || request.get("username") != null || request.get("password") != null) {
            user = users.get(request.get("username"));
            if (!"password".equals(grant))
                return Reply.json(400, Reply.map("error", "unsupported_grant_type"));
            if (user == null || !user.password.equals(request.get("password")))
                return Reply.json(400, Reply.map("error", "401", "error_description", "用户名或密码错误"));
        }
        return Reply.json(Reply.map("access_token", issueToken(user), "token_type", "bearer", "expires_in", EXPIRES_IN));
    }

    /** userType 0 (register, new phone) or 1 (forgotten password). */
    private static String smsKey(String phone, int userType) {
        return userType + " " + phone;
    }

    /** The code last sent to a phone for a purpose, or null. */
    public String smsCode(String phone, int userType) {
        Sms sent = sms.get(smsKey(phone, userType));
        return sent == null ? null : sent.code;
    }

    /** Whether the code is the one sent for the purpose; a matching code is used up. */
    private boolean useCode(String phone, int userType, String code) {
        String key = smsKey(phone, userType);
        if (code == null || sms.get(key) == null || !code.equals(sms.get(key).code))
            return false;
        sms.remove(key);
        return true;
    }

    private Reply verifyCode(Request r) {
        String phone = r.get("pipe");
        int userType = r.getInt("userType", 0);
        if (users.containsKey(phone) != (userType == 1))
            return Reply.result(-100, userType == 1 ? "该手机号非注册用户" : "该手机号已被注册", null);
        Sms last = sms.get(smsKey(phone, userType));
        if (last != null && System.currentTimeMillis() - last.sent < SMS_INTERVAL)
            return Reply.result(-4, "发送过于频繁，请稍后再试", null);
        Sms sent = new Sms();
        sent.code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        sent.sent = System.currentTimeMillis();
        sms.put(smsKey(phone, userType), sent);
        // No message can be sent from here: the code goes to the console.
        System.out.println("SMS " + phone + " " + sent.code);
        return Reply.ok(null);
    }

    private Reply register(Request r) {
        String phone = r.get("Phone");
        if (users.containsKey(phone))
            return Reply.result(-10, "该手机号码已被注册", null);
        if (!useCode(phone, 0, r.get("SMSCode")))
            return Reply.result(-2, "验证码不正确", null);
        addUser(phone, r.get("Password"));
        return Reply.ok(null);
    }

    private Reply resetPassword(Request r) {
        String phone = r.get("phone");
        if (!users.containsKey(phone) || !useCode(phone, 1, r.get("code")))
            return Reply.result(-3, "验证码不正确", null);
        users.get(phone).password = r.get("newpassword");
        return Reply.ok(null);
    }

    private Reply changePassword(Request r) {
        User user = requireUser(r);
        if (!user.password.equals(r.get("OldPassword")))
            return Reply.result(-2, "原密码不正确", null);
        user.password = r.get("NewPassword");
        return Reply.ok(null);
    }

    /** The new phone becomes the user name; the user's tokens are dropped, so they log in again. */
    private Reply changePhone(Request r) {
        User user = requireUser(r);
        String phone = r.get("newphone");
        if (!user.password.equals(r.get("password")))
            return Reply.result(-1, "密码不正确", null);
        if (users.containsKey(phone))
            return Reply.result(-5, "该手机号已被占用", null);
        if (!useCode(phone, 0, r.get("code")))
            return Reply.result(-3, "验证码不正确", null);
        users.remove(user.phone);
        user.phone = phone;
        users.put(phone, user);
        dropTokens(user);
        return Reply.ok(null);
    }

    /** A base64 file, kept on the site; its path (relative to the site) comes back in ResultMessage. */
    private Reply upload(Request r) {
        requireUser(r);
        JSONObject json = r.json();
        String path = "upload/" + UUID.randomUUID().toString().replace("-", "") + "." + json.getString("ext");
        store.site.files.put("/" + path, Base64.getMimeDecoder().decode(json.getString("data")));
        return Reply.result(0, path, null);
    }
}
