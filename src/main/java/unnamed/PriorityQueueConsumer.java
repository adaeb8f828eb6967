/*
 * Feeds each long given to it into a Lucene PriorityQueue through insertWithOverflow, so a full
 * queue keeps only entries that rank above its least one.
 */
package unnamed;

import java.util.function.LongConsumer;

import org.apache.lucene.util.PriorityQueue;

/**
 * Inserts each accepted value into a priority queue.
 */
public final class PriorityQueueConsumer implements LongConsumer {

    private final PriorityQueue queue;

    public PriorityQueueConsumer(PriorityQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void accept(long validEventId) {
        queue.insertWithOverflow(validEventId);
    }
}
