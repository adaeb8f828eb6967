package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The paragraphs of the service agreement: the Europe text (paragraphs 1 to 112) and the default
 * one (1 to 53, two of them in a newer wording). The first paragraph is the title.
 */
public class AgreementItemProvider {
    public static List<AgreementItem> getEuropeItems() {
        return build("oversea_europe_agreement_details_", 112);
    }

    public static List<AgreementItem> getDefaultItems() {
        return build("oversea_hongkong_agreement_details_", 53);
    }

    private static List<AgreementItem> build(String prefix, int count) {
        List<AgreementItem> items = new ArrayList<>();
        for (int num = 1; num <= count; num++) {
            String key = prefix + String.format(Locale.ROOT, "%03d", num);
            if (count == 53 && (num == 2 || num == 6)) {
                key += "_new";
            }
            items.add(new AgreementItem(key, num == 1 ? ContentStyle.TITLE_CLASS_1 : ContentStyle.CONTENT_CLASS_1));
        }
        return items;
    }
}
