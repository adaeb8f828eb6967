// Stand-in for the QuickCard engine's ActionsManager, the "$ActionObject" a card script calls actions on.
// No card script runs here, so no action is registered.
package com.huawei.quickcard.action;

public class ActionsManager {
    public void initActions() {
    }
}
