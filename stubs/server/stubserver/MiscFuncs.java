// Server stand-in: medication reminders of the signed-in user and the home banner items.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MiscFuncs {
    static void register(StubServer s) {
        s.func("getMedicationReminderList", r -> {
            String uid = r.user().getString("uid");
            JSONArray mine = new JSONArray();
            for (Object o : s.table("medicationReminders")) {
                if (uid.equals(((JSONObject) o).getString("uid"))) mine.add(o);
            }
            return mine;
        });
        s.func("deleteMedicationReminder", r -> {
            s.table("medicationReminders").remove(reminder(s, r));
            return null;
        });
        s.func("switchMedicationReminder", r -> {
            reminder(s, r).put("open", r.params().getIntValue("open") == 1 ? 1 : 0);
            return null;
        });
        s.func("saveMedicationReminder", r -> {
            JSONObject reminder = reminder(s, r);
            for (String key : new String[]{"name", "date", "cycle", "time"}) {
                if (r.params().containsKey(key)) reminder.put(key, r.params().get(key));
            }
            return reminder;
        });
        s.func("getAdvertisingList", r -> {
            JSONArray items = new JSONArray();
            for (Object o : s.table("advertisingItems")) {
                JSONObject item = (JSONObject) ((JSONObject) o).clone();
                String web = item.getString("webURL");
                if (web != null && !web.isEmpty() && !web.contains("://")) item.put("webURL", s.url() + web);
                items.add(item);
            }
            return items;
        });
    }

    /** The signed-in user's reminder named by params.remindId. */
    private static JSONObject reminder(StubServer s, Req r) throws Fail {
        JSONObject reminder = s.find("medicationReminders", "remindId", r.params().getString("remindId"));
        if (reminder == null || !reminder.getString("uid").equals(r.user().getString("uid"))) {
            throw new Fail(404, "用药提醒不存在");
        }
        return reminder;
    }
}
