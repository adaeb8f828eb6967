package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Presenter of the online tabs (categories 3 to 5). The result reaches the view through the
 * main-thread handler; removeHandlerMessages drops what is still pending when the presenter is
 * replaced.
 */
public class OnlineTabPresenter extends SearchPresenter {
    private final SearchPresenterCallback callback;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public OnlineTabPresenter(Context context, SearchPresenterCallback callback, int categoryId) {
        this.callback = callback;
    }

    @Override
    public void search(String query, int searchType, int category) {
        String searchUuid = getUuid();
        handler.post(() -> {
            if (!isCancelled() && callback != null) {
                callback.updateQueryResult(new QueryResult(searchUuid, category, true, true));
            }
        });
    }

    public void removeHandlerMessages() {
        handler.removeCallbacksAndMessages(null);
    }
}
