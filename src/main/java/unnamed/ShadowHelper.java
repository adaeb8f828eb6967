package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Gives a window background a system shadow: two shadow colours, an elevation and a corner radius.
 */
public final class ShadowHelper {
    private static final ShadowHelper INSTANCE = new ShadowHelper();

    public static ShadowHelper getInstance() {
        return INSTANCE;
    }

    public void setShadow(View view, int ambientColor, int spotColor, int elevation, int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setOutlineAmbientShadowColor(ambientColor);
        view.setOutlineSpotShadowColor(spotColor);
        view.setElevation(elevation);
    }
}
