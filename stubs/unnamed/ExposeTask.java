package unnamed;

import com.huawei.hag.abilitykit.ui.view.AbilityKitCardView;

/** Stand-in for the ability kit SDK's exposure sampler: each run adds the card's visible area, on the UI thread. */
public class ExposeTask implements Runnable {
    private final AbilityKitCardView view;

    public ExposeTask(AbilityKitCardView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.post(view::addVisibleArea);
    }
}
