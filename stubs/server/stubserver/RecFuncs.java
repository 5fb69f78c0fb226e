// Server stand-in: an internet-hospital order's records (REC): the doctor's orders, the case,
// prescriptions, exam (type 1) and lab (type 2) applications, and the item and diagnosis searches.
// The order's patient reads them; its doctor also writes them while the order has not ended.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class RecFuncs {
    private static final int VOIDABLE = 0;
    private static final int VOIDED = 4;

    static void register(StubServer s) {
        s.func("doctorDiagnoseList", r -> {
            String uid = r.user().getString("uid");
            JSONArray list = new JSONArray();
            for (Object o : s.table("recOrders")) {
                if (uid.equals(((JSONObject) o).getString("doctorUid"))) list.add(orderDetail(s, (JSONObject) o));
            }
            return one("list", list);
        });
        s.func("doctorDiagnoseDetail", r -> orderDetail(s, order(r)));
        s.func("getWriteCaseInfo", r -> {
            JSONObject order = order(r);
            JSONObject doctor = s.find("doctors", "doctor_guid", order.getString("doctorUid"));
            JSONObject c = s.find("recCases", "orderId", order.getString("orderId"));
            JSONObject data = new JSONObject(true);
            data.put("id", order.getString("orderId"));
            data.put("patientName", order.get("patientName"));
            data.put("sex", order.get("patientSex"));
            data.put("age", order.get("patientAge"));
            data.put("orderTime", order.get("appointTime"));
            data.put("telePhone", order.get("patientTelephone"));
            data.put("doctorName", doctor.get("doctor_name"));
            data.put("department", DocFuncs.departmentName(s, doctor.getIntValue("department_id")));
            data.put("title", doctor.get("title"));
            data.put("state", c == null ? "-1" : c.getString("state"));
            data.put("infos", c == null ? new JSONObject() : c.get("infos"));
            data.put("stateEnums", s.table("recCaseStates"));
            data.put("diagnosis", c == null ? new JSONArray() : c.get("diagnosis"));
            return data;
        });
        s.func("updateWriteCaseInfo", r -> {
            JSONObject order = doctorOrder(r);
            JSONObject infos = r.params().getJSONObject("infos");
            JSONArray diagnosis = r.params().getJSONArray("diagnosis");
            if (infos == null || isEmpty(infos.getString("zhusu")) || diagnosis == null || diagnosis.isEmpty()) {
                throw new Fail(1, "主诉和诊断不能为空");
            }
            int state = Integer.parseInt(r.params().getString("state"));
            if (state < -1 || state >= s.table("recCaseStates").size()) throw new Fail(1, "病情不存在");
            JSONObject c = s.find("recCases", "orderId", order.getString("orderId"));
            if (c == null) {
                s.table("recCases").add(c = new JSONObject(true));
                c.put("orderId", order.getString("orderId"));
            }
            c.put("state", String.valueOf(state));
            c.put("infos", infos);
            c.put("diagnosis", diagnosis);
            return null;
        });
        s.func("searchPrescriptionKinds", r -> {
            String key = r.params().getString("searchName");
            List<Object> found = new ArrayList<>();
            for (Object o : s.table("recDiagnoses")) {
                if (matches((JSONObject) o, key)) found.add(o);
            }
            return one("list", StubServer.page(found, r.params(), "pageNum", "pageSize"));
        });
        s.func("examsSearch", r -> {
            String key = r.params().getString("keyword");
            List<Object> found = new ArrayList<>();
            for (Object o : s.table("recExamItems")) {
                JSONObject item = (JSONObject) o;
                if (item.getString("type").equals(r.params().getString("type")) && matches(item, key)) found.add(o);
            }
            return one("list", StubServer.page(found, r.params(), "pageNo", "pageSize"));
        });
        s.func("examRealPrice", r -> {
            order(r);
            JSONObject item = s.find("recExamItems", "code", r.params().getString("code"));
            if (item == null) throw new Fail(1, "项目不存在");
            return one("realPrice", item.getString("price"));
        });
        s.func("examsApply", r -> {
            JSONObject order = doctorOrder(r);
            JSONArray infos = new JSONArray();
            infos.add(r.params().getJSONObject("examInfo"));
            return newApplication(s, order, r.params().getIntValue("type"), infos);
        });
        s.func("sendExamsApplyList", r -> newApplication(s, doctorOrder(r), 2, r.params().getJSONArray("examInfos")));
        s.func("examsReportDelete", r -> {
            JSONObject apply = s.find("recExamApplies", "id", r.params().getString("id"));
            if (apply == null) throw new Fail(1, "申请单不存在");
            doctorOrder(r, apply.getString("orderId"));
            String subId = r.params().getString("subId");
            int voided = 0;
            for (Object o : apply.getJSONArray("items")) {
                JSONObject item = (JSONObject) o;
                if ((isEmpty(subId) || subId.equals(item.getString("subId"))) && item.getIntValue("status") == VOIDABLE) {
                    item.put("status", VOIDED);
                    voided++;
                }
            }
            if (voided == 0) throw new Fail(1, "该项目不能作废");
            return null;
        });
        s.func("examsApplyList", r -> {
            JSONObject order = order(r);
            JSONObject data = header(s, order);
            JSONArray list = new JSONArray();
            for (JSONObject apply : applications(s, order, r.params().getIntValue("type"))) {
                for (Object o : apply.getJSONArray("items")) {
                    JSONObject row = line(apply, (JSONObject) o);
                    row.put("id", apply.getString("id"));
                    list.add(row);
                }
            }
            data.put("list", list);
            return data;
        });
        s.func("examsConfirmApplyList", r -> {
            JSONObject order = order(r);
            JSONObject data = header(s, order);
            JSONArray list = new JSONArray();
            for (JSONObject apply : applications(s, order, 2)) {
                JSONObject group = new JSONObject(true);
                group.put("id", apply.getString("id"));
                group.put("createTime", "开单时间:" + apply.getString("createTime"));
                JSONArray project = new JSONArray();
                for (Object o : apply.getJSONArray("items")) project.add(line(apply, (JSONObject) o));
                group.put("project", project);
                list.add(group);
            }
            data.put("list", list);
            return data;
        });
        s.func("getHospitalConfigInfo", r -> {
            JSONObject config = s.find("hospitalConfigs", "config_id", r.params().getString("config_id"));
            if (config == null) throw new Fail(1, "配置不存在");
            return config;
        });
        s.func("diagnoseDetailV2", r -> {
            JSONObject order = order(r);
            JSONObject data = header(s, order);
            data.put("status", order.getIntValue("status"));
            data.put("orderId", order.getString("orderId"));
            JSONArray list = new JSONArray();
            for (Object o : s.table("recPrescriptions")) {
                JSONObject p = (JSONObject) o;
                if (!p.getString("orderId").equals(order.getString("orderId"))) continue;
                long left = p.getBooleanValue("paid") ? 0 : Math.max(0, (p.getLongValue("payDeadline") - System.currentTimeMillis()) / 1000);
                JSONObject item = new JSONObject(true);
                item.put("id", p.get("id"));
                item.put("createTime", p.get("createTime"));
                item.put("diagnosis", p.get("diagnosis"));
                item.put("medicine", p.getJSONArray("medicine").toJSONString());
                item.put("countDown", left);
                item.put("statusText", p.getBooleanValue("paid") ? "已缴费" : left > 0 ? "待缴费" : "已过期");
                item.put("shouldPay", left > 0 ? "1" : "0");
                item.put("remark", p.get("remark"));
                list.add(0, item);
            }
            data.put("list", list);
            return data;
        });
    }

    /** The order of params.orderId, which the signed-in user is the patient or the doctor of. */
    private static JSONObject order(Req r) throws Fail {
        return order(r, r.params().getString("orderId"));
    }

    private static JSONObject order(Req r, String orderId) throws Fail {
        JSONObject order = r.server.find("recOrders", "orderId", orderId);
        if (order == null) throw new Fail(1, "订单不存在");
        String uid = r.user().getString("uid");
        if (!uid.equals(order.getString("patientUid")) && !uid.equals(order.getString("doctorUid"))) {
            throw new Fail(403, "无权查看此订单");
        }
        return order;
    }

    /** The order, which only its doctor changes, and only before it has ended. */
    private static JSONObject doctorOrder(Req r) throws Fail {
        return doctorOrder(r, r.params().getString("orderId"));
    }

    private static JSONObject doctorOrder(Req r, String orderId) throws Fail {
        JSONObject order = order(r, orderId);
        if (!r.user().getString("uid").equals(order.getString("doctorUid"))) throw new Fail(403, "仅接诊医生可操作");
        if (ended(order)) throw new Fail(1, "订单已结束");
        return order;
    }

    /** Done (4) or cancelled (5). */
    private static boolean ended(JSONObject order) {
        return "4".equals(order.getString("status")) || "5".equals(order.getString("status"));
    }

    /** The order as the doctor's screens read it (OrderDetail). */
    private static JSONObject orderDetail(StubServer s, JSONObject order) {
        JSONObject doctor = s.find("doctors", "doctor_guid", order.getString("doctorUid"));
        JSONObject data = new JSONObject(true);
        data.putAll(order);
        data.remove("patientUid");
        data.remove("doctorUid");
        data.put("doctorName", doctor.get("doctor_name"));
        data.put("doctorDept", DocFuncs.departmentName(s, doctor.getIntValue("department_id")));
        data.put("hasCaseInfo", s.find("recCases", "orderId", order.getString("orderId")) == null ? "0" : "1");
        data.put("hasDiagnose", s.find("recPrescriptions", "orderId", order.getString("orderId")) == null ? "0" : "1");
        return data;
    }

    /** The patient header of the record screens. */
    private static JSONObject header(StubServer s, JSONObject order) {
        JSONObject doctor = s.find("doctors", "doctor_guid", order.getString("doctorUid"));
        JSONObject data = new JSONObject(true);
        data.put("name", order.get("patientName"));
        data.put("sex", order.get("patientSex"));
        data.put("age", order.get("patientAge"));
        data.put("time", order.get("appointTime"));
        data.put("telePhone", order.get("patientTelephone"));
        data.put("department", DocFuncs.departmentName(s, doctor.getIntValue("department_id")));
        data.put("doctorName", doctor.get("doctor_name"));
        data.put("ended", ended(order));
        return data;
    }

    /** The order's applications of one type, newest first. */
    private static List<JSONObject> applications(StubServer s, JSONObject order, int type) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : s.table("recExamApplies")) {
            JSONObject apply = (JSONObject) o;
            if (apply.getString("orderId").equals(order.getString("orderId")) && apply.getIntValue("type") == type) {
                list.add(0, apply);
            }
        }
        return list;
    }

    /** One item of an application as a list line: its status and its key/value lines. */
    private static JSONObject line(JSONObject apply, JSONObject item) {
        int status = item.getIntValue("status");
        int count = item.getIntValue("count");
        JSONArray info = new JSONArray();
        info.add(keyValue("项目名称", item.getString("name") + (count > 1 ? "*" + count : "")));
        info.add(keyValue("执行科室", item.getString("exeDept")));
        if (!isEmpty(item.getString("body"))) info.add(keyValue("检查部位", item.getString("body")));
        if (!isEmpty(item.getString("sample"))) info.add(keyValue("样本类型", item.getString("sample")));
        info.add(keyValue("金额", new BigDecimal(item.getString("price")).multiply(BigDecimal.valueOf(count)).setScale(2) + "元"));
        info.add(keyValue("开单时间", apply.getString("createTime")));
        JSONObject row = new JSONObject(true);
        row.put("subId", item.getString("subId"));
        row.put("status", status);
        row.put("statusText", status == VOIDED ? "已作废" : status == VOIDABLE ? "待缴费" : "已缴费");
        row.put("projectInfo", info);
        return row;
    }

    /** A new application of the order with the given items (each from the item search, with its count). */
    private static JSONObject newApplication(StubServer s, JSONObject order, int type, JSONArray infos) throws Fail {
        if (infos == null || infos.isEmpty()) throw new Fail(1, "请添加项目");
        JSONObject apply = new JSONObject(true);
        apply.put("id", s.nextId("recExamApplies", "id", "A"));
        apply.put("orderId", order.getString("orderId"));
        apply.put("type", type);
        apply.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        JSONArray items = new JSONArray();
        for (Object o : infos) {
            JSONObject info = (JSONObject) o;
            JSONObject known = s.find("recExamItems", "code", info.getString("code"));
            int count = info.getIntValue("count");
            if (known == null || known.getIntValue("type") != type) throw new Fail(1, "项目不存在");
            if (count < 1 || count > 20) throw new Fail(1, "数量应为1-20");
            JSONObject item = new JSONObject(true);
            item.putAll(known);
            item.remove("type");
            item.put("subId", apply.getString("id") + "-" + (items.size() + 1));
            item.put("count", count);
            item.put("status", VOIDABLE);
            items.add(item);
        }
        apply.put("items", items);
        s.table("recExamApplies").add(apply);
        return one("id", apply.getString("id"));
    }

    private static boolean matches(JSONObject row, String key) {
        String k = key == null ? "" : key.trim();
        return row.getString("name").contains(k) || row.getString("code").contains(k);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static JSONObject keyValue(String key, String value) {
        JSONObject kv = new JSONObject(true);
        kv.put("key", key);
        kv.put("value", value);
        return kv;
    }

    static JSONObject one(String key, Object value) {
        JSONObject data = new JSONObject(true);
        data.put(key, value);
        return data;
    }
}
