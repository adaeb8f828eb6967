/*
 * Rotates a list of hot search words through the children of a ViewSwitcher, binding each word's
 * text, icon and tag, reporting its exposure and persisting the next index per search key. A
 * self-posting Runnable drives the rotation while the running flag is set: scheduleSwitch sets the
 * flag and posts the Runnable, and stopScrolling clears the flag and removes callbacks. A
 * deep-link word or a hint word can pin the display; getScrollWord prefers the deep-link word,
 * then the hint word, then the current hot word. updateHotWords consumes a pinned word before
 * resuming normal switching.
 */
package com.huawei.search.ui.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.huawei.search.R;
import com.huawei.search.model.report.ValueActionHotList;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.shortvideo.utils.GsonUtil;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.CustomEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CollectionUtils2;
import unnamed.HotWordDao;
import unnamed.SearchReporter;
import unnamed.ActionLinkUtil;
import unnamed.DeviceFeatures;
import unnamed.ReporterManager;
import unnamed.HotWordUtil;
import unnamed.HotWordItem2;
import unnamed.CacheCleaner;
import unnamed.ConfigRepository;
import unnamed.SwitchAnimationUtil;
import unnamed.Utilities;
import unnamed.HiSearchLog;

/**
 * 首页热词播放控件
 */
public class ScrollWordView extends ViewSwitcher {

    private static final String TAG = "ScrollWordView";

    /**
     * 提示词切换延迟时间
     */
    private static final int SHOW_SELECTED_OFFSET = 2000;

    /**
     * 热词播放间隔,默认5s
     */
    private static final int PLAY_INTERVAL = 5_000;

    /**
     * Replaced as a whole by refreshWordList and emptied by reset; getHotWordList hands out copies
     * only.
     */
    public final List<HotWordItem2> wordList = new ArrayList<>(10);

    /**
     * Prevents scheduleSwitch from posting a second chain; cleared by stopScrolling, or by
     * switchRunnable once only one word remains.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * 热词点击监听器
     */
    public interface HotWordClickListener {
        void onHotWordClick(HotWordItem2 hotWordItem);
    }

    public String searchKey;

    /**
     * Index of the next word to bind, because binding increments it after reading; it can equal
     * the list size and is wrapped to 0 before use.
     */
    public int currentIndex;

    /**
     * When false, consumeHintWord leaves the hint showing and only schedules a delayed switch.
     */
    public boolean showNowHotWord;

    /**
     * Used by updateHotWords to space server updates: a switch 200 ms ago gives a 300 ms wait, and
     * anything older than 500 ms gives 0, which switches at once.
     */
    public long lastSwitchTime;

    public HotWordItem2 hintWord;

    public HotWordItem2 deepLinkWord;

    public HotWordItem2 currentHotWord;

    public HotWordClickListener hotWordClickListener;

    public CustomEditText editText;

    /**
     * 点击热词
     */
    public final OnClickListener clickListener = v -> {
        // Resolves the word through getScrollWord, so a click while a hint or deep-link word is
        // shown delivers that word rather than the rotation word.
        HotWordItem2 scrollWord = getScrollWord();
        if (scrollWord != null && hotWordClickListener != null) {
            hotWordClickListener.onHotWordClick(scrollWord);
        }
    };

    /**
     * Each tick drops the hint, records the time, wraps the index, animates the next word in and
     * reposts itself while more than one word exists; the delay is the configured interval
     * overseas and 7000 ms otherwise.
     */
    public final Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops the chain if running was cleared, the view is GONE or the list is empty;
            // binding on an empty list would fail in wordList.get.
            if (isIdle()) {
                removeCallbacks(switchRunnable);
                return;
            }

            hintWord = null; // 热词优先级最低
            lastSwitchTime = System.currentTimeMillis();

            // With 3 words, index 3 (left after the last word was bound) wraps to 0.
            if (currentIndex >= wordList.size()) {
                currentIndex = 0;
            }
            showNextHotWord();

