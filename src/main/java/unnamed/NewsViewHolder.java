/*
 * Base holder for feed items. bind stores the item, its position and the first, last and only-one
 * flags, then bindExtra wires the close button to the complaint page when the layout has one.
 * Those flags drive applyPadding and applyBackground, which choose padding and a rounded outline
 * from the item's place in the list. Item clicks and choices made on the complaint page go to the
 * NewsClickListener set by the adapter, and closing a non-ad item is also reported as a menu click
 * event.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.news.complaint.ComplaintActivity;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Base view holder of news flow items
 */
public abstract class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final String TAG = "BaseNewsViewHolder";
    public ImageView closeView;
    public NewsModel newsModel;
    public int position;
    public final int firstTopPadding;
    public int topPadding;
    public final int sidePadding;
    public final int bottomPadding;
    public boolean isFirst;
    public boolean isLast;
    public boolean isOnlyOne;
    public boolean isFeedType;
    public NewsClickListener clickListener;
    public PPSNativeView nativeView = null;
    public AdDownloadListener adDownloadListener;
    public ViewTrackInfo.ItemCallback complaintCallback = null;

    public NewsViewHolder(View itemView) {
        super(itemView);
        // Side and bottom padding reuse the first item's top padding dimension; only topPadding
        // can change later, through setTopPadding.
        firstTopPadding = itemView.getResources().getDimensionPixelSize(2131166398);
        topPadding = itemView.getResources().getDimensionPixelSize(2131166420) ;
        sidePadding = firstTopPadding;
        bottomPadding = sidePadding;

        closeView = itemView.findViewById(2131362215);
        if (closeView != null) {
            closeView.setTag(itemView.getId());
        }
    }

    /**
     * Returns "" when the ad has no native ad or no close keywords; otherwise returns the keywords
     * joined by commas, such as "a,b".
     */
    public final String joinCloseKeyWords(HiAdModel adModel) {
        if (adModel.getNativeAd() == null) {
            return "";
        }
        List<String> list = adModel.getNativeAd().getAdCloseKeyWords();
        if (CollectionUtils2.isEmpty2(list)) {
            return "";
        }
        return TextUtils.join(",", list);
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /**
     * Bind news data to news flow
     *
     * @param position item position in recycle view
     * @param newsModel data info
     * @param isFirst whether is item first
     * @param isLast whether is item last
     * @param isOnlyOne weather only one item
     */
    public void bind(int position, NewsModel newsModel, boolean isFirst, boolean isLast, boolean isOnlyOne) {
        this.position = position;
        this.newsModel = newsModel;
        this.isFirst = isFirst;
        this.isLast = isLast;
        this.isOnlyOne = isOnlyOne;
        // Recomputed on every bind, because a holder can be bound to different items over time.
        isFeedType = newsModel.getNewsType() == 3;
        // bindExtra runs after the fields are set, so it sees the new item's flags.
        bindExtra(newsModel, position);
    }

    public void applyPadding(View rootView) {
        int left;
        int right;
        // isFirst is checked first, so a single item gets the first-item top padding and no bottom
        // padding; only a last item that is not also first gets bottomPadding.
        if (isFirst) {
            left = sidePadding;
            right = firstTopPadding;
        } else if (isLast) {
            left = sidePadding;
            right = topPadding;
            rootView.setPadding(left, right, left, bottomPadding);
            return;
        } else {
            left = sidePadding;
            right = topPadding;
        }
        rootView.setPadding(left, right, left, 0);
    }

    /**
     * Called when set pictures
     *
     * @param iv the ImageView to set image to
     * @param icon the picture info
     */
    public void loadIcon(ImageView iv, String icon) {
        // An empty icon is skipped silently; a missing app or image loader is logged and skipped.
        if (TextUtils.isEmpty(icon)) {
            return;
        }
        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            HiSearchLog.logErrorMessage(TAG, "setIcon hwSearchApp is null");
            return;
        }
        ImageLoader2 imageLoader = hwSearchApp.getEngineConfig();
        if (imageLoader == null) {
            HiSearchLog.logErrorMessage(TAG, "setIcon imageLoader is null");
            return;
        }
        imageLoader.load(iv, icon);
    }

    @Override
    public void onClick(View v) {
        // Only a click on the view with this id counts as a news click.
        if (v.getId() == 2131363428) {
            notifyClick(newsModel, position);
        }
    }

    public void setAdAppDownloadListener(AdDownloadListener adDownloadListener) {
        this.adDownloadListener = adDownloadListener;
    }

    public void setOnNewsClickListener(NewsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Bind complaint event
     *
     * @param newsModel news bean
     */
    public final void bindComplaint(NewsModel newsModel) {
        View.OnClickListener newsCloseListener = v -> {
            ViewTrackInfo viewTrackInfo = new ViewTrackInfo();
            // For ads, the unlike reason is rebuilt from the close keywords on each click and the
            // view info is marked not visible; non-ads get their news id and type as title and
            // subtitle instead.
            if (newsModel instanceof HiAdModel) {
                newsModel.setUnlikeReason(joinCloseKeyWords((HiAdModel) newsModel));
                viewTrackInfo.setVisible(false);
            }
            setComplaintCallback(viewTrackInfo);
            viewTrackInfo.setView(closeView);
            viewTrackInfo.setKey(newsModel.getUnlikeReason());
            viewTrackInfo.setUrl(newsModel.getComplainReason());
            if (!newsModel.isAd()) {
                viewTrackInfo.setTitle(newsModel.getNewsId());
                viewTrackInfo.setSubtitle(String.valueOf(newsModel.getNewsType()));
            }
            ComplaintActivity.open(itemView.getContext(), viewTrackInfo, null, -1, null);
            // Sent after the complaint page is opened; reportComplaintClose skips ads.
            reportComplaintClose();
        };
        closeView.setOnClickListener(newsCloseListener);
    }

    public void notifyClick(NewsModel newsModel, int position) {
        if (clickListener == null) {
            return;
        }
        clickListener.onNewsClick(newsModel, position);
    }

    /**
     * Set complaint callback
     *
     * @param viewTrackInfo view info
     */
    public final void setComplaintCallback(ViewTrackInfo viewTrackInfo) {
        // Created once per holder and then reused; it reads nativeView, clickListener and
        // newsModel only when invoked, so it follows whichever item is bound at that moment.
        if (complaintCallback == null) {
            complaintCallback = (view, key, url) -> {
                if (nativeView != null) {
                    //complaint click close
                    List<String> selectedKey = new ArrayList<>(4);
                    selectedKey.add(key);
                    nativeView.onClose(selectedKey);
                }
                if (clickListener != null) {
                    // The layout position is reduced by one before it is reported.
                    clickListener.onDislike(key, newsModel, getLayoutPosition() - 1, url);
                }
            };
        }
        viewTrackInfo.setCallback(complaintCallback);
    }

    /**
     * Report when complaint
     */
    public final void reportComplaintClose() {
        // Unbound holders and ad models report nothing.
        if (newsModel == null || newsModel instanceof HiAdModel) {
            return;
        }
        LinkedHashMap<String, String> actionsMap = new LinkedHashMap<>(16);
        actionsMap.put("p", "page_home");
        actionsMap.put("tab", FeedbackPageInfo.getHomeLastChannelKey());
        actionsMap.put("ctp", NewsUtil.toContentType(String.valueOf(newsModel.getNewsType())));
        actionsMap.put("aid", ClickType.TYPE_MENU.getValue());
        actionsMap.put("cid", newsModel.getNewsId());
        ReporterManager.getInstance().reportClickEvent(actionsMap);
    }

    public void applyBackground(View rootView) {
        // Padding is applied first, then the outline: only-one, first and last items each get
        // their own outline provider built with the large corner radius, and middle items are not
        // clipped.
        applyPadding(rootView);
        Context context = itemView.getContext();
        int corner = UiUtil.getDimensionPixelSizeSafe(R.dimen.emui_corner_radius_large);
        rootView.setClipToOutline(true);
        rootView.setBackgroundColor(ColorUtils2.getColor(context, 2131100991));
        if (isOnlyOne) {
            rootView.setOutlineProvider(new RoundOutlineProvider(corner));
        } else if (isFirst) {
            rootView.setOutlineProvider(new RoundRectOutlineProvider(corner));
        } else if (isLast) {
            rootView.setOutlineProvider(new BottomOutlineProvider(corner));
        } else {
            rootView.setClipToOutline(false);
        }
    }

    /**
     * Bind extra data to news flow
     *
     * @param item data info
     * @param position item position in recycle view
     */
    public void bindExtra(NewsModel item, int position) {
        // Complaint wiring needs the close view, so layouts without one skip it.
        if (closeView != null) {
            bindComplaint(item);
        }
    }

    /**
     * App download listener
     */
    public interface AdDownloadListener {
        void onAppStatusChanged(int buttonStatus, NewsModel newsModel, AppStatus appStatus);

        void onDownloadStatus(int buttonStatus, String packageName);
    }

}
