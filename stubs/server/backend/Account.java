/* Part of the backend stand-in (stubs/server): not the shop's real server. */
package backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Users, their passwords and bearer tokens (user and guest), and the token endpoint. */
public final class Account {
    public static final long EXPIRES_IN = 1209600;
    /** By phone, which is the user name. */
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Token> tokens = new HashMap<>();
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

    Account(Store store) {
        store.route("*", "/token", this::token);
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
}
