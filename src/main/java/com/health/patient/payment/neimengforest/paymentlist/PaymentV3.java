/*
 * Serializable record for one payment in the V3 list, with a plain getter and setter per field and
 * no checks. PaymentV3CardProvider reads it to fill a card and to choose which views show and
 * which listener call a tap makes, and ProjectAdapter shows its project rows. The meaning of the
 * numeric codes therefore lives in those readers.
 */
package com.health.patient.payment.neimengforest.paymentlist;

import com.evtario.appbase.bean.KeyValue;

import java.io.Serializable;
import java.util.List;

public class PaymentV3 implements Serializable {
    private static final long serialVersionUID = 4557412615672098398L;
    /**
     * Passed as the type to detailOnClick; 0 together with payment_status 9 turns the pay button
     * into a delivery action.
     */
    private int paymenType;
    private String payment_id;
    private String payment_type_title;
    /**
     * Drives the card: 0 or 9 shows the bottom bar, 1 shows the barcode unless the provider's flag
     * is 1, 5 always shows it, and 1 with display 1 or 2 shows the pay-cost row.
     */
    private int payment_status;
    private String payment_status_text;
    private String card_id;
    private String deal_src;
    private String order_id;
    private String payment_text;
    private String payment_text_title;
    /**
     * Amount passed to payOnClick; payCost below is only displayed.
     */
    private String cost;
    private String payCost;
    private String payCostTextTitle;
    /**
     * 1 paints the cost texts orange and 2 paints them grey; any other value paints the cost grey
     * and leaves the pay-cost row hidden and its texts unset.
     */
    private int display;
    private List<KeyValue> detail_array;
    /**
     * When null or empty, the whole card opens the detail screen; otherwise each row does, through
     * ProjectAdapter.
     */
    private List<ProjectItem> project_array;
    /**
     * Seconds left, as the provider reads it: 0 or less hides the countdown, and other values are
     * bucketed into days or hours.
     */
    private long count_down;

    public int getPaymenType() {
        return paymenType;
    }

    public void setPaymenType(int paymenType) {
        this.paymenType = paymenType;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getPayment_type_title() {
        return payment_type_title;
    }

    public void setPayment_type_title(String payment_type_title) {
        this.payment_type_title = payment_type_title;
    }

    public int getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(int payment_status) {
        this.payment_status = payment_status;
    }

    public String getPayment_status_text() {
        return payment_status_text;
    }

    public void setPayment_status_text(String payment_status_text) {
        this.payment_status_text = payment_status_text;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getDeal_src() {
        return deal_src;
    }

    public void setDeal_src(String deal_src) {
        this.deal_src = deal_src;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPayment_text() {
        return payment_text;
    }

    public void setPayment_text(String payment_text) {
        this.payment_text = payment_text;
    }

    public String getPayment_text_title() {
        return payment_text_title;
    }

    public void setPayment_text_title(String payment_text_title) {
        this.payment_text_title = payment_text_title;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getPayCost() {
        return payCost;
    }

    public void setPayCost(String payCost) {
        this.payCost = payCost;
    }

    public String getPayCostTextTitle() {
        return payCostTextTitle;
    }

    public void setPayCostTextTitle(String payCostTextTitle) {
        this.payCostTextTitle = payCostTextTitle;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public List<KeyValue> getDetail_array() {
        return detail_array;
    }

    public void setDetail_array(List<KeyValue> detail_array) {
        this.detail_array = detail_array;
    }

    public List<ProjectItem> getProject_array() {
        return project_array;
    }

    public void setProject_array(List<ProjectItem> project_array) {
        this.project_array = project_array;
    }

    public long getCount_down() {
        return count_down;
    }

    public void setCount_down(long count_down) {
        this.count_down = count_down;
    }
}
