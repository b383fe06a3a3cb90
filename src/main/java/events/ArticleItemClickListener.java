package events;

import android.view.View;

import adapters.ArticlesAdapter;
import adapters.ItemTypeClickListener;

// Kind 4: a tap on a dashboard article row goes to onItemTypeClick as "ARTICLE".
public final class ArticleItemClickListener implements ArticlesAdapter.OnItemClickListener {

    public final int kind;
    public final ItemTypeClickListener target;

    public ArticleItemClickListener(int kind, ItemTypeClickListener target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(View view, int position) {
        target.onItemTypeClick(view, position, "ARTICLE");
    }
}
