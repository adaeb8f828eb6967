/*
 * Shows one box suggestion: a title, a description, an icon, and, for non-app entries, a copy
 * button that copies the title and reports the action. bind stores the position and search id,
 * fills the views from a BoxSuggestion, makes a row tap start the suggestion's activity, and
 * schedules a delayed exposure report through scheduleTask. This view extends RelativeLayout
 * directly, not the shared item base. Suggestions that are not BoxSuggestion leave the earlier
 * text, icon and listeners untouched.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.model.report.ActionClickValueInfo;
import com.huawei.search.model.report.ContentListItem;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.shortvideo.utils.GsonUtil;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.BoxSuggestion;
import unnamed.ClipboardUtils;
import unnamed.SearchDisplayUtils;
import unnamed.SearchResultReporter;
import unnamed.ToastUtil;

/**
 * PetalBox联想词布局
 */
public class SearchPetalBoxItemView extends RelativeLayout {

    public ImageView imageView;

    public TextView titleView;

    public TextView subtitleView;

    public ImageView copyButton;

    public Handler handler;

    public DelayedTask delayedTask;

    public String searchId;

    public int position;

    /**
     * 构造
     *
     * @param context 上下文
     */
    public SearchPetalBoxItemView(Context context) {
        this(context, null);
    }

    /**
     * 构造
     *
     * @param context 上下文
     * @param attrs 属性
     */
    public SearchPetalBoxItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造
     *
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr 基准样式
     */
    public SearchPetalBoxItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * 构造
     *
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr 基准样式
     */
    public SearchPetalBoxItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(2131559028, this, true);
        View imageViewCandidate = findViewById(R.id.search_item_icon);
        // imageView stays null unless the inflated icon is a RoundedImageView, and bind writes to
        // it for every BoxSuggestion.
        if (imageViewCandidate instanceof RoundedImageView) {
            imageView = (RoundedImageView) imageViewCandidate;
        }

        // 垫背图
        setBackgroundResource(UiUtil.getDefaultIconResId());

        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.summary_petalBox);
        copyButton = findViewById(R.id.copy_button);
    }

    /**
     * 申领数据并绑定布局
     *
     * @param position     位置索引
     * @param searchId     搜索 ID
     * @param suggestion 联想词
     */
    public void bind(int position, String searchId, Suggestion suggestion) {
        // 隐藏复制按钮
        copyButton.setVisibility(GONE);

        // searchId is stored in a field, and the copy callback reads this.searchId when tapped, so
        // a later rebind changes the id it reports. The position it reports is the parameter
        // captured at bind time.
        this.searchId = searchId;
        this.position = position;

        // 申领数据
        if (suggestion instanceof BoxSuggestion) {
            BoxSuggestion boxSuggestion = (BoxSuggestion) suggestion;

            // 绑定显示
            if (!boxSuggestion.isApp()) {
                // The copy button is hidden on every bind and shown again only for non-app boxes,
                // so a reused row never keeps a stale button.
                titleView.setText(boxSuggestion.getContent());
                subtitleView.setText(boxSuggestion.getDescription());
                copyButton.setVisibility(VISIBLE);
                // The listener is replaced on each non-app bind. App binds leave the old listener
                // attached, but the button is hidden.
                copyButton.setOnClickListener(v -> {
                    SearchDisplayUtils.applyUiToWindow();
                    // The title's current text is copied, which is the box content set above.
                    ClipboardUtils.copyToClipboard(titleView.getText().toString());
                    ToastUtil.showToast(getContext(), 2131821310, 1);

                    ActionClickValueInfo info = new ActionClickValueInfo();
                    info.setActionId("copy");
                    info.setChannel("all");
                    info.setSearchId(this.searchId);
                    // The position is sent one-based, so index 2 becomes "3". The query field is
                    // empty, and the suggestion query goes to the reporter as a separate argument.
                    info.setPos(String.valueOf(position + 1));
                    info.setQuery("");
                    info.setCt(boxSuggestion.getCt());

                    SearchResultReporter.reportActionClick("searchresult", info, suggestion.getSuggestionQuery());
                });
            } else {
                titleView.setText(boxSuggestion.getAppTitle());
                subtitleView.setText(boxSuggestion.getAppName());
            }

            this.imageView.setImageDrawable(boxSuggestion.getIconDrawable());

            // 延时上报
            scheduleTask(position, searchId, suggestion);

            // 点击跳转
            this.setOnClickListener(view -> suggestion.startActivity(getContext(), SearchPetalBoxItemView.this));
        }
    }

    /**
     * 延时上报曝光
     *
     * @param position     位置索引
     * @param searchId     搜索 ID
     * @param suggestion 联想词
     */
    public final void scheduleTask(int position, String searchId, Suggestion suggestion) {
        // Created lazily on the first bind. A no-argument Handler binds to the calling thread's
        // Looper, so bind must run on a Looper thread.
        if (handler == null) {
            handler = new Handler();
        }
        // Any pending task is cancelled on rebind, so only the currently bound data reports its
        // exposure.
        if (delayedTask != null) {
            handler.removeCallbacks(delayedTask);
        }
        delayedTask = new DelayedTask(searchId, position, suggestion);
        // Exposure is reported 300 ms after binding, unless a rebind cancels it first.
        handler.postDelayed(delayedTask, 300L);
    }

    /**
     * Returns the value stored by the most recent bind.
     */
    public int getPosition() {
        return position;
    }

    public String getSearchId() {
        return searchId;
    }

    /**
     * 延时上报曝光任务
     */
    public static class DelayedTask implements Runnable {

        /**
         * Holds the searchId passed to scheduleTask.
         */
        public String query;

        /**
         * Captured when the task is scheduled, so the report reflects that bind even if fields on
         * the view change later.
         */
        public int position;

        public Suggestion suggestion;

        public DelayedTask(String query, int position, Suggestion suggestion) {
            this.query = query;
            this.position = position;
            this.suggestion = suggestion;
        }

        @Override
        public void run() {
            // Non-box suggestions report nothing. A box reports a one-item list with module
            // "searchresult", its one-based position and ct. When toJsonOptional gives no value,
            // null is passed as the payload.
            if (suggestion instanceof BoxSuggestion) {
                BoxSuggestion boxSuggestion = (BoxSuggestion) suggestion;
                // 上报block和item
                List<ContentListItem> contents = new ArrayList<>();
                ContentListItem item = new ContentListItem();
                item.setModuleType("searchresult").setPos(String.valueOf(position + 1)).setCt(boxSuggestion.getCt());
                contents.add(item);
                SearchResultReporter.reportExposure(suggestion.getSuggestionQuery(), "all", query, GsonUtil.toJsonOptional(contents).orElse(null));
            }
        }
    }
}
