/*
 * Decides when to ask the launcher to pin a search widget, and tracks the state of that request in
 * static flags. A server-sent widget type saved by saveWidgetType must equal the caller's entry
 * type. Together with a feature check, a 14-day cooldown since the last add and the widget not
 * already being installed, that match gates canAddWidget and shouldAddWidgetByDefault.
 * tryAddWidget applies this gate, issues the pin request, updates the pending or requested flag
 * and stamps the cooldown time.
 */
package unnamed;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.TypeSwitch;
import com.huawei.search.model.server.WidgetConfigs;

public class LauncherWidgetHelper {
    /**
     * Set by tryAddWidget for entry type 1 and cleared by resetWidgetFlags.
     */
    public static boolean addWidgetPending;

    /**
     * Set by tryAddWidget for entry type 3.
     */
    public static boolean addWidgetRequested;

    public static boolean addWidgetCancelled;

    public static boolean widgetEnabled;

    /** One-shot: the home page pops the keyboard up once, then clears this. */
    public static boolean showKeyboard = true;

    public static TypeSwitch createWidgetSwitch() {
        // Returns null until a full day has passed since the stored request time.
        if (!shouldRequestWidget()) {
            return null;
        }

        final TypeSwitch ts = new TypeSwitch();
        ts.setType(21);

        return ts;
    }

    public static void saveWidgetType(CommonConfigRsp cfg) {
        if (cfg == null) {
            return;
        }

        WidgetConfigs widgetCfg = cfg.getWidgetConfigs();
        // When widget configs are missing, 0 is stored, so only entry type 0 will then match.
        int widgetType = 0;
        if (widgetCfg != null) {
            widgetType = widgetCfg.getType();
        }

        SharedPrefsUtil.putInt("com.huawei.search", "add_launcher_widget_type_key", widgetType);
    }

    public static void setAddWidgetRequested(boolean val) {
        addWidgetRequested = val;
    }

    public static boolean canAddWidget(int entryType) {
        if (!DeviceUtil5.isFeatureSupported() || DeviceUtil5.isFeatureRestricted()) {
            return false;
        }

        if (!isAddWidgetCooldownPassed()) {
            return false;
        }

        // For example, a saved type of 3 lets entry 3 through but blocks entry 1.
        if (!isWidgetTypeMatched(entryType)) {
            return false;
        }

        WidgetManager widgetManager = WidgetManager.getInstance();
        boolean hasWidgetInstalled = widgetManager.hasWidgetInstalled(HwSearchApp.getInstance());
        if (hasWidgetInstalled) {
            return false;
        }

        return true;
    }

    /**
     * Entry types 1 to 4 map to widget types 8 to 11; anything else gives 0.
     */
    public static int toWidgetType(int entryType) {
        int widgetType = 0;

        switch (entryType) {
            case 1:
                widgetType = 8;
                break;
            case 2:
                widgetType = 9;
                break;
            case 3:
                widgetType = 10;
                break;
            case 4:
                widgetType = 11;
                break;
            default:
                break;
        }
        return widgetType;
    }

    public static TypeSwitch createDefaultWidgetSwitch() {
        final TypeSwitch ts = new TypeSwitch();
        ts.setType(21);

        return ts;
    }

    public static void setAddWidgetPending(boolean val) {
        addWidgetPending = val;
    }

    public static void setAddWidgetCancelled(boolean val) {
        addWidgetCancelled = val;
    }

    public static boolean isAddWidgetCancelled() {
        return addWidgetCancelled;
    }

    public static boolean isWidgetTypeMatched(int entryType) {
        return SharedPrefsUtil.getInt("com.huawei.search", "add_launcher_widget_type_key", 0) == entryType;
    }

    public static void setWidgetEnabled(boolean enabled) {
        widgetEnabled = enabled;
    }

    public static boolean isAddWidgetPendingOrRequested() {
        return addWidgetPending || addWidgetRequested;
    }

    public static boolean tryAddWidget(int entryType) {
        boolean canAddWidget = canAddWidget(entryType);
        if (canAddWidget) {
            WidgetManager.getInstance().requestPinWidget(toWidgetType(entryType));
        }

        // Each flag records whether the latest attempt for its entry succeeded, so a failed
        // attempt clears it. Other entry types leave both flags alone.
        switch (entryType) {
            case 1:
                setAddWidgetPending(canAddWidget);
                break;
            case 3:
                setAddWidgetRequested(canAddWidget);
                break;
            default:
                // do nothing
                break;
        }

        // Stamping the time only on success starts the 14-day cooldown that canAddWidget checks.
        if (canAddWidget) {
            recordAddWidgetTime();
        }

        return canAddWidget;
    }

    public static boolean shouldShowKeyboard() {
        return showKeyboard;
    }

    public static void setShouldShowKeyboard(boolean show) {
        showKeyboard = show;
    }

    public static boolean isWidgetEnabled() {
        return widgetEnabled;
    }

    public static boolean shouldShowWidget() {
        // This is also true after a cancelled add, even when the default checks fail.
        return shouldAddWidgetByDefault() || isAddWidgetCancelled();
    }

    /**
     * Runs the same checks as canAddWidget with entry type 1.
     */
    public static boolean shouldAddWidgetByDefault() {
        if (!DeviceUtil5.isFeatureSupported() || DeviceUtil5.isFeatureRestricted()) {
            return false;
        }

        if (!isAddWidgetCooldownPassed()) {
            return false;
        }

        if (!isWidgetTypeMatched(1)) {
            return false;
        }

        WidgetManager widgetManager = WidgetManager.getInstance();
        boolean hasWidgetInstalled = widgetManager.hasWidgetInstalled(HwSearchApp.getInstance());
        if (hasWidgetInstalled) {
            return false;
        }

        return true;
    }

    public static void resetWidgetFlags() {
        setAddWidgetRequested(false);
        setAddWidgetPending(false);
        setAddWidgetCancelled(false);
    }

    public static void recordAddWidgetTime() {
        // Uses wall-clock time, so moving the clock back lengthens the cooldown.
        SharedPrefsUtil.putLong("com.huawei.search", "last_time_add_launcher_widget_key", System.currentTimeMillis());
    }

    public static boolean shouldRequestWidget() {
        long lastTimeRequestWidget = SharedPrefsUtil.getLong("com.huawei.search", "last_time_request_widget_key", 0);

        long now = System.currentTimeMillis();
        // one day
        long interval = 86400000L;
        // With nothing stored the time is 0, so the check passes at once.
        return now - lastTimeRequestWidget >= interval;
    }

    public static boolean isAddWidgetCooldownPassed() {
        long lastTimeAddLauncherWidget = SharedPrefsUtil.getLong("com.huawei.search", "last_time_add_launcher_widget_key", 0);

        long now = System.currentTimeMillis();
        // 14 days
        long interval = 1209600000L;
        // The comparison is strictly greater, so exactly 14 days after the last add is still
        // blocked.
        return now - lastTimeAddLauncherWidget > interval;
    }
}
