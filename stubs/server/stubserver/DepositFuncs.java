// Server stand-in: in-patient deposits of the signed-in user's patients (stays, deposit payments).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class DepositFuncs {
    static void register(StubServer s) {
        s.func("getPayDepositInfo", r -> {
            String uid = r.user().getString("uid");
            JSONObject c = chosenCard(s, uid, r.params());
            JSONObject out = new JSONObject(true);
            if (c == null) {
                out.put("flag", "3");
                return out;
            }
            JSONObject p = s.find("persons", "id", c.getString("person_id"));
            JSONObject stay = null;
            for (Object o : s.table("depositStays")) {
                JSONObject st = (JSONObject) o;
                if (p.getString("id").equals(st.getString("person_id")) && empty(st.getString("dischargeDate"))) stay = st;
            }
            out.put("flag", stay == null ? "2" : "1");
            out.put("name", p.get("patient_name"));
            out.put("person_id", p.get("id"));
            out.put("card_id", c.get("card_id"));
            out.put("healthCardId", c.get("health_card_id"));
            if (stay == null) return out;
            out.put("inPatientNo", stay.get("inPatientNo"));
            out.put("patientIdFromHIS", stay.get("patientIdFromHIS"));
            out.put("desc", stay.get("desc"));
            out.put("hidePayBackBtn", stay.getIntValue("hidePayBackBtn"));
            BigDecimal paid = BigDecimal.ZERO;
            for (JSONObject rec : records(s, stay.getString("inPatientNo"), "", "", "")) paid = paid.add(rec.getBigDecimal("price"));
            BigDecimal cost = stay.getBigDecimal("totalCost");
            JSONArray array = new JSONArray();
            array.add(section("住院信息", "住院号", stay.get("inPatientNo"), "科室", stay.get("dept"),
                    "病区床位", stay.getString("ward") + stay.getString("bed"), "入院日期", stay.get("admissionDate")));
            array.add(section("费用信息", "押金总额", money(paid), "已用金额", money(cost), "押金余额", money(paid.subtract(cost))));
            out.put("array", array);
            return out;
        });
        s.func("getPayDepositRecord", r -> {
            JSONObject params = r.params();
            JSONObject stay = ownStay(s, r, params.getString("inPatientNo"));
            String his = params.getString("patientIdFromHIS");
            if (!empty(his) && !his.equals(stay.getString("patientIdFromHIS"))) throw new Fail(404, "住院信息不存在");
            JSONArray list = new JSONArray();
            for (JSONObject rec : records(s, stay.getString("inPatientNo"), params.getString("startDate"),
                    params.getString("endDate"), params.getString("type"))) {
                JSONObject out = new JSONObject(true);
                for (String k : new String[]{"recordId", "serialNum", "name", "price", "actionDate"}) out.put(k, rec.get(k));
                list.add(0, out);  // newest first
            }
            JSONObject data = new JSONObject(true);
            data.put("records", list);
            return data;
        });
        s.func("getInpatientDepositLogDetail", r -> {
            JSONObject stay = ownStay(s, r, r.params().getString("inPatientNo"));
            JSONObject rec = s.find("depositRecords", "recordId", r.params().getString("recordId"));
            if (rec == null || !stay.getString("inPatientNo").equals(rec.getString("inPatientNo"))) throw new Fail(404, "缴费记录不存在");
            JSONObject p = s.find("persons", "id", stay.getString("person_id"));
            JSONObject out = new JSONObject(true);
            out.put("url", "");
            out.put("dealInfo", keyValues("缴费金额", rec.getString("price") + "元", "交易流水号", rec.get("serialNum"),
                    "缴费时间", rec.get("actionDate")));
            out.put("inpatientInfo", keyValues("患者姓名", p.get("patient_name"), "住院号", stay.get("inPatientNo"),
                    "科室", stay.get("dept"), "病区床位", stay.getString("ward") + stay.getString("bed")));
            out.put("paymentInfo", keyValues("缴费项目", rec.get("name"), "支付方式", rec.get("payType")));
            out.put("otherInfo", keyValues("缴费渠道", rec.get("channel")));
            return out;
        });
    }

    /**
     * The card whose patient's deposit is asked for, else the default card: by health card when the
     * server's config says use_health_card (the app then switches only that), else by patient.
     */
    static JSONObject chosenCard(StubServer s, String uid, JSONObject params) throws Fail {
        String key = s.db().getJSONObject("config").getBooleanValue("use_health_card") ? "health_card_id" : "person_id";
        String value = params.getString(key);
        if (empty(value)) return CardFuncs.defaultCard(s, uid);
        for (Object o : s.table("cards")) {
            JSONObject c = (JSONObject) o;
            if (uid.equals(c.getString("uid")) && value.equals(c.getString(key))) return c;
        }
        throw new Fail(404, "就诊人不存在");
    }

    /** The stay of this in-patient number, when it is one of the signed-in user's patients'. */
    private static JSONObject ownStay(StubServer s, Req r, String inPatientNo) throws Fail {
        JSONObject stay = s.find("depositStays", "inPatientNo", inPatientNo);
        JSONObject p = stay == null ? null : s.find("persons", "id", stay.getString("person_id"));
        if (p == null || !r.user().getString("uid").equals(p.getString("uid"))) throw new Fail(404, "住院信息不存在");
        return stay;
    }

    /** The stay's deposit payments, oldest first, paid within the dates and of the type when these are given. */
    private static List<JSONObject> records(StubServer s, String inPatientNo, String startDate, String endDate, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.table("depositRecords")) {
            JSONObject rec = (JSONObject) o;
            String day = rec.getString("actionDate").substring(0, 10);
            if (inPatientNo.equals(rec.getString("inPatientNo")) && (empty(startDate) || day.compareTo(startDate) >= 0)
                    && (empty(endDate) || day.compareTo(endDate) <= 0) && (empty(type) || type.equals(rec.getString("type")))) {
                out.add(rec);
            }
        }
        return out;
    }

    /** A deposit info section: its rows are one-key objects {"label":"value"}. */
    private static JSONObject section(String title, Object... labelValues) {
        JSONArray content = new JSONArray();
        for (int i = 0; i < labelValues.length; i += 2) {
            JSONObject row = new JSONObject();
            row.put((String) labelValues[i], labelValues[i + 1]);
            content.add(row);
        }
        JSONObject out = new JSONObject(true);
        out.put("title", title);
        out.put("content", content);
        return out;
    }

    static JSONArray keyValues(Object... keyValues) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < keyValues.length; i += 2) {
            JSONObject kv = new JSONObject(true);
            kv.put("key", keyValues[i]);
            kv.put("value", keyValues[i + 1]);
            out.add(kv);
        }
        return out;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "元";
    }

    static boolean empty(String v) {
        return v == null || v.isEmpty();
    }
}
