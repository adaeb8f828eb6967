/*
 * Shows an error message with an icon. The text is chosen from the network connection state unless
 * the caller supplies a message. The constructors only inflate the layout into this view.
 * contentView and iconView stay null until bind looks them up. bind then applies the colours, the
 * message, the icon size and the bottom margin in that order.
 */
package com.huawei.search.ui.main.home.shopping.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.utils.UiUtil;

import unnamed.DeviceManagerUtils;
import unnamed.HiSearchLog;

/**
 * When network error,use this component to show error message
 *
 */
public class ErrorView extends LinearLayout {
    /**
     * inflate with this as the root returns this view itself, so rootView is this ErrorView and
     * not a child.
     */
    public View rootView;

    public TextView contentView;

    public ImageView iconView;

    public ErrorView(Context context) {
        super(context);

        inflateLayout(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateLayout(context);
    }

    /**
     * A positive id is used as given. Zero or a negative id selects a default message, which
     * differs between the connected and the disconnected state. A missing string resource is
     * logged and leaves the previous text in place.
     */
    private void setContent(int id) {
        if (contentView == null) {
            return;
        }
        String content;
        boolean connected = NetworkStatusChangedManager.getInstance().isConnected();
        try {
            if (connected) {
                content = getContext().getString(id > 0 ? id : 2131821238);
            } else {
                content = getContext().getString(id > 0 ? id : 2131821693);
            }
            contentView.setText(content);
        } catch (Resources.NotFoundException e) {
            HiSearchLog.logErrorMessage("ErrorView", "initErrorView Resources.NotFoundException");
        }
    }

    /**
     * Needs contentView and iconView to be bound and the icon to have a drawable, so it is called
     * only from bind after the lookups.
     */
    private void setContentStyle(boolean isDark) {
        int textColor = isDark ? 2131101104 : 2131101103;
        int iconColor = isDark ? 2131101102 : 2131101101;
        contentView.setTextColor(getResources().getColor(textColor, getContext().getTheme()));
        iconView.getDrawable().setTint(getResources().getColor(iconColor, getContext().getTheme()));
    }

    /**
     * Called from every constructor, so the child views exist before bind runs.
     */
    public final void inflateLayout(Context context) {
        rootView = inflate(context, 2131559053, this);
    }

    /**
     * Binds the error views and applies the message, style and bottom margin
     *
     * @param content The error message's id
     * @param isDark Is dark mode
     * @param marginBottom The error view's bottom margin
     */
    public void bind(int content, boolean isDark, int marginBottom) {
        contentView = (TextView) rootView.findViewById(R.id.content);
        iconView = (ImageView) rootView.findViewById(com.huawei.search.R.id.network_resource_error);
        setContentStyle(isDark);
        setContent(content);

        // Adjust the size of the error image
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        // Tablets and the expanded device mode keep the first size. Any other device uses the
        // second size. The icon is always square.
        int size = 2131166396;
        if (!DeviceManagerUtils.isTablet() && !DeviceManagerUtils.isTahitiExpand()) {
            size = 2131166476;
        }
        layoutParams.width = UiUtil.getDimensionPixelSize(size);
        layoutParams.height = layoutParams.width;
        iconView.setLayoutParams(layoutParams);

        // Apply the given bottom margin to the error view
        RelativeLayout.LayoutParams rootViewLayoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        rootViewLayoutParams.bottomMargin = marginBottom;
        rootView.setLayoutParams(rootViewLayoutParams);
    }
}
