package com.telrinia.exams;

import com.telrinia.PatientHeader;

import java.util.List;

/**
 * The lab applications issued for one order, as examsConfirmApplyList returns them: the patient
 * and doctor header, whether the order has ended, and the issued groups, each with its items.
 * The group id of an item is set on the client from its group.
 */
public class ExamsConfirmApplyInfo extends PatientHeader {

    private String department;
    private String doctorName;
    private boolean ended;
    private List<GroupItem> list;

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public List<GroupItem> getList() {
        return list;
    }

    public void setList(List<GroupItem> list) {
        this.list = list;
    }

    public static class GroupItem {
        private String id;
        private String createTime;
        private List<Item> project;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<Item> getProject() {
            return project;
        }

        public void setProject(List<Item> project) {
            this.project = project;
        }
    }

    public static class Item extends ExamsLine {
        private String groupId;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
