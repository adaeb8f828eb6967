/*
 * Runs per-frame callbacks on the current thread, and each thread gets its own scheduler through a
 * ThreadLocal. postCallback adds a callback once, optionally deferred, and starts the timer if the
 * list was empty. Each tick records the time, calls every due callback, compacts removed entries
 * and posts the next frame while any callback remains. The timer uses Choreographer on API 16 and
 * later, otherwise a Handler limited to one frame per 10 ms.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;
import androidx.collection.SimpleArrayMap;

public class FrameScheduler {
    public interface FrameCallback {
        boolean onFrame(long frameTimeNanos);
    }

    public static final ThreadLocal<FrameScheduler> instances =
            new ThreadLocal<>();

    public static FrameScheduler getInstance() {
        if (instances.get() == null) {
            instances.set(new FrameScheduler());
        }
        return instances.get();
    }

    /**
     * Holds the uptime in milliseconds before which a deferred callback must not run; callbacks
     * absent here run on every frame.
     */
    public final SimpleArrayMap<FrameCallback, Long> delays = new SimpleArrayMap<>();
    public final ArrayList<FrameCallback> callbacks = new ArrayList<>();
    public final FrameTicker ticker = new FrameTicker();
    public TimerStrategy timer;
    public long lastFrameTime = 0;
    /**
     * Set when removeCallback nulls a slot, so cleanupCallbacks compacts only when needed.
     */
    public boolean dirty = false;

    public class FrameTicker {
        public void tick() {
            lastFrameTime = SystemClock.uptimeMillis();
            dispatchFrame(lastFrameTime);
            // Callbacks stay registered after running, so the loop keeps posting frames until
            // every callback has been removed.
            if (callbacks.size() > 0) {
                getTimer().postFrame();
            }
        }
    }

    public final void cleanupCallbacks() {
        if (dirty) {
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                if (callbacks.get(i) == null) {
                    callbacks.remove(i);
                }
            }
            dirty = false;
        }
    }

    public void dispatchFrame(long frameTimeNanos) {
        long now = SystemClock.uptimeMillis();

        for (int i = 0; i < callbacks.size(); i++) {
            final FrameCallback callback = callbacks.get(i);
            if (callback == null) {
                continue;
            }

            if (isDue(callback, now)) {
                callback.onFrame(frameTimeNanos);
            }
        }

        cleanupCallbacks();
    }

    public void removeCallback(FrameCallback callback) {
        delays.remove(callback);

        int idx = callbacks.indexOf(callback);
        if (idx >= 0) {
            // The slot is nulled rather than removed, so a call made during dispatchFrame's loop
            // does not shift indices and skip a callback.
            callbacks.set(idx, null);
            dirty = true;
        }
    }

    public void postCallback(FrameCallback callback, long delayMillis) {
        if (callbacks.size() == 0) {
            getTimer().postFrame();
        }

        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }

        // A zero or negative delay keeps any earlier deferral; e.g. a 100 ms delay at uptime 5000
        // stores 5100.
        if (delayMillis > 0) {
            delays.put(callback, SystemClock.uptimeMillis() + delayMillis);
        }
    }

    public TimerStrategy getTimer() {
        if (timer == null) {
            timer = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) ? new ChoreographerTimer(ticker) : new HandlerTimer(ticker);
        }
        return timer;
    }

    public final boolean isDue(FrameCallback callback, long now) {
        Long scheduled = delays.get(callback);
        if (scheduled == null) {
            return true;
        } else if (scheduled < now) {
            delays.remove(callback);
            return true;
        } else {
            return false;
        }
    }

    public static abstract class TimerStrategy {
        public final FrameTicker frameTicker;

        public TimerStrategy(FrameTicker ticker) {
            frameTicker = ticker;
        }

        public abstract void postFrame();
    }

    public static class HandlerTimer extends TimerStrategy {
        public long lastFrameTime = -1;
        public final Handler handler;
        public final Runnable frameRunnable;

        public HandlerTimer(FrameTicker ticker) {
            super(ticker);

            // The Handler is bound to the calling thread's Looper, so frames run on the thread
            // that first called getTimer.
            handler = new Handler(Looper.myLooper());
            frameRunnable = new Runnable() {
                @Override
                public void run() {
                    lastFrameTime = SystemClock.uptimeMillis();
                    frameTicker.tick();
                }
            };
        }

        @Override
        public void postFrame() {
            // lastFrameTime starts at -1, so the first post has no delay; e.g. 4 ms since the last
            // frame gives a 6 ms delay.
            final long sinceLastFrameMillis = SystemClock.uptimeMillis() - lastFrameTime;
            // at most one frame every 10 ms
            final long delayMillis = Math.max(10L - sinceLastFrameMillis, 0);
            handler.postDelayed(frameRunnable, delayMillis);
        }
    }

    public static class ChoreographerTimer extends TimerStrategy {
        public final Choreographer choreographer;
        public final Choreographer.FrameCallback frameCallback;

        public ChoreographerTimer(FrameTicker ticker) {
            super(ticker);
            choreographer = Choreographer.getInstance();
            frameCallback = new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    frameTicker.tick();
                }
            };
        }

        @Override
        public void postFrame() {
            choreographer.postFrameCallback(frameCallback);
        }
    }
}
