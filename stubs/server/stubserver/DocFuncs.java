// Server stand-in: appointments and doctors (hospital departments, doctors by schedule, notices,
// disclaimer, a doctor's page, follow, friend application, family-doctor signing, number sources,
// services, schedule, profile, department search).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

final class DocFuncs {
    static void register(StubServer s) {
        s.func("getHospitalDepartment", r -> {
            JSONObject hospital = s.find("hospitals", "hospital_guid", r.params().getString("hospital_guid"));
            if (hospital == null) throw new Fail(404, "医院不存在");
            JSONArray categories = new JSONArray();
            for (Object o : s.table("departments")) {
                JSONObject c = (JSONObject) o;
                if (hospital.getString("hospital_guid").equals(c.getString("hospital_guid"))) categories.add(c);
            }
            JSONObject data = new JSONObject(true);
            data.put("showAppointNotice", hospital.getIntValue("showAppointNotice"));
            data.put("department_array", categories);
            return data;
        });
        s.func("hospitalDepartmentDoctorArrayFilterBySchedule", r -> doctorsBySchedule(s, r, false));
        s.func("internetDepartmentDoctorArrayFilterBySchedule", r -> doctorsBySchedule(s, r, true));
        s.func("getAppointmentNotice", r -> s.find("appointmentNotices", "type", r.params().getString("type")));
        s.func("getDisclaimerInfo", r -> s.find("disclaimers", "src", r.params().getString("src")));
        s.func("patient_get_doctor", r -> {
            JSONObject doctor = doctor(s, r.params().getString("doctor_guid"));
            String uid = uidOrNull(r);
            JSONObject data = (JSONObject) doctor.clone();
            data.remove("services");
            data.put("guid", doctor.getString("doctor_guid"));
            data.put("department_name", departmentName(s, doctor.getIntValue("department_id")));
            data.put("followDoctorFlag", uid == null ? -1 : has(s, "follows", uid, doctor) ? 1 : 0);
            boolean friend = uid != null && has(s, "friends", uid, doctor);
            data.put("friend", friend);
            if (!friend) data.remove("xbkp_user");
            data.put("doctorFlag", uid != null && has(s, "familyDoctorSigns", uid, doctor) ? 1 : 0);
            data.put("doctorText", "家庭医生");
            return data;
        });
        s.func("patientGetFollowDoctor", r -> {
            String uid = r.user().getString("uid");
            JSONObject doctor = doctor(s, r.params().getString("doctor_guid"));
            boolean follow = r.params().getIntValue("operate") == 1;
            if (follow && !has(s, "follows", uid, doctor)) s.table("follows").add(relation(uid, doctor));
            if (!follow) s.table("follows").remove(find(s, "follows", uid, doctor));
            JSONObject data = new JSONObject();
            data.put("followDoctorFlag", follow ? 1 : 0);
            return data;
        });
        s.func("friend", r -> {
            String uid = r.user().getString("uid");
            JSONObject doctor = s.find("doctors", "userGuid", r.params().getString("to_user_guid"));
            if (doctor == null) throw new Fail(404, "医生不存在");
            JSONObject data = new JSONObject(true);
            if (has(s, "friends", uid, doctor) || doctor.getBooleanValue("accept_friend")) {
                if (!has(s, "friends", uid, doctor)) s.table("friends").add(relation(uid, doctor));
                data.put("friend", true);
                data.put("xbkp_user", doctor.getString("xbkp_user"));
                data.put("easemob_user", doctor.getString("xbkp_user"));
            } else {
                if (!has(s, "friendApplies", uid, doctor)) s.table("friendApplies").add(relation(uid, doctor));
                data.put("friend", false);
            }
            return data;
        });
        s.func("signFamilyDoctor", r -> {
            String uid = r.user().getString("uid");
            JSONObject doctor = doctor(s, r.params().getString("doctor_guid"));
            if (has(s, "familyDoctorSigns", uid, doctor)) return signResult("您已与该医生签约", false);
            s.table("familyDoctorSigns").add(relation(uid, doctor));
            return signResult("签约成功", true);
        });
        s.func("cancelFamilyDoctor", r -> {
            String uid = r.user().getString("uid");
            JSONObject doctor = doctor(s, r.params().getString("doctor_guid"));
            if (!has(s, "familyDoctorSigns", uid, doctor)) return signResult("您未与该医生签约", false);
            s.table("familyDoctorSigns").remove(find(s, "familyDoctorSigns", uid, doctor));
            return signResult("已解除签约", true);
        });
        s.func("getNumberSourceInfo", r -> {
            JSONObject doctor = doctor(s, r.params().getString("doctor_guid"));
            JSONObject sources = doctor.getJSONObject("numberSources");
            int remain = sources == null ? 0 : sources.getIntValue(r.params().getString("type"));
            JSONObject data = new JSONObject();
            data.put("sourceFlag", remain > 0 ? 1 : 0);
            data.put("tips", remain > 0 ? "" : "该医生暂无号源");
            return data;
        });
        s.func("getDoctorServiceList", r -> {
            JSONObject doctor = doctor(s, r.params().getString("doctor_guid"));
            String uid = uidOrNull(r);
            JSONArray services = new JSONArray();
            for (Object o : doctor.getJSONArray("services")) {
                JSONObject service = (JSONObject) ((JSONObject) o).clone();
                if ("jiatingyisheng".equals(service.getString("functionId"))) {
                    service.put("desc", uid != null && has(s, "familyDoctorSigns", uid, doctor) ? "已签约" : "未签约");
                } else {
                    service.put("desc", service.getString("price"));
                }
                services.add(service);
            }
            return services;
        });
        s.func("getDoctorSchedule", r -> {
            JSONObject doctor = doctor(s, r.params().getString("doctor_guid"));
            JSONArray rows = new JSONArray();
            for (Object o : doctor.getJSONArray("schedules")) {
                JSONObject schedule = (JSONObject) o;
                JSONObject row = new JSONObject(true);
                row.put("date", date(schedule));
                row.put("period", schedule.getString("period"));
                row.put("department_name", departmentName(s, doctor.getIntValue("department_id")));
                row.put("remain", schedule.getIntValue("remain"));
                rows.add(row);
            }
            return rows;
        });
        s.func("getDoctorInfo", r -> {
            JSONObject doctor = doctor(s, r.params().getString("doctor_guid"));
            JSONObject data = new JSONObject(true);
            data.put("avatar", doctor.getString("avatar"));
            data.put("doctorName", doctor.getString("doctor_name"));
            data.put("doctorTitle", doctor.getString("title"));
            data.put("doctorDepartment", departmentName(s, doctor.getIntValue("department_id")));
            data.put("doctorHospital", doctor.getString("hospital_name"));
            data.put("locations", doctor.getJSONArray("locations"));
            data.put("teams", doctor.getJSONArray("teams"));
            data.put("skill", doctor.getString("skill"));
            data.put("introduction", doctor.getString("introduction"));
            return data;
        });
        s.func("searchSpecialDepartment", r -> searchDepartments(s, r.params().getString("keyword"), "special"));
        s.func("searchWaitingQueueDepartment", r -> searchDepartments(s, r.params().getString("keyword"), "queue"));
    }

