/*
 * Callbacks through which an RxJava inner queued subscriber reports items, errors and completion
 * to its coordinator, plus a drain trigger.
 */
package unnamed;

import io.reactivex.rxjava3.internal.subscribers.InnerQueuedSubscriber;

public interface InnerCoordinator<T> {

    void drain();

    void innerError(InnerQueuedSubscriber<T> inner, Throwable e);

    void innerComplete(InnerQueuedSubscriber<T> inner);

    void innerNext(InnerQueuedSubscriber<T> inner, T value);
}
