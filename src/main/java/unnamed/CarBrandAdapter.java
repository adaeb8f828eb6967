/*
 * Copies each new series list into its own list and redraws every row. Rows are built in code
 * rather than inflated, with one fixed width for picture, name and price. The click handler is set
 * at each bind and reads the listener only when tapped, so a listener set after binding still
 * counts.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.SuggCarBrandSource;
import com.huawei.search.model.server.SuggCarSeriesInfo;
import com.huawei.search.model.server.SuggCarSourceKitLink;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of a car brand's series on the car suggestion card: picture, name and dealer price of
 * each. Each row carries its position under R.id.truss_position for the card's exposure report. A
 * tap tells the listener, then opens the series as a quick app, else as a web page.
 */
public class CarBrandAdapter extends RecyclerView.Adapter<CarBrandAdapter.SeriesHolder> {
    /**
     * The adapter's own copy of the caller's list, so later changes to that list don't reach the
     * strip until setData runs again.
     */
    private final List<SuggCarSeriesInfo> series = new ArrayList<>();

    private SearchItemListener itemListener;

    public void setData(List<SuggCarSeriesInfo> data) {
        // A null list leaves the strip empty rather than keeping the old rows.
        series.clear();
        if (data != null) {
            series.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setItemListener(SearchItemListener listener) {
        itemListener = listener;
    }

    @NonNull
    @Override
    public SeriesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SeriesHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull SeriesHolder holder, int position) {
        // The click lambda captures this position and info; notifyDataSetChanged rebinds every
        // row, so they stay in step with the list.
        SuggCarSeriesInfo info = series.get(position);
        holder.itemView.setTag(R.id.truss_position, position);
        holder.nameView.setText(info.getSeriesName());
        holder.priceView.setText(info.getDealerPriceShow());
        HwSearchApp.getInstance().getImageLoader().load(holder.imageView, info.getSeriesImage());
        holder.itemView.setOnClickListener(view -> {
            // The listener is told first, even when the series has no source to open.
            if (itemListener != null) {
                itemListener.onItemClick(view, info, "car", position, false);
            }
            SuggCarBrandSource source = info.getSeriesSource();
            if (source == null) {
                return;
            }
            SuggCarSourceKitLink quickApp = source.getQuickApp();
            // A quick app with a non-empty URL wins over the web link; with neither, the tap only
            // reaches the listener.
            if (quickApp != null && !TextUtils.isEmpty(quickApp.getUrl())) {
                AppInstallChecker2.openQuickApp(quickApp.getUrl());
            } else if (!TextUtils.isEmpty(source.getLink())) {
                ContextUtil.openWebUrl(view.getContext(), source.getLink(), "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return series.size();
    }

    /** One series: its picture above its name and price. */
    public static class SeriesHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        final TextView nameView;

        final TextView priceView;

        SeriesHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout column = (LinearLayout) itemView;
            column.setOrientation(LinearLayout.VERTICAL);
            // Every view of the column is 96 dp wide; the picture is 96 by 64 dp and cropped to
            // fill it.
            int size = ContextUtil.dpToPx(context, 96);
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            column.addView(imageView, new LinearLayout.LayoutParams(size, ContextUtil.dpToPx(context, 64)));
            nameView = new TextView(context);
            // Long names stay on one line and end in an ellipsis.
            nameView.setSingleLine();
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            column.addView(nameView, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
            priceView = new TextView(context);
            priceView.setSingleLine();
            column.addView(priceView, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
