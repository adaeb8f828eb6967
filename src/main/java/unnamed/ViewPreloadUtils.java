package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Views inflated ahead of time, kept per layout id so the next view that needs the layout can skip
 * inflation. Used from the main thread only. The last argument of both methods (flags) has no
 * effect here.
 */
public final class ViewPreloadUtils {
    private static final SparseArray<Deque<View>> CACHE = new SparseArray<>();

    private ViewPreloadUtils() {
    }

    /**
     * Takes one waiting view of the layout, or null when none is waiting.
     */
    public static View obtainPreloadView(Context context, int layoutId, ViewGroup parent, int count, int flags) {
        Deque<View> views = CACHE.get(layoutId);
        return views == null ? null : views.poll();
    }

    /**
     * Inflates count views of the layout with the parent's layout params, not attached, and keeps
     * them for obtainPreloadView.
     */
    public static void cachePreloadView(Context context, int layoutId, ViewGroup parent, int count, int flags) {
        Deque<View> views = CACHE.get(layoutId);
        if (views == null) {
            views = new ArrayDeque<>();
            CACHE.put(layoutId, views);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < count; i++) {
            views.add(inflater.inflate(layoutId, parent, false));
        }
    }
}
