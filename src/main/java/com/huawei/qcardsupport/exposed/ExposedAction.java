package com.huawei.qcardsupport.exposed;

import com.huawei.fastsdk.AbsQuickCardAction;

import java.util.Map;

import org.json.JSONObject;

import unnamed.EventManager;

/**
 * An exposed action, for quick card to subscribe event.
 *
 */
public class ExposedAction extends AbsQuickCardAction {
    public static final String NAME = "QCardSupport.IApi";
    /**
     * One EventManager per action instance, which holds every subscription made through this
     * action.
     */
    public final EventManager eventManager = new EventManager();

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Add an event listener.
     *
     * @param type event type
     * @param args additional parameters
     * @param callback the callback
     */
    public void subscribe(String type, Map<String, Object> args, String callback) {
        String params = mapToJson(args);
        eventManager.subscribe(targetView, type, params, callback);
    }

    /**
     * Both null args and a map that JSONObject cannot convert give an empty string.
     */
    public final String mapToJson(Map<String, Object> args) {
        if (args == null) {
            return "";
        }
        try {
            return new JSONObject(args).toString();
        } catch (Exception ignore) {
            return "";
        }
    }
}
