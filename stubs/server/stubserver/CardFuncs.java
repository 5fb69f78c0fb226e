// Server stand-in: patients and visit cards of the signed-in user, default card, membership summary.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CardFuncs {
    static void register(StubServer s) {
        s.func("getPersonList", r -> {
            String uid = r.user().getString("uid");
            JSONArray persons = new JSONArray();
            for (Object o : s.table("persons")) {
                if (uid.equals(((JSONObject) o).getString("uid"))) persons.add(person(s, (JSONObject) o));
            }
            JSONObject data = new JSONObject(true);
            data.put("persons", persons);
            return data;
        });
        s.func("addPerson", r -> person(s, addPerson(s, r)));
        s.func("createHealthCard", r -> {
            JSONObject p = addPerson(s, r);
            JSONObject c = s.find("cards", "person_id", p.getString("id"));
            c.put("is_virtual_card", 1);
            c.put("card_kind", "电子健康卡");
            c.put("health_card_id", s.nextId("cards", "health_card_id", "h"));
            return card(s, c);
        });
        s.func("getDefaultCard", r -> {
            JSONObject c = defaultCard(s, r.user().getString("uid"));
            return c == null ? null : card(s, c);
        });
        s.func("getMembershipInfo", r -> {
            String uid = r.user().getString("uid");
            String cardId = r.params().getString("card_id");
            JSONObject c = cardId == null || cardId.isEmpty() ? defaultCard(s, uid) : s.find("cards", "card_id", cardId);
            if (c != null && !uid.equals(c.getString("uid"))) throw new Fail(404, "就诊卡不存在");
            JSONObject m = new JSONObject(true);
            m.put("hasTreatmentCard", c != null);
            if (c == null) return m;
            JSONObject p = s.find("persons", "id", c.getString("person_id"));
            int type = c.getIntValue("membershipType");
            m.put("cardId", c.get("card_id"));
            m.put("name", p.get("patient_name"));
            m.put("relationship", p.get("relationship"));
            m.put("mobile", p.get("telephone"));
            m.put("cardNumber", c.get("display_card_no"));
            m.put("cardNumberIconUrl", c.get("barcode_url"));
            m.put("buildDate", c.get("create_date"));
            m.put("membershipType", type);
            m.put("membershipLevel", type == 0 ? "开通会员" : c.getString("membershipLevelTitle"));
            m.put("membershipLevelIcon", c.get("membershipLevelIcon"));
            m.put("balance", c.get("balance"));
            m.put("unit", "元");
            return m;
        });
    }

    /** The user's card marked default, else their first card, else null. */
    private static JSONObject defaultCard(StubServer s, String uid) {
        JSONObject first = null;
        for (Object o : s.table("cards")) {
            JSONObject c = (JSONObject) o;
            if (!uid.equals(c.getString("uid"))) continue;
            if ("1".equals(c.getString("is_default"))) return c;
            if (first == null) first = c;
        }
        return first;
    }

    /** A new patient of the signed-in user with a new visit card; the user's first card is the default. */
    private static JSONObject addPerson(StubServer s, Req r) throws Fail {
        String uid = r.user().getString("uid");
        JSONObject params = r.params();
        String name = params.getString("patient_name");
        String telephone = params.getString("telephone");
        if (name == null || name.isEmpty() || telephone == null || telephone.isEmpty()) throw new Fail(1, "请填写姓名和手机号");
        boolean first = defaultCard(s, uid) == null;
        JSONObject p = new JSONObject(true);
        p.put("id", s.nextId("persons", "id", "p"));
        p.put("uid", uid);
        p.put("patient_name", name);
        p.put("relationship", first ? 0 : 4);
        p.put("telephone", telephone);
        p.put("id_card", params.getString("id_card"));
        JSONObject c = new JSONObject(true);
        c.put("card_id", s.nextId("cards", "card_id", "c"));
        c.put("uid", uid);
        c.put("person_id", p.get("id"));
        String no = String.format("%010d", 1000100 + s.table("cards").size() + 1);
        c.put("card_no", no);
        c.put("display_card_no", no);
        c.put("card_kind", "就诊卡");
        c.put("is_default", first ? "1" : "0");
        c.put("balance", "0.00");
        c.put("membershipType", 0);
        c.put("health_card_id", "");
        c.put("is_virtual_card", 0);
        c.put("create_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        s.table("persons").add(p);
        s.table("cards").add(c);
        return p;
    }

    /** A patient as the app reads it (Person): id, name and the cards issued to them. */
    private static JSONObject person(StubServer s, JSONObject p) {
        JSONObject out = new JSONObject(true);
        out.put("id", p.get("id"));
        out.put("patient_name", p.get("patient_name"));
        JSONArray cards = new JSONArray();
        for (Object o : s.table("cards")) {
            if (p.getString("id").equals(((JSONObject) o).getString("person_id"))) cards.add(card(s, (JSONObject) o));
        }
        out.put("card_info", cards);
        return out;
    }

    /** A card as the app reads it (RegistrationCard): the card row with its patient's name, phone and ID. */
    private static JSONObject card(StubServer s, JSONObject c) {
        JSONObject p = s.find("persons", "id", c.getString("person_id"));
        JSONObject out = new JSONObject(true);
        out.putAll(c);
        out.remove("uid");
        out.remove("create_date");
        out.put("name", p.get("patient_name"));
        out.put("telephone", p.get("telephone"));
        out.put("id_card", p.get("id_card"));
        String[] ymd = c.getString("create_date").split("-");
        JSONObject time = new JSONObject(true);
        time.put("year", Integer.parseInt(ymd[0]) - 1900);
        time.put("month", Integer.parseInt(ymd[1]) - 1);
        time.put("date", Integer.parseInt(ymd[2]));
        out.put("create_time", time);
        return out;
    }
}
