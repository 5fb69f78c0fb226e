package com.telrinia.exams;

import com.evtario.appbase.bean.KeyValue;

import java.util.List;

/**
 * The exam (type 1) or lab (type 2) applications of one order, as examsApplyList returns them:
 * the patient header, optional texts that replace the built-in ones, whether the order has ended,
 * and one item a line. Item status 0 is unpaid (voidable), 4 is voided.
 */
public class ExamsApplyInfo {

    private String navTitle;
    private String name;
    private String sex;
    private String age;
    private String time;
    private String title;
    private String applyText;
    private boolean ended;
    private List<Item> list;

    public String getNavTitle() {
        return navTitle;
    }

    public void setNavTitle(String navTitle) {
        this.navTitle = navTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApplyText() {
        return applyText;
    }

    public void setApplyText(String applyText) {
        this.applyText = applyText;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    public static class Item {
        private String id;
        private String subId;
        private int status;
        private String statusText;
        private List<KeyValue> projectInfo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubId() {
            return subId;
        }

        public void setSubId(String subId) {
            this.subId = subId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public List<KeyValue> getProjectInfo() {
            return projectInfo;
        }

        public void setProjectInfo(List<KeyValue> projectInfo) {
            this.projectInfo = projectInfo;
        }
    }
}
