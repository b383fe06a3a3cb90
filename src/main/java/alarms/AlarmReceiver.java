/*
 * Handles a reminder broadcast. It returns at once if the notifications preference is off (it
 * defaults to on). Otherwise it loads stories ordered by the read column with ties shuffled. It
 * picks the first story whose id is not in the "@"-separated list of ids already sent, or the
 * first story if every one was sent. It records the pick in that list and posts it. The repository
 * is opened after the preference check and closed in finally on every later path, including the
 * empty-list return.
 */
package alarms;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Html;

import com.galnonia.lifehacks.R;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.models.StoryItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import data.DataRepository;
import utils.AppPrefs;
import utils.AppUtils;

// A daily reminder fired: while notifications are switched on, posts a notification with a story from the local database (unread first, none sent before while others remain).
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Channel id passed both to createNotificationChannel and to the builder. Notifications posted
     * on Android 8 and later appear under this channel.
     */
    public static final String CHANNEL_ID = "daily_hacks";
    /**
     * AppPrefs key for the ids already notified, joined by "@", for example "12@7@40".
     */
    public static final String SENT_IDS_KEY = "KEY_TEXT_NOTIFICATION_RECEIVED_IDS";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_key_notifications), true)) {
            return;
        }
        DataRepository repository = new DataRepository(context);
        try {
            AppPrefs prefs = AppPrefs.getInstance(context);
            String sent = prefs.getString(SENT_IDS_KEY, "");
            // An empty stored string splits to one empty element, which matches no story id.
            List<String> sentIds = Arrays.asList(sent.split("@"));
            ArrayList<StoryItem> stories = repository.getStories(null, null, "read, RANDOM()", 0);
            if (stories.isEmpty()) {
                return;
            }
            // If every story has already been sent, the first one in this order is repeated.
            StoryItem story = stories.get(0);
            for (StoryItem candidate : stories) {
                if (!sentIds.contains(String.valueOf(candidate.getId()))) {
                    story = candidate;
                    break;
                }
            }
            // For example, stored "12@7" and pick 40 give "12@7@40", while stored "" gives "40".
            // The id is appended even when it is a repeat.
            prefs.putString(SENT_IDS_KEY, sent.isEmpty() ? String.valueOf(story.getId()) : sent + "@" + story.getId());
            post(context, story);
        } catch (Exception e) {
            AppUtils.logException(e);
        } finally {
            repository.close();
        }
    }

    private static void post(Context context, StoryItem story) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder builder = new android.app.Notification.Builder(context);
        // From Android 8 a notification needs a channel. Creating the channel again with the same
        // id does not make a second one, so this runs on every post.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.dash_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new android.app.Notification.Builder(context, CHANNEL_ID);
        }

        Intent open = story.toIntent(context, MainActivity.class, 0);
        // NEW_TASK is required when starting an activity from a receiver's context. CLEAR_TOP with
        // SINGLE_TOP reuses a running MainActivity, which then receives the intent through
        // onNewIntent.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        open.putExtra("NOT_ID", story.getId());
        // The story id as request code gives each story its own PendingIntent. FLAG_UPDATE_CURRENT
        // refreshes the extras when the same id is posted again.
        PendingIntent tap = PendingIntent.getActivity(context, story.getId(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String text = Html.fromHtml(story.getDescription()).toString();
        // The story id is also the notification id, so a story that is sent again replaces its
        // earlier notification instead of adding another.
        manager.notify(story.getId(), builder
                .setSmallIcon(R.drawable.ic_notifications_on)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setStyle(new android.app.Notification.BigTextStyle().bigText(text))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