            if (hasMultipleHotWords()) {
                // Removing first keeps at most one pending copy of the Runnable in the queue.
                removeCallbacks(switchRunnable);
                postDelayed(this, Utilities.isOverseas() ? getPlayInterval() : PLAY_INTERVAL + 2_000);
            } else {
                // Clearing the flag lets a later scheduleSwitch start a new chain.
                running.set(false);
            }
        }
    };

    public ScrollWordView(Context context) {
        this(context, null);
    }

    public ScrollWordView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // ViewSwitcher calls this factory for its children; each added child passes through
        // onViewAdded, which attaches the click listener and disables it.
        setFactory(() -> LayoutInflater.from(getContext()).inflate(R.layout.hot_word_item, this, false));

        initAnimations();
    }

    /**
     * 获取热词播放间隔时间
     *
     * @return playInterval
     */
    private long getPlayInterval() {
        // The setting is read as seconds: "3" gives 3000 ms, while an empty, zero or non-numeric
        // value falls back to 5000 ms.
        String playIntervalStr = DeviceFeatures.getHotWordPlayInterval();

        if (TextUtils.isEmpty(playIntervalStr)) {
            return PLAY_INTERVAL;
        }
        long playInterval = PLAY_INTERVAL;

        try {
            playInterval = Long.parseLong(playIntervalStr) * 1000L;
            if (0L == playInterval) {
                playInterval = PLAY_INTERVAL;
            }
        } catch (NumberFormatException e) {
            HiSearchLog.logErrorMessage(TAG, "getPlayInterval exception:" + e.getMessage());
        }

        return playInterval;
    }

    private void setHotWordTextColor(int color) {
        // Affects only the children that exist at call time.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            TextView tvHotWord = view.findViewById(R.id.tv_hot_word);
            tvHotWord.setTextColor(color);
        }
    }

    /**
     * 根据热词项获得带标签的热词名
     *
     * @param hotWord 热词项
     * @return 带标签的热词名
     */
    public final String getDisplayText(HotWordEx hotWord) {
        if (hotWord == null || TextUtils.isEmpty(hotWord.getName())) {
            HiSearchLog.logErrorMessage(TAG, "getNameWithSlogan hotWord is null or name is empty");
            return "";
        }
        // A slogan prefix is added only at normal or smaller font scale and at no more than the
        // default density, so enlarged text shows the bare name.
        float systemFontScale = UiUtil.getSystemFontScale(getContext());
        if (systemFontScale > 1.0f) {
            return hotWord.getName();
        }
        int systemDisplayDpi = UiUtil.getSystemDensityDpi(getContext());
        float defaultDisplayDpi = UiUtil.getDefaultDensityDpi(getContext());
        if (systemDisplayDpi > defaultDisplayDpi) {
            return hotWord.getName();
        }
        return TextUtils.isEmpty(hotWord.getSlogan()) ? hotWord.getName() : hotWord.getSlogan() +
                hotWord.getName();
    }

    /**
     * 显示下一个热词
     */
    public final void showNextHotWord() {
        // Binding the hidden view before showNext makes the in-animation reveal the new word.
        View nextView = getNextView();
        bindHotWordView(nextView);
        showNext();
    }

    /**
     * 隐藏除指定View之外的子View
     *
     * @param exclude 指定View
     */
    public final void hideOtherChildren(View exclude) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != exclude) {
                // Hiding and clearing animations stops a half-finished out-animation from leaving
                // a stale word visible.
                child.setVisibility(View.GONE);
                child.clearAnimation();
            }
        }
    }

    /**
     * 调度切换
     *
     * @param switcher 切换任务
     * @param delay    首次延迟
     */
    public final void scheduleSwitch(Runnable switcher, long delay) {
        // A call while running is a no-op, so it never shortens or extends an already pending
        // delay.
        if (running.get()) {
            return;
        }
        running.set(true);
        if (delay <= 0) {
            // A zero or negative delay runs the switch synchronously in the caller.
            switcher.run();
        } else {
            removeCallbacks(switcher);
            postDelayed(switcher, delay);
        }
    }

    /**
     * 刷新热词
     *
     * @param searchKey        搜索关键词
     * @param newHotWords      新热词
     * @param localOrServerOrH 2: 来自服务端
     */
    public void updateHotWords(String searchKey, List<HotWordItem2> newHotWords, int localOrServerOrH) {
        // A null key is stored as "" so the per-key index lookup and save always get a string.
        this.searchKey = searchKey == null ? "" : searchKey;
        boolean isFromServer = localOrServerOrH == 2;

        // Kept because refreshWordList sets currentHotWord to null.
        HotWordItem2 oldCurrentWord = currentHotWord; // 保存当前展示的热词
        refreshWordList(isFromServer, newHotWords);

        if (CollectionUtils2.isEmpty2(wordList)) {
            HiSearchLog.d(TAG, "hotWord list empty");
            return;
        }

        // A pinned deep-link word takes precedence over a hint, and both take precedence over a
        // plain refresh.
        if (consumeDeepLinkWord()) {
            HiSearchLog.d(TAG, "deepLinkWord switch hotWord");
            return;
        }

        if (consumeHintWord()) {
            HiSearchLog.d(TAG, "hint switch hotWord");
            return;
        }

        if (isFromServer) {
            // 服务端返回热词，需延迟切换
            long delay = Math.max(0, 500 - (System.currentTimeMillis() - lastSwitchTime));
            HiSearchLog.d(TAG, "update from server, wait:%s", delay);
            // The old word stays the click target until the scheduled switch actually shows a new
            // one.
            currentHotWord = oldCurrentWord; // 恢复当前展示的热词, 不立刻展示新热词
            scheduleSwitch(switchRunnable, delay);
        } else {
            // A local update rebinds the visible view in place, without animation, and starts
            // rotation only when there is more than one word.
            refreshCurrentView();
            if (hasMultipleHotWords()) {
                scheduleSwitch(switchRunnable, Utilities.isOverseas() ? getPlayInterval() : PLAY_INTERVAL + 2_000);
            }
        }
    }

    public final void showWord(HotWordItem2 word) {
        // Writes into the visible view without animation, hides the icon and tags the view;
        // currentIndex and reporting are untouched.
        View view = getCurrentView();
        hideOtherChildren(view);
        TextView tvHotWord = view.findViewById(R.id.tv_hot_word);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        tvHotWord.setText(word.getWord());
        ivIcon.setVisibility(View.GONE);
        view.setTag(word);
    }

    /**
     * 刷新热词列表, 出现意外情况时，回到第一个
     *
     * @param isFromServer 是否来自服务端
     * @param newHotWords  新热词列表
     */
    public final void refreshWordList(boolean isFromServer, List<HotWordItem2> newHotWords) {
        // Computed before clearing, since the comparison needs the old size; a null list counts as
        // a change.
        boolean sizeChanged = newHotWords == null || wordList.size() != newHotWords.size();
        wordList.clear();
        currentHotWord = null;
        if (newHotWords != null) {
            wordList.addAll(newHotWords);
        }

        // A server list of the same size keeps the running index so rotation continues; otherwise
        // the index saved for the search key is restored.
        if (!isFromServer || sizeChanged) {
            currentIndex = CacheCleaner.getIndex(this.searchKey);
        }
        // Clamps a stale saved index, for example 7 against a 5-word list, to 0.
        if (currentIndex >= wordList.size()) {
            currentIndex = 0;
        }
    }

    public final void clearAnimations() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).clearAnimation();
        }
    }

    /**
     * 大搜提交热词展示上报
     *
     * @param hotWord 热词项
     */
    public void reportHotWordShow(HotWordEx hotWord) {
        if (hotWord == null) {
            return;
        }
        // The position value is used only by the non-overseas report.
        String position = "1";
        if ("dockerButtonShopping".equals(ConfigRepository.getDockerButtonType())) {
            position = "3";
        }
        if (Utilities.isOverseas()) {
            // Overseas reports wrap the word in a one-element list and send it only if JSON
            // conversion yields a value.
            ValueActionHotList actionHotList = HotWordDao.toActionHotList(hotWord, -2);
            List<ValueActionHotList> actionHotLists = new ArrayList<>();
            actionHotLists.add(actionHotList);
            GsonUtil.toJsonOptional(actionHotLists).ifPresent(value -> SearchReporter.getInstance()
                    .report("page_home", "show", value));
        } else {
            // 上报热词展示
            ReporterManager.getInstance().reportHotWordExposure(position, ActionLinkUtil.buildReportBean(hotWord));
        }
    }

    public void reset() {
        // stopScrolling does nothing unless running is set, so a reset of an idle view only clears
        // state.
        wordList.clear();
        currentHotWord = null;
        stopScrolling();
        currentIndex = 0;
    }

    public final void bindHotWordView(View view) {
        HiSearchLog.d(TAG, "showHotWord");

        // Requires currentIndex below the list size; every caller wraps or clamps it first.
        currentHotWord = wordList.get(currentIndex);

        HotWordEx hotWordEx = currentHotWord.getHotWord();

        TextView tvHotWord = view.findViewById(R.id.tv_hot_word);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);

        // HotWordItem内容解析
        tvHotWord.setText(getDisplayText(hotWordEx));
        if (editText != null) {
            editText.setContentDescription(getDisplayText(hotWordEx));
        }
        // A resource id of 0 means no icon for this word, so the icon view is hidden.
        int iconId = HotWordUtil.getIconResId(hotWordEx.getIcon(), 1);
        if (iconId != 0) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(iconId);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        view.setTag(currentHotWord);
        // Advancing after tagging means the next bind picks the following word; the advanced index
        // is persisted under searchKey.
        saveCurrentIndex();
        if (!TextUtils.isEmpty(hotWordEx.getSlogan())) {
            ReporterManager.getInstance().reportSlogan(hotWordEx.getSlogan());
        }
        reportHotWordShow(hotWordEx);
    }

    /**
     * 消费深度链接词
     *
     * @return true：消费成功, false:无需消费
     */
    public final boolean consumeDeepLinkWord() {
        // Clears the deep-link word, animates the rotation word in and restarts rotation when
        // there are several words.
        if (deepLinkWord == null) {
            return false;
        }
        deepLinkWord = null;
        showNextHotWord();
        if (hasMultipleHotWords()) {
            scheduleSwitch(switchRunnable, Utilities.isOverseas() ? getPlayInterval() : PLAY_INTERVAL + 2_000);
        }
        return true;
    }

    /**
     * 消费提示词
     *
     * @return true：消费成功, false:无需消费
     */
    public final boolean consumeHintWord() {
        if (hintWord == null) {
            return false;
        }
        // The hint stays until switchRunnable clears it 2000 ms later.
        if (!showNowHotWord) {
            scheduleSwitch(switchRunnable, SHOW_SELECTED_OFFSET);
            return true;
        }
        hintWord = null;
        showNextHotWord();
        if (hasMultipleHotWords()) {
            scheduleSwitch(switchRunnable, Utilities.isOverseas() ? getPlayInterval() : PLAY_INTERVAL + 2_000);
        }
        return true;
    }

    public final void refreshCurrentView() {
        // Hiding first stops the other child from staying visible beside the rebound view.
        hideOtherChildren(getCurrentView());
        bindHotWordView(getCurrentView());
    }

    /**
     * 前进到下一个热词索引并保存
     */
    public final void saveCurrentIndex() {
        currentIndex++;
        CacheCleaner.saveIndex(searchKey, currentIndex);
    }

    public CustomEditText getEditText() {
        return editText;
    }

    public List<HotWordItem2> getHotWordList() {
        return new ArrayList<>(wordList);
    }

    public HotWordItem2 getScrollWord() {
        // Deep-link word first, then hint, then the rotation word, which is null after reset.
        if (deepLinkWord != null) {
            return deepLinkWord;
        }
        if (hintWord != null) {
            return hintWord;
        }
        return currentHotWord;
    }

    public final void initAnimations() {
        setInAnimation(SwitchAnimationUtil.createInAnimation());
        setOutAnimation(SwitchAnimationUtil.createOutAnimation());
    }

    public final boolean hasMultipleHotWords() {
        return wordList.size() > 1;
    }

    public final boolean isIdle() {
        // Any one of the three conditions ends the posted chain on its next tick.
        return !running.get() || getVisibility() == GONE || wordList.isEmpty();
    }

    public void clearHintWord() {
        hintWord = null;
    }

    public void resumeScrolling() {
        // A deep-link word pins the display indefinitely, while a hint is replaced after 2000 ms.
        if (deepLinkWord != null || CollectionUtils2.isEmpty2(wordList)) {
            return;
        }

        if (hintWord != null) {
            scheduleSwitch(switchRunnable, SHOW_SELECTED_OFFSET);
        } else if (hasMultipleHotWords()) {
            scheduleSwitch(switchRunnable, Utilities.isOverseas() ? getPlayInterval() : PLAY_INTERVAL + 2_000);
        }
    }

    public void stopScrolling() {
        // Only a running view has callbacks to remove and animations to cancel.
        if (!running.get()) {
            return;
        }
        running.set(false);
        removeCallbacks(switchRunnable);
        // Both animations are set in the constructor, so these calls always have a target.
        getInAnimation().cancel();
        getOutAnimation().cancel();
        clearAnimations();
    }

    /**
     * 从窗口移除时，停止切换
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScrolling();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Children start disabled and not clickable until setHotWordClickable enables them.
        child.setOnClickListener(clickListener);
        child.setEnabled(false);
        child.setClickable(false);
    }

    public void setAppearance(int appearanceId) {
        // Reads the first attribute of the ScrollWordView styleable as a color, defaulting to
        // transparent, and recycles the array before applying it.
        TypedArray ta = getContext().obtainStyledAttributes(appearanceId, R.styleable.ScrollWordView);
        int color = ta.getColor(0, Color.TRANSPARENT);
        ta.recycle();
        setHotWordTextColor(color);
    }

    public void setDeepLinkWord(HotWordItem2 deepLinkWord) {
        this.deepLinkWord = deepLinkWord;
        // Stops rotation and empties the list before pinning the word, so a running switch cannot
        // replace it.
        if (this.deepLinkWord != null) {
            reset();
            showWord(this.deepLinkWord);
        }
    }

    public void setEditText(CustomEditText editText) {
        this.editText = editText;
    }

    public void setHintWord(HotWordItem2 hintWord) {
        // Any call clears the deep-link word, even one that passes a null hint.
        deepLinkWord = null; // 优先级更高
        this.hintWord = hintWord;

        if (this.hintWord == null) {
            return;
        }
        HiSearchLog.d(TAG, "showHint");
        reset();
        showWord(this.hintWord);
    }

    public void setHotWordClickable(boolean clickable) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.setEnabled(clickable);
            view.setClickable(clickable);
        }
    }

    public void setOnHotWordClickListener(HotWordClickListener hotWordClickListener) {
        this.hotWordClickListener = hotWordClickListener;
    }

    public void setShowNowHotWord(boolean doImmediately) {
        // Read by consumeHintWord to choose between switching now and waiting 2000 ms.
        showNowHotWord = doImmediately;
    }
}
