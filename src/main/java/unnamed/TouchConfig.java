package unnamed;

import android.view.View;

/**
 * Touch settings of the result content: the touch mode (0: lifting a finger fires no search
 * event) and the view the event is meant for (none until one registers).
 */
public class TouchConfig {
    public int touchMode;
    public View activeView;

    public int getTouchMode() {
        return touchMode;
    }

    public View getActiveView() {
        return activeView;
    }
}
