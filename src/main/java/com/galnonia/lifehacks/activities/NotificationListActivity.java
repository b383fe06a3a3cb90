package com.galnonia.lifehacks.activities;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.MenuItemClickListener;

import alarms.AlarmScheduler;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.models.AlarmItem;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import utils.AppPrefs;
import utils.AppUtils;

// The reminder list (opened from the settings screen): the stored daily reminders, each with a popup menu (MenuItemClickListener kind 1) to change its time (showEditDialog) or delete it.
public class NotificationListActivity extends AppCompatActivity {

    public NotificationListActivity activity;
    public FirebaseAnalytics analytics;
    public final String screenName = getClass().getSimpleName();
    public View rootLayout, snackbarLayout;
    public AlarmAdapter adapter;
    public AppPrefs preferences;
    // The reminder whose menu was opened last.
    public AlarmItem selectedAlarm;
    public TimePickerDialog editDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        activity = this;
        analytics = FirebaseAnalytics.getInstance(this);
        preferences = AppPrefs.getInstance(getApplicationContext());
        rootLayout = findViewById(R.id.dash_alarm_root);
        snackbarLayout = findViewById(R.id.dash_alarm_snackbar);
        ListView list = findViewById(R.id.dash_alarm_list);
        list.setEmptyView(findViewById(R.id.dash_alarm_empty));
        adapter = new AlarmAdapter();
        list.setAdapter(adapter);
        adapter.refresh();
        AppUtils.logEvent(analytics, screenName, "NOTIFICATION_LIST", "OPEN");
    }

    // Asks for a new time for the selected reminder; its alarm moves to that time (the old one stays while another reminder uses it).
    public static void showEditDialog(NotificationListActivity activity) {
        AlarmItem item = activity.selectedAlarm;
        if (item == null) {
            return;
        }
        activity.editDialog = new TimePickerDialog(activity, (picker, hour, minute) -> {
            if (item.isAlarmOn() && !activity.timeUsedByOther(item)) {
                AlarmScheduler.cancelAlarm(activity, item.hour, item.minute);
            }
            String time = AppUtils.padTime(hour) + ":" + AppUtils.padTime(minute);
            item.setAlarmTime(time);
            item.setHour(hour);
            item.setMinute(minute);
            item.setAlarmTimeAM_PM(AppUtils.getAmPm(time));
            activity.preferences.addAlarm(item);
            if (item.isAlarmOn()) {
                AlarmScheduler.scheduleAlarm(activity, hour, minute);
            }
            activity.adapter.refresh();
        }, item.hour, item.minute, true);
        activity.editDialog.show();
    }

    // Removes the selected reminder and its alarm (unless another reminder keeps that time).
    public void deleteSelectedNotification() {
        if (selectedAlarm == null) {
            return;
        }
        preferences.removeAlarm(selectedAlarm.alarmID);
        if (!timeUsedByOther(selectedAlarm)) {
            AlarmScheduler.cancelAlarm(this, selectedAlarm.hour, selectedAlarm.minute);
        }
        selectedAlarm = null;
    }

    // Whether another stored reminder that is on keeps this reminder's time (its alarm then stays).
    public boolean timeUsedByOther(AlarmItem item) {
        for (AlarmItem other : preferences.getAlarms()) {
            if (other.alarmID != item.alarmID && other.isAlarmOn() && other.hour == item.hour && other.minute == item.minute) {
                return true;
            }
        }
        return false;
    }

    // Rows of the stored reminders: time, AM/PM, on or off, and the menu button.
    public class AlarmAdapter extends BaseAdapter {

        public ArrayList<AlarmItem> items = new ArrayList<>();

        // Reads the stored reminders again.
        public void refresh() {
            items = preferences.getAlarms();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).alarmID;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dash_alarm, parent, false);
            AlarmItem item = items.get(position);
            ((TextView) row.findViewById(R.id.dash_alarm_time)).setText(item.alarmTime + " " + item.alarmTimeAM_PM);
            ((TextView) row.findViewById(R.id.dash_alarm_state)).setText(item.isAlarmOn() ? R.string.dash_alarm_on : R.string.dash_alarm_off);
            View menuButton = row.findViewById(R.id.dash_alarm_menu);
            menuButton.setOnClickListener(view -> {
                selectedAlarm = item;
                PopupMenu menu = new PopupMenu(NotificationListActivity.this, view);
                menu.inflate(R.menu.menu_dash_alarm);
                menu.setOnMenuItemClickListener(new MenuItemClickListener(1, NotificationListActivity.this));
                menu.show();
            });
            return row;
        }
    }
}
