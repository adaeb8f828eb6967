/*
 * A switch preference that, when its row view is bound, walks the view tree and swaps the track
 * and thumb drawables of the first Switch it meets for the themed switch drawables, then hands the
 * same view on to the standard binding.
 */
package com.huawei.search.preference;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.huawei.uikit.hwswitch.R;

import unnamed.HiSearchLog;

/**
 * 修改Switch开关发光色
 *
 */
public class ChangeSwitchColorPreference extends SwitchPreference {
    /**
     * 构造方法
     *
     * @param context 上下文（只限当前）
     */
    public ChangeSwitchColorPreference(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context 上下文（只限当前）
     * @param attrs 属性集
     */
    public ChangeSwitchColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法
     *
     * @param context 上下文（只限当前）
     * @param attrs 属性集
     * @param defStyleAttr 式样属性
     */
    public ChangeSwitchColorPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 构造方法
     *
     * @param context 上下文（只限当前）
     * @param attrs 属性集
     * @param defStyleAttr 式样属性
     * @param defStyleRes 式样res
     */
    public ChangeSwitchColorPreference(Context context, AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns the view it was given, null included, and returns a view that is not a group
     * untouched. Direct children are scanned in order and nested groups are searched depth first.
     * The scan of a group stops at its first Switch child, so later siblings in that group are not
     * visited.
     */
    @SuppressWarnings("squid:S127")
    public final View tintSwitchesInView(View view) {
        if (view == null) {
            return view;
        }
        ViewGroup vg = view instanceof ViewGroup ? (ViewGroup) view : null;
        if (vg == null) {
            return view;
        }
        int childCount = vg.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = vg.getChildAt(i);
            if (childView instanceof Switch) {
                Switch switchView = (Switch) childView;
                switchView.setTrackResource(R.drawable.hwswitch_selector_track_emui);
                switchView.setThumbResource(R.drawable.hwswitch_selector_inner_emui);
                return vg;
            } else if (childView instanceof ViewGroup) {
                // The nested result is ignored and this group keeps scanning its remaining
                // children, so each group can have at most one direct Switch child tinted.
                tintSwitchesInView((ViewGroup) childView);
            } else {
                HiSearchLog.info("CSCP", "child view is not Switch or ViewGrop");
            }
        }
        return vg;
    }

    @Override
    protected void onBindView(View view) {
        // Tinting runs before the superclass binds the view, so the standard switch state is
        // applied to a Switch that already carries the new drawables.
        super.onBindView(tintSwitchesInView(view));
    }
}
