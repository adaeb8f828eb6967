package unnamed;

import com.huawei.weblibrary.bean.DownloadInfo;

/** The completed list (fromtype 6): tasks whose app is installed. */
public class ListFragmentCompleted extends ManagedAppsFragment {
    @Override
    public boolean accepts(DownloadInfo info) {
        return isInstalled(info);
    }
}
