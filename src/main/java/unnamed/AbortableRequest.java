package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicMarkableReference;

/**
 * Request message whose execution can be cancelled through a {@link Cancellable}.
 */
public abstract class AbortableRequest extends AbstractHttpMessage implements UriRequest,
        ContentVisitor, Cloneable, ConfigSource {

    /**
     * Holds the current Cancellable. setCancellable expects the mark to be false and keeps it
     * false.
     */
    public final AtomicMarkableReference<Cancellable> cancellationRef =
            new AtomicMarkableReference<Cancellable>(null, false);

    public AbortableRequest() {
        super();
    }

    /**
     * Returns the mark of the current cancellable reference.
     *
     * @see #setCancellable(Cancellable)
     */
    public boolean isSecure() {
        return this.cancellationRef.isMarked();
    }

    /**
     * Use {@link #setCancellable(Cancellable)} instead.
     *
     * @see #setCancellable(Cancellable)
     */
    @Override
    @Deprecated
    public void visitTextContent(final SuspendableStream content) {
        setCancellable(new Cancellable() {
            @Override
            public boolean cancel() {
                // Resuming the stream is the cancel action. An IOException reports the failure as
                // false.
                try {
                    content.resume();
                    return true;
                } catch (IOException rex) {
                    return false;
                }
            }
        });
    }


    /**
     * Sets {@link Cancellable} for the current request.
     * If the reference cannot be replaced, the given cancellable is cancelled.
     */
    public void setCancellable(final Cancellable cancellable) {
        Cancellable olddepValiateSniRequest = this.cancellationRef.getReference();
        // Succeeds only if the reference is still the one just read and still unmarked. If another
        // thread swapped it in between, or the mark is set, the new cancellable is cancelled at
        // once instead of being stored.
        if (!cancellationRef.compareAndSet(olddepValiateSniRequest, cancellable, false, false)) {
            cancellable.cancel();
        }
    }

    /**
     * Use {@link #setCancellable(Cancellable)} instead.
     *
     * @see #setCancellable(Cancellable)
     */
    @Override
    @Deprecated
    public void visitVideoContent(final ResourcePool pool) {
        setCancellable(new Cancellable() {
            @Override
            public boolean cancel() {
                // Closing the pool always reports success.
                pool.close();
                return true;
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly. headers and params get their own copies, but the
        // final cancellationRef is shared by the clone and the original.
        AbortableRequest clone = (AbortableRequest) super.clone();
        clone.headers = ObjectCloner.cloneObject(this.headers);
        clone.params = ObjectCloner.cloneObject(this.params);
        return clone;
    }
}
