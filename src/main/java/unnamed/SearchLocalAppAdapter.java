/*
 * Feeds a RecyclerView with app suggestions, one icon-and-title item each. setSuggestions replaces
 * the data and fills hotAppObjects. That list alone sets the item count and is what each
 * AppViewHolder binds by position, with every item using view type 0 and one layout. Binding loads
 * the icon through an RxJava Observable with a 5000 ms timeout, picks the title from the
 * suggestion or its alias, and installs a click listener that starts the app and reports the
 * click. The latest icon load is kept in disposable and disposed whenever any holder leaves the
 * window.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.RecentUseAppItemView;
import com.huawei.search.ui.views.item.SearchBaseItemView;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.search.utils.UiUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

public class SearchLocalAppAdapter extends RecyclerView.Adapter<SearchLocalAppAdapter.BaseViewHolder> {

    /**
     * Copy of the last list given to setSuggestions; what is displayed comes from hotAppObjects
     * instead.
     */
    public final List<Suggestion> sources;
    /**
     * Holds only the subscription of the latest icon load; each loadIcon call overwrites it.
     */
    public Disposable disposable;
    /**
     * Set to true by addHotApps once a non-empty list arrives; setSuggestions never sets it back
     * to false.
     */
    public boolean hotMode;
    public SearchCardInfo cardInfo;

    public final List<String> cachedNames = new CopyOnWriteArrayList();

    /**
     * The items actually shown; getItemCount, getItemViewType and bind all read this list.
     */
    public final List<Suggestion> hotAppObjects = new CopyOnWriteArrayList();

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }

        public void bind(int i) {
        }
    }

    public SearchLocalAppAdapter() {
        List<Suggestion> list = new CopyOnWriteArrayList();
        this.sources = list;
        UiUtil.getAdjustedPadding();
    }

    /**
     * Builds the click-report item: fixed title, package and extra text, the adapter position as
     * type, index 2, and the suggestion's package as detail. It casts to AppSuggestionData without
     * checking and reads getCardInfo(), so setCardInfo must have been called and the suggestion
     * must be an app suggestion.
     */
    public final SearchCardItem buildItemInfo(Suggestion suggestion, int position) {
        SearchCardItem.SearchCardItemBuilder newBuilder = new SearchCardItem.SearchCardItemBuilder();
        newBuilder.setSuggestion(suggestion);
        newBuilder.setTitle("open");
        newBuilder.setPackageName("apps");
        newBuilder.setType(position);
        newBuilder.setIndex(2);
        newBuilder.setExtraInfo("ag");
        newBuilder.setDetail(((AppSuggestionData) suggestion).getPackageName());
        newBuilder.setPosition(getCardInfo().getPositionInListView());
        newBuilder.setSubtitle("");
        return newBuilder.build();
    }

    public void bindPosition(int i) {
    }

    public void setCardInfo(SearchCardInfo searchCardInfo) {
        this.cardInfo = searchCardInfo;
    }

    /**
     * Null input logs an error and keeps the old data. Otherwise every list is emptied before the
     * copy, so an empty list leaves zero items while hot mode stays as it was.
     */
    public void setSuggestions(List<Suggestion> list) {
        if (this.sources == null || list == null) {
            HiSearchLog.logErrorMessage("SearchLocalAppAdapter", "mSources is null or list is null");
            return;
        }
        this.hotAppObjects.clear();
        this.cachedNames.clear();
        this.sources.clear();
        this.sources.addAll(list);
        loadDefaultIcon();
        // Adds the same list to hotAppObjects and turns hot mode on when the list is non-empty.
        addHotApps(list);
    }

    /**
     * Detaching any holder disposes the latest icon load, whichever holder started it.
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder baseViewHolder) {
        super.onViewDetachedFromWindow(baseViewHolder);
        Disposable disposable = this.disposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        baseViewHolder.bind(position);
    }

    public void setHotMode(boolean hotMode) {
        this.hotMode = hotMode;
    }

    public final void addHotApps(List<Suggestion> list) {
        if (DeviceUtil5.isEmpty(list)) {
            HiSearchLog.logInfo("SearchLocalAppAdapter", "hotAppObjects is empty", new Object[0]);
            return;
        }
        setHotMode(true);
        this.hotAppObjects.addAll(list);
    }

    public boolean isHotMode() {
        return this.hotMode;
    }

    public SearchCardInfo getCardInfo() {
        return this.cardInfo;
    }

    public void loadDefaultIcon() {
        Resources resources = HwSearchApp.getInstance().getResources();
        if (resources == null) {
            HiSearchLog.logErrorMessage("SearchLocalAppAdapter", "resources null");
            return;
        }
        Drawable drawable = resources.getDrawable(R.drawable.skeleton_badge_bg, null);
        Utilities.drawableToBitmap(drawable);
    }

    @Override
    public int getItemCount() {
        List<Suggestion> list = this.hotAppObjects;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions are only logged; both paths return view type 0.
        if (DeviceUtil5.isEmpty(this.hotAppObjects) || position < 0 || position >= this.hotAppObjects.size()) {
            HiSearchLog.logErrorMessage("SearchLocalAppAdapter", "mSuggestions is empty");
            return 0;
        }
        return 0;
    }

    /**
     * Ignores viewType and always inflates the recent-use app item layout.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hisearch_recent_use_app_item, viewGroup, false);
        return new AppViewHolder(view);
    }

    public class AppViewHolder extends BaseViewHolder {

        public final RoundedImageView iconView;

        public final TextView titleView;

        public final RecentUseAppItemView itemBackground;

        /**
         * Finds the icon, title and background views. At an extra large font scale the title gets
         * two lines and a width equal to the content width minus the horizontal safe padding,
         * divided by the column count; 1000 px, 40 px and 4 columns give 240 px.
         */
        public AppViewHolder(View view) {
            super(view);
            this.iconView = (RoundedImageView) view.findViewById(R.id.search_icon);
            this.titleView = (TextView) view.findViewById(R.id.search_title);
            if (UiUtil.isFontScaleXLarge()) {
                this.titleView.setMaxLines(2);
                this.titleView.setWidth((ScreenSizeUtils.getContentWidthForBoard() - UiUtil.getDimensionPixelSize(R.dimen.hisearch_safe_area_padding_horizontal)) / UiUtil.getCorrectedColumnCountWithFold());
            }
            // Compares the font scale with 1.45 by exact float equality; only that scale shrinks
            // the text to size 10.
            if (DeviceUtil5.isSupportedFontScale() && UiUtil.getFontScale() == 1.45f) {
                this.titleView.setTextSize(10.0f);
            }
            this.itemBackground = (RecentUseAppItemView) view.findViewById(R.id.recent_use_app_item_background);
        }

        @Override
        public void bind(int i) {
            super.bind(i);
            // Positions outside hotAppObjects are logged and leave the holder's views as they
            // were.
            if (DeviceUtil5.isEmpty(SearchLocalAppAdapter.this.hotAppObjects) || i < 0 || i >= SearchLocalAppAdapter.this.hotAppObjects.size()) {
                HiSearchLog.logErrorMessage("SearchLocalAppAdapter", "mHotAppObjects is empty");
                return;
            }
            Suggestion suggestion = SearchLocalAppAdapter.this.hotAppObjects.get(i);
            bindData(suggestion, i);
        }

        /**
         * No scheduler is given, so getIcon1Drawable runs on the thread that calls loadIcon. A
         * fetch slower than 5000 ms, or a null drawable, reaches the error handler, which only
         * logs. On success the icon is set and the background highlight is chosen.
         */
        public final void loadIcon(final Suggestion suggestion) {
            SearchLocalAppAdapter.this.disposable = Observable.<Drawable>create(emitter -> {
                emitter.onNext(suggestion.getIcon1Drawable(HwSearchApp.getInstance()));
                emitter.onComplete();
            })
                    .timeout(5000L, TimeUnit.MILLISECONDS).subscribe(drawable -> {
                        AppViewHolder.this.iconView.setImageDrawable(drawable);
                        // The highlight background applies only when the keyboard is shown, hot
                        // mode is on, the application instance exists, the suggestion is an app
                        // suggestion with a package name, a mapping provider exists, and the
                        // package equals the provider's title ignoring case ("com.a" matches
                        // "COM.A"). Every other case clears the background.
                        if (!KeyboardUtil.isKeyboardShown()) {
                            AppViewHolder.this.iconView.setBackground(null);
                        } else if (!SearchLocalAppAdapter.this.isHotMode()) {
                            AppViewHolder.this.iconView.setBackground(null);
                        } else if (HwSearchApp.getInstance() == null) {
                            AppViewHolder.this.iconView.setBackground(null);
                        } else {
                            if (!(suggestion instanceof AppSuggestionData) || TextUtils.isEmpty(((AppSuggestionData) suggestion).getPackageName())) {
                                AppViewHolder.this.iconView.setBackground(null);
                            } else if (PredictSuggestedMapping.getMappingProvider() == null) {
                                AppViewHolder.this.iconView.setBackground(null);
                            } else {
                                HiSearchLog.logInfo("SearchLocalAppAdapter", "loadAppIcon PredictSuggestedMappingUtil.getSuggestedApp().getAppPackage(): " + PredictSuggestedMapping.getMappingProvider().getTitle(), new Object[0]);
                                if (((AppSuggestionData) suggestion).getPackageName().equalsIgnoreCase(PredictSuggestedMapping.getMappingProvider().getTitle())) {
                                    // highlight the app that matches the predicted suggestion
                                    AppViewHolder.this.iconView.setBackground(HwSearchApp.getInstance().getDrawable(R.drawable.predict_app_bg_shape));
                                    return;
                                }
                                AppViewHolder.this.iconView.setBackground(null);
                            }
                        }
                    }, throwable -> HiSearchLog.logErrorMessage("SearchLocalAppAdapter", "getIcon1Drawable Get Icon Error"));
        }

        /**
         * Does nothing for a null suggestion and logs when the application instance is missing.
         * buildItemInfo runs before the type check, so the report item is fixed at bind time with
         * this position.
         */
        public void bindData(final Suggestion suggestion, final int i) {
            final HwSearchApp hwSearchApp = HwSearchApp.getInstance();
            if (hwSearchApp == null) {
                HiSearchLog.logErrorMessage("SearchLocalAppAdapter", "bindData application null");
            } else if (suggestion == null) {
            } else {
                final SearchCardItem buildItemInfo = SearchLocalAppAdapter.this.buildItemInfo(suggestion, i);
                if (this.iconView != null) {
                    loadIcon(suggestion);
                }
                if (suggestion instanceof AppSuggestionData) {
                    final AppSuggestionData appSuggestionData = (AppSuggestionData) suggestion;
                    // The title prefers text1 and falls back to text2. A non-empty alias for the
                    // package replaces it unless isChildUsingTime is true.
                    String suggestionText1 = appSuggestionData.getSuggestionText1();
                    if (suggestionText1 == null) {
                        suggestionText1 = appSuggestionData.getSuggestionText2();
                    }
                    if (!HmsAccountLogic.isChildUsingTime()) {
                        String aliasName = ServiceLinkUtils.getAliasName(appSuggestionData.getPackageName(), CategoryUtils.getCategoryRegion());
                        if (!TextUtils.isEmpty(aliasName)) {
                            suggestionText1 = aliasName;
                        }
                    }
                    this.titleView.setText(suggestionText1);
                    RecentUseAppItemView recentUseAppItemView = this.itemBackground;
                    // The listener is replaced on every bind, so a recycled holder acts on its
                    // current suggestion.
                    if (recentUseAppItemView != null) {
                        recentUseAppItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Clicks flagged by isRapidClick100ms, and clicks with no view,
                                // are ignored.
                                if (Utilities.isRapidClick100ms() || view == null) {
                                    return;
                                }
                                // Starts the app, then hands the click to a new SearchBaseItemView
                                // and the reporters. The card's package name is passed as both
                                // package arguments to saveSearchClick.
                                appSuggestionData.startActivity(hwSearchApp, view);
                                SearchBaseItemView searchBaseItemView = new SearchBaseItemView(hwSearchApp);
                                searchBaseItemView.handleItemClick(view, appSuggestionData);
                                searchBaseItemView.reportLocalSearchClick(view);
                                SearchClickReporter.getInstance().report(buildItemInfo);
                                String packageName = SearchLocalAppAdapter.this.getCardInfo().getPackageName();
                                OdmfManager.getInstance().saveSearchClick(CategoryUtils.getCategoryRegion(), packageName, packageName);
                                AllCategoryDataUtil.recordSuggestion(CategoryUtils.getCategoryRegion(), packageName, appSuggestionData);
                            }
                        });
                    }
                }
            }
        }
    }
}
