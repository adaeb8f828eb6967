/*
 * Listener notified with a finished Task; the listener itself can also be cancelled.
 */
package unnamed;

public interface CompletionTask<TResult> {

    void onComplete(Task<TResult> task);

    void cancel();
}
