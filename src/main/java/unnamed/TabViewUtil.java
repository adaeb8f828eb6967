/*
 * Builds tab and channel header views from inflated layouts and keeps them adjusted after layout.
 * createTabView shows either a tag image or the title with an optional badge. For replace-type
 * tabs and for channel views, an AttachListenerBinder re-truncates the text through ellipsizeText
 * on each layout pass while attached; tabs also re-run updateIconVisibility. The static mode,
 * changed by setMode and shared by all callers, picks which position may show the assist icon.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.huawei.openalliance.ad.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.model.server.WebSearchEngine;
import com.huawei.search.model.server.load.ChannelInfo;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.utils.UiUtil;

import java.util.List;

public class TabViewUtil {
    /**
     * Shared by every call: updateIconVisibility shows the assist icon only for the position equal
     * to this value, and only when it is 2. It starts at 1, so no icon appears until setMode(2).
     */
    public static int mode = 1;

    public TabViewUtil() {
    }

    // Measures the unconstrained height of the channel tab layout
    public static int measureTabHeight(Context context) {
        View inflateView = LayoutInflater.from(context).inflate(2131559084, null);
        // Mode 0 is UNSPECIFIED, so the view reports the height it wants with no parent limit;
        // both dimensions use the same spec.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        inflateView.measure(measureSpec, measureSpec);
        return inflateView.getMeasuredHeight();
    }

    public static View createTabView(Context context, String title, ResultTabConfig config, int position, boolean isReplacePageType,
                                     boolean isDefaultSelectPosition) {
        // With no context nothing can be inflated, so callers get null and must handle it.
        if (context == null) {
            HiSearchLog.logErrorMessage("TabUtil", "getTabView context is null");
            return null;
        } else {
            View inflateView = LayoutInflater.from(context).inflate(2131559083, null);
            TextView customView = (TextView)inflateView.findViewById(2131363848);
            customView.setTextColor(ColorUtils2.getColor(context, isDefaultSelectPosition ? 2131099736 : 2131099738));
            TextView textDot = (TextView)inflateView.findViewById(2131363928);
            ImageView imageDot = (ImageView)inflateView.findViewById(2131362862);
            imageDot.setContentDescription(title);
            ImageView redDotView = (ImageView)inflateView.findViewById(2131361972);
            ImageView iconImageView = (ImageView)inflateView.findViewById(2131362293);
            List<WebSearchEngine> webSearchEngineList = ChannelInfoProvider.getSearchEngines();
            updateIconVisibility(context, webSearchEngineList, iconImageView, position, isDefaultSelectPosition);
            // Plain tabs show only the title and return without the attach listener, so they are
            // never re-truncated and their icon is never refreshed after layout.
            if (!isReplacePageType) {
                imageDot.setVisibility(View.GONE);
                customView.setText(title);
                customView.setVisibility(View.VISIBLE);
                return inflateView;
            } else {
                // Null and empty both become "", so the checks and the equals test below never see
                // null.
                String tagImageUrl = TextUtils.isEmpty(config.getTagPicUrl()) ? "" : config.getTagPicUrl();
                String tagText = TextUtils.isEmpty(config.getTagText()) ? "" : config.getTagText();
                // A tag image wins over the title: the title, the text badge and the red dot are
                // all hidden.
                if (!TextUtils.isEmpty(tagImageUrl)) {
                    loadTagImage(imageDot, tagImageUrl);
                    imageDot.setVisibility(View.VISIBLE);
                    customView.setVisibility(View.GONE);
                    textDot.setVisibility(View.GONE);
                    redDotView.setVisibility(View.GONE);
                    // At large font scale each side is its base dimension times the scale,
                    // truncated; a base of 72 px at scale 1.3 gives (int) 93.6 = 93 px.
                    if (UiUtil.isFontScaleXLarge()) {
                        float fontScale = UiUtil.getFontScale();
                        ViewGroup.LayoutParams params = imageDot.getLayoutParams();
                        // Resizable based on font size
                        params.width = (int)(UiUtil.getDimensionPixelSizeSafe(R.dimen.ui_24_dp) * fontScale);
                        params.height = (int)(UiUtil.getDimensionPixelSizeSafe(2131166408) * fontScale);
                    }
                } else {
                    imageDot.setVisibility(View.GONE);
                    customView.setText(title);
                    customView.setVisibility(View.VISIBLE);
                    String cId = config.getTabKey();
                    // A tab with no key cannot look up its once-shown flag, so the whole view is
                    // dropped and null returned, even though the title was already set.
                    if (TextUtils.isEmpty(cId)) {
                        HiSearchLog.logErrorMessage("TabUtil", "tabKey is empty");
                        return null;
                    } else {
                        // When the flag stored under this tab key is true, both badges are hidden
                        // whatever the tag text says. With empty tag text and no flag, the badge
                        // views keep their inflated state.
                        boolean isOnceTag = SharedPrefsUtil.getBoolean("tabIsOnceTagSp", cId, false);
                        if (isOnceTag) {
                            textDot.setVisibility(View.GONE);
                            redDotView.setVisibility(View.GONE);
                        } else if ("reddot".equals(tagText)) {
                            textDot.setVisibility(View.GONE);
                            redDotView.setVisibility(View.VISIBLE);
                        } else if (!TextUtils.isEmpty(tagText)) {
                            textDot.setBackgroundResource(UiUtil.isRtlLayout() ? 2131230883 : 2131230882);
                            textDot.setText(tagText);
                            textDot.setVisibility(View.VISIBLE);
                            redDotView.setVisibility(View.GONE);
                        }
                    }
                }
                // Each global layout pass while attached re-truncates the title and recomputes the
                // icon; ellipsizeText needs the text layout, which only exists after layout.
                customView.addOnAttachStateChangeListener(new AttachListenerBinder(() -> {
                    ellipsizeText(customView, title);
                    updateIconVisibility(context, webSearchEngineList, iconImageView, position, isDefaultSelectPosition);
                }));
                return inflateView;
            }
        }
    }

    /**
     * Channel headers have no icon or badge; their localized name is re-truncated on every layout
     * pass while attached.
     */
    public static View createChannelView(Context context, ChannelInfo channelInfo, boolean isDefaultSelectedPage) {
        String channelName = NameConfigUtils.getLocalizedText(channelInfo.getChannelName());
        View inflateView = LayoutInflater.from(context).inflate(2131559084, null);
        TextView textView = (TextView)inflateView.findViewById(2131362087);
        textView.setText(channelName);
        textView.setTextColor(ColorUtils2.getColor(textView.getContext(), isDefaultSelectedPage ? 2131099738 :
                2131099736));
        textView.addOnAttachStateChangeListener(new AttachListenerBinder(() -> ellipsizeText(textView, channelName)));
        return inflateView;
    }

    public static void setMode(int mode) {
        TabViewUtil.mode = mode;
    }

    public static void updateIconVisibility(Context context, List<WebSearchEngine> webSearchEngineList, ImageView iconImageView,
                                            int position, boolean isDefaultSelectedPage) {
        // Offline always hides the icon before anything else is checked.
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            iconImageView.setVisibility(View.GONE);
        } else {
            float realFont = context.getResources().getConfiguration().fontScale;
            boolean isRealXLarge = realFont > 1.0F;
            // All three must hold: mode equals position, mode is 2, and web-in-all is enabled for
            // this page. For mode 2, position 2 and font scale 1.15 the icon is still hidden,
            // because isRealXLarge is true.
            boolean isSelectWebAndWebInAllTag = mode == position && mode == 2 && AllCategoryDataUtil.isWebInAllEnabled(isDefaultSelectedPage);
            boolean isShowAssistIcon = AppType.NORMAL == CategoryUtils.getCategoryRepository() && !isRealXLarge && isSelectWebAndWebInAllTag;
            if (isShowAssistIcon) {
                // Even when the other checks pass, the icon needs device support and at least one
                // web search engine.
                boolean hasWebEngine = DeviceFeatures.isSupported() && !CollectionUtils.isEmpty(webSearchEngineList);
                if (hasWebEngine) {
                    iconImageView.setVisibility(View.VISIBLE);
                } else {
                    iconImageView.setVisibility(View.GONE);
                }
            } else {
                iconImageView.setVisibility(View.GONE);
            }

        }
    }

    public static void loadTagImage(ImageView iconView, String tagPicUrl) {
        // Empty URLs are ignored; a missing application or image loader only logs and leaves the
        // view unchanged.
        if (!TextUtils.isEmpty(tagPicUrl)) {
            HwSearchApp application = HwSearchApp.getInstance();
            if (application == null) {
                HiSearchLog.logErrorMessage("TabUtil", "getApplication null");
            } else {
                ImageLoader2 imageLoader = application.getEngineConfig();
                if (imageLoader == null) {
                    HiSearchLog.logErrorMessage("TabUtil", "bindData imageLoader null");
                } else {
                    RequestOptions options = (new RequestOptions()).placeholder(2131230881).error(2131230881);
                    imageLoader.loadWithOptionsOnly(iconView, tagPicUrl, options);
                }
            }
        }
    }

    public static void ellipsizeText(TextView textView, String text) {
        if (textView != null && textView.getLayout() != null) {
            if (text != null) {
                if (textView.getLayout().getEllipsisCount(0) > 0) {
                    int e = textView.getLayout().getEllipsisStart(0);
                    // A cut at 0, or at the last index or beyond, is skipped, as is one landing on
                    // a supplementary code point such as many emoji.
                    if (e > 0 && e < text.length() - 1) {
                        if (!Character.isSupplementaryCodePoint(text.codePointAt(e))) {
                            String eText = text.substring(0, e) + "…";
                            textView.setText(eText);
                        }

                    }
                }
            }
        }
    }

    /**
     * Adds the layout listener on attach and removes it on detach, so the observer drops it once
     * the view leaves the window. The listener is also held strongly, so it lives as long as
     * this binder.
     */
    public static class AttachListenerBinder implements View.OnAttachStateChangeListener {
        private final ViewTreeObserver.OnGlobalLayoutListener heldListener;

        public AttachListenerBinder(ViewTreeObserver.OnGlobalLayoutListener listener) {
            this.heldListener = listener;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            ViewTreeObserver.OnGlobalLayoutListener listener = this.heldListener;
            // Each attach adds the listener again; the matching removal on detach keeps repeated
            // attach cycles from registering it twice.
            if (listener != null && v.getViewTreeObserver() != null) {
                v.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            }

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            ViewTreeObserver.OnGlobalLayoutListener listener = this.heldListener;
            if (listener != null && v.getViewTreeObserver() != null) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }

        }
    }
}
