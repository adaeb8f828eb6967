/*
 * Activity result contract that launches the given Intent unchanged and wraps the returned code
 * and data in an ActivityResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class IntentResultConverter extends ActivityResultContract<Intent, ActivityResult> {

    public Intent prepareIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public Intent createIntent(Context context, Intent input) {
        return this.prepareIntent(context, input);
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // Keeps the result code and the data intent, which may be null, without inspecting either.
        return new ActivityResult(resultCode, intent);
    }
}
