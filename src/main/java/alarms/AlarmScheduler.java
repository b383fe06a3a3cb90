/*
 * Sets and cancels daily reminders through AlarmManager. Each time of day maps to a broadcast
 * PendingIntent whose request code is the minute of the day. scheduleAlarm and cancelAlarm with
 * the same hour and minute therefore address the same alarm, and scheduling a time again replaces
 * it rather than adding a copy. cancelAlarms goes through the times stored in AppPrefs.
 */
package alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galnonia.lifehacks.models.AlarmItem;

import java.util.Calendar;

import utils.AppPrefs;

// Sets the daily reminders with the platform AlarmManager: one inexact daily alarm per time of day, firing AlarmReceiver.
public final class AlarmScheduler {

    private AlarmScheduler() {
    }

    // Sets the daily alarm at hour:minute, first at its next occurrence.
    public static void scheduleAlarm(Context context, int hour, int minute) {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.HOUR_OF_DAY, hour);
        first.set(Calendar.MINUTE, minute);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        // A time that has already passed today, or is exactly now, starts tomorrow. For example,
        // at 14:00 a 09:30 reminder first fires at 09:30 the next day.
        if (first.getTimeInMillis() <= System.currentTimeMillis()) {
            first.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Inexact repeating lets the system batch the alarm with others, so it may fire somewhat
        // after the set time.
        manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, first.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent(context, hour, minute));
    }

    public static void cancelAlarm(Context context, int hour, int minute) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent(context, hour, minute));
    }

    // Cancels the alarms of every stored reminder.
    public static void cancelAlarms(Context context) {
        for (AlarmItem item : AppPrefs.getInstance(context).getAlarms()) {
            cancelAlarm(context, item.hour, item.minute);
        }
    }

    private static PendingIntent pendingIntent(Context context, int hour, int minute) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Minute of the day: 7:30 gives 450. For hours 0 to 23 and minutes 0 to 59, each time gets
        // a distinct value from 0 to 1439.
        intent.putExtra("ALARM_TIME", hour * 60 + minute);
        return PendingIntent.getBroadcast(context, hour * 60 + minute, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
