package unnamed;

public interface PollableQueue<T> extends BaseQueue<T> {
    /**
     * poll is redeclared from BaseQueue, so implementors supply it with this exact signature.
     */
    @Override
    T poll();
}
