/*
 * Extends a progress button so that its percentage label uses a configured text color, centered
 * text and a minimum width, and switches between that label and a separately supplied resume
 * layout. The constructor reads the color from styled attributes and then styles the label.
 * showPercentageText and showResumeText set the two views' visibility in opposite directions. The
 * resume layout exists only after setResumeTextView is given a non-null layout.
 */
package com.huawei.search.ui.views.downloadbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.R;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwprogressbutton.widget.HwProgressButton;

import unnamed.Logger;

public class BaseDownLoadBtn extends HwProgressButton {
    private static final String TAG = "BaseDownLoadBtn";

    public LinearLayout resumeTextView;

    public int textColor;

    public BaseDownLoadBtn(Context context) {
        this(context, null);
    }

    public BaseDownLoadBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDownLoadBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 初始化下载按钮属性.
        TypedArray attributes =
                context.obtainStyledAttributes(attrs, com.huawei.search.R.styleable.HwProgressButton);
        // When the styleable entry at this index is set, it wins; otherwise the fallback resource
        // color applies.
        textColor = attributes.getColor(22, UiUtil.getColor(2131101202));

        attributes.recycle();
        // 修改百分比字体样式.
        modifyPercentageViewStyle();
    }

    /**
     * 修改百分比字体样式
     */
    public final void modifyPercentageViewStyle() {
        // getPercentage comes from the base button and may return null, in which case no styling
        // is done.
        TextView percentageView = getPercentage();
        if (percentageView == null) {
            return;
        }
        // 修改字体颜色
        percentageView.setTextColor(textColor);
        // 修改字体的对齐模式为居中.
        percentageView.setGravity(android.view.Gravity.CENTER);
        // 修改最小宽度.
        percentageView.setMinWidth(UiUtil.getDimensionPixelSize(R.dimen.ui_48_dp));

    }

    /**
     * 设置文字居中(显示百分比)
     */
    public void showPercentageText() {
        Logger.debug(TAG, "setTextCenter");
        TextView percentageView = getPercentage();
        // When the percentage label is missing, this returns before the resume layout is reached,
        // so that layout keeps its current visibility.
        if (percentageView == null) {
            return;
        }
        // 显示百分比
        percentageView.setVisibility(VISIBLE);
        LinearLayout resumeTextView = getResumeTextView();
        if (resumeTextView == null) {
            return;
        }
        // 恢复文字隐藏
        resumeTextView.setVisibility(INVISIBLE);
    }

    /**
     * 设置文字居左(显示文字进度)
     */
    public void showResumeText() {
        // Uses INVISIBLE rather than GONE for the hidden view, so its space stays reserved and
        // switching does not shift the button's layout.
        Logger.debug(TAG, "setTextLeft");
        TextView percentageView = getPercentage();
        if (percentageView == null) {
            return;
        }
        // 百分比文字隐藏
        percentageView.setVisibility(INVISIBLE);
        LinearLayout resumeTextView = getResumeTextView();
        if (resumeTextView == null) {
            return;
        }
        // 恢复文字显示
        resumeTextView.setVisibility(VISIBLE);
    }

    public LinearLayout getResumeTextView() {
        return resumeTextView;
    }

    /**
     * Returns the percentage label's text rather than a button caption, or null when that label is
     * absent.
     */
    public CharSequence getText() {
        if (this.getPercentage() != null) {
            return this.getPercentage().getText();
        }
        return null;
    }

    /**
     * 设置下载恢复时显示的文本布局，为空时忽略
     *
     * @param resumeTextView 下载恢复时的文本
     */
    public void setResumeTextView(LinearLayout resumeTextView) {
        // A null argument is ignored, so once a layout is set, this setter cannot clear it.
        if (resumeTextView == null) {
            return;
        }
        this.resumeTextView = resumeTextView;
    }
}
