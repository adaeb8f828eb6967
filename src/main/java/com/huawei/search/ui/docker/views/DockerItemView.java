/*
 * A bottom-dock button view that inflates one of two layouts and shows a DockButtons entry's icon
 * and label for its checked or unchecked state. bindData is the entry point: it stores the data,
 * sets the icon size, applies the checked state and then preloads all four logo variants. Icon
 * URLs are chosen from the logo info by theme (day, or night/power-save) and by checked state.
 * setIcon shows a soft-cached drawable or posts a load through the app's image loader, and bundled
 * default drawables are used when no URL or loader is available. Finished preloads fill iconCache
 * and replace the shown icon only when their URL still matches the current state.
 */
package com.huawei.search.ui.docker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.NameConfig;
import com.huawei.search.model.server.load.ButtonLogoInfo;
import com.huawei.search.model.server.load.DockButtons;
import com.huawei.search.utils.UiUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

import unnamed.ServiceRegistry;
import unnamed.BitmapCodec;
import unnamed.ColorUtils2;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.ImageLoader2;
import unnamed.NameConfigUtils;
import unnamed.Utilities;
import androidx.core.content.res.ResourcesCompat;

public class DockerItemView extends LinearLayout {
    /**
     * Keyed by logo URL and filled only by IconLoadCallback; soft references let the garbage
     * collector reclaim drawables, so a cleared entry is treated as a miss by setIcon.
     */
    public final HashMap<String, SoftReference<Drawable>> iconCache = new HashMap<>();

    public ImageView iconView;

    public TextView nameView;

    public DockButtons dockButtons;

    /**
     * Current selection state; setLoadIcon reads it to decide which variant URL a finished preload
     * must match before it is displayed.
     */
    public boolean checked;

    /**
     * Assigned only when the oversea layout is inflated and stays null otherwise, which is why
     * setCheckedOversea checks it before use.
     */
    public FrameLayout overseaContainer;

    /**
     * Pixel size passed to every load request as the override size and, outside oversea mode,
     * applied to the icon's layout params; it is zero until bindData or setCheckedOversea sets it.
     */
    public int iconSize;

    public DockerItemView(Context context) {
        this(context, null);
    }

    public DockerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DockerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Picks the layout once, at construction, while bindData checks isOversea again on every call.
     */
    public final void initViews() {
        boolean oversea = isOversea();
        int layoutId;
        if (oversea) {
            layoutId = R.layout.docker_icon_view_oversea;
        } else {
            layoutId = R.layout.docker_icon_view;
        }

        // Attaching to this view makes the inflated children direct descendants, so the
        // findViewById calls below resolve against them.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        iconView = findViewById(R.id.icon);
        nameView = findViewById(R.id.docker_button_name);

        if (oversea) {
            overseaContainer = findViewById(R.id.docker_bg);
        }
    }

    /**
     * 绑定数据
     *
     * @param data
     *            数据
     * @param checked
     *            是否被选中
     */
    public void bindData(DockButtons data, boolean checked) {
        this.dockButtons = data;
        this.checked = checked;

        // setCheckedOversea sets iconSize itself, so both branches have a size in place before
        // loadIconResource issues its preloads.
        if (isOversea()) {
            setCheckedOversea(this.checked);
        } else {
            // Content type "3" hides the label and takes app_icon_size instead of
            // default_icon_size.
            if ("3".equals(dockButtons.getDockerContentType())) {
                nameView.setVisibility(View.GONE);
                iconSize = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
            } else {
                iconSize = getResources().getDimensionPixelSize(R.dimen.default_icon_size);
            }
            // Runs after iconSize is chosen so the view size and the request override used by
            // setChecked agree.
            updateIconSize();
            setChecked(this.checked);
        }

        loadIconResource();
    }

