/*
 * Handles a successful Firestore lookup of a notification's article. For kind 1 it opens the first
 * matching document, as an ArticleItem, in DetailArticleActivity on the MainActivity it was built
 * with; any other kind does nothing.
 */
package loaders;

import android.content.Intent;

import com.galnonia.lifehacks.activities.DetailArticleActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.models.ArticleItem;
import com.google.firebase.firestore.QuerySnapshot;

import tasks.SuccessListener;

import utils.AppUtils;

/** Kind 1: a notification's article was looked up by id; the first one found opens in DetailArticleActivity. */
public final class ArticleTaskListener implements SuccessListener {

    public final int kind;
    public final Object target;

    public ArticleTaskListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        if (kind != 1) {
            return;
        }
        MainActivity activity = (MainActivity) target;
        QuerySnapshot snapshot = (QuerySnapshot) result;
        // An empty result opens and logs nothing. With several matches only the first is used, and
        // it is handed over through the static MainActivity.selectedArticle, since the intent
        // carries no extras.
        if (!snapshot.isEmpty()) {
            MainActivity.selectedArticle = snapshot.getDocuments().get(0).toObject(ArticleItem.class);
            activity.startActivity(new Intent(activity, DetailArticleActivity.class));
            AppUtils.logEvent(activity.analytics, activity.logTag, "NOTIFICATION", "Article ID: " + MainActivity.selectedArticle.id);
        }
    }
}
