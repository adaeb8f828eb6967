/*
 * Footer row for a paging list that shows one of four states chosen by setState. Code 0 is loading
 * with spinner and text, 2 is no more data, 1 is done and hides the footer, and 3 is failed and
 * shows the refresh layout. Both constructors run initView, which inflates the layout, looks up
 * the child views and reads the three hint strings from resources. The setters can replace those
 * strings afterwards, and LoadRecyclerView drives the state codes.
 */
package com.huawei.search.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * LoadMoreFooter
 */
public class LoadMoreFooter extends FrameLayout {

    public Context context;

    public ProgressBar progressBar;

    public TextView statusText;

    public LinearLayout refreshLayout;

    public LinearLayout errorLayout;

    public String loadingHint;

    public String noMoreHint;

    public String loadingDoneHint;

    public LoadMoreFooter(Context context) {
        super(context);
        this.context = context;
        // Only this constructor sets INVISIBLE, but initView then sets GONE in both constructors,
        // so the footer always starts gone.
        setVisibility(INVISIBLE);
        initView();
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public final void initView() {
        // Uses RecyclerView layout params so the footer can serve directly as a full-width,
        // content-height list item.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        View footView = LayoutInflater.from(context).inflate(2131558834, this, true);
        progressBar = footView.findViewById(2131363314);
        statusText = footView.findViewById(2131363880);

        refreshLayout = footView.findViewById(2131362981);
        errorLayout = footView.findViewById(2131362982);

        loadingHint = getResources().getString(2131821611);
        noMoreHint = getResources().getString(2131821620);
        loadingDoneHint = getResources().getString(2131821612);
        setVisibility(GONE);
    }

    /**
     * Returns the refresh layout, the view shown in state 3, which LoadRecyclerView exposes as its
     * load footer view.
     */
    public View getRefresh() {
        return refreshLayout;
    }

    /**
     * setErrorClickListener
     * 
     * @param onClickListener onClickListener
     */
    public void setErrorClickListener(OnClickListener onClickListener) {
        // Guarded because refreshLayout comes from a findViewById lookup and may be null.
        if (refreshLayout != null) {
            refreshLayout.setOnClickListener(onClickListener);
        }
    }

    public void setLoadingDoneHint(String loadingDoneHint) {
        this.loadingDoneHint = loadingDoneHint;
    }

    public void setLoadingHint(String loadingHint) {
        this.loadingHint = loadingHint;
    }

    public void setNoMoreHint(String noMoreHint) {
        this.noMoreHint = noMoreHint;
    }

    /**
     * Codes 0 and 2 break out to the final setVisibility(VISIBLE). Code 1 hides the whole footer,
     * and code 3 swaps only the inner layouts, leaving footer visibility and the text as they
     * were. Any other code changes nothing. For example, setState(2) shows errorLayout with
     * noMoreHint and no spinner.
     */
    public void setState(int status) {
        switch (status) {
            case 0:
                refreshLayout.setVisibility(GONE);
                errorLayout.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);

                statusText.setText(loadingHint);
                break;
            case 2:
                refreshLayout.setVisibility(GONE);
                errorLayout.setVisibility(VISIBLE);
                statusText.setText(noMoreHint);
                progressBar.setVisibility(GONE);
                break;
            case 1:
                refreshLayout.setVisibility(GONE);
                statusText.setText(loadingDoneHint);
                errorLayout.setVisibility(GONE);
                setVisibility(GONE);
                return;
            // Case 3 leaves statusText and progressBar untouched.
            case 3:
                refreshLayout.setVisibility(VISIBLE);
                errorLayout.setVisibility(GONE);
                return;
            default:
                return;
        }
        setVisibility(VISIBLE);
    }
}
