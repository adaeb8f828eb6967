package unnamed;

/**
 * An abstract {@link Observer2} that stores its upstream {@link Disposable}
 * and calls {@link #onStart()} once the upstream has been accepted.
 *
 * @param <T> the received value type
 */
public abstract class ResourceObserver<T> implements Observer2<T> {

    public Disposable upstream;

    @Override
    public final void onSubscribe(Disposable d) {
        // setOnce decides whether d is accepted. onStart runs only after upstream holds d.
        if (EndConsumerHelper.setOnce(this.upstream, d, getClass())) {
            this.upstream = d;
            onStart();
        }
    }

    public void onStart() { }

}
