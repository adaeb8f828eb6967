/*
 * Drives a SurfaceView from a background thread that redraws about every 16 ms. The surface
 * callbacks create that thread when the surface appears, after asking the subclass for optional
 * frame callbacks, and mark it stopped when the surface goes away; startRendering and resumeThread
 * start it. Each pass locks the canvas under the shared LOCK and lets the subclass paint the
 * background. Only while rendering is set does it then draw each frame callback, or onDrawFrame,
 * with the time since the thread began. LOCK is static, so every instance's drawing and shutdown
 * wait on one monitor.
 */
package com.huawei.search.ui.asr;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.hms.mlsdk.asr.engine.utils.SmartLogger;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class RenderView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Drawing passes and surfaceDestroyed both synchronize on this, so the thread's flags change
     * only between frames, never while a canvas is locked.
     */
    public static final Object LOCK = new byte[0];
    /**
     * When null, each frame is drawn by onDrawFrame instead; the list is replaced from
     * createCallbacks on every surfaceCreated.
     */
    public List<FrameCallback> drawCallbacks;
    public RenderThread renderThread;
    /**
     * Gates only the layer drawing; the background is still painted on each pass while the thread
     * runs.
     */
    public boolean rendering = false;

    public interface FrameCallback {
        void draw(Canvas canvas, long elapsedMillis);
    }

    public static class RenderThread extends Thread {
        public boolean running = false;
        public boolean stopped = false;
        /**
         * Held weakly so the thread does not keep the view alive; once the view is gone, run
         * clears running and returns.
         */
        public WeakReference<RenderView> viewRef;

        public RenderThread(RenderView renderView) {
            super("RenderThread");
            this.viewRef = new WeakReference<>(renderView);
        }

        public final SurfaceHolder getHolder() {
            RenderView view = getView();
            if (view != null) {
                return view.getHolder();
            }
            return null;
        }

        public final RenderView getView() {
            return this.viewRef.get();
        }

        @Override // java.lang.Thread, java.lang.Runnable
        public void run() {
            // Fixed once, so the elapsed time passed to the drawers counts from the thread's
            // start, not from startRendering.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            while (!this.stopped) {
                synchronized (RenderView.LOCK) {
                    // Returning ends this thread for good: resumeThread starts only a NEW thread,
                    // so drawing resumes only with the thread made by the next surfaceCreated.
                    if (!this.running) {
                        return;
                    }
                    SurfaceHolder holder = getHolder();
                    RenderView view = getView();
                    if (holder == null || view == null) {
                        this.running = false;
                        return;
                    }
                    // lockCanvas can return null when the surface is not ready; that pass draws
                    // nothing and the loop goes on.
                    Canvas lockCanvas = holder.lockCanvas();
                    if (lockCanvas != null) {
                        view.onDrawBackground(lockCanvas);
                        if (view.rendering) {
                            view.drawLayers(lockCanvas, SystemClock.elapsedRealtime() - elapsedRealtime);
                        }
                        holder.unlockCanvasAndPost(lockCanvas);
                    }
                }
                try {
                    // Sleeping outside the lock lets surfaceDestroyed take it between frames; an
                    // interrupt is only logged and the loop keeps going.
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    SmartLogger.e("RenderView", "InterruptedException e = " + e.getMessage());
                }
            }
        }

        public void setRunning(boolean running) {
            this.running = running;
        }
    }

    public RenderView(Context context) {
        this(context, null);
    }

    public RenderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RenderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        getHolder().addCallback(this);
    }

    /**
     * Returning a non-empty list makes the list replace onDrawFrame; an empty list makes
     * surfaceCreated throw.
     */
    public List<FrameCallback> createCallbacks() {
        return null;
    }

    public abstract void onDrawBackground(Canvas canvas);

    public abstract void onDrawFrame(Canvas canvas, long elapsedMillis);

    public void onRenderStart() {
    }

    /**
     * Calls each callback in list order with the same canvas and time; onDrawFrame runs only when
     * there is no list.
     */
    public final void drawLayers(Canvas canvas, long elapsedMillis) {
        List<FrameCallback> list = this.drawCallbacks;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                this.drawCallbacks.get(i).draw(canvas, elapsedMillis);
            }
            return;
        }
        onDrawFrame(canvas, elapsedMillis);
    }

    public void onRenderStop() {
    }

    public void startRendering() {
        this.rendering = true;
        resumeThread();
    }

    /**
     * Does nothing before surfaceCreated has made a thread or while it is already running;
     * Thread.start is called only on a NEW thread and any exception is logged.
     */
    public final void resumeThread() {
        RenderThread thread = this.renderThread;
        if (thread != null && !thread.running) {
            this.renderThread.setRunning(true);
            try {
                if (this.renderThread.getState() == Thread.State.NEW) {
                    this.renderThread.start();
                }
            } catch (Exception e) {
                SmartLogger.e("RenderView", "startThread e = " + e.getMessage());
            }
        }
    }

    /**
     * Only clears the flag; the thread keeps running and painting the background.
     */
    public void stopRendering() {
        this.rendering = false;
    }

    @Override // android.view.View
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // With focus and rendering already set, this goes through startRendering so that a
        // subclass override can reset its state; otherwise it only resumes the thread and leaves
        // the flag unchanged.
        if (hasWindowFocus && this.rendering) {
            startRendering();
        } else {
            resumeThread();
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.drawCallbacks = createCallbacks();
        List<FrameCallback> list = this.drawCallbacks;
        // A null list or a non-empty one gets a fresh thread on each surface creation; the thread
        // from the previous surface was stopped in surfaceDestroyed.
        if (list == null || !list.isEmpty()) {
            this.renderThread = new RenderThread(this);
            return;
        }
        throw new IllegalStateException();
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Needs the thread made by surfaceCreated; under the lock the thread sees both flags at
        // its next check and returns.
        synchronized (LOCK) {
            this.renderThread.setRunning(false);
            this.renderThread.stopped = true;
        }
    }
}