    /**
     * Preloads into the loader's cache without binding to the view; an empty URL, a missing app
     * instance or a missing loader ends the call after at most a log line. DiskCacheStrategy.DATA
     * stores the retrieved source data on disk.
     */
    public final void preLoadIcon(String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }

        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            HiSearchLog.logErrorMessage("DockerItemView", "preLoadIcon hwSearchApp is null");
            return;
        }

        ImageLoader2 imageLoader = hwSearchApp.getEngineConfig();
        if (imageLoader == null) {
            HiSearchLog.logErrorMessage("DockerItemView", "preLoadIcon imageLoader is null");
            return;
        }

        RequestOptions requestOptions = new RequestOptions().override(iconSize)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        // The callback carries the URL so the decoded result can be cached and compared under that
        // key.
        imageLoader.preloadWithOptions(iconUrl, requestOptions, new IconLoadCallback(iconUrl));
    }

    public final void updateIconSize() {
        if (iconView == null) {
            return;
        }

        // The cast requires the icon to sit directly in a ConstraintLayout in the inflated layout;
        // any other parent type throws ClassCastException here.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
        layoutParams.width = layoutParams.height = iconSize;
        iconView.setLayoutParams(layoutParams);
    }

    public DockButtons getData() {
        return dockButtons;
    }

    /**
     * Returns an empty string when no label view was found in the layout.
     */
    public String getDockerButtonName() {
        if (nameView != null) {
            return nameView.getText().toString();
        }

        return "";
    }

    /**
     * Sets checked.
     *
     * @param checked
     *            checked
     */
    public void setChecked(boolean checked) {
        // Requires bindData to have stored data first; otherwise the call only logs and the state
        // is left unchanged.
        if (dockButtons == null) {
            HiSearchLog.logErrorMessage("DockerItemView", "setChecked error, data is null");
            return;
        }

        this.checked = checked;
        nameView.setTextColor(ColorUtils2.getColor(getContext(),
            checked ? R.color.docker_text_color_selected : R.color.docker_text_color));

        String dockButtonKey = dockButtons.getDockerButtonKey();
        Drawable errorDrawable = null;
        // Only the voice button gets a placeholder, shown while its remote logo loads.
        if ("dockerButtonVoice".equals(dockButtonKey)) {
            errorDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_default_voice,
                getContext().getTheme());
        }

        boolean setSuccess = false;
        ButtonLogoInfo buttonLogoInfo = dockButtons.getDockerButtonLogo();
        if (buttonLogoInfo != null) {
            String url;
            // Day theme without power-save uses the normal logos, night or power-save uses the
            // dark ones, and checked picks the "pick" variant; for example night mode plus checked
            // yields getDarkPickLogo.
            if (!UiUtil.isNightMode(getContext()) && !UiUtil.isPowerSaveThemeOn(getContext())) {
                url = checked ? buttonLogoInfo.getNormalPickLogo() : buttonLogoInfo.getNormalLogo();
            } else {
                url = checked ? buttonLogoInfo.getDarkPickLogo() : buttonLogoInfo.getDarkLogo();
            }

            setSuccess = setIcon(url, errorDrawable);
        }

        // setIcon reports success once a load is merely posted, so defaults apply only for an
        // empty URL or a missing app or loader, not for a load that later fails.
        if (!setSuccess) {
            setDefaultIcon(dockButtonKey, checked);
        }
    }

    /**
     * 底导没有下发图标或者设置图标失败时，则加载默认图片。
     *
     * @param dockButtonKey dockButtonKey
     * @param checked 是否选中
     */
    public final void setDefaultIcon(String dockButtonKey, boolean checked) {
        int iconId = 0;
        // A null key would throw NullPointerException in this String switch; keys not listed leave
        // the current icon untouched.
        switch (dockButtonKey) {
            case "dockerButtonSearch":
                iconId = checked ? R.drawable.icon_default_search_selected : R.drawable.icon_default_search;
                break;

            case "dockerButtonVoice":
                // The voice button uses the same drawable whether or not it is checked.
                iconId = R.drawable.icon_default_voice;
                break;

            case "dockerButtonMy":
                iconId = checked ? R.drawable.icon_default_my_selected : R.drawable.icon_default_my;
                break;

            default:
                break;
        }

        if (iconId == 0) {
            return;
        }

        Drawable drawable = ColorUtils2.getDrawable(getContext(), iconId);
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    /**
     * An empty config list falls back to the bundled name; otherwise the localized text is used,
     * or the first entry's text if that is empty. The text is also set as content description for
     * accessibility.
     */
    public void setButtonName(String dockButtonKey, List<NameConfig> nameConfigList) {
        if (DeviceUtil5.isListEmpty(nameConfigList)) {
            setDefaultName(dockButtonKey);
            return;
        }

        String name = NameConfigUtils.getLocalizedText(nameConfigList);
        if (TextUtils.isEmpty(name)) {
            name = NameConfigUtils.getFirstText(nameConfigList);
        }

        nameView.setText(name);
        nameView.setContentDescription(name);
    }

    private void setDefaultName(String dockButtonKey) {
        int nameId = 0;
        // Keys not listed leave the label and its content description as they were.
        switch (dockButtonKey) {
            case "dockerButtonSearch":
                nameId = R.string.docker_button_name_search;
                break;

            case "dockerButtonVoice":
                nameId = R.string.docker_button_name_voice;
                break;

            case "dockerButtonMy":
                nameId = R.string.docker_button_name_my;
                break;

            default:
                break;
        }

        if (nameId == 0) {
            return;
        }

        String text = getResources().getString(nameId);
        if (!TextUtils.isEmpty(text)) {
            nameView.setText(text);
            nameView.setContentDescription(text);
        }
    }

    /**
     * In this mode the label is visible only while checked, and the container background switches
     * between a selected drawable and a plain color resource.
     */
    public void setCheckedOversea(boolean checked) {
        if (dockButtons == null) {
            HiSearchLog.logErrorMessage("DockerItemView", "setCheckedOversea error, data is null");
            return;
        }

        this.checked = checked;

        if (overseaContainer != null) {
            overseaContainer.setBackgroundResource(
                checked ? R.drawable.oversea_background_selected : R.color.oversea_dock_background_color);
        }

        if (nameView != null) {
            nameView.setVisibility(checked ? View.VISIBLE : View.GONE);
        }

        // Fixed at ui_24_dp on every call; this changes only the request override, because
        // updateIconSize is not called on this path.
        iconSize = getResources().getDimensionPixelSize(com.huawei.openalliance.ad.R.dimen.ui_24_dp);

        boolean setSuccess = false;
        ButtonLogoInfo buttonLogoInfo = dockButtons.getDockerButtonLogo();
        if (buttonLogoInfo != null) {
            String url;
            if (!UiUtil.isNightMode(getContext()) && !UiUtil.isPowerSaveThemeOn(getContext())) {
                url = checked ? buttonLogoInfo.getNormalPickLogo() : buttonLogoInfo.getNormalLogo();
            } else {
                url = checked ? buttonLogoInfo.getDarkPickLogo() : buttonLogoInfo.getDarkLogo();
            }

            // No placeholder is passed here, unlike the voice case in setChecked.
            setSuccess = setIcon(url, null);
        }

        if (!setSuccess) {
            setDefaultIconOversea(dockButtons.getDockerButtonKey(), checked);
        }
    }

    /**
     * 海外底导没有下发图标或者设置图标失败时，则加载默认图片，选中时同时设置默认名称。
     *
     * @param dockButtonKey dockButtonKey
     * @param checked 是否选中
     */
    public final void setDefaultIconOversea(String dockButtonKey, boolean checked) {
        // A name is set only for a checked button, since the caller hides the label while
        // unchecked; an unmatched key logs and changes neither icon nor name.
        int iconId = 0;
        int nameId = 0;
        switch (dockButtonKey) {
            case "dockerButtonSearch":
                iconId = R.drawable.icon_home_search_oversea;
                if (checked) {
                    nameId = R.string.docker_button_name_oversea_search;
                }
                break;

            case "dockerButtonOveShopping":
                iconId = R.drawable.icon_home_shopping_oversea;
                if (checked) {
                    nameId = R.string.home_bg_shopping;
                }
                break;

            case "dockerButtonOveTravel":
                iconId = R.drawable.icon_docker_flight;
                if (checked) {
                    nameId = R.string.home_bg_flight;
                }
                break;

            default:
                HiSearchLog.logErrorMessage("DockerItemView", "setDefaultIconOversea dockerButtonKey no match.");
                break;
        }

        if (iconId != 0) {
            Drawable drawable = ColorUtils2.getDrawable(getContext(), iconId);
            if (drawable != null) {
                iconView.setImageDrawable(drawable);
            }
        }

        if (nameId != 0) {
            nameView.setText(nameId);
        }
    }

    public boolean isOversea() {
        // Both the overseas check and the log module's flag must be true.
        return Utilities.isOverseas() && ServiceRegistry.getLogModule().isOverseaEnabled();
    }

    /**
     * 加载图片，先在缓存里查找，不存在则交给图片加载器加载
     *
     * @param url url
     * @param error error
     * @return 是否已设置或发起加载
     */
    public final boolean setIcon(String url, Drawable error) {
        // An empty URL returns false so the caller falls back to default icons.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        SoftReference<Drawable> drawableSoftReference = iconCache.get(url);
        if (drawableSoftReference != null) {
            Drawable drawable = drawableSoftReference.get();
            // A live cached drawable is applied synchronously and no request is made.
            if (drawable != null) {
                iconView.setImageDrawable(drawable);
                return true;
            }
        }

        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            HiSearchLog.logErrorMessage("DockerItemView", "setIcon hwSearchApp is null");
            return false;
        }

        ImageLoader2 imageLoader = hwSearchApp.getEngineConfig();
        if (imageLoader == null) {
            HiSearchLog.logErrorMessage("DockerItemView", "setIcon imageLoader is null");
            return false;
        }

        RequestOptions requestOptions = new RequestOptions().override(iconSize)
                .placeholder(error)
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        // The load is posted to the view's message queue and true is returned at once, before the
        // outcome is known.
        post(() -> imageLoader.loadWithOptions(iconView, requestOptions, url));
        return true;
    }

    /**
     * 预加载各状态下的图标
     */
    public final void loadIconResource() {
        // Fetches all four theme/state variants so later toggles of checked state or theme can be
        // served from iconCache.
        if (dockButtons == null) {
            HiSearchLog.logErrorMessage("DockerItemView", "loadIconResource error, data is null");
            return;
        }

        ButtonLogoInfo buttonLogoInfo = dockButtons.getDockerButtonLogo();
        if (buttonLogoInfo == null) {
            return;
        }

        preLoadIcon(buttonLogoInfo.getNormalLogo());
        preLoadIcon(buttonLogoInfo.getNormalPickLogo());
        preLoadIcon(buttonLogoInfo.getDarkLogo());
        preLoadIcon(buttonLogoInfo.getDarkPickLogo());
    }

    public class IconLoadCallback implements ImageLoader2.Callback2 {
        public final String iconKey;

        public IconLoadCallback(String iconKey) {
            this.iconKey = iconKey;
        }

        @Override
        public void onResourceReady(Drawable drawable, String model) {
            // The result is converted to a bitmap and rewrapped with this view's resources; if
            // conversion yields null, nothing is cached or shown.
            Bitmap bitmap = BitmapCodec.toBitmap(drawable);
            Drawable loadedDrawable = null;
            if (bitmap != null) {
                loadedDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
            }

            if (loadedDrawable == null) {
                return;
            }

            // Caching first means a later setIcon for this URL hits the cache even when the
            // variant is not shown now.
            iconCache.put(iconKey, new SoftReference<>(loadedDrawable));
            setLoadIcon(iconKey, loadedDrawable);
        }

        @Override
        public void onError(String model) {
            // no op
        }
    }

    /**
     * Recomputes the expected URL with the same theme and checked rule as setChecked. Example:
     * checked in day mode, all four preloads finish, and only the one equal to getNormalPickLogo
     * reaches the icon; the others only fill the cache.
     */
    public final void setLoadIcon(String iconUrl, Drawable loadedDrawable) {
        if (dockButtons == null) {
            HiSearchLog.logErrorMessage("DockerItemView", "setLoadIcon error, data is null");
            return;
        }

        ButtonLogoInfo buttonLogoInfo = dockButtons.getDockerButtonLogo();
        if (buttonLogoInfo == null) {
            return;
        }

        String urlForCheck;
        if (!UiUtil.isNightMode(getContext()) && !UiUtil.isPowerSaveThemeOn(getContext())) {
            if (checked) {
                urlForCheck = buttonLogoInfo.getNormalPickLogo();
            } else {
                urlForCheck = buttonLogoInfo.getNormalLogo();
            }
        } else {
            if (checked) {
                urlForCheck = buttonLogoInfo.getDarkPickLogo();
            } else {
                urlForCheck = buttonLogoInfo.getDarkLogo();
            }
        }

        // iconUrl is non-empty here because preLoadIcon never issues a request for an empty URL;
        // the update is posted so it runs on the view's thread.
        if (iconUrl.equals(urlForCheck)) {
            post(() -> iconView.setImageDrawable(loadedDrawable));
        }
    }
}
