/*
 * Shows search suggestion words as tappable chips packed left to right into at most three
 * horizontal rows, wrapping to a new row when the next chip would pass the view's measured width.
 * Laying out needs a known width, so showWords and onMeasure work together: a call made while the
 * width is 0 stores the words and listener, requests layout, and onMeasure replays the call once
 * the width is set. resetWidth forces the next showWords to wait for a fresh measure in the same
 * way. Each chip gets its own click listener that reports its word to the caller's
 * OnWordClickListener.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.common.manager.CommonManager;
import com.huawei.search.R;
import com.huawei.search.common.log.LogUtil;

import java.util.List;

/**
 * 联想词view
 *
 */
public class SearchAssociatedWordView extends LinearLayout {
    /**
     * Subtracted from the measured width to get the usable row width; setup sets it to 0 and
     * nothing here changes it.
     */
    private int reservedWidth;
    /**
     * Bottom margin under each row, taken from the 8dp dimension.
     */
    private int margin;
    /**
     * Width from the last onMeasure; 0 means no usable width yet, which makes showWords defer its
     * work.
     */
    private int measuredWidth;

    /**
     * Words held back by showWords until a width is known, paired with pendingListener; both are
     * cleared when replayed.
     */
    private List pendingWords;
    private OnWordClickListener pendingListener;

    /**
     * Instantiates a new Search associated content view.
     *
     * @param context the context 联想词context
     */
    public SearchAssociatedWordView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new Search associated content view.
     *
     * @param context the context 联想词context
     * @param attrs   the attrs 联想词属性
     */
    public SearchAssociatedWordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new Search associated content view.
     *
     * @param context  the context 联想词context
     * @param attrs    the attrs 联想词属性
     * @param defStyle the def style 联想词 def style
     */
    public SearchAssociatedWordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    /**
     * 初始化
     *
     * @param context context
     */
    private void setup(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setClickable(true);
        margin = context.getResources().getDimensionPixelSize(R.dimen.ui_8_dp);
        reservedWidth = 0;
    }

    /**
     * 将宽度设为0，在重新测量前不显示任何内容
     */
    public void resetWidth() {
        LogUtil.i("SearchAssociatedWordView", "setWidth setWidth 0");
        measuredWidth = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = this.getMeasuredWidth();
        // Replays words deferred by showWords once a real width is known. Replay needs both the
        // list and the listener to be non-null, and clearing them before the call makes it happen once.
        if (pendingWords != null && pendingListener != null) {
            List words = pendingWords;
            OnWordClickListener wordListener = pendingListener;
            pendingWords = null;
            pendingListener = null;
            showWords(words, wordListener);
        }
    }

