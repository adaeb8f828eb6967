package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens an ability's page from its jump intent. Failures (no such page, not permitted) reach the
 * caller as IllegalArgumentException / SecurityException.
 */
public final class AbilityStarter {
    private AbilityStarter() {
    }

    public static void startAbility(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            throw new IllegalArgumentException("no page for ability", e);
        }
    }
}
