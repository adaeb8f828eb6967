/*
 * Holds a list row whose contentView padding can be changed on the top and bottom edges while
 * start and end padding stay as they are. The constructor does not assign contentView, so it must
 * be set before either padding method runs.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PaddingViewHolder extends RecyclerView.ViewHolder {

    public View contentView;

    public PaddingViewHolder(View view) {
        super(view);
    }

    public void setVerticalPadding(int verticalPadding) {
        contentView.setPaddingRelative(contentView.getPaddingStart(), verticalPadding, contentView.getPaddingEnd(), verticalPadding);
    }

    public void setTopOrBottomPadding(boolean isTopPadding, int padding) {
        if (isTopPadding) {
            contentView.setPaddingRelative(contentView.getPaddingStart(), padding, contentView.getPaddingEnd(), contentView.getPaddingBottom());
        } else {
            contentView.setPaddingRelative(contentView.getPaddingStart(), contentView.getPaddingTop(), contentView.getPaddingEnd(), padding);
        }
    }
}
