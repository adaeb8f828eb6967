package unnamed;

import java.util.concurrent.Executor;

/**
 * The result of an asynchronous operation, delivered once to the listeners added to it. Listeners
 * added without an executor run on the main thread; one added after completion runs at once (on
 * its executor).
 */
public abstract class Task<TResult> {

    /** Turns a completed task into the result of a following task. */
    public interface Continuation<TResult, TContinuationResult> {
        TContinuationResult then(Task<TResult> task) throws Exception;
    }

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(Executor executor, TaskListener<TResult> listener);

    public Task<TResult> addOnCompleteListener(TaskListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.uiThread(), listener);
    }

    public Task<TResult> addOnSuccessListener(Executor executor, Callback3<? super TResult> listener) {
        return addOnCompleteListener(executor, task -> {
            if (task.isSuccessful()) {
                listener.onSuccess(task.getResult());
            }
        });
    }

    public Task<TResult> addOnSuccessListener(Callback3<? super TResult> listener) {
        return addOnSuccessListener(TaskExecutors.uiThread(), listener);
    }

    public Task<TResult> addOnFailureListener(Executor executor, FailureCallback listener) {
        return addOnCompleteListener(executor, task -> {
            if (!task.isSuccessful() && !task.isCanceled()) {
                listener.onFailure(task.getException());
            }
        });
    }

    public Task<TResult> addOnFailureListener(FailureCallback listener) {
        return addOnFailureListener(TaskExecutors.uiThread(), listener);
    }

    public Task<TResult> addOnCanceledListener(Executor executor, CancelCallback listener) {
        return addOnCompleteListener(executor, task -> {
            if (task.isCanceled()) {
                listener.onCanceled();
            }
        });
    }

    public Task<TResult> addOnCanceledListener(CancelCallback listener) {
        return addOnCanceledListener(TaskExecutors.uiThread(), listener);
    }

    /**
     * A task that completes with what continuation makes of this one once it completes; an
     * exception thrown by the continuation fails it.
     */
    public <R> Task<R> continueWith(Continuation<TResult, R> continuation) {
        TaskImpl<R> next = new TaskImpl<>();
        addOnCompleteListener(TaskExecutors.uiThread(), task -> {
            try {
                next.setResult(continuation.then(task));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }
}
