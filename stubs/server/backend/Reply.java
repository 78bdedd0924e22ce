/* Part of the backend stand-in (stubs/server): not the shop's real server. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** An answer: a status and a UTF-8 body. */
public final class Reply {
    final int status;
    final byte[] body;
    final String type;

    Reply(int status, byte[] body, String type) {
        this.status = status;
        this.body = body;
        this.type = type;
    }

    /** Any JSON value with status 200. */
    public static Reply json(Object value) {
        return json(200, value);
    }

    public static Reply json(int status, Object value) {
        String text = JSON.toJSONString(value, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
        return new Reply(status, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** The usual envelope {"ResultCode","ResultMessage","Data"}. */
    public static Reply result(int code, String message, Object data) {
        return json(envelope(code, message, data));
    }

    public static Reply ok(Object data) {
        return result(0, "", data);
    }

    public static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ResultCode", code);
        map.put("ResultMessage", message);
        map.put("Data", data);
        return map;
    }

    /** An ordered JSON object from key, value pairs. */
    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2)
            map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }
}
