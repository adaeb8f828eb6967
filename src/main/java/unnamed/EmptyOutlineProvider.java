/*
 * Leaves each outline it is asked for unchanged, so views that use it get no outline shape from
 * it.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 空的轮廓提供者
 */
public class EmptyOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view,Outline outline) {
        //do nothing
    }
}
