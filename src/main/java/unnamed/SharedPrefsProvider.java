/*
 * Abstracts how SharedPreferences are obtained for a context, file name and mode.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public interface SharedPrefsProvider {
    SharedPreferences getSharedPreferences(Context context, String name, int mode);
}
