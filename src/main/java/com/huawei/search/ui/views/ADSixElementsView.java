/*
 * A ConstraintLayout card that inflates a fixed layout with title, subtitle, count, detail and two
 * link texts, separated by three dividers. Construction reads text and divider colors from styled
 * attributes, finds the children and makes detail and both links clickable. bindData fills the
 * texts, stores the link URLs as view tags and keeps the item's callback; on the search result
 * page it replaces every color with getDisPlayColor. A click reports an index to the callback, and
 * a link click also opens the URL from its tag. onMeasure caps the widths of the count, detail and
 * link texts when they do not fit the available width.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.search.R;
import com.huawei.search.utils.UiUtil;

import java.util.Locale;

import unnamed.ContextUtil;
import unnamed.Logger;
import unnamed.PageType;
import unnamed.ResourceUtil;

/**
 * 六元素样式组件，展示标题、副标题、数量、详情及两个链接
 */
public class ADSixElementsView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Kept from the constructor and used for inflation, the dark-mode color choice and opening
     * links.
     */
    public Context mContext;

    public TextView mTitleView;

    public TextView mSubtitleView;

    public TextView mCountView;

    public TextView mDetailView;

    public TextView mFirstLinkView;

    public TextView mSecondLinkView;

    public View mDividerOne;

    public View mDividerTwo;

    public View mDividerThree;

    /**
     * Replaced on every bindData from the bound data; while it is null, clicks only open links.
     */
    public ClickCallback mClickCallback;

    public ADSixElementsView(Context context) {
        this(context, null);
    }

    public ADSixElementsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADSixElementsView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ADSixElementsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Maps a clicked child id to the index passed to onItemClick: detail 1, first link 2, second
     * link 3. Any other id gives -1, which onClick treats as no callback.
     */
    public final int getClickIndex(int resId) {
        if (resId == R.id.detail) {
            return 1;
        } else if (resId == R.id.firstLink) {
            return 2;
        } else if (resId == R.id.secondLink) {
            return 3;
        } else {
            return -1;
        }
    }

    public final void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ADSixElementsView,
                defStyleAttr, 0);
        // Attribute index 3 colors the title, 1 the subtitle and 2 the count, detail and link
        // texts.
        int titleColor = typedArray.getColor(3,
                ResourceUtil.getColor(context, 2131101157));
        int detailColor = ResourceUtil.getColor(context, 2131101158);
        int subColor = typedArray.getColor(1, detailColor);
        int pointColor = typedArray.getColor(2, detailColor);
        // Index 2 is read a second time with a different fallback color, so the dividers and the
        // texts share that attribute when it is set.
        int linkColor = typedArray.getColor(2, ResourceUtil
                .getColor(context, 2131101159));
        // Recycled before inflation; every value needed later is already copied into a local.
        typedArray.recycle();

        // Inflates with the themed context and attaches the result to this view, so the lookups
        // below must stay after this call.
        ViewGroup.inflate(UiUtil.getThemeContext(mContext), 2131558798, this);
        mTitleView = findViewById(R.id.title);
        mSubtitleView = findViewById(R.id.subtitle);
        mCountView = findViewById(R.id.count);
        mDetailView = findViewById(R.id.detail);
        mFirstLinkView = findViewById(R.id.firstLink);
        mSecondLinkView = findViewById(R.id.secondLink);
        mDividerOne = findViewById(R.id.dividerOne);
        mDividerTwo = findViewById(R.id.dividerTwo);
        mDividerThree = findViewById(R.id.dividerThree);

        mTitleView.setTextColor(titleColor);
        mSubtitleView.setTextColor(subColor);
        mCountView.setTextColor(pointColor);
        mDetailView.setTextColor(pointColor);
        mFirstLinkView.setTextColor(pointColor);
        mSecondLinkView.setTextColor(pointColor);

        // Only detail and the two links get a listener; title, subtitle and count are not
        // clickable.
        mFirstLinkView.setOnClickListener(this);
        mSecondLinkView.setOnClickListener(this);
        mDetailView.setOnClickListener(this);

        mDividerOne.setBackgroundColor(linkColor);
        mDividerTwo.setBackgroundColor(linkColor);
        mDividerThree.setBackgroundColor(linkColor);
    }

    /**
     * 绑定数据
     *
     * @param viewData 数据
     * @param position position
     */
    public void bindData(ElementsData viewData, int position) {
        // The static ElementsData getters read viewData's fields directly, so viewData must not be
        // null.
        mTitleView.setText(ElementsData.getTitle(viewData));
        mSubtitleView.setText(ElementsData.getSubtitle(viewData));
        // The count is inserted into a format resource using Locale.ROOT, so number formatting
        // does not follow the device locale.
        mCountView.setText(String.format(Locale.ROOT, getResources().getString(2131820581),
                ElementsData.getCount(viewData)));

        // Detail and link labels come from fixed resources, never from the bound data.
        mDetailView.setText(getResources().getString(2131820576));
        mFirstLinkView.setText(getResources().getString(2131820578));
        mSecondLinkView.setText(getResources().getString(2131820577));

        // The URLs ride on the views as tags; onClick reads them back, and a null tag stops the
        // link from opening.
        mFirstLinkView.setTag(ElementsData.getFirstTag(viewData));
        mSecondLinkView.setTag(ElementsData.getSecondTag(viewData));

        mClickCallback = ElementsData.getCallback(viewData);

        // Only the search result page gets the mode-dependent color. On other pages the colors set
        // by initView or an earlier bind stay in place.
        if (ElementsData.getPageType(viewData) != null
                && ElementsData.getPageType(viewData).getType() == PageType.PAGE_SEARCH_RESULT.getType()) {
            mTitleView.setTextColor(getDisPlayColor());
            mSubtitleView.setTextColor(getDisPlayColor());
            mCountView.setTextColor(getDisPlayColor());
            mDetailView.setTextColor(getDisPlayColor());
            mFirstLinkView.setTextColor(getDisPlayColor());
            mSecondLinkView.setTextColor(getDisPlayColor());
            mDividerOne.setBackgroundColor(getDisPlayColor());
            mDividerTwo.setBackgroundColor(getDisPlayColor());
            mDividerThree.setBackgroundColor(getDisPlayColor());
        }
    }

    /**
     * 获取展示颜色
     *
     * @return 展示颜色
     */
    public int getDisPlayColor() {
        // Dark mode returns opaque white. Light mode and a null mContext return the emui_black
        // resource.
        int result = 0;
        if (mContext != null) {
            if (!UiUtil.isDarkMode(getContext())) {
                result = UiUtil.getColor(com.huawei.hms.hbm.sdk.R.color.emui_black);
            } else {
                result = Color.WHITE;
            }
        } else {
            result = UiUtil.getColor(com.huawei.hms.hbm.sdk.R.color.emui_black);
        }
        return result;
    }

    /**
     * 最小宽度
     *
     * @return 最小宽度
     */
    @Override
    public int getMinWidth() {
        // 20 dp in pixels. onMeasure uses it as the narrowest width the count text may be cut to.
        return UiUtil.dp2px(20);
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        int index = getClickIndex(resId);
        // The callback fires first, for any view with a known index. Detail only notifies, while
        // the links go on to open their URL.
        if (mClickCallback != null && index != -1) {
            mClickCallback.onItemClick(index);
        }

        if (resId == R.id.firstLink || resId == R.id.secondLink) {
            Object link = view.getTag();
            // A missing or non-string tag ends the click here, after the callback has already run.
            if (!(link instanceof String)) {
                return;
            }
            Logger.info("ADSixElementsView", "onClick:" + link, new Object[0]);
            ContextUtil.openLink(mContext, (String) link, true,
                    1, false);
        }
    }

    /**
     * 复写 onMeasure
     *
     * @param widthMeasureSpec  宽度
     * @param heightMeasureSpec 高度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If any of the four texts has not been found, the view is measured normally.
        if (mCountView == null || mDetailView == null || mFirstLinkView == null || mSecondLinkView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Limits are cleared on every pass so a cap from an earlier, narrower pass does not
        // distort the natural widths measured below.
        mCountView.setMaxWidth(Integer.MAX_VALUE);
        mDetailView.setMaxWidth(Integer.MAX_VALUE);
        mFirstLinkView.setMaxWidth(Integer.MAX_VALUE);
        mSecondLinkView.setMaxWidth(Integer.MAX_VALUE);

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // A size of 0, as an unspecified spec may carry, skips all capping.
        if (parentWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        long currentTs = System.currentTimeMillis();

        // Each text is measured against the full parent spec, so its natural width is known before
        // any cap.
        measureChild(mCountView, widthMeasureSpec, heightMeasureSpec);
        measureChild(mDetailView, widthMeasureSpec, heightMeasureSpec);
        measureChild(mFirstLinkView, widthMeasureSpec, heightMeasureSpec);
        measureChild(mSecondLinkView, widthMeasureSpec, heightMeasureSpec);

        Logger.debug("ADSixElementsView", "measureChild cost "
                + (System.currentTimeMillis() - currentTs), new Object[0]);

        int reserveHorizontalMargin = UiUtil.dp2px(5);
        // Example with a 300 px parent and a 10 px margin: count 80, detail 70 and links 60 + 60
        // give 280 + 10 − 300 = −10, so everything fits.
        int excess = mDetailView.getMeasuredWidth() + mFirstLinkView.getMeasuredWidth()
                + mSecondLinkView.getMeasuredWidth() + mCountView.getMeasuredWidth()
                + reserveHorizontalMargin - parentWidth;
        if (excess <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int minSize = getMinWidth();
        // True when even shrinking count to the minimum would not remove the excess. Example:
        // parent 300, margin 10, minimum 40, count 60, detail 120, links 100 + 100 give excess 90;
        // 90 − 60 + 40 = 70 > 0, so count is capped at 40 and each other text at (300 − 10 − 40) /
        // 3 = 83.
        if ((excess - mCountView.getMeasuredWidth() + minSize)
                > 0) {
            mCountView.setMaxWidth(minSize);
            parentWidth = (parentWidth - reserveHorizontalMargin - minSize) / 3;
            mDetailView.setMaxWidth(parentWidth);
            mFirstLinkView.setMaxWidth(parentWidth);
            mSecondLinkView.setMaxWidth(parentWidth);
        } else {
            // Otherwise only count gives way. Example: count 120, detail 80, links 70 + 70 give
            // excess 50 and 50 − 120 + 40 < 0, so count gets 300 − 10 − 80 − 70 − 70 = 70.
            parentWidth = parentWidth - reserveHorizontalMargin - mDetailView.getMeasuredWidth()
                    - mFirstLinkView.getMeasuredWidth() - mSecondLinkView.getMeasuredWidth();
            mCountView.setMaxWidth(parentWidth);
        }
        // Measured again with the new caps applied, so the children take the reduced widths.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * ElementsData 封装参数数据类
     */
    public static class ElementsData {
        /**
         * The fields are public: the static getters read them from a given instance, and the
         * fluent setters return this so calls can be chained.
         */
        public String title;

        public String subtitle;

        public String count;

        public String firstTag;

        public String secondTag;

        /**
         * There is no fluent setter for pageType, so it is assigned through this field; when left
         * null, bindData keeps the initView colors.
         */
        public PageType pageType;

        /**
         * Handed to the view by bindData and called from onClick with the index from
         * getClickIndex.
         */
        public ClickCallback callback;

        /**
         * get title
         *
         * @param viewData 数据
         * @return title
         */
        public static String getTitle(ElementsData viewData) {
            return viewData.title;
        }

        /**
         * get subtitle
         *
         * @param viewData 数据
         * @return subtitle
         */
        public static String getSubtitle(ElementsData viewData) {
            return viewData.subtitle;
        }

        /**
         * get count
         *
         * @param viewData 数据
         * @return count
         */
        public static String getCount(ElementsData viewData) {
            return viewData.count;
        }

        /**
         * 第一个标签 tag
         *
         * @param viewData 数据
         * @return tag
         */
        public static String getFirstTag(ElementsData viewData) {
            return viewData.firstTag;
        }

        /**
         * 第二个标签 tag
         *
         * @param viewData 数据
         * @return tag
         */
        public static String getSecondTag(ElementsData viewData) {
            return viewData.secondTag;
        }

        /**
         * get Callback
         *
         * @param viewData 数据
         * @return Callback
         */
        public static ClickCallback getCallback(ElementsData viewData) {
            return viewData.callback;
        }

        /**
         * 获取页面类型
         *
         * @param viewData 数据
         * @return 页面类型
         */
        public static PageType getPageType(ElementsData viewData) {
            return viewData.pageType;
        }

        /**
         * set Callback
         *
         * @param callback 回调
         * @return ElementsData
         */
        public ElementsData setCallback(ClickCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * set Title
         *
         * @param title 标题
         * @return ElementsData
         */
        public ElementsData setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * set SubTitle
         *
         * @param subtitle 副标题
         * @return ElementsData
         */
        public ElementsData setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        /**
         * set SecondTag
         *
         * @param secondTag 第二个标签
         * @return ElementsData
         */
        public ElementsData setSecondTag(String secondTag) {
            this.secondTag = secondTag;
            return this;
        }

        /**
         * set FirstTag
         *
         * @param firstTag 第一个标签
         * @return ElementsData
         */
        public ElementsData setFirstTag(String firstTag) {
            this.firstTag = firstTag;
            return this;
        }

        /**
         * set Count
         *
         * @param count 数量
         * @return ElementsData
         */
        public ElementsData setCount(String count) {
            this.count = count;
            return this;
        }
    }

    /**
     * ClickCallback接口函数
     */
    public interface ClickCallback {
        /**
         * onItemClick
         *
         * @param position position
         */
        void onItemClick(int position);
    }
}
