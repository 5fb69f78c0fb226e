package com.evtario.patientbase.bean;

import java.io.Serializable;

/** One bill line: the item, its class, unit price and cost (amounts as the server sends them). */
public class BillArray implements Serializable {
    private static final long serialVersionUID = 4128851093736316412L;

    private String itemClass;
    private String itemCode;
    private String itemName;
    private String itemPrice;
    private String itemCost;

    public String getItemClass() {
        return itemClass;
    }

    public void setItemClass(String itemClass) {
        this.itemClass = itemClass;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemCost() {
        return itemCost;
    }

    public void setItemCost(String itemCost) {
        this.itemCost = itemCost;
    }
}
