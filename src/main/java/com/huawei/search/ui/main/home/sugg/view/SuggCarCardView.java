/*
 * Renders a suggestion card for one car brand and tracks which of its model items are on screen
 * for exposure reporting. bindData stores the card info and resets the view and the shared report
 * state. It then builds one brand block from the first suggestion: a title, the brand row, a logo,
 * a model count line and a horizontal list of models. When that list stops scrolling, the first
 * and last visible item positions go into the static childReportPos, cached report keys outside
 * that range are dropped, and the ReportExposureListener is told. The brand row, the fold row and
 * the more row all open the same brand detail page, through a quick app when it has a URL, or else
 * through a web link.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.SuggCarBrandSource;
import com.huawei.search.model.server.SuggCarSourceKitLink;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.CarBrandAdapter;
import unnamed.CarBrandSuggestion;
import unnamed.CardEventListener;
import unnamed.Utilities;
import unnamed.ViewVisibilityUtil;
import unnamed.HighlightUtil;
import unnamed.ContextUtil;
import unnamed.ImageLoader2;
import unnamed.SearchItemListener;
import unnamed.ClickType;
import unnamed.AppInstallChecker2;
import unnamed.Logger;
import unnamed.StringUtil;
import unnamed.DeviceUtil;

public class SuggCarCardView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "SuggCarCardView";

    /**
     * Static, so every instance shares this value: the last bindData call sets it, and resetView
     * on any instance zeroes it.
     */
    public static int position = 0;

    /**
     * Index 0 holds the first and index 1 the last model position counted as visible. It is static
     * like position, so all instances share one range.
     */
    public static final int[] childReportPos = new int[2];

    /**
     * Report cache keyed by model position as a decimal string. resetReportMap removes keys
     * outside the visible range, and entries keep insertion order because the object is a
     * LinkedHashMap.
     */
    public static final HashMap<String, String> seriesReportCacheMap = new LinkedHashMap<>();

    public RelativeLayout rootLayout;

    public LinearLayout contentLl;

    public SearchItemListener itemClickListener;

    public LinearLayout moreLayout;

    public TextView moreTextView;

    public ImageView moreIcon;

    /**
     * Card bound by the last successful bindData. gotoCarBrandDetail reads its first suggestion
     * when a row is clicked.
     */
    public SearchCardInfo cardInfo;

    /**
     * Notified each time the model list comes to rest, after the report range and cache are
     * updated.
     */
    public ReportExposureListener reportExposureListener;

    public SuggCarCardView(Context context) {
        this(context, null);
    }

    public SuggCarCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggCarCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private int getLeftRightPadding() {
        return UiUtil.getDimensionPixelSize(R.dimen.card_padding_8);
    }

    /**
     * Leaves the current title untouched when title is empty. A non-empty highlight text from the
     * card info replaces the plain title just set.
     */
    private void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        TextView titleTv = rootLayout.findViewById(R.id.search_sugg_title);
        titleTv.setText(title);
        if (titleTv != null) {
            String highlightText = HighlightUtil.getHighlightTitle(cardInfo, "");
            if (!StringUtil.isEmpty(highlightText)) {
                titleTv.setText(highlightText);
            }
        }
    }

    /**
     * Gives the title layout and the content layout the same left and right padding, with none at
     * top and bottom. It does nothing unless ContextUtil.isEnabled() is true and the views exist.
     */
    public final void applyPadding() {
        if (!ContextUtil.isEnabled()) {
            return;
        }

        if (rootLayout == null) {
            return;
        }
        RelativeLayout rl = rootLayout.findViewById(R.id.search_title_layout);

        if (rl != null && contentLl != null) {
            rl.setPadding(getLeftRightPadding(), 0, getLeftRightPadding(), 0);
            contentLl.setPadding(getLeftRightPadding(), 0, getLeftRightPadding(), 0);
        }
    }

    /**
     * Keeps only cache entries whose numeric key lies in firstPos..lastPos inclusive. For example,
     * keys 0, 1 and 3 with the range 1..2 leave only 1. An inverted range or an empty map changes
     * nothing.
     */
    public final void resetReportMap(int firstPos, int lastPos) {
        if (lastPos < firstPos) {
            return;
        }

        if (seriesReportCacheMap.size() == 0) {
            return;
        }

        // Removal goes through the iterator so the map is not changed behind the loop.
        Iterator<Map.Entry<String, String>> iterator = seriesReportCacheMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String reportPos = entry.getKey();
            try {
                int reportPosInt = Integer.parseInt(reportPos);

                if (reportPosInt < firstPos || reportPosInt > lastPos) {
                    iterator.remove();
                }
            } catch (NumberFormatException e) {
                // A key that is not a number is logged and stays in the map.
                Logger.error(TAG, "resetReportMap : NumberFormatException Error!!!");
            }
        }
    }

    /**
     * Inflates the themed layout into this view, keeps references to its parts and wires the more
     * row to onClick. resetView needs contentLl, moreTextView and moreIcon found here, so it runs
     * last.
     */
    public final void initView(Context context) {
        inflate(UiUtil.getThemeContext(context), getLayoutId(), this);
        rootLayout = findViewById(R.id.root_layout);
        contentLl = findViewById(R.id.search_sugg_content);

        moreLayout = rootLayout.findViewById(R.id.search_more_view);
        moreIcon = rootLayout.findViewById(R.id.more_icon);
        moreTextView = rootLayout.findViewById(R.id.more_text_view);
        moreLayout.setOnClickListener(this);

        resetView();
    }


    /**
     * Scans the list's attached children in order. The truss_position tag of the first visible
     * child goes into childReportPos[0], and that of each later visible child into
     * childReportPos[1], so [1] ends as the last visible child. A null or untagged child stops the
     * scan with the values found so far. If only one child is visible, [1] keeps its earlier
     * value.
     */
    public final void updateChildReportPos(RecyclerView rv) {
        if (null == rv) return;
        int visibleItemCount = rv.getChildCount();

        if (visibleItemCount <= 0) return;

        boolean isInitFirstPosition = false;

        for (int i = 0; i < visibleItemCount; i++) {
            View view = rv.getChildAt(i);

            if (null == view) return;

            Object tag = view.getTag(R.id.truss_position);

            if (tag == null) return;

            // The cast throws if the tag is not an Integer; the scroll listener catches that.
            int reportPos = (int) tag;

            if (ViewVisibilityUtil.isVisible(view)) {
                if (!isInitFirstPosition) {
                    childReportPos[0] = reportPos;
                    isInitFirstPosition = true;
                } else {
                    childReportPos[1] = reportPos;
                }
            }
        }
    }

    /**
     * 刷新数据
     *
     * @param cardInfo   数据
     * @param tplCardPos 模板位置
     */
    public void bindData(SearchCardInfo cardInfo, int tplCardPos) {
        if (cardInfo == null) {
            Logger.error(TAG, "bind data null");
            return;
        }

        this.cardInfo = cardInfo;

        // 设置模板位置信息
        this.setTag(R.id.truss_position, tplCardPos);
        // 将模板的名称以Tag形式设置到视图中
        this.setTag(R.id.card_tpl_id, "ass_car_brand");

        // The two tags are already set, so a card without suggestions gets the new position and
        // template tags but keeps its old content.
        if (ContextUtil.isEmpty(cardInfo.getSuggestionList())) {
            Logger.error(TAG, "bind data suggestionList null");
            return;
        }

        resetView();
        // Set after resetView, which zeroes position.
        position = tplCardPos;
        applyPadding();
        addSuggContentItems(cardInfo);
    }

    public final void addSuggContentItems(SearchCardInfo cardInfo) {
        if (cardInfo == null) {
            Logger.error(TAG, "addSuggContentItems searchCardInfo null");
            return;
        }

        List<Suggestion> suggestionList = cardInfo.getSuggestionList();
        if (ContextUtil.isEmpty(suggestionList)) {
            Logger.error(TAG, "addSuggContentItems suggestionList null");
            return;
        }

        addViewToContentLl(cardInfo, suggestionList);
    }

    /** 在 ContentLayout 组装子视图 */
    public final void addViewToContentLl(SearchCardInfo searchCardInfo, List<Suggestion> suggestionList) {
        // Old child views are removed even when the input is then rejected, which leaves the
        // content empty.
        contentLl.removeAllViews();

        if (ContextUtil.isEmpty(suggestionList)) {
            Logger.error(TAG, "addViewToContentLl suggestionList null");
            return;
        }

        if (searchCardInfo == null) {
            Logger.error(TAG, "addViewToContentLl cardInfo null");
            return;
        }

        // Only the first suggestion is rendered, and only when it is a CarBrandSuggestion.
        Suggestion sugg = suggestionList.get(0);

        if (sugg instanceof CarBrandSuggestion) {
            createCarBrandView((CarBrandSuggestion) sugg);
        }
    }

    /**
     * 创建子视图
     *
     * @param carBrandSuggestion 数据源
     */
    public final void createCarBrandView(CarBrandSuggestion carBrandSuggestion) {
        SuggCarBrandSource brandSource = carBrandSuggestion.getBrandSource();

        // With no brand source or an empty brand title, the text stays empty and setTitleText
        // leaves the title as it was.
        String recenceStr = "";
        if (brandSource != null && !TextUtils.isEmpty(brandSource.getTitle())) {
            recenceStr = HwSearchApp.getInstance().getResources().getString(R.string.mcar_sugg_ctn_title,
                    brandSource.getTitle());
        }
        setTitleText(recenceStr);
        // Inflated with no parent and attached to contentLl at the end of the method.
        View gridLayoutView = LayoutInflater.from(UiUtil.getThemeContext(getContext()))
                .inflate(R.layout.search_sugg_car_brand, null);

        // The brand row and the fold row open the same detail page. They differ only in the
        // view_text tag they leave on this card: the brand name or navigation_more. A click is
        // dropped while Utilities.isFastDoubleClick(500) is true.
        gridLayoutView.findViewById(R.id.nav_control_layout).setOnClickListener(view -> {
            if (Utilities.isFastDoubleClick(500)) {
                return;
            }
            this.setTag(R.id.view_text, carBrandSuggestion.getBrandName());
            gotoCarBrandDetail(ClickType.TYPE_CLICK_DETAIL);
        });

        gridLayoutView.findViewById(R.id.fold_layout).setOnClickListener(view -> {
            if (Utilities.isFastDoubleClick(500)) {
                return;
            }
            this.setTag(R.id.view_text, getContext().getString(R.string.navigation_more));
            gotoCarBrandDetail(ClickType.TYPE_CLICK_DETAIL);
        });

        TextView brandNameTv = gridLayoutView.findViewById(R.id.car_brand_name);
        brandNameTv.setText(carBrandSuggestion.getBrandName());

        TextView navText = gridLayoutView.findViewById(R.id.nav_text);
        navText.setText(getContext().getString(R.string.navigation_more));

        TextView modelCountTv = gridLayoutView.findViewById(R.id.car_model_desc);
        // A model count that is not a number leaves the description line as inflated. Otherwise
        // the line is the brand series, a space, then the car_brand_models_number plural form for
        // that count.
        try {
            int modelSize = Integer.parseInt(carBrandSuggestion.getModelCount());
            String modelStr = HwSearchApp.getInstance().getResources().getQuantityString(
                    R.plurals.car_brand_models_number, modelSize, modelSize);
            String modelCountText = String.format("%s %s", carBrandSuggestion.getBrandSeries(), modelStr);
            modelCountTv.setText(modelCountText);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "createCarBrandView getModelCount parseInt error");
        }

        // The logo is disk cached, cropped to a circle, shown when it loads and hidden when
        // loading fails.
        ImageView brandIcon = gridLayoutView.findViewById(R.id.car_brand_icon);
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // transform returns new options, so the result is reassigned.
        requestOptions = requestOptions.transform(new CircleCrop());
        ImageLoader2 imageLoader = HwSearchApp.getInstance().getImageLoader();
        imageLoader.loadWithOptionsAndCallback(brandIcon, carBrandSuggestion.getBrandLogo(), requestOptions,
                new ImageLoader2.Callback2() {
            @Override
            public void onResourceReady(Drawable resource, String tag) {
                Logger.info(TAG, "load Brand icon Success");
                // 加载成功后设置为可见
                brandIcon.setVisibility(VISIBLE);
            }

            @Override
            public void onError(String tag) {
                Logger.error(TAG, "load Brand icon error, hide imageView");
                brandIcon.setVisibility(GONE);
            }
        });

        RecyclerView modelRecycler = gridLayoutView.findViewById(R.id.car_rv);
        modelRecycler.setLayoutManager(new LinearLayoutManager(HwSearchApp.getInstance(),
                LinearLayoutManager.HORIZONTAL, false));
        CarBrandAdapter carBrandAdapter = new CarBrandAdapter();
        // 大屏是以4个系列为一页
        int visibleSize = 2;

        // visibleSize stays 2 unless DeviceUtil.isPad() is true, when it becomes 4. With no
        // models, the adapter gets null and the report range keeps the zeros from resetView.
        if (carBrandSuggestion.getModels() == null) {
            carBrandAdapter.setData(null);
        } else {
            carBrandAdapter.setData(carBrandSuggestion.getModels().getAll());
            if (DeviceUtil.isPad()) {   // 大屏，以四个系列为页
                visibleSize = 4;
            }

            // The starting report range begins at 0. It ends at the last index when all models fit
            // in visibleSize, and at visibleSize otherwise. On a phone, 2 models give 0..1 and 5
            // models give 0..2.
            if (carBrandSuggestion.getModels().getAll() != null && carBrandSuggestion.getModels().getAll().size() > 0) {
                childReportPos[0] = 0;
                childReportPos[1] = (carBrandSuggestion.getModels().getAll().size() <= visibleSize) ?
                        carBrandSuggestion.getModels().getAll().size() - 1 : visibleSize;
            }
        }
        // The listener is read now, so setItemClickListener must be called before bindData for the
        // model items to get it.
        carBrandAdapter.setItemListener(itemClickListener);
        modelRecycler.setAdapter(carBrandAdapter);
        modelRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is handled: once scrolling stops, the visible range is
                // recomputed, the cache is trimmed to it and the exposure listener runs.
                switch (newState) {

                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (modelRecycler.getChildCount() <= 0) {
                            return;
                        }

                        // Any exception here, such as a failed cast of a position tag, is logged
                        // and skips the rest of this update.
                        try {
                            // 找到显示的第一个和最后一个
                            updateChildReportPos(modelRecycler);

                            // 清除显示范围之外的缓存
                            resetReportMap(childReportPos[0], childReportPos[1]);

                            Logger.info(TAG, "rvCar onScrollStateChanged : firstPos " +
                                    " = " + childReportPos[0] + ", lastPos = " + childReportPos[1]);

                            if (reportExposureListener != null) {
                                reportExposureListener.onExposure();
                            }
                        } catch (Exception e) {
                            Logger.error(TAG, "rvCar onScrollStateChanged : getBindingAdapterPosition Error!!!");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        contentLl.addView(gridLayoutView);
    }

    /**
     * Works only when the bound card's first suggestion is a CarBrandSuggestion. The click type
     * goes to itemClickListener before any page opens, so the event is sent even when the brand
     * source has no target.
     */
    public final void gotoCarBrandDetail(ClickType type) {
        if (cardInfo == null || cardInfo.getSuggestionList() == null || cardInfo.getSuggestionList().size() == 0) {
            Logger.error(TAG, "goto car brand detail failure, data is null");
            return;
        }

        Suggestion sugg = cardInfo.getSuggestionList().get(0);
        if (!(sugg instanceof CarBrandSuggestion)) {
            Logger.error(TAG, "goto car brand detail failure, suggestion type is error");
            return;
        }

        if (itemClickListener != null) {
            ((CardEventListener) itemClickListener).onCardEvent(this, type);
        }

        SuggCarBrandSource brandSource = ((CarBrandSuggestion) sugg).getBrandSource();

        if (brandSource != null) {
            SuggCarSourceKitLink quickApp = brandSource.getQuickApp();
            // A quick app URL wins over the web link. With neither, nothing opens and nothing is
            // logged.
            if (quickApp != null && !TextUtils.isEmpty(quickApp.getUrl())) {
                // 本地打开详情页
                Logger.info(TAG, "goto car brand detail: open by rpk");
                AppInstallChecker2.openQuickApp(quickApp.getUrl());
            } else if (!TextUtils.isEmpty(brandSource.getLink())) { // 网页打开详情页
                Logger.info(TAG, "goto car brand detail: open by webUrl");
                ContextUtil.openWebUrl(HwSearchApp.getInstance(), brandSource.getLink(), "");
            }
        } else {
            Logger.error(TAG, "goto car brand detail failure, suggCarBrandSource is empty");
        }
    }

    public final int getLayoutId() {
        return R.layout.search_sugg_car_card;
    }

    /**
     * Clears the content and restores the background and the visible more row with white text. It
     * also zeroes the static position, report range and cache that all instances share.
     */
    public final void resetView() {
        contentLl.removeAllViews();
        contentLl.setBackgroundResource(R.drawable.search_sugg_card_bg);
        rootLayout.setVisibility(VISIBLE);
        moreTextView.setVisibility(VISIBLE);
        moreTextView.setTextColor(Color.WHITE);
        moreIcon.setVisibility(VISIBLE);
        position = 0;
        childReportPos[0] = 0;
        childReportPos[1] = 0;
        seriesReportCacheMap.clear();
    }

    public LinearLayout getContentLl() {
        return contentLl;
    }

    @Override
    public void onClick(View v) {
        if (Utilities.isFastDoubleClick(500)) {
            return;
        }

        // Only the more row is wired to this listener, and it sends TYPE_MORE_STRING instead of
        // the detail type used by the brand and fold rows.
        if (v.getId() == R.id.search_more_view) {
            gotoCarBrandDetail(ClickType.TYPE_MORE_STRING);
        }
    }

    public void setItemClickListener(SearchItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setIReportExposureListener(ReportExposureListener reportExposureListener) {
        this.reportExposureListener = reportExposureListener;
    }

    public static int getPosition() {
        return position;
    }

    /**
     * Returns the shared array itself, so callers see and can change the live range.
     */
    public static int[] getChildReportPos() {
        return childReportPos;
    }

    /**
     * Returns the shared map itself, not a copy.
     */
    public static HashMap<String, String> getSeriesReportCacheMap() {
        return seriesReportCacheMap;
    }

    /**
     * Called by the model list's scroll listener after each idle update.
     */
    public interface ReportExposureListener {
        void onExposure();
    }
}
