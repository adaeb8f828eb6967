package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.huawei.hag.abilitykit.entities.AbilityBasicInfo;
import com.huawei.hag.abilitykit.ui.view.AbilityKitCardView;

import java.util.concurrent.ExecutionException;

/**
 * Stand-in for the ability kit SDK's snapshot loader: off the UI thread it loads the card's snapshot
 * image, keeps it on the card and shows it; a failed load leaves the card as it is.
 */
public class SnapshotLoadTask implements Runnable {
    private final AbilityKitCardView view;
    private final AbilityBasicInfo info;

    public SnapshotLoadTask(AbilityKitCardView view, AbilityBasicInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = Glide.with(view.context).asBitmap().load(info.getSnapshotUrl()).submit().get();
            AppContextHolder2.runOnUiThread(() -> {
                view.snapshotBitmap = bitmap;
                AbilityKitCardView.getCardShotSnap(view).setImageBitmap(bitmap);
            });
        } catch (ExecutionException e) {
            LogUtil.error("SnapshotLoadTask", "snapshot load failed");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
