/*
 * One shared instance starts a full page from any context, logging instead of throwing when no
 * activity matches or the start is refused.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Opens a form's full page.
 */
public final class FormStarter {
    private static final FormStarter INSTANCE = new FormStarter();

    public static FormStarter getInstance() {
        return INSTANCE;
    }

    public void start(Context context, Intent intent, Bundle options) {
        // A context that is not an Activity has no task to start into, so the new-task flag is
        // required; it is added to the caller's own intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent, options);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e("FormStarter", "start full page failed: " + e.getMessage());
        }
    }
}
