/*
 * Shows two rows of feedback actions, disinterest and complaint, and reports the user's choice
 * through a ComplaintActionCallback. The layout is inflated and wired once in the constructor, and
 * updateViews runs again whenever setComplaintReasons supplies new comma-separated reason strings.
 * When a reason string is empty, its row button itself dispatches the row's title text; otherwise
 * the button's listener is cleared and a FlowLayoutView of tappable tags, one per distinct reason,
 * is filled by populateFlow. Every tag in both rows shares the clickEnabled flag, so only one tap
 * is handled at a time.
 */
package com.huawei.search.news.complaint;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.search.R;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.news.flowview.FlowLayoutView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

import unnamed.HiSearchLog;
import unnamed.ViewHelper;
import unnamed.WebUtils;

public class ComplaintView extends LinearLayout {
    public int paddingLeft;
    public int paddingRight;
    public View contentView;
    public ComplaintActionCallback actionCallback;
    public String disinterestReasons;
    public String complaintReasons;
    /**
     * Cleared by a tag tap and set again by that tap's delayed callback, so taps arriving within
     * those 200 ms on any tag are ignored.
     */
    public boolean clickEnabled = true;
    public LinearLayout disinterestButton;
    public View complaintDivider;
    public LinearLayout complaintButton;
    public FlowLayoutView disinterestFlow;
    public FlowLayoutView complaintFlow;

    public ComplaintView(Context context) {
        this(context, null);
    }

    public ComplaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Sorts by length first, then alphabetically, and the TreeSet drops duplicates; for example
     * {"bb","a","ab","a"} yields a, ab, bb.
     */
    public static Set<String> toSortedSet(String[] stringArray) {
        Comparator<String> comparator = (s1, s2) -> {
            final int result = s1.length() - s2.length();
            return result == 0 ? s1.compareTo(s2) : result;
        };
        Set<String> set = new TreeSet<>(comparator);
        Collections.addAll(set, stringArray);
        return set;
    }

    /**
     * Also runs from the constructor, when both reason strings are still null, so both rows start
     * in button mode.
     */
    public final void updateViews() {
        contentView.setPadding(paddingLeft, 0, paddingRight, 0);
        if (TextUtils.isEmpty(disinterestReasons)) {
            ViewHelper.hide(disinterestFlow);
            // The button acts only while there are no tags to choose from; the title string stands
            // in as the reason.
            disinterestButton.setOnClickListener(view -> {
                String disinterestReason = getContext().getResources().getString(R.string.title_disinterest);
                dispatchAction(ComplaintType.DISINTERESTED, disinterestReason);
            });
        } else {
            ViewHelper.show(disinterestFlow);
            populateFlow(disinterestFlow, ComplaintType.DISINTERESTED);
            // With tags shown, the button's own listener is removed so only the tags dispatch
            // actions.
            disinterestButton.setOnClickListener(null);
        }
        if (TextUtils.isEmpty(complaintReasons)) {
            complaintButton.setOnClickListener(view -> {
                String complaintTitle = getContext().getResources().getString(R.string.title_complaint);
                dispatchAction(ComplaintType.COMPLAINTS, complaintTitle);
            });
            ViewHelper.hide(complaintFlow);
        } else {
            // Re-shows the button and divider that setShowComplainModule(false) may have hidden,
            // because a non-empty reason list brings the complaint row back.
            ViewHelper.show(complaintButton);
            ViewHelper.show(complaintDivider);
            ViewHelper.show(complaintFlow);
            populateFlow(complaintFlow, ComplaintType.COMPLAINTS);
            complaintButton.setOnClickListener(null);
        }
    }

    public void setPaddingValues(int paddingLeft, int paddingRight) {
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public final void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_complaint, this);
        contentView = view.findViewById(R.id.complaintArea);
        disinterestButton = view.findViewById(R.id.disinterestButton);
        complaintDivider = view.findViewById(R.id.complaintDivider);
        complaintButton = view.findViewById(R.id.complaintButton);
        disinterestFlow = view.findViewById(R.id.disinterestFlowLayout);
        complaintFlow = view.findViewById(R.id.complaintFlowLayout);
        updateViews();
    }

    /**
     * Calls made before setComplaintActionCallBack, or after it is given null, are dropped
     * silently.
     */
    public final void dispatchAction(ComplaintType type, String reason) {
        if (actionCallback != null) {
            actionCallback.onAction(type, reason);
        }
    }

    public final void populateFlow(final FlowLayoutView flowLayoutView, final ComplaintType type) {
        if (flowLayoutView == null) {
            HiSearchLog.logErrorMessage("ComplaintView", "initFlowLayout flowLayoutView is null");
            return;
        }
        // Clears earlier tags so repeated updateViews calls don't stack duplicates.
        flowLayoutView.removeAllViews();
        // Only reached with a non-empty string, so split never sees null; a string of commas
        // alone, such as ",,", splits to an empty array and hits the return below.
        final String[] reasons = (type == ComplaintType.COMPLAINTS ? complaintReasons : disinterestReasons).split(",");
        if (reasons.length == 0) {
            HiSearchLog.logErrorMessage("ComplaintView", "initFlowLayout complaintReasons is null");
            return;
        }
        for (final String reason : toSortedSet(reasons)) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.complaint_tag_item, flowLayoutView, false);
            // A tag layout whose root is not an HwTextView is skipped without being added.
            if (inflate instanceof HwTextView) {
                HwTextView complaintTagView = (HwTextView) inflate;
                complaintTagView.setText(reason);
                complaintTagView.setOnClickListener(view -> {
                    if (!clickEnabled) {
                        return;
                    }
                    clickEnabled = false;
                    // Flips the selected state for visual feedback, and the delayed block flips it
                    // back before dispatching, so the tag ends unselected.
                    view.setSelected(!view.isSelected());
                    view.postDelayed(() -> {
                        clickEnabled = true;
                        view.setSelected(!view.isSelected());
                        dispatchAction(type, reason);
                    }, 200);
                });
                flowLayoutView.addView(complaintTagView);
            }
        }
        // Passes -1 for right-to-left locales and 1 otherwise; FlowLayoutView forwards it to each
        // line when laying out.
        flowLayoutView.setDefaultDisplayMode(WebUtils.isRtl() ? -1 : 1);
        flowLayoutView.requestLayout();
    }

    public void setComplaintReasons(final String complaintReasons, final String disinterestReasons, final NewsModel model) {
        this.complaintReasons = complaintReasons;
        this.disinterestReasons = disinterestReasons;
        updateViews();
    }

    public void setComplaintActionCallBack(ComplaintActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * Only hides; passing true leaves the views as they are, and a later updateViews with
     * complaint reasons shows them again.
     */
    public void setShowComplainModule(boolean isShow) {
        if (!isShow) {
            ViewHelper.hide(complaintButton);
            ViewHelper.hide(complaintDivider);
        }
    }

    /** This layout has no feelings row, so there is nothing to show; asking for one is logged. */
    public void setShowFeelingModule(boolean isShow) {
        if (isShow) {
            HiSearchLog.logErrorMessage("ComplaintView", "no feelings row in this view");
        }
    }

    public enum ComplaintType {
        DISINTERESTED,
        COMPLAINTS,
        FEELINGS
    }

    public interface ComplaintActionCallback {
        void onAction(ComplaintType type, String reason);
    }
}
