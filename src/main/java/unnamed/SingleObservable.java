/*
 * Adapts a SingleValueSource to an Observable: each subscription wraps the observer in a
 * SingleToObserver and subscribes that wrapper to the source. The wrapper hands itself downstream
 * as the Disposable, turns a success into one item followed by completion through
 * DeferredScalarDisposable, and forwards errors and empty completions.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.observers.DeferredScalarDisposable;

/**
 * Converts a single-value source into an Observable.
 *
 * @param <T> the value type
 */
public final class SingleObservable<T> extends Observable<T> implements PayloadMarker<T> {

	public final SingleValueSource<T> source;

	public SingleObservable(SingleValueSource<T> source) {
		this.source = source;
	}

	@Override
	public void subscribeActual(Observer<? super T> observer) {
		source.subscribe(wrapObserver(observer));
	}

	public static <T> SingleObserver<T> wrapObserver(Observer<? super T> observer) {
		return new SingleToObserver<T>(observer);
	}

	public static final class SingleToObserver<T> extends DeferredScalarDisposable<T> implements SingleObserver<T> {

		public static final long serialVersionUID = 7603343402964826922L;

		public Disposable upstream;

		public SingleToObserver(Observer<? super T> downstream) {
			super(downstream);
		}

		@Override
		public void onSubscribe(Disposable d) {
			// A second onSubscribe fails validate, so only the first upstream is kept and reported
			// downstream.
			if (DisposableHelper.validate(this.upstream, d)) {
				this.upstream = d;

				downstream.onSubscribe(this);
			}
		}

		@Override
		public void onSuccess(T value) {
			// DeferredScalarDisposable emits the value and then completes, unless already
			// disposed.
			complete(value);
		}

		@Override
		public void onError(Throwable e) {
			error(e);
		}

		@Override
		public void onComplete() {
			complete();
		}

		@Override
		public void dispose() {
			super.dispose();
			// The wrapper is marked disposed first so later signals are dropped, then the upstream
			// is cancelled too.
			upstream.dispose();
		}
	}
}
