/*
 * Builds one Collator for the locale at construction and compares rows by their titles with it, so
 * a later locale change needs a new helper.
 */
package unnamed;

import android.content.Context;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders the search scope rows by title in the collation of the current locale.
 */
public class ScopeSortHelper {
    private final Collator collator;

    public ScopeSortHelper(Context context) {
        // A null context falls back to the JVM default locale. Otherwise the first locale of the
        // configuration is used.
        Locale locale = context == null ? Locale.getDefault()
                : context.getResources().getConfiguration().getLocales().get(0);
        collator = Collator.getInstance(locale);
    }

    public Comparator<ScopeItem> getComparator() {
        return (a, b) -> {
            // A null item or null title compares as "", so such rows come before any titled row.
            String ta = a == null || a.getTitle() == null ? "" : a.getTitle().toString();
            String tb = b == null || b.getTitle() == null ? "" : b.getTitle().toString();
            return collator.compare(ta, tb);
        };
    }
}
