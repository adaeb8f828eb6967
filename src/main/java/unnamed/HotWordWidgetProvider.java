/*
 * Updates home-screen widgets with the current hot word. For each widget id it inflates the
 * subclass's layout into RemoteViews, sets the hot word text from HotWordDao, attaches a
 * root-click and a refresh-click intent built for that id, adds the subclass's intents through
 * bindIntents, and pushes the views to the AppWidgetManager. A layout id of 0 leaves only the base
 * class update step.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Pair;
import android.widget.RemoteViews;

import com.huawei.search.model.server.HotWord;

public abstract class HotWordWidgetProvider extends BaseWidget {

    /**
     * Returning 0 turns off the per-widget updates in onWidgetUpdate.
     */
    public abstract int getLayoutId();

    @Override
    public void onWidgetUpdate(Context context, int[] appWidgetIds) {
        super.onWidgetUpdate(context, appWidgetIds);
        int resId = getLayoutId();
        if (resId != 0) {
            // Each widget gets its own RemoteViews because the click intents are built per widget
            // id.
            for (int widgetId : appWidgetIds) {
                final RemoteViews views = buildRemoteViews(context, resId, widgetId);
                getAppWidgetManager().updateAppWidget(widgetId, views);
            }
        }
    }

    public final RemoteViews buildRemoteViews(final Context context, final int resId, final int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), resId);
        // Read on every build, so each update shows the hot word current at that moment.
        HotWord hotWord = HotWordDao.getCurrentHotWord();
        bindHotWord(remoteViews, appWidgetId, hotWord);
        return remoteViews;
    }

    public final void bindHotWord(final RemoteViews remoteViews, final int appWidgetId, final HotWord hotWord) {
        remoteViews.setTextViewText(R.id.hotword_view, getTitle(hotWord));
        // first is bound to the whole widget root, second to the refresh control.
        Pair<PendingIntent, PendingIntent> pendingIntentPair = buildPendingIntents(appWidgetId, hotWord);
        remoteViews.setOnClickPendingIntent(R.id.hotword_root, pendingIntentPair.first);
        remoteViews.setOnClickPendingIntent(R.id.hotword_refresh, pendingIntentPair.second);
        bindIntents(remoteViews);
    }
}
