package unnamed;

import android.view.View;

/**
 * Click listener of a data binding: hands each click to its binding with the id of the bound
 * view it was set on.
 */
public final class ClickHandler implements View.OnClickListener {
    private final ClickCallback callback;
    private final int sourceId;

    public ClickHandler(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onCallbackClick(sourceId, view);
    }

    /** Implemented by the binding that owns the handler. */
    public interface ClickCallback {
        void onCallbackClick(int sourceId, View view);
    }
}
