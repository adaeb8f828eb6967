package unnamed;

import com.huawei.search.model.StartupInfo;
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
}
