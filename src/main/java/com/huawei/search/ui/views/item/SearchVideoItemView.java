/*
 * Renders a video search result: a cover image, a highlighted title and subtitle, an optional
 * score line, a tag line built from a price and two tags, and a play count. The constructor
 * inflates the layout, applies colours for grey mode or keep style, and then sets padding. bind
 * fills the views from the suggestion's text fields each time the row is reused, and setKeepStyle
 * reapplies colours when style is kept.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.search.utils.UiUtil;

import unnamed.SuggestionClickListener;
import unnamed.CategoryUtils;
import unnamed.Utilities;
import unnamed.DeviceUtil5;

public class SearchVideoItemView extends SearchBaseItemView {
    /**
     * Middle dot that joinNonEmpty places between non-empty tags.
     */
    public static final Character SEPARATOR = '·';

    public RoundedImageView coverView;

    public TextView tagView;

    public TextView titleView;

    public TextView subtitleView;

    public TextView authorView;

    public TextView playCountView;

    public SearchVideoItemView(Context context) {
        this(context, null);
    }

    public SearchVideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchVideoItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();

        setViewPadding(context);
    }

    private void setViewPadding(Context context) {
        // Start and end padding are the same: 24 dp in edit mode and 12 dp otherwise, fixed when
        // the view is built.
        int paddingEnd = DeviceUtil5.dp2px(context, CategoryUtils.isEditMode() ? 24 : 12);
        setPaddingRelative(paddingEnd, getPaddingTop(), paddingEnd, getPaddingBottom());
    }


    /**
     * 把不为空的文字连接起来并加上分隔符
     *
     * @param tag1 标签1
     * @param tag2 标签2
     * @param tag3 标签3
     * @return 组合后标签
     */
    public final String joinNonEmpty(String tag1, String tag2, String tag3) {
        // Each non-empty tag before the last is followed by a separator, and a trailing separator
        // is removed when tag3 is empty. For example, ("a", "", "") builds "a·" and then trims it
        // to "a"; ("a", "", "c") gives "a·c"; all empty gives "".
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(tag1)) {
            sb.append(tag1);
            sb.append(SEPARATOR);
        }
        if (!TextUtils.isEmpty(tag2)) {
            sb.append(tag2);
            sb.append(SEPARATOR);
        }
        if (!TextUtils.isEmpty(tag3)) {
            sb.append(tag3);
        } else if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    @Override
    public void bind(String query, Suggestion data, SuggestionClickListener l) {
        super.bind(query, data,l);

        // 链接图片
        loadIcon(this.coverView, data);

        String title = data.getSuggestionText1();
        String subtitle = data.getSuggestionText2();
        String viewPoint = data.getSuggestionText3();
        String price = data.getSuggestionText4();
        String tag1 = data.getSuggestionText6();
        String tag2 = data.getSuggestionText7();
        String playCount = data.getSuggestionText8();

        // 设置标题
        setHighlightedTextWithSpan(this.titleView, title, this.suggestion.getSuggestionQuery());
        // 设置副标题
        setHighlightedTextWithSpan(this.subtitleView, subtitle, this.suggestion.getSuggestionQuery());
        // Overseas results pass an empty author to setTextOrHide and also drop the price from the
        // tag line.
        if (Utilities.isOverseas()) {
            setTextOrHide(this.authorView, "");
        } else if (Utilities.parseDoubleOrDefault(removeResourceText(viewPoint), 0) > 0) {
            setTextOrHide(this.authorView, viewPoint);
            this.authorView.setVisibility(View.VISIBLE);
        } else {
            this.authorView.setVisibility(View.GONE);
        }
        // Overseas the tag line is just tag1 and tag2, for example "x·y".
        String finalPrice = Utilities.isOverseas() ? "" : price;
        // 设置标签
        setTextOrHide(this.tagView, joinNonEmpty(finalPrice, tag1, tag2));
        // 设置播放量
        setTextOrHide(this.playCountView, playCount);

        if (this.dividerView != null) {
            this.dividerView.setVisibility(data.isShowDivider() ? VISIBLE : GONE);
        }
    }

    public final String removeResourceText(String text) {
        // Null input gives an empty string; otherwise every occurrence of the resource string is
        // removed.
        String result = "";
        if (text != null) {
            result = text.replace(getResources().getString(2131821515), "");
        }
        return result;
    }

    public final void updateTextColors() {
        // Grey mode uses one set of colours unless keep style is on, which forces the normal set.
        // dividerView is used without a null check, so the layout must contain it.
        if (!isKeepStyle() && UiUtil.isGreyMode(getContext())) {
            this.titleView.setTextColor(UiUtil.getColor(2131101182));
            this.subtitleView.setTextColor(UiUtil.getColor(2131101178));
            this.authorView.setTextColor(UiUtil.getColor(2131101178));
            this.tagView.setTextColor(UiUtil.getColor(2131101178));
            this.playCountView.setTextColor(UiUtil.getColor(2131101178));
            this.dividerView.setBackgroundResource(2131101180);
        } else {
            this.titleView.setTextColor(UiUtil.getColor(2131101181));
            this.subtitleView.setTextColor(UiUtil.getColor(2131101177));
            this.authorView.setTextColor(UiUtil.getColor(2131101177));
            this.tagView.setTextColor(UiUtil.getColor(2131101177));
            this.playCountView.setTextColor(UiUtil.getColor(2131101177));
            this.dividerView.setBackgroundResource(2131101179);
        }
    }

    public final void initViews() {
        // getLayoutId may be overridden, but the layout must hold all these ids, because
        // updateTextColors uses every view without null checks.
        LayoutInflater.from(getUsedContext()).inflate(getLayoutId(), this, true);

        this.coverView = (RoundedImageView) findViewById(2131362791);
        this.titleView = (TextView) findViewById(R.id.title);
        this.subtitleView = (TextView) findViewById(2131363709);
        this.authorView = (TextView) findViewById(2131363451);
        this.tagView = (TextView) findViewById(2131364004);
        this.playCountView = (TextView) findViewById(2131363264);
        this.dividerView = findViewById(2131363522);
        updateTextColors();
    }

    public int getLayoutId() {
        return 2131559038;
    }

    @Override
    public void setKeepStyle(boolean keepStyle) {
        super.setKeepStyle(keepStyle);
        // Only turning keep style on reapplies colours; turning it off leaves the current colours
        // in place until updateTextColors runs again.
        if (keepStyle) {
            updateTextColors();
        }
    }
}
