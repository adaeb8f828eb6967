/*
 * Passes name and mode straight to the given context, so a name opens the same preferences as a
 * direct context call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Hands out the context's own SharedPreferences.
 */
public class DefaultPreferencesProvider implements SharedPrefsProvider {
    @Override
    public SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
