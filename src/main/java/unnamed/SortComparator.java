/*
 * Sorts RowItem entries using a locale Collator through ItemComparator. Items with a null label go
 * last. An empty summary is first filled from SectionLocaleUtils' label lookup, which changes the
 * item, and items whose summary is still "" go after the rest. Remaining items are ordered by
 * summary, then by compareStrings on their labels, then by key.
 */
package unnamed;

import android.text.TextUtils;

import java.text.Collator;
import java.util.Comparator;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Sort comparator
 */
public class SortComparator {
    public final Collator collator = Collator.getInstance();

    public final ItemComparator itemComparator = new ItemComparator();

    // Strings starting with a letter or digit sort before others
    public final int compareStrings(String first, String second) {
        boolean de1IsLetterOrDigit = false;
        if (first.length() > 0 && isAscii(first.substring(0, 1))) {
            de1IsLetterOrDigit = true;
        }
        boolean de2IsLetterOrDigit = false;
        if (second.length() > 0 && isAscii(second.substring(0, 1))) {
            de2IsLetterOrDigit = true;
        }
        if (de1IsLetterOrDigit && !de2IsLetterOrDigit) {
            return -1;
        }
        if (de1IsLetterOrDigit || !de2IsLetterOrDigit) {
            return this.collator.compare(first, second);
        }
        return 1;
    }

    public Comparator<RowItem> getComparator() {
        return this.itemComparator;
    }

    public final boolean isAscii(String str2Match) {
        Pattern pattern = null;
        try {
            // Recompiled on every call; matches() is applied to the one-character prefix, so it
            // succeeds only for a single ASCII letter or digit.
            pattern = Pattern.compile("^[0-9a-zA-Z]");
        } catch (PatternSyntaxException e) {
            HiSearchLog.logError("SC", "Can't get pattern for [" + "^[0-9a-zA-Z]" + "]", e);
        }
        if (pattern != null) {
            return pattern.matcher(str2Match).matches();
        }
        return false;
    }

    public class ItemComparator implements Comparator<RowItem> {
        @Override
        public int compare(RowItem item1, RowItem item2) {
            if (item1.getLabel() == null) {
                return item2.getLabel() == null ? 0 : 1;
            }
            if (item2.getLabel() == null) {
                return -1;
            }
            SectionLocaleUtils sectionLocaleUtils = SectionLocaleUtils.getInstance();
            String label1 = item1.getLabel().toString();
            String label2 = item2.getLabel().toString();
            if (TextUtils.isEmpty(item1.getSummary())) {
                item1.setSummary(sectionLocaleUtils.getLabel(label1));
            }
            if (TextUtils.isEmpty(item2.getSummary())) {
                item2.setSummary(sectionLocaleUtils.getLabel(label2));
            }
            String summary1 = item1.getSummary();
            String summary2 = item2.getSummary();
            if ("".equals(summary1)) {
                return "".equals(summary2) ? 0 : 1;
            }
            if ("".equals(summary2)) {
                return -1;
            }
            int result = collator.compare(summary1, summary2);
            if (result == 0) {
                result = compareStrings(label1, label2);
            }
            // Keys break the tie only when both are non-null; otherwise a zero result stands.
            if (result != 0 || item1.getKey() == null || item2.getKey() == null) {
                return result;
            }
            return item1.getKey().compareTo(item2.getKey());
        }
    }

}
