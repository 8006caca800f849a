/*
 * A plain holder for one call's values, with no checks. The call's moment is kept three ways: as
 * text, as a Date and as a Calendar. Nothing here keeps them in step, so whoever fills the entity
 * sets each one.
 */
package com.valsalin.dialerios11.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * One call of the call log: date as epoch milliseconds text, its time, its length in seconds as
 * text, its CallLog type and its calendar.
 */
public class TimeCallEntity implements Serializable {
    private String callDate;
    private Date callDayTime;
    private String callDuration;
    private int callType;
    /**
     * Date and Calendar are both Serializable, which lets the whole entity be written inside
     * RecentEntity's parcel.
     */
    private Calendar calendarCall;

    public String getCallDate() {
        return callDate;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public Date getCallDayTime() {
        return callDayTime;
    }

    public void setCallDayTime(Date callDayTime) {
        this.callDayTime = callDayTime;
    }

    public String getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public Calendar getCalendarCall() {
        return calendarCall;
    }

    public void setCalendarCall(Calendar calendarCall) {
        this.calendarCall = calendarCall;
    }
}
