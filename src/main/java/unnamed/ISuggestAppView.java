package unnamed;

import com.huawei.android.launcher.globalsearch.SuggestApp;

import java.util.List;

/**
 * View of the suggested-apps card that SuggestAppPresenter drives.
 */
public interface ISuggestAppView extends BaseView {
    boolean isExpanded();

    void refreshApps(boolean isInit, List<SuggestApp> apps);

    void setAdapterData(List<SuggestApp> apps);
}
