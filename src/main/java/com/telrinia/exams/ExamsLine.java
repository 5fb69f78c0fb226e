package com.telrinia.exams;

import com.evtario.appbase.bean.KeyValue;

import java.util.List;

/**
 * One item of an exam or lab application as the lists show it: its status (0 unpaid and
 * voidable, 4 voided), the status text and its key/value lines.
 */
public class ExamsLine {

    private String subId;
    private int status;
    private String statusText;
    private List<KeyValue> projectInfo;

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
