/*
 * Adapts a list of service links to a RecyclerView. Every row inflates the layout given at
 * construction, shows the link's service name in its title view, and reports clicks to one
 * listener. That listener is read at click time, so it can be set or replaced at any point.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.R;
import com.huawei.search.model.server.ServiceLink;

import java.util.List;

/**
 * Grid of an app result's service links (deep links); a click hands the link to the listener.
 */
public class DeepLinkAdapter extends RecyclerView.Adapter<DeepLinkAdapter.LinkHolder> {
    private final List<ServiceLink> links;
    private final int itemLayout;
    private OnItemClickListener listener;

    public DeepLinkAdapter(List<ServiceLink> links, int itemLayout) {
        this.links = links;
        this.itemLayout = itemLayout;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LinkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinkHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(LinkHolder holder, int position) {
        ServiceLink link = links.get(position);
        // Layouts without a title view are allowed, and a null link shows an empty name.
        if (holder.nameView != null) {
            holder.nameView.setText(link == null ? "" : link.getServiceName());
        }
        // The position is read when the row is clicked, not when it is bound, so it follows later
        // moves; it can be NO_POSITION (-1) if the row was removed in the meantime.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onServiceLinkClick(holder.getAdapterPosition(), link, links);
            }
        });
    }

    @Override
    public int getItemCount() {
        return links == null ? 0 : links.size();
    }

    public static class LinkHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        LinkHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.title);
        }
    }

    public interface OnItemClickListener {
        void onServiceLinkClick(int pos, ServiceLink link, List<ServiceLink> links);
    }
}
