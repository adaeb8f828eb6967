/*
 * Shows one job search result: the job title, the address joined with the company, the salary and
 * a row of tags. bindData stores the suggestion, package name and listener and fills the views.
 * Taps on the inflated layout open the suggestion and then notify the listener.
 * onConfigurationChanged rebuilds the tags, expand and collapse show or hide the tag row, and the
 * layout is chosen by font scale when the constructor inflates it.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.model.server.SearchJobInfo;
import com.huawei.search.shortvideo.view.FlowLayoutView;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import unnamed.CardEventListener;
import unnamed.ClickType;
import unnamed.JobSuggestion;
import unnamed.Logger;
import unnamed.SearchItemListener;

/**
 * Job item view.
 */
public class SearchFindWorkItemView extends SearchBaseItemView {
    private static final String TAG = "SearchFindWorkItemView";

    public TextView jobView;

    public TextView companyView;

    public TextView salaryView;

    public FlowLayoutView tagLayout;

    /**
     * Written and read only through setPosition and getPosition; binding does not use it.
     */
    public int itemPosition;

    public SearchFindWorkItemView(Context context) {
        this(context, null);
    }

    public SearchFindWorkItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchFindWorkItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchFindWorkItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Returns without changes when the suggestion or its job info is null, so the earlier content
     * and listener stay. The listener is stored last.
     */
    public void bindData(JobSuggestion jobSuggestion, final SearchItemListener listener) {
        if (jobSuggestion == null || jobSuggestion.getJobInfo() == null) {
            Logger.warn(TAG, "bindData recommendInfo is null");
            return;
        }
        suggestion = jobSuggestion;
        packageName = jobSuggestion.getPackageName();
        SearchJobInfo jobInfo = jobSuggestion.getJobInfo();
        if (jobInfo == null) {
            Logger.warn(TAG, "bindData beanList is null");
            return;
        }
        jobView.setText(jobInfo.getJob());
        String addr = formatWorkAddress(jobInfo.getWorkAddress());
        // With no address the line shows only the company; otherwise it reads as the address, a
        // middle dot and the company.
        if (TextUtils.isEmpty(addr)) {
            companyView.setText(jobInfo.getCompany());
        } else {
            companyView.setText(addr + " \u00B7 " + jobInfo.getCompany());
        }
        addTags(jobInfo.getFlbz());
        salaryView.setText(jobInfo.getSalary());
        this.listener = listener;
    }

    /**
     * Joins the first two hyphen-separated parts with a middle dot: "A-B-C" gives "A · B". Text
     * with fewer than two parts, such as "A" or "A-", is returned unchanged, and null or empty
     * gives "".
     */
    public final String formatWorkAddress(String workAddress) {
        if (TextUtils.isEmpty(workAddress)) {
            return "";
        }
        StringBuilder workAddressBuilder = new StringBuilder();
        String[] addressSplit = workAddress.split("-");
        if (addressSplit.length >= 2) {
            workAddressBuilder.append(addressSplit[0] + " \u00B7 " + addressSplit[1]);
            return workAddressBuilder.toString();
        }
        return workAddress;
    }

    /**
     * Empty tag text clears the earlier tags and adds none.
     */
    public final void addTags(String flbz) {
        if (tagLayout == null) {
            return;
        }
        // Old tags are removed first, so rebinding or a configuration change does not add
        // duplicates.
        tagLayout.removeAllViews();
        if (TextUtils.isEmpty(flbz)) {
            return;
        }
        int displayMode;
        if (UiUtil.isRtl()) {
            // Passes -1 to the flow layout under right-to-left layout and 1 otherwise.
            displayMode = -1;
        } else {
            displayMode = 1;
        }
        tagLayout.setDefaultDisplayMode(displayMode);
        tagLayout.setHorizontalSpacing(
                getResources().getDimensionPixelOffset(R.dimen.search_labels_item_space));
        tagLayout.setLineSize(1);
        // Each comma-separated piece becomes one label: "a,,b" gives three labels with an empty
        // middle one, while trailing empty pieces are dropped by split.
        String[] tags = flbz.split(",");
        for (String tag : tags) {
            // Each label is inflated fresh and styled from resources, so a rebuild picks up new
            // dimensions and colours.
            HwTextView cardTextLabels =
                    (HwTextView) inflate(getContext(), R.layout.item_search_labels_with_title, null);
            cardTextLabels.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, UiUtil.getDimension(R.dimen.search_job_label_text_dimen));
            cardTextLabels.setTextColor(getResources().getColor(R.color.search_color_label_text_dimens));
            cardTextLabels.setPadding(
                    getResources().getDimensionPixelOffset(R.dimen.search_job_label_bg_rect),
                    getResources().getDimensionPixelOffset(R.dimen.search_job_label_bg_rect_margin),
                    getResources().getDimensionPixelOffset(R.dimen.search_job_label_bg_rect),
                    getResources().getDimensionPixelOffset(R.dimen.search_job_label_bg_rect_margin));
            cardTextLabels.setText(tag);
            cardTextLabels.setBackground(getResources().getDrawable(R.drawable.search_suggest_history_item));
            tagLayout.addView(cardTextLabels);
        }
        tagLayout.requestLayout();
    }

    @Override
    public int getLayoutId() {
        Configuration configuration = getContext().getResources().getConfiguration();
        // A font scale of 1.75 or more picks the other layout. This runs only when the constructor
        // inflates, so a later font change does not swap the layout of an existing view.
        if (configuration.fontScale >= 1.75f) {
            return R.layout.item_search_find_work_76;
        }
        return R.layout.item_search_find_work;
    }

    public int getPosition() {
        return itemPosition;
    }

    public final void initViews() {
        View child = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        tagLayout = child.findViewById(R.id.search_find_work_whole_flow);
        dividerView = child.findViewById(R.id.view_divider);
        salaryView = child.findViewById(R.id.search_find_work_salary);
        TextView findWorkTag = child.findViewById(R.id.search_find_work_tag);
        jobView = child.findViewById(R.id.search_find_work_job);
        companyView = child.findViewById(R.id.search_find_work_company);
        // These lookups use the same ids as jobView and companyView, so the right-to-left gravity
        // applies to those two views.
        TextView title = child.findViewById(R.id.search_find_work_job);
        TextView content = child.findViewById(R.id.search_find_work_company);
        if (UiUtil.isRtl()) {
            title.setGravity(Gravity.END);
            content.setGravity(Gravity.END);
        }
        // Taps do nothing until a suggestion has been bound.
        child.setOnClickListener(v -> {
            if (suggestion == null) {
                return;
            }
            suggestion.startActivity(getContext(), this);

            if (listener instanceof CardEventListener) {
                ((CardEventListener) listener).onCardEvent(this, ClickType.TYPE_CLICK_SUB_ITEM);
            } else if (listener instanceof SearchItemListener) {
                listener.onItemClick(this, suggestion, packageName, positionInCusCardView, false);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the tags so their sizes and colours follow the new configuration; nothing
        // happens if no job info is bound.
        if (suggestion instanceof JobSuggestion) {
            JobSuggestion jobSuggestion = (JobSuggestion) suggestion;
            if (jobSuggestion.getJobInfo() == null) {
                return;
            }
            addTags(jobSuggestion.getJobInfo().getFlbz());
        }
    }

    public void setPosition(int position) {
        itemPosition = position;
    }

    /** Shows the job in full, with its tag row; a card opens with only its first job so. */
    public void expand() {
        tagLayout.setVisibility(VISIBLE);
    }

    /** Shows the job without its tag row. */
    public void collapse() {
        tagLayout.setVisibility(GONE);
    }
}
