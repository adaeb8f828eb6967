/*
 * Hands out the app-wide LocalBroadcastManager, so senders and receivers given any context share
 * one instance.
 */
package unnamed;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-process broadcasts between views, through LocalBroadcastManager.
 */
public class BroadcastSender {
    public static LocalBroadcastManager getInstance(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }
}
