package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Utilities for working with task objects.
 */
public final class Tasks2 {

    public static <TResult> Task<TResult> forResult(TResult result) {
        ResultSource<TResult> source = new ResultSource<TResult>();
        source.setResult(result);
        return source.getTask();
    }

    /**
     * Waits for every input task to finish, then yields the input tasks in their iteration order.
     */
    public static Task<List<Task<?>>> whenAllResult(Collection<? extends Task<?>> tasks) {
        return whenAll(tasks).continueWith(new Task.Continuation<Void, List<Task<?>>>() {
            @Override
            public final List<Task<?>> then(Task<Void> task) throws Exception {
                List<Task<?>> resultTasks = new ArrayList<>(tasks.size());
                resultTasks.addAll(tasks);
                return resultTasks;
            }
        });
    }

    /**
     * Returns the result of a successful task.
     *
     * <p> This method throws {@code ExecutionException} with the task's exception if the task
     * was not successful.
     *
     * @return the result of the task.
     */
    public static <TResult> TResult getResult(Task<TResult> task)
            throws ExecutionException {
        // Any unsuccessful task throws an ExecutionException that wraps its getException().
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    /**
     * Throw an ISE if the current thread is running on the main thread.
     */
    public static void assertNotOnMainThread(String msg) {
        // A thread with no looper has a null myLooper(), so it passes this check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(msg);
        }
    }

    /**
     * Creates a task that completes once all of the tasks in the given collection have completed.
     *
     * @param tasks the collection of tasks to wait on for completion.
     * @return a task that represents the completion of all of the supplied tasks.
     */
    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        // Empty input gives a task that is already complete, with a null result.
        if (tasks.isEmpty()) {
            return forResult(null);
        }

        //判断task 是否为空对象
        for(Task<?> task :tasks){
            // Every entry is checked before any listener is attached, so a null entry throws
            // without registering anything.
            if(task == null){
                throw  new NullPointerException("task can not is null");
            }
        }

        //tasks的每个任务执行完成
        final TaskImpl<Void> allTask = new TaskImpl<>();
        final TaskCounter failFollowing = new TaskCounter<Void>(tasks.size(), allTask);
        for (Task<?> task : tasks) {
            // Each task is watched for success, failure and cancel, so the counter hears from
            // every task whatever its outcome.
            task.addOnSuccessListener(TaskExecutors.background(), failFollowing);
            task.addOnFailureListener(TaskExecutors.background(), failFollowing);
            task.addOnCanceledListener(TaskExecutors.background(), failFollowing);
        }
        return allTask;
    }

    /** 当任务执行完成后，减少计数1，允许一个或多个线程等待其他线程完成操作 */
    public static final class TaskLatch<TResult>
            implements Callback3<TResult>,
            FailureCallback,
            CancelCallback {

        /**
         * The count is one, so the first outcome of any kind releases the waiters.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        public final void onSuccess(TResult result) {
            this.latch.countDown();
        }

        public final void onFailure(Exception e) {
            this.latch.countDown();
        }

        public final void onCanceled() {
            this.latch.countDown();
        }
    }

    public final <TResult> Task<TResult> callAsync(
            final Executor executor, final Callable<TResult> callable) {
        // An exception from the callable, or from the executor refusing the runnable, ends the
        // task as failed instead of propagating.
        final ResultSource<TResult> source = new ResultSource<>();
        try{
            executor.execute(
                    new Runnable() {

                        public final void run() {
                            try {
                                source.setResult(callable.call());
                            } catch (Exception e) {
                                source.setException(e);
                            }
                        }
                    });
        }catch (Exception e){
            source.setException(e);
        }
        return source.getTask();
    }
}
