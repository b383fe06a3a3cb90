package com.galnonia.lifehacks.models;

/**
 * One daily reminder: its slot id (100, 200, ...), whether it is switched on, its time as "HH:mm"
 * with hour and minute, and the "AM"/"PM" label. Stored as JSON by AppPrefs.addAlarm.
 */
public class AlarmItem {
    public long alarmID;
    public boolean alarmOn;
    public String alarmTime = "";
    public int hour;
    public int minute;
    public String alarmTimeAM_PM = "";

    public long getAlarmID() {
        return alarmID;
    }

    public void setAlarmID(long alarmID) {
        this.alarmID = alarmID;
    }

    public boolean isAlarmOn() {
        return alarmOn;
    }

    public void setAlarmOn(boolean alarmOn) {
        this.alarmOn = alarmOn;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getAlarmTimeAM_PM() {
        return alarmTimeAM_PM;
    }

    public void setAlarmTimeAM_PM(String alarmTimeAM_PM) {
        this.alarmTimeAM_PM = alarmTimeAM_PM;
    }
}
