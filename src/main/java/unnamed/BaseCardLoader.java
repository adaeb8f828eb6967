/*
 * Card loader that runs its data loads as disposables collected in one composite, so hiding or
 * reshowing the card cancels loads still in progress. Subclasses supply two loads: one started
 * when the card is made visible and one used for refreshes. Both paths first check config support
 * and, when it is not supported, report the card type to the load callback as a failure. A refresh
 * is also skipped while the card is hidden, but loadDataIfSupported does not check visibility.
 */
package unnamed;

import android.content.Context;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public abstract class BaseCardLoader extends CardLoader {
    public boolean visible = true;
    public CompositeDisposable subscription;

    public final void loadDataIfSupported() {
        String tag = getCardType();
        if (isConfigSupported()) {
            addSubscription(createDataObservable());
        } else {
            showError(tag);
        }
    }

    public abstract Disposable createDataObservable();

    public BaseCardLoader(Context context, EventReporter logWriter) {
        super(context, logWriter);
    }

    public void addSubscription(Disposable disposable) {
        // The composite is created lazily on first use; a null disposable is ignored.
        if (this.subscription == null) {
            this.subscription = new CompositeDisposable();
        }
        if (disposable != null) {
            this.subscription.add(disposable);
        }
    }

    @Override
    public void loadData() {
        String tag = getCardType();
        // Hidden cards only log, and no failure is reported.
        if (this.visible) {
            if (!isConfigSupported()) {
                HiSearchLog.logInfo("BaseCardLoader", "load data, config not support, type:%s", tag);
                showError(tag);
                return;
            }
            addSubscription(createRefreshObservable());
            return;
        }
        HiSearchLog.logInfo("BaseCardLoader", "load data, current card is not visible, type:%s", tag);
    }

    public abstract Disposable createRefreshObservable();

    public void showError(String tag) {
        getLoadCallback().onLoadFailed(tag);
    }

    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void setVisible(boolean isShow) {
        this.visible = isShow;
        // Pending loads are cleared before a new one starts, so toggling visibility does not leave
        // two loads running. RxJava's clear keeps the composite usable for later adds.
        unsubscribe();
        if (isShow) {
            loadDataIfSupported();
        }
    }

    public void unsubscribe() {
        CompositeDisposable compositeDisposable = this.subscription;
        if (compositeDisposable != null) {
            try {
                compositeDisposable.clear();
            } catch (CompositeException e) {
                HiSearchLog.logErrorMessage("BaseCardLoader", "unSubscribe error, type:" + getCardType());
            }
        }
    }
}
