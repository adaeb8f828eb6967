/*
 * Extends CardView only to change drawing: onDraw opens an offscreen layer over the view's bounds
 * and then runs the normal card drawing. The constructors just forward to CardView.
 */
package com.huawei.hag.abilitykit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class NoBorderCardView extends CardView {
    public NoBorderCardView(Context context) {
        super(context);
    }

    public NoBorderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoBorderCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A null canvas skips all drawing, including CardView's own.
        if (null == canvas) {
            return;
        }
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
    }
}
