/*
 * A plain mutable holder: the setters assign fields directly and nothing checks that alarmTime,
 * hour, minute and alarmTimeAM_PM agree, so callers set them together.
 */
package com.galnonia.lifehacks.models;

// A daily reminder: slot id, on/off, time "HH:mm" with hour and minute, and "AM"/"PM".
public class AlarmItem {
    public long alarmID;
    public boolean alarmOn;
    /**
     * Empty strings, not null, until set, so a row can show them before a time is stored.
     */
    public String alarmTime = "", alarmTimeAM_PM = "";
    public int hour, minute;

    public void setAlarmID(long alarmID) {
        this.alarmID = alarmID;
    }

    public boolean isAlarmOn() {
        return alarmOn;
    }

    public void setAlarmOn(boolean alarmOn) {
        this.alarmOn = alarmOn;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setAlarmTimeAM_PM(String alarmTimeAM_PM) {
        this.alarmTimeAM_PM = alarmTimeAM_PM;
    }
}
