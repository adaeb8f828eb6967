package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.agdprosdk.internal.cardapp.CardBean;

/**
 * Stand-in for the app store card SDK's horizontal card list: the stand-in card data carries no
 * items, so the list stays empty.
 */
public class HorizontalCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public CardCallback callback;
    public int displayCount;

    public HorizontalCardAdapter(Context context, CardBean cardBean, RecyclerView recyclerView) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public void release() {
        callback = null;
    }
}
