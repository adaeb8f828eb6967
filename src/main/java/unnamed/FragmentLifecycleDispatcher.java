/*
 * Relays fragment lifecycle events to registered callback entries, each holding a callback and a
 * recursive flag. Every dispatch method follows the same order. If E() on the stored manager
 * returns a fragment, the event is first forwarded through D() of that fragment's parent manager
 * with onlyRecursive set to true, and only then are the local entries called. The callbacks list
 * is a CopyOnWriteArrayList, so each loop iterates a snapshot and entries added or removed during
 * a dispatch do not disturb it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * fragment的生命周期派发者
 */
public class FragmentLifecycleDispatcher {

    /**
     * Pairs a callback with its recursive flag; the flag decides whether the callback also runs
     * for calls made with onlyRecursive set to true.
     */
    public static final class CallbackEntry {
        public FragmentManager.m callback;
        /**
         * 是否支持递归
         */
        public boolean recursive;
    }

    /**
     * Nothing in this class adds to or removes from the list, so entries are registered through
     * this public field.
     */
    public final CopyOnWriteArrayList<CallbackEntry> callbacks = new CopyOnWriteArrayList<>();
    /**
     * The manager whose E() result decides forwarding, and which is passed as the first argument
     * to every local callback.
     */
    public final FragmentManager fragmentManager;

    public FragmentLifecycleDispatcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * The fragment argument is forwarded unchanged, so callbacks at every level receive this same
     * fragment rather than the one E() returned.
     */
    public void dispatchPreCreated(Fragment fragment, Bundle savedInstanceState, boolean onlyRecursive) {
        Fragment parent = fragmentManager.E();


        // Forwarding runs before the local loop, so recursive entries reached through D() are
        // called before this dispatcher's own entries; when E() returns null nothing is forwarded.
        if (parent != null) {
            parent.getParentFragmentManager()
                .D()
                .dispatchPreCreated(fragment, savedInstanceState, true);
        }
        for (CallbackEntry entry : callbacks) {
            // For example, with entry A recursive and entry B not, a direct call with false
            // invokes A and B, while a forwarded call with true invokes only A.
            if (!onlyRecursive || entry.recursive) {
                entry.callback.a(fragmentManager, fragment, savedInstanceState);
            }
        }
    }

    public void dispatchPreAttached(Fragment fragment, boolean onlyRecursive) {
        // The context comes from B().c() on this manager and is read before forwarding, even when
        // no entry ends up being called.
        Context context = fragmentManager.B().c();

        Fragment parent = fragmentManager.E();
        if(parent != null) {
            parent.getParentFragmentManager().D().dispatchPreAttached(fragment, true);
        }

        for (CallbackEntry entry : callbacks) {
            if(!onlyRecursive || entry.recursive) {
                entry.callback.a(fragmentManager, fragment, context);
            }
        }

    }

    /**
     * Same shape as dispatchPreAttached, reading the context from B().c() but delivering it
     * through callback.b instead of callback.a.
     */
    public void dispatchAttached(Fragment fragment, boolean onlyRecursive) {
        Context context = fragmentManager.B().c();
        Fragment parent = fragmentManager.E();
        if(parent != null) {
            parent.getParentFragmentManager().D().dispatchAttached(fragment, true);
        }

        for (CallbackEntry entry : callbacks) {
            if(!onlyRecursive || entry.recursive) {
                entry.callback.b(fragmentManager, fragment, context);
            }
        }
    }

