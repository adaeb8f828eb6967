/*
 * Runs callbacks after a delay on the main thread, keyed by the hashCode of an owner object. start
 * stores the callback under that key and posts an empty message with the key as its what, after
 * cancelling any pending message with the same key. When the message arrives, callbackInner
 * removes the stored callback and runs it. All map access is synchronized on the class.
 */
package com.huawei.hms.searchopenness.seadhub.card.webviewcard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * EventFilter
 *
 */
public class EventFilter {
    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread called start.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                callbackInner(msg.what);
            }
        }
    };

    public static Map<Integer, IEventCallback> handlerMap = new HashMap<Integer, IEventCallback>();

    public static synchronized void callbackInner(int what) {
        // Removing before running means each stored callback runs at most once.
        IEventCallback callback = handlerMap.remove(what);
        if (callback != null) {
            callback.onDo();
        }
    }

    /**
     * start
     *
     * @param who who
     * @param isOverWrite isOverWrite
     * @param timeOut timeOut
     * @param callback {@link IEventCallback}
     */
    public static synchronized void start(Object who, boolean isOverWrite, long timeOut, IEventCallback callback) {
        if (who == null) {
            return;
        }
        if (callback == null) {
            return;
        }

        // With isOverWrite false, a pending callback for the same owner wins and the new one is
        // dropped. With true, start(v, true, 500, a) and then, 200 ms later, start(v, true, 500,
        // b) runs only b, at about 700 ms.
        if (!isOverWrite) {
            boolean isContain = handlerMap.containsKey(who.hashCode());
            if (isContain) {
                return;
            }
        }

        handlerMap.put(who.hashCode(), callback);

        HANDLER.removeMessages(who.hashCode());
        HANDLER.sendEmptyMessageDelayed(who.hashCode(), timeOut);
    }

    /**
     * IEventCallback
     *
     */
    public interface IEventCallback {
        /**
         * onDo
         */
        void onDo();
    }
}
