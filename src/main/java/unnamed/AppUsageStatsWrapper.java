/*
 * Exposes fields of a usage-stats record held by ManagedObjectHolder, reading from one of two
 * backing objects chosen by FeatureFlags.enabled: hwObject when it is set, odmfObject otherwise.
 * Each getter checks that the chosen object is the CapAppUsageStats type of the matching package
 * and delegates to it. When it is not, including when it is null (instanceof is false on null),
 * the text getters return "", getDataType2 returns 0 and getTimestamp2 returns null. The flag is
 * read on every call, so flipping it changes which object later calls read.
 */
package unnamed;

import com.hihonor.nb.model.pengine.CapAppUsageStats;
import com.hihonor.odmf.core.AManagedObject;

/**
 * For platform independency
 */
public class AppUsageStatsWrapper extends ManagedObjectHolder {

    public String getColumn0Text() {
        if (FeatureFlags.enabled) {
            AManagedObject entityObj = this.hwObject;
            if (entityObj instanceof CapAppUsageStats) {
                return ((CapAppUsageStats) entityObj).getColumn0();
            }
        } else {
            com.huawei.odmf.core.AManagedObject entityObj = this.odmfObject;
            if (entityObj instanceof com.huawei.nb.model.pengine.CapAppUsageStats) {
                return ((com.huawei.nb.model.pengine.CapAppUsageStats) entityObj).getColumn0();
            }
        }
        // The other backing object is never used as a fallback: with the flag set, a mismatched
        // hwObject yields "" even if odmfObject holds a record.
        return "";
    }

    public String getColumn2Text() {
        if (FeatureFlags.enabled) {
            AManagedObject entityObj = this.hwObject;
            if (entityObj instanceof CapAppUsageStats) {
                return ((CapAppUsageStats) entityObj).getColumn2();
            }
        } else {
            com.huawei.odmf.core.AManagedObject entityObj = this.odmfObject;
            if (entityObj instanceof com.huawei.nb.model.pengine.CapAppUsageStats) {
                return ((com.huawei.nb.model.pengine.CapAppUsageStats) entityObj).getColumn2();
            }
        }
        return "";
    }

    public int getDataType2() {
        if (FeatureFlags.enabled) {
            AManagedObject entityObj = this.hwObject;
            if (entityObj instanceof CapAppUsageStats) {
                return ((CapAppUsageStats) entityObj).getDataType();
            } else {
                return 0;
            }
        } else {
            com.huawei.odmf.core.AManagedObject entityObj = this.odmfObject;
            if (entityObj instanceof com.huawei.nb.model.pengine.CapAppUsageStats) {
                return ((com.huawei.nb.model.pengine.CapAppUsageStats) entityObj).getDataType();
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns a boxed Long so the mismatch case can yield null; a caller that unboxes it to long
     * would then throw NullPointerException.
     */
    public Long getTimestamp2() {
        if (FeatureFlags.enabled) {
            AManagedObject entityObj = this.hwObject;
            if (entityObj instanceof CapAppUsageStats) {
                return ((CapAppUsageStats) entityObj).getTimestamp();
            } else {
                return null;
            }
        } else {
            com.huawei.odmf.core.AManagedObject entityObj = this.odmfObject;
            if (entityObj instanceof com.huawei.nb.model.pengine.CapAppUsageStats) {
                return ((com.huawei.nb.model.pengine.CapAppUsageStats) entityObj).getTimestamp();
            } else {
                return null;
            }
        }
    }
}
