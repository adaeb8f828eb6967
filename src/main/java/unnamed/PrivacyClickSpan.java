/*
 * Turns a run of text into a link for privacy, disclaimer and service pages. onClick dispatches on
 * the clickType fixed at construction and opens an in-app activity, a browser page or a
 * caller-supplied ClickCallback. updateDrawState styles the text by that same clickType. The url
 * field decides between the privacy page and Utilities.goToPrivacyOrGuideActivity once it is
 * parsed into a Region. The static accepted and fromMain flags are shared by all spans.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.search.ui.activity.CustomWebViewActivity;
import com.huawei.search.ui.activity.PrivacyActivity;
import com.huawei.search.ui.dialog.PermissionsInstructionDialog;
import com.huawei.search.ui.dialog.PrivacyUpdateDialog;
import com.huawei.search.ui.dialog.ValueAddServicesDialog;
import com.huawei.search.ui.guide.HiSearchGuideActivity;
import com.huawei.search.ui.guide.PcHiSearchGuideActivity;
import com.huawei.search.utils.UiUtil;

import java.util.Locale;

/**
 * class for click action
 */
public class PrivacyClickSpan extends ClickableSpan {
    public final Context context;
    /**
     * Selects both the click action in onClick and the text style in updateDrawState, so a new
     * type usually needs a case in each switch.
     */
    public final int clickType;
    /**
     * Optional hook. It is consulted first by type 18 and is the only action for types with no
     * case of their own.
     */
    public ClickCallback listener;
    /**
     * Stays null unless the String constructor ran while Utilities.isOverseas() was true. Every
     * region-based branch therefore sees a null url in other builds.
     */
    public String url = null;
    public static boolean accepted;
    /**
     * Static, so one value is shared by every span. openPrivacyPage reads it for both the intent
     * extra and the click report, unless the span was built with its own flag.
     */
    public static boolean fromMain = false;
    /**
     * Null means "no per-span value", and openPrivacyPage then falls back to the static fromMain.
     */
    private Boolean ownFromMain = null;

    public PrivacyClickSpan(Context context, int clickType) {
        this.context = context;
        this.clickType = clickType;
    }

    public PrivacyClickSpan(Context context, int clickType, String url) {
        this.context = context;
        this.clickType = clickType;

        // Outside overseas builds the passed url is dropped, not stored.
        if (Utilities.isOverseas()) {
            this.url = url;
        }
    }

    public PrivacyClickSpan(Context context, int clickType, boolean fromMain) {
        this.context = context;
        this.clickType = clickType;
        this.ownFromMain = fromMain;
    }

    /**
     * Fills the set_permission_content5 format with language, country and url in that order. An
     * en_US default locale, for example, gives "en" and "US". A null context or null resources
     * yields "" instead.
     */
    public static String formatLocalizedString(Context context, String privacyUrl) {
        if (context == null || context.getResources() == null) {
            return "";
        }

        Resources resources = context.getResources();
        String url = privacyUrl;
        String country = Locale.getDefault().getCountry();
        return resources.getString(R.string.set_permission_content5, Locale.getDefault().getLanguage(),
                country, url);
    }

    public static synchronized void setAccepted(boolean states) {
        PrivacyClickSpan.accepted = states;
    }

    public static void setFromMain(boolean fromMain1) {
        PrivacyClickSpan.fromMain = fromMain1;
    }

    public static boolean isAccepted() {
        return accepted;
    }

