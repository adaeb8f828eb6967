/*
 * Opens the named preferences through the context, always in MODE_PRIVATE whatever mode is passed
 * in.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesProvider implements SharedPrefsProvider {
    @Override
    public SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
