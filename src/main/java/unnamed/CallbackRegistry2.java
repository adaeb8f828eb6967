package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of one-way callbacks, taking callback management out of the observable objects
 * themselves.
 * <p>
 * This class is thread-safe, so callbacks may be added and removed from multiple threads. However,
 * all callbacks will be notified on the thread where dispatch is called, so if a callback is
 * registered in one thread and the notification is dispatched in another, the callback may
 * be notified on a thread where it has not yet been registered.
 */
public class CallbackRegistry2<C, T, A> implements Cloneable {
    public List<C> callbacks = new ArrayList<C>();

    // A synchronized sparse bitset of callbacks to remove. If a bit is 0, the callback
    // is still valid. If the bit is 1, the callback has been removed.
    public long[] mask;
    /**
     * lowBits marks removed indexes 0..63. mask[k] covers indexes (k+1)*64 up to (k+2)*64-1, so
     * index 130 is bit 2 of mask[1].
     */
    public long lowBits = 0;

    /**
     * Greater than zero while a dispatch (possibly nested) is running. Removals then only set
     * bits, so the indexes being walked stay stable.
     */
    public int iterationDepth = 0;

    public final Notifier<C, T, A> notifier;

    public static abstract class Notifier<C, T, A> {
        public abstract void onNotify(C callback, T sender, int arg, A arg2);
    }

    // Extracted a long value and removes any marked values
    public final void removeMarked(int startIndex, long bits) {
        // Walks from the highest bit down and removes the highest index first, so the lower marked
        // indexes have not shifted yet when their turn comes.
        long bitMask = 0x1L << Long.SIZE - 1;
        for (int i = startIndex + Long.SIZE - 1; i >= startIndex; i--) {
            if ((bits & bitMask) != 0) {
                callbacks.remove(i);
            }
            bitMask = bitMask >>> 1;
        }
    }

    public CallbackRegistry2(Notifier<C, T, A> notifier) {
        this.notifier = notifier;
    }

