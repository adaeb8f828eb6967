package unnamed;

import android.view.View;

/** Click on a text span; returns true when the click was consumed. */
public interface SpanClickListener {
    boolean onSpanClick(View view);
}
