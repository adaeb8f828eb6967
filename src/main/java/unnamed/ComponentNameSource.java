/*
 * Exposes getComponentName, whose body throws a NullPointerException on every call.
 */
package unnamed;

import android.content.ComponentName;

public final class ComponentNameSource {

    public ComponentName getComponentName() {
        throw null;
    }
}
