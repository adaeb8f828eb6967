/*
 * Binds a news-feed item that carries a native ad. bindContent takes the ad from the model,
 * registers it with the PPSNativeView, wires the download button and the ad-label padding, and
 * hooks the stick icon to a dislike flow. It must run bindDownloadLayout before bindAdText,
 * because only the former finds the label container and text view. A tap on the download button
 * stores the button status in a static field shared by all holders and sets downloadTriggered.
 * DownloadButtonListener later reads that flag, so only a download started by a tap reports
 * failure or install.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.news.complaint.ComplaintActivity;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 带广告视图holder的基类
 *
 */
public abstract class BaseAdViewHolder extends NewsBaseViewHolder {

    /**
     * Static, so every holder shares one value; the touch listener and each status callback
     * overwrite it, leaving the last status seen from any item.
     */
    public static AppStatus appStatus;

    /**
     * 广告内容视图
     */
    public PPSNativeView nativeView = null;

    /**
     * HiAd SDK 生成的模型
     */
    public INativeAd nativeAd;
    public View downloadLayout = null;
    public AppDownloadButton downloadButton = null;
    public LinearLayout categoryAdContainer = null;
    public TextView adTextView = null;

    /**
     * True after a tap when the status was DOWNLOAD or PAUSE, false after a tap on a DOWNLOADING
     * button; cleared once a failure or install has been reported.
     */
    public boolean downloadTriggered;

    public BaseAdViewHolder(View view) {
        super(view);
    }

    /**
     * Returns its argument so callers can use the new value inline.
     */
    public static AppStatus setAppStatus(AppStatus appStatus) {
        BaseAdViewHolder.appStatus = appStatus;
        return appStatus;
    }

    /**
     * 绑定广告模型
     *
     * @param ad 广告模型
     */
    public void bindNativeAd(INativeAd ad) {
        if (ad != null) {
            // Looks the view up again if setupViews did not find it; the ad is registered only
            // when both the ad and the view exist.
            if (nativeView == null) {
                nativeView = itemView.findViewById(R.id.native_ad_view);
            }
            if (nativeView != null) {
                nativeView.register(ad);
                bindNativeAdListeners();
            }
        }
    }

