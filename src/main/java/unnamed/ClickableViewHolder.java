/*
 * View holder that attaches a click handler to its item view at construction and forwards clicks
 * to a listener supplied later.
 */
package unnamed;

import android.view.View;

public class ClickableViewHolder extends NewsActionHolder {
  public ItemClickListener listener;
  
  public ClickableViewHolder(View view) {
    super(view);
    bindClickListener();
  }
  
  public void setListener(ItemClickListener listener) {
    this.listener = listener;
  }
  
  public final void bindClickListener() {
    // The field is read at click time, so a listener set or replaced after construction is used;
    // with none set, clicks are ignored.
    this.itemView.setOnClickListener(view -> {
          ItemClickListener listener = this.listener;
          if (listener != null)
            listener.onItemClick(view); 
        });
  }
  
  public static interface ItemClickListener {
    void onItemClick(View view);
  }
}
