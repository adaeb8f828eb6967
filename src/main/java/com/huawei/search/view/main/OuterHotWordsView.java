/*
 * Box of up to six hot words in a two-column, three-row grid, fed from the stored
 * "OuterHotWordsListInfo" list. updateView decides whether to show it; setOuterBoxHotWordsExposure
 * reads the stored count off the main thread, and loadHotWords polls that many words, at most six,
 * from HotWordRepository and then lays out and fills each slot on the main thread. The change
 * button repeats the load with exposure 1, so only the first load reports the aggregate exposure.
 * A click on a slot stores the word as currentHotWord and dispatches on its action code to a
 * listener search, a web URL or a deep link. LoadHotWordsTask refreshes the stored lists in the
 * background.
 */
package com.huawei.search.view.main;


import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.report.StatsReporter;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.base.log.SearchLog;
import com.huawei.search.model.server.HotWord;
import com.huawei.search.ui.views.DrawableTextView;
import com.huawei.search.ui.views.Workspace;
import com.huawei.search.utils.HotWordRepository;
import com.huawei.search.utils.SearchNavigation;
import com.huawei.search.utils.SearchUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.HandlerSchedulers;
import unnamed.SearchManager2;

public class OuterHotWordsView extends RelativeLayout {

    private View contentView;
    /**
     * Last clicked word; set by HotWordClickListener and read by searchHotWord and
     * searchCurrentHotWord, so it is null until a slot is clicked.
     */
    private HotWord currentHotWord;
    /**
     * Optional; when null, actions that only need a listener search do nothing.
     */
    private OnHotWordListener listener = null;
    /**
     * Constructor context, used for deep-link resolution and the hot-word check in updateView.
     */
    private Context context;
    private TextView changeButton;


    public OuterHotWordsView(Context context) {
        super(context);
        initView(context);
    }

