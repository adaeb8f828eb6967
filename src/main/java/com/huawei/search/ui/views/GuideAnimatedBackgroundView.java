/*
 * Paints an animated background from a list of AnimatedLayer objects, driven by a three-state
 * status field. A size change sets INIT; the next onDraw draws each layer's start frame, switches
 * to RUNNING and invalidates. RUNNING draws each layer's running frame and schedules another
 * invalidate 20 ms later, about 50 frames per second, as long as the status stays RUNNING and the
 * view has a handler. FINISH draws the end frames and posts nothing, so the loop stops.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChildAccountUtils;
import unnamed.Logger;
import unnamed.AnimatedLayer;

public class GuideAnimatedBackgroundView extends RelativeLayout {
    private final static int STATUS_INIT = 0;

    private final static int STATUS_FINISH = 1;

    private final static int STATUS_RUNNING = 2;

    private final static int ONE_SECOND_FRAME = 1000;

    private final static int DEFAULT_FRAME_RATE = 50;

    public int status;

    public int frameCount = 0;

    public List<AnimatedLayer> layers = new ArrayList<>(3);

    public GuideAnimatedBackgroundView(Context context) {
        this(context, null);
    }

    public GuideAnimatedBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; clearing this flag lets the layers paint.
        setWillNotDraw(false);
    }

    public void addLayer(AnimatedLayer layer) {
        if (layer == null) {
            return;
        }
        layers.add(layer);
    }

    /**
     * Releases each layer before emptying the list; an already empty list is only logged.
     */
    public void clearLayers() {
        if (layers == null || layers.isEmpty()) {
            Logger.error("GuideAnimatedBackgroundView", "bitmaps is null or empty");
            return;
        }

        for (AnimatedLayer layer : layers) {
            if (layer == null) {
                continue;
            }
            layer.release();
        }
        layers.clear();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each frame is rotated 30 degrees about the screen centre rather than the view centre.
        canvas.rotate(30, 0.5f * ChildAccountUtils.getScreenWidth(), 0.5f * ChildAccountUtils.getScreenHeight());
        if (status == STATUS_INIT) {
            for (AnimatedLayer layer1 : layers) {
                if (layer1 == null) {
                    continue;
                }
                layer1.drawStart(canvas);
            }

            // Resetting the counter here makes every INIT, such as after a resize, start the
            // running phase from frame zero.
            frameCount = 0;
            setStatus(STATUS_RUNNING);
            invalidate();
        } else if (status == STATUS_FINISH) {
            for (AnimatedLayer layer : layers) {
                if (layer == null) {
                    continue;
                }
                layer.drawEnd(canvas);
            }
            frameCount = 0;
        } else if (status == STATUS_RUNNING) {
            for (AnimatedLayer layer : layers) {
                if (layer == null) {
                    continue;
                }
                layer.drawRunning(canvas);
            }

            frameCount++;
            Handler handler = getHandler();
            // getHandler returns null while the view is detached, which ends the frame loop
            // instead of posting.
            if (handler != null) {
                handler.postDelayed(invalidateRunnable, ONE_SECOND_FRAME / DEFAULT_FRAME_RATE);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w != oldw || h != oldh) {
            setStatus(STATUS_INIT);
        }
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    public Runnable invalidateRunnable = () -> invalidate();
}
