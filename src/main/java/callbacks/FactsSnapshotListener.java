/*
 * Receives the Firestore query result for the facts. Each document is converted to an ArticleItem
 * and added to a new static list, and the activity then builds its article row from that list.
 */
package callbacks;

import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.models.ArticleItem;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import utils.AppUtils;

/** fetchFacts' query result: the documents become MainActivity.articleList, then the article row. */
public final class FactsSnapshotListener implements EventListener {

    public final MainActivity activity;

    public FactsSnapshotListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(QuerySnapshot value, Exception error) {
        // The list is replaced before the error check, so after an error the row is built from an
        // empty list instead of old articles.
        MainActivity.articleList = new ArrayList<>();
        if (error != null) {
            AppUtils.logException(error);
        } else {
            for (DocumentSnapshot document : value) {
                MainActivity.articleList.add(document.toObject(ArticleItem.class));
            }
        }
        activity.setupArticleList();
    }
}
