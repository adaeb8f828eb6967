package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The paragraphs of the privacy statement per region. Every region starts from paragraphs 1 to 71
 * and drops, swaps or adds a few, so that the section tables of the statement page point at the
 * section titles: 3 to 9 are the links to sections 1 to 7, which start at 10, 17, 25, 34, 42, 66
 * and 70 (71 is its text); 44 to 58 are the sub-sections of section 5.
 */
public class PrivacyItemProvider {
    private static final String PREFIX = "oversea_canada_privacy_detail_";
    private static final List<Integer> SECTIONS = Arrays.asList(10, 17, 25, 34, 42, 66, 70);
    private static final List<Integer> SUB_SECTIONS = Arrays.asList(44, 46, 48, 50, 55, 58);
    private static final List<Integer> BULLETS = Arrays.asList(13, 14, 15, 20, 21, 52, 53);

    public static List<PrivacyItem> getDefaultItems() {
        return build(false);
    }

    public static List<PrivacyItem> getCaItems() {
        return build(false, 14, "gm_014", 15, "without_odmf_015", 16, "without_odmf_016", 23, "gm_023_new",
                56, "056_new");
    }

    public static List<PrivacyItem> getEuItems() {
        return build(false, 41, null);
    }

    /** Adds the sub-section on withdrawing consent before paragraph 55. */
    public static List<PrivacyItem> getRuItems() {
        return build(true, 41, null, 56, null);
    }

    public static List<PrivacyItem> getHkItems() {
        return build(true, 16, "oversea_singapore_privacy_detail_016", 23, null, 41, null, 56, null, 65,
                "oversea_singapore_privacy_detail_065");
    }

    /**
     * changes holds pairs of a paragraph number and its replacement: null drops the paragraph, a
     * full key replaces it, and any other text replaces the number after the prefix.
     */
    private static List<PrivacyItem> build(boolean hasWithdraw, Object... changes) {
        List<PrivacyItem> items = new ArrayList<>();
        for (int num = 1; num <= 71; num++) {
            String key = PREFIX + String.format(Locale.ROOT, "%03d", num);
            boolean isDropped = false;
            for (int i = 0; i < changes.length; i += 2) {
                if ((Integer) changes[i] == num) {
                    String change = (String) changes[i + 1];
                    isDropped = change == null;
                    key = isDropped ? key : change.contains("_privacy_") ? change : PREFIX + change;
                }
            }
            if (hasWithdraw && num == 55) {
                items.add(new PrivacyItem("withdraw_your_consent", ContentStyle.TITLE_CLASS_2, -1));
                items.add(new PrivacyItem("withdraw_your_consent_russia_privacy_003", ContentStyle.CONTENT_CLASS_1, -1));
            }
            if (!isDropped) {
                items.add(new PrivacyItem(key, styleOf(num), -1));
            }
        }
        return items;
    }

    private static ContentStyle styleOf(int num) {
        if (num == 1) {
            return ContentStyle.TITLE_CLASS_1;
        }
        if (num >= 3 && num <= 9) {
            return ContentStyle.CONTENT_CLASS_BLUE_1;
        }
        if (SECTIONS.contains(num)) {
            return ContentStyle.TITLE_CLASS_3;
        }
        if (SUB_SECTIONS.contains(num)) {
            return ContentStyle.TITLE_CLASS_2;
        }
        return BULLETS.contains(num) ? ContentStyle.CONTENT_CLASS_3 : ContentStyle.CONTENT_CLASS_1;
    }
}
