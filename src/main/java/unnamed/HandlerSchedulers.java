/*
 * Builds RxJava schedulers that post work through an Android Handler on a chosen Looper. The
 * main-thread scheduler is wrapped with SchedulerFactory.lazy and read back through getValue.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import io.reactivex.rxjava3.core.Scheduler;

public final class HandlerSchedulers {
    public static final Scheduler mainScheduler = SchedulerFactory.lazy(() -> MainSchedulerHolder.scheduler);

    /**
     * Holder idiom: the JVM builds this scheduler only when the holder class is first touched, and
     * class initialization is thread-safe.
     */
    public static final class MainSchedulerHolder {
        public static final Scheduler scheduler = HandlerSchedulers.createScheduler(Looper.getMainLooper(), true);
    }

    public static Scheduler createScheduler(Looper looper, boolean async) {
        return createHandlerScheduler(looper, async);
    }

    public static Scheduler getMainScheduler() {
        return SchedulerFactory.getValue(mainScheduler);
    }

    @SuppressLint("NewApi")
    public static Scheduler createHandlerScheduler(Looper looper, boolean useAsync) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Below Jelly Bean async messages are turned off. Up to Lollipop MR1 a throwaway message
        // is probed, and a NoSuchMethodError turns async off. The message is recycled in either
        // case.
        if (sdkInt < Build.VERSION_CODES.JELLY_BEAN) {
            useAsync = false;
        } else if (useAsync && sdkInt < Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Probe whether asynchronous messages are actually supported
            Message message = Message.obtain();
            try {
                message.setAsynchronous(true);
            } catch (NoSuchMethodError e) {
                useAsync = false;
            }
            message.recycle();
        }
        return new HandlerScheduler(new Handler(looper), useAsync);
    }
}
