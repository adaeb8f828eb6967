package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.huawei.search.application.HwSearchApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Home-screen widget helpers: pending intents, the added widgets of this app, and switches.
 */
public class WidgetUtils {
    public static PendingIntent createPendingActivity(Context context, Intent intent) {
        return PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent createPendingBroadcast(Context context, String action, Class<?> receiver,
        int requestCode, Bundle extras) {
        return PendingIntent.getBroadcast(context, requestCode, broadcastIntent(context, action, receiver, extras),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Mutable, so a collection item's fill-in intent can be merged in. The request code is the widget's id,
     * which the intent carries as appWidgetId; the extras also go into its data, since extras alone do not
     * tell two pending intents apart (each tab of one widget keeps its own).
     */
    public static PendingIntent buildPendingIntent(Context context, String action, Class<?> receiver,
        int requestCode, Bundle extras) {
        Intent intent = broadcastIntent(context, action, receiver, extras)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, requestCode);
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        return PendingIntent.getBroadcast(context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    private static Intent broadcastIntent(Context context, String action, Class<?> receiver, Bundle extras) {
        Intent intent = new Intent(action).setClass(context, receiver);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /** Opens the app with the widget action's extras. */
    public static void sendAction(Context context, Bundle extras) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            context.startActivity(intent.putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Class names of this app's widget providers that have at least one widget placed. */
    private static List<String> addedProviders() {
        List<String> names = new ArrayList<>();
        Context context = HwSearchApp.getInstance();
        AppWidgetManager manager = context == null ? null : AppWidgetManager.getInstance(context);
        if (manager == null) {
            return names;
        }
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            if (context.getPackageName().equals(info.provider.getPackageName())
                && manager.getAppWidgetIds(info.provider).length > 0) {
                names.add(info.provider.getShortClassName());
            }
        }
        return names;
    }

    public static boolean isWidgetAdded() {
        return !addedProviders().isEmpty();
    }

    public static String getWidgetStyles() {
        return String.join(",", addedProviders());
    }

    public static boolean isWidgetEnabled() {
        return LauncherWidgetHelper.isWidgetEnabled();
    }

    public static boolean shouldAddWidget() {
        return LauncherWidgetHelper.shouldAddWidgetByDefault();
    }

    public static boolean isRestricted() {
        return DeviceUtil5.isFeatureRestricted();
    }

    public static boolean isWidgetUnsupported() {
        Context context = HwSearchApp.getInstance();
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context == null
            || !AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported();
    }

    public static boolean isHotWordEnabled() {
        return DeviceUtil5.isHotWordEnabled();
    }

    public static String getDefaultText(Context context) {
        return HintDao.getDefaultHintText();
    }
}
