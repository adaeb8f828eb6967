/*
 * Hides the keyboard whenever the view is touched.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * view触摸事件监听
 */
public class ViewTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        KeyboardUtil.hideKeyBoard(view);
        // Returning false leaves the event unconsumed.
        return false;
    }
}
