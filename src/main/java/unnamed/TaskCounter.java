package unnamed;

/**
 * Counts the outcomes of a number of tasks and completes the joint task after the last one: failed
 * if any failed (with the last exception), canceled if any was canceled, else with a null result.
 */
public class TaskCounter<TResult> implements Callback3<Object>, FailureCallback, CancelCallback {
    private final Object lock = new Object();

    private final TaskImpl<TResult> task;

    private int remaining;

    private int canceled;

    private Exception failure;

    public TaskCounter(int count, TaskImpl<TResult> task) {
        this.remaining = count;
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        count(null, false);
    }

    @Override
    public void onFailure(Exception e) {
        count(e, false);
    }

    @Override
    public void onCanceled() {
        count(null, true);
    }

    private void count(Exception e, boolean cancel) {
        synchronized (lock) {
            if (e != null) {
                failure = e;
            }
            if (cancel) {
                canceled++;
            }
            if (--remaining > 0) {
                return;
            }
        }
        if (failure != null) {
            task.setException(failure);
        } else if (canceled > 0) {
            task.complete();
        } else {
            task.setResult(null);
        }
    }
}