    /**
     * True pads the container by the side and top dimensions on all four edges, false zeroes them;
     * a null container is logged and left alone.
     */
    public final void setCategoryAdPadding(boolean showCategoryAd) {
        if (categoryAdContainer == null) {
            HiSearchLog.logErrorMessage("BaseAdViewHolder",
                    "setCategoryAdContainerPadding, mCategoryAdContainer is null");
            return;
        }
        if (showCategoryAd) {
            categoryAdContainer.setPadding((int) UiUtil.getDimensionFloat(R.dimen.ad_side_padding),
                (int) UiUtil.getDimensionFloat(R.dimen.ad_top_padding),
                (int) UiUtil.getDimensionFloat(R.dimen.ad_side_padding),
                (int) UiUtil.getDimensionFloat(R.dimen.ad_top_padding));
        } else {
            categoryAdContainer.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void bindContent(NewsModel model, int position) {
        // Set before the superclass binds, so that binding already sees it as true.
        categoryInitialized = true;
        super.bindContent(model, position);
        // Replaced on every bind; when the model has no ad, the view's earlier registration is not
        // touched here.
        nativeAd = model.getNativeAd();
        if (nativeAd != null) {
            bindNativeAd(nativeAd);
        }
        // bindDownloadButton returns early when the button or its layout is missing, yet the later
        // binds still run.
        bindDownloadButton(model);
        bindDownloadLayout();
        bindAdText();
        if (stickIcon != null) {
            // The dislike flow is wired only when the layout has a stick icon.
            bindDislikeClick(model);
        }
    }

    // 一些通用的view初始化放这里

    @Override
    public void setupViews() {
        nativeView = itemView.findViewById(R.id.native_ad_view);
        titleView = itemView.findViewById(R.id.title);
        sourceView = itemView.findViewById(R.id.source_text);
        stickIcon = itemView.findViewById(R.id.stick_icon);
        if (stickIcon != null) {
            // Tags the icon with the item view's id.
            stickIcon.setTag(itemView.getId());
        }
        downloadLayout = itemView.findViewById(R.id.native_ad_download_button_layout);
        downloadButton = itemView.findViewById(R.id.native_ad_download_button);
        spacerView = itemView.findViewById(R.id.new_spacer_view);
        if (nativeView != null) {
            nativeView.setIsCustomDislikeThisAdEnabled(true); // 设置true, 走自己的adapter不会走sdk dislike 流程。
            nativeView.setChoiceViewPosition(4);
        }
    }

    private void bindDislikeClick(NewsModel model) {
        stickIcon.setOnClickListener(view -> {
            // 反感原因
            if (model instanceof HiAdModel) {
                // Only HiAdModel items get their close keywords, joined by commas, as the unlike
                // reason; the domestic path later passes that reason as the keyword list.
                model.setUnlikeReason(joinCloseKeywords((HiAdModel) model));
            }

            // 海外版
            if (Utilities.isOverseas()) {
                // The overseas path closes the ad at once with the dislike string as its only
                // keyword, reports action "1" and never opens the complaint screen.
                if (nativeView != null) {
                    String iDontLikeText = stickIcon.getResources().getString(R.string.i_dont_like);
                    ArrayList<String> selectedKeyWords = new ArrayList<>(16);
                    selectedKeyWords.add(iDontLikeText);
                    nativeView.onClose(selectedKeyWords);
                }

                if (viewClickListener != null) {
                    // The reported position is one less than the layout position, e.g. layout
                    // position 5 is reported as 4.
                    viewClickListener.onItemAction(
                        itemView, stickIcon, getLayoutPosition() - 1, "1");
                }

                return;
            }

            // 国内
            ViewTrackInfo viewTrackInfo = new ViewTrackInfo();
            // Runs with the reason picked on the complaint screen: it closes the ad with that one
            // keyword and reports "1" if the text equals the dislike string ignoring case,
            // otherwise "2".
            viewTrackInfo.setCallback((v, text, newData) -> {
                ArrayList<String> selectedKeyWords = new ArrayList<>(16);
                selectedKeyWords.add(text);
                if (nativeView != null) {
                    nativeView.onClose(selectedKeyWords);
                }

                if (viewClickListener != null) {
                    String userAction = "2";
                    String iDontLikeText =
                        UiUtil.getStringOrDefault(R.string.i_dont_like, "");

                    if (text.equalsIgnoreCase(iDontLikeText)) {
                        userAction = "1"; // 1 反感
                    }
                    viewClickListener.onItemAction(itemView, stickIcon,
                        getLayoutPosition() - 1, userAction);
                }
            });
            viewTrackInfo.setView(stickIcon);
            viewTrackInfo.setVisible(false);
            viewTrackInfo.setKey(model.getUnlikeReason()); // 填关键字列表
            ComplaintActivity.open(itemView.getContext(), viewTrackInfo, null, -1, null);
        });
    }

    /**
     * Gives "" when the model has no ad or no close keywords, otherwise the keywords joined by
     * commas, e.g. ["a", "b"] gives "a,b".
     */
    public final String joinCloseKeywords(HiAdModel model) {
        if (model.getNativeAd() == null) {
            return "";
        }
        List<String> adCloseKeywords = model.getNativeAd().getAdCloseKeyWords();
        if (DeviceUtil5.isEmpty(adCloseKeywords)) {
            return "";
        }
        return TextUtils.join(",", adCloseKeywords);
    }

    public final void bindDownloadVisibility(NewsModel model) {
        // 广告模型为空的情况下不处理
        if (nativeAd != null) {
            // Types below 200 hide and unregister the button; e.g. type 150 hides it, while type
            // 201 goes through bindDownloadStatus.
            if (model.getType() < 200) {
                downloadButton.setVisibility(View.GONE);
                nativeView.unregister(downloadButton);
                HiSearchLog.logInfo("BaseAdViewHolder", "mDownloadLayout is gone");
            } else {
                bindDownloadStatus();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindDownloadButton(NewsModel model) {
        if (downloadButton == null) {
            downloadButton = itemView.findViewById(R.id.native_ad_download_button);
        }
        if (downloadLayout == null) {
            downloadLayout = itemView.findViewById(R.id.native_ad_download_button_layout);
        }
        // Returns before any listener or visibility is set, so the button keeps whatever state it
        // had.
        if (downloadButton == null || downloadLayout == null) {
            HiSearchLog.logErrorMessage("BaseAdViewHolder", "download button is null");
            return;
        }

        // One object serves both the non-Wi-Fi and the status callbacks; a new one is made on
        // every bind.
        DownloadButtonListener downloadButtonListener = new DownloadButtonListener(downloadButton);
        downloadButton.setOnNonWifiDownloadListener(downloadButtonListener);
        downloadButton.setOnDownloadStatusChangedListener(downloadButtonListener);

        // Starts off disallowed; onNonWifiDownload turns it on once the user agrees.
        downloadButton.setAllowedNonWifiNetwork(false);

        // Copies the button text into the content description and returns the text unchanged.
        downloadButton.setButtonTextWatcher((text, status) -> {
            downloadButton.setContentDescription(text);
            return text;
        });
        downloadButton.setOnTouchListener((view, motionEvent) -> {
            // Acts only on ACTION_DOWN with a listener set; any status other than DOWNLOAD, PAUSE
            // or DOWNLOADING leaves the flag as it was.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && adAppDownloadListener != null) {
                appStatus = downloadButton.getStatus();
                // 记录下载是否由点击触发
                if (appStatus == AppStatus.DOWNLOAD || appStatus == AppStatus.PAUSE) {
                    downloadTriggered = true;
                } else if (appStatus == AppStatus.DOWNLOADING) {
                    downloadTriggered = false;
                }
                adAppDownloadListener.onAppStatusChanged(getLayoutPosition(), model, appStatus);
            }
            // Returns false so the touch is not consumed and the button still handles the click.
            return false;
        });
        bindDownloadVisibility(model);
    }

    public final void bindAdText() {
        if (categoryAdContainer != null && adTextView != null) {
            HiSearchLog.logInfo("BaseAdViewHolder", " adTextString not null ");
            // The result of showCategory chooses between ad padding and none.
            setCategoryAdPadding(showCategory(categoryAdContainer, adTextView, "\u5e7f\u544a"));
        } else {
            HiSearchLog.logErrorMessage("BaseAdViewHolder", " adTextString null");
        }
    }

    public final void bindDownloadLayout() {
        if (downloadLayout != null) {
            HiSearchLog.logInfo("BaseAdViewHolder", " adTextString onBindView mDownloadLayout not null");
            // Both views are searched inside the download layout, not the whole item.
            categoryAdContainer = downloadLayout.findViewById(R.id.ad_category_container);
            adTextView = downloadLayout.findViewById(R.id.ad_text);
        } else {
            HiSearchLog.logInfo("BaseAdViewHolder", "adTextString onBindView mDownloadLayout null");
        }
    }

    public void bindNativeAdListeners() {
        // The status listener only logs.
        nativeView.setOnNativeAdStatusChangedListener(() -> {
            HiSearchLog.logInfo("BaseAdViewHolder", "OnNativeAdStatusChangedListener");
        });
        nativeView.setOnNativeAdClickListener(view -> {
            if (viewClickListener != null) {
                // Forwards the click with the same minus-one position as the dislike path.
                viewClickListener.onItemClick(itemView, view,
                    getLayoutPosition() - 1);
            }
        });
    }

    public AppDownloadButton getDownloadButton() {
        return downloadButton;
    }

    /**
     * Jump to the why this ad page.
     */
    public void gotoWhyThisAdPage() {
        if (nativeView != null) {
            nativeView.gotoWhyThisAdPage();
        }
    }

    public final void bindDownloadStatus() {
        // register returns whether the button was accepted; only then is it shown and its status
        // refreshed.
        if (nativeView.register(downloadButton)) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.refreshStatus();
        } else {
            downloadButton.setVisibility(View.GONE);
        }
    }

    public static boolean getDownloadTriggered(BaseAdViewHolder baseAdViewHolder) {
        return baseAdViewHolder.downloadTriggered;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setDownloadTriggered(BaseAdViewHolder baseAdViewHolder, boolean downloadTriggered) {
        baseAdViewHolder.downloadTriggered = downloadTriggered;
        return downloadTriggered;
    }

    public static AppStatus getAppStatus() {
        return appStatus;
    }

    @SuppressWarnings("PMD.PublicConstructor")
    public class DownloadButtonListener implements AppDownloadButton.OnDownloadStatusChangedListener,
        AppDownloadButton.OnNonWifiDownloadListener {
        /**
         * Holds the button from the bind that created this listener.
         */
        public AppDownloadButton mDownloadButton;

        /**
         * Constructor
         * @param downloadButton button
         */
        public DownloadButtonListener(AppDownloadButton downloadButton) {
            mDownloadButton = downloadButton;
        }

        @Override
        public boolean onNonWifiDownload(AppInfo appInfo, long size) {
            if (mDownloadButton != null) {
                // Allows mobile data on this button and resumes the download, then returns false.
                mDownloadButton.setAllowedNonWifiNetwork(true);
                mDownloadButton.continueDownload();
            }

            return false;
        }

        @Override
        public void onUserCancel(AppInfo appInfo) {}

        @Override
        public void onStatusChanged(final AppStatus appStatus) {
            // 只上报由点击触发的下载失败或安装
            BaseAdViewHolder.setAppStatus(appStatus);
            // Reports only DOWNLOADFAILED as "1" and INSTALLING as "2".
            if (getAppStatus() == AppStatus.DOWNLOADFAILED || getAppStatus() == AppStatus.INSTALLING) {
                String userAction;
                if (getAppStatus() == AppStatus.DOWNLOADFAILED) {
                    userAction = "1";
                } else {
                    userAction = "2";
                }

                // Reports only when a tap started the download, then clears the flag so later
                // callbacks for that download send nothing.
                if (getDownloadTriggered(BaseAdViewHolder.this) && adAppDownloadListener != null) {
                    adAppDownloadListener.onAppAction(getLayoutPosition(), userAction);
                    setDownloadTriggered(BaseAdViewHolder.this, false);
                }
            }
        }
    }
}
