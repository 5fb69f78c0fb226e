// Server stand-in: the HTTP server on 127.0.0.1, its in-memory data from seed.json and the func registry.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private final HttpServer http;
    private final Map<String, Func> funcs = new HashMap<>();
    /** IM demo endpoints, /SDKapi/index.php?a=<action>; their funcs return the whole reply. */
    private final Map<String, Func> actions = new HashMap<>();
    /** token -> uid of the signed-in user. */
    final Map<String, String> tokens = new HashMap<>();
    /** Files kept by uploads, served at /files/<name>; names not kept here come from the class path's files/. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final JSONObject db;

    private StubServer(HttpServer http, JSONObject db) {
        this.http = http;
        this.db = db;
    }

    /** Starts a fresh server (data from seed.json) on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer s = new StubServer(http, loadSeed());
        // every area's funcs, one line each
        StartFuncs.register(s);
        InfraFuncs.register(s);
        MiscFuncs.register(s);
        ImFuncs.register(s);
        CardFuncs.register(s);
        BillFuncs.register(s);
        DepositFuncs.register(s);
        RecFuncs.register(s);
        DocFuncs.register(s);
        NetFuncs.register(s);
        PayFuncs.register(s);
        http.createContext("/", s::serve);
        http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void func(String name, Func f) {
        funcs.put(name, f);
    }

    public void action(String name, Func f) {
        actions.put(name, f);
    }

    /** Keeps a file and gives the address it is served at. */
    public synchronized String putFile(String name, byte[] data) {
        files.put(name, data);
        return url() + "files/" + name;
    }

    public JSONObject db() {
        return db;
    }

    /** The db's top-level array of that name (made empty when absent). */
    public JSONArray table(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) db.put(name, a = new JSONArray());
        return a;
    }

    /** The row whose idKey equals id (compared as text), or null. */
    public JSONObject find(String table, String idKey, Object id) {
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (String.valueOf(id).equals(row.getString(idKey))) return row;
        }
        return null;
    }

    /** prefix + (largest number ending an id in the table, plus one). */
    public String nextId(String table, String idKey, String prefix) {
        int max = 0;
        for (Object o : table(table)) {
            Matcher m = Pattern.compile("(\\d+)$").matcher(String.valueOf(((JSONObject) o).get(idKey)));
            if (m.find()) max = Math.max(max, Integer.parseInt(m.group(1)));
        }
        return prefix + (max + 1);
    }

    /** One page of the list; page numbers start at 1, missing index is 1, missing size is 10. */
    public static JSONArray page(List<?> list, JSONObject params, String indexKey, String sizeKey) {
        int index = Math.max(1, params.getIntValue(indexKey));
        int size = params.getIntValue(sizeKey) > 0 ? params.getIntValue(sizeKey) : 10;
        int from = Math.min(list.size(), (index - 1) * size);
        return new JSONArray(new ArrayList<Object>(list.subList(from, Math.min(list.size(), from + size))));
    }

    private static JSONObject loadSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json not on the class path");
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> fields = new LinkedHashMap<>();
        List<Req.Part> files = new ArrayList<>();
        parseForm(ex.getRequestURI().getRawQuery(), fields);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) parseMultipart(body, type, fields, files);
        else parseForm(new String(body, StandardCharsets.UTF_8), fields);
        Object reply;
        if (path.equals("/api")) reply = dispatch(funcs, "func", fields.get("func"), fields, files);
        else if (path.equals("/SDKapi/index.php")) reply = dispatch(actions, "action", fields.get("a"), fields, files);
        else if (path.startsWith("/files/")) {
            serveFile(ex, path.substring("/files/".length()));
            return;
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] out = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (this) {
            data = files.get(name);
        }
        if (data == null && !name.contains("..")) {
            try (InputStream in = StubServer.class.getResourceAsStream("/files/" + name)) {
                if (in != null) data = readAll(in);
            }
        }
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.sendResponseHeaders(200, data.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
        ex.close();
    }

    private synchronized Object dispatch(Map<String, Func> registry, String kind, String name,
                                         Map<String, String> fields, List<Req.Part> files) {
        JSONObject reply = new JSONObject(true);
        try {
            Func f = registry.get(name);
            if (f == null) throw new Fail(404, "unknown " + kind + " " + name);
            Object data = f.handle(new Req(this, name, fields, files));
            if (registry == actions) return data;
            reply.put("code", 0);
            reply.put("msg", "ok");
            reply.put("data", data);
        } catch (Fail e) {
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("code", 500);
            reply.put("msg", String.valueOf(e));
        }
        return reply;
    }

    private static void parseForm(String text, Map<String, String> fields) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> fields, List<Req.Part> files) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[body.length + 2];     // lead with CRLF so every delimiter looks the same
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(all, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < all.length && all[start] == '-' && all[start + 1] == '-') break;
            int next = indexOf(all, delim, start);
            int dataStart = indexOf(all, headEnd, start);
            if (next < 0 || dataStart < 0) break;
            String head = new String(all, start, dataStart - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(all, dataStart + 4, next);
            String name = headerValue(head, ";\\s*name=\"([^\"]*)\"");
            String filename = headerValue(head, "filename=\"([^\"]*)\"");
            if (filename == null) fields.put(name, new String(data, StandardCharsets.UTF_8));
            else files.add(new Req.Part(name, filename, headerValue(head, "(?i)content-type:\\s*(\\S+)"), data));
            pos = next;
        }
    }

    private static String headerValue(String head, String regex) {
        Matcher m = Pattern.compile(regex).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
