package unnamed;

import android.widget.TextView;

/**
 * Sets the title text of a video page.
 */
public class TitleController {
    private final TextView titleView;

    public TitleController(TextView titleView) {
        this.titleView = titleView;
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }
}
