package unnamed;

import com.huawei.search.model.server.load.DockButtons;

/**
 * Click on a dock button: its data, its index in the dock and its name.
 */
public interface DockerItemClickListener {
    void onDockButtonsResult(DockButtons buttons, int index, String buttonName);
}
