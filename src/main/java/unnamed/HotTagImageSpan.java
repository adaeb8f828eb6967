package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** The "hot" tag drawn in front of a news title, centred on the text line. */
public class HotTagImageSpan extends ImageSpan {
    public HotTagImageSpan(Drawable drawable) {
        super(drawable, ALIGN_CENTER);
    }
}
