/*
 * Supplies a LauncherRegistry through its single method, getModel.
 */
package unnamed;

public interface ModelProvider {
    LauncherRegistry getModel();
}
