package unnamed;

import android.os.Bundle;

import com.huawei.search.model.server.load.DockButtons;
import com.huawei.search.model.server.taocommand.ShoppingInfoItemsBean;

import java.util.List;

/**
 * Presenter of the docker page: builds the dock row from the load config, switches the page shown
 * for a button, offers the clipboard's text and keeps the saved type and web URL.
 */
public class DockerPagePresenter extends BasePresenter<DockerCallback> {
    /** A clip is offered only while it is younger than this, in ms. */
    public static final int CLIPBOARD_INTERVAL = 60000;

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
            // the dock marks the listed button that is the very same object as the selected one
            List<DockButtons> buttons = config.getDockButtons2();
            view.showButtons(buttons, buttons.stream().filter(b -> defaultButton.getDockerButtonKey()
                .equals(b.getDockerButtonKey())).findFirst().orElse(defaultButton), false);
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

    /** Offers the clipboard, then rebuilds the dock when the config is older than its refresh interval. */
    public void refreshData() {
        if (view == null) {
            return;
        }
        checkClipboard();
        if (!config.isConfigStale()) {
            return;
        }
        config.markUpdated();
        view.reload();
        showDock();
    }

    /**
     * New clipboard text that passes the filter rules is offered once: as the share-code card when the
     * shopping server knows the code, otherwise as a search (or website) card.
     */
    public void checkClipboard() {
        String text = ClipboardUtils.getClipboardText();
        if (!ConfigManager.getInstance().getUserSettings().isTaoCommandEnabled() || !ClipboardUtils.isValidByRules(text)
                || !ClipboardUtils.isClipboardUsable(text, CLIPBOARD_INTERVAL)) {
            return;
        }
        TaoCommandManager.request(text, new TaoCommandManager.RequestCallback() {
            @Override
            public void onFail() {
                if (view != null) {
                    view.navigateTo(text);
                }
            }

            @Override
            public void onSuccess(ShoppingInfoItemsBean bean) {
                if (view != null) {
                    view.showMessage(text, text);
                }
            }
        });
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
