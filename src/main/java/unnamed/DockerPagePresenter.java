package unnamed;

import android.os.Bundle;

import com.huawei.search.model.server.load.DockButtons;

/**
 * Presenter of the docker page: builds the dock row from the load config, switches the page shown
 * for a button and keeps the saved type and web URL.
 */
public class DockerPagePresenter extends BasePresenter<DockerCallback> {
    public final LoadConfigProvider config = ServiceRegistry.getLogModule();
    public int type;
    public String webUrl = "";

    /** A saved state is restored first; a pending refresh runs once the dock is shown. */
    public void init(Bundle savedInstanceState, boolean refreshPending) {
        if (savedInstanceState != null) {
            restoreState(savedInstanceState.getInt("type", 0), savedInstanceState.getString("webURL", ""));
        }
        showDock();
        if (refreshPending) {
            refresh(false, "");
        }
    }

    public final void showDock() {
        if (view == null) {
            return;
        }
        DockButtons defaultButton = config.resolveDockButtons();
        view.showButton(defaultButton);
        if (config.isDockerDisplayed()) {
            view.showButtons(config.getDockButtons2(), defaultButton, false);
        }
    }

    /** Goes back to the search button. */
    public void loadData() {
        if (view == null) {
            return;
        }
        DockButtons search = config.findDockButtonsByKey("dockerButtonSearch");
        view.showButtonWithTitle(search == null ? config.createSearchButtons() : search, null);
    }

    public void switchButton(DockButtons buttons) {
        if (view != null && buttons != null) {
            view.showButton(buttons);
        }
    }

    public void refresh(boolean userRefresh, String channelKey) {
        if (view == null) {
            return;
        }
        config.markUpdated();
        view.setRefreshing(false);
        view.onRefreshComplete();
    }

    /** Rebuilds the dock when the config is older than its refresh interval. */
    public void refreshData() {
        if (view == null || !config.isConfigStale()) {
            return;
        }
        config.markUpdated();
        view.reload();
        showDock();
    }

    public void onButtonShown(DockButtons buttons) {
        if (buttons != null) {
            ConfigRepository.saveDockButtonKey(buttons.getDockerButtonKey());
        }
    }

    public void restoreState(int type, String webUrl) {
        this.type = type;
        this.webUrl = webUrl;
    }

    public void saveState(Bundle outState) {
        outState.putInt("type", type);
        outState.putString("webURL", webUrl);
    }
}
