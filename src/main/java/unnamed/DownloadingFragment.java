package unnamed;

import com.huawei.weblibrary.bean.DownloadInfo;

/** The downloading list (fromtype 2): tasks not installed yet. */
public class DownloadingFragment extends ManagedAppsFragment {
    @Override
    public boolean accepts(DownloadInfo info) {
        return !isInstalled(info);
    }
}
