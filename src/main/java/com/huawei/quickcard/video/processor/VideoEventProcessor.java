/*
 * Binds card event names to listeners on a video host view. For each name, applyEvent installs an
 * ActionEventCallback holding the action string through the matching view setter. When the view
 * fires that event, the callback passes the view, the action and the event's data map to
 * ActionsHelper.doAction.
 */
package com.huawei.quickcard.video.processor;

import com.huawei.quickcard.action.ActionsHelper;
import com.huawei.quickcard.framework.processor.EventProcessor;
import com.huawei.quickcard.video.view.VideoHostView;

import java.util.Map;

/**
 * Video Event
 */
public class VideoEventProcessor implements EventProcessor<VideoHostView> {
    /**
     * Adds event listeners (specified by the eventName parameter) to a view.
     *
     * @param view publisher object of the action
     * @param eventName the name of a user event listener
     * @param action carried action event
     */
    @Override
    public void applyEvent(VideoHostView view, String eventName, String action) {
        // Returning early also keeps the switch below from throwing on a null event name.
        if (view == null || eventName == null || action == null) {
            return;
        }

        // Each call makes a fresh callback, so applying the same event again passes a new listener
        // to that setter.
        switch (eventName) {
            case "prepared":
                view.setPreparedListener(new ActionEventCallback(action));
                break;
            case "start":
                view.setStartListener(new ActionEventCallback(action));
                break;
            case "playing":
                view.setPlayingListener(new ActionEventCallback(action));
                break;
            case "pause":
                view.setPauseListener(new ActionEventCallback(action));
                break;
            case "error":
                view.setErrorListener(new ActionEventCallback(action));
                break;
            case "finish":
                view.setFinishListener(new ActionEventCallback(action));
                break;
            case "timeupdate":
                view.setTimeupdateListener(new ActionEventCallback(action));
                break;
            case "seeking":
                view.setSeekingListener(new ActionEventCallback(action));
                break;
            case "seeked":
                view.setSeekedListener(new ActionEventCallback(action));
                break;
            case "fullscreenchange":
                view.setFullScreenChangeListener(new ActionEventCallback(action));
                break;
            case "networkchanged":
                view.setNetworkChangeListener(new ActionEventCallback(action));
                break;
            case "idle":
                view.setIdleListener(new ActionEventCallback(action));
                break;
            // Unknown event names are ignored and no listener is set.
            default:
                break;
        }
    }

    /**
     * Runs the bound action when the video event fires.
     */
    public static class ActionEventCallback implements IVideoEvent {
        /**
         * Fixed at construction; every firing of the event runs this same action string.
         */
        public final String action;

        public ActionEventCallback(String action) {
            this.action = action;
        }

        @Override
        public void onCallback(VideoHostView view, Map<String, Object> map) {
            // The map carries whatever data the view supplies for this event and is passed on
            // unchanged.
            ActionsHelper.doAction(view, action, map);
        }
    }
}
