package unnamed;

public interface FusionRequester<T> extends BaseQueue<T> {
    /**
     * Requests fusion results for the given page number.
     */
    int requestFusion(int pageNo);
}
