package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.search.R;
import com.huawei.search.component.download.DownloadManager;
import com.huawei.weblibrary.bean.DownloadInfo;

/**
 * The download manager's list (fromtype 1): every app task the download service reported, by
 * package, with the progress of those not installed yet. Subclasses narrow it through accepts.
 */
public class ManagedAppsFragment extends BaseFragment<BasePresenter<BaseView>> {
    public ArrayAdapter<String> adapter;

    /** App status type 1 (install) with status 2, as the download callback reports a finished install. */
    public static boolean isInstalled(DownloadInfo info) {
        return info.getAppType() == 1 && info.getStatus() == 2;
    }

    public boolean accepts(DownloadInfo info) {
        return true;
    }

    @Override
    public BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.download_list_fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ListView listView = view.findViewById(R.id.list_view);
        listView.setEmptyView(view.findViewById(R.id.download_empty_view));
        adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query answers later into the task map, which the next focus change shows.
        DownloadManager.getInstance().queryAllTasks();
        refreshList();
    }

    @Override
    public void onWindowFocus(boolean hasFocus) {
        if (hasFocus) {
            refreshList();
        }
    }

    public void refreshList() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (DownloadInfo info : DownloadManager.getInstance().getTaskMap().values()) {
            if (accepts(info)) {
                adapter.add(isInstalled(info) ? info.getPackageName()
                        : info.getPackageName() + "  " + info.getProgress() + "%");
            }
        }
    }
}
