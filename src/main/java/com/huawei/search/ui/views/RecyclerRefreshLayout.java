/*
 * Load-more footer for a list: a vertical LinearLayout inflates the load-more layout and, when the
 * container is tapped, asks a LoadListener to load more, passing itself. setState switches between
 * the tappable prompt and the progress indicator, so the listener can use the view it receives to
 * show progress and later restore the prompt.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.search.R;

import unnamed.DeviceUtil5;
import unnamed.LoadListener;

public class RecyclerRefreshLayout extends LinearLayout implements View.OnClickListener {
    public View rootView;

    public LinearLayout loadMoreContainer;

    public ProgressBar loadingProgress;

    public TextView loadingText;

    public LoadListener callback;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating into this view returns this view itself, so rootView is this layout and the
        // params below become its own.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.loadmore_layout, this);
        // The layout fills the parent's width and wraps its content's height, whatever params the
        // parent would have given it.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);
        loadMoreContainer = rootView.findViewById(R.id.loadmore_container);
        loadingText = rootView.findViewById(R.id.loading_more_text);
        loadingText.setText(DeviceUtil5.getString(getContext(), R.string.loading_more));
        loadingProgress = rootView.findViewById(R.id.loading_more_progress);
        // Only the container reacts to taps. While it is hidden in the loading state it cannot
        // trigger another loadMore.
        loadMoreContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (null != callback) {
            // Passes itself so the listener can call setState on this footer.
            callback.loadMore(this);
        }
    }

    public void setRecylerViewCallback(LoadListener callback) {
        this.callback = callback;
    }

    /**
     * State 1 shows the tappable container and hides the progress bar. Any other value, including
     * 0 or negatives, hides the container and shows the progress bar.
     */
    public void setState(int state) {
        if (state == 1) {
            loadMoreContainer.setVisibility(VISIBLE);
            loadingProgress.setVisibility(GONE);
        } else {
            loadMoreContainer.setVisibility(GONE);
            loadingProgress.setVisibility(VISIBLE);
        }
    }
}
