/*
 * A FrameLayout that registers itself with HwBlurEngine as a blur target and draws the engine's
 * blur behind its children, but only on devices where UiUtil.isBlurSupported() holds. Each entry
 * point checks that support first. When blur is unsupported, it falls back to a plain background
 * instead. The public blurEnabled flag ties the methods together: enableBlur and disableBlur set
 * it, onDraw draws blur only while it is true, and onWindowVisibilityChanged uses it to decide
 * whether to re-register or unregister the view. initBlur registers the view but leaves the flag
 * false, so no blur is drawn until enableBlur is called.
 */
package com.huawei.search.ui.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.search.utils.UiUtil;

import huawei.android.widget.effect.engine.HwBlurEngine;

import unnamed.Logger;

public class BlurFrameLayout extends FrameLayout {
    /**
     * Starts false even though initBlur registers the view, so onDraw draws no blur and a
     * visibility change unregisters the view until enableBlur runs.
     */
    public boolean blurEnabled = false;

    public BlurFrameLayout(Context context) {
        super(context);
        initBlur();
    }

    public BlurFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBlur();
    }

    public BlurFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBlur();
    }

    public BlurFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initBlur();
    }

    /**
     * Disable blur
     */
    public void disableBlur() {
        if (!UiUtil.isBlurSupported()) {
            // Without blur support the view only becomes transparent; the flag and the engine are
            // left untouched.
            setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        blurEnabled = false;
        HwBlurEngine.getInstance().setTargetViewBlurEnable(this,false);
        HwBlurEngine.getInstance().removeBlurTargetView(this);
    }

    /**
     * Enable blur
     */
    public void enableBlur() {
        if (!UiUtil.isBlurSupported()) {
            Logger.debug("BlurFrameLayout", "not support blur", true);
            // Without blur support a fixed drawable resource stands in for the blur, and
            // blurEnabled stays as it was.
            setBackgroundResource(2131232209);
            return;
        }
        blurEnabled = true;
        HwBlurEngine.getInstance().addBlurTargetView(this,HwBlurEngine.BlurType.Blur);
        HwBlurEngine.getInstance().setTargetViewBlurEnable(this,true);
    }

    public final void initBlur() {
        if (!UiUtil.isBlurSupported()) {
            return;
        }
        setBackgroundColor(Color.TRANSPARENT);
        HwBlurEngine.getInstance().addBlurTargetView(this,HwBlurEngine.BlurType.Blur);
        HwBlurEngine.getInstance().setTargetViewBlurEnable(this,true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!UiUtil.isBlurSupported()) {
            super.onDraw(canvas);
            return;
        }
        // Both the engine and the flag must agree. Otherwise this supported-blur path draws
        // nothing in onDraw.
        if (HwBlurEngine.getInstance().isShowHwBlur(this) && blurEnabled) {
            // The blur is painted onto the canvas first, then dispatchDraw paints the children on
            // top of it.
            HwBlurEngine.getInstance().draw(canvas,this);
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (!UiUtil.isBlurSupported()) {
            return;
        }
        // Becoming visible re-registers the view only when enableBlur was the last toggle. Any
        // other visibility, or a disabled flag, removes the view from the engine.
        if (visibility == VISIBLE && blurEnabled) {
            HwBlurEngine.getInstance().addBlurTargetView(this,HwBlurEngine.BlurType.Blur);
            HwBlurEngine.getInstance().setTargetViewBlurEnable(this,true);
        } else {
            HwBlurEngine.getInstance().removeBlurTargetView(this);
        }
    }
}
