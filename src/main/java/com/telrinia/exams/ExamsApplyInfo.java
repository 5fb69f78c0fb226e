package com.telrinia.exams;

import com.telrinia.PatientHeader;

import java.util.List;

/**
 * The exam (type 1) or lab (type 2) applications of one order, as examsApplyList returns them:
 * the patient header, optional texts that replace the built-in ones, whether the order has ended,
 * and one line an item.
 */
public class ExamsApplyInfo extends PatientHeader {

    private String navTitle;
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

    public static class Item extends ExamsLine {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
