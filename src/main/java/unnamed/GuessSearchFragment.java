/*
 * Shows suggested search keywords in a dock fragment and reports what is shown and clicked.
 * initViews builds the views, the adapter, the layout manager and the exposure handler, then
 * applies the theme. The presenter fills the list through showData and toggles the clear button
 * through setClearVisible. The exposure handler gets this fragment as its callback, and
 * onViewsAdded reports the items behind the views it passes. Item clicks open a search, and the
 * clear button asks the presenter to refresh.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.DisableScrollLinearLayoutManager;

import java.util.List;

public class GuessSearchFragment extends DockFragment<GuessSearchPresenter> implements GuessSearchView, ViewCallback2 {
    public TextItemAdapter adapter;
    public ImageView clearButton;
    public ViewExposureHandler exposureHelper;
    public RecyclerView recyclerView;
    public TextView titleView;

    /**
     * Pauses exposure tracking before asking the presenter for new words; showData resumes it.
     */
    public final View.OnClickListener clearClickListener = view -> {
        exposureHelper.pause();
        presenter.refresh();
        presenter.reportSearchClick(getPageDockManager().getSubtitle(), getPageDockManager().getLink());
    };

    /**
     * Opens a search for the clicked keyword with the source "guess_search". It then records the
     * keyword and reports the click twice, once with the page icon and index and once through the
     * presenter. Only a StartFragment parent can choose the shopping path, and that parent is also
     * told its page was shown.
     */
    public final TextItemAdapter.OnItemClickListener itemClickListener = searchInfo -> {
        ActivityJumpListener jumpListener = getSearchManager();
        boolean isShoppingTab;
        if (getParentFragment() instanceof StartFragment) {
            StartFragment startFragment = (StartFragment) getParentFragment();
            isShoppingTab = startFragment.isShoppingDocker();
            startFragment.onPageShown();
        } else {
            isShoppingTab = false;
        }

        if (isShoppingTab) {
            // findCategoryByTabKey gives -1 when no category has the key, and the search then
            // falls back to category index 1.
            int categoryIndex = CategoryUtils.findCategoryByTabKey("shopping");
            if (categoryIndex == -1) {
                categoryIndex = 1;
            }
            jumpListener.jumpToSearch(categoryIndex, searchInfo.getKeyword(), "guess_search");
        } else {
            jumpListener.jumpWithQuery(searchInfo.getKeyword(), "guess_search");
        }

        ServiceRegistry.getEventModule().recordSearch(searchInfo.getKeyword(), "guess_search");
        SearchReporter2.reportRecommendClick(getPageDockManager().getIcon(), searchInfo, getPageIndex());
        presenter.reportItemClick(getPageDockManager().getSubtitle(), getPageDockManager().getLink(), searchInfo);
    };

    public static GuessSearchFragment newInstance() {
        return new GuessSearchFragment();
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        if (isViewReady()) {
            updateTheme();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Before initViews there is no exposureHelper yet, so there is nothing to resume.
        if (exposureHelper == null) {
            return;
        }
        exposureHelper.resume();
    }

    @Override
    public void onPageShown() {
        // Before the presenter exists the tab update is dropped.
        if (presenter == null) {
            return;
        }
        presenter.updateTab(getPageDockManager().getTitle());
    }

    /**
     * At the largest font scale items go into a linear layout; otherwise they fill a two-column
     * grid that does not scroll vertically.
     */
    public final RecyclerView.LayoutManager createLayoutManager() {
        if (UiUtil.isFontScaleMax()) {
            return new DisableScrollLinearLayoutManager(getContext());
        }
        return new NoScrollGridLayoutManager(getContext(), 2);
    }

    public final void updateTheme() {
        // The theme can change before the views exist. initViews calls this again once they
        // are set.
        if (titleView == null || clearButton == null || adapter == null) {
            return;
        }
        boolean isDarkTheme = DeviceUtil.isDarkTheme();
        titleView.setTextColor(UiUtil.getColor(isDarkTheme ? 2131100636 : 2131100870));
        clearButton.setImageResource(isDarkTheme ? 2131231924 : 2131231872);
        adapter.setDarkTheme(isDarkTheme);
    }

    @Override
    public boolean hasContent() {
        return isVisible();
    }

    @Override
    public void onViewsAdded(List<View> views) {
        // Null views mean initViews has not run. The views are taken as consecutive items starting
        // at the first one's adapter position, so position 2 with three views reports the sublist
        // bounded by 2 and 5. The list must hold at least one view.
        if (recyclerView == null || adapter == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(views.get(0));
        if (viewHolder == null) {
            return;
        }
        int position = viewHolder.getAdapterPosition();
        // getAdapterPosition returns RecyclerView.NO_POSITION, which is negative, when the holder
        // has no current position; nothing is reported then.
        if (position < 0) {
            return;
        }
        SearchReporter2.reportRecommendShow(
                getPageDockManager().getIcon(),
                getPageIndex(),
                CollectionUtils2.subListClamped(adapter.getItems(), position, views.size() + position)
        );
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // clearButton, titleView and adapter must all be set before updateTheme runs below, or it
        // returns early.
        clearButton = view.findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(clearClickListener);

        titleView = view.findViewById(R.id.title);
        recyclerView = view.findViewById(R.id.recyclerView);

        adapter = new TextItemAdapter();
        adapter.setOnItemListener(itemClickListener);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(createLayoutManager());

        updateTheme();

        // Created last, once the adapter and layout manager are attached to the RecyclerView.
        exposureHelper = new ViewExposureHandler(recyclerView, this);
        exposureHelper.setAllowPartial(true);
    }

    @Override
    public void showData(List<HotWordItem> data) {
        // A non-null adapter means initViews has run and created exposureHelper, which is resumed
        // once the new items are set and before the presenter reports their exposure.
        if (recyclerView == null || adapter == null) {
            return;
        }
        adapter.setItems(data);
        exposureHelper.resume();
        presenter.reportExposure(getPageDockManager().getSubtitle(), getPageDockManager().getLink(), data);
    }

    @Override
    public void setClearVisible(boolean visible) {
        // Before initViews there is no button and the call is ignored; GONE removes the button
        // from the layout instead of leaving an empty space.
        if (clearButton == null) {
            return;
        }
        clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return 2131558885;
    }

    @Override
    public GuessSearchPresenter createPresenter() {
        return new GuessSearchPresenter();
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisible) {
        super.onUserVisibilityChanged(isVisible);
        exposureHelper.onVisibilityChanged(isVisible);
        if (isVisible) {
            presenter.updateTab(getPageDockManager().getTitle());
        }
    }

    /**
     * A grid that reports it cannot scroll vertically, so the RecyclerView does not scroll its
     * rows itself.
     */
    public static class NoScrollGridLayoutManager extends GridLayoutManager {
        public NoScrollGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }
}
