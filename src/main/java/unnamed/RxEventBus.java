/*
 * Process-wide event bus built on a serialized PublishSubject. post emits an event, and ofType
 * delivers only events of the requested class. Subscribers see only events posted after they
 * subscribe.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

public class RxEventBus {
    /**
     * The holder class defers creating the shared instance until getInstance first touches it.
     */
    public static class SingletonHolder {
        public static final RxEventBus instance = new RxEventBus();

        public static RxEventBus getInstance() {
            return instance;
        }
    }

    /**
     * toSerialized lets post be called from several threads without overlapping emissions.
     */
    public Subject<Object> subject = PublishSubject.create().toSerialized();

    public RxEventBus() {}

    public static RxEventBus getInstance() {
        return SingletonHolder.getInstance();
    }

    public <T> Observable<T> ofType(Class<T> type) {
        return this.subject.ofType(type);
    }

    public void post(MessageEvent event) {
        this.subject.onNext(event);
    }
}
