package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Cp flags of the hot word tabs. Tabs whose cp flag is in the SEAD set get SEAD exposure reports
 * and their view-more words appended as SEAD words; no flag is configured on this build.
 */
public class CpFlagConfig {
    private static final Set<String> SEAD_CP_FLAGS = new HashSet<>();

    public static Set<String> getSeadCpFlags() {
        return SEAD_CP_FLAGS;
    }
}
