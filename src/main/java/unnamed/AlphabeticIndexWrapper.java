/*
 * Wraps one of two AlphabeticIndexEx classes from different packages that share a constructor and
 * methods, choosing between them by the inherited enabled flag.
 */
package unnamed;

import com.hihonor.android.icu.text.AlphabeticIndexEx;

import java.util.ArrayList;
import java.util.Locale;

public class AlphabeticIndexWrapper extends FeatureFlags{
    /**
     * Typed as Object because it holds either class; each method casts it back using the same
     * enabled check.
     */
    public final Object indexer;

    public AlphabeticIndexWrapper(Locale locale, int maxLabelCount, ArrayList<Locale> localeList) {
        // The class is chosen once here, so enabled must read the same on every later call, or the
        // casts throw ClassCastException.
        indexer = enabled ? new AlphabeticIndexEx(locale, maxLabelCount, localeList) :
                new com.huawei.android.icu.text.AlphabeticIndexEx(locale, maxLabelCount, localeList);
    }

    public int getBucketCount2() {
        return enabled ? ((AlphabeticIndexEx) indexer).getBucketCount() :
                ((com.huawei.android.icu.text.AlphabeticIndexEx) indexer).getBucketCount();
    }

    public int getBucketIndex2(CharSequence s) {
        return enabled ? ((AlphabeticIndexEx) indexer).getBucketIndex(s) :
                ((com.huawei.android.icu.text.AlphabeticIndexEx) indexer).getBucketIndex(s);
    }

    public String getBucketLabel2(int bucketIndex) {
        return enabled ? ((AlphabeticIndexEx) indexer).getBucketLabel(bucketIndex) :
                ((com.huawei.android.icu.text.AlphabeticIndexEx) indexer).getBucketLabel(bucketIndex);
    }
}
