// Server stand-in: the IM server (its accounts, conversations and messages, at
// /SDKapi/index.php?a=<action>) and the app's funcs that write into it (assistant welcomes) or read
// beside it (group-send records). The IM login is the app user's uid and session token.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ImFuncs {
    static void register(StubServer s) {
        s.action("_start_reg", r -> {
            JSONObject user = appUser(s, r);
            JSONObject account = s.find("im_users", "uid", user.getString("uid"));
            if (account == null) {
                account = new JSONObject(true);
                account.put("user", "xb-patient-" + user.getString("uid"));
                account.put("uid", user.getString("uid"));
                account.put("name", user.getString("name"));
                s.table("im_users").add(account);
            }
            return ok(account);
        });
        s.action("_start_login", r -> ok(me(s, r)));
        s.action("_user_search", r -> {
            String keyword = r.field("keyword");
            JSONArray found = new JSONArray();
            for (Object o : s.table("im_users")) {
                JSONObject u = (JSONObject) o;
                if (u.getString("name").contains(keyword) || u.getString("user").contains(keyword)) found.add(u);
            }
            return ok(found);
        });
        s.action("_user_info", r -> {
            JSONObject account = s.find("im_users", "user", r.field("user"));
            if (account == null) throw new Fail(404, "用户不存在");
            return ok(account);
        });
        s.action("_user_setinfo", r -> {
            JSONObject me = me(s, r);
            if (r.field("name") != null) me.put("name", r.field("name"));
            return ok(me);
        });
        s.action("_upfile", r -> {
            JSONObject file = new JSONObject(true);
            file.put("id", s.nextId("im_files", "id", "f"));
            file.put("name", r.field("name"));
            file.put("size", Base64.getDecoder().decode(r.field("file")).length);
            s.table("im_files").add(file);
            return ok(file);
        });
        s.action("_department_getlist", r -> {
            Map<String, JSONArray> users = new LinkedHashMap<>();
            for (Object o : s.table("im_users")) {
                String dept = ((JSONObject) o).getString("dept");
                if (dept != null) users.computeIfAbsent(dept, k -> new JSONArray()).add(o);
            }
            JSONArray depts = new JSONArray();
            for (Map.Entry<String, JSONArray> e : users.entrySet()) {
                JSONObject dept = new JSONObject(true);
                dept.put("name", e.getKey());
                dept.put("users", e.getValue());
                depts.add(dept);
            }
            return ok(depts);
        });
        s.action("_im_send", r -> {
            String text = r.field("text");
            if (text == null || text.trim().isEmpty()) throw new Fail(400, "消息不能为空");
            JSONObject me = me(s, r);
            return ok(view(s, addMessage(s, me.getString("user"), r.field("to"), Integer.parseInt(r.field("type")), text), me));
        });
        s.action("_im_messages", r -> {
            JSONObject me = me(s, r);
            JSONArray list = new JSONArray();
            for (Object o : s.table("im_messages")) {
                JSONObject m = (JSONObject) o;
                if (r.field("with").equals(chatId(s, m, me.getString("user"))) && r.field("type").equals(m.getString("type"))) {
                    m.getJSONArray("unread").remove(me.getString("user"));
                    list.add(view(s, m, me));
                }
            }
            return ok(list);
        });
        s.action("_im_recent", r -> {
            String me = me(s, r).getString("user");
            Map<String, JSONObject> chats = new LinkedHashMap<>();
            for (Object o : s.table("im_messages")) {
                JSONObject m = (JSONObject) o;
                String id = chatId(s, m, me);
                if (id == null) continue;
                JSONObject chat = chats.remove(id);    // re-put: the map ends newest last
                if (chat == null) {
                    chat = new JSONObject(true);
                    chat.put("id", id);
                    chat.put("name", m.getIntValue("type") == 2 ? s.find("im_groups", "id", id).getString("name") : name(s, id));
                    chat.put("type", m.getIntValue("type"));
                }
                chat.put("content", m.getString("text"));
                chat.put("unread", chat.getIntValue("unread") + (m.getJSONArray("unread").contains(me) ? 1 : 0));
                chat.put("count", chat.getIntValue("count") + 1);
                chats.put(id, chat);
            }
            List<JSONObject> newestFirst = new ArrayList<>(chats.values());
            java.util.Collections.reverse(newestFirst);
            return ok(newestFirst);
        });
        s.func("onlineHelpWelcome", r -> welcome(s, r, r.params().getString("service_id")));
        s.func("vaccineAssistantToIM", r -> welcome(s, r, config(s, "vaccine_assistant_xbkp_user")));
        s.func("pregnantToIM", r -> welcome(s, r, config(s, "pregnancy_service_xbkp_user")));
        s.func("groupMessageGroup", r -> {
            String me = account(s, r).getString("user");
            JSONArray records = new JSONArray();
            for (Object o : s.table("group_messages")) {
                if (((JSONObject) o).getJSONArray("receivers").contains(me)) records.add(0, o);
            }
            JSONObject data = new JSONObject(true);
            data.put("message_array", records);
            return data;
        });
    }

    private static JSONObject ok(Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 0);
        reply.put("msg", "ok");
        reply.put("data", data);
        return reply;
    }

    /** The app user whose uid and session token are the IM login's name and password. */
    private static JSONObject appUser(StubServer s, Req r) throws Fail {
        String uid = s.tokens.get(r.field("pwd"));
        if (uid == null || !uid.equals(r.field("user"))) throw new Fail(401, "请先登录");
        return s.find("users", "uid", uid);
    }

    /** The IM account of the IM login's app user. */
    private static JSONObject me(StubServer s, Req r) throws Fail {
        return imAccount(s, appUser(s, r).getString("uid"));
    }

    /** The IM account of the app user signed in with the func's token. */
    private static JSONObject account(StubServer s, Req r) throws Fail {
        return imAccount(s, r.user().getString("uid"));
    }

    private static JSONObject imAccount(StubServer s, String uid) throws Fail {
        JSONObject account = s.find("im_users", "uid", uid);
        if (account == null) throw new Fail(404, "未注册");
        return account;
    }

    private static String config(StubServer s, String key) {
        return s.db().getJSONObject("config").getString(key);
    }

    private static String name(StubServer s, String user) {
        JSONObject account = s.find("im_users", "user", user);
        return account == null ? user : account.getString("name");
    }

    /** The chat a message belongs to as me sees it (the other user, or the group), or null when not mine. */
    private static String chatId(StubServer s, JSONObject m, String me) {
        String from = m.getString("from"), to = m.getString("to");
        if (m.getIntValue("type") == 2) {
            JSONObject group = s.find("im_groups", "id", to);
            return group != null && group.getJSONArray("members").contains(me) ? to : null;
        }
        return me.equals(from) ? to : me.equals(to) ? from : null;
    }

    private static JSONObject addMessage(StubServer s, String from, String to, int type, String text) {
        JSONArray unread = new JSONArray();
        JSONObject group = type == 2 ? s.find("im_groups", "id", to) : null;
        if (group != null) unread.addAll(group.getJSONArray("members"));
        else unread.add(to);
        unread.remove(from);
        JSONObject m = new JSONObject(true);
        m.put("id", s.nextId("im_messages", "id", "m"));
        m.put("from", from);
        m.put("to", to);
        m.put("type", type);
        m.put("text", text);
        m.put("time", System.currentTimeMillis());
        m.put("unread", unread);
        s.table("im_messages").add(m);
        return m;
    }

    private static JSONObject view(StubServer s, JSONObject m, JSONObject me) {
        JSONObject v = new JSONObject(true);
        v.put("id", m.get("id"));
        v.put("from", m.get("from"));
        v.put("from_name", name(s, m.getString("from")));
        v.put("text", m.get("text"));
        v.put("time", m.get("time"));
        v.put("mine", me.getString("user").equals(m.getString("from")));
        return v;
    }

    /** The service account's welcome, sent to the signed-in user's IM account. */
    private static JSONObject welcome(StubServer s, Req r, String serviceId) throws Fail {
        JSONObject me = account(s, r);
        JSONObject service = s.find("im_users", "user", serviceId);
        if (service == null || service.getString("welcome") == null) throw new Fail(404, "服务号不存在");
        return view(s, addMessage(s, serviceId, me.getString("user"), 1, service.getString("welcome")), me);
    }
}
