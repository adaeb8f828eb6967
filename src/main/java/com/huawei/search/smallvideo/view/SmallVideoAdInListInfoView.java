/*
 * Displays one native ad inside a small-video list and routes its clicks and download events.
 * bindAd is the entry point: it sets the title and source, fills the app info rows for download
 * ads, stores the host's AdActionListener, wires the close icon, and then shows either the
 * download button or the jump button. The download button is registered with the ad SDK's
 * PPSNativeView, and presses on it are reported through ReportManager2. Button styles start in
 * their true variant. setDelayBtnEnable switches them to the false variant after a delay, and
 * resetState switches them back.
 */
package com.huawei.search.smallvideo.view;

import android.content.Context;
import android.os.Handler;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.R;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ReportFromBean;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DisplayUtils;
import unnamed.AppDownloadStyle;
import unnamed.Logger;
import unnamed.ReportManager2;
import unnamed.ViewHelper;
import unnamed.AdButtonDownloadListener;
import unnamed.NewsViewHolder;

public class SmallVideoAdInListInfoView extends LinearLayout
{
    private static final String TAG = "SmallVideoAdInListInfoView";

    /**
     * initView fills every view reference once from the inflated layout. titleView and sourceView
     * together show the title, which layoutTitleLine splits over two lines. sourceTagView shows
     * the source text.
     */
    public TextView titleView;

    public TextView sourceView;

    public TextView adTagView;

    public TextView sourceTagView;

    public ConstraintLayout appInfoContainer;

    public TextView developerNameView;

    public TextView versionView;

    public TextView detailView;

    public TextView privacyView;

    public TextView permissionView;

    public Button jumpButton;

    public AppDownloadButton downloadButton;

    public ImageView closeView;

    /**
     * These are the inputs for refreshTitleView. Both stay null until setTitleAndSource is called,
     * so the title rows start hidden.
     */
    public String titleText;

    public String sourceText;

    /**
     * Holds the time of the latest setDelayBtnEnable call. A delayed style change runs only if no
     * later call, and no resetState (which sets this to 0), has replaced it.
     */
    public long lastClickTime = 0;

    /**
     * The handler uses the looper of the thread that creates the view, and its callback handles no
     * messages. It exists only to post the delayed style change.
     */
    public Handler handler = new Handler(message -> false);

    /**
     * Set in bindAd. The app info click handlers read it when tapped, not when they are bound.
     */
    public AdActionListener adClickListener;

    public SmallVideoAdInListInfoView(Context context)
    {
        this(context, null);
    }

    public SmallVideoAdInListInfoView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SmallVideoAdInListInfoView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shows or hides the developer name together with the container holding the version and link
     * rows.
     */
    private void setAppInfoVisibility(int visibility)
    {
        developerNameView.setVisibility(visibility);
        appInfoContainer.setVisibility(visibility);
    }

    /**
     * Both availability helpers tolerate a button missing from the layout. They use GONE, so a
     * hidden button takes no space.
     */
    private void setDownloadBtnAvailable(boolean available)
    {
        if (downloadButton != null) {
            downloadButton.setVisibility(available ? View.VISIBLE : View.GONE);
        }
    }

