/*
 * Base for the search result panels: holds the mediator, context and keyword, and manages a
 * no-network layout plus a lazily built EmptyLayout. setEmptyViewState drives that empty view;
 * state 5 removes it and any other state creates it and passes the state on. Its constructors call
 * initViews, which subclasses may override to inflate their own layout. Retries from the empty
 * view and its button go back through the mediator with requestSearch(1).
 */
package com.huawei.search.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.huawei.search.R;
import com.huawei.search.logging.SearchLog.SearchLogger;
import com.huawei.search.utils.CommonUtils;
import com.huawei.search.model.ResultGroup;
import com.huawei.search.model.card.SearchCardData;
import com.huawei.search.ui.views.EmptyLayout;

import java.util.List;

public abstract class SearchResultView extends LinearLayout implements SearchViewActions, EmptyLayout.OnEmptyButtonClickListener {
    public LinearLayout noNetworkLayout;
    private EmptyLayout  noNetworkEmptyLayout;
    protected SearchMediator mediator;
    protected Context context;
    protected String keyword;
    /**
     * Read while the object is built, after the LinearLayout constructor has supplied a context.
     */
    public SharedPreferences preferences = getContext().getSharedPreferences("Search_Preference", Context.MODE_PRIVATE);

    protected boolean preferChrome = CommonUtils.isChromePreferred();

    /**
     * Each constructor calls initViews, so an override in a subclass runs before that subclass's
     * field initializers.
     */
    public SearchResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SearchResultView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public void setMeidator(SearchMediator mediator) {
        this.mediator = mediator;
    }

    public void hide() {
        setEmptyViewState(5);
        if(noNetworkLayout != null){
            noNetworkLayout.setVisibility(View.GONE);
        }
    }

    public void reset() {
    }

    /**
     * Pruning walks backwards so removing a group does not skip the next one. For [A with no
     * items, B with 2], i=1 keeps B, i=0 removes A, leaving [B] and state 5. The caller's list
     * itself is changed. An exception during the walk is logged and ends pruning. A null or fully
     * pruned list leaves the empty view as it was.
     */
    public void setSource2(String query, List<ResultGroup> resultGroups, int type, boolean isCache, boolean emptyHotword) {
        keyword = query;
        updatePadding(false);
        if(resultGroups != null){
            try{
                for (int i = resultGroups.size() - 1; i >= 0; i--) {
                    ResultGroup group = resultGroups.get(i);
                    List<SearchCardData> items = group.getItems();
                    if (items == null || items.size() <= 0) {
                        resultGroups.remove(group);
                    }
                }
            }catch(Exception e){
                SearchLogger.warn("SearchResultView","HTTP_REQUEST_ALL_TRACE setSource()"+e.getMessage());
            }
        }
        if(resultGroups != null && resultGroups.size() > 0){
                setEmptyViewState(5);
        }
    }

    protected void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Tapping the no-network layout opens the airplane-mode settings screen as a new task.
        android.view.View.inflate(getContext(), R.layout.no_network, this);
        noNetworkLayout = (LinearLayout)findViewById(R.id.no_network_ll);
        noNetworkLayout.setVisibility(View.GONE);
        noNetworkLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchLogger.debug("SearchResultView","start setting");
                Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        updatePadding(false);
    }

    /**
     * Builds the view once and reuses it until setEmptyViewState(5) drops it. Tapping it asks for
     * a new search only in states 3 and 4. Without an R.id.parent view the layout is created but
     * never added.
     */
    private void initEmptyView(){
        if(noNetworkEmptyLayout == null) {
            noNetworkEmptyLayout = new EmptyLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = (int) getResources().getDimension(R.dimen.ui_4_dp);
            layoutParams.setMargins(margin, 0, margin, 0);
            layoutParams.setMarginStart(margin);
            layoutParams.setMarginEnd(margin);
            noNetworkEmptyLayout.setLayoutParams(layoutParams);

            noNetworkEmptyLayout.setEmptyButtonText(getResources().getString(R.string.set_network));
            noNetworkEmptyLayout.setEmptyIcon(getResources().getDrawable(R.drawable.vector_drawable_ic_noresult));
            noNetworkEmptyLayout.setEmptyText(getResources().getString(R.string.no_search_data_tips));

            noNetworkEmptyLayout.setErrorIcon(getResources().getDrawable(R.drawable.ic_wifi));
            noNetworkEmptyLayout.setErrorText(getResources().getString(R.string.error_network_tips));
            noNetworkEmptyLayout.setNoNetWorkText(getResources().getString(R.string.no_network_tips));

            noNetworkEmptyLayout.setOnButtonClickListener(this);
            noNetworkEmptyLayout.setClickable(true);
            noNetworkEmptyLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if((noNetworkEmptyLayout.getStatus() == 4 || noNetworkEmptyLayout.getStatus() == 3) && mediator != null){
                        mediator.requestSearch(1);
                    }
                }
            });

            RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
            if(parent != null){
                parent.addView(noNetworkEmptyLayout);
            }else{
                SearchLogger.debug("SearchResultView","m:initEmptyView parent is null");
            }
        }
    }

    public void setEmptyViewState(int state){
        // State 5 detaches and nulls the view, so the next other state builds it fresh.
        if(5 == state){
            if( noNetworkEmptyLayout != null){
                ViewGroup parent = (ViewGroup) noNetworkEmptyLayout.getParent();
                if(parent != null){
                    parent.removeView(noNetworkEmptyLayout);
                }
                noNetworkEmptyLayout = null;
            }
        }else{
            initEmptyView();
            if(noNetworkEmptyLayout != null){
                noNetworkEmptyLayout.setBackgroundColor(getResources().getColor(R.color.fastapp_transparent));
                noNetworkEmptyLayout.setState(state);
            }
        }
    }

    @Override
    public void onEmptyButtonClick(View view, int requestCode) {
        handleNetworkRetry();
    }

    public void setSourceAndNotify(String keyword, int type) {
        // Searches when no keyword is stored, or when the new keyword is non-empty and differs.
        // With "a" stored, "a" and "" are both ignored; with nothing stored, any keyword triggers
        // a search. The keyword is saved only when a mediator exists.
        if(TextUtils.isEmpty(this.keyword) || (!TextUtils.isEmpty(keyword) && !TextUtils.equals(this.keyword, keyword))) {
            reset();
            if (mediator != null) {
                this.keyword = keyword;
                mediator.requestSearch(type);
            }
        }
    }
    public void refreshPadding() {
        updatePadding(true);
    }

    public void handleConfigurationChanged(Configuration newConfig) {
        updatePadding(false);
    }

    protected abstract void updatePadding(boolean isVoicePanel);

    /**
     * Without a network only a toast is shown; otherwise the mediator clears its search state
     * before requesting search type 1.
     */
    public void handleNetworkRetry() {
        if (!CommonUtils.isNetworkAvailable(context,false)) {
            Toast.makeText(context, R.string.noNetwork_toast, Toast.LENGTH_SHORT).show();
        } else {
            if(mediator != null) {
                mediator.clearSearchState();
                mediator.requestSearch(1);
            }
        }
    }
}