    /**
     * The doctors of the department (or of every department of the category when none is given),
     * only the internet hospital's when asked, only those with a schedule on one of the dates when
     * dates are given; and every date any doctor of that kind has a schedule on, whatever the
     * department.
     */
    private static JSONObject doctorsBySchedule(StubServer s, Req r, boolean internet) {
        String departmentId = r.params().getString("department_id");
        JSONObject category = s.find("departments", "id", r.params().getString("category_id"));
        List<String> departmentIds = new ArrayList<>();
        if (departmentId != null && !departmentId.isEmpty()) departmentIds.add(departmentId);
        else if (category != null) {
            for (Object o : category.getJSONArray("department_list")) departmentIds.add(((JSONObject) o).getString("id"));
        }
        String dates = r.params().getString("dates");
        List<String> wanted = dates == null || dates.isEmpty() ? null : Arrays.asList(dates.split(","));
        TreeSet<String> available = new TreeSet<>();
        JSONArray doctors = new JSONArray();
        for (Object o : s.table("doctors")) {
            JSONObject doctor = (JSONObject) o;
            if (internet && !doctor.getBooleanValue("internet")) continue;
            boolean onWantedDate = wanted == null;
            for (Object so : doctor.getJSONArray("schedules")) {
                String date = date((JSONObject) so);
                available.add(date);
                if (wanted != null && wanted.contains(date)) onWantedDate = true;
            }
            if (!onWantedDate || !departmentIds.contains(doctor.getString("department_id"))) continue;
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"doctor_guid", "userGuid", "doctor_name", "title", "avatar", "regServiceClass"}) {
                row.put(key, doctor.get(key));
            }
            row.put("department_name", departmentName(s, doctor.getIntValue("department_id")));
            doctors.add(row);
        }
        JSONObject group = new JSONObject(true);
        group.put("category_type", category == null ? 1 : category.getIntValue("category_type"));
        group.put("doctor_array", doctors);
        JSONObject data = new JSONObject(true);
        data.put("categories", new JSONArray(Arrays.asList((Object) group)));
        data.put("available_date_array", new JSONArray(new ArrayList<Object>(available)));
        return data;
    }

    private static JSONArray searchDepartments(StubServer s, String keyword, String flag) {
        JSONArray found = new JSONArray();
        for (Object c : s.table("departments")) {
            for (Object o : ((JSONObject) c).getJSONArray("department_list")) {
                JSONObject department = (JSONObject) o;
                if (department.getBooleanValue(flag) && keyword != null && department.getString("name").contains(keyword)) {
                    found.add(department);
                }
            }
        }
        return found;
    }

    /** A schedule's date: today plus its "day". */
    private static String date(JSONObject schedule) {
        return LocalDate.now().plusDays(schedule.getIntValue("day")).toString();
    }

    static String departmentName(StubServer s, int departmentId) {
        for (Object c : s.table("departments")) {
            for (Object o : ((JSONObject) c).getJSONArray("department_list")) {
                if (((JSONObject) o).getIntValue("id") == departmentId) return ((JSONObject) o).getString("name");
            }
        }
        return "";
    }

    static JSONObject doctor(StubServer s, String guid) throws Fail {
        JSONObject doctor = s.find("doctors", "doctor_guid", guid);
        if (doctor == null) throw new Fail(404, "医生不存在");
        return doctor;
    }

    private static String uidOrNull(Req r) {
        try {
            return r.user().getString("uid");
        } catch (Fail e) {
            return null;
        }
    }

    private static JSONObject relation(String uid, JSONObject doctor) {
        JSONObject row = new JSONObject(true);
        row.put("uid", uid);
        row.put("doctor_guid", doctor.getString("doctor_guid"));
        return row;
    }

    private static JSONObject find(StubServer s, String table, String uid, JSONObject doctor) {
        for (Object o : s.table(table)) {
            JSONObject row = (JSONObject) o;
            if (uid.equals(row.getString("uid")) && doctor.getString("doctor_guid").equals(row.getString("doctor_guid"))) return row;
        }
        return null;
    }

    private static boolean has(StubServer s, String table, String uid, JSONObject doctor) {
        return find(s, table, uid, doctor) != null;
    }

    private static JSONObject signResult(String text, boolean successful) {
        JSONObject data = new JSONObject();
        data.put("result_text", text);
        data.put("successful", successful);
        return data;
    }
}
