package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

/** A text span that hands its clicks to a listener. */
public class ClickableLinkSpan extends ClickableSpan {
    private final View.OnClickListener listener;

    public ClickableLinkSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
