/*
 * Abstract base that creates, at construction, an empty HashSet of ExpiringPoolEntry items and a
 * ReentrantLock for subclasses to use together.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds a set of entries together with a lock.
 */
@Deprecated
public abstract class ListenerRegistry2 {
    
    public final Lock lock;
    
    public Set<ExpiringPoolEntry> listeners;

    public ListenerRegistry2() {
        LogUtil.getLog(getClass());
        listeners = new HashSet<>();
        new EntryHandler();
        lock = new ReentrantLock();
    }
}
