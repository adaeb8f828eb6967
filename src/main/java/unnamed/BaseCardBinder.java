package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a feed card that binds one item of type T at a position.
 *
 * @param <T> item type
 */
public abstract class BaseCardBinder<T> extends RecyclerView.ViewHolder {
    public BaseCardBinder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item, int position);
}
