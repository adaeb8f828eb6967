/*
 * Identifies a window by its binder token; equality is identity of that token object, and the hash
 * is its identity hash.
 */
package unnamed;

import android.os.IBinder;

/** The window of a view by its window token. */
public class WindowExecutorBase implements WindowExecutor {
    private final IBinder token;

    public WindowExecutorBase(IBinder token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object other) {
        // Uses == so only the very same token object matches; two null tokens are equal.
        return other instanceof WindowExecutorBase && ((WindowExecutorBase) other).token == token;
    }

    @Override
    public int hashCode() {
        // identityHashCode agrees with the == test in equals and gives 0 for null.
        return System.identityHashCode(token);
    }
}
