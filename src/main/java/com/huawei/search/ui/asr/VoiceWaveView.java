/*
 * Draws an animated voice waveform on RenderView's surface thread. readAttributes loads colour,
 * point count, speed and sensibility from XML. Each frame, onDrawFrame lazily builds an x sample
 * grid from the canvas size, plays a one-time intro while started is set, then bends 150 paths by
 * a damped sine. The wave's height follows currentVolume, which smoothVolume eases toward the
 * volume given to setVolume. startRendering restarts the intro and geometry; stopRendering wipes
 * the surface.
 */
package com.huawei.search.ui.asr;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.huawei.hms.mlplugin.asr.R;
import com.huawei.hms.mlsdk.asr.engine.utils.SmartLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VoiceWaveView extends RenderView {
    /**
     * -1 is opaque white as an ARGB int; 0 means transparent and makes the background draw in
     * CLEAR mode.
     */
    public int backgroundColor = -1;
    public int canvasHeight;
    public int canvasWidth;
    public int centerY;
    /**
     * Eased value actually used for the wave's height; volume is the target it moves toward.
     */
    public float currentVolume = 0.0f;
    public final Paint paint = new Paint();
    public final List<Path> paths = new ArrayList<>();
    public int pointCount;
    public float moveSpeed;
    /**
     * Both hold pointCount + 1 entries: pixel x positions and the same points mapped onto -2 to 2;
     * null means the geometry must be rebuilt.
     */
    public float[] xPositions;
    public float[] sampleX;
    public float amplitude;
    public float smoothStep;
    public int sensibility;
    public int strokeWidth;
    public int volume = 12;
    /**
     * Keyed by x * 1000 truncated to int and holding the damping factor for that sample position;
     * for example x = -1.5 is keyed by -1500.
     */
    public final SparseArray<Double> sineCache = new SparseArray<>();

    public int colorStart = Color.parseColor("#FB832E");
    public int colorMiddle = Color.parseColor("#AC73FB");
    public int colorEnd = Color.parseColor("#43DAEE");

    /**
     * Intro state: progress is how far, in pixels, the two intro lines have grown, and complete
     * ends the intro.
     */
    public boolean complete = false;
    public int progress = 0;
    public boolean started = false;

    public boolean transparent = false;

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VoiceWaveView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaints();
        readAttributes(attributeSet);
    }

    /**
     * Layers 0 to 30 use index = layer; the rest use index = layer - 90, so those indices run from
     * -59 to 59 and give waves of both signs. Each index also shifts the phase by 0.005 * index *
     * pi and the line by -0.01 * index * pi, so for layer 10 the height factor is 0.4 and the
     * shift is about -0.314. The result is scaled by 4 / (x^2 + 4), which is 1 at the centre (x =
     * 0) and 0.5 at the edges (x = ±2).
     */
    public final double computeWaveOffset(float x, float phase, int layer) {
        double sin;
        double damping;
        int cacheKey = (int) (x * 1000.0f);
        // Wrapping at 2 keeps wrappedPhase * pi within one full sine period for a non-negative
        // phase.
        float wrappedPhase = phase % 2.0f;
        if (layer <= 30) {
            double index = layer;
            sin = 0.04d * index * Math.sin(x * 3.7699111843077517d + wrappedPhase * 3.141592653589793d + 0.005d * index * 3.141592653589793d
                    + 3.7699111843077517d) - index * 0.01d * 3.141592653589793d;
        } else {
            double index = layer - 90;
            sin = 0.03d * index * Math.sin(x * 3.141592653589793d + wrappedPhase * 3.141592653589793d + 0.005d * index * 3.141592653589793d)
                    - index * 0.01d * 3.141592653589793d;
        }
        // damping factor per sample position, computed once
        if (this.sineCache.indexOfKey(cacheKey) >= 0) {
            damping = this.sineCache.get(cacheKey).doubleValue();
        } else {
            damping = 4.0d / (Math.pow(x, 2.0d) + 4.0d);
            this.sineCache.put(cacheKey, Double.valueOf(damping));
        }
        return sin * damping;
    }

    public int getMaxVolume() {
        return 35;
    }

    /**
     * The 150 paths made here fix how many wave layers are drawn and the range of layers
     * computeWaveOffset handles.
     */
    public final void initPaints() {
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        for (int i = 0; i < 150; i++) {
            this.paths.add(new Path());
        }
    }

    /**
     * Defaults, used when an attribute is absent, are a white background, 64 points, speed 500 and
     * sensibility 5, and sensibility is clamped to 1..10.
     */
    public final void readAttributes(AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.mlkitAsrWaveView);
        this.backgroundColor = obtainStyledAttributes.getColor(0, -1);
        this.pointCount = obtainStyledAttributes.getInt(4, 64);
        // stroke width dimension resource
        this.strokeWidth = (int) getResources().getDimension(2131166057);
        this.moveSpeed = obtainStyledAttributes.getFloat(3, 500.0f);
        this.sensibility = obtainStyledAttributes.getInt(5, 5);
        this.transparent = this.backgroundColor == 0;
        obtainStyledAttributes.recycle();
        clampVolume();
        clampSensibility();
        // Puts the surface on top and makes it translucent, so CLEAR-mode backgrounds show what
        // lies behind the view.
        setZOrderOnTop(true);
        SurfaceHolder holder = getHolder();
        if (holder != null) {
            holder.setFormat(-3);
        }
    }

    @Override
    public void onDrawBackground(Canvas canvas) {
        // A null canvas is only logged. In transparent mode CLEAR wipes the pixels to transparent
        // whatever the colour.
        if (canvas == null) {
            SmartLogger.e("VoiceWaveView", "doDrawBackground(); canvas is null");
            return;
        } else if (this.transparent) {
            canvas.drawColor(this.backgroundColor, PorterDuff.Mode.CLEAR);
        } else {
            canvas.drawColor(this.backgroundColor);
        }
    }

    @Override
    public void onDrawFrame(Canvas canvas, long elapsedMillis) {
        // With moveSpeed 500, the phase grows by 1 every 500 ms, so after the wrap at 2 the wave
        // repeats every second; a larger speed value slows it.
        float phase = ((float) elapsedMillis) / this.moveSpeed;
        // The geometry is rebuilt when it is missing or when the view's width has changed since it
        // was last built.
        if (needsGeometry() || this.canvasWidth != getWidth()) {
            initWaveGeometry(canvas);
        }
        // drawIntro returns false while the intro is still running, and the wave is skipped for
        // that frame.
        if (drawIntro(canvas)) {
            rewindPaths();
            smoothVolume();
            int i = 0;
            for (int point = 0; point <= this.pointCount; point++) {
                if (needsGeometry()) {
                    initWaveGeometry(canvas);
                    // A zero-sized canvas or a zero point count leaves the arrays null, so the
                    // frame is abandoned with only its background drawn.
                    if (needsGeometry()) {
                        return;
                    }
                }
                float x = this.xPositions[point];
                for (int layer = 0; layer < this.paths.size(); layer++) {
                    // y = centerY + amplitude * offset * currentVolume * 0.02; for a height of 300
                    // (amplitude 100), volume 12 and offset 0.4 this gives 100 * 0.4 * 0.24 = 9.6
                    // px below the centre.
                    this.paths.get(layer).lineTo(x, this.centerY + (float) (this.amplitude * computeWaveOffset(this.sampleX[point], phase, layer)) * this.currentVolume * 0.02f);
                }
            }
            for (int layer = 0; layer < this.paths.size(); layer++) {
                this.paths.get(layer).moveTo((float) this.canvasWidth, (float) this.centerY);
            }
            // -1 is white, so the gradient runs white, start, middle, end, white across the width
            // and fades both ends.
            int[] colors = {-1, this.colorStart, this.colorMiddle, this.colorEnd, -1};
            float[] positions = {0.005f, 0.1f, 0.5f, 0.9f, 0.995f};
            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, (float) getWidth(), 0.0f, colors, positions, Shader.TileMode.CLAMP);
            this.paint.setStrokeWidth((float) this.strokeWidth);
            this.paint.setShader(linearGradient);
            while (i < this.paths.size()) {
                // Alpha is layer index * 0.2 truncated, so layers 0 to 4 are invisible and layer
                // 149 reaches only 29 of 255; overlapping layers build the visible density.
                this.paint.setAlpha((int) (((double) i) * 0.2d));
                canvas.drawPath(this.paths.get(i), this.paint);
                i++;
            }
        }
    }

    /**
     * When the width, height or point count is zero, only the sizes are stored and the arrays keep
     * their old values. Example: width 640 and 64 points give a step of 10 px, so point 0 maps to
     * -2, point 32 (x = 320) to 0 and point 64 to 2. smoothStep is sensibility * 0.35, so 5 gives
     * 1.75.
     */
    public final void initWaveGeometry(Canvas canvas) {
        this.canvasWidth = canvas.getWidth();
        this.canvasHeight = canvas.getHeight();
        if (!(this.canvasWidth == 0 || this.canvasHeight == 0 || this.pointCount == 0)) {
            this.centerY = this.canvasHeight >> 1;
            this.amplitude = ((float) this.canvasHeight) / 3.0f;
            this.smoothStep = ((float) this.sensibility) * 0.35f;
            float width = (float) this.canvasWidth;
            float step = width / ((float) this.pointCount);
            this.xPositions = new float[(this.pointCount + 1)];
            this.sampleX = new float[(this.pointCount + 1)];
            for (int i = 0; i <= this.pointCount; i++) {
                float x = step * ((float) i);
                this.xPositions[i] = x;
                this.sampleX[i] = ((x / ((float) this.canvasWidth)) * 4.0f) - 2.0f;
            }
            this.paint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * Returns true when the wave may be drawn. While running, it draws two straight lines that
     * grow from the two edges toward the centre, each advancing canvasWidth / 60 px per frame.
     * With a width of 600 that is 10 px per frame, and the 31st frame pushes progress past 300 and
     * completes the intro.
     */
    public final boolean drawIntro(Canvas canvas) {
        if (this.complete || !this.started) {
            return true;
        }
        this.paths.get(0).moveTo(0.0f, (float) this.centerY);
        this.paths.get(1).moveTo((float) this.canvasWidth, (float) this.centerY);
        for (int i = 1; i <= this.pointCount; i++) {
            float offset = i * 1.0f * this.progress / this.pointCount;
            this.paths.get(0).lineTo(offset, (float) this.centerY);
            this.paths.get(1).lineTo(((float) this.canvasWidth) - offset, (float) this.centerY);
        }
        // Exactly half the width, for example 601 gives 300.5.
        float floatValue = BigDecimal.valueOf((long) this.canvasWidth).divide(BigDecimal.valueOf(2L), 20, 4).floatValue();
        this.paths.get(0).moveTo(floatValue, (float) this.centerY);
        this.paths.get(1).moveTo(floatValue, (float) this.centerY);
        this.progress += this.canvasWidth / 60;
        canvas.drawPath(this.paths.get(0), this.paint);
        canvas.drawPath(this.paths.get(1), this.paint);
        if (this.progress <= this.canvasWidth / 2) {
            return false;
        }
        this.complete = true;
        return true;
    }

    @Override
    public void startRendering() {
        // Resetting before the thread resumes ensures the next frame replays the intro and
        // rebuilds the geometry.
        resetState();
        super.startRendering();
    }

    @Override
    public void stopRendering() {
        super.stopRendering();
        // The surface is wiped from the calling thread as soon as the flag drops.
        clearDraw2();
    }

    /**
     * Fills the surface with the background colour, using CLEAR when transparent, and rewinds
     * every path so the next frame starts empty. The canvas is posted in finally only if it was
     * locked, and any exception is logged.
     */
    public void clearDraw2() {
        Canvas canvas = null;
        try {
            canvas = getHolder().lockCanvas(null);
            if (canvas != null) {
                canvas.drawColor(this.backgroundColor, this.transparent ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC_OVER);
                rewindPaths();
                for (int i = 0; i < this.paths.size(); i++) {
                    canvas.drawPath(this.paths.get(i), this.paint);
                }
            } else {
                SmartLogger.e("VoiceWaveView", "clearDraw(), canvas is null");
            }
        } catch (RuntimeException e) {
            SmartLogger.e("VoiceWaveView", "RuntimeException e = " + e.getMessage());
        } catch (Exception e) {
            SmartLogger.e("VoiceWaveView", "Exception e = " + e.getMessage());
        } finally {
            if (canvas != null) {
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    public final void resetState() {
        this.progress = 0;
        this.complete = false;
        // Clearing xPositions alone makes needsGeometry true. started and currentVolume are kept,
        // so the wave eases from its last height.
        this.xPositions = null;
    }

    public final void clampSensibility() {
        // The range 1..10 bounds smoothStep to 0.35..3.5.
        if (this.sensibility > 10) {
            this.sensibility = 10;
        }
        if (this.sensibility < 1) {
            this.sensibility = 1;
        }
    }

    public final boolean needsGeometry() {
        return this.xPositions == null || this.sampleX == null;
    }

    public final void clampVolume() {
        // Only an upper cap applies here; setVolume raises values below 1 to 1.
        if (this.volume > 35) {
            this.volume = 35;
        }
    }

    public final void rewindPaths() {
        for (int i = 0; i < this.paths.size(); i++) {
            // rewind clears the contours, and each path then restarts at the left edge on the
            // centre line so the lineTo points join from there.
            this.paths.get(i).rewind();
            this.paths.get(i).moveTo(0.0f, (float) this.centerY);
        }
    }

    /**
     * Moves currentVolume one smoothStep toward the target per frame and snaps to it when within a
     * step. With step 1.75, going from 0 to 12 gives 1.75, 3.5, … 10.5, then 12. When falling, a
     * value below 2 * step is first set to 2 * step.
     */
    public final void smoothVolume() {
        float current = this.currentVolume;
        int target = this.volume;
        float step = this.smoothStep;
        if (current < ((float) target) - step) {
            this.currentVolume = current + step;
        } else if (current > ((float) target) + step) {
            if (current < step * 2.0f) {
                this.currentVolume = step * 2.0f;
            } else {
                this.currentVolume = current - step;
            }
        } else {
            this.currentVolume = (float) target;
        }
    }

    public void setBackGroundColor(int color) {
        this.backgroundColor = color;
        // Zero switches the background drawing to CLEAR mode.
        this.transparent = color == 0;
    }

    public void setMoveSpeed(float speed) {
        this.moveSpeed = speed;
    }

    public void setSensibility(int sensibility) {
        this.sensibility = sensibility;
        clampSensibility();
    }

    /**
     * Values below 1 become 1. A change no larger than smoothStep is ignored, so with step 1.75
     * going from 12 to 13 is dropped but 12 to 14 applies. Before the geometry is built smoothStep
     * is 0, so any change applies.
     */
    public void setVolume(int volume) {
        if (volume < 1) {
            volume = 1;
        }
        if (Math.abs(this.volume - volume) > this.smoothStep) {
            this.volume = volume;
            clampVolume();
        }
    }
}
