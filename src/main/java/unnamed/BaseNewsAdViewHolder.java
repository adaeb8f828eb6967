/*
 * Base holder for ad items in a news list. bindExtra loads the item's native ad, registers it on
 * the ad view and wires the app download button; setupDownloadButton sets that button's text,
 * visibility and status listeners. A touch on the button records the ad's status and may flag a
 * pending report. DownloadCallback clears that flag when the status becomes DOWNLOADFAILED or
 * INSTALLING, sending one report to adDownloadListener. currentStatus is static, so all holders
 * share the last status seen by any of them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.search.net.bean.NewsModel;

import java.util.List;

/**
 * Base view holder for advertise item.
 */
public abstract class BaseNewsAdViewHolder extends NewsViewHolder {

    public View contentView;
    public TextView titleView;
    public TextView sourceView;

    /**
     * Filled from the ad in bindExtra; it keeps the previous ad's list when the new item has no
     * ad.
     */
    public List<ImageInfo> imageInfos = null;
    // Ad label
    public TextView adLabelView;
    /**
     * setupDownloadButton looks this up again if initViews found none.
     */
    public AppDownloadButton mDownloadButton = null;
    /**
     * Created once and reused across binds; it reads touchNewsModel, so it follows the latest
     * bound item.
     */
    public View.OnTouchListener touchListener = null;
    /**
     * Updated on every bindTouchListener call so that the cached touch listener reports the
     * current item.
     */
    private NewsModel touchNewsModel;
    /**
     * Created once; it replaces the button text for DOWNLOAD and INSTALLING with the statusText
     * strings.
     */
    public AppDownloadButton.ButtonTextWatcher textWatcher = null;
    public INativeAd mNativeAd;

    // Mark whether has a pending report when status change.
    public boolean reportFlag;

    /**
     * Static, so a status written by one holder or callback is what every other holder reads.
     */
    public static AppStatus currentStatus;

    public DownloadCallback downloadCallback;

    public BaseNewsAdViewHolder(View view) {
        super(view);
        initViews();
    }

    /**
     * These static accessors let DownloadCallback read and clear the flag of its enclosing holder.
     */
    public static boolean isPendingReport(BaseNewsAdViewHolder baseNewsAdViewHolder) {
        return baseNewsAdViewHolder.reportFlag;
    }

    public static boolean setPendingReport(BaseNewsAdViewHolder baseNewsAdViewHolder, boolean reportFlag) {
        baseNewsAdViewHolder.reportFlag = reportFlag;
        return reportFlag;
    }

    public static AppStatus setCurrentStatus(AppStatus appStatus) {
        currentStatus = appStatus;
        return currentStatus;
    }

    public static AppStatus getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Returns a string only for DOWNLOAD and INSTALLING, and the empty string for every other
     * status. A non-empty result is also set as the button's content description, and the text
     * watcher keeps the button's own text when the result is empty.
     */
    public final String statusText(AppStatus status) {
        String adStatus = "";
        switch (status) {
            case DOWNLOAD:
                adStatus = itemView.getContext().getString(2131820757);
                break;
            case INSTALLING:
                adStatus = itemView.getContext().getString(2131821223);
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(adStatus)) {
            // Set content description not text.
            mDownloadButton.setContentDescription(adStatus);
        }
        return adStatus;
    }

    /**
     * Bind native ad data.
     *
     * @param nativeAd native ad data.
     */
    public void bindNativeAd(INativeAd nativeAd) {
        // The ad view is looked up again if initViews missed it, and bindAdListeners runs only
        // when the view is found.
        if (nativeAd == null) {
            return;
        }
        if (nativeView == null) {
            nativeView = itemView.findViewById(R.id.ppsnative_view);
        }
        if (nativeView != null) {
            nativeView.register(nativeAd);
            bindAdListeners();
        }
    }

    public final void initViews() {
        nativeView = itemView.findViewById(R.id.ppsnative_view);
        contentView = itemView.findViewById(R.id.content);
        titleView = itemView.findViewById(R.id.title);
        sourceView = itemView.findViewById(R.id.source);
        adLabelView = itemView.findViewById(R.id.IMAGE_SIGN);
        mDownloadButton = itemView.findViewById(R.id.DOWNLOAD_BUTTON);
        if (nativeView != null) {
            // Set true custom dislike this ad button show.
            nativeView.setIsCustomDislikeThisAdEnabled(true);
            // Set the position of the ad choice view.
            nativeView.setChoiceViewPosition(4);
        }
    }

    public final void setupDownloadButton(NewsModel newsModel) {
        if (mDownloadButton == null) {
            mDownloadButton = itemView.findViewById(R.id.DOWNLOAD_BUTTON);
        }
        if (mDownloadButton == null) {
            LogUtils.logErrorMessage("BaseNewsAdViewHolder", "download button is null");

            return;
        }
        // A fresh callback is created on every bind and receives both non-Wi-Fi and status events.
        // Non-Wi-Fi download starts disallowed, and DownloadCallback turns it on from
        // onNonWifiDownload.
        downloadCallback = new DownloadCallback(mDownloadButton);
        mDownloadButton.setOnNonWifiDownloadListener(downloadCallback);
        mDownloadButton.setOnDownloadStatusChangedListener(downloadCallback);
        mDownloadButton.setAllowedNonWifiNetwork(false);
        // The refreshed status only sets the content description here; the returned text is
        // ignored.
        statusText(mDownloadButton.refreshStatus());

        if (textWatcher == null) {
            textWatcher = (text, status) -> {
                String adText = statusText(status);
                if (!TextUtils.isEmpty(adText)) {
                    return adText;
                }

                return text;
            };
        }
        mDownloadButton.setButtonTextWatcher(textWatcher);

        bindTouchListener(newsModel);

        updateDownloadLayout(newsModel);
    }

