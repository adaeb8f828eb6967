/*
 * Deprecated. The constructor only calls LogUtil.getLog for this class and creates a HashMap, and
 * it stores neither.
 */
package unnamed;

import java.util.HashMap;

@Deprecated
public class StatsInitializer {

    public StatsInitializer() {
        LogUtil.getLog(StatsInitializer.class);
        new HashMap<>();
    }
}