    /**
     * Takes the same arguments as the pre-created event but calls b on each entry instead of a.
     */
    public void dispatchCreated(Fragment fragment, Bundle savedInstanceState, boolean onlyRecursive) {
        Fragment parent = fragmentManager.E();
        if (parent != null) {
            parent.getParentFragmentManager()
                    .D()
                    .dispatchCreated(fragment, savedInstanceState, true);
        }
        for (CallbackEntry entry : callbacks) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.b(fragmentManager, fragment, savedInstanceState);
            }
        }
    }

    /**
     * The view and the saved state travel upward unchanged alongside the fragment.
     */
    public void dispatchViewCreated(Fragment fragment, View v, Bundle savedInstanceState, boolean onlyRecursive) {
        Fragment parent = fragmentManager.E();
        if (parent != null) {
            parent.getParentFragmentManager()
                    .D()
                    .dispatchViewCreated(fragment, v, savedInstanceState, true);
        }
        for (CallbackEntry entry : callbacks) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.a(fragmentManager, fragment, v, savedInstanceState);
            }
        }
    }

    public void dispatchActivityCreated(Fragment fragment, Bundle savedInstanceState, boolean onlyRecursive) {
        Fragment parent = fragmentManager.E();
        if (parent != null) {
            parent.getParentFragmentManager()
                    .D()
                    .dispatchActivityCreated(fragment, savedInstanceState, true);
        }
        for (CallbackEntry entry : callbacks) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.c(fragmentManager, fragment, savedInstanceState);
            }
        }
    }

    /**
     * The started, resumed, paused and stopped events carry only the fragment and map to a, b, c
     * and d on the callback.
     */
    public void dispatchStarted(Fragment fragment, boolean onlyRecursive) {
        Fragment parent = fragmentManager.E();
        if (parent != null) {
            parent.getParentFragmentManager()
                    .D()
                    .dispatchStarted(fragment, true);
        }
        for (CallbackEntry entry : callbacks) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.a(fragmentManager, fragment);
            }
        }
    }

    public void dispatchResumed(Fragment fragment, boolean onlyRecursive) {
        Fragment parent = fragmentManager.E();
        if (parent != null) {
            parent.getParentFragmentManager()
                    .D()
                    .dispatchResumed(fragment, true);
        }
        for (CallbackEntry entry : callbacks) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.b(fragmentManager, fragment);
            }
        }
    }

    public void dispatchPaused(Fragment fragment, boolean onlyRecursive) {
        Fragment parent = fragmentManager.E();
        if (parent != null) {
            parent.getParentFragmentManager()
                    .D()
                    .dispatchPaused(fragment, true);
        }
        for (CallbackEntry entry : callbacks) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.c(fragmentManager, fragment);
            }
        }
    }

    /**
     * The same outState bundle reaches every level's entries, so anything one callback puts into
     * it is visible to the callbacks called after it.
     */
    public void dispatchSaveInstanceState(Fragment fragment, Bundle outState, boolean onlyRecursive) {
        Fragment parent = fragmentManager.E();
        if (parent != null) {
            parent.getParentFragmentManager()
                    .D()
                    .dispatchSaveInstanceState(fragment, outState, true);
        }
        for (CallbackEntry entry : callbacks) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.d(fragmentManager, fragment, outState);
            }
        }
    }

    public void dispatchStopped(Fragment fragment, boolean onlyRecursive) {
        Fragment parent = fragmentManager.E();
        if (parent != null) {
            parent.getParentFragmentManager()
                    .D()
                    .dispatchStopped(fragment, true);
        }
        for (CallbackEntry entry : callbacks) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.d(fragmentManager, fragment);
            }
        }
    }

    /**
     * The view-destroyed, destroyed and detached events keep the forward-then-notify order and use
     * e, f and g on the callback.
     */
    public void dispatchViewDestroyed(Fragment fragment, boolean onlyRecursive) {
        Fragment parent = fragmentManager.E();
        if (parent != null) {
            parent.getParentFragmentManager()
                    .D()
                    .dispatchViewDestroyed(fragment, true);
        }
        for (CallbackEntry entry : callbacks) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.e(fragmentManager, fragment);
            }
        }
    }

    public void dispatchDestroyed(Fragment fragment, boolean onlyRecursive) {
        Fragment parent = fragmentManager.E();
        if (parent != null) {
            parent.getParentFragmentManager()
                    .D()
                    .dispatchDestroyed(fragment, true);
        }
        for (CallbackEntry entry : callbacks) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.f(fragmentManager, fragment);
            }
        }
    }

    public void dispatchDetached(Fragment fragment, boolean onlyRecursive) {
        Fragment parent = fragmentManager.E();
        if (parent != null) {
            parent.getParentFragmentManager()
                    .D()
                    .dispatchDetached(fragment, true);
        }
        for (CallbackEntry entry : callbacks) {
            if (!onlyRecursive || entry.recursive) {
                entry.callback.g(fragmentManager, fragment);
            }
        }
    }

}
