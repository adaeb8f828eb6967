package unnamed;

import android.os.Handler;
import android.os.Message;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs scheduled work on the thread of a Handler, one task at a time, in order.
 */
public final class HandlerScheduler extends Scheduler {
    public final Scheduler delegate;

    public HandlerScheduler(Handler handler, boolean async) {
        delegate = Schedulers.from(runnable -> {
            Message message = Message.obtain(handler, runnable);
            message.setAsynchronous(async);
            handler.sendMessage(message);
        });
    }

    @Override
    public Worker createWorker() {
        return delegate.createWorker();
    }
}
