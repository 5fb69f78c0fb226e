/*
 * Extends a bill so that one list can mix three kinds of row: date headers (date and dayTotal), a
 * footer (footer), and plain bills (neither). The V2 adapter and activity tell them apart by which
 * string is non-empty.
 */
package com.health.patient.hospitalizationbills.hospitalbillactivityv2;

import com.evtario.patientbase.bean.BillArray;

public class BillArrayV2 extends BillArray {
    private static final long serialVersionUID = -7125974165373864636L;
    /**
     * 日期
     */
    private String date;
    /**
     * 日总计
     */
    private String dayTotal;
    private String footer;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayTotal() {
        return dayTotal;
    }

    public void setDayTotal(String dayTotal) {
        this.dayTotal = dayTotal;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
