/*
 * Runs one of four MainActivity startup steps, chosen by kind. It is a Runnable so callers can
 * post it. Kind 0 configures the remote config client and starts fetch-and-activate; kind 1 builds
 * the article list; kind 2 loads English language data with a MainResultCallback; any other kind
 * schedules notifications. Kinds 0, 2 and the default catch and log their exceptions, while kind 1
 * lets them propagate.
 */
package app.ui.listeners;

import com.google.android.gms.internal.ads.Nu;
import com.galnonia.lifehacks.activities.MainActivity;

/**
 * Startup task for MainActivity: kind 0 sets up remote config, 1 the article list,
 * 2 loads the English language data, any other kind schedules the notification.
 */
public final class MainStartupTask implements Runnable {

    public final int kind;
    public final MainActivity activity;

    public MainStartupTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                try {
                    config.RemoteConfigClient client = ((config.ConfigComponent) appcore.CoreApp.getInstance()
                            .get(config.ConfigComponent.class)).getDefault();
                    androidx.emoji2.text.A_2 settings = new androidx.emoji2.text.A_2();
                    // The settings object gets the values 60 and 3600 and is handed, with code 5,
                    // to an IndexedCallable on the client's executor. This is submitted before
                    // applyDefaults and fetchAndActivate on the same client.
                    settings.a = 60L;
                    settings.b = 3600L;
                    Nu.h(new tasks.IndexedCallable(client, 5, settings), client.executor);
                    client.applyDefaults();
                    // CompletionHandler receives the activity, code 2 and this client to process
                    // the fetch result.
                    client.fetchAndActivate().addCompletionListener(activity,
                            new completion.CompletionHandler(activity, 2, client));
                } catch (Exception e) {
                    utils.AppUtils.logException(e);
                }
                break;
            }
            case 1: activity.setupArticleList(); break;
            case 2: {
                try {
                    // The language code is fixed to en here, and the result goes to
                    // MainResultCallback with kind 3.
                    utils.LocaleHelper.loadLanguage(activity.getApplicationContext(),
                            new MainResultCallback(activity, 3), "en");
                } catch (Exception e) {
                    utils.AppUtils.logException(e);
                }
                break;
            }
            default: {
                try {
                    activity.scheduleNotifications();
                } catch (Exception e) {
                    // An exception thrown by the first logging call is passed to a second logging
                    // call.
                    try {
                        utils.AppUtils.logException(e);
                    } catch (Exception e1) {
                        utils.AppUtils.logException(e1);
                    }
                }
                break;
            }
        }
    }
}
