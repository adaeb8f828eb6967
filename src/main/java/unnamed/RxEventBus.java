package unnamed;

public class RxEventBus {
    /**
     * The holder class delays creating the bus until first access, and class initialization makes
     * that happen once.
     */
    public static class SingletonHolder {
        public static final RxEventBus instance = new RxEventBus();

        public static RxEventBus getInstance() {
            return instance;
        }
    }

    public ReactiveStream<Object> subject = ResultObserver.create().toStream();

    public RxEventBus() {}

    public static RxEventBus getInstance() {
        return SingletonHolder.getInstance();
    }

    public <T> Observable3<T> ofType(Class<T> type) {
        return this.subject.ofType(type);
    }

    /**
     * Only MessageEvent can be posted; ofType filters by class.
     */
    public void post(MessageEvent event) {
        this.subject.onNext(event);
    }
}
