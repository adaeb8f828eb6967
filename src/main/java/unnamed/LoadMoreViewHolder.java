package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Footer row of the short video list. State 1: loading more (its progress bars spin); 2: the cap is
 * reached; 3: idle, a tap loads more.
 */
public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    public int state;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
    }

    public void setState(int state) {
        this.state = state;
        showProgress(itemView, state == 1);
    }

    private static void showProgress(View view, boolean loading) {
        if (view instanceof ProgressBar) {
            view.setVisibility(loading ? View.VISIBLE : View.GONE);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                showProgress(group.getChildAt(i), loading);
            }
        }
    }
}
