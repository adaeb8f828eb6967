// Stand-in for the UI kit's HwProgressButton: a horizontal ProgressBar with a centred HwTextView (idle text or percentage) and a state value.
package com.huawei.uikit.phone.hwprogressbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.huawei.uikit.hwtextview.widget.HwTextView;

public class HwProgressButton extends FrameLayout {
    private final ProgressBar progressBar;
    private final HwTextView percentage;
    private CharSequence idleText = "";
    private int state;

    public HwProgressButton(Context context) {
        this(context, null);
    }

    public HwProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        percentage = new HwTextView(context);
        percentage.setGravity(Gravity.CENTER);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(percentage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public HwTextView getPercentage() {
        return percentage;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setIdleText(CharSequence text) {
        idleText = text == null ? "" : text;
        percentage.setText(idleText);
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /** Shows the progress and its percentage. */
    public void setProgress(int progress, boolean animate) {
        progressBar.setProgress(progress, animate);
        percentage.setText(progressBar.getProgress() * 100 / Math.max(progressBar.getMax(), 1) + "%");
    }

    public void incrementProgressBy(int diff) {
        setProgress(progressBar.getProgress() + diff);
    }

    /** Back to the idle look: no progress, the idle text. */
    public void resetUpdate() {
        progressBar.setProgress(0);
        percentage.setText(idleText);
    }

    /** The real widget hides the close view while a download runs; nothing is downloaded here. */
    public void setCloseView(View closeView) {
    }

    /** The real widget shows this view while a paused download can resume; nothing is downloaded here. */
    public void setResumeTextView(View resumeTextView) {
    }
}
