// Stand-in for the in-app review library's context holder, handed to the review manager (S1_2).
package holders;

import android.content.Context;

public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
