/*
 * Covers MainActivity's reminder scheduling, the alarm receiver's notification and the tap on it,
 * the permission prompt, and NotificationListActivity's edit and delete flow. Results are read
 * back from the alarm list in preferences and from the shadow AlarmManager. Activities are opened
 * with start and polled with waitFor, both taken from DashboardTest by static import.
 */
package com.galnonia.lifehacks;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupMenu;
import alarms.AlarmReceiver;
import com.galnonia.lifehacks.activities.*;
import com.galnonia.lifehacks.models.AlarmItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import utils.AppPrefs;
import static com.galnonia.lifehacks.DashboardTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Daily reminders: scheduling, a fired alarm and its tap, the permission prompt, the reminder list. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    Application app = RuntimeEnvironment.getApplication();
    AppPrefs prefs = AppPrefs.getInstance(app);

    /**
     * Renders each stored alarm as its id, + or - for on or off, its time and its AM/PM marker,
     * separated by spaces, for example 100+11:05AM.
     */
    String alarms() {
        StringBuilder text = new StringBuilder();
        for (AlarmItem item : prefs.getAlarms()) text.append(item.alarmID).append(item.alarmOn ? "+" : "-").append(item.alarmTime).append(item.alarmTimeAM_PM).append(" ");
        return text.toString().trim();
    }

    @Test
    public void startStoresSlotsAndSetsTheOnesOn() throws Exception {
        prefs.putString("KEY_NOTIFICATION_DATE_TIME", "11:05");
        MainActivity activity = start(app);
        // 400, the last slot, is set after it is stored
        waitFor(() -> shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size() == 2);
        assertEquals("100+11:05AM 200-14:00PM 300-18:00PM 400+20:05PM", alarms());
        // A second start counts the same two pending alarms.
        MainActivity again = start(app);
        waitFor(() -> again.pendingAlarmCount == 2);
    }

    @Test
    public void firedAlarmPostsAStoryAndItsTapOpensIt() throws Exception {
        start(app);
        new AlarmReceiver().onReceive(app, new Intent());
        Intent tap = shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent).getSavedIntent();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        MainActivity activity = controller.get();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(tap.getStringExtra("STORY_DESCRIPTION"), opened[0].getStringExtra("STORY_DESCRIPTION"));
        // the same picture twice in a row opens once
        for (int id = 5; id <= 6; id++) {
            controller.newIntent(new Intent().putExtra("IMAGE_PATH", "5.jpg").putExtra("IMAGE_ID", "5").putExtra("NOT_ID", id));
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        assertEquals(DetailQuoteImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void promptAsksPermissionAndDenialOffersSettings() throws Exception {
        MainActivity activity = start(app);
        activity.findViewById(2131362068).performClick();
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(111, new String[1], new int[]{-1});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.onRequestPermissionsResult(111, new String[1], new int[]{0});
        waitFor(() -> activity.storyCard != null && activity.storyCard.isShown());
    }

    @Test
    public void listEditsAndDeletesKeepingSharedTimes() throws Exception {
        // Stores alarms 100 and 200, both on, with hour = id / 10, that is 10 and 20.
        for (long id = 100; id <= 200; id += 100) {
            AlarmItem item = new AlarmItem();
            item.alarmID = id;
            item.hour = (int) id / 10;
            item.alarmOn = true;
            prefs.addAlarm(item);
        }
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.dash_alarm_list);
        PopupMenu menu = null;
        // 100 moves to 200's time, then 200 moves on: the alarm at 20:00 stays for 100
        for (int[] edit : new int[][]{{0, 20, 0}, {1, 21, 45}}) {
            rows.getAdapter().getView(edit[0], null, rows).findViewById(R.id.dash_alarm_menu).performClick();
            menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_edit));
            list.editDialog.updateTime(edit[1], edit[2]);
            list.editDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Request codes here are the minute of the day, so 20:00 gives 20×60 = 1200 and 21:45
        // gives 21×60+45 = 1305.
        assertEquals("100+20:00PM 200+21:45PM", alarms());
        assertEquals("[1200, 1305]", alarmCodes());
        // The menu left over from the last edit belongs to row 1, so delete removes alarm 200 and
        // its scheduled alarm while 100 keeps 1200.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delete));
        assertEquals("100+20:00PM", alarms());
        assertEquals("[1200]", alarmCodes());
        assertEquals(1, rows.getAdapter().getCount());
    }

    /**
     * Collects the request codes of every pending intent scheduled on the shadow AlarmManager,
     * sorted and without duplicates.
     */
    String alarmCodes() {
        java.util.TreeSet<Integer> codes = new java.util.TreeSet<>();
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        return codes.toString();
    }
}
