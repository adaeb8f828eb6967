/*
 * Because onTouch reports every event as handled, a view with this listener never gets its own
 * onTouchEvent called.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class ConsumeTouchListener implements View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // consume every touch event
        return true;
    }
}
