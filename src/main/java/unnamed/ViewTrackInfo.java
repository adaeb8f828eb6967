package unnamed;

import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

/**
 * View Tracking Class
 */
public class ViewTrackInfo implements ComplaintConfig {
    /**
     * View to be tracked
     */
    public View view;

    /**
     * View URL
     */
    public String url;

    /**
     * View expand status
     */
    public boolean expanded;

    /**
     * View visible status
     */
    public boolean visible;

    /**
     * The view event callback
     */
    public ItemCallback callback;

    /**
     * View layout listener
     */
    public OnGlobalLayoutListener layoutListener;

    /**
     * Item title
     */
    public String title;

    /**
     * Item subtitle
     */
    public String subtitle;

    /**
     * Item position
     */
    public int position = 0;

    /**
     * Item key
     */
    public String key;

    /**
     * View the event callback
     */
    public interface ItemCallback {
        /**
         * Callback for an item action
         *
         * @param view view
         * @param key key
         * @param url  url
         */
        void onItemAction(View view, String key, String url);
    }

    /**
     * A new item starts collapsed and visible, with position 0 and the other fields null until
     * set.
     */
    public ViewTrackInfo() {
        // Default information
        this.expanded = false;
        this.visible = true;
    }

    public ItemCallback getCallback() {
        return callback;
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    /**
     * Only the reference is kept. Nothing here watches the view's attach state or layout.
     */
    public void setView(View v) {
        view = v;
    }

    public View getView() {
        return view;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * This class has no setter for position. It changes only through the public field.
     */
    public int getPosition() {
        return position;
    }

    public String getKey() {
        return key;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isVisible() {
        return visible;
    }

    public OnGlobalLayoutListener getLayoutListener() {
        return layoutListener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * This only stores the listener. Adding it to, or removing it from, the view's
     * ViewTreeObserver is left to the caller.
     */
    public void setListener(OnGlobalLayoutListener triggerListener) {
        this.layoutListener = triggerListener;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
