/*
 * Floating voice-input button that inflates its layout, listens for clicks on its background and
 * passes them to an AsrClickListener. The one- and two-argument constructors chain to the
 * three-argument one, so initView runs once per instance.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.hbm.sdk.R;

public class FloatAsrView extends FrameLayout implements View.OnClickListener {
    public FrameLayout mViewBg;
    public AsrClickListener mAsrClickListener;

    public FloatAsrView(Context context) {
        this(context, null);
    }

    public FloatAsrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatAsrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.floating_asr_button, this);
        this.mViewBg = view.findViewById(R.id.asr_view_bg);
        this.mViewBg.setOnClickListener(this);
    }

    /**
     * Clicks on any other view are ignored, as are all clicks while no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.asr_view_bg &&
            this.mAsrClickListener != null) {
            this.mAsrClickListener.onAsrClick();
        }
    }

    public void setAsrClickListener(AsrClickListener listener) {
        this.mAsrClickListener = listener;
    }

    public interface AsrClickListener {
        void onAsrClick();
    }
}
