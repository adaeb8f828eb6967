package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.R;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.ui.views.RecommendFlowLayout;

/**
 * View holder showing recommended words in a flow layout.
 *
 */
public class RecommendFlowViewHolder extends NewsViewHolder {
    public DocWordAdapter adapter;
    public RecommendFlowLayout flowLayout;
    public Context context;
    public FrameLayout flowContainer;
    public WordCallback wordCallback;

    /**
     *Constructor
     *
     * @param context context of application.
     * @param itemView view of item.
     * @param wordCallback callback, including click event.
     */
    public RecommendFlowViewHolder(Context context, View itemView, WordCallback wordCallback) {
        // The container is looked up once here; bindExtra rebuilds its content on every bind.
        super(itemView);
        this.context = context;
        this.wordCallback = wordCallback;
        initViews();
    }

    @Override
    public void bindExtra(NewsModel item, int position) {
        // Remove all the views in case of reuse.
        flowContainer.removeAllViews();
        // A new layout and adapter are made on every bind, so no words from a previous item
        // remain.
        flowLayout = new RecommendFlowLayout(context);
        flowLayout.setLineHeight(R.dimen.ui_24_dp);
        adapter = new DocWordAdapter();
        // Pass callback into word adapter.
        if (item instanceof RecommendCardBean) {
            RecommendCardBean recommendCardBean = (RecommendCardBean) item;
            adapter.setItems(recommendCardBean.getWords());
            adapter.setParams(wordCallback, recommendCardBean.getCardTitle(),
                recommendCardBean.getCardType(), position);
        }
        flowLayout.setAdapter(adapter);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flowContainer.addView(flowLayout, params);
        // The background is applied after the flow layout is added to the container.
        applyBackground(flowContainer);
    }

    public final void initViews() {
        flowContainer = (FrameLayout) itemView.findViewById(2131363428);
    }
}
