/*
 * Keeps all state under one lock: listeners added before completion wait in pending, and the first
 * of setResult, setException or complete fixes the outcome and drains them. Listener calls happen
 * outside the lock, each through its own executor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A Task completed from outside, once: by a result, an exception, or complete() (canceled).
 */
public class TaskImpl<TResult> extends Task<TResult> {
    private final Object lock = new Object();

    private final List<Runnable> pending = new ArrayList<>();

    private boolean complete;

    private boolean canceled;

    private TResult result;

    private Exception exception;

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Task<TResult> addOnCompleteListener(Executor executor, TaskListener<TResult> listener) {
        // The listener goes through its executor even when the task has already completed, so a
        // main-thread executor still posts it instead of running it inline.
        Runnable call = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (lock) {
            if (!complete) {
                pending.add(call);
                return this;
            }
        }
        call.run();
        return this;
    }

    public void setResult(TResult value) {
        finish(value, null, false);
    }

    public void setException(Exception e) {
        finish(null, e, false);
    }

    /** Ends the task without a result, as canceled. */
    public void complete() {
        finish(null, null, true);
    }

    private void finish(TResult value, Exception e, boolean cancel) {
        List<Runnable> calls;
        synchronized (lock) {
            // Only the first completion counts; later calls return without changing the state or
            // calling listeners again.
            if (complete) {
                return;
            }
            complete = true;
            result = value;
            exception = e;
            canceled = cancel;
            // The copy lets listeners run after the lock is released; a listener added after this
            // point sees complete set and runs at once.
            calls = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable call : calls) {
            call.run();
        }
    }
}
