/* Part of the backend stand-in (stubs/server): not the shop's real server. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/** One API request: query and form parameters merged, names matched case-insensitively. */
public final class Request {
    public final String method;
    public final String path;
    public final String body;
    /** The bearer token, or null. */
    public final String token;
    public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** The groups of the route's pattern, e.g. the id in /oauth/Order/{id}. */
    String[] groups = new String[0];

    Request(String method, String path, String body, String token) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.token = token;
    }

    public String get(String name) {
        return params.get(name);
    }

    public int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public String group(int i) {
        return groups[i - 1];
    }

    /** The body as JSON, whatever its content type says. */
    public JSONObject json() {
        return JSON.parseObject(body);
    }
}
