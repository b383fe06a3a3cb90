/*
 * Handles popup menu choices for three screens, chosen by kind, with target cast to match. These
 * are the picture detail credit item, the notification list's edit and delete items, and a video's
 * watch, share and subscribe items. The credit path builds a full-screen dialog for the picture at
 * activity.storyPos and wires its buttons to CreditDialogClickListener. It stores the source URL
 * in activity.imageUrl so that listener can open it. Every handler gives click feedback first and
 * returns false.
 */
package app.ui.listeners;

import com.galnonia.lifehacks.R;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.NotificationListActivity;
import com.galnonia.lifehacks.models.PictureItem;
import com.galnonia.lifehacks.models.VideoItem;

import java.util.ArrayList;

/**
 * Popup menu listener: kind 0 for the image credit menu of DetailQuoteImageActivity,
 * kind 1 for NotificationListActivity, any other kind for the video buttons menu.
 */
public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final int kind;
    /**
     * Must be a DetailQuoteImageActivity for kind 0, a NotificationListActivity for kind 1 and a
     * VideoMenuClickListener otherwise. A mismatch throws ClassCastException on the first menu
     * click.
     */
    public final Object target;

    public MenuItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 0: return handleDetailImageMenu(item);
            case 1: return handleNotificationMenu(item);
            default: return handleVideoButtonsMenu(item);
        }
    }

    private boolean handleDetailImageMenu(MenuItem item) {
        DetailQuoteImageActivity activity = (DetailQuoteImageActivity) target;
        utils.AppUtils.performClickFeedback(activity.activity);

        // Only the credit item is handled. OPEN_CREDIT_INFO is logged even when the list is empty
        // or building the dialog fails.
        if (item.getItemId() == app.galnonia.brief.R.id.action_credit) {
            try {
                ArrayList imageList = MainActivity.selectedImageList;
                // A null or empty list skips the dialog without any message.
                if (imageList != null && imageList.size() != 0) {
                    Dialog dialog = new Dialog(activity, app.galnonia.brief.R.style.full_screen_dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(app.galnonia.brief.R.layout.dialog_credit);
                    dialog.getWindow().getAttributes().windowAnimations = app.galnonia.brief.R.style.DialogSlideAnim;
                    dialog.getWindow().setBackgroundDrawableResource(app.galnonia.brief.R.color.colorModalBackground);

                    TextView mSourceButton = (TextView) dialog.findViewById(app.galnonia.brief.R.id.btnSource);
                    TextView mTextCredit = (TextView) dialog.findViewById(app.galnonia.brief.R.id.textCredit);
                    // storyPos must be a valid index. An out-of-range value throws, the catch logs
                    // it, and no dialog appears.
                    PictureItem pictureItem = (PictureItem) MainActivity.selectedImageList.get(activity.storyPos);
                    int imageId = pictureItem.id;

                    // getA gives the source button text, and an empty value hides the button while
                    // leaving imageUrl at its earlier value. getAu becomes activity.imageUrl,
                    // which the kind 1 CreditDialogClickListener opens. With an empty URL the text
                    // is shown plain; otherwise it is underlined, for example Source becomes
                    // <u>Source</u>.
                    if (!pictureItem.getA().isEmpty()) {
                        String buttonText = pictureItem.getA();
                        activity.imageUrl = pictureItem.getAu();
                        String content = activity.imageUrl.isEmpty()
                                ? buttonText
                                : "<u>" + buttonText + "</u>";
                        // Html.fromHtml renders the text as HTML, so any markup inside getA is
                        // interpreted as well.
                        mSourceButton.setText(Html.fromHtml(content));
                        mSourceButton.setMovementMethod(LinkMovementMethod.getInstance());
                        mSourceButton.setTextColor(activity.getResources().getColor(R.color.source_button_text));
                        mSourceButton.setVisibility(View.VISIBLE);
                    } else {
                        mSourceButton.setVisibility(View.GONE);
                    }

                    // The credit text is built from the picture id; for example, id 42 shows
                    // img_42_ge.
                    mTextCredit.setText("img_" + imageId + "_ge");

                    AppCompatImageView mClose = dialog.findViewById(app.galnonia.brief.R.id.btnClose);
                    // Both buttons share this dialog. Close uses CreditDialogClickListener kind 0
                    // and the source button uses kind 1.
                    mClose.setOnClickListener(new CreditDialogClickListener(activity, dialog, 0));
                    mSourceButton.setOnClickListener(new CreditDialogClickListener(activity, dialog, 1));

                    dialog.show();
                }
            } catch (Exception e) {
                utils.AppUtils.logException(e);
            }
            utils.AppUtils.logEvent(activity.analytics, activity.screenName, "DETAIL_IMAGE_QUOTE", "OPEN_CREDIT_INFO");
        }
        return false;
    }

    private boolean handleNotificationMenu(MenuItem item) {
        NotificationListActivity activity = (NotificationListActivity) target;
        utils.AppUtils.performClickFeedback(activity.activity);

        if (item.getItemId() == app.galnonia.brief.R.id.action_edit) {
            NotificationListActivity.showEditDialog(activity);
            utils.AppUtils.logEvent(activity.analytics, activity.screenName, "NOTIFICATION_LIST", "EDIT_ALARM");
        } else if (item.getItemId() == app.galnonia.brief.R.id.action_delete) {
            // The notification is removed before the adapter refresh, so the redrawn list no
            // longer shows it.
            activity.deleteSelectedNotification();
            activity.adapter.refresh();
            utils.AppUtils.showSnackbar(activity.rootLayout, activity.snackbarLayout, "Notification removed", -1);
            utils.AppUtils.logEvent(activity.analytics, activity.screenName, "NOTIFICATION_LIST", "DELETE_ALARM");
        } else {
            // Any other item returns at once, with no event logged.
            return false;
        }
        return false;
    }

    private boolean handleVideoButtonsMenu(MenuItem item) {
        // target supplies the adapter, which gives the context, preferences and analytics, and the
        // video item this menu acts on.
        VideoMenuClickListener listener = (VideoMenuClickListener) target;
        utils.AppUtils.performClickFeedback(((adapters.VideoListAdapter) listener.adapter).context);
        int itemId = item.getItemId();
        Object video = listener.video;
        adapters.VideoListAdapter helper = (adapters.VideoListAdapter) listener.adapter;

        if (itemId == app.galnonia.brief.R.id.menu_watch) {
            String url = ((VideoItem) video).getUrl();
            String videoName = ((VideoItem) video).getVideoName();
            try {
                Intent intent = Intent.createChooser(new Intent("android.intent.action.VIEW",
                        Uri.parse(url)), "Open With");
                helper.context.startActivity(intent);
                // The toast key is written only while watchToastShown is false, and only after the
                // chooser has started, since a startActivity failure jumps to the catch.
                if (!helper.watchToastShown) {
                    helper.preferences.putBoolean("KEY_VIDEO_LIKE_SHARE_WATCH_TOAST", true);
                }
                // VIDEO_WATCH with the video name is logged only on success. The VIDEO_BUTTONS
                // WATCH event below is logged on every tap.
                utils.AppUtils.logEvent(helper.analytics, helper.screenName, "VIDEO_WATCH", videoName);
            } catch (Exception e) {
                utils.AppUtils.logException(e);
            }
            utils.AppUtils.logEvent(helper.analytics, helper.screenName, "VIDEO_BUTTONS", "WATCH");
        } else if (itemId == app.galnonia.brief.R.id.menu_share) {
            String url = ((VideoItem) video).getUrl();
            String videoName = ((VideoItem) video).getVideoName();
            try {
                // ACTION_SEND with text/plain shares the video URL as plain text through a chooser
                // titled with share_via.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", url);
                Context context = helper.context;
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
                utils.AppUtils.logEvent(helper.analytics, helper.screenName, "VIDEO_SHARE", videoName);
            } catch (Exception e) {
                utils.AppUtils.logException(e);
            }
            utils.AppUtils.logEvent(helper.analytics, helper.screenName, "VIDEO_BUTTONS", "SHARE");
        } else if (itemId == app.galnonia.brief.R.id.menu_subscribe) {
            String subscribeUrl = ((VideoItem) video).getSubscribeUrl();
            try {
                // Subscribe opens its URL without a chooser and logs only the button event, with
                // no per-video event.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(subscribeUrl));
                helper.context.startActivity(intent);
            } catch (Exception e) {
                utils.AppUtils.logException(e);
            }
            utils.AppUtils.logEvent(helper.analytics, helper.screenName, "VIDEO_BUTTONS", "SUBSCRIBE");
        }
        return false;
    }
}
