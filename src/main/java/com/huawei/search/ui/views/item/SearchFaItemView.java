/*
 * Shows the ability entries of an FaSuggestion as a small non-scrolling grid with rounded corners,
 * or a no-result text when the bound suggestion is not an FaSuggestion or has no entries. bindData
 * keeps the suggestion and calls refreshList, which picks the column count from the screen type
 * and rebuilds the layout manager, spacing decoration and adapter. onConfigurationChanged calls
 * refreshList again, so the column count follows screen changes. The adapter shows at most one row
 * and calls back into bindItemViews for each cell, which loads the snapshot, sets the title and
 * attaches throttled click handlers that report the click and then hand the launch work to
 * TaskExecutor.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.suggestion.FaSuggestion;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbilityInfo;
import unnamed.ClickThrottle;
import unnamed.ClickType;
import unnamed.ContextUtil;
import unnamed.CouponJumper;
import unnamed.ImageLoader2;
import unnamed.Logger;
import unnamed.ReportManager;
import unnamed.SearchItemListener;
import unnamed.TaskExecutor;
import unnamed.AddLauncherCallback;

/**
 * FA item view.
 */
public class SearchFaItemView extends SearchBaseItemView {
    private static final String TAG = "SearchFaItemView";

    public RecyclerView recyclerView;

    /**
     * Kept so refreshList can remove the previous decoration before adding a new one.
     */
    public GridSpacingDecoration decoration;

    /**
     * Set by bindData and null when the bound suggestion is not an FaSuggestion, in which case
     * refreshList returns at once.
     */
    public FaSuggestion faSuggestion;

    public HwTextView noResultText;

    public LinearLayout contentLayout;

    /**
     * Constructor context, used for the grid layout manager, the adapter and the launch and
     * feedback tasks.
     */
    public Context context;

    /**
     * Written by refreshList from getColumnNum and read by the adapter's getItemCount to cap how
     * many cells are shown.
     */
    public int columnNum;

    public SearchFaItemView(Context context) {
        super(context);
        this.context = context;
        // Inflates and finds the views before anything is bound; refreshList returns early while
        // any of them is null.
        initViews();

        setViewPadding(context);
        // The card itself takes no clicks; taps are handled by the image and title listeners set
        // on each cell.
        setClickable(false);
        setBackground(null);
    }

    /**
     * Gap between grid cells in pixels, read again on every getItemOffsets call.
     */
    private int getDividerSpacing() {
        return UiUtil.getDimensionPixelSize(R.dimen.search_preference_divider_space);
    }

    private void setViewPadding(Context context) {
        // 12 dp on all four sides.
        int padding = ContextUtil.dpToPx(context, 12);
        setPaddingRelative(padding, padding, padding, padding);
    }

    /**
     * Exactly one of the content layout and the no-result text is visible after this call.
     */
    private void setupNoResult(boolean isNoResult) {
        if (isNoResult) {
            Logger.debug(TAG, "no result");
            contentLayout.setVisibility(GONE);
            noResultText.setVisibility(VISIBLE);
        } else {
            Logger.debug(TAG, "show");
            contentLayout.setVisibility(VISIBLE);
            noResultText.setVisibility(GONE);
        }
    }

    /**
     * Binds one grid cell; positionIndex is the adapter position and is passed on to the click
     * reports. Returns with nothing bound if any argument is null.
     */
    public final void bindItemViews(final int positionIndex, View parent, RoundedImageView imageView, TextView title,
            final AbilityInfo info) {
        if (parent == null || imageView == null || title == null || info == null) {
            return;
        }

        ImageLoader2 imageLoader = HwSearchApp.getInstance().getImageLoader();

        // The snapshot is loaded only when its address is non-empty and a loader exists; otherwise
        // the image view is left untouched.
        if (!TextUtils.isEmpty(info.getFastSnapShot()) && imageLoader != null) {
            imageLoader.load(imageView, info.getFastSnapShot());
        }

        title.setText(info.getAbilityName());
        // The ability name also serves as the image's accessibility description.
        imageView.setContentDescription(info.getAbilityName());

        imageView.setOnClickListener(v -> {
            // Rapid repeat taps are dropped, so a quick double tap launches only once.
            if (ClickThrottle.isRapidRepeat()) {
                return;
            }
            ReportManager
                    .getInstance()
                    .reportClick(cardInfo, suggestion, cardInfo.getPositionInListView(),
                            ClickType.TYPE_CLICK_SUB_ITEM.getValue(), positionIndex, info.getAbilityName());
            // Starts the ability and then sends a "click" feedback built from a one-element list
            // holding this entry's feedback info; faSuggestion is read when the task runs.
            TaskExecutor.getInstance().execute(() -> {
                CouponJumper.startAbility(context, info.getPackageName(), info.getModuleName(), info.getServiceName());
                List<AbilityInfo.FeedbackAbilityInfo> feedbackInfos = new ArrayList<>();
                feedbackInfos.add(info.getFeedbackAbilityInfo());
                CouponJumper.reportFeedback(context,
                        faSuggestion.getFeedBackJson(feedbackInfos, context.getPackageName(), "click", null));
            });
        });

        // A title tap is reported as a button click with empty text, then the entry's
        // add-to-launcher JSON is passed to CouponJumper.jump with a callback tied to this view
        // and entry.
        title.setOnClickListener(v -> {
            if (ClickThrottle.isRapidRepeat()) {
                return;
            }
            ReportManager
                    .getInstance()
                    .reportClick(cardInfo, suggestion, cardInfo.getPositionInListView(),
                            ClickType.TYPE_CLICK_BUTTON.getValue(), positionIndex, "");
            TaskExecutor.getInstance().execute(() -> CouponJumper.jump(context,
                    info.getAddLauncherJson(context.getPackageName()),
                    new AddLauncherCallback(SearchFaItemView.this, info)));
        });
    }

