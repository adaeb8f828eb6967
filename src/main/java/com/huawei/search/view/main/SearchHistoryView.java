/*
 * Shows the search history as chips in a flow area that folds to one row or expands to two,
 * keeping the fold state in the private "Search_Preference" shared preferences. refreshHistoryView
 * has the helper redisplay the data and then fetches history off the main thread. setHistoryItems
 * rebuilds one chip per query and wires its tap and long-press handlers; after the last chip,
 * adjustFlowLayoutHeight measures the rows, caps the height at two rows and records the one- and
 * two-row heights. toggleMore animates between those recorded heights and flips the stored
 * expanded flag, while setPreFlowLayoutHeight presets a height from stored values before real
 * chips exist.
 */
package com.huawei.search.view.main;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.report.SearchViewClickInfoBean;
import com.huawei.search.ui.views.Workspace;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Optional;

import unnamed.ChildAccountUtils;
import unnamed.ClearHistoryDialog;
import unnamed.EventManager;
import unnamed.HistoryMenu;
import unnamed.Logger;
import unnamed.SearchHistoryHelper;
import unnamed.SearchReporter;
import unnamed.ThreadPoolManager;
import androidx.core.content.ContextCompat;
import unnamed.SearchManager2;
import unnamed.UiConfig;
import unnamed.DisplayUtils;
import unnamed.DeviceUtil;
import unnamed.HandlerSchedulers;
import unnamed.Dispatchers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * history view.
 */
