package unnamed;

import android.content.Context;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;

/**
 * App suggestion on the home view: whether the launcher supports it and the user's switch.
 */
public final class AppSuggestionUtils {
    private AppSuggestionUtils() {
    }

    public static boolean isSupported(Context context) {
        return context != null && UiUtil.isLauncherSupportFullAppSuggest();
    }

    /** 1 when the "app_suggestion_key" switch is on (the default), 0 when the user turned it off. */
    public static int getSwitchState() {
        Context context = HwSearchApp.getAppContext();
        if (context == null) {
            return 0;
        }
        return context.getSharedPreferences("Search_Preference", Context.MODE_PRIVATE)
                .getBoolean("app_suggestion_key", true) ? 1 : 0;
    }
}
