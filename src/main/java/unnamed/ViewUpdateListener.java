package unnamed;

import android.view.View;

/** Each frame of a view animation. */
public interface ViewUpdateListener {
    void onUpdate(View view);
}
