/*
 * Tracks complaint targets: addComplaint removes the complaints already stored, registers a local
 * broadcast receiver under a callback key and stores the ViewTrackInfo in ComplaintRepository
 * under that key. Each receiver reacts to two actions. A complaint event takes and removes the
 * config named by the broadcast's key, unregisters that key's receiver, detaches the view's global
 * layout listener and passes the addition info to the item callback. The finish action clears all
 * stored configs. One shared instance comes from the holder class, and the inner receiver reaches
 * it through getInstance and the static helpers.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.search.application.HwSearchApp;

import java.util.HashMap;
import java.util.Map;

public class ComplaintEventManager {
    /**
     * Maps each callback key to its registered receiver; entries are added in registerReceiver and
     * removed in unregisterReceiver.
     */
    public final Map<String, ComplaintReceiver> listeners = new HashMap();

    public class ComplaintReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            if ("COMPLAINT_EVENT_ACTION".equals(action)) {
                handleComplaintEvent(safeIntent);
            } else if ("COMPLAINT_ACTIVITY_FINISH_ACTION".equals(action)) {
                ComplaintEventManager.clearAll(ComplaintEventManager.this);
            }
        }

        /**
         * The config comes from getComplaint, which also removes it from the repository, so a
         * repeated event with the same key finds nothing and does nothing.
         */
        public final void handleComplaintEvent(SafeIntent safeIntent) {
            String eventKey = safeIntent.getStringExtra("COMPLAINT_EVENT_KEY");
            String additionInfo = safeIntent.getStringExtra("COMPLAINT_EVENT_ADDITIONINFO");
            String closeType = safeIntent.getStringExtra("feedback_close_type");
            ComplaintConfig complaint = ComplaintEventManager.getInstance().getComplaint(eventKey);
            if (complaint instanceof ViewTrackInfo) {
                // The receiver for this key is unregistered before the callback runs, so later
                // events no longer reach it.
                ComplaintEventManager.unregisterReceiverOf(ComplaintEventManager.getInstance(), eventKey);
                ViewTrackInfo trackInfo = (ViewTrackInfo) complaint;
                View view = trackInfo.getView();
                ViewTreeObserver.OnGlobalLayoutListener layoutListener = trackInfo.getLayoutListener();
                if (view != null) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
                ViewTrackInfo.ItemCallback callback = trackInfo.getCallback();
                // The callback runs only when addition info is non-empty; closeType is passed as
                // read and may be null.
                if (callback != null && !TextUtils.isEmpty(additionInfo)) {
                    callback.onItemAction(trackInfo.getView(), additionInfo, closeType);
                }
            }
        }
    }

    public static ComplaintEventManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static final class InstanceHolder {
        public static final ComplaintEventManager INSTANCE = new ComplaintEventManager();

        public static ComplaintEventManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static void clearAll(ComplaintEventManager complaintEventManager) {
        complaintEventManager.clearAllConfigs();
    }

    /**
     * Stored complaints are removed first, so registering a new complaint replaces the earlier
     * ones.
     */
    public void addComplaint(String callbackKey, ViewTrackInfo trackInfo) {
        clearAllConfigs();
        registerReceiver(callbackKey);
        ComplaintRepository.getInstance().putConfig(callbackKey, trackInfo);
    }

    public final void clearAllConfigs() {
        Map<Object, ComplaintConfig> configs = ComplaintRepository.getInstance().getConfigMap();
        // An empty map is logged as an error and nothing is removed.
        if (DeviceUtil5.isEmpty(configs)) {
            HiSearchLog.logErrorMessage("ComplaintEventManager", "clearMapComplaintConfig maps is empty");
            return;
        }
        for (Object key : configs.keySet()) {
            // Non-String keys are skipped, and removeComplaint also ignores configs that are not
            // ViewTrackInfo, so such entries stay in the repository.
            if (key instanceof String) {
                String callbackKey = (String) key;
                removeComplaint(callbackKey, configs.get(callbackKey));
            }
        }
    }

    public final void registerReceiver(String callbackKey) {
        HwSearchApp context = HwSearchApp.getInstance();
        if (context == null) {
            HiSearchLog.logErrorMessage("ComplaintEventManager", "registerReceiver context is null");
        } else if (this.listeners.containsKey(callbackKey)) {
            HiSearchLog.logErrorMessage("ComplaintEventManager", "registerReceiver key is already register");
        } else {
            ComplaintReceiver complaintReceiver = new ComplaintReceiver();
            IntentFilter intentFilter = new IntentFilter("COMPLAINT_EVENT_ACTION");
            intentFilter.addAction("COMPLAINT_ACTIVITY_FINISH_ACTION");
            // Registered with LocalBroadcastManager on the application instance, so only
            // broadcasts sent through it inside this process arrive.
            LocalBroadcastManager.getInstance(context).registerReceiver(complaintReceiver, intentFilter);
            this.listeners.put(callbackKey, complaintReceiver);
        }
    }

    /**
     * Unregisters the key's receiver, detaches the layout listener only when the view, its
     * observer and the listener are all non-null, then removes the config; configs of other types
     * are ignored entirely.
     */
    public final void removeComplaint(String callbackKey, ComplaintConfig complaintConfig) {
        if (complaintConfig instanceof ViewTrackInfo) {
            ViewTrackInfo trackInfo = (ViewTrackInfo) complaintConfig;
            unregisterReceiver(callbackKey);
            View view = trackInfo.getView();
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = trackInfo.getLayoutListener();
            if (view == null || view.getViewTreeObserver() == null || layoutListener == null) {
                HiSearchLog.logErrorMessage("ComplaintEventManager", "removeReceiverAndListener anchorView or getViewTreeObserver or listener is null");
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            ComplaintRepository.getInstance().removeConfig(callbackKey);
        }
    }

    /**
     * Reading a complaint also removes it from the repository.
     */
    public ComplaintConfig getComplaint(String callbackKey) {
        return ComplaintRepository.getInstance().removeConfig(callbackKey);
    }

    public final void unregisterReceiver(String callbackKey) {
        HwSearchApp context = HwSearchApp.getInstance();
        if (context == null) {
            HiSearchLog.logErrorMessage("ComplaintEventManager", "registerReceiver context is null");
        } else if (this.listeners.containsKey(callbackKey)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this.listeners.remove(callbackKey));
        }
    }

    public static void unregisterReceiverOf(ComplaintEventManager complaintEventManager, String callbackKey) {
        complaintEventManager.unregisterReceiver(callbackKey);
    }
}
