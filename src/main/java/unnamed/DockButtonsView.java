/*
 * View contract, on top of BaseView, through which other code shows, labels, badges and updates
 * dock buttons, reports refresh, error and empty states, toggles edit mode, hides the dock,
 * reloads and navigates to a URL.
 */
package unnamed;

import com.huawei.search.model.server.load.DockButtons;

import java.util.List;

public interface DockButtonsView extends BaseView {
    void onRefreshComplete();

    void showButton(DockButtons button);

    void showButtonWithTitle(DockButtons button, String title);

    void showButtonWithBadge(DockButtons button, String badge, int count);

    void showButtons(List<DockButtons> buttons, DockButtons current, boolean flag);

    void updateButton(DockButtons button, String text);

    void showMessage(String message, String events);

    void setEditMode(boolean editMode);

    void showError(String content);

    void setRefreshing(boolean show);

    void hideDock();

    void setVisible(boolean visible);

    void showEmpty();

    void reload();

    void navigateTo(String url);

}
