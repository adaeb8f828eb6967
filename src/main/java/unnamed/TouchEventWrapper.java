package unnamed;

import android.view.MotionEvent;

/**
 * A launcher touch event handed to the overlay's handler thread as a message object.
 */
public class TouchEventWrapper {
    private final MotionEvent event;

    public TouchEventWrapper(MotionEvent event) {
        this.event = event;
    }

    public MotionEvent getEvent() {
        return event;
    }
}
