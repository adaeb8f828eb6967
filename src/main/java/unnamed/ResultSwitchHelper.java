package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.search.view.main.AllCategorySearchView;

import java.lang.ref.WeakReference;

/**
 * Overseas result switching on the all tab: when web results are switched into the all tab, the
 * all-tab view showing the keyword registers here (held weakly).
 */
public final class ResultSwitchHelper {
    private static final ResultSwitchHelper INSTANCE = new ResultSwitchHelper();
    private static WeakReference<AllCategorySearchView> registered = new WeakReference<>(null);

    private ResultSwitchHelper() {
    }

    public static ResultSwitchHelper getInstance() {
        return INSTANCE;
    }

    public boolean isSwitchEnabled(String keyword) {
        return !TextUtils.isEmpty(keyword) && "1".equals(DeviceUtil5.getWebInAllSwitch());
    }

    public static void register(Context context, AllCategorySearchView view) {
        registered = new WeakReference<>(view);
    }
}
