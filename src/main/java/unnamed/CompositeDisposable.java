package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.OpenHashSet;

/**
 * A disposable container that can hold onto multiple other Disposables.
 */
public final class CompositeDisposable implements Disposable, EventFilter {
    /**
     * Created lazily on the first add and set to null on clear or dispose, so null means empty.
     */
    public OpenHashSet<Disposable> disposables;

    /**
     * Volatile so the unlocked fast-path checks see a disposal made under the lock by another
     * thread.
     */
    public volatile boolean disposed;

    /**
     * Creates an empty CompositeDisposable.
     */
    public CompositeDisposable() {
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        // The check is repeated under the lock so only one caller takes the set and marks the
        // container disposed.
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            disposables = null;
        }

        // Runs outside the lock, so the dispose callbacks of held items never execute while this
        // monitor is held.
        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Removes and disposes the given disposable if it is part of this
     * container.
     * @param disposable the disposable to remove and dispose, not null
     * @return true if the disposable was found, removed and disposed
     * @throws NullPointerException if {@code disposable} is null
     */
    @Override
    public boolean canStart(Disposable disposable) {
        // Only an item actually removed is disposed; an unknown item, or any item after disposal,
        // is left alone.
        if (canReplace(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * Adds a disposable to this container or disposes it if the
     * container has been disposed.
     * @param disposable the disposable to add, not null
     * @return true if successful, false if this container has been disposed
     * @throws NullPointerException if {@code disposable} is null
     */
    @Override
    public boolean canStop(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only once disposed: a late item is disposed at once rather than kept.
        disposable.dispose();
        return false;
    }

    /**
     * Removes (but does not dispose) the given disposable if it is part of this
     * container.
     * @param disposable the disposable to remove, not null
     * @return true if the disposable was found and removed
     * @throws NullPointerException if {@code disposable} is null
     */
    @Override
    public boolean canReplace(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = disposables;
            // A null set means nothing was ever added or it was cleared, so removal reports false.
            if (set != null && set.remove(disposable)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispose the contents of the OpenHashSet by suppressing non-fatal
     * Throwables till the end.
     * @param set the set to dispose elements of
     */
    public void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;

        Object[] array = set.keys();
        for (Object o : array) {
            // The instanceof check also skips empty (null) slots in the key array.
            if (o instanceof Disposable) {
                try {
                    ((Disposable)o).dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // Non-fatal errors are gathered so every remaining item still gets disposed;
                    // fatal ones propagate at once.
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            // One error is rethrown on its own; two or more are wrapped together in a
            // CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    /**
     * Disposes and drops all currently held Disposables; the container stays usable.
     */
    public void clear() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            set = disposables;
            // Unlike dispose, the flag stays false, and the next add creates a fresh set.
            disposables = null;
        }
        disposeAll(set);
    }

    /**
     * Returns the number of currently held Disposables.
     * @return the number of currently held Disposables
     */
    public int size() {
        // A disposed container always reports 0.
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }
            OpenHashSet<Disposable> set = disposables;
            return set != null ? set.size() : 0;
        }
    }
}
