/*
 * An EditText that can claim touch mode while focus is being forced, logs instead of throwing two
 * exception types raised during touch handling, and can stop reporting touch events as handled.
 * Setting the cursor drawable falls back to writing a private TextView field by reflection when
 * DeviceUtil3 reports the platform setter unsupported.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;

public class CustomEditText extends EditText {
    public boolean requestingFocus = false;
    public boolean inputEnabled = true;

    /**
     * Writes the resource id into TextView's private cursor field and invalidates to redraw; any
     * failure is logged and the cursor stays as it was.
     */
    private void setTextCursorDrawableCompat(int resId) {
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this, resId);
            invalidate();
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("CustomEditText", "Exception");
        }
    }

    /**
     * Raises the flag only for the duration of requestFocus, so isInTouchMode returns true during
     * that call.
     */
    public boolean requestFocusForced() {
        this.requestingFocus = true;
        boolean result = requestFocus();
        this.requestingFocus = false;
        return result;
    }

    @Override
    public boolean isInTouchMode() {
        if (DeviceUtil5.isTouchModeForced()) {
            return true;
        }
        // 如果正在请求焦点,直接返回true
        if (requestingFocus) {
            return true;
        } else {
            return super.isInTouchMode();
        }
    }

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isHandled = false;
        // Defaults to the out-of-bounds message; only the IllegalArgumentException branch replaces
        // it.
        String exceptionMsg = "onTouchEvent IndexOutOfBoundsException";
        try {
            isHandled = super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            exceptionMsg = "onTouchEvent IllegalArgumentException";
            HiSearchLog.logErrorMessage("CustomEditText", exceptionMsg);
        } catch (IndexOutOfBoundsException e) {
            HiSearchLog.logErrorMessage("CustomEditText", exceptionMsg);
        }
        // super has already processed the event, and a caught exception leaves isHandled false;
        // disabling input only makes the result false.
        if (inputEnabled && isHandled) {
            return true;
        }
        return false;
    }

    public void setEnableInput(boolean enabled) {
        inputEnabled = enabled;
    }

    @Override
    public void setTextCursorDrawable(int resId) {
        if (!DeviceUtil3.supportsTextCursorDrawable()) {
            setTextCursorDrawableCompat(resId);
        } else {
            super.setTextCursorDrawable(resId);
        }
    }
}
