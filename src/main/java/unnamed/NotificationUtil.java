/*
 * Posts a heads-up notification that an app has been installed and cancels it later by package
 * name. createNotification takes the package name's hash as the notification id, records it in
 * notificationIdMap, gets the package's launch intent and passes a builder from
 * createNotificationBuilder to loadLargeIcon. loadLargeIcon posts through notify once the large
 * icon outcome is known. The NotificationManager is cached in a static field shared by all
 * methods, and cancelNotification looks the id up in the map.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotificationUtil {
    private static final String TAG = "NotificationUtil";
    /**
     * Filled lazily by getNotificationManager; each method that uses it first reassigns it through
     * that getter.
     */
    public static NotificationManager mNotificationManager;
    /**
     * Package name to notification id so a later cancel can find the id; a repeat for the same
     * package replaces its entry, and no method here removes entries.
     */
    public static Map<String, Integer> notificationIdMap = new ConcurrentHashMap<>(10);

    public static Notification.Builder createNotificationBuilder(Intent intent, String packageName, String appName, int notificationId) {
        HiSearchLog.logInfo(TAG, "getNotificationBuilder", new Object[0]);
        Context hwSearchApp = HwSearchApp.getInstance();
        Notification.Builder builder = new Notification.Builder(hwSearchApp);
        // Creating an existing channel id again does not add a
        // second channel.
        NotificationChannel notificationChannel = new NotificationChannel("ID_Install_finish_Notification", "Install finish Notification", NotificationManager.IMPORTANCE_HIGH);
        // The channel must exist before the builder's channel id is used by a posted notification.
        mNotificationManager = getNotificationManager();
        mNotificationManager.createNotificationChannel(notificationChannel);
        builder.setChannelId("ID_Install_finish_Notification");
        try {
            // The string resource is a format that takes the app name; a malformed format leaves
            // the title unset, and a missing resource formats to an empty title.
            builder.setContentTitle(String.format(Locale.ENGLISH, ResourceUtil.getStringOrDefault(R.string.toast_App_is_installed, ""), appName));
        } catch (IllegalFormatException unused) {
            HiSearchLog.logErrorMessage(TAG, "format exception");
        }
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setContentText(hwSearchApp.getString(R.string.Notification_show_after_installation));
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setSmallIcon(R.drawable.search_icon, 1);
        // The request code is the notification id, so each package gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the one for a repeated package.
        PendingIntent contentIntent = PendingIntent.getActivity(hwSearchApp, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The same intent serves as the full-screen intent and the tap action, so both open the
        // installed app's launch activity.
        builder.setFullScreenIntent(contentIntent, true);
        builder.setContentIntent(contentIntent);
        Intent deleteIntent = new Intent();
        try {
            // If this fails the intent goes out with no target package; the package name still
            // travels in the package_name extra.
            deleteIntent.setPackage(packageName);
        } catch (IllegalArgumentException unused2) {
            HiSearchLog.logErrorMessage(TAG, "IllegalArgumentException");
        }
        deleteIntent.putExtra("package_name", packageName);
        // FLAG_ONE_SHOT lets the delete PendingIntent be sent at most once.
        builder.setDeleteIntent(PendingIntent.getBroadcast(hwSearchApp, 0, deleteIntent, PendingIntent.FLAG_ONE_SHOT));
        builder.setLocalOnly(true);
        builder.setShowWhen(true);
        // The notification is removed as soon as the user taps it.
        builder.setAutoCancel(true);
        return builder;
    }

    public static NotificationManager getNotificationManager() {
        if (mNotificationManager == null) {
            // Uses the app-wide context; the string equals Context.NOTIFICATION_SERVICE.
            mNotificationManager = (NotificationManager) HwSearchApp.getInstance().getSystemService("notification");
        }
        return mNotificationManager;
    }

    /**
     * Posting happens either at once or later from the loader callback, so the notification can
     * appear after this method returns.
     */
    public static void loadLargeIcon(Notification.Builder builder, String iconUrl, int notificationId) {
        // An empty URL posts the notification without a large icon.
        if (TextUtils.isEmpty(iconUrl)) {
            HiSearchLog.logErrorMessage(TAG, "loadIcon : imgUrl is empty");
            notify(notificationId, builder);
            return;
        }
        ImageLoader.Builder loaderBuilder = new ImageLoader.Builder();
        loaderBuilder.setContext(HwSearchApp.getInstance());
        loaderBuilder.build().load(iconUrl, new ImageLoadCallback.Listener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                HiSearchLog.logInfo(TAG, "load onSuccess", new Object[0]);
                // Set before notify builds the notification, so the posted one carries the bitmap.
                builder.setLargeIcon(bitmap);
                NotificationUtil.notify(notificationId, builder);
            }

            @Override
            public void onError(String message) {
                HiSearchLog.logErrorMessage(TAG, "load icon is error");
                // fall back to the app icon when the remote image fails
                Icon icon = IconUtil.createIcon(R.drawable.search_icon);
                // When no fallback icon can be created, nothing is posted at all.
                if (icon != null) {
                    builder.setLargeIcon(icon);
                    NotificationUtil.notify(notificationId, builder);
                }
            }
        });
    }

    /**
     * Builds at call time, so later builder changes do not reach this notification; posting again
     * with the same id replaces the earlier one.
     */
    public static void notify(int notificationId, Notification.Builder builder) {
        Notification notification = builder.build();
        mNotificationManager = getNotificationManager();
        HiSearchLog.logInfo(TAG, "notify notificationId", new Object[0]);
        mNotificationManager.notify(notificationId, notification);
    }

    public static void cancelNotification(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            HiSearchLog.logErrorMessage(TAG, "cancelNotification pkgName is Null");
            return;
        }
        mNotificationManager = getNotificationManager();
        // Only packages recorded by createNotification can be cancelled; others are silently
        // ignored.
        if (mNotificationManager != null && notificationIdMap.containsKey(packageName)) {
            HiSearchLog.logInfo(TAG, "cancel mNotificationIdMap has this notificationId", new Object[0]);
            Integer notificationId = notificationIdMap.get(packageName);
            if (notificationId != null) {
                mNotificationManager.cancel(notificationId.intValue());
            }
        }
    }

    public static void createNotification(String packageName, String appName, String iconUrl) {
        HiSearchLog.logInfo(TAG, "createNotification\uff1aagAppInfoName : " + appName, new Object[0]);
        // A null or empty package keeps id 0 and is not recorded, so it cannot be cancelled by
        // name later.
        int notificationId = 0;
        if (!TextUtils.isEmpty(packageName)) {
            // The id is the same for every install of a package, so a repeat replaces the earlier
            // notification instead of adding one.
            notificationId = packageName.hashCode();
            notificationIdMap.put(packageName, Integer.valueOf(notificationId));
        }
        Context hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            HiSearchLog.logErrorMessage(TAG, "createNotification appContext is null");
            return;
        }
        // Null when the package has no launcher activity or is not installed; nothing is posted
        // then.
        Intent launchIntent = hwSearchApp.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            HiSearchLog.logErrorMessage(TAG, "createNotification viewIntent is null");
            return;
        }
        // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK makes
        // the app start in a fresh task.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Posted once the large icon has loaded, or has failed and the fallback icon was set;
        // without an icon URL it is posted at once.
        loadLargeIcon(createNotificationBuilder(launchIntent, packageName, appName, notificationId), iconUrl, notificationId);
    }
}
