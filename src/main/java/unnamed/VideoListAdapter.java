/*
 * Keeps the rows of a full-page video list in one backing list and leaves row binding to a
 * listener. onCreateViewHolder always builds a SmallVideoViewHolder page, and onBindViewHolder
 * passes the holder, its position and the report source to the bind listener. Rows come from the
 * opening item and from addData, which sends no notify call, while removeItem notifies by itself.
 * The page sets currentPosition, and isLastItem only compares it with the last index.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ReportFromBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The list of the small-video page: one full-page video per row, starting with the video the
 * page was opened with. The page binds each row through its bind listener.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;

    private final ReportFromBean reportFrom;

    /**
     * The capacity of 16 is only a sizing hint. getData returns this same list, so changes made
     * through it send no notify call either.
     */
    private final List<NewsModel> data = new ArrayList<>(16);

    /**
     * Nothing here clamps this value. With an empty list the last index is -1, so a position of 0
     * makes isLastItem false.
     */
    private int currentPosition;

    private OnItemBindViewListener bindListener;

    public VideoListAdapter(Context context, NewsModel selectedItem, ReportFromBean reportFrom) {
        this.context = context;
        this.reportFrom = reportFrom;
        // A null selected item leaves the list empty, so getItemCount starts at 0.
        if (selectedItem != null) {
            data.add(selectedItem);
        }
    }

    public interface OnItemBindViewListener {
        void onItemBind(RecyclerView.ViewHolder holder, int position, ReportFromBean reportFrom);
    }

    public void setOnItemBindViewListener(OnItemBindViewListener listener) {
        bindListener = listener;
    }

    /** Listeners the item views report their taps and playback events to. */
    public VideoItemListener videoItemListener;

    public ItemActionListener itemActionListener;

    public void setVideoItemListener(VideoItemListener listener) {
        videoItemListener = listener;
    }

    public void setItemActionListener(ItemActionListener listener) {
        itemActionListener = listener;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public boolean isLastItem() {
        // With three items, only position 2 returns true.
        return currentPosition == data.size() - 1;
    }

    public List<NewsModel> getData() {
        return data;
    }

    public Optional<NewsModel> getItem(int position) {
        // A position out of range gives an empty Optional instead of throwing. A null element
        // added through addData also comes back empty, through ofNullable.
        return position < 0 || position >= data.size() ? Optional.empty() : Optional.ofNullable(data.get(position));
    }

    public int getDataSize() {
        return data.size();
    }

    /** Appends without notifying; the caller does. */
    public void addData(List<NewsModel> models) {
        if (models != null) {
            data.addAll(models);
        }
    }

    public void clearData() {
        data.clear();
    }

    public void removeItem(int position) {
        // An invalid position does nothing and sends no notify call.
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SmallVideoViewHolder(SmallVideoViewHolder.newPage(parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no listener set, the holder stays as onCreateViewHolder built it.
        if (bindListener != null) {
            bindListener.onItemBind(holder, position, reportFrom);
        }
    }
}