    public synchronized void add(C callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null");
        }
        // A callback already present is not added twice. If its last copy is marked removed, a
        // fresh copy is appended instead of clearing the mark.
        int index = callbacks.lastIndexOf(callback);
        if (index < 0 || isRemoved(index)) {
            callbacks.add(callback);
        }
    }

    public synchronized void remove(C callback) {
        // With no dispatch running, the list is edited at once; during a dispatch the entry is
        // only marked and compacted afterwards.
        if (iterationDepth == 0) {
            callbacks.remove(callback);
        } else {
            int index = callbacks.lastIndexOf(callback);
            if (index >= 0) {
                remove(index);
            }
        }
    }

    public final boolean isRemoved(int index) {
        if (index < Long.SIZE) {
            long bitMask = 0x1L << index;
            return (lowBits & bitMask) != 0;
        } else {
            if (mask == null) {
                return false;
            }
            // Word 0 of mask starts at index 64, hence the -1: index 130 gives 130/64-1 = 1.
            int maskIndex = (index / Long.SIZE) - 1;
            if (maskIndex >= mask.length) {
                return false;
            }
            long bits = mask[maskIndex];
            long bitMask = 0x1L << (index % Long.SIZE);
            return (bits & bitMask) != 0;
        }
    }

    public final void remove(int index) {
        if (index < Long.SIZE) {
            long bitMask = 0x1L << index;
            lowBits |= bitMask;
        } else {
            int maskIndex = (index / Long.SIZE) - 1;
            if (mask == null) {
                // index is below callbacks.size(), so size/64 always exceeds maskIndex. For
                // example, index 130 with 131 callbacks gives length 2, and maskIndex is 1.
                mask = new long[callbacks.size() / Long.SIZE];
            } else if (mask.length <= maskIndex) {
                long[] newMask = new long[callbacks.size() / Long.SIZE];
                System.arraycopy(mask, 0, newMask, 0, mask.length);
                mask = newMask;
            }
            long bitMask = 0x1L << (index % Long.SIZE);
            mask[maskIndex] |= bitMask;
        }
    }

    /**
     * Bit 0 of bits belongs to the first index of the range. Marked entries are skipped, so
     * callbacks removed earlier in this dispatch are not notified.
     */
    public final void dispatchRange(T sender, int arg, A arg2, int index, int maxIndex, long bits) {
        long bitMask = 0x1;
        while (index < maxIndex) {
            if ((bits & bitMask) == 0) {
                C callback = callbacks.get(index);
                notifier.onNotify(callback, sender, arg, arg2);
            }
            bitMask <<= 1;
            index += 1;
        }
    }

    public final void dispatchFrom(T sender, int arg, A arg2, int maskIndex) {
        if (maskIndex < 0) {
            dispatchLowBits(sender, arg, arg2);
        } else {
            long bits = mask[maskIndex];
            int startIndex = (maskIndex + 1) * Long.SIZE;
            int maxIndex = Math.min(callbacks.size(), startIndex + Long.SIZE);
            // Lower words are dispatched first, so callbacks are notified in ascending index
            // order.
            dispatchFrom(sender, arg, arg2, maskIndex - 1);
            dispatchRange(sender, arg, arg2, startIndex, maxIndex, bits);
        }
    }

    public final void dispatchChunks(T sender, int arg, A arg2) {
        // Captured before any notification, so callbacks appended during this dispatch are not
        // notified in this pass.
        int maxIndex = callbacks.size();
        int maskIndex = mask == null ? -1 : mask.length - 1;
        dispatchFrom(sender, arg, arg2, maskIndex);
        // Indexes past the last mask word carry no removal bits. With no mask this starts at 64.
        int index = (maskIndex + 2) * Long.SIZE;
        dispatchRange(sender, arg, arg2, index, maxIndex, 0);
    }

    public final void dispatchLowBits(T sender, int arg, A arg2) {
        final int maxLowBits = Math.min(Long.SIZE, callbacks.size());
        dispatchRange(sender, arg, arg2, 0, maxLowBits, lowBits);
    }

    public synchronized void dispatch(T sender, int arg, A arg2) {
        // Track from low index to high index (shifting to the left each time) so that
        // onNotify can safely remove the current callback.
        ++iterationDepth;
        dispatchChunks(sender, arg, arg2);
        --iterationDepth;
        // Only the outermost dispatch compacts. Mask words go from highest to lowest and lowBits
        // last, so each removal leaves lower indexes valid.
        if (iterationDepth == 0) {
            // Removals made during iteration were only marked; remove them now.
            if (mask != null) {
                for (int maskIndex = mask.length - 1; maskIndex >= 0; maskIndex--) {
                    long bits = mask[maskIndex];
                    if (bits != 0) {
                        removeMarked((maskIndex + 1) * Long.SIZE, bits);
                        mask[maskIndex] = 0;
                    }
                }
            }
            if (lowBits != 0) {
                removeMarked(0, lowBits);
                lowBits = 0;
            }
        }
    }

    @Override
    public synchronized CallbackRegistry2<C, T, A> clone() {
        CallbackRegistry2<C, T, A> clone = null;
        try {
            @SuppressWarnings("unchecked")
            CallbackRegistry2<C, T, A> tempClone = (CallbackRegistry2<C, T, A>) super.clone();
            // The copy holds only the callbacks that are not marked, in a new list with empty
            // bookkeeping, so it shares no state with this registry. It returns null if cloning
            // throws.
            tempClone.lowBits = 0;
            tempClone.mask = null;
            tempClone.iterationDepth = 0;
            tempClone.callbacks = new ArrayList<C>();
            final int numListeners = callbacks.size();
            for (int i = 0; i < numListeners; i++) {
                if (!isRemoved(i)) {
                    tempClone.callbacks.add(callbacks.get(i));
                }
            }
            clone = tempClone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }
}
