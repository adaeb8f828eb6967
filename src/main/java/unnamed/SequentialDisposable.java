package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

/**
 * A Disposable container holding one Disposable that can be replaced or updated atomically.
 * Disposing the container goes through DisposableHelper.
 */
public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {

	/**
	 * AtomicReference is Serializable, so a fixed serialVersionUID is declared.
	 */
	public static final long serialVersionUID = -754898800686245608L;

	/**
	 * Constructs an empty SequentialDisposable.
	 */
	public SequentialDisposable() {
		super();
	}

	/**
	 * Constructs a SequentialDisposable with the initial Disposable provided.
	 * @param initialDisposable the initial Disposable
	 */
	public SequentialDisposable(Disposable initialDisposable) {
		// lazySet is enough here because the constructor finishes before the instance can be
		// shared with other threads.
		lazySet(initialDisposable);
	}

	@Override
	public void dispose() {
		DisposableHelper.dispose(this);
	}

	@Override
	public boolean isDisposed() {
		// The disposed state is judged from whatever Disposable the container holds at this
		// moment.
		return DisposableHelper.isDisposed(get());
	}

	/**
	 * Replaces the current Disposable with the given one through DisposableHelper.replace.
	 * @param nextDisposable the next Disposable to set
	 * @return the result of DisposableHelper.replace
	 */
	public boolean replace(Disposable nextDisposable) {
		return DisposableHelper.replace(this, nextDisposable);
	}

	/**
	 * Sets the given Disposable through DisposableHelper.set.
	 * @param nextDisposable the next Disposable to set
	 * @return the result of DisposableHelper.set
	 */
	public boolean update(Disposable nextDisposable) {
		return DisposableHelper.set(this, nextDisposable);
	}
}
