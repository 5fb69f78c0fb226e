/*
 * Wraps the deposit records of one reply and keeps the list non-null.
 */
package com.health.patient.paydepositrecord;

import java.util.ArrayList;
import java.util.List;

/** The deposit payments of one stay. */
public class PayDepositRecordModel {
    private List<PayDepositRecord> records = new ArrayList<>();

    /** Never null. */
    public List<PayDepositRecord> getRecords() {
        return records;
    }

    public void setRecords(List<PayDepositRecord> records) {
        // A null list becomes a new empty one, so getRecords never returns null and callers can
        // iterate without a check.
        this.records = records == null ? new ArrayList<PayDepositRecord>() : records;
    }
}
