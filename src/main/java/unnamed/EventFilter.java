/*
 * Decides, per Disposable, whether it may start, stop or be replaced.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

public interface EventFilter {
    boolean canStart(Disposable disposable);

    boolean canStop(Disposable disposable);

    boolean canReplace(Disposable disposable);
}
