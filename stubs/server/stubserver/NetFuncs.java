// Server stand-in: online diagnosis (NET) for the patient: a doctor's diagnosis types and time slots, the
// return-visit check, the request (kept as an order in recOrders, which the doctor's screens and the record
// screens read), the patient's orders by status, an order's detail and its cancelling.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class NetFuncs {
    /** An order's status by its number, as the doctor's screens number them too. */
    private static final String[] STATUS = {"待支付", "已支付", "待就诊", "就诊中", "已完成", "已取消"};
    private static final int UNPAID = 0;
    private static final int WAITING = 2;
    private static final int CANCELLED = 5;

    static void register(StubServer s) {
        s.func("getDiagnoseInfo", r -> {
            String guid = DocFuncs.doctor(s, r.params().getString("doctor_guid")).getString("doctor_guid");
            JSONArray types = new JSONArray();
            for (Object o : s.table("diagnoseSchedules")) {
                JSONObject type = (JSONObject) o;
                if (!guid.equals(type.getString("doctorGuid"))) continue;
                JSONArray slots = new JSONArray();
                for (Object t : type.getJSONArray("slots")) {
                    JSONObject slot = (JSONObject) t;
                    if (slot.getIntValue("remain") > 0) slots.add(pick(slot, "timeId", "timeSlot"));
                }
                JSONObject row = pick(type, "diagnoseType", "diagnoseName", "diagnosePrice");
                row.put("list", slots);
                types.add(row);
            }
            // a doctor without online diagnosis has no schedule list at all
            return types.isEmpty() ? new JSONObject() : RecFuncs.one("scheduleList", types);
        });
        s.func("getPatientIsReturnVisit", r -> {
            JSONObject card = card(r, r.params().getString("card_id"));
            boolean returning = returnVisit(s, r.params().getString("doctor_guid"), card.getString("card_id"));
            JSONObject data = new JSONObject(true);
            data.put("isReturnVisitPatient", returning ? 1 : 0);
            data.put("msg", returning ? "" : "在线诊疗仅对复诊患者开放，该就诊人尚未在此医生处就诊，请先到医院就诊");
            return data;
        });
        s.func("diagnoseApply", r -> {
            JSONObject p = r.params();
            JSONObject user = r.user();
            JSONObject doctor = DocFuncs.doctor(s, p.getString("doctorGuid"));
            String symptom = p.getString("symptom");
            if (symptom == null || symptom.trim().isEmpty()) throw new Fail(1, "请描述病情");
            JSONObject card = card(r, p.getString("patientId"));
            String idCard = p.getString("idCard");
            if (idCard == null || !idCard.matches("\\d{17}[\\dX]")) throw new Fail(1, "请输入正确的身份证号");
            String phone = p.getString("phoneNumber");
            if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
            String guid = doctor.getString("doctor_guid");
            if (!returnVisit(s, guid, card.getString("card_id"))) throw new Fail(1, "该就诊人不是此医生的复诊患者");
            JSONObject type = type(s, guid, p.getIntValue("diagnoseType"));
            if (type == null) throw new Fail(1, "就诊方式不存在");
            JSONObject slot = null;
            for (Object t : type.getJSONArray("slots")) {
                if (((JSONObject) t).getString("timeId").equals(p.getString("timeId"))) slot = (JSONObject) t;
            }
            if (slot == null || slot.getIntValue("remain") <= 0) throw new Fail(1, "该时段已无号源，请重新选择就诊时间");
            slot.put("remain", slot.getIntValue("remain") - 1);

            JSONObject person = s.find("persons", "id", card.getString("person_id"));
            LocalDate birth = LocalDate.of(Integer.parseInt(idCard.substring(6, 10)),
                    Integer.parseInt(idCard.substring(10, 12)), Integer.parseInt(idCard.substring(12, 14)));
            JSONObject order = new JSONObject(true);
            order.put("orderId", s.nextId("recOrders", "orderId", "N"));
            order.put("patientUid", user.getString("uid"));
            order.put("doctorUid", guid);
            order.put("patientName", person.getString("patient_name"));
            order.put("patientSex", (idCard.charAt(16) - '0') % 2 == 1 ? "男" : "女");
            order.put("patientAge", String.valueOf(Period.between(birth, LocalDate.now()).getYears()));
            order.put("patientTelephone", phone);
            order.put("appointTime", slot.getString("timeSlot"));
            order.put("diagnoseTypeStatus", type.getString("diagnoseType"));
            order.put("timeId", slot.getString("timeId"));
            order.put("cardId", card.getString("card_id"));
            order.put("idCard", idCard);
            order.put("descriptionInfo", symptom);
            order.put("images", p.getJSONArray("images") == null ? new JSONArray() : p.getJSONArray("images"));
            order.put("xbkp_user", user.getString("uid"));
            order.put("xbkp_user_name", person.getString("patient_name"));
            order.put("treatList", ((JSONObject) s.table("recOrders").get(0)).getJSONArray("treatList"));
            setStatus(order, UNPAID);
            s.table("recOrders").add(order);
            JSONObject data = new JSONObject(true);
            data.put("orderId", order.getString("orderId"));
            data.put("status", 0);
            data.put("mag", "");
            return data;
        });
        s.func("diagnoseApplyList", r -> {
            String uid = r.user().getString("uid");
            int status = r.params().getIntValue("status");
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : s.table("recOrders")) {
                JSONObject order = (JSONObject) o;
                if (uid.equals(order.getString("patientUid")) && (status == -1 || status == order.getIntValue("status"))) {
                    JSONObject doctor = DocFuncs.doctor(s, order.getString("doctorUid"));
                    JSONObject row = new JSONObject(true);
                    row.put("orderId", order.get("orderId"));
                    row.put("doctorAvatar", doctor.get("avatar"));
                    row.put("doctorName", doctor.get("doctor_name"));
                    row.put("doctorDepartment", DocFuncs.departmentName(s, doctor.getIntValue("department_id")));
                    row.put("orderTime", order.get("appointTime"));
                    row.put("orderStatus", STATUS[order.getIntValue("status")]);
                    row.put("orderType", inquiryType(s, order));
                    row.put("patientName", order.get("patientName"));
                    rows.add(row);
                }
            }
            Collections.reverse(rows);
            return RecFuncs.one("array", StubServer.page(rows, r.params(), "pageNum", "pageSize"));
        });
        s.func("diagnoseApplyDetail", r -> {
            JSONObject order = patientOrder(r);
            JSONObject doctor = DocFuncs.doctor(s, order.getString("doctorUid"));
            JSONObject data = new JSONObject(true);
            data.put("orderTime", order.get("appointTime"));
            data.put("doctorName", doctor.get("doctor_name"));
            data.put("department", DocFuncs.departmentName(s, doctor.getIntValue("department_id")));
            data.put("patientName", order.get("patientName"));
            data.put("orderType", "互联网医院");
            data.put("inquiryType", inquiryType(s, order));
            data.put("describe", order.get("descriptionInfo"));
            data.put("urls", order.getJSONArray("images") == null ? new JSONArray() : order.getJSONArray("images"));
            data.put("status", order.getIntValue("status"));
            return data;
        });
        s.func("diagnoseApplyCancel", r -> {
            JSONObject order = patientOrder(r);
            if (order.getIntValue("status") > WAITING) throw new Fail(1, "该订单已开始就诊或已结束，不能取消");
            setStatus(order, CANCELLED);
            JSONObject type = type(s, order.getString("doctorUid"), order.getIntValue("diagnoseTypeStatus"));
            for (Object t : type == null ? new JSONArray() : type.getJSONArray("slots")) {
                JSONObject slot = (JSONObject) t;
                if (slot.getString("timeId").equals(order.getString("timeId"))) slot.put("remain", slot.getIntValue("remain") + 1);
            }
            return null;
        });
    }

    /** The signed-in user's card of that id. */
    private static JSONObject card(Req r, String cardId) throws Fail {
        JSONObject card = r.server.find("cards", "card_id", cardId);
        if (card == null || !r.user().getString("uid").equals(card.getString("uid"))) throw new Fail(1, "请选择就诊人");
        return card;
    }

    /** Whether the card's patient has been seen by the doctor before. */
    private static boolean returnVisit(StubServer s, String doctorGuid, String cardId) {
        for (Object o : s.table("returnVisitRecords")) {
            JSONObject visit = (JSONObject) o;
            if (visit.getString("doctorGuid").equals(doctorGuid) && visit.getString("cardId").equals(cardId)) return true;
        }
        return false;
    }

    private static JSONObject type(StubServer s, String doctorGuid, int diagnoseType) {
        for (Object o : s.table("diagnoseSchedules")) {
            JSONObject type = (JSONObject) o;
            if (type.getString("doctorGuid").equals(doctorGuid) && type.getIntValue("diagnoseType") == diagnoseType) return type;
        }
        return null;
    }

    private static String inquiryType(StubServer s, JSONObject order) {
        JSONObject type = type(s, order.getString("doctorUid"), order.getIntValue("diagnoseTypeStatus"));
        return type == null ? "" : type.getString("diagnoseName");
    }

    /** The order of params.orderId, which must be the signed-in user's. */
    private static JSONObject patientOrder(Req r) throws Fail {
        JSONObject order = r.server.find("recOrders", "orderId", r.params().getString("orderId"));
        if (order == null || !r.user().getString("uid").equals(order.getString("patientUid"))) throw new Fail(1, "订单不存在");
        return order;
    }

    private static void setStatus(JSONObject order, int status) {
        order.put("status", String.valueOf(status));
        order.put("statusText", STATUS[status]);
    }

    private static JSONObject pick(JSONObject row, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String key : keys) out.put(key, row.get(key));
        return out;
    }
}
