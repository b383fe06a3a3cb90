package callbacks;

import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.models.ArticleItem;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import utils.AppUtils;

/**
 * The dashboard's article query (fetchFacts): each document becomes an ArticleItem in
 * MainActivity.articleList, then the article row is built from it. A failed read leaves the list
 * empty, and the row is hidden.
 */
public final class FactsSnapshotListener implements EventListener {

    public final MainActivity activity;

    public FactsSnapshotListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(QuerySnapshot value, Exception error) {
        MainActivity.articleList = new ArrayList<>();
        if (error != null) {
            AppUtils.logException(error);
        } else {
            for (DocumentSnapshot document : value) {
                ArticleItem item = document.toObject(ArticleItem.class);
                if (item != null) {
                    MainActivity.articleList.add(item);
                }
            }
        }
        activity.setupArticleList();
    }
}
