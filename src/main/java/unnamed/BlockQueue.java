/*
 * Append-only list kept as a chain of fixed-size arrays; each array holds capacity items and uses
 * one extra last slot to link to the next array. push fills the newest array, while drainTo and
 * forEachWhile walk from head until a null slot or a stop signal.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.util.NotificationLite;

public class BlockQueue<T> {

    public final int capacity;

    public final Object[] head;

    public Object[] tail;

    public int size;

    public interface QueuePredicate<T> extends ThrowingPredicate<T> {

        @Override
        boolean test(T t);
    }

    public BlockQueue(int capacity) {
        this.capacity = capacity;
        this.head = new Object[capacity + 1];
        this.tail = head;
    }

    /**
     * With capacity 2, the third push finds size equal to 2, links a new array into tail[2] and
     * stores the item at index 0 of that array.
     */
    public void push(T o) {
        int c = capacity;
        int s = size;
        if (s == c) {
            Object[] n = new Object[c + 1];
            tail[c] = n;
            tail = n;
            s = 0;
        }
        tail[s] = o;
        size = s + 1;
    }

    public <U> boolean drainTo(Observer<? super U> observer) {
        Object[] a = head;
        int c = capacity;
        while (a != null) {
            for (int i = 0; i < c; i++) {
                Object o = a[i];
                // A null slot marks the unused end of the last array, so null items would cut a
                // walk short.
                if (o == null) {
                    break;
                }
                // Returns true as soon as acceptFull reports a terminal notification, and false
                // when every item was delivered.
                if (NotificationLite.acceptFull(o, observer)) {
                    return true;
                }
            }
            a = (Object[]) a[c];
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public void forEachWhile(QueuePredicate<? super T> consumer) {
        Object[] a = head;
        int c = capacity;
        while (a != null) {
            for (int i = 0; i < c; i++) {
                Object o = a[i];
                if (o == null) {
                    break;
                }
                if (consumer.test((T) o)) {
                    return;
                }
            }
            a = (Object[]) a[c];
        }
    }

    public void setFirst(T o) {
        head[0] = o;
    }
}
