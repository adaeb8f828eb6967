package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Index of each acquired form within its form id, unique per process.
 */
public final class FormIndexGenerator {
    private static final AtomicLong INDEX = new AtomicLong();

    private FormIndexGenerator() {
    }

    public static long next() {
        return INDEX.incrementAndGet();
    }
}
