/*
 * Ties card callbacks to the lifetime of the activity that hosts them and reacts to app-wide
 * activity events. Cards register per activity in the callbacks map; when that activity is
 * destroyed, each registered card's onDestroy runs and the activity's entry is dropped. Any
 * activity pausing triggers AttributeManager's asynchronous save.
 */
package com.huawei.hms.searchopenness.seadhub.module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.huawei.hms.searchopenness.seadhub.hianalytics.attribute.AttributeManager;
import com.huawei.hms.searchopenness.seadhub.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  CardLifeManager is used to record life cycles for card.
 */

public class CardLifeManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Entries keep a strong reference to each activity until onActivityDestroyed removes it;
     * unregistering the last callback leaves an empty list behind rather than removing the key.
     */
    public Map<Activity, List<CardLifeCallback>> callbacks = new HashMap<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.i("CardLifeManager", "onActivityPaused");
        // Runs for every paused activity, not only those hosting registered cards.
        AttributeManager.getInstance().asyncSaveMapToSp();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (callbacks.size() > 0 && callbacks.keySet().contains(activity)) {
            List<CardLifeCallback> cardLifeCallbacks = callbacks.get(activity);
            if (null != cardLifeCallbacks && cardLifeCallbacks.size() > 0) {
                // A copy is walked: a card's onDestroy unregisters its callback from this list.
                for (CardLifeCallback callback : new ArrayList<>(cardLifeCallbacks)) {
                    callback.onDestroy();
                }
            }
            // The key is removed even when its list was empty, so a destroyed activity does not
            // stay in the map.
            callbacks.remove(activity);
        }
    }

    /**
     * registerCallback register CardLifeCallback to manage it.
     * @param act Activity
     * @param callback CardLifeCallback
     */
    public void registerCallback(Activity act, CardLifeCallback callback) {
        List<CardLifeCallback> callList = callbacks.get(act);
        if (null == callList) {
            callList = new ArrayList<>();
        }
        // Registering the same callback twice for one activity keeps a single entry, so its
        // onDestroy fires once.
        if (!callList.contains(callback)) {
            callList.add(callback);
        }
        callbacks.put(act, callList);
    }

    /**
     * unregisterCallback unRegister CardLifeCallback from managed List.
     * @param act Activity
     * @param callback CardLifeCallback
     */
    public void unregisterCallback(Activity act, CardLifeCallback callback) {
        List<CardLifeCallback> callList = callbacks.get(act);
        if (null != callList) {
            // Unknown activities or callbacks are ignored.
            callList.remove(callback);
        }
    }
}
