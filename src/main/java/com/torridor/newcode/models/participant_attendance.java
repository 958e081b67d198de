package com.torridor.newcode.models;

import java.io.Serializable;

/**
 * The user's attendance on one day of a training ("P"/"A").
 */
public class participant_attendance implements Serializable {
    private String attendacne_status = "", days = "";

    public String getAttendacne_status() { return attendacne_status; }
    public void setAttendacne_status(String attendacne_status) { this.attendacne_status = attendacne_status; }
    public String getDays() { return days; }
    public void setDays(String days) { this.days = days; }
}
