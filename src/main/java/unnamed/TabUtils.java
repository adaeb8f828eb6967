package unnamed;

import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordsReq;
import com.huawei.search.model.server.NameConfig;

import java.util.Locale;

/**
 * Hot-list tab helpers: the saved start of the visible top-app page, tab keys, request fields.
 */
public class TabUtils {
    private static final String SP = "HotAppListTab";

    public static void saveStartPosition(int position) {
        SharedPrefsUtil.putInt(SP, "startPosition", position);
    }

    public static int getStartPosition() {
        return SharedPrefsUtil.getInt(SP, "startPosition", 0);
    }

    /** The tab's English name (for example "Hot sale"), else its first name. */
    public static String getTabKey(HotSearchTab tab) {
        if (tab == null || tab.getNameList() == null || tab.getNameList().isEmpty()) {
            return "";
        }
        for (NameConfig name : tab.getNameList()) {
            if (name != null && name.getLang() != null && name.getLang().toLowerCase(Locale.ROOT).startsWith("en")) {
                return name.getText();
            }
        }
        return tab.getNameList().get(0).getText();
    }

    /** Report type of a tab: its key, or the tab id while no tab is loaded. */
    public static String getTabType(String tabId, HotSearchTab tab) {
        return tab == null ? tabId : getTabKey(tab);
    }

    public static void fillRequest(String typeSwitch, HotWordsReq request) {
        request.setTypeSwitch(typeSwitch);
        request.setServiceRegion(DeviceUtil5.getServiceRegion());
    }
}
