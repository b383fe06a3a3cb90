// Stand-in for an accessibility view action: performs itself on a view and says whether it did.
package accessibility;

import android.view.View;

public interface ViewAction {
   boolean dismissSwipe(View view);
}
