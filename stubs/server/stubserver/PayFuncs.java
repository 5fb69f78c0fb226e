// Server stand-in: the signed-in user's payments (clinic ones by patient card, internet-hospital ones by user), their
// details, refunds and the delivery choice of internet prescriptions.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A payment row: kind "clinic" or "internet", type 0 prescription, 1 check, 2 exam; status 0 to pay (clinic),
 * 9 to pay (internet, or clinic on the V3 list; a prescription first asks delivery or pick-up), 5 paid and not
 * yet dispensed or done (refundable), 1 paid, 3 refunded. Its amount is the sum of its items (price times count).
 */
final class PayFuncs {
    static void register(StubServer s) {
        s.func("getPaymentListV2", r -> clinicList(s, r, false));
        s.func("getPaymentListV3", r -> clinicList(s, r, true));
        s.func("getInternetPaymentList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : s.table("payments")) {
                JSONObject p = (JSONObject) o;
                if ("internet".equals(p.getString("kind")) && r.user().getString("uid").equals(p.getString("uid"))) rows.add(p);
            }
            return page(s, rows, r.params(), true);
        });
        s.func("getPaymentDetail", r -> detail(s, own(s, r, "payment_id", r.params().getString("payment_id"), "clinic")));
        s.func("getInternetPaymentDetail", r -> detail(s, own(s, r, "payment_id", r.params().getString("payment_id"), "internet")));
        s.func("getPrescriptionMsg", r -> {
            JSONObject p = own(s, r, "order_id", r.params().getString("order_id"), "clinic");
            int status = p.getIntValue("status");
            String text = status == 5 ? "退款后将不再发药或执行，" + cost(p) + "元将原路退回，确定退款吗？"
                    : status == 3 ? "该笔费用已退款，" + cost(p) + "元已原路退回" : "该笔费用" + statusText(p);
            return hints(p, text);
        });
        s.func("refundPrescription", r -> refund(own(s, r, "order_id", r.params().getString("order_id"), "clinic")));
        s.func("internetRefund", r -> {
            JSONObject p = own(s, r, "order_id", r.params().getString("order_id"), "internet");
            if (!p.getString("type").equals(r.params().getString("pcode"))) throw new Fail(1, "退款类型不符");
            return refund(p);
        });
        s.func("getDeliveryInfo", r -> {
            JSONObject p = toDeliver(s, r);
            JSONObject medicines = new JSONObject(true);
            medicines.put("title", "药品信息");
            medicines.put("list", items(p));
            JSONObject out = new JSONObject(true);
            out.put("display", 1);
            out.put("payment_text", "合计：" + DepositFuncs.money(cost(p)));
            out.put("selftakingMag", "缴费后请凭取药码到门诊楼一层药房取药");
            out.put("deliveryMsg", "快递配送暂未开通");
            out.put("medicineInfo", medicines);
            return out;
        });
        s.func("saveDeliveryInfo", r -> {
            JSONObject p = toDeliver(s, r);
            JSONObject params = r.params();
            String method = params.getString("delivery_method");
            JSONObject out = new JSONObject(true);
            boolean express = "1".equals(method);
            if (!express && !"0".equals(method)) {
                out.put("result", 1);
                out.put("resultText", "请选择配送方式");
            } else if (express && (DepositFuncs.empty(params.getString("recipient")) || DepositFuncs.empty(params.getString("phone")) || DepositFuncs.empty(params.getString("address")))) {
                out.put("result", 1);
                out.put("resultText", "请填写收件人、手机号和地址");
            } else {
                JSONObject delivery = new JSONObject(true);
                delivery.put("method", method);
                for (String k : new String[]{"recipient", "phone", "address"}) delivery.put(k, express ? params.getString(k) : "");
                p.put("delivery", delivery);
                out.put("result", 0);
                out.put("resultText", "保存成功");
            }
            return out;
        });
    }

    /** A page of the chosen patient's clinic payments, V2 or V3 form; flag 3 when the user has no card. */
    private static JSONObject clinicList(StubServer s, Req r, boolean v3) throws Fail {
        JSONObject card = DepositFuncs.chosenCard(s, r.user().getString("uid"), r.params());
        if (card == null) {
            JSONObject out = new JSONObject(true);
            out.put("flag", 3);
            out.put("array", new JSONArray());
            return out;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : s.table("payments")) {
            JSONObject p = (JSONObject) o;
            if ("clinic".equals(p.getString("kind")) && card.getString("card_id").equals(p.getString("card_id"))) rows.add(p);
        }
        return page(s, rows, r.params(), v3);
    }

    /** Newest first; page counts from 0. */
    private static JSONObject page(StubServer s, List<JSONObject> rows, JSONObject params, boolean v3) {
        rows.sort((a, b) -> b.getString("date").compareTo(a.getString("date")));
        int size = params.getIntValue("page_size") > 0 ? params.getIntValue("page_size") : 20;
        int from = Math.min(rows.size(), Math.max(0, params.getIntValue("page")) * size);
        JSONArray array = new JSONArray();
        for (JSONObject p : rows.subList(from, Math.min(rows.size(), from + size))) array.add(v3 ? v3(s, p) : v2(s, p));
        JSONObject out = new JSONObject(true);
        out.put("flag", 1);
        out.put("array", array);
        return out;
    }

    /** V2 item: its lines as text; payaction_status 0 to pay, 11 refundable, 1 paid (with its voucher), 21 refunded. */
    private static JSONObject v2(StubServer s, JSONObject p) {
        JSONObject out = new JSONObject(true);
        int status = p.getIntValue("status");
        out.put("payaction_status", v2Status(status));
        out.put("payment_status_text", statusText(p));
        JSONArray lines = new JSONArray();
        lines.add("项目：" + p.getString("title"));
        for (Object kv : lines(s, p)) lines.add(((JSONObject) kv).getString("key") + "：" + ((JSONObject) kv).getString("value"));
        lines.add("金额：" + DepositFuncs.money(cost(p)));
        out.put("detail_array", lines);
        if (status == 1) {
            out.put("payment_text", "查看电子凭证");
            String page = "<html><body><h3>缴费凭证</h3><p>" + String.join("<br>", lines.toJavaList(String.class))
                    + "<br>支付方式：" + p.getString("payWay") + "<br>缴费时间：" + p.getString("payTime") + "</p></body></html>";
            out.put("action", s.putFile("voucher-" + p.getString("order_id") + ".html", page.getBytes(StandardCharsets.UTF_8)));
        }
        for (String k : new String[]{"order_id", "deal_src", "card_id"}) out.put(k, p.get(k));
        out.put("cost", cost(p).toPlainString());
        return out;
    }

    private static int v2Status(int status) {
        return status == 5 ? 11 : status == 3 ? 21 : status == 1 ? 1 : 0;
    }

    private static JSONObject v3(StubServer s, JSONObject p) {
        int status = p.getIntValue("status");
        boolean unpaid = status == 0 || status == 9;
        JSONObject out = new JSONObject(true);
        out.put("paymenType", p.getIntValue("type"));
        out.put("payment_id", p.get("payment_id"));
        out.put("payment_type_title", p.get("title"));
        out.put("payment_status", status);
        out.put("payment_status_text", statusText(p));
        for (String k : new String[]{"card_id", "deal_src", "order_id"}) out.put(k, p.get(k));
        out.put("payment_text_title", unpaid ? "应缴金额" : status == 3 ? "退款金额" : "缴费金额");
        out.put("payment_text", DepositFuncs.money(cost(p)));
        out.put("cost", cost(p).toPlainString());
        out.put("display", unpaid || status == 1 && medical(p).signum() > 0 ? 1 : 2);
        out.put("payCostTextTitle", "个人支付");
        out.put("payCost", DepositFuncs.money(cost(p).subtract(medical(p))));
        out.put("detail_array", lines(s, p));
        JSONArray projects = new JSONArray();
        if (p.getIntValue("type") != 0) {
            for (Object o : p.getJSONArray("items")) {
                JSONObject item = (JSONObject) o;
                JSONObject row = new JSONObject(true);
                row.put("payment_id", p.get("payment_id"));
                row.put("detail_list", DepositFuncs.keyValues("项目", item.get("name"), "金额", DepositFuncs.money(amount(item))));
                projects.add(row);
            }
        }
        out.put("project_array", projects);
        out.put("count_down", countDown(p));
        return out;
    }

    private static JSONObject detail(StubServer s, JSONObject p) {
        int status = p.getIntValue("status");
        boolean unpaid = status == 0 || status == 9;
        JSONObject out = new JSONObject(true);
        JSONObject top = new JSONObject(true);
        top.put("content", statusText(p));
        top.put("url", "");
        top.put("payment_status", String.valueOf(status));
        out.put("topTips", top);
        JSONObject brief = new JSONObject(true);
        brief.put("title", p.get("title"));
        brief.put("list", lines(s, p));
        out.put("projectBrief", brief);
        if (status == 5) {
            boolean medicine = p.getIntValue("type") == 0;
            JSONObject code = new JSONObject(true);
            code.put("title", (medicine ? "取药码 " : "检查码 ") + p.getString("order_id"));
            code.put("url", "");
            code.put("tips", medicine ? "请凭取药码到门诊楼一层药房取药" : "请凭检查码到" + p.getString("dept") + "登记");
            out.put("barCodeInfo", code);
        }
        JSONObject projects = new JSONObject(true);
        projects.put("list", items(p));
        projects.put("totalCost", "合计：" + DepositFuncs.money(cost(p)));
        out.put("projectDetail", projects);
        JSONObject card = s.find("cards", "card_id", p.getString("card_id"));
        out.put("patient", "就诊人：" + s.find("persons", "id", card.getString("person_id")).getString("patient_name")
                + "  就诊卡号：" + card.getString("display_card_no"));
        out.put("count_down", countDown(p));
        if (!unpaid) {
            JSONObject paid = new JSONObject(true);
            boolean medical = medical(p).signum() > 0;
            paid.put("typeContent", status == 3 ? "已退款" : "实付金额");
            paid.put("display", medical ? 1 : 2);
            paid.put("cost", DepositFuncs.money(cost(p)));
            paid.put("medicalTypeContent", "医保统筹");
            paid.put("medicalCost", DepositFuncs.money(medical(p)));
            paid.put("payCostText", "个人支付");
            paid.put("payCost", DepositFuncs.money(cost(p).subtract(medical(p))));
            paid.put("list", DepositFuncs.keyValues("支付方式", p.get("payWay"), "缴费时间", p.get("payTime")));
            out.put("paymentDetail", paid);
        }
        JSONObject delivery = p.getJSONObject("delivery");
        if (delivery != null && !DepositFuncs.empty(delivery.getString("tracking"))) {
            JSONObject d = new JSONObject(true);
            d.put("trackingNumberText", "快递单号");
            d.put("trackingNumber", delivery.get("tracking"));
            d.put("list", DepositFuncs.keyValues("收件人", delivery.get("recipient"), "手机号", delivery.get("phone"), "地址", delivery.get("address")));
            out.put("deliveryDetail", d);
        }
        JSONObject tips = new JSONObject(true);
        tips.put("content", "如有疑问，请联系医院客服");
        tips.put("phone", "0373-2029120");
        out.put("bottomTips", tips);
        if (unpaid) {
            JSONObject pay = new JSONObject(true);
            pay.put("cost", "合计：" + DepositFuncs.money(cost(p)));
            pay.put("text", "去缴费");
            out.put("payButton", pay);
            JSONObject info = new JSONObject(true);
            info.put("dealSrc", p.get("deal_src"));
            info.put("orderId", p.get("order_id"));
            info.put("cost", cost(p).toPlainString());
            info.put("cardId", p.get("card_id"));
            out.put("payInfo", info);
        } else if (status == 5) {
            JSONObject refund = new JSONObject(true);
            refund.put("cost", "可退：" + DepositFuncs.money(cost(p)));
            refund.put("text", "申请退款");
            refund.put("orderId", p.get("order_id"));
            refund.put("orderType", p.getString("type"));
            out.put("refundButton", refund);
        }
        return out;
    }

    /** Only a paid payment not yet dispensed or done (status 5) is refunded; it becomes status 3. */
    private static JSONObject refund(JSONObject p) throws Fail {
        if (p.getIntValue("status") != 5) throw new Fail(1, "该笔费用" + statusText(p) + "，不能退款");
        p.put("status", 3);
        JSONObject out = hints(p, "退款成功，" + cost(p) + "元将原路退回");
        out.put("resultStatus", 0);
        out.put("result", 1);
        return out;
    }

    private static JSONObject hints(JSONObject p, String text) {
        JSONObject out = new JSONObject(true);
        out.put("result_txt", text);
        out.put("payaction_status", v2Status(p.getIntValue("status")));
        out.put("payment_status_text", statusText(p));
        return out;
    }

    /** The signed-in user's payment of that kind (any kind when null) with that id (payment_id or order_id). */
    private static JSONObject own(StubServer s, Req r, String key, String id, String kind) throws Fail {
        for (Object o : s.table("payments")) {
            JSONObject p = (JSONObject) o;
            if ((kind == null || kind.equals(p.getString("kind"))) && p.getString(key).equals(id) && r.user().getString("uid").equals(p.getString("uid"))) return p;
        }
        throw new Fail(404, "缴费记录不存在");
    }

    /** The prescription of the order (src or order_id), still to pay. */
    private static JSONObject toDeliver(StubServer s, Req r) throws Fail {
        String id = r.params().getString(r.params().containsKey("src") ? "src" : "order_id");
        JSONObject p = own(s, r, "order_id", id, null);
        if (p.getIntValue("type") != 0 || p.getIntValue("status") != 9) throw new Fail(1, "该订单无需确认配送");
        return p;
    }

    private static String statusText(JSONObject p) {
        switch (p.getIntValue("status")) {
            case 0:
                return "待缴费";
            case 9:
                return p.getIntValue("type") == 0 ? "待确认取药方式" : "待缴费";
            case 5:
                return p.getIntValue("type") == 0 ? "已缴费，待取药" : "已缴费，待检查";
            case 3:
                return "已退款";
            default:
                return "已缴费";
        }
    }

    private static JSONArray lines(StubServer s, JSONObject p) {
        JSONObject card = s.find("cards", "card_id", p.getString("card_id"));
        return DepositFuncs.keyValues("就诊人", s.find("persons", "id", card.getString("person_id")).get("patient_name"),
                "科室", p.get("dept"), "医生", p.get("doctor"), "开单时间", p.get("date"));
    }

    private static JSONArray items(JSONObject p) {
        JSONArray out = new JSONArray();
        for (Object o : p.getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            out.addAll(DepositFuncs.keyValues(item.getString("name") + " ×" + item.getIntValue("count"), DepositFuncs.money(amount(item))));
        }
        return out;
    }

    /** Seconds left to pay an unpaid payment before its payDeadline (ms), else 0. */
    private static long countDown(JSONObject p) {
        int status = p.getIntValue("status");
        return status != 0 && status != 9 ? 0 : Math.max(0, (p.getLongValue("payDeadline") - System.currentTimeMillis()) / 1000);
    }

    private static BigDecimal amount(JSONObject item) {
        return item.getBigDecimal("price").multiply(BigDecimal.valueOf(item.getIntValue("count")));
    }

    private static BigDecimal cost(JSONObject p) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : p.getJSONArray("items")) sum = sum.add(amount((JSONObject) o));
        return sum.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    private static BigDecimal medical(JSONObject p) {
        return p.getBigDecimal("medical") == null ? BigDecimal.ZERO : p.getBigDecimal("medical");
    }
}
