package unnamed;

import android.view.View;

import com.bumptech.glide.Glide;
import com.huawei.hag.abilitykit.entities.AbilityBasicInfo;
import com.huawei.hag.abilitykit.ui.view.AbilityKitCardView;

/**
 * Stand-in for the ability kit SDK's backup card: when a card has neither form nor snapshot, shows
 * the default card with the ability's label and logo (run on the UI thread).
 */
public class BackupCardTask implements Runnable {
    private final AbilityKitCardView view;
    private final AbilityBasicInfo info;

    public BackupCardTask(AbilityKitCardView view, AbilityBasicInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void run() {
        view.shotSnapLayout.setVisibility(View.GONE);
        view.defaultCard.setVisibility(View.VISIBLE);
        view.cardLabel.setText(info.getAbilityLabel());
        Glide.with(view.context).load(info.getLogoUrl()).into(AbilityKitCardView.getCardIcon(view));
    }
}
