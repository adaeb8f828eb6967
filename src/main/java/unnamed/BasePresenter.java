/*
 * Base presenter that binds a view and collects RxJava subscriptions in one lazily created
 * CompositeDisposable. attachView stores the view and subscribes to MessageEvent objects from
 * RxEventBus, which are delivered on the main-thread scheduler to onEvent. detach clears every
 * subscription and drops the view.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class BasePresenter<T extends BaseView> implements Presenter<T> {

    public T view;

    public CompositeDisposable subscriptions;

    @Override
    public void detach() {
        unsubscribe();
        this.view = null;
    }

    /**
     * addSubscription
     *
     * @param disposable Disposable
     */
    public void addSubscription(Disposable disposable) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }

        if (disposable != null) {
            subscriptions.add(disposable);
        }
    }

    @Override
    public void attachView(T view) {
        this.view = view;
        // Each call adds a new event subscription, so attaching again without detach makes onEvent
        // receive every event twice.
        subscribeToEvents();
    }

    public void onEvent(MessageEvent<?> event) {
    }

    public final void subscribeToEvents() {
        this.addSubscription(
                RxEventBus.getInstance().ofType(MessageEvent.class).observeOn(HandlerSchedulers.getMainScheduler())
                        .subscribe(this::onEvent, throwable -> HiSearchLog.logErrorMessage("BasePresenter", "handle event error")));
    }

    public void unsubscribe() {
        if (subscriptions != null) {
            try {
                // clear, unlike dispose, disposes the current entries but leaves the container
                // usable for a later attachView.
                subscriptions.clear();
            } catch (CompositeException compositeException) {
                HiSearchLog.logVerbose("BasePresenter", "unSubscribe error", compositeException.getMessage());
            }
        }
    }
}
