package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.hag.abilitykit.ui.view.AbilityKitCardView;

/** Stand-in for the ability kit SDK's logo loader: shows the loaded logo in the card's icon while it loads. */
public class LogoTarget extends CustomTarget<Bitmap> {
    private final AbilityKitCardView view;

    public LogoTarget(AbilityKitCardView view) {
        this.view = view;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        AbilityKitCardView.getCardIcon(view).setImageBitmap(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        AbilityKitCardView.getCardIcon(view).setImageDrawable(placeholder);
    }
}
