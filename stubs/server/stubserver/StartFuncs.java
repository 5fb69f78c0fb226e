// Server stand-in: start-up funcs (systemConfig, login, logout) and the signed-in user's profile.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class StartFuncs {
    static void register(StubServer s) {
        s.func("systemConfig", r -> {
            JSONObject data = new JSONObject(true);
            data.putAll(s.db().getJSONObject("config"));
            String apk = data.getString("android_download_url");
            if (apk != null && !apk.isEmpty() && !apk.contains("://")) {
                data.put("android_download_url", s.url() + apk);   // a file of this server
            }
            String host = "127.0.0.1:" + s.port();
            JSONObject urls = new JSONObject(true);
            urls.put("api", "http://" + host);
            urls.put("h5", "http://" + host);
            urls.put("im", host);
            urls.put("im_pic", host);
            data.put("urls", urls);
            return data;
        });
        s.func("login", r -> {
            String account = r.params().getString("account");
            JSONObject user = s.find("users", "account", account);
            if (user == null || !user.getString("password").equals(r.params().getString("password"))) {
                throw new Fail(1001, "账号或密码错误");
            }
            return signIn(s, user);
        });
        s.func("logout", r -> {
            s.tokens.remove(r.token);
            return null;
        });
        s.func("updatePatientInfo", r -> {
            r.user().put("brithdayStr", r.params().getString("brithdayStr"));
            return null;
        });
    }

    /** A new token for the user, and what a sign-in replies. */
    static JSONObject signIn(StubServer s, JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, user.getString("uid"));
        JSONObject data = new JSONObject(true);
        data.put("token", token);
        data.put("uid", user.get("uid"));
        data.put("name", user.get("name"));
        data.put("account", user.get("account"));
        data.put("brithdayStr", user.get("brithdayStr"));
        return data;
    }
}
