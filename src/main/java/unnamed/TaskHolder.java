/*
 * Pairs a Future with its SearchIndexEngine task through plain getters and setters; the
 * constructor sets neither field.
 */
package unnamed;

import java.util.concurrent.Future;

/**
 * Assistant class.
 *
 */
public class TaskHolder {
    public Future<?> future;
    public SearchIndexEngine task;

    public Future<?> getFuture() {
        return future;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public void setTask(SearchIndexEngine task) {
        this.task = task;
    }

    public SearchIndexEngine getTask() {
        return task;
    }
}