    /**
     * 初始化联想词显示区域
     *
     * @param items 联想词
     * @param listener 单词点击事件
     */
    public void showWords(List<String> items, OnWordClickListener listener) {
        if (measuredWidth == 0) {
            // initView invoked before the first onMeasure call. Record items and listener, then do initView at onMeasure.
            this.pendingWords = items;
            this.pendingListener = listener;
            requestLayout();
            LogUtil.i("SearchAssociatedWordView", "wordView mWidth=0 ");
            return;
        }

        // Rebuilds from scratch, so chips from any earlier call are dropped first.
        removeAllViews();

        LogUtil.i("SearchAssociatedWordView", "initView " + items.size());
        int currentLinewidth = 0;
        boolean isNewLine = true;
        LinearLayout layout = null;

        // One params object is shared by every row added to this vertical layout; its height is
        // overwritten per chip at the measureHeight step.
        final LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        listParams.bottomMargin = margin;
        int count = 0;
        final Context context = getContext();
        int size = items.size();
        for (int i = 0; i < size; ++i) {
            // Stops before a fourth row is started; the remaining words are dropped, and the
            // previous row was already added in the wrap branch, so nothing is lost by returning
            // here.
            if (count > 2 && isNewLine) {
                //如果行数超过3行，就不再加载了
                return;
            }
            if (isNewLine) {
                layout = createLineLayout(context);
                ++count;
            }
            View wordView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.search_list_associated_item, this, false);

            // Sets the chip's text, size limits and click listener, then returns the row width
            // including this chip and its leading gap.
            currentLinewidth = getCurrentLineWidth(items, listener, currentLinewidth, i, wordView, isNewLine);

            listParams.height = measureHeight(wordView);

            // Worked example with a usable width of 300 and a 8 px gap: chips of 100 and 120 give
            // 100 then 228 and fit; a third chip of 90 gives 326, so the row is closed and that
            // word is retried on a new row, where it measures 90.
            if (currentLinewidth > measuredWidth - reservedWidth) {
                //需要换行
                addView(layout, listParams);
                --i;
                isNewLine = true;
                currentLinewidth = 0;
            } else {
                //不换行
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                // The first chip on a row has no start margin; later chips get the same 8dp gap
                // that getCurrentLineWidth adds to the width.
                if (isNewLine) {
                    params.leftMargin = 0;
                    params.setMarginStart(params.leftMargin);
                } else {
                    params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.ui_8_dp);
                    params.setMarginStart(params.leftMargin);
                }
                if (layout != null) {
                    layout.addView(wordView, params);
                } else {
                    LogUtil.w("SearchAssociatedWordView", "layout is null!");
                    return;
                }
                isNewLine = false;
            }
        }
        // Adds the last, still open row, which the loop only adds when it wraps.
        if (layout != null) {
            addView(layout, listParams);
        }
    }

    /**
     * 获取加上当前联想词后的行宽度
     */
    private int getCurrentLineWidth(List<String> items, OnWordClickListener listener, int currentLinewidth, int index, View wordView, boolean isNewLine) {
        // The chip text view is looked up before the guards; both guards return 0, which showWords
        // treats as a zero-width row.
        final TextView tv = (TextView) wordView.findViewById(R.id.hot_tip_button);
        if (items == null) {
            LogUtil.w("SearchAssociatedWordView", "m:getCurrentLineWidth items is null");
            return 0;
        }

        final int itemCount = items.size();
        if (index < 0 || index >= itemCount) {
            LogUtil.w("SearchAssociatedWordView", "m:getCurrentLineWidth index error");
            return 0;
        }

        final String item = items.get(index);
        LogUtil.i("SearchAssociatedWordView", "getCurrentLineWidth isNewLine=" + isNewLine);
        // The text view is clamped between 52dp and 135dp wide, so the measured width used for
        // wrapping always lies in that range.
        final int tipWidhtMin = getContext().getResources().getDimensionPixelSize(R.dimen.ui_52_dp);
        final int tipWidhtMax = getContext().getResources().getDimensionPixelSize(R.dimen.ui_135_dp);
        tv.setText(item);
        tv.setHeight(getContext().getResources().getDimensionPixelSize(R.dimen.ui_28_dp));
        tv.setMaxWidth(tipWidhtMax);
        tv.setMinWidth(tipWidhtMin);
        tv.setOnClickListener(createClickListener(listener, item));
        // A chip that starts a row adds only its own width; any other chip also adds the 8dp gap
        // placed before it.
        if (isNewLine) {
            currentLinewidth += measureWidth(tv);
        } else {
            currentLinewidth += getContext().getResources().getDimensionPixelSize(R.dimen.ui_8_dp)
                    + measureWidth(tv);
        }
        return currentLinewidth;
    }

    private WordClickListener createClickListener(OnWordClickListener listener, String item) {
        return new WordClickListener(listener, item);
    }

    /**
     * 创建linearlayout
     */
    private LinearLayout createLineLayout(final Context context) {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    /**
     * 测量单个联想词宽
     */
    private int measureWidth(View wordView) {
        // UNSPECIFIED lets the chip report its natural size, limited only by the min and max width
        // set on its text view.
        wordView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return wordView.getMeasuredWidth();
    }

    /**
     * 测量单个联想词高度
     */
    private int measureHeight(View wordView) {
        wordView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return wordView.getMeasuredHeight();
    }

    /**
     * Keeps the word with its listener so each chip reports its own text when tapped.
     */
    private static class WordClickListener implements View.OnClickListener {
        private OnWordClickListener listener;
        private String word;

        public WordClickListener(OnWordClickListener listener, String word) {
            this.listener = listener;
            this.word = word;
        }

        @Override
        public void onClick(View v) {
            // CommonManager is told about every click, even when no word listener was given.
            CommonManager.getInstance().onViewClick();
            if (listener != null) {
                listener.onWordClick(word);
            }
        }
    }

    /**
     * 单个单词的点击事件
     *
     */
    public interface OnWordClickListener {
        /**
         * 单个单词的点击事件
         *
         * @param word 需要做搜索的词
         */
        void onWordClick(String word);
    }
}