    public OuterHotWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OuterHotWordsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        SearchLog.info("OuterHotWordsView", "init");
        // Hidden until a load finds at least one word.
        setVisibility(GONE);
        this.context = context;
        // Inflating with this view as root attaches the layout here, so later findViewById calls
        // on this view reach the slots.
        contentView = LayoutInflater.from(context).inflate(R.layout.outer_box_hot_words_layout, this);
        changeButton = contentView.findViewById(R.id.outer_box_hot_words_change_button);
        changeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeat clicks are dropped before the click is reported; the reload also
                // needs checkSearchAllowed to pass.
                if (!SearchNavigation.isFastClick()) {
                    StatsReporter.getInstance().reportChangeClick();
                    if (SearchNavigation.checkSearchAllowed()) {
                        // Exposure 1 marks a reload from this button, so loadHotWords skips the
                        // aggregate exposure report.
                        setOuterBoxHotWordsExposure(1);
                    }
                }
            }
        });
    }

    /**
     * If the application instance is null no count is emitted, the stream only completes and the
     * box is left as it is.
     */
    private void setOuterBoxHotWordsExposure(int exposure) {
        // Read the stored hot word count in the background, then lay out on the main thread
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                Context context = HwSearchApp.getInstance();
                if (context != null) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("OuterHotWordsListInfo", Context.MODE_PRIVATE);
                    int hotWordSize = sharedPreferences.getInt("HotWordsListSize", 0);
                    emitter.onNext(hotWordSize);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(HandlerSchedulers.getMainScheduler()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                TextView changeButton = ((TextView) findViewById(R.id.outer_box_hot_words_change_button));
                // Example: a stored count of 4 loads four words and hides the change button with
                // INVISIBLE, which keeps its space in the layout.
                if (integer == 0) {
                    setVisibility(GONE);
                } else if (integer <= 6) {
                    loadHotWords(integer, exposure);
                    changeButton.setVisibility(INVISIBLE);
                } else {
                    // With more than six stored words, six are loaded and the change button is
                    // shown.
                    loadHotWords(6, exposure);
                    changeButton.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * 隐藏热点视图
     */
    private void hideHotWords() {
        // Every slot and divider is set to GONE so a shorter new list leaves no words from the
        // previous load on screen.
        findViewById(R.id.left_top_hot_word).setVisibility(GONE);
        findViewById(R.id.left_middle_hot_word).setVisibility(GONE);
        findViewById(R.id.left_bottom_hot_word).setVisibility(GONE);
        findViewById(R.id.right_top_hot_word).setVisibility(GONE);
        findViewById(R.id.right_middle_hot_word).setVisibility(GONE);
        findViewById(R.id.right_bottom_hot_word).setVisibility(GONE);
        findViewById(R.id.first_line_divider).setVisibility(GONE);
        findViewById(R.id.second_line_divider).setVisibility(GONE);
        findViewById(R.id.third_line_divider).setVisibility(GONE);
    }

    /**
     * 布局热点视图
     *
     * @param hotWord       : 热点词
     * @param currentNumber : 当前热点位置
     */
    private void layoutHotWord(HotWord hotWord, int currentNumber) {
        // Slots run left to right, top to bottom: an even position opens a row, showing its left
        // slot and reserving the right slot and row divider with INVISIBLE; the next odd position
        // shows them. Example with three words: row one shows both slots and its divider, row two
        // shows only its left slot with the right space kept, row three stays GONE.
        if (hotWord != null) {
            View rightTop = findViewById(R.id.right_top_hot_word);
            View rightMiddle = findViewById(R.id.right_middle_hot_word);
            View rightBottom = findViewById(R.id.right_bottom_hot_word);
            ImageView secondLineDivider = (ImageView) findViewById(R.id.second_line_divider);
            ImageView thirdLineDivider = (ImageView) findViewById(R.id.third_line_divider);
            switch (currentNumber) {
                // Row one's divider is left GONE, as hideHotWords set it, until position 1 shows
                // it.
                case 0:
                    View leftTop = findViewById(R.id.left_top_hot_word);
                    leftTop.setVisibility(VISIBLE);
                    rightTop.setVisibility(INVISIBLE);
                    // A new listener per load binds the click to this word and its position.
                    leftTop.setOnClickListener(new HotWordClickListener(hotWord, currentNumber));
                    break;
                case 1:
                    ImageView firstLineDivider = (ImageView) findViewById(R.id.first_line_divider);
                    rightTop.setVisibility(VISIBLE);
                    firstLineDivider.setVisibility(VISIBLE);
                    rightTop.setOnClickListener(new HotWordClickListener(hotWord, currentNumber));
                    break;
                case 2:
                    View leftMiddle = findViewById(R.id.left_middle_hot_word);
                    leftMiddle.setVisibility(VISIBLE);
                    rightMiddle.setVisibility(INVISIBLE);
                    secondLineDivider.setVisibility(INVISIBLE);
                    leftMiddle.setOnClickListener(new HotWordClickListener(hotWord, currentNumber));
                    break;
                case 3:
                    rightMiddle.setVisibility(VISIBLE);
                    secondLineDivider.setVisibility(VISIBLE);
                    rightMiddle.setOnClickListener(new HotWordClickListener(hotWord, currentNumber));
                    break;
                case 4:
                    View leftBottom = findViewById(R.id.left_bottom_hot_word);
                    leftBottom.setVisibility(VISIBLE);
                    thirdLineDivider.setVisibility(INVISIBLE);
                    rightBottom.setVisibility(INVISIBLE);
                    leftBottom.setOnClickListener(new HotWordClickListener(hotWord, currentNumber));
                    break;
                case 5:
                    rightBottom.setVisibility(VISIBLE);
                    thirdLineDivider.setVisibility(VISIBLE);
                    rightBottom.setOnClickListener(new HotWordClickListener(hotWord, currentNumber));
                    break;
                // Positions above five get no slot; loadHotWords never passes more than six words.
                default:
                    break;
            }
        }
    }

    /**
     * Runs the action of currentHotWord, then, when online service is enabled, refreshes the
     * search history through a chain checked for null at each step.
     */
    public void searchHotWord() {
        SearchLog.info("OuterHotWordsView", "searchHotWord");
        setHotWordsActions(currentHotWord);
        Workspace workspace = Workspace.getCurrent();
        if (SearchUtils.isOnlineServiceEnabled()
                && workspace != null
                && workspace.getDropSearchView() != null
                && workspace.getDropSearchView().getSearchHistoryView() != null
                && workspace.getDropSearchView().getSearchHistoryView().getSearchHistoryHelper() != null) {
            workspace.getDropSearchView().getSearchHistoryView().getSearchHistoryHelper().refreshHistory();
        }
    }

    /**
     * 不同动作的热点跳转
     *
     * @param outerBoxHotWords : 热点对象
     */
    private void setHotWordsActions(HotWord outerBoxHotWords) {
        // Name and url must both be present even for codes that use only the name; otherwise
        // nothing happens.
        if (outerBoxHotWords == null || outerBoxHotWords.getName() == null || outerBoxHotWords.getUrl() == null) {
            SearchLog.info("OuterHotWordsView", "hotWord OR its name OR its url is null");
            return;

        }
        String name = outerBoxHotWords.getName();
        //获取热点url
        String url = outerBoxHotWords.getUrl();
        // Unknown codes fall back to the same listener search as code 0 and are also logged.
        switch (outerBoxHotWords.getAction()) {
            case 2:
                // When authorization is needed only the request is made, with code 2002, and no
                // search runs here.
                if (SearchUtils.needsAuthorization(getContext())) {
                    SearchNavigation.requestAuthorization(getContext(), 2002);
                } else {
                    searchCurrentHotWord();
                }
                break;
            case 3:
                openDeepLink(name, url);
                break;
            case 7:
                openDeepLink(name, url);
                break;
            case 4:
                // Only URLs starting with "http", which includes "https", open as web pages;
                // anything else is tried as a deep link.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    SearchUtils.openUrl(getContext(), url);
                } else {
                    openDeepLink(name, url);
                }
                break;
            case 0:
                if (listener != null) {
                    listener.onHotWordClick(name, 1, 1);
                }
                break;
            default:
                if (listener != null) {
                    listener.onHotWordClick(name, 1, 1);
                }
                SearchLog.info("OuterHotWordsView", "hotWord action is out of range!");
                break;
        }
    }

    /**
     * Reads currentHotWord rather than an argument, and passes 2 as the second listener argument
     * where the other paths pass 1.
     */
    public void searchCurrentHotWord() {
        if (listener != null && currentHotWord != null) {
            listener.onHotWordClick(currentHotWord.getName(), 2, 1);
        }
    }

    private void openDeepLink(String keywords, String url) {
        if (keywords == null || url == null) {
            SearchLog.error("OuterHotWordsView", "hotWord keywords OR url is null!");
        } else {
            Uri deepLinkHot = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, deepLinkHot);
            // MATCH_DEFAULT_ONLY limits the check to activities that accept an implicit VIEW
            // intent through the default category.
            List queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (!queryIntentActivities.isEmpty()) {
                // History is added only when some activity can open the link, with the keyword
                // trimmed first.
                SearchManager2.getInstance().addHistory(keywords.trim());
                SearchNavigation.startActivitySafely(context, intent);
            } else if (listener != null) {
                listener.onHotWordClick(keywords, 1, 1);
            } else {
                SearchLog.error("OuterHotWordsView", "goToDeepLink error!");
            }
        }
    }

    /**
     * Exposure 0 marks a first showing, the only kind that reports the aggregate exposure.
     */
    private void exposeOuterHotWords() {
        setOuterBoxHotWordsExposure(0);
    }

    private void fillHotWord(HotWord hotWord, int currentNumber) {
        // A word without a name fills no slot and is not reported.
        if (hotWord == null || hotWord.getName() == null) {
            SearchLog.error("OuterHotWordsView", "hotWord OR its name is null");
            return;
        }
        String name = hotWord.getName();
        int icon = hotWord.getIcon();
        if (!TextUtils.isEmpty(name)) {
            // Each word's exposure is reported with its slot position on every load, including
            // reloads from the change button.
            StatsReporter.getInstance().reportHotWordExposure(name, currentNumber);
        }
        switch (currentNumber) {
            case 0:
                DrawableTextView textView = ((DrawableTextView) findViewById(R.id.left_top_hot_word));
                textView.setText(name);
                setIconDrawable(textView, icon);
                break;
            case 1:
                DrawableTextView drawableTextView = ((DrawableTextView) findViewById(R.id.right_top_hot_word));
                drawableTextView.setText(name);
                setIconDrawable(drawableTextView, icon);
                break;
            case 2:
                DrawableTextView leftMiddle = ((DrawableTextView) findViewById(R.id.left_middle_hot_word));
                leftMiddle.setText(name);
                setIconDrawable(leftMiddle, icon);
                break;
            case 3:
                DrawableTextView rightMiddle = ((DrawableTextView) findViewById(R.id.right_middle_hot_word));
                rightMiddle.setText(name);
                setIconDrawable(rightMiddle, icon);
                break;
            case 4:
                DrawableTextView leftBottom = ((DrawableTextView) findViewById(R.id.left_bottom_hot_word));
                leftBottom.setText(name);
                setIconDrawable(leftBottom, icon);
                break;
            case 5:
                DrawableTextView rightBottom = ((DrawableTextView) findViewById(R.id.right_bottom_hot_word));
                rightBottom.setText(name);
                setIconDrawable(rightBottom, icon);
                break;
            default:
                break;
        }
    }

    private void setIconDrawable(DrawableTextView outerBoxHotWords, int icon) {
        if (outerBoxHotWords == null) {
            SearchLog.info("OuterHotWordsView", "outerBoxHotWords textView is null");
        } else {
            // Codes 1 to 4 each pick a drawable; any other code passes -1 to setDrawable.
            switch (icon) {
                case 1:
                    outerBoxHotWords.setDrawable(R.drawable.icon_re);
                    break;
                case 2:
                    outerBoxHotWords.setDrawable(R.drawable.icon_jian);
                    break;
                case 3:
                    outerBoxHotWords.setDrawable(R.drawable.icon_xin);
                    break;
                case 4:
                    outerBoxHotWords.setDrawable(R.drawable.icon_tuiguang);
                    break;
                default:
                    outerBoxHotWords.setDrawable(-1);
                    break;
            }
        }
    }

    /**
     * Polls hotWordSize words on an IO thread and keeps only those with a name, so the list can
     * come back shorter or empty. The second parameter carries the exposure flag from
     * setOuterBoxHotWordsExposure, not a slot position.
     */
    private void loadHotWords(int hotWordSize, int currentNumber) {
        Observable.create(new ObservableOnSubscribe<List<HotWord>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HotWord>> emitter) {
                ArrayList<HotWord> hotWords = new ArrayList<HotWord>(hotWordSize);
                for (int i = 0; i < hotWordSize; i++) {
                    HotWord hotWord = HotWordRepository.getInstance().pollHotWord("OuterHotWordsListInfo");
                    if (hotWord != null && !TextUtils.isEmpty(hotWord.getName())) {
                        hotWords.add(hotWord);
                    }
                }
                emitter.onNext(hotWords);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(HandlerSchedulers.getMainScheduler()).subscribe(new Consumer<List<HotWord>>() {
            @Override
            public void accept(List<HotWord> hotWords) {
                hideHotWords();
                // An empty result hides the whole box instead of showing empty slots.
                if (hotWords == null || hotWords.isEmpty()) {
                    setVisibility(GONE);
                } else {
                    int size = hotWords.size();
                    // Capped at six, the number of grid slots.
                    if (size > 6) {
                        size = 6;
                    }
                    for (int i = 0; i < size; i++) {
                        layoutHotWord(hotWords.get(i), i);
                        fillHotWord(hotWords.get(i), i);
                    }
                    setVisibility(VISIBLE);
                    // Aggregate exposure is reported only for exposure 0, never for change-button
                    // reloads.
                    if (currentNumber == 0) {
                        StatsReporter.getInstance().reportHotWordsExposure();
                    }
                }
            }
        });
    }

    /**
     * The box needs online service and stored hot words, otherwise it is hidden. With isRefresh
     * true a box already visible is left as is; otherwise words are loaded again. Example:
     * updateView(true) on a visible box does nothing, while updateView(false) reloads it.
     */
    public void updateView(boolean isRefresh) {
        SearchLog.info("OuterHotWordsView", "updateView");
        boolean hasOuterBoxHotWords = HotWordRepository.hasHotWords(context);
        boolean oldIsShow = getVisibility() == VISIBLE;
        if (SearchUtils.isOnlineServiceEnabled() && hasOuterBoxHotWords) {
            if (!isRefresh || !oldIsShow) {
                exposeOuterHotWords();
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off the listener-based searches.
     */
    public void setOutHotWordListener(OnHotWordListener listener) {
        this.listener = listener;
    }


    public interface OnHotWordListener {
        /**
         * In this class the second argument is 1 on action paths and the deep-link fallback and 2
         * from searchCurrentHotWord; the third is always 1.
         */
        void onHotWordClick(String word, int type, int searchSize);
    }

    private class HotWordClickListener implements View.OnClickListener {
        private String name;

        private HotWord hotWord;

        private int position;


        HotWordClickListener(HotWord hotWord, int position) {
            this.hotWord = hotWord;
            // The name is read once here; hotWord must be non-null, which layoutHotWord checks
            // before building this listener.
            this.name = hotWord.getName();
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            SearchLog.info("OuterHotWordsView", "OuterBoxHotWordsClickListener onClick");
            if (!SearchNavigation.isFastClick()) {
                boolean isClickTextEmpty = (name == null);
                if (isClickTextEmpty) {
                    SearchLog.error("OuterHotWordsView", "clickText is  null");
                    return;
                }
                StatsReporter.getInstance().reportHotWordClick(name, position);
                if (SearchNavigation.checkSearchAllowed()) {
                    // Stored before searchHotWord, which reads the field rather than an argument.
                    currentHotWord = hotWord;
                    searchHotWord();
                }
            }
        }
    }

    /**
     * Background refresh of both stored hot-word lists; execute must be given at least one
     * HomeView, since params[0] is read without a check.
     */
    public static class LoadHotWordsTask extends AsyncTask<HomeView, Void, Boolean> {

        private HomeView homeView;

        @Override
        protected Boolean doInBackground(HomeView... params) {
            return fetchHotWords(params);
        }

        @Override
        protected void onPostExecute(Boolean isFetchHotWordSuccess) {
            refreshOuterView(isFetchHotWordSuccess);
        }

        protected Boolean fetchHotWords(HomeView... params) {
            homeView = params[0];
            boolean isFetchHotWordSuccess = false;

            // The inner list is refreshed when due, but its outcome does not affect the result.
            if (HotWordRepository.getInstance().needsUpdate("InnerHotWordsListInfo")) {
                HotWordRepository.getInstance().requestAndSave(0, "InnerHotWordsListInfo");
                SearchLog.info("OuterHotWordsView", "request and save inner hotWords successfully ");
            }

            if (HotWordRepository.getInstance().needsUpdate("OuterHotWordsListInfo")) {
                isFetchHotWordSuccess = HotWordRepository.getInstance().requestAndSave(1, "OuterHotWordsListInfo");
                SearchLog.info("OuterHotWordsView", "request and save outer hotWords successfully ");
            }

            // True only when the outer list was due and its request returned true; when it was not
            // due the view is not refreshed.
            return isFetchHotWordSuccess;
        }

        /**
         * Runs on the main thread, called from onPostExecute with the background result.
         */
        protected void refreshOuterView(Boolean isFetchHotWordSuccess) {
            super.onPostExecute(isFetchHotWordSuccess);
            if (homeView == null) {
                SearchLog.error("OuterHotWordsView", "homeView is null, cannot refresh");
            } else {
                HotSearchViewLayout outerHotWordsView = homeView.getOuterHotWordsView();
                // The refresh goes to the home view's HotSearchViewLayout with refresh set to
                // true, and only after a successful outer fetch.
                if (isFetchHotWordSuccess && outerHotWordsView != null) {
                    outerHotWordsView.refreshView(true);
                }
            }
        }
    }
}
