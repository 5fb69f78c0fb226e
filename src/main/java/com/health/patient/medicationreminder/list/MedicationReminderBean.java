/*
 * Holds one medication reminder as it passes between the list, the edit screen and the server. The
 * edit screen serializes it to JSON and parses it back, so its property names also serve as the
 * JSON keys in that round trip.
 */
package com.health.patient.medicationreminder.list;

import java.util.List;

/** One medication reminder of the signed-in user: open is 1 when it is on. */
public class MedicationReminderBean {

    private String remindId;
    private String name;
    private int open;
    private String date;
    private String cycle;
    /**
     * Times of day as strings. The list may be null, and the edit screen then shows an empty
     * field.
     */
    private List<String> time;

    public String getRemindId() {
        return remindId;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public List<String> getTime() {
        return time;
    }

    public void setTime(List<String> time) {
        this.time = time;
    }
}
