package unnamed;

import android.content.Context;
import android.widget.TextView;

/** Paragraphs of the service agreement that carry a link part (see PrivacyTextHelper). */
public class AgreementLinkHelper {
    /** The link part is marked only; it opens nothing. */
    public static void setLinkText(Context context, TextView textView, String content, int linkRes) {
        PrivacyTextHelper.setLinkTextRes(context, textView, content, linkRes, -1);
    }

    /** The link text of linkRes carries the given number. */
    public static void setLinkTextWithId(Context context, TextView textView, String content, int linkRes, String id) {
        PrivacyTextHelper.setLinkText(context, textView, content, context.getString(linkRes, id), -1);
    }

    /** clickType is the PrivacyClickSpan type of the link part (-1 in OOBE). */
    public static void setLinkTextWithOffset(Context context, TextView textView, String content, int linkRes,
            int clickType) {
        PrivacyTextHelper.setLinkTextRes(context, textView, content, linkRes, clickType);
    }

    public static void setHongKongDetailText(Context context, TextView textView) {
        PrivacyTextHelper.setKeyText(context, textView, "oversea_hongkong_agreement_details_005");
    }

    public static void setEuropeDetailText(Context context, TextView textView) {
        PrivacyTextHelper.setKeyText(context, textView, "oversea_europe_agreement_details_020");
    }
}
