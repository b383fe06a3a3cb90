package callbacks;

import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.models.IdRange;

import database.Snapshot;
import tasks.SuccessListener;
import utils.AppUtils;

// A picture set's document (setInfo/&lt;setId&gt;) has arrived: row 0 loads the first dashboard row, row 1 the second, from the set's path (else the set id) within its id range.
public final class ImageSetSuccessListener implements SuccessListener {

    public final MainActivity activity;
    public final X2.u_2 task;
    public final String setId;
    public final int row;

    public ImageSetSuccessListener(MainActivity activity, X2.u_2 task, String setId, int row) {
        this.activity = activity;
        this.task = task;
        this.setId = setId;
        this.row = row;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            Snapshot snapshot = (Snapshot) result;
            IdRange range = snapshot != null && snapshot.exists() ? snapshot.getValue(IdRange.class) : null;
            String path = range != null && range.path != null && !range.path.isEmpty() ? range.path : setId;
            if (row == 0) {
                activity.loadFirstList(path, range);
            } else {
                activity.loadSecondList(path, range);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
