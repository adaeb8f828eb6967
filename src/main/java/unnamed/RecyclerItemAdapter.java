package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Base adapter that holds its own items, a cache of reusable views, observers and loading state.
 */
public abstract class RecyclerItemAdapter<T> {
    public final List<T> items = new ArrayList<>();

    /**
     * Soft references let the collector reclaim cached views under memory pressure. obtainView
     * skips cleared ones.
     */
    public final Stack<SoftReference<View>> recycledViews = new Stack<>();

    public final ListenerRegistry observers = new ListenerRegistry();

    public LoadListener loadListener;

    public boolean enabled = true;

    public boolean loading = false;

    /**
     * get item count
     *
     * @return item count
     */
    public int getCount() {
        return items.size();
    }

    /**
     * get item by position
     *
     * @param position item position
     * @return item
     */
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Creates a view corresponding to given view type.
     *
     * @param parent   group to contain the view.
     * @param viewType type of view to create
     * @return newly created view
     */
    public abstract View createView(ViewGroup parent, int viewType);

    /**
     * Binds user interface element to the item data
     *
     * @param parent   group to contain view
     * @param view     view to bind
     * @param position position of the item in set.
     */
    public abstract void bindView(ViewGroup parent, View view, int position);

    /**
     * Puts given view into cache of unused views, so that
     * it could be reused later
     *
     * @param view view to put into cache
     */
    public final void recycleView(View view) {
        recycledViews.push(new SoftReference<>(view));
    }

    /**
     * add an observer
     *
     * @param observer observer
     */
    public void addObserver(DataObserver observer) {
        observers.addListener(observer);
    }

    /**
     * remove an observer
     *
     * @param observer observer
     */
    public void removeObserver(DataObserver observer) {
        observers.removeListener(observer);
    }

    /**
     * set items to show
     *
     * @param items items
     */
    public void setItems(List<T> items) {
        this.items.clear();
        // Copies the argument, so later changes to it don't affect the adapter. Observers are not
        // notified here.
        this.items.addAll(items);
    }

    /**
     * get items of this adapter
     *
     * @return items
     */
    public List<T> getItems() {
        // Returns the live list, so changes show up in getCount and getItem.
        return items;
    }

    /**
     * set load listener
     *
     * @param loadListener load listener
     */
    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * get enabled
     *
     * @return enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * set enabled
     *
     * @param enabled boolean
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * get loading status
     *
     * @return boolean
     */
    public boolean isLoading() {
        return loading;
    }

    public final void notifyObservers() {
        observers.notifyListeners();
    }

    public final void startLoading() {
        // Set before notifying so observers see isLoading() as true.
        loading = true;
        notifyObservers();
    }

    public final void notifyLoad(boolean state, int offset, int error) {
        if (loadListener != null) {
            loadListener.onLoad(state, offset, error);
        }
        // Cleared after the listener runs, so the listener still sees isLoading() as true.
        loading = false;
    }

    public final View obtainView(ViewGroup parent, int viewType) {
        // Pops until a live view is found. Cached views are reused whatever viewType is asked for.
        while (!recycledViews.empty()) {
            SoftReference<View> ref = recycledViews.pop();
            View view = ref.get();
            if (view != null) {
                return view;
            }
        }
        return createView(parent, viewType);
    }

    public interface LoadListener {
        void onLoad(boolean isSuccess, int offset, int hasLoaded);
    }
}
