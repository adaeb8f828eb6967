package huawei.android.widget.effect.engine;

import android.graphics.Canvas;
import android.view.View;

/** Stand-in for the ROM's view blur engine: a plain device draws no ROM blur, so no view shows it. */
public class HwBlurEngine {
    private static final HwBlurEngine INSTANCE = new HwBlurEngine();

    public static HwBlurEngine getInstance() {
        return INSTANCE;
    }

    public void addBlurTargetView(View view, BlurType type) {
    }

    public void removeBlurTargetView(View view) {
    }

    public void setTargetViewBlurEnable(View view, boolean enable) {
    }

    public boolean isShowHwBlur(View view) {
        return false;
    }

    public void draw(Canvas canvas, View view) {
    }

    public enum BlurType {
        Blur
    }
}
