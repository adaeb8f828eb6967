package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.search.R;

import java.io.IOException;
import java.util.Locale;

/**
 * Texts of the privacy, terms and consent pages: localized asset paths and clickable span texts.
 */
public class AssetPathUtil {
    /** The asset under dir for the current language if there is one, else the default one. */
    public static String resolvePath(Context context, String dir, String fileName) {
        String localized = dir + Locale.getDefault().getLanguage() + "/" + fileName;
        try {
            context.getAssets().open(localized).close();
            return localized;
        } catch (IOException e) {
            return dir + fileName;
        }
    }

    /** Sets a text holding click spans and lets the spans take clicks. */
    public static void setClickableText(Context context, TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    public static void setSpannableText(Context context, TextView textView, CharSequence text) {
        setClickableText(context, textView, text);
    }

    public static String getDeviceNameText(Resources resources) {
        return Build.MODEL;
    }

    /**
     * The region's text; the region code fills the text's placeholder where it has one, and its words
     * "Privacy Statement", where it has them, link to the region's privacy statement.
     */
    public static void setRegionText(Context context, TextView textView, int textRes, String region) {
        if (context != null) {
            SpanBuilder spanBuilder = new SpanBuilder(context.getString(textRes, region));
            spanBuilder.addSpan(new SpanItem(context.getString(R.string.privacy_statement),
                    new PrivacyClickSpan(context, 0, region)));
            setClickableText(context, textView, spanBuilder.build());
        }
    }

    /**
     * The region's terms text as one link to the privacy page (user type 1, where consent can be
     * withdrawn); isAgreed goes with it as the page's "isFromMain".
     */
    public static void setRegionText(Context context, TextView textView, int textRes, String region,
            boolean isAgreed) {
        if (context == null || textView == null) {
            return;
        }
        PrivacyClickSpan.setFromMain(isAgreed);
        String text = context.getString(textRes, region);
        PrivacyClickSpan privacyLink = new PrivacyClickSpan(context, 20, region);
        privacyLink.setListener(view -> {
            privacyLink.openPrivacyPage(privacyLink.url);
            return true;
        });
        SpanBuilder spanBuilder = new SpanBuilder(text);
        spanBuilder.addSpan(new SpanItem(text, privacyLink));
        setClickableText(context, textView, spanBuilder.build());
    }

    public static void setTermsText(Context context, TextView textView, int textRes, String region,
            boolean isAgreed) {
        setRegionText(context, textView, textRes, region, isAgreed);
    }

    /** textRes with the linkRes text filled in, at textSizeSp. */
    public static void setRegionTextWithSize(Context context, int textRes, int linkRes, int textSizeSp,
            TextView textView, String region) {
        if (context == null || textView == null) {
            return;
        }
        setClickableText(context, textView, context.getString(textRes, context.getString(linkRes)));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    public static void setPrivacyText(Context context, int textRes, int pathRes, int textSizeSp,
            TextView textView, boolean isClickable) {
        if (context == null || textView == null) {
            return;
        }
        String text = context.getString(textRes, context.getString(pathRes));
        if (isClickable) {
            setClickableText(context, textView, text);
        } else {
            textView.setText(text);
        }
        if (textSizeSp > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
    }

    public static void setDisclaimerText(Context context, TextView textView, int textRes, String region) {
        setRegionText(context, textView, textRes, region);
    }

    /**
     * The consent text under the disclaimer: what the app uses, with links to the Privacy Statement
     * and to the Terms of Use of the device's region.
     */
    public static void setDisclaimerLinkText(Context context, TextView textView) {
        if (context == null || textView == null) {
            return;
        }
        String text = context.getString(R.string.special_region_line1) + "\n"
                + context.getString(R.string.special_region_line2) + "\n"
                + context.getString(R.string.isolated_permission_line1);
        SpanBuilder spanBuilder = new SpanBuilder(text);
        spanBuilder.addSpan(new SpanItem(context.getString(R.string.privacy_statement),
                new PrivacyClickSpan(context, 0)));
        spanBuilder.addSpan(new SpanItem(context.getString(R.string.contact_item_title),
                new PrivacyClickSpan(context, 3, DeviceUtil5.getRegion().name())));
        setClickableText(context, textView, spanBuilder.build());
    }

    /** The permissions the service uses, joined by "、", then the privacy statement title. */
    public static void setServiceContentText(Context context, SearchConfig config, TextView textView,
            String region) {
        if (textView == null || config == null) {
            return;
        }
        String text = config.getName() + "、" + config.getDescription() + "、" + config.getSubtitle() + "、"
                + config.getIconUrl() + "\n" + config.getUrl();
        SpanBuilder spanBuilder = new SpanBuilder(text);
        spanBuilder.addSpan(new SpanItem(config.getUrl(), new PrivacyClickSpan(context, 0, region)));
        setClickableText(context, textView, spanBuilder.build());
    }
}
