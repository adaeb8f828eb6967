package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Loads the data of one card of a page. While created it follows the app's events (code 1: the
 * base URL is ready); what it loads goes to the page under its card type.
 */
public abstract class CardLoader {
    private final EventReporter page;

    private final CardSink store = new CardSink();

    private Disposable events;

    public CardLoader(Context context, EventReporter page) {
        this.page = page;
    }

    public abstract String getCardType();

    public abstract boolean isConfigSupported();

    public abstract void loadData();

    public abstract void setVisible(boolean isShow);

    public EventReporter getLogWriter() {
        return page;
    }

    /** Where the loaded data goes: the page's params under the card type. */
    public CardSink getDataStore() {
        return store;
    }

    public CardSink getLoadCallback() {
        return store;
    }

    public void onEvent(MessageEvent<?> event) {
    }

    public void onCreate() {
        events = RxEventBus.getInstance().ofType(MessageEvent.class)
            .observeOn(HandlerSchedulers.getMainScheduler()).subscribe(this::onEvent);
    }

    public void onDestroy() {
        if (events != null) {
            events.dispose();
        }
    }

    /** Hands loaded data to the page, or takes a card off it. */
    public final class CardSink {
        public void put(String key, Object value) {
            page.setParam(key, value);
        }

        public void remove(String key) {
            page.removeParam(key);
        }

        public void onLoadFailed(String key) {
            page.removeParam(key);
        }
    }
}
