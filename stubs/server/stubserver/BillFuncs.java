// Server stand-in: hospital stays, their daily bill lines and the hospitalization queries (area 5, BILL).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

final class BillFuncs {
    /** A stay whose balance (deposit minus costs) is below this gets the reminder. */
    private static final double PROMPT_BALANCE = 2000;

    static void register(StubServer s) {
        s.func("getHosList", r -> {
            r.user();
            JSONObject p = r.params();
            return stays(s, r, p.getString("person_id"), p.getString("health_card_id"), p.getIntValue("pageIndex"), p.getIntValue("pageCount"));
        });
        s.func("queryHosList", r -> {
            JSONObject p = r.params();
            JSONObject stay = stay(s, r, p.getString("inPatientNo"));
            if (!empty(p.getString("serialNo")) && !p.getString("serialNo").equals(stay.getString("serialNo"))) {
                throw new Fail(2002, "流水号与住院号不符");
            }
            if (!empty(p.getString("phone")) && !p.getString("phone").equals(stay.getString("phone"))) {
                throw new Fail(2003, "手机号与住院号不符");
            }
            return stays(s, r, stay.getString("person_id"), stay.getString("health_card_id"), 0, p.getIntValue("pageCount"));
        });
        s.func("getInPatientBasicInfoV2", r -> {
            JSONObject stay = stay(s, r, r.params().getString("inPatientNo"));
            JSONArray lines = new JSONArray();
            lines.add("姓名：" + stay.getString("name"));
            lines.add("性别：" + stay.getString("sex"));
            lines.add("年龄：" + stay.getString("age"));
            lines.add("住院号：" + stay.getString("inPatientNo"));
            lines.add("科室：" + stay.getString("dept_name"));
            lines.add("床号：" + stay.getString("bed"));
            lines.add("入院日期：" + stay.getString("inDate"));
            lines.add("出院日期：" + (inHospital(stay) ? "在院" : stay.getString("outDate")));
            JSONObject data = new JSONObject(true);
            data.put("array", lines);
            return data;
        });
        // One day per page, newest first: no billDate gives the latest day; availableDateArray, on every page, the days after the latest.
        s.func("getInPatientAllList", r -> {
            JSONObject stay = stay(s, r, r.params().getString("inPatientNo"));
            List<String> dates = dates(s, stay);
            Collections.reverse(dates);
            String day = day(dates, r.params().getString("billDate"));
            double cost = total(lines(s, stay, null));
            double balance = stay.getDoubleValue("deposit") - cost;
            JSONObject data = new JSONObject(true);
            data.put("name", stay.get("name"));
            data.put("dept_name", stay.get("dept_name"));
            data.put("cost_amount", money(cost));
            data.put("avail_amount", money(balance));
            data.put("balanceAmount", money(balance));
            data.put("isInHospital", inHospital(stay));
            JSONArray info = new JSONArray();
            info.add("科室：" + stay.getString("dept_name"));
            info.add("入院日期：" + stay.getString("inDate"));
            info.add("预交金：" + money(stay.getDoubleValue("deposit")) + "元");
            info.add("总费用：" + money(cost) + "元");
            info.add("余额：" + money(balance) + "元");
            data.put("config_info", info);
            boolean prompt = inHospital(stay) && balance < PROMPT_BALANCE;
            data.put("isPrompt", prompt ? "1" : "0");
            if (prompt) {
                data.put("promptMsg", "您的预交金余额不足" + money(PROMPT_BALANCE) + "元，请及时续缴");
                JSONArray lines = new JSONArray();
                lines.add("预交金：" + money(stay.getDoubleValue("deposit")) + "元");
                lines.add("已发生费用：" + money(cost) + "元");
                lines.add("余额：" + money(balance) + "元");
                data.put("promptArray", lines);
            }
            data.put("footerMsg", "以上费用仅供参考，以出院结算为准");
            data.put("showButton", inHospital(stay) ? "1" : "0");
            data.put("availableDateArray", new JSONArray(new ArrayList<Object>(dates.subList(1, dates.size()))));
            List<JSONObject> dayLines = lines(s, stay, day);
            JSONObject dayBill = new JSONObject(true);
            dayBill.put("inDate", day);
            dayBill.put("total", money(total(dayLines)));
            dayBill.put("billArray", bills(dayLines));
            JSONArray dateArray = new JSONArray();
            dateArray.add(dayBill);
            data.put("dateArray", dateArray);
            return data;
        });
        // One day's lines with the day's class totals; an empty billDate gives the latest day.
        s.func("getInPatientListV2", r -> {
            JSONObject p = r.params();
            JSONObject stay = stay(s, r, p.getString("inPatientNo"));
            List<String> dates = dates(s, stay);
            String day = day(dates, empty(p.getString("billDate")) ? dates.get(dates.size() - 1) : p.getString("billDate"));
            List<JSONObject> dayLines = lines(s, stay, day);
            JSONArray classes = new JSONArray();
            JSONObject all = new JSONObject(true);
            all.put("itemClass", "");
            all.put("itemName", "全部");
            all.put("totalCost", money(total(dayLines)));
            classes.add(all);
            for (Object o : s.table("hos_item_classes")) {
                JSONObject c = (JSONObject) o;
                List<JSONObject> ofClass = new ArrayList<>();
                for (JSONObject line : dayLines) {
                    if (c.getString("itemClass").equals(line.getString("itemClass"))) ofClass.add(line);
                }
                if (!ofClass.isEmpty()) {
                    JSONObject itemClass = new JSONObject(true);
                    itemClass.put("itemClass", c.get("itemClass"));
                    itemClass.put("itemName", c.get("itemName"));
                    itemClass.put("totalCost", money(total(ofClass)));
                    classes.add(itemClass);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("name", stay.get("name"));
            data.put("sex", stay.get("sex"));
            data.put("age", stay.get("age"));
            data.put("inPatientNo", stay.get("inPatientNo"));
            data.put("billDate", day);
            data.put("availableDateArray", new JSONArray(new ArrayList<Object>(dates)));
            data.put("itemClasses", classes);
            data.put("billArray", page(bills(dayLines), p.getIntValue("pageIndex"), p.getIntValue("pageSize")));
            return data;
        });
        s.func("getHospitalizedInfo", r -> {
            JSONObject stay = stay(s, r, r.params().getString("inPatientNo"));
            JSONArray list = new JSONArray();
            list.add(page("1", "住院报告", stay.getString("inPatientNo")));
            list.add(page("2", "住院账单", stay.getString("searchNo")));
            list.add(page("3", "住院押金", stay.getString("inPatientNo")));
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            return data;
        });
    }

    /** The signed-in user's stay with this hospital number (or search number). */
    private static JSONObject stay(StubServer s, Req r, String no) throws Fail {
        String uid = r.user().getString("uid");
        for (Object o : s.table("hos_stays")) {
            JSONObject stay = (JSONObject) o;
            if (uid.equals(stay.getString("uid")) && !empty(no)
                    && (no.equals(stay.getString("inPatientNo")) || no.equals(stay.getString("searchNo")))) {
                return stay;
            }
        }
        throw new Fail(2001, "未查询到该住院号的住院记录");
    }

    /** One page (from 0) of the user's stays of a person, newest first. */
    private static JSONObject stays(StubServer s, Req r, String personId, String healthCardId, int pageIndex, int pageCount) throws Fail {
        String uid = r.user().getString("uid");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : s.table("hos_stays")) {
            JSONObject stay = (JSONObject) o;
            if (uid.equals(stay.getString("uid")) && String.valueOf(personId).equals(stay.getString("person_id"))
                    && (empty(healthCardId) || healthCardId.equals(stay.getString("health_card_id")))) {
                found.add(stay);
            }
        }
        found.sort((a, b) -> b.getString("inDate").compareTo(a.getString("inDate")));
        JSONArray list = new JSONArray();
        for (Object o : page(found, pageIndex, pageCount)) {
            JSONObject stay = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("searchNo", stay.get("searchNo"));
            item.put("inPatientNo", stay.get("inPatientNo"));
            item.put("dept_name", stay.get("dept_name"));
            item.put("inDate", stay.get("inDate"));
            item.put("outDate", inHospital(stay) ? "—" : stay.get("outDate"));
            item.put("status", inHospital(stay) ? "在院" : "已出院");
            item.put("total", money(total(lines(s, stay, null))));
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("person_id", personId);
        data.put("health_card_id", healthCardId);
        data.put("list", list);
        return data;
    }

    private static JSONArray page(List<?> list, int pageIndex, int pageCount) {
        int size = pageCount > 0 ? pageCount : 20;
        int from = Math.min(list.size(), Math.max(0, pageIndex) * size);
        return new JSONArray(new ArrayList<Object>(list.subList(from, Math.min(list.size(), from + size))));
    }

    private static JSONObject page(String id, String name, String number) {
        JSONObject page = new JSONObject(true);
        page.put("id", id);
        page.put("name", name);
        page.put("inPatientNo", number);
        return page;
    }

    /** The day asked for, which must be one of the stay's days. */
    private static String day(List<String> dates, String billDate) throws Fail {
        if (dates.isEmpty()) throw new Fail(2004, "暂无费用明细");
        if (empty(billDate)) return dates.get(0);
        if (!dates.contains(billDate)) throw new Fail(2004, billDate + "无费用明细");
        return billDate;
    }

    /** The stay's days with bill lines, oldest first. */
    private static List<String> dates(StubServer s, JSONObject stay) {
        TreeSet<String> dates = new TreeSet<>();
        for (JSONObject line : lines(s, stay, null)) dates.add(line.getString("date"));
        return new ArrayList<>(dates);
    }

    /** The stay's bill lines, of one day when day is given. */
    private static List<JSONObject> lines(StubServer s, JSONObject stay, String day) {
        List<JSONObject> lines = new ArrayList<>();
        for (Object o : s.table("hos_bill_lines")) {
            JSONObject line = (JSONObject) o;
            if (stay.getString("searchNo").equals(line.getString("searchNo")) && (day == null || day.equals(line.getString("date")))) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static double cost(JSONObject line) {
        return line.getDoubleValue("itemPrice") * line.getDoubleValue("amount");
    }

    private static double total(List<JSONObject> lines) {
        double total = 0;
        for (JSONObject line : lines) total += cost(line);
        return total;
    }

    private static JSONArray bills(List<JSONObject> lines) {
        JSONArray bills = new JSONArray();
        for (JSONObject line : lines) {
            JSONObject bill = new JSONObject(true);
            bill.put("itemClass", line.get("itemClass"));
            bill.put("itemCode", line.get("itemCode"));
            bill.put("itemName", line.get("itemName"));
            bill.put("itemPrice", money(line.getDoubleValue("itemPrice")) + "×" + line.getString("amount"));
            bill.put("itemCost", money(cost(line)));
            bills.add(bill);
        }
        return bills;
    }

    private static boolean inHospital(JSONObject stay) {
        return empty(stay.getString("outDate"));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }
}
