/*
 * Serializable model of one patient's hospital bill list: patient name, department, whether they
 * are in hospital, money amounts kept as strings, prompt and footer texts, and a list of days,
 * each holding its bills and a day total. The days can be read as they are, or toRows can merge
 * them into one flat list of BillArrayV2 rows, where each dated day gets a header row with its
 * date and total ahead of its bills. shouldShowPrompt turns the string flag isPrompt into a
 * boolean, and only the exact value "1" counts as on.
 */
package com.health.patient.hospitalizationbills.hospitalbillactivityv2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatientBillListModelV2 implements Serializable {


    /**
     * Serialized instances carry this fixed id, and reading them back fails if it changes.
     */
    private static final long serialVersionUID = -73799328340369211L;

    /**
     * The only isPrompt value that turns the prompt on; the match is exact, so "01" or " 1" leave
     * it off.
     */
    private static final String SHOW_PROMPT = "1";

    /**
     * Amounts are held as the strings they arrive as, and no arithmetic is done on them in this
     * class.
     */
    private String balanceCountAmount;
    private String name;
    private String dept_name;
    private boolean isInHospital;

    private String cost_amount;
    private String avail_amount;
    private String balanceAmount;


    /**
     * String flag read by shouldShowPrompt; null, empty or any value other than "1" means no
     * prompt.
     */
    private String isPrompt;
    private String promptMsg;
    private List<String> promptArray;
    private String footerMsg;
    private String showButton;

    /**
     * 这个列表是有日期的，每天记录着当天的日期以及当天发生的账单
     */
    private List<DayBillDetail> dateArray;

    /**
     * 这个字段用来查询住院详单的time
     */
    private List<String> availableDateArray;

    public boolean isInHospital() {
        return isInHospital;
    }

    /**
     * One day of bills: toRows uses inDate and total to build the header row for the day, and
     * billArray for the rows that follow it.
     */
    public static class DayBillDetail implements Serializable {
        private static final long serialVersionUID = 1003941754786251983L;
        private String inDate;
        private List<BillArrayV2> billArray;
        private String total;

        public String getInDate() {
            return inDate;
        }

        public void setInDate(String inDate) {
            this.inDate = inDate;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<BillArrayV2> getBillArray() {
            return billArray;
        }

        public void setBillArray(List<BillArrayV2> billArray) {
            this.billArray = billArray;
        }
    }

    /**
     * 账单中要显示的字段
     */
    private List<String> config_info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInHospital(boolean inHospital) {
        isInHospital = inHospital;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getBalanceCountAmount() {
        return balanceCountAmount;
    }

    public void setBalanceCountAmount(String balanceCountAmount) {
        this.balanceCountAmount = balanceCountAmount;
    }

    public String getCost_amount() {
        return cost_amount;
    }

    public void setCost_amount(String cost_amount) {
        this.cost_amount = cost_amount;
    }

    public String getAvail_amount() {
        return avail_amount;
    }

    public void setAvail_amount(String avail_amount) {
        this.avail_amount = avail_amount;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getIsPrompt() {
        return isPrompt;
    }

    public void setIsPrompt(String isPrompt) {
        this.isPrompt = isPrompt;
    }

    public String getPromptMsg() {
        return promptMsg;
    }

    public void setPromptMsg(String promptMsg) {
        this.promptMsg = promptMsg;
    }

    public List<String> getPromptArray() {
        return promptArray;
    }

    public void setPromptArray(List<String> promptArray) {
        this.promptArray = promptArray;
    }

    public String getFooterMsg() {
        return footerMsg;
    }

    public void setFooterMsg(String footerMsg) {
        this.footerMsg = footerMsg;
    }

    public String getShowButton() {
        return showButton;
    }

    public void setShowButton(String showButton) {
        this.showButton = showButton;
    }

    public List<DayBillDetail> getDateArray() {
        return dateArray;
    }

    public void setDateArray(List<DayBillDetail> dateArray) {
        this.dateArray = dateArray;
    }

    public List<String> getConfig_info() {
        return config_info;
    }

    public void setConfig_info(List<String> config_info) {
        this.config_info = config_info;
    }

    public List<String> getAvailableDateArray() {
        return availableDateArray;
    }

    public void setAvailableDateArray(List<String> availableDateArray) {
        this.availableDateArray = availableDateArray;
    }


    /**
     * Flattens days into rows: a header (date and day total) when inDate is set, then that
     * day's bills. Two days with 2 and 3 bills give 7 rows. dateArray must not be null.
     */
    public List<BillArrayV2> toRows() {
        List<BillArrayV2> result = new ArrayList<>();
        // Days are visited in list order, so the rows keep the order the days arrived in.
        for (int i = 0; i < dateArray.size(); i++) {
            PatientBillListModelV2.DayBillDetail dayBillDetail = dateArray.get(i);
            // A null day adds nothing at all, neither a header nor bills.
            if (dayBillDetail != null) {
                // A day with a null or empty inDate gets no header, so its bills join the rows of
                // the day before; a dateless day with 2 bills adds just 2 rows.
                if (!TextUtils.isEmpty(dayBillDetail.getInDate())) {
                    BillArrayV2 billArrayV2 = new BillArrayV2();
                    billArrayV2.setDate(dayBillDetail.getInDate());
                    billArrayV2.setDayTotal(dayBillDetail.getTotal());
                    result.add(billArrayV2);
                }
                // A null bill list still leaves the header row in place, so that day shows as a
                // date with its total and no bills under it.
                List<BillArrayV2> dataes = dayBillDetail.getBillArray();
                if (dataes != null) {
                    result.addAll(dataes);
                }
            }
        }
        return result;
    }

    public boolean shouldShowPrompt(){
        // The constant is on the left so that a null isPrompt gives false and cannot throw.
        return SHOW_PROMPT.equals(isPrompt);
    }
}
