/*
 * Renders one search suggestion as a card-like row and turns a tap on it into a launch plus a set
 * of analytics reports. Callers first fill the shared state (package name, list and card
 * positions, card info, tab name, local flag) through the setters. They then bind a Suggestion
 * with bind or bindData, which also sets the divider's visibility. onClick drops taps within 500
 * ms of the last accepted one, routes the tap by view id and subclass, launches the bound
 * suggestion and tells the click listener; it then runs the exposure, behavior, suggestion-click
 * and custom-word reports, which read that shared state. The text, icon, size and rating helpers
 * serve subclasses while binding, and subscribe2 and unsubscribe pair up to start and stop
 * delivering MessageEvent objects to onEvent.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.report.LocalSearchResultInfoBean;
import com.huawei.search.model.server.report.SearchResultInfoBean;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.main.home.sugg.SuggStyleSpan;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwlistdrawable.R;

import java.util.LinkedHashMap;
import java.util.List;

import unnamed.AllCategoryDataUtil;
import unnamed.AllTabReporter;
import unnamed.AppMarketSuggestion;
import unnamed.AppSuggestion;
import unnamed.BitmapCodec;
import unnamed.ItemClickReporter;
import unnamed.CardExposureReporter;
import unnamed.CategoryUtils;
import unnamed.CollectionUtils2;
import unnamed.Utilities;
import unnamed.HandlerSchedulers;
import unnamed.HiSearchLog;
import unnamed.IntentCorrector;
import unnamed.ItemClickListener2;
import unnamed.MaintainReporterManager;
import unnamed.MusicSuggestion;
import unnamed.OdmfManager;
import unnamed.PredictSuggestedMapping;
import unnamed.ReporterManager;
import unnamed.RxEventBus;
import unnamed.SearchCardItem;
import unnamed.SearchItemListener;
import unnamed.SearchUtils;
import unnamed.SuggestionClickListener;
import unnamed.VendorPackageNames;
import unnamed.VideoSuggestion;
import unnamed.AppSuggestionItem;
import unnamed.ClickType2;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.MessageEvent;

/**
 * onClick casts this to several subclasses and branches on them, so part of each of those
 * subclasses' click behavior lives here rather than in the subclass.
 */
public class SearchBaseItemView extends RelativeLayout implements View.OnClickListener {
    /**
     * Prefix passed as the tag of every log call in the class.
     */
    private static final String SBIV = "SBIV ";

    /**
     * Minimum gap in milliseconds between two accepted taps; onClick compares it with the time
     * elapsed since lastClickTime.
     */
    private static final long FAST_CLICK_INTERVAL = 500L;
    /** Start and end padding that a suggestion row takes when it is bound. */
    public int padding;


    /**
     * 各应用列表界面展示的数据位置
     */
    public int positionInListView = -1;

    /**
     * 各应用自定义卡片界面展示的数据位置
     */
    public int positionInCusCardView = -1;

    /**
     * 各应用自定义卡片对应的类型
     */
    public String suggestionType;

    /**
     * 数据是本地还是在线的搜索
     */
    public boolean isLocalSearch = false;

    /**
     * 数据来源
     */
    public String packageName = "";

    /**
     * 查询到的建议内容
     */
    public Suggestion suggestion;

    /**
     * 在线更多数据查询下的tab名称
     */
    public String tabName;

    /**
     * 卡片信息
     */
    public SearchCardInfo cardInfo;

    /**
     * 点击事件回调
     */
    public SuggestionClickListener clickListener;

    /**
     * lately clicked time
     */
    public long lastClickTime;

    /**
     * 复用view时，不改变风格，在子类中修改标志位
     * 默认为false，改动风格，为true，不改动风格
     */
    public boolean keepStyle;

    /**
     * 事件订阅
     */
    public Disposable loadSubscription;

    /**
     * 分割线
     */
    public View dividerView;

    /** Time row of web-result items; subclasses hide it. */
    public View timeLayout;

    /** Extra row and footer of an item, found by the subclasses whose layout has them; hidden by others. */
    public View extraView;

    public View footerView;

