package unnamed;

import com.huawei.search.model.server.TopicCard;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * The fixed news card last received, replayed to each page that shows it.
 */
public class CardStore {
    private BehaviorSubject<TopicCard> cards = BehaviorSubject.create();

    public synchronized Observable<TopicCard> observeCard() {
        return cards;
    }

    public Observable<TopicCard> observeCards() {
        return observeCard();
    }

    /** Forgets the card: observers from now on wait for the next one. */
    public synchronized void clear() {
        cards = BehaviorSubject.create();
    }

    public void reset() {
        clear();
    }
}
