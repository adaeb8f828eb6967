/*
 * Receives the dock buttons result along with a code and message.
 */
package unnamed;

import com.huawei.search.model.server.load.DockButtons;

public interface DockButtonsCallback {
    void onDockButtonsResult(DockButtons dockButtons, int code, String message);
}
