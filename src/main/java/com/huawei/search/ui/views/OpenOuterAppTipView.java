/*
 * Inflates a tip row with a close icon and an open button into this RelativeLayout and passes
 * their clicks to an optional OuterAppListener. Both buttons call the listener if one is set and
 * then hide the whole view with GONE, so the tip goes away even when no listener is registered.
 * The listener field is read when a click happens, so it can be set before or after the view is
 * built.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.search.R;

public class OpenOuterAppTipView extends RelativeLayout {
    public OuterAppListener listener;

    public ImageView closeView;

    public Button openButton;

    public OpenOuterAppTipView(Context context) {
        super(context);
        initView(context);
    }

    public OpenOuterAppTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OpenOuterAppTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A null context returns before anything is inflated, which leaves closeView and openButton
     * null.
     */
    public final void initView(Context context) {
        if (context == null) {
            return;
        }
        // Inflating with this view as the root attaches the layout's children to this view, so the
        // returned view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.open_outer_tip_item, this);
        TextView titleText = view.findViewById(R.id.openTitle);
        closeView = view.findViewById(R.id.closeIcon);
        // The button is looked up on this view rather than on the returned view, but both refer to
        // the same tree.
        openButton = findViewById(R.id.openButton);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onDismiss();
                }
                // The view hides itself after the callback runs, so a listener that changes
                // visibility is overridden here.
                setVisibility(View.GONE);
            }
        });

        openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onOpenApp();
                }
                setVisibility(View.GONE);
            }
        });
    }

    /**
     * set listener
     *
     * @param listener OuterAppListener listener
     */
    public void setOnOpenOuterAppListener(OuterAppListener listener) {
        // Replaces any earlier listener. Passing null stops the callbacks, but both buttons still
        // hide the tip.
        this.listener = listener;
    }

    /**
     * callback listener
     */
    public interface OuterAppListener {
        /**
         * invoke when dismiss button click
         */
        void onDismiss();

        /**
         * invoke when open outer app button click
         */
        void onOpenApp();

    }
}
