package loaders;

import android.content.Intent;

import com.galnonia.lifehacks.activities.DetailArticleActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.models.ArticleItem;
import com.google.firebase.firestore.QuerySnapshot;

import tasks.SuccessListener;

import utils.AppUtils;

/**
 * Kind 1: the article a notification names was looked up by id (MainActivity.handleIntent). The
 * first document found becomes the selected article and DetailArticleActivity opens on it; when
 * none is found, nothing opens. Either way the next notification may be handled.
 */
public final class ArticleTaskListener implements SuccessListener {

    public final int kind;
    public final Object target;

    public ArticleTaskListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 1: {
                MainActivity activity = (MainActivity) target;
                try {
                    QuerySnapshot snapshot = (QuerySnapshot) result;
                    if (!snapshot.isEmpty()) {
                        MainActivity.selectedArticle = snapshot.getDocuments().get(0).toObject(ArticleItem.class);
                        activity.startActivity(new Intent(activity, DetailArticleActivity.class));
                        AppUtils.logEvent(activity.analytics, activity.logTag, "NOTIFICATION",
                                "Article ID: " + MainActivity.selectedArticle.id);
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                AppUtils.dismissDialog(activity.loadingDialog);
                activity.readyForIntent = true;
                break;
            }
            default:
                break;
        }
    }
}
