package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.util.EndConsumerHelper;

/**
 * An abstract {@link Observer} that stores its upstream {@link Disposable}
 * and calls {@link #onStart()} once the upstream has been accepted.
 *
 * @param <T> the received value type
 */
public abstract class ResourceObserver<T> implements Observer<T> {

    public Disposable upstream;

    @Override
    public final void onSubscribe(Disposable d) {
        // validate decides whether d is accepted. onStart runs only after upstream holds d.
        if (EndConsumerHelper.validate(this.upstream, d, getClass())) {
            this.upstream = d;
            onStart();
        }
    }

    public void onStart() { }

}
