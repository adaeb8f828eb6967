package unnamed;

public interface ResultObserver2<T> {
    /**
     * onNext
     * @param value
     */
    public void onNext(T value);

    /**
     * onError
     * @param error
     */
    public void onError(Throwable error);

    public void onComplete();
}
