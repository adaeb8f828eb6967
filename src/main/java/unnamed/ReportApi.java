/*
 * Interface for home-page reporting. Its methods build empty parameter maps from a flag, key or
 * status, and report item, deeplink, dock, card-exposure and service-exit events. Only
 * onLaunchSuccess has a body, and it sends its map straight to MaintainReporterManager.
 */
package unnamed;

import com.huawei.search.model.StartupInfo;
import com.huawei.search.model.server.HagCardMessage;
import com.huawei.search.model.server.load.DockButtons;

import java.util.LinkedHashMap;
import java.util.List;

/** Home-page reporting, implemented by ReportFactory. */
public interface ReportApi {
    LinkedHashMap<String, String> createEmptyParamsForFlag(boolean flag);

    LinkedHashMap<String, String> createEmptyParamsForKey(String key);

    LinkedHashMap<String, String> createEmptyParamsForStatus(boolean flag);

    void reportItemClick(int index, int level, String tab, String resource, Object info);

    void reportDeeplinkClick(StartupInfo startupInfo);

    void reportDockClick(DockButtons dockButton, int dockerBtnSelectedPosition, String name);

    void reportDockExposure(List<DockButtons> dockButtonList, DockButtons currentDockButton);

    void reportCardExposure(ReportBuilder builder);

    void reportServiceExit(boolean status);

    /** A service card opened its target: sent as a behaviour event with the url and ability name. */
    default void onLaunchSuccess(String jumpUrl, HagCardMessage message, String abilityName) {
        // The map keeps insertion order, so type, url and name reach reportBehavior in that order.
        // A null jumpUrl or abilityName is stored as a null value rather than skipped.
        LinkedHashMap<String, String> params = new LinkedHashMap<>(4);
        params.put("type", "hagCard");
        params.put("url", jumpUrl);
        params.put("name", abilityName);
        MaintainReporterManager.getInstance().reportBehavior(params);
    }
}