    private void setJumpBtnAvailable(boolean available)
    {
        if (jumpButton != null) {
            jumpButton.setVisibility(available ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Restores the true variant of both buttons: the homepage download style and the middle jump
     * background. setDelayBtnEnable later switches both to their false variants.
     */
    public final void refreshButtonStyles()
    {
        applyDownloadStyle(true);
        applyJumpBackground(true);
    }

    /**
     * Inflates into this view itself, so the layout's children become children of this
     * LinearLayout. The text watcher and the button styles are applied only after both buttons
     * have been looked up, because those calls dereference them.
     */
    public final void initView(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.small_video_ad_list_info_layout, this);
        titleView = view.findViewById(R.id.small_video_ad_info_title);
        sourceView = view.findViewById(R.id.small_video_ad_info_source);
        adTagView = view.findViewById(R.id.small_video_ad_tag);
        sourceTagView = view.findViewById(R.id.small_video_ad_source_tag);
        // In right-to-left layouts, the source tag text is aligned to the end edge.
        if (UiUtil.isRtl()) {
            sourceTagView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        appInfoContainer = view.findViewById(R.id.app_info_container);
        developerNameView = view.findViewById(R.id.developer_name_view);
        versionView = view.findViewById(R.id.version_view);
        detailView = view.findViewById(R.id.detail_view);
        privacyView = view.findViewById(R.id.privacy_view);
        permissionView = view.findViewById(R.id.permission_view);

        view.findViewById(R.id.gdt_ad_desc_tv);

        view.findViewById(R.id.baidu_reward_text);

        view.findViewById(R.id.ad_source_desc_tv);
        jumpButton = view.findViewById(R.id.btn_browseurl);
        downloadButton = view.findViewById(R.id.appDownloadBtn);
        initButtonTextWatcher();
        refreshButtonStyles();
        closeView = view.findViewById(R.id.iv_ad_cancel);

        // Runs with no title set yet, which hides the title and source rows until an ad is bound.
        refreshTitleView();
    }

    /**
     * The download button is shown, and its status refreshed, only when the native view accepts
     * the registration. Otherwise the button is removed from the layout.
     */
    public final void registerDownloadButton(PPSNativeView ppsNativeView)
    {
        if (ppsNativeView.register(downloadButton)) {
            downloadButton.setVisibility(VISIBLE);
            downloadButton.refreshStatus();
        }
        else {
            downloadButton.setVisibility(GONE);
        }
    }

    /**
     * App info rows appear only for download ads whose native ad carries app info. Each link opens
     * its page through the native ad, then reports the tap with a fixed button-name string,
     * adIndex and reportFromBean.
     */
    public final void bindAppInfo(NewsModel newsModel, int adIndex, ReportFromBean reportFromBean)
    {
        if (!newsModel.isDownloadAd() || newsModel.getNativeAd().getAppInfo() == null) {
            setAppInfoVisibility(GONE);
        }
        else {
            setAppInfoVisibility(VISIBLE);
            developerNameView.setText(newsModel.getNativeAd().getAppInfo().getDeveloperName());
            versionView.setText(String.format(
                    Locale.ROOT, getResources().getString(R.string.version_is), newsModel.getNativeAd().getAppInfo().getVersionName()));
            detailView.setText(getResources().getString(R.string.introduction));
            detailView.setOnClickListener(view -> {
                newsModel.getNativeAd().showAppDetailPage(getContext());
                adClickListener.onAppButtonClicked(newsModel, adIndex, "\u4ecb\u7ecd", reportFromBean);
            });
            privacyView.setText(getResources().getString(R.string.privacys));
            privacyView.setOnClickListener(view -> {
                newsModel.getNativeAd().getAppInfo().showPrivacyPolicyInWeb(getContext());
                adClickListener.onAppButtonClicked(newsModel, adIndex, "\u9690\u79c1", reportFromBean);
            });
            permissionView.setText(getResources().getString(R.string.permission));
            permissionView.setOnClickListener(view -> {
                newsModel.getNativeAd().getAppInfo().showPermissionPageInWeb(getContext());
                adClickListener
                        .onAppButtonClicked(newsModel, adIndex, "\u6743\u9650", reportFromBean);
            });
        }
    }

    /**
     * With no native view, nothing changes, so button visibility stays as the previous binding
     * left it. Download ads hide the jump button and let registerDownloadButton decide the
     * download button. Other ads hide the download button and show the jump button.
     */
    public final void bindButtons(NewsModel newsModel, int adIndex, ReportFromBean reportFromBean,
        PPSNativeView pPSNativeView, String expandType, NewsViewHolder.AdDownloadListener downloadCallback)
    {
        if (null == pPSNativeView) {
            Logger.e(TAG, "PPSNativeView is null");
            return;
        }
        if (newsModel.isDownloadAd()) {
            setJumpBtnAvailable(false);
            bindDownloadListener(newsModel, adIndex, reportFromBean, pPSNativeView, expandType, downloadCallback);
        }
        else {
            setDownloadBtnAvailable(false);
            setJumpBtnAvailable(true);
        }
    }

    /**
     * Binding order is title, app info, listener, close icon, then buttons. Storing the listener
     * after bindAppInfo is enough, because its handlers read it only when tapped.
     */
    public void bindAd(NewsModel newsModel, final int adIndex, ReportFromBean reportFromBean,
        AdActionListener clickListener, PPSNativeView pPSNativeView, String expandType,
        NewsViewHolder.AdDownloadListener downloadCallback)
    {
        setTitleAndSource(newsModel.getNewsTitle(), newsModel.getSource());
        bindAppInfo(newsModel, adIndex, reportFromBean);
        this.adClickListener = clickListener;
        // Checks the listener at tap time and passes back the adIndex captured at bind time.
        closeView.setOnClickListener(view -> {
            if (adClickListener != null) {
                adClickListener.onCloseClicked(adIndex);
            }
        });

        bindButtons(newsModel, adIndex, reportFromBean, pPSNativeView, expandType, downloadCallback);
    }

    /**
     * The source goes to sourceTagView with an "@ " prefix, so "News" becomes "@ News". sourceView
     * is reused for the title's overflow, not for the source.
     */
    public void setTitleAndSource(String title, String source)
    {
        titleText = title;
        sourceText = "@ " + source;
        refreshTitleView();
    }

    /**
     * The flag picks the AppDownloadStyle variant, and refreshStatus re-renders the button with
     * it.
     */
    public final void applyDownloadStyle(boolean isShomepage)
    {
        downloadButton.setAppDownloadButtonStyle(new AppDownloadStyle(getContext(), isShomepage));
        downloadButton.refreshStatus();
    }

    /**
     * Replaces the button label with app strings for the DOWNLOAD, INSTALLING and INSTALLED
     * statuses. Every other status keeps the text the button proposed.
     */
    public final void initButtonTextWatcher()
    {
        downloadButton.setButtonTextWatcher(new AppDownloadButton.ButtonTextWatcher() {
            @Override
            public CharSequence beforeTextChanged(CharSequence text, AppStatus appStatus)
            {
                switch (appStatus) {
                    case DOWNLOAD:
                        return getContext().getString(R.string.app_download_normal);
                    case INSTALLING:
                        return getContext().getString(R.string.app_installing);
                    case INSTALLED:
                        return getContext().getString(R.string.app_installed);
                    default:
                        return text;
                }
            }
        });
    }

    /**
     * A single AdButtonDownloadListener serves as both the non-Wi-Fi listener and the
     * status-change listener. Download over non-Wi-Fi is disallowed before the button is
     * registered. The touch listener returns false, so the button still handles the press itself.
     */
    public final void bindDownloadListener(NewsModel newsModel, final int adIndex, final ReportFromBean reportFromBean, final PPSNativeView pPSNativeView,
        final String expandType, NewsViewHolder.AdDownloadListener downloadCallback)
    {
        if (downloadButton == null) {
            return;
        }
        AdButtonDownloadListener appDownloadListener =
            new AdButtonDownloadListener(downloadButton, newsModel, adIndex, reportFromBean, downloadCallback);
        downloadButton.setOnNonWifiDownloadListener(appDownloadListener);
        downloadButton.setOnDownloadStatusChangedListener(appDownloadListener);
        // 可以通过`setAllowedNonWifiNetwork`方法设置是否允许在非Wi-Fi网络下载应用。
        downloadButton.setAllowedNonWifiNetwork(false);
        registerDownloadButton(pPSNativeView);
        downloadButton.setOnTouchListener((view, motionEvent) -> {
            // Reports only on ACTION_DOWN, using the status at that moment. INSTALLED sets expand
            // word 2, DOWNLOAD sets 1, and any other status reports nothing. The shared
            // reportFromBean is changed in place before each report.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                AppStatus appStatus = downloadButton.getStatus();
                if (appStatus == AppStatus.INSTALLED) {
                    reportFromBean.setExpandWord(String.valueOf(2));
                    ReportManager2.getInstance()
                            .reportAdButtonClick(newsModel.getSytleAdid(), newsModel.getCpId(), newsModel.getNewsId(), expandType, reportFromBean);
                }
                if (appStatus == AppStatus.DOWNLOAD) {
                    reportFromBean.setExpandWord(String.valueOf(1));
                    ReportManager2.getInstance()
                            .reportAdButtonClick(newsModel.getSytleAdid(), newsModel.getCpId(), newsModel.getNewsId(), expandType, reportFromBean);
                }
            }
            return false;
        });
    }

    /**
     * true selects the middle jump background, and false selects the left one.
     */
    public final void applyJumpBackground(boolean isShomepage)
    {
        int resId = isShomepage ? R.drawable.small_video_ad_jump_button_middle : R.drawable.small_video_ad_jump_button_left;
        jumpButton.setBackground(UiUtil.getDrawable(resId));
    }

    /**
     * Counts as available when there is no download button, or when its status is DOWNLOAD or
     * INSTALLED. Every other status returns false.
     */
    public boolean isDownloadAvailable()
    {
        if (downloadButton == null) {
            return true;
        }
        return AppStatus.DOWNLOAD == downloadButton.getStatus() || AppStatus.INSTALLED == downloadButton.getStatus();
    }

    /**
     * Zeroing lastClickTime makes any pending delayed style change skip, because its start time is
     * a real clock value. The true button styles are then restored.
     */
    public void resetState()
    {
        lastClickTime = 0;
        refreshButtonStyles();
    }

    /**
     * An empty or null title hides both title rows. The source tag text is set in every case.
     */
    public final void refreshTitleView()
    {
        if (TextUtils.isEmpty(titleText)) {
            ViewHelper.hide(titleView);
            ViewHelper.hide(sourceView);
        }
        else {
            ViewHelper.show(titleView);
            layoutTitleLine();
        }
        ViewHelper.setText(sourceTagView, sourceText);
    }

    /**
     * 动态调整第一、第二行的标题展示
     */
    public final void layoutTitleLine()
    {
        // Posted so it runs after the title has been laid out and getLayout can give line breaks.
        // If the whole title, plus the ad tag width and a 7 dp gap, is wider than titleView,
        // titleView is shown and sourceView gets the text after the first line. Otherwise
        // titleView is hidden and sourceView shows the whole title. Example: a 300 px title, a 40
        // px tag and 21 px for 7 dp at density 3 give 361 px; against a 340 px view that exceeds
        // the width, so the title splits.
        titleView.post(() -> {
            ViewHelper.setText(titleView, titleText);
            Layout layout = titleView.getLayout();
            // With no layout yet, the text stays set but no split is made and visibility is
            // unchanged.
            if (layout == null) {
                return;
            }
            String firstLine =
                new StringBuilder(titleView.getText().toString()).subSequence(layout.getLineStart(0), layout.getLineEnd(0)).toString();
            TextPaint paint = titleView.getPaint();
            paint.setTextSize(titleView.getTextSize());
            if (paint.measureText(titleText) + adTagView.getWidth() + DisplayUtils
                    .dp2px(titleView.getContext(), 7.0F) > titleView.getWidth()) {
                    String secondLine = titleText.substring(firstLine.length());
                    sourceView.setText(secondLine);
                    titleView.setVisibility(View.VISIBLE);
                }
                else {
                    sourceView.setText(titleText);
                    titleView.setVisibility(View.GONE);
                }
                sourceView.setVisibility(View.VISIBLE);
            });
    }

    /**
     * These views count as ad clicks. The close icon, the app info links and the download button
     * are left out; the links and the close icon have their own handlers.
     */
    public List<View> getClickableViews()
    {
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(sourceTagView);
        clickableViews.add(titleView);
        clickableViews.add(sourceView);
        clickableViews.add(developerNameView);
        clickableViews.add(versionView);
        clickableViews.add(adTagView);
        clickableViews.add(jumpButton);
        return clickableViews;
    }

    /**
     * Each call records the current time in lastClickTime and schedules a switch to the false
     * style after 3000 ms. Only the latest call's runnable acts. Example: calls at t=0 and t=1000
     * ms leave lastClickTime at 1000, so the first runnable returns at 3000 ms and the second
     * applies the style at 4000 ms.
     */
    public void setDelayBtnEnable(final boolean isDownLoadAd)
    {
        final long startClickTime = System.currentTimeMillis();
        lastClickTime = startClickTime;
        handler.postDelayed(new Runnable() {
            public long startTime = startClickTime;

            @Override
            public void run()
            {
                if (startTime != lastClickTime) {
                    return;
                }
                if (isDownLoadAd) {
                    applyDownloadStyle(false);
                }
                else {
                    applyJumpBackground(false);
                }
            }
        }, 3000L);
    }

    /**
     * Callbacks to the host: app info link taps carry a button name, and close taps carry the ad
     * index.
     */
    public interface AdActionListener
    {
        void onAppButtonClicked(NewsModel newsModel, int position, String buttonName, ReportFromBean reportFromBean);

        void onCloseClicked(int position);
    }
}
