package unnamed;

import android.widget.FrameLayout;

import com.huawei.search.smallvideo.view.SmallVideoAdInListInfoView;

import java.util.Optional;

/**
 * A small-video row that shows an ad, with the ad's info view over the player.
 */
public class AdViewHolder extends SmallVideoViewHolder {
    public final SmallVideoAdInListInfoView adInfoView;

    public AdViewHolder(FrameLayout page) {
        super(page);
        adInfoView = new SmallVideoAdInListInfoView(page.getContext());
        page.addView(adInfoView);
    }

    public Optional<SmallVideoAdInListInfoView> getAdInfoView() {
        return Optional.ofNullable(adInfoView);
    }
}
