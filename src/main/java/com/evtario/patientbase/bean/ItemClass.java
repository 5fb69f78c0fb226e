package com.evtario.patientbase.bean;

import java.io.Serializable;

/** One cost class of a day's bill with its total; an empty itemClass stands for all classes. */
public class ItemClass implements Serializable {
    private static final long serialVersionUID = -2049518412717405113L;

    private String itemClass;
    private String itemName;
    private String totalCost;

    public String getItemClass() {
        return itemClass;
    }

    public void setItemClass(String itemClass) {
        this.itemClass = itemClass;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }
}