    public class DownloadCallback
            implements AppDownloadButton.OnNonWifiDownloadListener,
            AppDownloadButton.OnDownloadStatusChangedListener {
        public AppDownloadButton button;

        public DownloadCallback(AppDownloadButton button) {
            this.button = button;
        }

        /**
         * Allows non-Wi-Fi downloads on the button, continues the download itself and then returns
         * false.
         */
        @Override
        public boolean onNonWifiDownload(AppInfo appInfo, long size) {
            // NonWifi download
            if (button != null) {
                button.setAllowedNonWifiNetwork(true);
                button.continueDownload();
            }
            return false;
        }

        @Override
        public void onStatusChanged(AppStatus appStatus) {
            // Writes the shared static status. Only DOWNLOADFAILED ("1") and INSTALLING ("2") send
            // a report, and only when a listener exists and a touch set reportFlag; the flag is
            // cleared right after, so each arming yields at most one report.
            currentStatus = appStatus;
            if (currentStatus == AppStatus.DOWNLOADFAILED
                    || (currentStatus == AppStatus.INSTALLING)) {
                String productLabel = currentStatus == AppStatus.DOWNLOADFAILED ? "1" : "2";
                if (isPendingReport(BaseNewsAdViewHolder.this) && adDownloadListener != null) {
                    adDownloadListener.onDownloadStatus(getLayoutPosition(), productLabel);
                    setPendingReport(BaseNewsAdViewHolder.this, false);
                }
            }
        }

        @Override
        public void onUserCancel(AppInfo appInfo) {
            // the user cancel download.
        }
    }

    /**
     * Without a native ad the button is left as it was; a type below 200 hides the button and
     * unregisters it from the ad view, and any other type goes to refreshDownloadButton.
     */
    public final void updateDownloadLayout(NewsModel newsModel) {
        // No ad, download is invisible
        if (mNativeAd == null) {
            return;
        }

        // Types below 200 have no download button.
        if (newsModel.getType() < 200) {
            mDownloadButton.setVisibility(View.GONE);
            nativeView.unregister(mDownloadButton);
            LogUtils.logInfo("BaseNewsAdViewHolder", "mDownloadLayout is gone");

            return;
        }

        refreshDownloadButton();
    }

    public final void refreshDownloadButton() {
        // The button is shown and refreshed only if the ad view accepts its registration;
        // otherwise it is hidden.
        if (nativeView.register(mDownloadButton)) {
            mDownloadButton.setVisibility(View.VISIBLE);
            mDownloadButton.refreshStatus();
        } else {
            mDownloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * On ACTION_DOWN with a listener present, DOWNLOAD or PAUSE arms reportFlag, DOWNLOADING
     * clears it, and any other status leaves it unchanged. The listener returns false so the
     * button still handles the tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindTouchListener(NewsModel newsModel) {
        touchNewsModel = newsModel;
        if (touchListener == null) {
            touchListener = (view, event) -> {
                // On touch down, record the status and notify the listener.
                if ((event.getAction() == MotionEvent.ACTION_DOWN)
                        && (adDownloadListener != null)) {
                    currentStatus = mDownloadButton.getStatus();
                    if ((currentStatus == AppStatus.DOWNLOAD)
                            || (currentStatus == AppStatus.PAUSE)) {
                        reportFlag = true;
                    } else if (currentStatus == AppStatus.DOWNLOADING) {
                        reportFlag = false;
                    }
                    adDownloadListener
                            .onAppStatusChanged(getLayoutPosition(), touchNewsModel, currentStatus);
                }
                // If needed to handle tap event, must return false.
                return false;
            };
        }
        mDownloadButton.setOnTouchListener(touchListener);
    }

    public void bindAdListeners() {
        // Status changes are only logged; clicks go to clickListener with the holder's newsModel
        // and position as they are at click time.
        nativeView.setOnNativeAdStatusChangedListener(() -> LogUtils.logInfo("BaseNewsAdViewHolder",
                "OnNativeAdStatusChangedListener"));
        nativeView.setOnNativeAdClickListener(nativeAdView -> {
            if (clickListener != null) {
                clickListener.onAdClicked(newsModel, position);
            }
        });
    }

    @Override
    public void bindExtra(NewsModel newsModel, int position) {
        super.bindExtra(newsModel, position);
        adLabelView.setText(itemView.getContext().getString(2131821228));
        mNativeAd = newsModel.getNativeAd();
        if (mNativeAd != null) {
            bindNativeAd(mNativeAd);
            imageInfos = mNativeAd.getImageInfos();
        }
        setupDownloadButton(newsModel);
    }
}
