/*
 * Defines callbacks that bind data for one adapter position onto an image view, a layout, a text
 * view or a whole ListItem, with each method receiving that position.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface ItemViewBinder {

    void bindImage(ImageView imageView, int positionInAdapter);

    void bindLayout(LinearLayout layout, int positionInAdapter);

    void bindText(TextView textView, int positionInAdapter);

    void bindItem(final ListItem item, int positionInAdapter);
}
