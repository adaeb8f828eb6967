package unnamed;

import io.reactivex.rxjava3.operators.SimpleQueue;

public interface PollableQueue<T> extends SimpleQueue<T> {
    /**
     * poll is redeclared from SimpleQueue, so implementors supply it with this exact signature.
     */
    @Override
    T poll();
}
