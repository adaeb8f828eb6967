package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-screen dimmed guide layer over the home page; a tap on it calls the given listener.
 */
public class GuideView extends PopupWindow {
    public GuideView(Activity activity, View.OnClickListener clickListener) {
        super(new View(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getContentView().setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        getContentView().setOnClickListener(clickListener);
    }

    /** Closes the layer without telling the dismiss listener, so nothing scrolls. */
    public void hide() {
        setOnDismissListener(null);
        dismiss();
    }
}