public class SearchHistoryView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "SearchHistoryView";
    private static final long DELAY_DURATION = 50L;
    /**
     * Passed as the item argument to every report call in this class.
     */
    private static final int FIRST_ITEM = 0;
    /**
     * FIRST_LINE and SECOND_LINE are both row counts stored under SearchHistoryLines and the
     * multiplier in the two-row height formula.
     */
    private static final int FIRST_LINE = 1;
    private static final int SECOND_LINE = 2;
    public Context mContext;
    public LinearLayout mMoreLayout;
    public LinearLayout mClearLayout;
    public ImageView mArrowImage;
    public FlowLayout mFlowLayout;
    public List<String> mHistoryList;
    public HistoryMenu mSearchMenu;
    public RelativeLayout mMoreContainer;
    /**
     * Row count from the last height adjustment, 1 or 2; it is also persisted under
     * SearchHistoryLines.
     */
    public int mLineCount = 0;
    /**
     * Height of one chip row, taken from the first chip's measured height; toggleMore collapses to
     * it.
     */
    public int mPreHeight = 0;
    /**
     * Height of two rows plus the spacing between them; it is set only when at least two rows were
     * measured, otherwise it keeps its last value, starting at 0.
     */
    public int mTwoLinesHeight = 0;
    /**
     * Picks the rotation direction in toggleMore; only updateMoreArrow changes it, as the inverse
     * of the stored expanded flag.
     */
    public boolean mIsArrowUp = true;
    /**
     * While true, refreshHistoryView stops after redisplaying and fetches nothing; set when the
     * clear dialog opens and reset by resetClickedClearHistory.
     */
    public boolean mIsClearHistoryClicked;
    /**
     * One-shot flag consumed by the next refreshAfterPause call; armed in restricted mode.
     */
    public boolean mIsSkipFirstPause = false;
    /**
     * True once setPreFlowLayoutHeight has applied a preset height, so setHistoryItems does not
     * force another one.
     */
    public boolean mIsInitHeight = false;
    // 清空历史弹窗
    public ClearHistoryDialog mClearHistoryDialog;
    /**
     * Held weakly so this view does not keep the search bar alive; chip taps do nothing once it is
     * unset or collected.
     */
    public WeakReference<SearchBarView> mSearchBarRef;
    /**
     * The single history fetch in flight; refreshHistoryView and onDetachedFromWindow dispose it.
     */
    public Disposable updateDisposable;
    /**
     * Created lazily by getSearchHistoryHelper.
     */
    public SearchHistoryHelper mSearchHistoryHelper;

    public SearchHistoryView(Context context) {
        super(context);
        initContext(context);
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public SearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    /**
     * A missing app, activity reference or collected activity is treated as finishing, so callers
     * skip UI work when the activity state is unknown.
     */
    private boolean getCurrentActivityIsFinish() {
        HwSearchApp app = HwSearchApp.getInstance();
        if (app == null) {
            return true;
        }
        WeakReference<Activity> weakReference = app.getActivityRef();
        if (weakReference == null) {
            return true;
        }
        Activity activity = weakReference.get();
        if (activity == null) {
            return true;
        }
        return activity.isFinishing();
    }

    boolean isActivityFinishing() {
        return getCurrentActivityIsFinish();
    }

    public final void initContext(Context context) {
        Logger.info(TAG, "init");
        mContext = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        HomeCardView searchHistoryCard = findViewById(R.id.searchHistoryCard);
        // Child accounts get the selector background and extra horizontal padding; only other
        // accounts make the more container clickable.
        if (ChildAccountUtils.isChildAccount()) {
            searchHistoryCard.setPadding(DisplayUtils.
                getDimension(R.dimen.dp_10), 0, DisplayUtils.getDimension(R.dimen.dp_8), 0);
            searchHistoryCard.setBackground(ContextCompat.getDrawable(mContext, R.drawable.search_history_card_selector));
        } else {
            searchHistoryCard.setBackground(ContextCompat.getDrawable(mContext, R.drawable.search_history_card));
        }

        // Must be looked up before setPreFlowLayoutHeight, which sets this container visible.
        mMoreContainer = findViewById(R.id.more_container);

        if (!ChildAccountUtils.isChildAccount()) {
            mMoreContainer.setClickable(true);
        }

        mFlowLayout = findViewById(R.id.container);
        // With false the preset runs only if a line count of at least 1 was stored earlier; the
        // flow area is made visible again right after.
        setPreFlowLayoutHeight(false);
        mFlowLayout.setVisibility(VISIBLE);
        mArrowImage = findViewById(R.id.arrow_icon);
        mMoreLayout = findViewById(R.id.more_layout);
        mMoreLayout.setOnClickListener(this);

        mClearLayout = findViewById(R.id.clear_history);
        mClearLayout.setOnClickListener(this);
        // Runs last because it needs mArrowImage; it sets the icon and description from the stored
        // expanded flag.
        updateMoreArrow();
    }

    /**
     * 设置是否在显示更多的三角形
     * @param isMoreVisible whether the arrow is shown
     */
    public void setIsMoreOpenVisibility(boolean isMoreVisible) {
        if (mContext == null) {
            Logger.error(TAG, "context null");
            return;
        }

        if (isMoreVisible) {
            mArrowImage.setVisibility(VISIBLE);
        } else {
            mArrowImage.setVisibility(GONE);
        }

        // Persisted so setHistoryItems can hide the arrow at the start of the next rebuild, before
        // heights are measured again.
        putPreferenceBoolean("SearchHistoryDownArrowVisibility",
            isMoreVisible);
    }

    private boolean getIsMoreOpen() {
        if (mContext == null) {
            Logger.error(TAG, "context null");
            return false;
        }

        // The stored expanded flag; it reads false until toggleMore first writes it.
        return mContext.getSharedPreferences("Search_Preference",
            Context.MODE_PRIVATE).getBoolean("SearchHistoryArrow",
            false);
    }

    /**
     * 预设搜索历史区域的高度
     */
    public void setPreFlowLayoutHeight(boolean state) {
        if (mContext == null) {
            Logger.error(TAG, "context null");
            return;
        }
        if (!ChildAccountUtils.isPreHeightEnabled()) {
            return;
        }
        SharedPreferences prefs = mContext.getSharedPreferences("Search_Preference",
                Context.MODE_PRIVATE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Without a stored line count of 1 or more the preset is skipped, unless the caller forces
        // it with state true, as setHistoryItems does.
        if (prefs.getInt("SearchHistoryLines", 0) < 1 && !state) {
            return;
        }
        // An empty placeholder chip is added only to measure one row's height; removeAllViews
        // drops it again at the end.
        View itemView = inflater.inflate(R.layout.history_view_item, null, false);
        TextView history = itemView.findViewById(R.id.history_view_item_text);
        history.setText("");
        history.setTag(0);
        mFlowLayout.addView(history);
        View itemView1 = mFlowLayout.getChildAt(0);
        itemView1.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // INVISIBLE keeps the area's space while the placeholder stays hidden.
        mFlowLayout.setVisibility(INVISIBLE);
        mMoreContainer.setVisibility(VISIBLE);
        int currentWidth = mFlowLayout.getMeasuredWidth();
        RelativeLayout.LayoutParams layoutParams = ChildAccountUtils.getCardLayoutParams();
        // When the flow area has not been measured yet, its width is estimated from the card width
        // minus the dp_12 and dp_margin_double dimensions.
        if (layoutParams != null && currentWidth == 0) {
            int leftMargin = layoutParams.width - DisplayUtils.getDimension(R.dimen.dp_12)
                    - DisplayUtils.getDimension(R.dimen.dp_margin_double);
            currentWidth = leftMargin;
        }
        int lineHeight = FIRST_LINE;
        // If the width recorded earlier under SearchHistoryLastWidth fits within the current
        // width, the history is taken to fill one row, otherwise two.
        if (prefs.getInt("SearchHistoryLastWidth", 0) <= currentWidth) {
            lineHeight = FIRST_LINE;
        } else {
            lineHeight = SECOND_LINE;
        }

        int dimensionPixelSize = getContext().getResources().
                getDimensionPixelSize(R.dimen.dp_margin_double);
        int realHeight = itemView1.getMeasuredHeight();
        // Only an expanded card with two rows gets the two-row height: a 40 px row with 16 px
        // spacing gives (16 + 40) * 2 - 16 = 96 px; in every other case it stays 40 px.
        if (getIsMoreOpen() && lineHeight == SECOND_LINE) {
            int mFinallyHeight = dimensionPixelSize + realHeight;
            realHeight = mFinallyHeight * SECOND_LINE - dimensionPixelSize;
        }
        ViewGroup.LayoutParams lp = mFlowLayout.getLayoutParams();
        lp.height = realHeight;
        mFlowLayout.setLayoutParams(lp);
        mFlowLayout.removeAllViews();
        // Reached only when a height was actually set; the early returns leave it false, so the
        // next setHistoryItems forces a preset.
        mIsInitHeight = true;
    }

    public void setSearchBarView(SearchBarView searchBar) {
        mSearchBarRef = new WeakReference<>(searchBar);
    }

    /**
     * 重置按钮点击标记
     */
    public void resetClickedClearHistory() {
        mIsClearHistoryClicked = false;
    }

    @Override
    public void onClick(View view) {
        // Throttled through DeviceUtil.isFastClick with 300; the clear handler also applies its
        // own isDoubleClick check.
        if (DeviceUtil.isFastClick(300)) {
            return;
        }
        switch (view.getId()) {
            case R.id.more_layout:
                toggleMore();
                break;
            case R.id.clear_history:
                onClearHistoryClick(view);
                break;
            default:
                break;
        }
    }

    /**
     * set list history
     *
     * @param s history list
     */

    public void setHistoryItems(List<String> s) {
        // Null or empty input leaves the current chips as they are.
        if (mFlowLayout == null || s == null || s.isEmpty()) {
            Logger.error(TAG, "addFlowTextViews error");
            return;
        }
        // drop search mode, not display
        if (isDropResultVisible()) {
            return;
        }
        // The first call after inflation forces the placeholder preset, even when no line count
        // was stored.
        if (!mIsInitHeight) {
            setPreFlowLayoutHeight(true);
        }
        // Kept by reference; the long-press menu receives this list together with a chip position.
        mHistoryList = s;
        mFlowLayout.removeAllViews();
        mFlowLayout.setVisibility(VISIBLE);
        // history items count
        int historyItemCount = s.size();
        // hide the arrow when it should not show
        if (!getIsMoreOpenVisibility()) {
            // This only hides the arrow; adjustFlowLayoutHeight shows it again once two rows are
            // measured.
            mArrowImage.setVisibility(GONE);
        }
        Logger.info(TAG, "addFlowTextViews size " + historyItemCount);
        if (historyItemCount <= 0) {
            return;
        }
        if (mContext == null) {
            Logger.error(TAG, "context null");
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // 是否是最后一条历史记录
        boolean isLast;
        // Each query becomes one chip whose position is its list index; only the last chip
        // triggers the height adjustment in addItemView.
        for (int i = 0; i < historyItemCount; ++i) {
            String query = s.get(i);
            isLast = i == historyItemCount - 1;
            View itemView = inflater.inflate(R.layout.history_view_item, null, false);
            TextView history = itemView.findViewById(R.id.history_view_item_text);
            history.setText(query);
            bindItemClick(query, history, i);
            addItemView(i, history, isLast);
        }
    }

    /**
     * get visibility of the more arrow
     */
    public boolean getIsMoreOpenVisibility() {
        if (mContext == null) {
            Logger.error(TAG, "context null");
            return false;
        }
        return mContext.getSharedPreferences("Search_Preference",
            Context.MODE_PRIVATE).getBoolean("SearchHistoryDownArrowVisibility",
            false);
    }

    /**
     * dismiss menu
     */
    public void dismissMenu() {
        if (mSearchMenu != null) {
            mSearchMenu.dismiss();
        }
    }

    /**
     * on click clear history
     *
     * @param view View
     */
    public void onClearHistoryClick(final View view) {
        // Repeated taps are dropped; the keyboard is hidden first and the dialog is built 50 ms
        // later on this thread's looper.
        if (DeviceUtil.isDoubleClick()) {
            return;
        }
        DisplayUtils.hideSoftInput(mContext, view);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set before the dialog appears, so refreshHistoryView skips fetching until
                // resetClickedClearHistory is called.
                mIsClearHistoryClicked = true;
                mClearHistoryDialog = new ClearHistoryDialog();
                mClearHistoryDialog.show();
                // Once history is cleared, the history state is requested and the card is
                // redisplayed through the helper, which hides the view when history is disabled.
                mClearHistoryDialog.setOnClearHistoryListener(() -> {
                    SearchManager2.getInstance().getHistoryState();
                    displaySearchHistory();
                });
            }
        }, DELAY_DURATION);
        // Reported at once, before the delayed dialog is shown.
        SearchReporter.getInstance().reportClearHistoryClick(FIRST_ITEM);
    }

    public final void bindItemClick(final String s, TextView history, final int position) {
        // One HistoryMenu is created on the first bind and shared by every chip and every later
        // rebuild.
        if (mSearchMenu == null) {
            Logger.info(TAG, "create menu");
            mSearchMenu = new HistoryMenu(mFlowLayout, this);
        }

        // select word action
        history.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // update query and do search
                if (mSearchBarRef == null) {
                    return;
                }
                if (DeviceUtil.isDoubleClick()) {
                    Logger.info(TAG, "SEARCH_HISITORY onClick fast double click FlowTextView");
                    return;
                }
                // If the search bar has been collected, the tap does nothing and reports nothing.
                SearchBarView searchBar = mSearchBarRef.get();
                if (searchBar != null) {
                    SearchReporter.getInstance().reportHistoryItemClick(FIRST_ITEM);
                    EventManager.getInstance().report(SearchViewClickInfoBean.createHistoryBean());
                    searchBar.setSearchText(s, 1, 1);
                }
            }
        });
        // The long press carries the chip's list index, which LongClickRunnable passes to the menu
        // together with mHistoryList.
        history.setOnLongClickListener(new LongClickListener(SearchHistoryView.this, position));
    }

    public final void addItemView(int index, TextView history, boolean isLast) {
        Logger.info(TAG, "addItem");
        if (history == null || mFlowLayout == null) {
            Logger.error(TAG, "addItem textView or mFlowLayout null");
            return;
        }

        // The tag holds the list index, the same position the long-press listener gets.
        history.setTag(index);
        mFlowLayout.addView(history);

        // Height is adjusted once per rebuild, after the last chip; in delayed-layout mode it
        // waits 50 ms on this view's queue.
        if (isLast) {
            if (UiConfig.isDelayedLayout()) {
                postDelayed(this::adjustFlowLayoutHeight, 50);
            } else {
                adjustFlowLayoutHeight();
            }
        }
    }

    /**
     * Counts how many rows the chips take, caps the area at two rows, sets the arrow visibility
     * and persists the row count. The work is posted to the flow layout, so child positions are
     * read on a later turn of the main loop rather than right after addView.
     */
    public void adjustFlowLayoutHeight() {
        if (mFlowLayout.getChildCount() <= 0) {
            Logger.error(TAG, "setFlowLayoutHeight child num is 0");
            return;
        }
        if (getContext().getResources() == null) {
            Logger.error(TAG, "getResources is null");
            return;
        }
        // 获取两个item的距离
        final int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.dp_margin_double);
        final ViewGroup.LayoutParams params = mFlowLayout.getLayoutParams();
        final View child = mFlowLayout.getChildAt(0);
        if (mFlowLayout.getChildCount() > 1) {
            final View lastChild = mFlowLayout.getChildAt(mFlowLayout.getChildCount() - 1);
            mFlowLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Span from the top of the first chip to the bottom of the last; with 40 px
                    // chips and 16 px spacing, a last chip at y 0 gives 40, at y 56 gives 96 and
                    // at y 112 gives 152.
                    int calculateHeight = (int) (lastChild.getY() + child.getMeasuredHeight() - child.getY());
                    mPreHeight = child.getMeasuredHeight();
                    // Any span of two rows or more, 96 px in that example, is clamped to exactly
                    // 96, so a third row adds no height, and the arrow is made visible.
                    if (calculateHeight >= (child.getMeasuredHeight() + spacing) * SECOND_LINE - spacing) {
                        calculateHeight = (child.getMeasuredHeight() + spacing) * SECOND_LINE - spacing;
                        mLineCount = SECOND_LINE;
                        setIsMoreOpenVisibility(true);
                        mTwoLinesHeight = calculateHeight;
                    } else {
                        mLineCount = FIRST_LINE;
                        setIsMoreOpenVisibility(false);
                    }
                    // The stored expanded flag decides whether the capped span or a single row is
                    // applied.
                    int realHeightByLine = getIsMoreOpen() ? calculateHeight : child.getMeasuredHeight();
                    params.height = realHeightByLine;
                    mFlowLayout.setLayoutParams(params);
                    putPreferenceInt("SearchHistoryLines", mLineCount);
                }
            });
        } else {
            // A single chip always counts as one row, so the arrow is hidden and 1 is stored
            // without reading positions.
            mFlowLayout.post(new Runnable() {
                @Override
                public void run() {
                    params.height = child.getMeasuredHeight();
                    mPreHeight = child.getMeasuredHeight();
                    setIsMoreOpenVisibility(false);
                    mFlowLayout.setLayoutParams(params);
                    putPreferenceInt("SearchHistoryLines", FIRST_LINE);
                }
            });
        }
    }

    public final void updateMoreArrow() {
        boolean isMoreOpen = getIsMoreOpen();
        // True while the stored flag says folded; toggleMore reads it to pick the rotation
        // direction.
        mIsArrowUp = !isMoreOpen;

        int iconId = isMoreOpen
            ? R.drawable.ic_view_more_pack_up_fill
            : R.drawable.ic_view_more_full_fill;
        Optional<Drawable> optional =
            DisplayUtils.getTintedDrawable(getContext(), iconId, R.color.color_acccessory_selected);
        // A failed tint leaves the arrow with no image rather than the previous one.
        if (optional.isPresent()) {
            mArrowImage.setImageDrawable(optional.get());
        } else {
            mArrowImage.setImageDrawable(null);
        }

        Resources resources = getResources();
        if (resources == null) {
            Logger.error(TAG, "resources is null");
            return;
        }
        String contentDescription = isMoreOpen
            ? resources.getString(R.string.content_description_history_view_open)
            : resources.getString(R.string.content_description_history_view_fold);

        mArrowImage.setContentDescription(contentDescription);
    }

    public final void toggleMore() {
        if (mFlowLayout == null) {
            Logger.error(TAG, "mFlowLayout is null");
            return;
        }
        if (mContext == null) {
            Logger.error(TAG, "context null");
            return;
        }
        Resources resources = getResources();
        if (resources == null) {
            Logger.error(TAG, "resources is null");
            return;
        }
        SharedPreferences.Editor editPref = mContext.getSharedPreferences("Search_Preference",
                Context.MODE_PRIVATE).edit();
        // Read before the flag is flipped below, so it is the state being left.
        boolean isMoreOpen = getIsMoreOpen();

        mArrowImage.clearAnimation();
        // begin and end swap between the branches: with mIsArrowUp true, collapsing rotates 180 to
        // 0 and expanding 0 to 180; mIsArrowUp itself is not changed here.
        int begin = mIsArrowUp ? 180 : 0;
        int end = !mIsArrowUp ? 180 : 0;
        String contentDescription;

        if (isMoreOpen) {
            Logger.info(TAG, "m:moreAnim arrow need down");
            // Collapsing animates from the two-row height to the one-row height and reports 1;
            // expanding does the reverse and reports 0.
            animateArrow(begin, end, mTwoLinesHeight, mPreHeight, 1);
            contentDescription = resources.getString(R.string.content_description_history_view_fold);
        } else {
            Logger.info(TAG, "m:moreAnim arrow need up");
            animateArrow(end, begin, mPreHeight, mTwoLinesHeight, 0);
            contentDescription = resources.getString(R.string.content_description_history_view_open);
        }

        // apply writes in the background, but later reads of the same preferences, such as
        // getIsMoreOpen, already see the new value.
        editPref.putBoolean("SearchHistoryArrow", !isMoreOpen);
        editPref.apply();

        mArrowImage.setContentDescription(contentDescription);
    }

    public SearchHistoryHelper getSearchHistoryHelper() {
        // Returns null when history is disabled, which makes displaySearchHistory hide the whole
        // view.
        if (!DeviceUtil.isHistoryEnabled(HwSearchApp.getInstance())) {
            return null;
        }

        // Built once with whatever mMoreContainer holds at that moment, so the first call should
        // come after onFinishInflate.
        if (mSearchHistoryHelper == null) {
            mSearchHistoryHelper = new SearchHistoryHelper(this, mMoreContainer);
        }
        return mSearchHistoryHelper;
    }

    public void putPreferenceInt(String key, int preferenceValue) {
        if (mContext == null) {
            Logger.error(TAG, "context null");
            return;
        }
        // Every key used here lives in the same private Search_Preference file.
        SharedPreferences.Editor editPref = mContext.getSharedPreferences("Search_Preference",
                Context.MODE_PRIVATE).edit();
        editPref.putInt(key, preferenceValue);
        editPref.apply();
    }

    public void putPreferenceBoolean(String key, boolean preferenceValue) {
        SharedPreferences.Editor editPref = mContext.getSharedPreferences("Search_Preference",
                Context.MODE_PRIVATE).edit();
        editPref.putBoolean(key, preferenceValue);
        editPref.apply();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending fetch so its main-thread callback does not run for a detached view.
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
        }
    }

    // update view
    public void refreshHistoryView() {
        Logger.info(TAG, "updateView");
        // The helper redisplays first, even when the fetch below is skipped.
        displaySearchHistory();
        // 点击清除历史记录后，请求历史记录为空，不主动请求
        if (getClickedClearHistory()) {
            return;
        }

        // No fetch while restricted mode also restricts history.
        if (ChildAccountUtils.isRestrictedMode() && ChildAccountUtils.isHistoryRestricted()) {
            return;
        }

        // Only one fetch is kept; a newer refresh cancels the older one.
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
        }

        // The query runs on an interruptible wrapper of the shared IO executor and the result is
        // handled on the main scheduler; the list is only tested for emptiness, a non-empty one
        // leads to refreshAfterPause, and errors are only logged.
        updateDisposable = Observable.create((ObservableOnSubscribe<List<String>>) e ->
            e.onNext(SearchManager2.getInstance().getSearchHistory()))
                .subscribeOn(Dispatchers.newInterruptibleExecutor(ThreadPoolManager.getInstance().getIoExecutor(), true))
                .observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(s -> {
                    if (ChildAccountUtils.isEmpty(s)) {
                        return;
                    }
                    refreshAfterPause();
                }, throwable -> Logger.error(TAG, "updateView get search history error"));
    }

    public final void displaySearchHistory() {
        SearchHistoryHelper helper = getSearchHistoryHelper();
        if (helper != null) {
            Logger.info(TAG, "111 displaySearchHistoryData");
            helper.displaySearchHistoryData();
        } else {
            // Without a helper the whole card is hidden, not just emptied.
            setVisibility(GONE);
        }
    }

    public final void refreshAfterPause() {
        // Consumes the skip flag: the call right after an armed one does nothing except clear it.
        if (mIsSkipFirstPause) {
            mIsSkipFirstPause = false;
            return;
        }
        SearchHistoryHelper historyHelper = mSearchHistoryHelper;
        if (historyHelper != null && historyHelper.isHistoryShown(mContext)) {
            // Reports 1 while folded and 0 while expanded, the same codes animateArrow reports for
            // collapsing and expanding.
            int open = !getIsMoreOpen() ? 1 : 0;
            SearchReporter.getInstance().reportHistoryFold(open, FIRST_ITEM);
        }
        // 跳过下一次刷新
        if (ChildAccountUtils.isRestrictedMode()) {
            // In restricted mode every call that is not skipped arms a skip of the next, so these
            // calls alternate between reporting and doing nothing.
            mIsSkipFirstPause = true;
        }
    }

    public boolean getClickedClearHistory() {
        return mIsClearHistoryClicked;
    }

    public FlowLayout getFlowLayout() {
        return mFlowLayout;
    }

    public final void animateArrow(int from, int to, int fromH, int toH, int value) {
        // Rotates the arrow about its X axis while the flow area's height animates over the same
        // 250 ms; value is reported both as the more-click and as the fold state.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mArrowImage, "rotationX", from, to);
        anim.setRepeatCount(0);
        anim.setDuration(250);
        anim.start();
        animateHeight(mFlowLayout, fromH, toH, 250);
        SearchReporter.getInstance().reportMoreClick(value);
        SearchReporter.getInstance().reportHistoryFold(value, FIRST_ITEM);
    }

    public final void animateHeight(final View view, int from, int to, int duration) {
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object value = animation.getAnimatedValue();
                // The layout height is set on every frame; the instanceof check skips any animated
                // value that is not an Integer.
                if (value instanceof Integer) {
                    int val = (Integer) value;
                    final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = val;
                    view.setLayoutParams(layoutParams);
                }
            }
        });
        anim.start();
    }

    // 判断当前当前页面是否存在结果列表
    public final boolean isDropResultVisible() {
        // Any missing link from the app to the result layout counts as not visible, so
        // setHistoryItems still builds chips.
        HwSearchApp app = HwSearchApp.getInstance();
        boolean isFail = app == null;
        if (isFail) {
            return false;
        }
        Workspace workspace = Workspace.getCurrent();
        isFail = workspace == null;
        if (isFail) {
            return false;
        }
        DropSearchViewImpl drop = workspace.getDropSearchView();
        isFail = drop == null;
        if (isFail) {
            return false;
        }
        LinearLayout resultLayout = drop.getResultView();
        isFail = resultLayout == null;
        if (isFail) {
            return false;
        }
        return resultLayout.getVisibility() == VISIBLE;
    }

    public EditText getSearchEditView() {
        // Null when no search bar was set or it has been collected.
        if (mSearchBarRef == null) {
            return null;
        }
        SearchBarView searchBarView = mSearchBarRef.get();
        if (searchBarView != null) {
            return searchBarView.getSearchEdit();
        }
        return null;
    }

    public final boolean isWorkspaceHidden() {
        // A missing app or workspace counts as hidden, which stops the long-press menu from
        // opening.
        HwSearchApp app = HwSearchApp.getInstance();
        boolean isFail = app == null;
        if (isFail) {
            return true;
        }
        Workspace workspace = Workspace.getCurrent();
        isFail = workspace == null;
        if (isFail) {
            return true;
        }
        return workspace.isHidden();
    }
}
