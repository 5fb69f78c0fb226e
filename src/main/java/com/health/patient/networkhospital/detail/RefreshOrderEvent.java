package com.health.patient.networkhospital.detail;

/**
 * Posted when an order's status changed: the order lists of that status (and the "all" list) reload.
 */
public class RefreshOrderEvent {

    public int type;

    public RefreshOrderEvent(int type) {
        this.type = type;
    }
}
