/*
 * Static helpers that pick one action from a list and turn it into strings for reports.
 * getFirstAction skips null entries, and selectAction prefers the entry whose type equals the jump
 * state. The string helpers map a type code, a target or an address to text, and return "" rather
 * than null when there is nothing to report.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.RecommendInfo;

import java.util.List;

/**
 * Report values of server actions (type 0 tab, 1 app, 2 fast app or deep link, 3 web page, 4 hot
 * search detail).
 */
public class ActionInfoUtils {
    public static ActionInfo getFirstAction(List<ActionInfo> actions) {
        if (actions != null) {
            for (ActionInfo info : actions) {
                if (info != null) {
                    return info;
                }
            }
        }
        return null;
    }

    /** The action of the type the jump opened with, else the first one. */
    public static ActionInfo selectAction(List<ActionInfo> actions, Integer jumpState) {
        if (actions != null && jumpState != null) {
            for (ActionInfo info : actions) {
                // Integer.equals compares by value, so an entry with a null type never matches.
                // For example, jumpState 3 picks the first web action.
                if (info != null && jumpState.equals(info.getType())) {
                    return info;
                }
            }
        }
        // No match, no list, or no jump state falls back to the first non-null entry.
        return getFirstAction(actions);
    }

    public static String getRecallType(ActionInfo info) {
        if (info == null || info.getType() == null) {
            return "";
        }
        switch (info.getType()) {
            case 0:
                return "tab";
            case 1:
                return "app";
            case 2:
                String url = info.getUrl();
                return url != null && (url.startsWith("hap://") || url.startsWith("hwfastapp://"))
                        ? "fast_app" : "applink";
            case 3:
                return "h5";
            case 4:
                return "detail";
            default:
                return "";
        }
    }

    public static String getRecallType(RecommendInfo info) {
        // Only the first non-null entry of the recommendation's ad detail list is classified.
        return info == null ? "" : getRecallType(getFirstAction(info.getAdDetailUrls()));
    }

    /** Package of an app, key of a tab, else the address; name when there is none. */
    public static String getTargetId(ActionInfo info, String name) {
        String id = null;
        if (info != null && info.getType() != null) {
            // For example, type 1 gives the package and type 0 the tab key, while types 2 to 4 and
            // any other code give the URL.
            id = info.getType() == 1 ? info.getPackageName() : info.getType() == 0 ? info.getTabKey() : info.getUrl();
        }
        // An empty or missing id falls back to name, and a null name falls back to "".
        return TextUtils.isEmpty(id) ? (name == null ? "" : name) : id;
    }

    public static String getActionId(List<ActionInfo> actions) {
        return getTargetId(getFirstAction(actions), "");
    }

    /** The address when it is not a web address. */
    public static String getDeepLink(ActionInfo info) {
        String url = info == null ? null : info.getUrl();
        // Any address starting with http, which includes https, counts as a web address and gives
        // "".
        return TextUtils.isEmpty(url) || url.startsWith("http") ? "" : url;
    }

    public static String getUrl(HotWordEx hotWord) {
        if (hotWord != null && hotWord.getActionInfo() != null) {
            for (ActionInfo info : hotWord.getActionInfo()) {
                if (info != null && !TextUtils.isEmpty(info.getUrl())) {
                    return info.getUrl();
                }
            }
        }
        return "";
    }
}
