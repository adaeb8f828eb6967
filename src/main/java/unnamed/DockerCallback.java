package unnamed;

import com.huawei.common.bdreporter.snapshot.bean.PageInfo;
import com.huawei.search.model.server.load.DockButtons;

import java.util.List;

/**
 * The docker page as its presenter sees it: the dock row, the page shown for a button, and the
 * messages and refresh state it shows.
 */
public interface DockerCallback extends BaseView {
    /** Builds the dock row; showAll delays the build until the page settles. */
    void showButtons(List<DockButtons> buttons, DockButtons defaultButton, boolean showAll);

    void showButton(DockButtons dockButtons);

    void showButtonWithTitle(DockButtons dockButtons, String channelKey);

    void showButtonWithBadge(DockButtons dockButtons, String channelKey, int num);

    void updateButton(DockButtons dockerButtons, String defaultUrl);

    void showMessage(String title, String tips);

    void navigateTo(String url);

    void setEditMode(boolean editMode);

    void showError(String errorMsg);

    void setRefreshing(boolean refreshing);

    void onRefreshComplete();

    void hideDock();

    void showEmpty();

    /** Drops the dock row so that the next showButtons builds it again. */
    void reload();

    PageInfo getPageInfo();
}
