/*
 * execute tries an action list in order and stops at the first action that opens. Every public
 * list method except jump only calls execute. jump runs without a router and, when an action
 * opened, reports the target to the navigator. executeAction is the single dispatch point that all
 * of them share. The static helpers only read the list: the type and key of the entry at index 0,
 * the first non-empty URL, the first outside web page, and whether any safe inner page is present.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.UrlProperties;

import java.util.List;

/**
 * Runs a list of server actions in order until one opens: tab actions (type 0) go to the router
 * when there is one, the rest through WidgetActionUtils.parseAction. Returns the launch type of the
 * action that opened, or -1 when none did.
 */
public class ActionChecker {
    private static final int TYPE_TAB = 0;
    private static final int TYPE_HTTP = 3;

    public int execute(List<ActionInfo> actions, String query, boolean isDirect, ClickRouter router) {
        // A null list runs nothing. An empty list falls through the loop. Both return -1.
        if (actions == null) {
            return -1;
        }
        for (ActionInfo info : actions) {
            int result = executeAction(info, query, null, isDirect, router);
            // -1 means this action did not open, so the next one is tried. Any other value ends
            // the loop. For example, with [tab with empty key, web page], the tab goes to
            // parseAction, and only if that gives -1 does the web action run.
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    public static int executeAction(ActionInfo info, String query, Object unused, boolean isDirect,
            ClickRouter router) {
        // The type is an Integer, so the comparison with 0 below would unbox it; a null type must
        // therefore be rejected first.
        if (info == null || info.getType() == null) {
            return -1;
        }
        // A tab action is routed here only when there is a router and a non-empty key. Otherwise,
        // even a type 0 action goes to parseAction.
        if (info.getType() == TYPE_TAB && router != null && !TextUtils.isEmpty(info.getTabKey())) {
            // The caller's query is used first. The action's own query string is used only when
            // the query is null or empty.
            router.route(info.getTabKey(), TextUtils.isEmpty(query) ? info.getQueryString() : query);
            return TYPE_TAB;
        }
        return WidgetActionUtils.parseAction(HwSearchApp.getInstance(), info, query);
    }

    public int navigate(List<ActionInfo> actions, String query, boolean isDirect, ClickRouter router) {
        return execute(actions, query, isDirect, router);
    }

    public int executeActions(List<ActionInfo> actions, String query, boolean isDirect, ClickRouter router) {
        return execute(actions, query, isDirect, router);
    }

    public int checkAction(List<ActionInfo> actions, String query, boolean isDirect, ClickRouter router) {
        return execute(actions, query, isDirect, router);
    }

    public int handleAction(List<ActionInfo> actions, String query, boolean isDirect, ClickRouter router) {
        return execute(actions, query, isDirect, router);
    }

    /** As handleAction; source names the page that asked (kept for the caller's reports). */
    public int handleAction(List<ActionInfo> actions, String query, boolean isDirect, ClickRouter router,
            boolean isReport, String source) {
        return execute(actions, query, isDirect, router);
    }

    public int check(List<ActionInfo> actions, String query, boolean isDirect, ClickRouter router) {
        return execute(actions, query, isDirect, router);
    }

    /** Opens the actions and tells the navigator which target was opened. */
    public int jump(List<ActionInfo> actions, String target, boolean isDirect, ForwardingCallback navigator) {
        // No router is passed, so tab actions here also go through parseAction.
        int result = execute(actions, target, isDirect, null);
        if (result != -1 && navigator != null) {
            // This runs only when some action opened, and the navigator's own position is handed
            // back to it.
            navigator.navigate(target, navigator.getPosition());
        }
        return result;
    }

    private static ActionInfo first(List<ActionInfo> actions) {
        // Only index 0 counts, so a null entry there makes hasActions false even when later
        // entries exist.
        return actions == null || actions.isEmpty() ? null : actions.get(0);
    }

    public static boolean hasActions(List<ActionInfo> actions) {
        return first(actions) != null;
    }

    public static String getActionType(List<ActionInfo> actions) {
        ActionInfo info = first(actions);
        // For example, type 3 gives "3". No list, no first entry, or no type gives "".
        return info == null || info.getType() == null ? "" : String.valueOf(info.getType());
    }

    public static String getActionKey(List<ActionInfo> actions) {
        ActionInfo info = first(actions);
        return info == null ? "" : info.getTabKey();
    }

    public static String getActionUrl(List<ActionInfo> actions) {
        if (actions != null) {
            for (ActionInfo info : actions) {
                // Unlike the index 0 helpers, this scans past null entries and empty URLs to the
                // first usable one.
                if (info != null && !TextUtils.isEmpty(info.getUrl())) {
                    return info.getUrl();
                }
            }
        }
        return "";
    }

    public static String getJumpTarget(List<ActionInfo> actions) {
        return getActionUrl(actions);
    }

    private static boolean isInner(ActionInfo info) {
        UrlProperties prop = info.getUrlProp();
        // The caller must pass a non-null info; both callers check for that first.
        return prop != null && prop.getH5SecurityLevel() == UrlProperties.SECURITY_LEVEL_SAFE_INNER;
    }

    /** Url of the first web page that is not a safe inner page (the user is told before it opens). */
    public static String getPrivacyUrl(List<ActionInfo> actions) {
        if (actions != null) {
            for (ActionInfo info : actions) {
                // The null check comes before the comparison with TYPE_HTTP, which would otherwise
                // unbox a null type.
                if (info != null && info.getType() != null && info.getType() == TYPE_HTTP && !isInner(info)) {
                    return info.getUrl();
                }
            }
        }
        return "";
    }

    public static boolean hasPrivacy(List<ActionInfo> actions) {
        return !TextUtils.isEmpty(getPrivacyUrl(actions));
    }

    /** Safe inner pages run with the account. */
    public static boolean needLogin(List<ActionInfo> actions) {
        if (actions != null) {
            for (ActionInfo info : actions) {
                if (info != null && isInner(info)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasWidgetAction(List<ActionInfo> actions) {
        return hasActions(actions) && WidgetActionUtils.isTabAction(actions);
    }

    /** In child mode only tab actions may run. */
    public static boolean isBlocked(List<ActionInfo> actions) {
        // An empty list, a null first entry, or a list that WidgetActionUtils does not treat as
        // tab actions is blocked.
        return !hasWidgetAction(actions);
    }

    public static String normalizeUrl(String url) {
        // null stays null; only leading and trailing whitespace is removed.
        return url == null ? null : url.trim();
    }
}
