/*
 * Builds one setting row by inflating its layout into itself and reading title, subtitle, mode and
 * focus options from its attributes. The mode picks the end control: 0 shows the arrow and 1 the
 * switch. Any other value shows neither, including -1 when the attribute is absent. Methods tied
 * to a mode (red dot and progress bar for 0, checked state for 1) log and do nothing in the wrong
 * mode. The switch is tagged with the row's id so one shared listener can tell rows apart.
 * setChecked mutes that listener while it changes the state.
 */
package com.huawei.search.ui.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.R;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import unnamed.DeviceUtil3;
import unnamed.HiSearchLog;

/**
 * 区域各个选项的设置
 */
public class SettingItemView extends RelativeLayout {
    private static final String TAG = "SettingItemView";

    public ImageView redDot;

    public HwProgressBar progressBar;

    public ImageView arrow;

    public TextView endText;

    public HwTextView subtitle;

    public HwSwitch switchView;

    public TextView title;

    // 显示样式：0为箭头模式，1为开关模式
    public int viewMode;

    public CompoundButton.OnCheckedChangeListener checkedListener;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The array is recycled right after initViews, so initViews must read everything it needs
     * during the call.
     */
    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray array = context.obtainStyledAttributes(attrs, com.huawei.search.R.styleable.SettingItemView, defStyleAttr, 0);
        initViews(context, array);
        array.recycle();
    }

    /**
     * 隐藏加载进度条
     */
    public void hideProgressBar() {
        if (viewMode != 0) {
            HiSearchLog.logErrorMessage(TAG, "hideNetProcessBar error, not support show model:" + viewMode);
            return;
        }
        // The progress bar takes the arrow's place, and showProgressBar swaps them back; both only
        // apply in arrow mode.
        progressBar.setVisibility(GONE);
        arrow.setVisibility(VISIBLE);
    }

    public final void updateViewMode(int typeValue) {
        switch (typeValue) {
            case 0:
                switchView.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
                break;
            case 1:
                switchView.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.GONE);
                break;
            default:
                switchView.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化界面
     *
     * @param context 上下文
     * @param array   自定义属性
     */
    public void initViews(Context context, TypedArray array) {
        int titleId = array.getResourceId(3, -1);
        int subtitleId = array.getResourceId(2, -1);
        viewMode = array.getInt(4, -1);
        // Inflating with attachToRoot true makes the layout's views children of this row, which
        // the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(2131559049, this, true);
        float minHeight = context.getResources().getDimension(R.dimen.ui_48_dp);
        int height = (int) minHeight;
        setMinimumHeight(height);
        boolean descriptionAutoFocusable = array.getBoolean(0, true);
        boolean descriptionNeedOnClick = array.getBoolean(1, false);
        // By default the row itself is not clickable, focusable or important for accessibility,
        // which leaves those to its children. With the option off, the row becomes focusable
        // instead.
        if (descriptionAutoFocusable) {
            setClickable(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
            this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            setFocusable(true);
        }
        title = findViewById(2131363289);
        subtitle = findViewById(2131363290);
        if (descriptionNeedOnClick) {
            // LinkMovementMethod lets links inside the subtitle text respond to taps.
            subtitle.setMovementMethod(LinkMovementMethod.getInstance());
        }
        redDot = findViewById(2131363285);
        endText = findViewById(2131363282);
        arrow = findViewById(2131363286);
        progressBar = findViewById(2131363284);
        // Tablet and phone layouts use different switch views; the chosen one is the only switch
        // the rest of the class touches.
        switchView = findViewById(DeviceUtil3.isTabletLayout() ? 2131363288 : 2131363287);
        // 设置Switch的tag值为本控件的id，方便回调时判断
        switchView.setTag(getId());
        if (titleId != -1) {
            title.setText(context.getString(titleId));
        }
        // Without a subtitle resource, the subtitle keeps the visibility given in the layout.
        if (subtitleId != -1) {
            subtitle.setText(context.getString(subtitleId));
            subtitle.setVisibility(VISIBLE);
        }
        updateViewMode(viewMode);
    }

    /**
     * 设置显示的标题和说明文本
     *
     * @param titleSpannable    标题
     * @param subtitleSpannable SpannableString
     */
    public void setTitleAndSubtitle(String titleSpannable, SpannableString subtitleSpannable) {
        // An empty title makes the call do nothing, leaving the old title and subtitle in place;
        // an empty subtitle hides the subtitle view. The three overloads differ only in the
        // subtitle type, and Java picks the most specific one: SpannableString, String or
        // CharSequence.
        if (TextUtils.isEmpty(titleSpannable)) {
            return;
        }
        if (TextUtils.isEmpty(subtitleSpannable)) {
            title.setText(titleSpannable);
            this.subtitle.setVisibility(View.GONE);
        } else {
            title.setText(titleSpannable);
            this.subtitle.setText(subtitleSpannable);
            this.subtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置显示的标题和说明文本
     *
     * @param title    标题
     * @param subtitle 说明文本
     */
    public void setTitleAndSubtitle(String title, CharSequence subtitle) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (TextUtils.isEmpty(subtitle)) {
            this.title.setText(title);
            this.subtitle.setVisibility(View.GONE);
        } else {
            this.title.setText(title);
            this.subtitle.setText(subtitle);
            this.subtitle.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleAndSubtitle(String title, String subtitle) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (TextUtils.isEmpty(subtitle)) {
            this.title.setText(title);
            this.subtitle.setVisibility(View.GONE);
        } else {
            this.title.setText(title);
            this.subtitle.setText(subtitle);
            this.subtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏红点
     */
    public void hideRedDot() {
        if (viewMode != 0) {
            HiSearchLog.logErrorMessage(TAG, "hideRedDot error, not support show model:" + viewMode);
            return;
        }
        redDot.setVisibility(GONE);
    }

    /**
     * 显示加载进度条
     */
    public void showProgressBar() {
        if (viewMode != 0) {
            HiSearchLog.logErrorMessage(TAG, "showNetProcessBar error, not support show model:" + viewMode);
            return;
        }
        progressBar.setVisibility(VISIBLE);
        arrow.setVisibility(GONE);
    }

    /**
     * 显示红点
     */
    public void showRedDot() {
        if (viewMode != 0) {
            HiSearchLog.logErrorMessage(TAG, "hideRedDot error, not support show model:" + viewMode);
            return;
        }
        redDot.setVisibility(VISIBLE);
    }

    /**
     * 获取Switch的开关状态
     *
     * @return Switch的开启状态
     */
    public boolean getChecked() {
        // Outside switch mode this returns false, the same as an unchecked switch, so callers
        // cannot tell the two apart.
        if (viewMode != 1) {
            HiSearchLog.logErrorMessage(TAG, "getChecked error, not support show model:" + viewMode);
            return false;
        }
        return switchView.isChecked();
    }

    public HwTextView getTitleExplanationView() {
        return this.subtitle;
    }

    /**
     * 设置Switch的开关状态
     *
     * @param checked 开：true；关：false
     */
    public void setChecked(boolean checked) {
        if (viewMode != 1) {
            HiSearchLog.logErrorMessage(TAG, "setChecked error, not support show model:" + viewMode);
            return;
        }
        // The listener is detached while the state is set, so a change made by code does not fire
        // it. The listener stored by setCheckedChangedListener is then put back.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Switch监听器
     *
     * @param mListener onCheckChangedListener
     */
    public void setCheckedChangedListener(CompoundButton.OnCheckedChangeListener mListener) {
        this.checkedListener = mListener;
        // Replaces any earlier listener on the switch. The row keeps this one so setChecked can
        // reattach it.
        switchView.setOnCheckedChangeListener(mListener);
    }

    /**
     * 使能switch
     *
     * @param enabled true:使能开  false:关
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Only the switch is enabled or disabled. Super is not called, so the row's own enabled
        // state and the title color stay as they were; setSwitchAndTextEnabled also recolors the
        // title.
        switchView.setEnabled(enabled);
    }

    /**
     * 设置水平方向边距
     *
     * @param margin margin size
     */
    public void setMarginHorizontal(int margin) {
        // Each margin is applied only when its view exists and has margin layout params.
        // setLayoutParams is called again so the new margin takes effect in the next layout.
        ViewGroup endLayout = findViewById(2131362682);
        if (endLayout != null) {
            ViewGroup.LayoutParams layoutParams = endLayout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                params.setMarginEnd(margin);
                endLayout.setLayoutParams(params);
            }
        }
        ViewGroup textLayout = findViewById(2131363793);
        if (textLayout != null) {
            ViewGroup.LayoutParams layoutParams = textLayout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                params.setMarginStart(margin);
                textLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * 设置end文字
     *
     * @param endTextString 结尾文字
     */
    public void setSettingItemViewEndText(String endTextString) {
        // An empty string leaves the end text and its visibility as they were; this method never
        // hides it.
        if (!TextUtils.isEmpty(endTextString)) {
            endText.setVisibility(VISIBLE);
            endText.setText(endTextString);
        }
    }

    /**
     * 设置title文字
     *
     * @param titleString 设置的string
     */
    public void setSettingItemViewTitle(String titleString) {
        // An empty string keeps the current title.
        if (!TextUtils.isEmpty(titleString)) {
            title.setText(titleString);
        }
    }

    public void setSubTitleContentDescription(String desc) {
        subtitle.setContentDescription(desc);
    }

    /**
     * switch和textview设置enabled
     *
     * @param enabled 是否使能
     */
    public void setSwitchAndTextEnabled(boolean enabled) {
        switchView.setEnabled(enabled);
        // Only the title is recolored; the subtitle keeps its color.
        int textColorRes = enabled ? 2131101184 : 2131101193;
        title.setTextColor(getContext().getColor(textColorRes));
    }
}
