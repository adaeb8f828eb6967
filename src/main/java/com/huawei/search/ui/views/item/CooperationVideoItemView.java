/*
 * Shows a horizontally scrolling row of cooperation video entries for one search suggestion and
 * sends each tap either to an installed app or to a web page. setupData checks the suggestion,
 * copies its entries into the shared items list, builds a new adapter whose click handler reads
 * that list, and then restores a saved scroll position. initView runs from every constructor and
 * sets up the layout, the horizontal layout manager, the spacing decoration and a scroll listener
 * that writes the first visible position back into the suggestion. The suggestion therefore
 * carries the scroll position across rebinds. The click report reads searchParams at tap time, so
 * setSearchParams should be called before the user taps.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.CooperationCloudBaseBean;
import com.huawei.search.model.server.CooperationVideoCloudBean;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.main.home.bean.SearchParams;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInstallChecker2;
import unnamed.AppInstallUtil;
import unnamed.CollectionUtil;
import unnamed.ContextUtil;
import unnamed.JumpType;
import unnamed.CooperationVideoAdapter;
import unnamed.CooperationVideoSuggestion;
import unnamed.Logger;
import unnamed.ReportManager;
import unnamed.ReportManager2;
import unnamed.SearchItemListener;

public class CooperationVideoItemView extends SearchBaseItemView {
    private static final String TAG = "CooperationVideoItemView";
    public RecyclerView recyclerView;

    public LinearLayoutManager layoutManager;

    /**
     * Backing list for the adapter and the click handler; setupData clears and refills it on each
     * bind rather than replacing it.
     */
    public List<CooperationCloudBaseBean> items = new ArrayList<>();
    public CooperationVideoAdapter adapter;
    /**
     * Holds the same object as the inherited suggestion once the type check passes; it keeps the
     * scroll position and the jump type of the last click.
     */
    public CooperationVideoSuggestion cooperationSuggestion;
    public SearchParams searchParams;

    public CooperationVideoItemView(Context context) {
        super(context);
        initView();
    }

    public CooperationVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CooperationVideoItemView(Context context,
                                    AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void setupData(String searchString, Suggestion suggestionData,
                  SearchItemListener searchItemListener) {
        // A null suggestion returns before the superclass sees it, so the earlier binding's items
        // and adapter are left in place.
        if (suggestionData == null) {
            Logger.error(TAG, "setup suggestionData is empty");
            return;
        }

        super.setupData(searchString, suggestionData, searchItemListener);
        // super.setupData stores the suggestion in this.suggestion, so this type check must come
        // after it.
        if (!(this.suggestion instanceof CooperationVideoSuggestion)) {
            Logger.error(TAG, "type illegal");
            return;
        }
        this.cooperationSuggestion = (CooperationVideoSuggestion) this.suggestion;
        // Items are cleared and the adapter detached before the null and empty checks, so a
        // suggestion with no data shows an empty row instead of the previous videos.
        this.items.clear();
        recyclerView.setAdapter(null);
        CooperationVideoCloudBean cooperationVideoData =
                ((CooperationVideoSuggestion) this.suggestion).getCooperationVideoCloudBean();
        if (cooperationVideoData == null) {
            Logger.error(TAG, "cooperationVideo data is null");
            return;
        }
        final List<CooperationCloudBaseBean> cooperationDatas = cooperationVideoData.getItems();
        if (CollectionUtil.isEmpty(cooperationDatas)) {
            Logger.error(TAG, "cp video beans is empty");
            return;
        }

        this.items.addAll(cooperationDatas);

        // A new adapter is built on every bind; the listener reads the items field and
        // cooperationSuggestion when it fires, so it always sees the latest bind.
        adapter = new CooperationVideoAdapter();
        adapter.setOnItemClickListener(position -> {

            // Ignores positions that no longer map into items, for example a click that arrives
            // after a rebind with fewer entries.
            if (CollectionUtil.isEmpty(items) || position < 0 || position >= items.size()) {
                return;
            }
            CooperationCloudBaseBean bean = items.get(position);
            if (bean == null) {
                return;
            }
            // starting Click deep link or appLink or web link
            String webLinkUrl = bean.getWebLink();
            String deeplink = bean.getDeepLink();
            String pkgName = bean.getAppPackage();
            // An installed package takes priority over the web link: the deep link is opened even
            // when a web link exists, and the web link is used only when the package is blank or
            // not installed.
            if (!TextUtils.isEmpty(pkgName) && AppInstallUtil.isAppInstalled(pkgName)) {
                Logger.info(TAG, "app is installed", new Object[0]);
                final String rtpType = JumpType.APP_OR_DEEPLINK.getValue();
                // The jump type is stored on the suggestion and also passed to the report, so both
                // record which path the click took.
                this.cooperationSuggestion.setRtpType(rtpType);
                // reportClick
                ReportManager.getInstance()
                        .reportCooperationClick(getSearchParams(), cardInfo, bean,
                                position, rtpType);
                // need open app,start by deeplink or applink
                AppInstallChecker2.openDeepLink(getContext(), deeplink);
                return;
            }
            // If no app is installed and there is no web link, the click does nothing and sends no
            // report.
            if (TextUtils.isEmpty(webLinkUrl)) {
                Logger.info(TAG, "startActivity uri is empty", new Object[0]);
                return;
            }


            final String rtpType = JumpType.H5.getValue();
            this.cooperationSuggestion.setRtpType(rtpType);
            // reportClick
            ReportManager.getInstance()
                    .reportCooperationClick(getSearchParams(), cardInfo, bean,
                            position, rtpType);
            // H5
            ContextUtil.openWebLink(
                    getContext(), webLinkUrl,
                    ReportManager2.getInstance().getChannel());


        });

        adapter.setData(items);
        recyclerView.setAdapter(adapter);
        // Restores the position saved by the scroll listener. For example, with 4 items a saved
        // position of 6 is skipped, while a saved position of 2 places item 2 at the leading edge
        // with no offset.
        if (this.cooperationSuggestion != null) {
            if (this.cooperationSuggestion.getScrollPosition() < items.size()) {
                layoutManager.scrollToPositionWithOffset(this.cooperationSuggestion.getScrollPosition(), 0);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558499;
    }

    public final void initView() {
        // inflate
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        recyclerView = findViewById(2131362165);
        layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation lays the cards out as one scrolling row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is recorded, so positions passed during a fling or drag are
                // not saved.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    Logger.error(TAG, "onScrollStateChanged LAYOUT_MANAGER IS NULL");
                    return;
                }
                // Child 0 of the layout manager is the first attached view; its adapter position
                // becomes the resume point that setupData uses.
                View firstVisibleView = layoutManager.getChildAt(0);
                if (firstVisibleView != null) {
                    int firstVisibleItemPosition = layoutManager.getPosition(firstVisibleView);
                    if (cooperationSuggestion != null) {
                        cooperationSuggestion.setScrollPosition(
                                firstVisibleItemPosition);
                    }
                } else {
                    Logger.error(TAG, "onScrollStateChanged FIND FIRST VISIBLE VIEW IS NULL");
                }
            }
        });
    }

    /**
     * Adds a fixed leading gap to every item and, for the last item only, a trailing gap as well;
     * the dimension is read from the application resources on each call.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect,
                                   @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int space = HwSearchApp.getInstance().getResources()
                    .getDimensionPixelSize(
                            2131166411);
            outRect.set(space, 0, 0, 0);
            // getItemCount counts all adapter items, so the trailing gap goes only on the real
            // last item. For example, with 5 items, position 4 gets space on both sides.
            if (position == state.getItemCount() - 1) {
                outRect.set(space, 0, space, 0);
            }
        }
    }

    public SearchParams getSearchParams() {
        return searchParams;
    }

    public void setSearchParams(final SearchParams searchParams) {
        this.searchParams = searchParams;
    }
}