    /**
     * Returns a color resource id, not a color. With theme colors enabled it is the id resolved
     * from the theme attribute, otherwise colorid unchanged; callers pass it to getColor.
     */
    public final int getThemeColor(int attrid, int colorid) {
        if (DeviceUtils.isThemeColorEnabled()) {
            return UiUtil.resolveThemeColorRes(context, attrid);
        }
        return colorid;
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public PrivacyClickSpan setListener(ClickCallback listener) {
        this.listener = listener;
        return this;
    }

    public final void openUrl() {
        // Opens the privacy page directly when the url parses to a valid region, or when the span
        // sits in the guide screens or the privacy update dialog. Otherwise Utilities decides
        // where to go.
        if (RegionUtils.isValidRegion(RegionUtils.parseRegion(url))
                || context instanceof HiSearchGuideActivity
                || context instanceof PrivacyUpdateDialog
                || context instanceof PcHiSearchGuideActivity) {
            openPrivacyPage(url);
        } else {
            Utilities.goToPrivacyOrGuideActivity(context, url);
        }
    }

    /**
     * All privacy and dialog activities go through here so they share RegionUtils' activity
     * options.
     */
    public final void startIntent(Intent intent) {
        Open3rdUtil.openActivityByOption(context, intent, RegionUtils.getActivityOptions());
    }

    /**
     * A listener that returns true consumes the click and suppresses the default dialog; false or
     * no listener opens ValueAddServicesDialog.
     */
    public final void openValueAddServices(View view) {
        if (listener != null) {
            if (listener.onClick(view)) {
                return;
            }
        }
        Intent intent = new Intent(context, ValueAddServicesDialog.class);
        Open3rdUtil.openActivityWithBundle(context, intent, null ,false);
    }

    /**
     * Unlike the other privacy openers, this one always sets region_country, using the Region's
     * toString, and marks user_type 0.
     */
    public final void openPrivacyForCountry(Region url) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("region_country", url.toString());
        intent.putExtra("user_type", 0);
        // setFlags replaces any flags already on the intent rather than adding to them.
        if (Utilities.isNewTaskRequired()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startIntent(intent);
    }

    public final void openPrivacyPage(String url) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        Bundle bundle = new Bundle();
        // The per-span flag wins when present, so a span built with a boolean ignores later
        // setFromMain calls. The same resolved value is used for the extra and for the report at
        // the end.
        boolean isFromMain = ownFromMain != null ? ownFromMain : fromMain;
        bundle.putBoolean("isFromMain", isFromMain);
        intent.putExtra("user_type", 1);
        intent.putExtras(bundle);
        if (Utilities.isNewTaskRequired()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Outside overseas builds url is always null here, so the extra is simply omitted.
        if (Utilities.isOverseas()) {
            intent.putExtra("region_country", url);
        }
        startIntent(intent);
        ReportManager2.getInstance().reportPrivacyClick(ClickType.TYPE_CLICK_ONE.getValue(), isFromMain);
    }

    /**
     * Appends fixed query parts to the ad_recommendation_url string: a resource ending in
     * "...country=" becomes "...country=CN&language=zh-cn&version=latest". The StringBuffer
     * capacity of 10 only sets the start size and grows as needed.
     */
    public final String getAdRecommendationUrl() {
        if (context == null) {
            Logger2.logErrorMessage("ClickSpan", "getAdRecommendationUrl context is null !");
            return "";
        }
        String adRecommendationCNUrl = context.getString(R.string.ad_recommendation_url);
        String cn = "CN";
        String language = "zh-cn";
        String version = "latest";
        StringBuffer recommendUrlBuffer = new StringBuffer(10);
        adRecommendationCNUrl = recommendUrlBuffer.append(adRecommendationCNUrl).
                append(cn).append("&language=").append(language).append("&version=").append(version).toString();
        return adRecommendationCNUrl;
    }

    /**
     * Same as openPrivacyPage without the from-main extra or click report. It uses user_type 2 and
     * passes the Region object itself.
     */
    public final void openPrivacyForRegion(Region url) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("user_type", 2);
        if (Utilities.isOverseas()) {
            intent.putExtra("region_country", url);
        }
        if (Utilities.isNewTaskRequired()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startIntent(intent);
    }

    public final void openPermissionsInstruction() {
        Intent intent = new Intent(this.context, PermissionsInstructionDialog.class);
        Open3rdUtil.openActivityByOption(context, intent, RegionUtils.getActivityOptions());
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any activity is started.
        if (Utilities.isFastClick()) {
            return;
        }
        switch (clickType) {
            // Type 0 goes through openUrl, which also forces the privacy page when the span lives
            // in a guide screen or the update dialog.
            case 0:
                openUrl();
                break;
            case 1:
                Utilities.openDisclaimer(context);
                break;
            case 10:
                Utilities.openThirdPartyStatement(context);
                break;
            // Like type 0 but without openUrl's context checks, so only a valid parsed region
            // opens the privacy page directly.
            case 14:
                if (RegionUtils.isValidRegion(RegionUtils.parseRegion(url))) {
                    openPrivacyPage(url);
                } else {
                    Utilities.goToPrivacyOrGuideActivity(context, url);
                }
                break;
            case 15:
                if (RegionUtils.isValidRegion(RegionUtils.parseRegion(url))) {
                    openPrivacyForCountry(RegionUtils.parseRegion(url));
                } else {
                    Utilities.goToPrivacyOrGuideActivity(context, url);
                }
                break;
            // Types 19 and 3 skip the region validity check and act on whatever parseRegion
            // returns.
            case 19:
                openPrivacyForRegion(RegionUtils.parseRegion(url));
                break;
            case 3:
                openPrivacyForCountry(RegionUtils.parseRegion(url));
                break;
            case 16:
                openPermissionsInstruction();
                break;
            case 18:
                openValueAddServices(view);
                break;
            case 17:
                String privacyUrl = url;
                privacyUrl = formatLocalizedString(context, privacyUrl);
                Open3rdUtil.openUrlByBrowser(context, privacyUrl);
                break;
            case 9:
                String privacyUrlOverSea = context.getString(2131821662);
                Open3rdUtil.openUrlByBrowser(context, privacyUrlOverSea);
                break;
            case 13:
                String privacyUrlChina = context.getString(2131820774);
                Open3rdUtil.openUrlByBrowser(context, privacyUrlChina);
                break;
            case 21:
                CustomWebViewActivity.openAdRecommendation(
                        context, context.getString(R.string.ad_recommendation_title), getAdRecommendationUrl());
                break;
            // The listener's boolean result is ignored here; with no listener an unknown type does
            // nothing.
            default:
                // 场景化协议，可由外部实现跳转
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super applies the paint's link color and underline. The cases below override them, so
        // types outside the switch keep a plain underlined link look.
        super.updateDrawState(textPaint);
        try {
            switch (clickType) {
                // Type -1 is plain body text: primary color, not bold.
                case -1:
                    int primray = getThemeColor(android.R.attr.textColorPrimary, R.color.emui_color_text_primary);

                    textPaint.setColor(context.getResources().getColor(primray, context.getTheme()));
                    textPaint.setFakeBoldText(false);
                    textPaint.setUnderlineText(false);
                    break;
                case 0:
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                    // Every listed link type shares one bold blue style without underline. Type 2
                    // is absent here and is handled below.
                    textPaint.setColor(context.getResources().getColor(R.color.emui_functional_blue));
                    textPaint.setFakeBoldText(true);
                    textPaint.setUnderlineText(false);
                    break;
                // Type 2 keeps the primary text color but is bold, setting it apart from -1.
                case 2:
                    primray = getThemeColor(android.R.attr.textColorPrimary, R.color.emui_color_text_primary);
                    textPaint.setColor(context.getResources().getColor(primray, context.getTheme()));
                    textPaint.setFakeBoldText(true);
                    textPaint.setUnderlineText(false);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A failure here leaves whatever super already set on the paint and only logs, so the
            // text still draws.
            Logger2.logErrorMessage("ClickSpan", "updateDrawState exception");
        }
    }

}