    public int spareCount;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public SearchBaseItemView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param attrs 属性集
     */
    public SearchBaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param attrs 属性集
     * @param defStyleAttr 默认风格属性
     */
    public SearchBaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * 构造函数，为自身设置点击监听器
     *
     * @param context 上下文对象
     * @param attrs 属性集
     * @param defStyleAttr 默认风格属性
     * @param defStyleRes 默认风格资源ID
     */
    public SearchBaseItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Registering itself sends a tap on the row to onClick; onClick also checks the tapped
        // view's id, so a child given this view as its listener is routed by that id.
        setOnClickListener(this);
        // 横向应用市场子项不设置卡片背景
        if (!(this instanceof SearchAppMarketItemHorizontalView)) {
            setBackground(context.getDrawable(R.drawable.hwlistdrawable_round_rectangle_card_bg));
        }
    }

    /**
     * parseScore
     *
     * @param myScore the score string to parse
     * @return the float value of mscore
     */
    public final float parseScore(final String myScore) {
        float mscore;
        try {
            // Unparsable text such as "4.x" is logged and yields 0, so the rating shows empty
            // instead of failing; "4.5" gives 4.5f. setRatingScore only calls this with non-empty
            // text.
            mscore = Float.parseFloat(myScore);
        } catch (NumberFormatException e) {
            HiSearchLog.error(SBIV, " parseScore NumberFormatException");
            mscore = 0f;
        }
        return mscore;
    }

    /**
     * 构建多个高亮span组合的高亮文本
     *
     * @param textOri 原始文本内容
     * @param query 查询字符串
     * @return 可变的span字符串
     */
    public final SpannableStringBuilder buildHighlightedText(final String textOri, final String query) {
        String text = textOri;
        SpannableStringBuilder mbuilder = new SpannableStringBuilder();
        // Only the first occurrence is highlighted. For text "abcabc" and query "bc", endIndex is
        // 1, the prefix "abc" gets the span on "bc", and the remaining "abc" is appended plain. A
        // missing query returns the whole text unstyled. An empty query matches at 0, which gives
        // an empty prefix with no span. Neither argument may be null, because String.contains and
        // the call on text throw on null.
        if (text.contains(query)) {
            int endIndex = text.indexOf(query);
            SpannableStringBuilder span = buildHighlightSpan(
                    text.substring(0, endIndex + query.length()), query);
            mbuilder.append(span);
            // Cutting at the end of the match leaves only the rest of the text, which is appended
            // after the highlighted prefix.
            text = text.substring(endIndex + query.length());
        }
        return mbuilder.append(text);
    }

    /**
     * 构建应用详情界面点击事件
     *
     * @param data 用户点击的中间数据
     * @return 详情事件
     */
    public final SearchCardItem buildDetailEvent(Suggestion data) {
        // The cast throws ClassCastException for any other Suggestion type; onClick calls this
        // after checking for AppMarketSuggestion.
        AppMarketSuggestion item = (AppMarketSuggestion) data;
        SearchCardItem.SearchCardItemBuilder builder = new SearchCardItem.SearchCardItemBuilder();
        builder.setSuggestion(item);
        builder.setTitle("detail");
        builder.setPackageName("app_gallery");
        builder.setType(item.getCusCardViewItem());
        builder.setPosition(item.getCardPosition());
        // Index 1 marks the detail event, where buildOpenEvent uses 0; onClick later replaces the
        // "ag" extra info with the item's own extra info.
        builder.setIndex(1);
        builder.setExtraInfo("ag");
        builder.setSubtitle("");
        return builder.build();
    }

    /**
     * 隐藏分割线
     */
    public void hideDivider() {
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * reportLocalSearchClick
     *
     * @param view the view which is clicked
     */
    public void reportLocalSearchClick(final View view) {
        // A null view is logged and nothing is reported.
        if (view == null) {
            HiSearchLog.error(SBIV, "viewIsNull!");
            return;
        }
        String myPackageName = "";
        boolean isLocSearch = false;
        // The package and local flag come from the tapped view, not from this one. They stay empty
        // and false when the tapped view is not a SearchBaseItemView, and nothing is then
        // reported.
        if (view instanceof SearchBaseItemView) {
            SearchBaseItemView searchBaseItemView = (SearchBaseItemView) view;
            myPackageName = searchBaseItemView.getPackageName();
            isLocSearch = searchBaseItemView.isLocalSearch();
        }
        // A tap whose package matches VendorPackageNames.packageManagerExClass, compared
        // case-insensitively, is logged as an uninstall card and not reported.
        if (VendorPackageNames.packageManagerExClass.equalsIgnoreCase(myPackageName)) {
            HiSearchLog.info(SBIV, "click uninstall card");
            return;
        }
        HiSearchLog.info(SBIV, "isLocalSearch " + isLocSearch);
        if (isLocSearch) {
            // The local result bean goes out with type 1 and item type 1, with the tapped view's
            // package as the plate.
            LocalSearchResultInfoBean resultInfoBean = new LocalSearchResultInfoBean();
            resultInfoBean.setType(1);
            resultInfoBean.setPlate(myPackageName);
            resultInfoBean.setItemType(1);
            CardExposureReporter.getInstance().report(resultInfoBean);
        }
    }

    /**
     * 根据开关选择点击上报方式
     *
     * @param itemView 被点击的view
     * @param currentSuggestion 当前的Suggestion类
     */
    public void handleItemClick(View itemView, Suggestion currentSuggestion) {
        // The switch is read on every tap, so only one of the two paths runs for a click; the new
        // path adds reportSuggestionClick to what reportClickWithPosition does.
        if (Utilities.isNewReportEnabled()) {
            reportClickNew(itemView, currentSuggestion);
        } else {
            reportClickWithPosition(itemView, currentSuggestion);
        }
    }

    /**
     * 设置默认图片
     *
     * @param suggestionIcon 建议的的icon
     * @param suggestion 当前的Suggestion类
     */
    public final void setDefaultIcon(final ImageView suggestionIcon, final Suggestion suggestion) {
        // A null view is ignored. The three type checks are independent, so a suggestion of none
        // of these types only has its scale type changed and keeps whatever image the view showed
        // before.
        if (suggestionIcon == null) {
            return;
        }
        suggestionIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (suggestion instanceof AppSuggestionItem) {
            suggestionIcon.setImageDrawable(suggestion.getIcon1Drawable(getContext()));
        }
        if (suggestion instanceof VideoSuggestion) {
            suggestionIcon.setImageDrawable(getResources().getDrawable(R.drawable.local_search_video_top_item_default));
        }
        if (suggestion instanceof MusicSuggestion) {
            suggestionIcon.setImageDrawable(getResources().getDrawable(R.drawable.local_search_music_top_item_default));
        }
    }

    /**
     * set Image Size
     *
     * @param suggestionIcon the icon of suggestion
     * @param iconWidth the width of the view
     * @param iconHeight the height of the view
     */
    public void setImageSize(ImageView suggestionIcon, String iconWidth, String iconHeight) {
        HiSearchLog.info(SBIV, " setImageSize iconWidth = " + iconWidth + ";iconHeight =" + iconHeight);
        // Both sizes must be non-empty decimal integers; otherwise the problem is logged and the
        // icon's size is left as it was.
        if (TextUtils.isEmpty(iconWidth) || TextUtils.isEmpty(iconHeight)) {
            HiSearchLog.error(SBIV, "setImageSize iconWidth = " + iconWidth + " ; iconHeight = " + iconHeight);
            return;
        }
        int width = 0;
        int height = 0;
        try {
            width = Integer.parseInt(iconWidth);
            height = Integer.parseInt(iconHeight);
        } catch (NumberFormatException exception) {
            HiSearchLog.error(SBIV, "setImageSize fail iconWidth = " + iconWidth + " ; iconHeight = " + iconHeight
                + " ; Integer.parseInt exception ");
            return;
        }
        // Writes into the existing params, so the icon must sit in a RelativeLayout for the cast
        // to hold. Values are pixels: "48" and "32" give a 48 by 32 pixel icon.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) suggestionIcon.getLayoutParams();
        params.width = width;
        params.height = height;
    }

    /**
     * setRatingScore
     *
     * @param myScoreRB 评分控件
     * @param myScore the value before conversion, just a string
     */
    public void setRatingScore(final RatingBar myScoreRB, final String myScore) {
        // myScoreRB must be non-null. Empty or null text hides the bar; otherwise "3.5" shows 3.5
        // and "bad" shows 0 through parseScore, and the content description reads the same number.
        if (TextUtils.isEmpty(myScore)) {
            myScoreRB.setVisibility(View.GONE);
        } else {
            float mscore = parseScore(myScore);
            myScoreRB.setVisibility(View.VISIBLE);
            myScoreRB.setRating(mscore);
            myScoreRB.setContentDescription("rating " + mscore);
        }
    }

    /**
     * 设置文本，空时隐藏
     *
     * @param textView 文本view
     * @param sourceText 显示内容
     */
    public void setTextOrHide(final TextView textView, final String sourceText) {
        // Hiding instead of blanking lets the row collapse when the text is absent; the view is
        // made visible again before the text is set because an earlier call may have hidden it.
        if (UiUtil.isNullOrNullString(sourceText)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(sourceText);
    }

    /**
     * 设置高亮显示的文本
     *
     * @param suggestionText1 文本view
     * @param query 原始文本
     * @param text 高亮关键词
     */
    public void setHighlightedText(final TextView suggestionText1, final String query, final String text) {
        // Passes query as the displayed string and text as the part to mark, so the first
        // occurrence of text inside query is highlighted.
        SpannableStringBuilder myResult = buildHighlightedText(query, text);
        suggestionText1.setText(myResult);
    }

    /**
     * 点击时组装建议点击的上报内容
     *
     * @param suggestionData suggestion data
     * @param position 卡片中的位置
     */
    public final void reportSuggestionClick(Suggestion suggestionData, int position) {
        // Does nothing until setSearchCardInfo and bind have supplied the card and the type, and
        // then acts only when the type equals the card's package name.
        if (cardInfo == null || suggestionType == null) {
            return;
        }
        if (suggestionType.equals(cardInfo.getPackageName())) {
            int pos = -1;
            Suggestion suggestion = this.suggestion;
            List<Suggestion> allSuggestion = cardInfo.getSuggestionList();
            // The position is 1-based and is taken for the bound suggestion, not for
            // suggestionData. The third item of the card's list gives indexOf 2 and pos 3; an item
            // missing from the list gives 0.
            pos = allSuggestion.indexOf(suggestion) + 1;

            // LinkedHashMap keeps the keys in insertion order; 16 is only the initial capacity.
            LinkedHashMap<String, String> content = new LinkedHashMap<>(16);
            String portal = cardInfo.getPackageName();
            content.put("package", portal);
            content.put("position", String.valueOf(pos));
            content.put("query", "");

            content.put("pre_query", PredictSuggestedMapping.buildSuffix(getContext(),
                    suggestion.getSuggestionQuery()));

            // 针对APP，上报Homepage和Detail页面的URL
            if (suggestion instanceof AppSuggestionData) {
                AppSuggestionData appSuggestionData = (AppSuggestionData) suggestion;
                content.put("url", appSuggestionData.getHomePageUrl());
                content.put("detail_url", appSuggestionData.getDetailPageUrl());
            }

            // 非纯应用类型Tab需要上报tab字段
            if (!"multi".equals(tabName) && tabName != null) {
                content.put("tab", tabName);
            } else {
                LinkedHashMap<String, String> map = ReporterManager.getInstance()
                        .getCachedParams();
                if (map != null) {
                    String queryId = map.get(portal);
                    content.put("itemOrder", queryId);
                }
                if (suggestion instanceof AppSuggestion) {
                    // The app market click report fires only when pos is 4 and suggestionType
                    // equals the app market package literal checked here.
                    if (pos == 4 && "com.huawei.appmarket".equals(suggestionType)) {
                        ReporterManager.getInstance().reportAppMarketClick();
                    }
                    if (this.suggestion instanceof AppSuggestion) {
                        content.put("content", ((AppSuggestion) this.suggestion).getSubtext());
                    }
                } else if (suggestionData.getSuggestionIntentDataString() != null
                        && suggestionData.getSuggestionIntentDataString().contains("i.itemType=7")) {
                    ReporterManager.getInstance().reportItemClick(position, CategoryUtils.getCategoryRegion());
                }
            }
        }
    }

    /**
     * reportSearchResult
     *
     * @param perName package name
     * @param itemOrderVal itemOrder value
     * @param plateOrderVal plateOrder value
     */
    public void reportSearchResult(final String perName, int itemOrderVal, int plateOrderVal) {
        // The bean has type 1 and is marked exposed; CardExposureReporter derives the recall field
        // and the full-match flag from the bound suggestion.
        SearchResultInfoBean resultInfoBean = new SearchResultInfoBean();
        resultInfoBean.setType(1);
        resultInfoBean.setRecallMatchField(CardExposureReporter.getInstance().getRecallMatchField(this.suggestion));
        resultInfoBean.setFullyMatch(CardExposureReporter.getInstance().getFullyMatch(this.suggestion));
        resultInfoBean.setItemExposed(true);
        // Only an AppSuggestion with a subtext supplies an item text; every other suggestion
        // reports an empty item, and the category is always empty.
        if (this.suggestion instanceof AppSuggestion
                && ((AppSuggestion) this.suggestion).getSubtext() != null) {
            resultInfoBean.setItem(((AppSuggestion) this.suggestion).getSubtext());
        } else {
            resultInfoBean.setItem("");
        }
        resultInfoBean.setPlate(perName);
        resultInfoBean.setCategory("");
        // Callers in this class pass the tapped view's card and list positions here, or -1 when
        // that view is not a SearchBaseItemView.
        resultInfoBean.setItemOrder(itemOrderVal);
        resultInfoBean.setPlateOrder(plateOrderVal);
        CardExposureReporter.getInstance().report(resultInfoBean);
    }

    /**
     * 此View所绑定的数据
     *
     * @param eventType 事件类型
     * @param currentSuggestion suggestion obj
     * @param suggestionClickListener suggestion click listener
     */
    public void bind(String eventType, Suggestion currentSuggestion,
                     SuggestionClickListener suggestionClickListener) {
        // The event type is kept in suggestionType, which the reports and onClick later read as
        // the card type.
        this.suggestionType = eventType;
        this.suggestion = currentSuggestion;
        this.clickListener = suggestionClickListener;
        // currentSuggestion must be non-null when a divider exists. Each bind resets the divider
        // from isShowDivider, so the row does not keep an earlier item's divider state.
        if (dividerView != null) {
            dividerView.setVisibility(currentSuggestion.isShowDivider() ? View.VISIBLE : View.GONE);
        }
    }

    /** Query the view was bound for (see bindData). */
    public String query;

    /** Told of item clicks (see bindData). */
    public SearchItemListener listener;

    /** Hooks of the list variants (Sugg* views): false turns the item's background off. */
    public boolean isBackgroundEnabled() {
        return true;
    }

    /** Whether the view inflates its own layout. */
    public boolean isSelfInflated() {
        return true;
    }

    /** Whether the view's list can be folded. */
    public boolean isCollapsible() {
        return true;
    }

    /** Whether the item takes clicks itself; cards whose parts take them return false. */
    public boolean isClickEnabled() {
        return true;
    }

    /** Whether the item shows its footer. */
    public boolean isFooterEnabled() {
        return true;
    }

    /** Whether the item keeps its divider shown whatever the suggestion asks. */
    public boolean isDividerVisible() {
        return false;
    }

    /** Whether the item shows a single entry as a card rather than a list. */
    public boolean isSingleItem() {
        return false;
    }

    /** Style hooks of the variants: compact rows, the ability panel's colours, light colours in dark mode. */
    public boolean isCompact() {
        return false;
    }

    public boolean isFaStyle() {
        return false;
    }

    public boolean isForceLightMode() {
        return false;
    }

    /** Layout of a section of the view. */
    public int getSectionLayoutId() {
        // Defaults to the item layout; a subclass whose section uses a different layout overrides
        // only this.
        return getLayoutId();
    }

    /** Layout a subclass inflates into itself. */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Binds the suggestion found for a query, with the listener told of item clicks. setup and
     * setupData do the same under the names some subclasses use.
     */
    public void bindData(String query, Suggestion suggestion, SearchItemListener listener) {
        bindQuery(query, suggestion, listener);
    }

    public void setup(String query, Suggestion suggestion, SearchItemListener listener) {
        bindQuery(query, suggestion, listener);
    }

    public void setupData(String query, Suggestion suggestion, SearchItemListener listener) {
        bindQuery(query, suggestion, listener);
    }

    private void bindQuery(String query, Suggestion suggestion, SearchItemListener listener) {
        this.query = query;
        this.listener = listener;
        // Keeps whatever suggestionType an earlier bind stored (null if there was none), so only
        // the suggestion and listener change. The SearchItemListener also becomes the click
        // listener that onClick notifies.
        bind(suggestionType, suggestion, listener);
    }

    /**
     * 订阅事件回调，子类按需重写
     *
     * @param event 事件
     */
    public void onEvent(final MessageEvent<?> event) {
        // Override it
    }

    /**
     * 构建高亮显示的span
     *
     * @param text 展示的文本
     * @param query 查询字符串
     * @return 高亮的span
     */
    public final SpannableStringBuilder buildHighlightSpan(String text, String query) {
        // Styles only the first occurrence; a missing or empty query leaves the copy unstyled. The
        // color is resolved against the context's current theme.
        int index = text.indexOf(query);
        SpannableStringBuilder spanText = new SpannableStringBuilder(text);
        if (index >= 0 && query.length() > 0) {
            int color = getContext().getResources().getColor(R.color.suggestion_highlight_color,
                    getContext().getTheme());
            SuggStyleSpan suggStyleSpan = new SuggStyleSpan(color);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match outside the
            // highlight.
            spanText.setSpan(suggStyleSpan, index, index + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanText;
    }

    /**
     * 构建应用启动事件
     *
     * @param item 应用
     * @return 点击打开程序事件
     */
    public final SearchCardItem buildOpenEvent(Suggestion item) {
        // The cast requires AppSuggestionData; onClick calls this for such items when the listener
        // is neither null nor an ItemClickListener2.
        AppSuggestionData appSuggestionItem = (AppSuggestionData) item;
        SearchCardItem.SearchCardItemBuilder mbuilder = new SearchCardItem.SearchCardItemBuilder();
        mbuilder.setSuggestion(appSuggestionItem);
        mbuilder.setTitle("open");
        mbuilder.setPackageName("apps");
        // The item's own index becomes the type, while the fixed index 0 marks an open event,
        // against 1 in buildDetailEvent.
        mbuilder.setType(appSuggestionItem.getIndex());
        mbuilder.setIndex(0);
        mbuilder.setExtraInfo("ag");
        mbuilder.setDetail(appSuggestionItem.getPackageName());
        mbuilder.setSubtitle("");
        return mbuilder.build();
    }

    /**
     * 点击上报给后台
     *
     * @param clickView the click view
     * @param itemData the item value
     */
    public final void reportClickWithPosition(final View clickView, Suggestion itemData) {
        // Both arguments are required; if either is null, that is logged and nothing is sent.
        if (clickView == null || itemData == null) {
            HiSearchLog.error(SBIV, "view Or item is null!");
            return;
        }
        String myPackageName = "";
        int itemOrder = -1;
        int plateOrder = -1;
        // Positions and package are read from the tapped view; a view of another class reports an
        // empty package and -1 for both positions.
        if (clickView instanceof SearchBaseItemView) {
            SearchBaseItemView searchBaseItemView = (SearchBaseItemView) clickView;
            myPackageName = searchBaseItemView.getPackageName();
            itemOrder = searchBaseItemView.getPositionInCusCardView();
            plateOrder = searchBaseItemView.getPositionInListView();
        }
        // exposure
        reportSearchResult(myPackageName, itemOrder, plateOrder);

        reportSuggestionQuery(itemData);

        // get custom words
        List<String> customWords = IntentCorrector.getInstance().getCustomWords();
        // The custom-word report fires once when the item's first text exactly equals an entry in
        // the corrector's custom word list.
        if (!CollectionUtils2.isEmpty2(customWords)
                && itemData.getSuggestionText1() != null
                && customWords.contains(itemData.getSuggestionText1())) {
            // do report
            ReporterManager.getInstance().reportCustomWordHit();
        }
    }

    /**
     * 加载icon
     *
     * @param suggestionIcon the icon
     * @param suggestion the suggstion
     */
    public void loadIcon(ImageView suggestionIcon, Suggestion suggestion) {
        // App suggestions load from the URL in text5 through the engine config, or fall back to
        // the default icon when that text is empty. Any other suggestion is sized from its width
        // and height strings and drawn from its raw icon bytes.
        if (suggestion instanceof AppSuggestion) {
            String iconUrl = suggestion.getSuggestionText5();
            if (TextUtils.isEmpty(iconUrl)) {
                setDefaultIcon(suggestionIcon, suggestion);
            } else {
                HwSearchApp.getInstance().getEngineConfig().load(suggestionIcon, iconUrl);
            }
        } else {
            setImageSize(suggestionIcon, suggestion.getSuggestionIconWidth(), suggestion.getSuggestionIconHeight());
            byte[] icon = suggestion.getSuggestionIconData();
            // Empty or undecodable bytes leave the ImageView with whatever it showed before.
            if (icon != null && icon.length != 0) {
                Bitmap bitmap = BitmapCodec.decode(icon);
                if (bitmap != null) {
                    suggestionIcon.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * 设置文本，空时隐藏
     *
     * @param textView 文本view
     * @param sourceText 显示内容
     * @param query 关键词
     */
    public void setHighlightedTextWithSpan(final TextView textView, final String sourceText, String query) {
        if (UiUtil.isNullOrNullString(sourceText)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        SpannableString title = null;
        // With highlighting off, or when highlightMatches returns null, the plain text is shown,
        // so a visible view always has its text.
        if (shouldHighlight()) {
            title = SearchUtils.highlightMatches(sourceText, query, getContext());
        }
        textView.setText(title != null ? title : sourceText);
    }

    public boolean isKeepStyle() {
        return keepStyle;
    }

    /**
     * 点击上报给后台
     *
     * @param clickView the click view
     * @param itemData the data of suggestion
     */
    public void reportClickNew(final View clickView, Suggestion itemData) {
        // Same order as reportClickWithPosition: exposure, then query behavior, then the
        // suggestion click with the card position as its position, then the custom-word check.
        if (clickView == null || itemData == null) {
            HiSearchLog.error(SBIV, "view Or item is null!");
            return;
        }
        String myPackageName = "";
        int itemOrder = -1;
        int plateOrder = -1;
        if (clickView instanceof SearchBaseItemView) {
            SearchBaseItemView searchBaseItemView = (SearchBaseItemView) clickView;
            myPackageName = searchBaseItemView.getPackageName();
            itemOrder = searchBaseItemView.getPositionInCusCardView();
            plateOrder = searchBaseItemView.getPositionInListView();
        }
        // exposure
        reportSearchResult(myPackageName, itemOrder, plateOrder);

        // 上报点击搜索行为
        reportSuggestionQuery(itemData);

        // 上报点击建议行为
        reportSuggestionClick(itemData, itemOrder);

        // get custom words
        List<String> customWords = IntentCorrector.getInstance().getCustomWords();
        if (customWords != null
                && customWords.size() > 0
                && itemData.getSuggestionText1() != null
                && customWords.contains(itemData.getSuggestionText1())) {
            // do report
            ReporterManager.getInstance().reportCustomWordHit();
        }
    }

    public void reportSuggestionQuery(Suggestion currentSuggestion) {
        // A null suggestion sends nothing.
        if (currentSuggestion == null) {
            return;
        }

        // The order comes from the bound suggestion: its card position, or its custom-card item
        // when the card position is -1. For example, -1 and 3 give "3"; with no bound suggestion
        // it stays -1.
        int suggestionPosition = -1;
        if (this.suggestion != null) {
            suggestionPosition = this.suggestion.getCardPosition();
            if (suggestionPosition == -1) {
                suggestionPosition = this.suggestion.getCusCardViewItem();
            }
        }

        LinkedHashMap<String, String> behavior = new LinkedHashMap<>(10);
        behavior.put("query", currentSuggestion.getSuggestionQuery());
        // Page "2" and a null id are sent for every query behavior, and the type is whatever bind
        // stored.
        behavior.put("page", "2");
        behavior.put("type", suggestionType);
        behavior.put("order", String.valueOf(suggestionPosition));
        behavior.put("id", null);
        behavior.put("content", currentSuggestion.getSuggestionText1());
        behavior.put("subContent", currentSuggestion.getSuggestionText2());
        MaintainReporterManager.getInstance().reportBehavior(behavior);
    }

    /**
     * 是否为本地搜索的数据
     *
     * @return true时为本地搜索
     */
    public boolean isLocalSearch() {
        return isLocalSearch;
    }

    /**
     * Hook for setHighlightedTextWithSpan; a subclass returns false to show unstyled text.
     */
    public boolean shouldHighlight() {
        return true;
    }

    /**
     * 订阅事件
     */
    public void subscribe2() {
        // Subscribes only once, so repeated calls don't stack handlers. The method reference holds
        // this view until unsubscribe disposes of the subscription.
        if (loadSubscription == null) {
            loadSubscription = RxEventBus.getInstance().ofType(MessageEvent.class)
                    .subscribeOn(HandlerSchedulers.getMainScheduler()).subscribe(this::onEvent);
        }
    }

    /**
     * 显示分割线
     */
    public void showDivider() {
        if (dividerView != null) {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取消事件订阅
     */
    public void unsubscribe() {
        // Nulling the field after dispose lets a later subscribe2 create a fresh subscription; a
        // second call does nothing.
        if (loadSubscription != null) {
            loadSubscription.dispose();
            loadSubscription = null;
        }
    }

    public SearchCardInfo getCardInfo() {
        return cardInfo;
    }

    /**
     * 发起广播的应用包名
     *
     * @return 包名
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 卡片中的位置
     *
     * @return 位置
     */
    public int getPositionInCusCardView() {
        return positionInCusCardView;
    }

    /**
     * ListView中的位置
     *
     * @return 位置
     */
    public int getPositionInListView() {
        return positionInListView;
    }

    /**
     * 获取View使用的Context对象
     *
     * @return context对象
     */
    public Context getUsedContext() {
        return getContext();
    }

    @Override
    public void onClick(View view) {
        // Taps closer than FAST_CLICK_INTERVAL to the last accepted one are dropped without
        // updating lastClickTime. After a tap accepted at 1000 ms, one at 1300 is dropped and one
        // at 1600 passes, since 600 >= 500.
        if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_INTERVAL) {
            HiSearchLog.info(SBIV, "Fast Click");
            return;
        }
        lastClickTime = System.currentTimeMillis();
        int id = view.getId();
        // A more_online tap requires this to be a SearchMoreOnLineItemView, and it returns before
        // the logging and click records at the end.
        if (id == R.id.more_online) {
            ((SearchMoreOnLineItemView) this).scheduleClick();
            return;
        } else if (id == R.id.deep_link_icon) {
            // A deep-link icon tap only toggles the deep link on a SearchAppItemView; it launches
            // nothing but still reaches the log and click records below.
            if (this instanceof SearchAppItemView) {
                ((SearchAppItemView) this).toggleDeepLink(true);
            }
        } else if (this instanceof SearchUninstallView) {
            ((SearchUninstallView) this).onActionClick(false);
            // Any other tap on an uninstall view is handled by the view itself and returns before
            // the common records.
            return;
        } else {
            // The launch comes first: app-market items launch through their own launch with the
            // flag true, and other suggestions start their activity. A null suggestion is only
            // logged, and the reports below still run with null.
            Suggestion itemInfo = suggestion;
            if (itemInfo != null) {
                if (itemInfo instanceof AppMarketSuggestion) {
                    AppMarketSuggestion marketItem = (AppMarketSuggestion) itemInfo;
                    marketItem.launch(getContext(), view, true);
                } else {
                    itemInfo.startActivity(getContext(), view);
                }
            } else {
                HiSearchLog.info(SBIV, "onClick item == null");
            }

            // An ItemClickListener2 is told of a sub-item click; any other listener gets the view,
            // suggestion, type and tab.
            SuggestionClickListener listener = clickListener;
            if (listener instanceof ItemClickListener2) {
                ((ItemClickListener2) listener).onItemClick(view, ClickType2.TYPE_CLICK_SUB_ITEM);
            } else if (listener != null) {
                listener.onSuggestionClick(view, itemInfo, suggestionType, tabName);
            }
            // 启动上报
            if (itemInfo instanceof AppSuggestionData) {
                // 卡片中子item不上报
                if (listener instanceof ItemClickListener2 || listener == null) {
                    // 自定义卡片子item不上报行为事件
                } else {
                    // The open event is sent only when a plain SuggestionClickListener handled the
                    // tap; card sub-items with an ItemClickListener2, and rows without a listener,
                    // skip it.
                    SearchCardItem item = buildOpenEvent(itemInfo);
                    ItemClickReporter.getInstance().report(item);
                }
            } else if (itemInfo instanceof AppMarketSuggestion) {
                // 上报详情界面打开
                SearchCardItem item = buildDetailEvent(itemInfo);
                AppMarketSuggestion appMarket = (AppMarketSuggestion) itemInfo;
                String extra;
                // App type 13 takes the special extra info instead of the ordinary one; the chosen
                // value replaces the "ag" set by buildDetailEvent.
                if (appMarket.getAppType() == 13) {
                    extra = appMarket.getSpecialExtraInfo();
                } else {
                    extra = appMarket.getExtraInfo();
                }
                item.setExtraInfo(extra);
                ItemClickReporter.getInstance().report(item);
            }

            if (this instanceof SearchAppItemView) {
                SearchAppItemView searchAppItemView = (SearchAppItemView) this;
                // App rows send their own exposure before the generic click report.
                searchAppItemView.reportExposure();
            }

            // Report order: the click report chosen by the current switch, then the local-search
            // report for the tapped view, then the card-count report.
            handleItemClick(view, itemInfo);
            reportLocalSearchClick(view);

            // 上报建议数埋点
            AllTabReporter.reportCardTimes(false);
        }

        // Reached by the deep-link path and the general path; the category region and
        // suggestionType are recorded for the click together with the bound suggestion, which may
        // be null.
        HiSearchLog.info(SBIV, "itemclick");

        // 记录此次点击的位置
        OdmfManager.getInstance().saveSearchClick(CategoryUtils.getCategoryRegion(), suggestionType, suggestionType);

        // 记录点击的位置及结果
        AllCategoryDataUtil.recordSuggestion(CategoryUtils.getCategoryRegion(),
                suggestionType, suggestion);
    }

    /**
     * 设置是否为搜索本地建议
     *
     * @param isLocalSearch 是否为搜索本地建议
     */
    public void setIsLocalSearch(boolean isLocalSearch) {
        this.isLocalSearch = isLocalSearch;
    }

    /**
     * 修改标志位，保持之前的样式
     *
     * @param keepStyle 是否保持之前的风格
     */
    public void setKeepStyle(boolean keepStyle) {
        this.keepStyle = keepStyle;
    }

    /**
     * 设置发起广播的应用包名
     *
     * @param packageName 应用包名
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 设置当前项的卡片中的位置
     *
     * @param positionInCusCardView 位置
     */
    public void setPositionInCusCardView(int positionInCusCardView) {
        this.positionInCusCardView = positionInCusCardView;
    }

    /**
     * 设置当前项的ListView中的位置
     *
     * @param positionInListView 位置
     */
    public void setPositionInListView(int positionInListView) {
        this.positionInListView = positionInListView;
    }

    /**
     * 设置卡片信息
     *
     * @param cardInfo 卡片信息
     */
    public void setSearchCardInfo(SearchCardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    /**
     * 设置在线更多数据查询下的tab名称
     *
     * @param tabName tab的名称
     */
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
