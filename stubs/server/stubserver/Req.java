// Server stand-in: one request (form or multipart fields, file parts, signed-in user).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class Req {
    public final StubServer server;
    public final String func;
    public final String token;
    public final List<Part> files;
    private final Map<String, String> fields;
    private JSONObject params;

    Req(StubServer server, String func, Map<String, String> fields, List<Part> files) {
        this.server = server;
        this.func = func;
        this.token = fields.get("token");
        this.fields = fields;
        this.files = files;
    }

    /** The "params" field as JSON; empty when absent. */
    public JSONObject params() {
        if (params == null) {
            String p = fields.get("params");
            params = p == null || p.isEmpty() ? null : JSON.parseObject(p);
            if (params == null) params = new JSONObject();
        }
        return params;
    }

    public String field(String name) {
        return fields.get(name);
    }

    public JSONObject db() {
        return server.db();
    }

    /** The user signed in with this request's token. */
    public JSONObject user() throws Fail {
        String uid = token == null ? null : server.tokens.get(token);
        JSONObject user = uid == null ? null : server.find("users", "uid", uid);
        if (user == null) throw new Fail(401, "请先登录");
        return user;
    }

    public static class Part {
        public final String name, filename, contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }
}
