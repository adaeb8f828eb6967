/*
 * HwSpinner that reports each click result to a SelectionListener and can close its open popup
 * from code. setItems stores the listener and installs a string ArrayAdapter with a fixed item
 * layout. performClick forwards the result of the superclass click. dismissPopup reaches the popup
 * object through reflection.
 */
package com.huawei.search.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.huawei.openalliance.ad.R;
import com.huawei.uikit.phone.hwspinner.widget.HwSpinner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import unnamed.AppLog;

public class SpinnerView extends HwSpinner {

    public SelectionListener listener;

    public SpinnerView(Context context) {
        this(context, null);
    }

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
    }


    /**
     * Each call replaces the previous listener and adapter.
     */
    public void setItems(Context context, Collection<String> items, SelectionListener l) {
        listener = l;
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(context, 2131559034);
        adapter.setDropDownViewResource(R.layout.hwspinner_dropdown_item);
        adapter.addAll(items);
        super.setAdapter(adapter);
    }

    /**
     * Dismisses the showing popup via reflection, restoring accessibility afterwards.
     */
    public void dismissPopup() {
        try {
            if (!isPopupShowing()) {
                return;
            }
            // The field named "m" is read from com.huawei.uikit.hwspinner.widget.HwSpinner. If no
            // such field exists, getDeclaredField throws, and the catch block below logs it.
            Field field = com.huawei.uikit.hwspinner.widget.HwSpinner.class.getDeclaredField("m");
            boolean hasSetResult = false;
            // Access is turned on only when it was off, and turned off again right after the read,
            // so the field's accessible flag ends as it started.
            if (!field.isAccessible()) {
                field.setAccessible(true);
                hasSetResult = true;
            }
            Object popup = field.get(this);
            if (hasSetResult) {
                field.setAccessible(false);
            }
            if (popup == null) {
                return;
            }
            // getMethod finds only a public dismiss with no parameters, including an inherited
            // one; without it, a NoSuchMethodException is logged.
            Method method = popup.getClass().getMethod("dismiss");
            boolean methodSetResult = false;
            if (!method.isAccessible()) {
                method.setAccessible(true);
                methodSetResult = true;
            }
            method.invoke(popup);
            if (methodSetResult) {
                method.setAccessible(false);
            }
        } catch (Exception e) {
            AppLog.error("SpinnerView", "dismissSpinner error：" + e.getMessage());
        }
    }

    @Override
    public boolean performClick() {
        // The listener is called after the superclass click, with its return value; when no
        // listener is set, it is skipped.
        boolean ret = super.performClick();
        if (listener != null) {
            listener.onPerformClick(ret);
        }
        return ret;
    }

    @Override
    public void setDropDownVerticalOffset(int pixels) {
        super.setDropDownVerticalOffset(pixels);
    }

    public interface SelectionListener {
        /**
         * Click callback
         *
         * @param value result of performClick
         */
        void onPerformClick(boolean value);
    }
}
