package unnamed;

import com.huawei.hag.abilitykit.ui.view.AbilityKitCardView;
import com.huawei.hag.abilitykit.utils.PriorityRunnable;

/**
 * Stand-in for the ability kit SDK's free-install of a card's module: no ability service installs
 * modules here, so the card hears at once that the install failed.
 */
public class InstallFormTask extends PriorityRunnable {
    private final AbilityKitCardView view;

    public InstallFormTask(AbilityKitCardView view, int priority) {
        super(priority);
        this.view = view;
    }

    @Override
    public void run() {
        view.onFreeInstallResult(KitServerRemoteManager.ERR_NO_SERVICE);
    }
}