    @Override
    public void bindData(String query, Suggestion suggestion, SearchItemListener listener) {
        Logger.debug(TAG, "setup");
        super.bindData(query, suggestion, listener);
        // Any other suggestion type shows the no-result text. faSuggestion is cleared.
        if (!(suggestion instanceof FaSuggestion)) {
            faSuggestion = null;
            setupNoResult(true);
            return;
        }

        // Only an FaSuggestion reaches this point, so refreshList has data to show.
        faSuggestion = (FaSuggestion) suggestion;

        refreshList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_fa_item_view;
    }

    /**
     * 4 columns on large or foldable screens, 2 otherwise; because the adapter shows one row, this
     * is also the most entries the card shows.
     */
    public int getColumnNum() {
        if (ContextUtil.isLargeScreen() || ContextUtil.isFoldScreen()) {
            return 4;
        } else {
            return 2;
        }
    }

    public final void initViews() {
        // Inflating with attachToRoot true adds the layout as a child of this view.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        recyclerView = findViewById(R.id.fa_recycler_view);
        noResultText = findViewById(R.id.search_fa_no_result);
        contentLayout = findViewById(R.id.fa_content_layout);
    }

    public final void refreshList() {
        // Calling this before bindData has stored an FaSuggestion does nothing.
        if (contentLayout == null || faSuggestion == null || recyclerView == null) {
            return;
        }

        // Made visible first; setupNoResult below then decides between content and the no-result
        // text.
        contentLayout.setVisibility(View.VISIBLE);

        List<AbilityInfo> itemInfos = faSuggestion.getFaItemInfos();
        if (itemInfos == null || itemInfos.isEmpty()) {
            Logger.warn(TAG, "media list is null");
            setupNoResult(true);
            return;
        }

        setupNoResult(false);

        // Shallow copy, so the adapter holds its own list and later changes to the suggestion's
        // list do not reach it.
        List<AbilityInfo> infos = new ArrayList<>(10);

        columnNum = getColumnNum();

        float radius = UiUtil.getDimension(R.dimen.search_round_corner_radius);

        // Rounds the content's corners with the dimension radius cut to an int; setClipToOutline
        // below makes the children clip to that shape.
        contentLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (int) radius);
            }
        });
        contentLayout.setClipToOutline(true);

        infos.addAll(itemInfos);

        // Scrolling is turned off in both directions, so the grid never scrolls on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnNum) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // Without removing the old decoration, every refresh (such as each configuration change)
        // would add another one and the offsets would pile up.
        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
            decoration = null;
        }
        decoration = new GridSpacingDecoration(columnNum);
        recyclerView.addItemDecoration(decoration);
        // A new adapter on each refresh makes every cell bind again with the current columnNum.
        recyclerView.setAdapter(new FaItemAdapter(context, infos));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid so the column count and spacing match the new configuration.
        refreshList();
    }

    /**
     * Inner adapter; it reads the outer columnNum and delegates cell binding to the outer
     * bindItemViews.
     */
    public class FaItemAdapter extends RecyclerView.Adapter<FaItemAdapter.FaItemViewHolder> {
        public Context context;

        public List<AbilityInfo> items;

        public FaItemAdapter(Context context, List<AbilityInfo> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        @Override
        public FaItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FaItemViewHolder(LayoutInflater
                    .from(context)
                    .inflate(R.layout.search_fa_item_view_child, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FaItemViewHolder holder, int position) {
            // Guards against a position beyond the list or a null entry, leaving the cell unbound.
            if (items == null || items.size() <= position) {
                return;
            }
            final AbilityInfo info = items.get(position);
            if (info == null) {
                return;
            }
            // Bind info data.
            bindItemViews(position, holder.itemView, holder.imageView, holder.titleView, info);
        }

        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }

            // Caps the count at one row: 5 entries with 2 columns show 2, and 3 entries with 4
            // columns show 3.
            int maxNum = 1 * columnNum;
            return Math.min(items.size(), maxNum);
        }

        public class FaItemViewHolder extends RecyclerView.ViewHolder {
            public RoundedImageView imageView;

            public TextView titleView;

            public FaItemViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.fa_icon);
                titleView = itemView.findViewById(R.id.fa_title);
            }
        }
    }

    /**
     * Splits the horizontal gap so that every column loses the same width and neighbouring cells
     * sit exactly one gap apart.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spanCount;

        public GridSpacingDecoration(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
            if (spanCount <= 0) {
                return;
            }
            // Worked example with spanCount 4 and spacing 16 in left-to-right layout: columns 0 to
            // 3 get left/right of 0/12, 4/8, 8/4 and 12/0, so each cell loses 12 and each gap
            // between neighbours is 16. Right-to-left layout swaps the two sides.
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            int spacing = getDividerSpacing();
            if (UiUtil.isRtl()) {
                // Multiplication comes before integer division, so uneven splits round down, as in
                // spacing 10 with spanCount 4, where column 1 gets left 2 and right 5.
                outRect.left = spacing - (column + 1) * spacing / spanCount;
                outRect.right = column * spacing / spanCount;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            }
            // Only cells from the second row on get a top gap.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
