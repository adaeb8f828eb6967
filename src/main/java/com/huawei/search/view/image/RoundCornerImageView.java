/*
 * Rounds an image view through an outline clip, with the start side, the end side or all corners
 * rounded as read from layout attributes. When one side is chosen, the outline is stretched past
 * the opposite edge by cornerRadius, so that edge's corners fall outside the view and stay square.
 * Layout direction decides which physical side counts as start.
 */
package com.huawei.search.view.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.search.R;
import com.huawei.search.utils.UiUtil;

import unnamed.DeviceUtil5;

public class RoundCornerImageView extends AppCompatImageView {

    /**
     * 是否为从右到左布局
     */
    public boolean rtl;

    /**
     * 圆角
     */
    public boolean roundStart;

    /**
     * 圆角
     */
    public boolean roundEnd;

    public int cornerRadius;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        roundStart = array.getBoolean(0, false);
        roundEnd = array.getBoolean(2, false);
        // Falls back to 10 passed through DeviceUtil5.dipToPx when the attribute is absent.
        cornerRadius = array.getDimensionPixelSize(1, DeviceUtil5.dipToPx(getContext(), 10));
        array.recycle();
        // Read once here, so a later change of layout direction is not reflected in the outline.
        rtl = UiUtil.isRtlLayout();

        setOutlineProvider(new RoundOutlineProvider());
        setClipToOutline(true);
    }

    public class RoundOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            // Checked first, so with both flags set only the start side is rounded; e.g. width
            // 100, radius 10, left-to-right: the rect spans 0 to 110, and its right corners lie
            // past the view's edge.
            if ((!rtl && roundStart) || (rtl && roundEnd)) {
                outline.setRoundRect(0,
                        0,
                        view.getWidth() + cornerRadius,
                        view.getHeight(),
                        cornerRadius);
            } else if ((!rtl && roundEnd) || (rtl && roundStart)) {
                outline.setRoundRect(-cornerRadius,
                        0,
                        view.getWidth(),
                        view.getHeight(),
                        cornerRadius);
            } else {
                outline.setRoundRect(0,
                        0,
                        view.getWidth(),
                        view.getHeight(),
                        cornerRadius);
            }
        }
    }
}
