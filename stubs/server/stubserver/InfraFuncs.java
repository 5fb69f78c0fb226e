// Server stand-in: picture upload and third-party (WeChat) accounts: check bound, SMS code, register-bind, bind, unbind, info, set password.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;
import java.util.Random;

final class InfraFuncs {
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        s.func("uploadPictures", r -> {
            if (r.files.isEmpty()) throw new Fail(1, "请选择图片");
            JSONArray images = new JSONArray();
            for (Req.Part part : r.files) {
                String id = s.nextId("pictures", "id", "p");
                String name = id + ext(part.filename);
                JSONObject row = new JSONObject(true);
                row.put("id", id);
                row.put("name", name);
                row.put("appId", r.field("appId"));
                row.put("size", part.data.length);
                s.table("pictures").add(row);
                JSONObject image = new JSONObject(true);
                image.put("url", s.putFile(name, part.data));
                images.add(image);
            }
            JSONObject data = new JSONObject(true);
            data.put("imageList", images);
            return data;
        });
        s.func("checkHasBinded", r -> {
            JSONObject binding = binding(s, r.params().getString("thirdPartyType"), "thirdPartyId", r.params().getString("thirdPartyId"));
            if (binding == null) {
                JSONObject data = new JSONObject(true);
                data.put("binded", false);
                return data;
            }
            JSONObject data = StartFuncs.signIn(s, s.find("users", "uid", binding.getString("uid")));
            data.put("binded", true);
            return data;
        });
        s.func("retrieveConfirmCode", r -> {
            String mobile = r.params().getString("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(1, "手机号码格式不正确");
            JSONObject row = new JSONObject(true);
            row.put("mobile", mobile);
            row.put("operation", r.params().getString("operation"));
            row.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            s.table("confirmCodes").add(row);
            return null;    // the code goes out by SMS: it is kept in the data only
        });
        s.func("thirdPartyBindingOperation", r -> {
            JSONObject p = r.params();
            String type = p.getString("thirdPartyType");
            switch (p.getIntValue("operatorType")) {
                case 1: {   // register (or find) the mobile's account, bind, sign in
                    checkCode(s, p.getString("mobile"), p.getString("confirmCode"));
                    JSONObject user = s.find("users", "account", p.getString("mobile"));
                    if (user == null) {
                        user = new JSONObject(true);
                        user.put("uid", s.nextId("users", "uid", "u"));
                        user.put("account", p.getString("mobile"));
                        user.put("password", "");
                        user.put("name", p.getString("mobile"));
                        user.put("phone", p.getString("mobile"));
                        s.table("users").add(user);
                    }
                    bind(s, user.getString("uid"), type, p.getString("thirdPartyId"));
                    return StartFuncs.signIn(s, user);
                }
                case 2:
                    bind(s, r.user().getString("uid"), type, p.getString("thirdPartyId"));
                    return null;
                case 3: {
                    JSONObject binding = binding(s, type, "uid", r.user().getString("uid"));
                    if (binding == null) throw new Fail(1, "未绑定该账号");
                    s.table("thirdPartyBindings").remove(binding);
                    return null;
                }
                default:
                    throw new Fail(1, "操作类型错误");
            }
        });
        s.func("getRelateAccountInfo", r -> {
            JSONObject user = r.user();
            JSONArray bindings = new JSONArray();
            for (Object o : s.table("thirdPartyBindings")) {
                if (user.getString("uid").equals(((JSONObject) o).getString("uid"))) bindings.add(o);
            }
            JSONObject data = new JSONObject(true);
            data.put("account", user.get("account"));
            data.put("name", user.get("name"));
            data.put("bindings", bindings);
            return data;
        });
        s.func("setPasswordForBinded", r -> {
            JSONObject p = r.params();
            checkCode(s, p.getString("mobile"), p.getString("confirm_code"));
            JSONObject user = s.find("users", "account", p.getString("mobile"));
            JSONObject binding = binding(s, p.getString("thirdPartyType"), "thirdPartyId", p.getString("thirdPartyId"));
            if (user == null || binding == null || !user.getString("uid").equals(binding.getString("uid"))) {
                throw new Fail(1, "该手机号未绑定此第三方账号");
            }
            if (p.getString("password") == null || p.getString("password").length() < 6) throw new Fail(1, "密码至少6位");
            user.put("password", p.getString("password"));
            return null;
        });
    }

    /** The binding of that third-party type whose key equals value, or null. */
    private static JSONObject binding(StubServer s, String type, String key, String value) {
        for (Object o : s.table("thirdPartyBindings")) {
            JSONObject row = (JSONObject) o;
            if (row.getString("thirdPartyType").equals(type) && row.getString(key).equals(value)) return row;
        }
        return null;
    }

    /** Binds the third-party id to the user, replacing the user's earlier binding of that type. */
    private static void bind(StubServer s, String uid, String type, String id) throws Fail {
        if (id == null || id.isEmpty()) throw new Fail(1, "缺少第三方账号");
        JSONObject other = binding(s, type, "thirdPartyId", id);
        if (other != null && !other.getString("uid").equals(uid)) throw new Fail(1003, "该账号已绑定其他用户");
        for (Iterator<Object> it = s.table("thirdPartyBindings").iterator(); it.hasNext(); ) {
            JSONObject row = (JSONObject) it.next();
            if (row.getString("thirdPartyType").equals(type) && row.getString("uid").equals(uid)) it.remove();
        }
        JSONObject row = new JSONObject(true);
        row.put("thirdPartyType", type);
        row.put("thirdPartyId", id);
        row.put("uid", uid);
        s.table("thirdPartyBindings").add(row);
    }

    /** The code must be the last one sent to the mobile. */
    private static void checkCode(StubServer s, String mobile, String code) throws Fail {
        String last = null;
        for (Object o : s.table("confirmCodes")) {
            if (((JSONObject) o).getString("mobile").equals(mobile)) last = ((JSONObject) o).getString("code");
        }
        if (last == null || !last.equals(code)) throw new Fail(1002, "验证码错误");
    }

    private static String ext(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? ".jpg" : filename.substring(dot);
    }
}
