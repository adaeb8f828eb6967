package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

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

    /** The region's text; the region code fills the text's placeholder where it has one. */
    public static void setRegionText(Context context, TextView textView, int textRes, String region) {
        if (context != null) {
            setClickableText(context, textView, context.getString(textRes, region));
        }
    }

    public static void setRegionText(Context context, TextView textView, int textRes, String region,
            boolean isAgreed) {
        setRegionText(context, textView, textRes, region);
    }

    public static void setTermsText(Context context, TextView textView, int textRes, String region,
            boolean isAgreed) {
        setRegionText(context, textView, textRes, region);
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

    public static void setDisclaimerLinkText(Context context, TextView textView) {
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** The permissions the service uses, joined by "、", then the privacy statement title. */
    public static void setServiceContentText(Context context, SearchConfig config, TextView textView,
            String region) {
        if (textView == null || config == null) {
            return;
        }
        String text = config.getName() + "、" + config.getDescription() + "、" + config.getSubtitle() + "、"
                + config.getIconUrl() + "\n" + config.getUrl();
        setClickableText(context, textView, text);
    }
}
