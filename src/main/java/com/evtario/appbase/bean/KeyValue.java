package com.evtario.appbase.bean;

import java.io.Serializable;

/** A label and its value, as the server sends them: {"key":..,"value":..}. */
public class KeyValue implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
