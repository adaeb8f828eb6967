package unnamed;

import android.content.Context;

/** A link in a web page asked for an app by a scheme no installed app handles: the page stays. */
public class SchemeLauncher {
    public static void handleUnsupportedScheme(Context context, String scheme) {
        HiSearchLog.logWarn("SchemeLauncher", "no app for scheme " + scheme);
    }
}
