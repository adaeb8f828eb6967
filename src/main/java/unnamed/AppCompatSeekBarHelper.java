/*
 * Draws and tints optional tick marks on a SeekBar, extending what ProgressBarHelper handles for
 * the progress drawable. loadFromAttributes reads the thumb, the tick-mark drawable and its tint
 * list and tint mode from the AppCompatSeekBar styled attributes, stores the tint values in
 * fields, and then applies them. The two has-flags record whether a tint value was supplied at
 * all, so applyTickMarkTint wraps and tints the drawable only when a tint or mode exists. The
 * owning view has to forward its drawing, drawable-state changes and jump requests to
 * drawTickMarks, drawableStateChanged and jumpDrawablesToCurrentState.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.R;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;

public class AppCompatSeekBarHelper extends ProgressBarHelper {

    public final SeekBar seekBar;
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    /**
     * Set only when the attribute is present, so a null tint list can still count as explicitly
     * supplied.
     */
    public boolean hasTickMarkTint = false;
    public boolean hasTickMarkTintMode = false;
    public Drawable tickMarkDrawable;

    public AppCompatSeekBarHelper(SeekBar view) {
        super(view);
        seekBar = view;
    }

    /**
     * Draws max + 1 ticks evenly across the padded width, centred vertically. For example, width
     * 300, paddings 10 and 10, and max 4 give a spacing of 70, with ticks at x = 10, 80, 150, 220
     * and 290.
     */
    public void drawTickMarks(Canvas canvas) {
        if (tickMarkDrawable != null) {
            int count = seekBar.getMax();
            // A max of 0 or 1 draws no ticks at all.
            if (count > 1) {
                final int w = tickMarkDrawable.getIntrinsicWidth();
                final int h = tickMarkDrawable.getIntrinsicHeight();
                // A negative intrinsic size means the drawable has none, so the half-size falls
                // back to 1, giving a 2x2 box.
                final int halfW = w >= 0 ? w / 2 : 1;
                final int halfH = h >= 0 ? h / 2 : 1;
                // Bounds centred on the origin make each translate put a tick's centre on the step
                // point.
                tickMarkDrawable.setBounds(-halfW, -halfH, halfW, halfH);
                final float spacing = (seekBar.getWidth() - seekBar.getPaddingLeft()
                        - seekBar.getPaddingRight()) / (float) count;
                // Save and restore keep the translations from leaking into the rest of the view's
                // drawing.
                final int saveCount = canvas.save();
                canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                for (int i = 0; i <= count; i++) {
                    tickMarkDrawable.draw(canvas);
                    canvas.translate(spacing, 0);
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // Runs first so the progress-bar attributes are loaded before the seek-bar specific ones.
        super.loadFromAttributes(attrs, defStyleAttr);

        TintTypedArray a = TintTypedArray.obtainStyledAttributes(seekBar.getContext(), attrs,
                R.styleable.AppCompatSeekBar, defStyleAttr, 0);
        ViewBackgrounds.saveAttributeData(
                seekBar, seekBar.getContext(), R.styleable.AppCompatSeekBar, attrs,
                a.getWrappedTypeArray(), defStyleAttr, 0);

        final Drawable thumb = a.getDrawable(R.styleable.AppCompatSeekBar_android_thumb);
        // The existing thumb is kept when the attribute is absent.
        if (thumb != null) {
            seekBar.setThumb(thumb);
        }

        setTickMark(a.getDrawableIfKnown(R.styleable.AppCompatSeekBar_tickMark));

        if (a.hasValue(R.styleable.AppCompatSeekBar_tickMarkTintMode)) {
            // The current mode is passed as the fallback for values that cannot be parsed.
            tickMarkTintMode = PorterDuffUtils.parseTintMode(a.getInt(
                    R.styleable.AppCompatSeekBar_tickMarkTintMode, -1), tickMarkTintMode);
            hasTickMarkTintMode = true;
        }
        if (a.hasValue(R.styleable.AppCompatSeekBar_tickMarkTint)) {
            tickMarkTintList = a.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint);
            hasTickMarkTint = true;
        }
        // The tint values are already copied into fields, so the array can be released before they
        // are applied.
        a.recycle();

        applyTickMarkTint();
    }

    /**
     * The old drawable's callback is cleared so it can no longer invalidate this seek bar. The new
     * one gets the background tint first, which any tick-mark tint then overrides.
     */
    public void setTickMark(Drawable tickMark) {
        if (tickMarkDrawable != null) {
            tickMarkDrawable.setCallback(null);
        }
        tickMarkDrawable = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(seekBar);
            DrawableCompat.setTintList(tickMark, ViewBackgrounds.getBackgroundTintList(seekBar));
            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }
            applyTickMarkTint();
        }
        // Invalidates even for null, so removing the tick mark redraws without it.
        seekBar.invalidate();
    }

    public final void applyTickMarkTint() {
        if (tickMarkDrawable != null) {
            if (hasTickMarkTint || hasTickMarkTintMode) {
                // mutate() before wrapping keeps the tint from spreading to other drawables that
                // share the same constant state. The field then holds the wrapped drawable.
                tickMarkDrawable = DrawableCompat.wrap(tickMarkDrawable.mutate());
                if (hasTickMarkTint) {
                    DrawableCompat.setTintList(tickMarkDrawable, tickMarkTintList);
                }
                if (hasTickMarkTintMode) {
                    DrawableCompat.setTintMode(tickMarkDrawable, tickMarkTintMode);
                }
                // The drawable (or one of its children) may not have been
                // stateful before applying the tint, so let's try again.
                if (tickMarkDrawable.isStateful()) {
                    tickMarkDrawable.setState(seekBar.getDrawableState());
                }
            }
        }
    }

    public void drawableStateChanged() {
        Drawable progressDrawable = tickMarkDrawable;
        if (progressDrawable != null && progressDrawable.isStateful()) {
            // Redraws only when setState reports that the appearance changed.
            if (progressDrawable.setState(seekBar.getDrawableState())) {
                seekBar.invalidateDrawable(progressDrawable);
            }
        }
    }

    public void jumpDrawablesToCurrentState() {
        Drawable progressDrawable = tickMarkDrawable;
        if (progressDrawable != null) {
            // Skips any running state-transition animation on the tick mark.
            progressDrawable.jumpToCurrentState();
        }
    }

}
