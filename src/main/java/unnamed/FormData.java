package unnamed;

import android.os.Bundle;

/**
 * Launch data of a form: the activity options its full page opens with (also the container's
 * animation tag).
 */
public class FormData {
    public Bundle activityOptions;

    public Bundle toActivityOptions() {
        return activityOptions;
    }
}
