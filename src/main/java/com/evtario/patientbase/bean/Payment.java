/*
 * Carries one entry of the V2 payment list. It is filled from the server's JSON through its
 * setters and read by the list screens through its getters. Because it is Serializable, it can be
 * carried whole in an Intent extra or a Bundle, together with the PaymentModel that lists it.
 */
package com.evtario.patientbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One payment of the V2 list: its lines, its status (payaction_status: 0 to pay; 11, 21, 31 and 51 show
 * the server's hints, 11 offering a refund) and, for a paid one, the voucher text and address (action).
 */
public class Payment implements Serializable {

    /**
     * Read as a single code, not as a set of flags: each listed value picks its own display. If
     * the reply lacks this field it stays 0, which reads as "to pay".
     */
    private int payaction_status;
    private String payment_status_text;
    private String payment_text;
    /**
     * Null when the reply has no detail_array, because this field has no empty-list default.
     */
    private List<String> detail_array;
    private String action;
    private String order_id;
    private String deal_src;
    /**
     * The amount is kept as the server's text, so parse it before any arithmetic or comparison.
     */
    private String cost;
    private String card_id;

    public int getPayaction_status() {
        return payaction_status;
    }

    public void setPayaction_status(int payaction_status) {
        this.payaction_status = payaction_status;
    }

    public String getPayment_status_text() {
        return payment_status_text;
    }

    public void setPayment_status_text(String payment_status_text) {
        this.payment_status_text = payment_status_text;
    }

    public String getPayment_text() {
        return payment_text;
    }

    public void setPayment_text(String payment_text) {
        this.payment_text = payment_text;
    }

    public List<String> getDetail_array() {
        return detail_array;
    }

    public void setDetail_array(List<String> detail_array) {
        this.detail_array = detail_array;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDeal_src() {
        return deal_src;
    }

    public void setDeal_src(String deal_src) {
        this.deal_src = deal_src;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }
}
