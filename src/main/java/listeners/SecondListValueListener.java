package listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.lifehacks.activities.MainActivity;

// FirstListValueListener's kind 2: fills the dashboard's second picture row.
public final class SecondListValueListener extends FirstListValueListener {

    public SecondListValueListener(MainActivity activity, RecyclerView recyclerView) {
        super(activity, 2, recyclerView);
    }
}
