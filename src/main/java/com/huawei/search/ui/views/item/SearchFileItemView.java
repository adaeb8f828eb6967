/*
 * Shows one file or folder search result: the name with an optional query highlight, the size or a
 * directory label, a formatted time, an optional extra line and a type icon. bindWithType runs the
 * base binding, stores viewType and then fills the views from the suggestion's text and icon
 * fields through bindData(String). A viewType of 1 hides the divider and, for a FileSuggestion,
 * adds a shared label after the time. A non-empty keyword also applies the compact spacing of
 * applyPaddings. onClick opens the item through its suggestion, reports the click and then
 * notifies the listener.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.model.suggestion.FileSuggestion;
import com.huawei.search.model.suggestion.FileSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.HisearchCustomTextView;
import com.huawei.search.utils.UiUtil;

import unnamed.CardEventListener;
import unnamed.ClickType;
import unnamed.ContextUtil;
import unnamed.EventTracker;
import unnamed.FileSizeFormatter;
import unnamed.FileTypeUtil;
import unnamed.Logger;
import unnamed.ReportManager;
import unnamed.SearchItemListener;
import unnamed.SearchStatistics;

/**
 * File item layout.
 */
public class SearchFileItemView extends SearchBaseItemView {
    private static final String TAG = "SearchFileItemView";

    private static final String FOLDER = "folder";

    public HisearchCustomTextView titleView;

    public TextView sizeView;

    public TextView timeView;

    public TextView extraView;

    public ImageView iconView;

    /**
     * Set by bindWithType; the value 1 hides the divider and, for a FileSuggestion, adds the
     * shared label to the time.
     */
    public int viewType;

    public SearchFileItemView(Context context) {
        this(context, null);
    }

    public SearchFileItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchFileItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchFileItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Only start and end padding are set before inflating; the vertical padding stays as it
        // was.
        setViewPadding(context);
        initViews();
    }

    private int getDividerMarginStart() {
        return UiUtil.getDimensionPixelSize(R.dimen.divider_start_margin);
    }

    /**
     * The three spacing getters return dp values that are converted to pixels where they are used.
     */
    private int getPaddingVertical() {
        return 9;
    }

    private int getPaddingMarginEnd() {
        return 13;
    }

    private int getPaddingStartOther() {
        return 9;
    }

    /**
     * Icon edge of 54 dp in pixels, used for both width and height in applyPaddings.
     */
    private int getHeightAndWidth() {
        return ContextUtil.dpToPx(getContext(), 54);
    }

    private void setFileIcon(String type) {
        int resId = FileTypeUtil.getInstance().getIconResId(type);
        iconView.setImageResource(resId);
    }

    private void setViewPadding(Context context) {
        int padding = ContextUtil.dpToPx(context, 12);
        setPaddingRelative(padding, getPaddingTop(), padding, getPaddingBottom());
    }

    /**
     * Needs the base bindData to run first, since bindData(String) reads the suggestion field it
     * sets.
     */
    public void bindWithType(String keyWord, Suggestion suggestion, SearchItemListener listener,
            int viewType) {
        super.bindData(keyWord, suggestion, listener);
        this.viewType = viewType;
        bindData(keyWord);
    }

    /**
     * Returns 0 for text that is not a whole number; Long.parseLong also throws
     * NumberFormatException on null, so null gives 0 as well.
     */
    public final long parseSize(String size) {
        try {
            return Long.parseLong(size);
        } catch (NumberFormatException e) {
            Logger.warn(TAG, "convertString2Num parseInt NumberFormatException:" + size);
            return 0;
        }
    }

    public final void bindData(String keyWord) {
        // The first icon field serves as the file type and extension; the second is used only to
        // detect a folder.
        String type = suggestion.getSuggestionIcon1();
        String suggestFilename = suggestion.getSuggestionIcon2();
        // Text3 holds the time; text that cannot be parsed gives 0, which is still formatted.
        long suggestTime = parseSize(suggestion.getSuggestionText3());
        Logger.debug(TAG, "initData time" + suggestTime);
        StringBuffer timeBuffer = new StringBuffer();
        timeBuffer.append(FileTypeUtil.formatTime(suggestTime));

        // The shared label needs both a FileSuggestion and viewType 1; the time then reads as the
        // formatted time, a middle dot and the shared string.
        boolean isFileShare =
                (suggestion instanceof FileSuggestion) && (viewType == 1);
        if (isFileShare) {
            timeBuffer.append(" \u00B7 ");
            timeBuffer.append(getContext().getString(R.string.shared));
        }

        timeView.setText(timeBuffer.toString());

        String filename;

        final String query = suggestion.getSuggestionQuery();

        // A folder is detected when either icon field equals "folder".
        boolean isFolder =
                TextUtils.equals(FOLDER, type) || TextUtils.equals(FOLDER, suggestFilename);

        if (isFolder) {
            filename = suggestion.getSuggestionText1();
            iconView.setImageResource(R.drawable.ic_search_file_folder);
            sizeView.setText(R.string.title_directory);
        } else {
            // Adds the type as an extension: text1 "report" with type "pdf" gives "report.pdf"; an
            // empty type leaves the name as it is.
            filename = suggestion.getSuggestionText1();
            if (!TextUtils.isEmpty(type)) {
                filename = filename + "." + type;
            }

            // Text2 holds the size; text that cannot be parsed shows as a size of 0.
            long fileSize = parseSize(suggestion.getSuggestionText2());
            sizeView.setText(FileSizeFormatter.format(getContext(), fileSize, true));

            // Set the icon for the file type.
            setFileIcon(type);
        }

        if (suggestion instanceof FileSuggestionData) {
            // The extra line is cut to the screen width minus 84 dp; for example, a 1080 px screen
            // at density 3 gives 1080 - 252 = 828 px.
            int extraWidth = UiUtil.getScreenWidth() - UiUtil.dpToPx(84);
            bindTruncatedText(extraView, suggestion.getSuggestionText5(), getContext(), extraWidth);
        } else {
            extraView.setVisibility(GONE);
        }

        CharSequence highlight;
        // The highlight can return null, and the plain file name is shown instead.
        if (shouldHighlight()) {
            highlight = UiUtil.highlightKeyword(filename, query, getContext());
        } else {
            highlight = null;
        }
        titleView.setText(highlight == null ? filename : highlight);

        if (UiUtil.isRtl()) {
            titleView.setGravity(Gravity.END);
        }

        if (dividerView != null) {
            // The divider shows only when the suggestion asks for one and this is not the shared
            // variant.
            dividerView.setVisibility(
                    (suggestion.isShowDivider() && viewType != 1) ? VISIBLE : GONE);
        }

        // The compact spacing is applied only when there is a keyword.
        if (!TextUtils.isEmpty(keyWord)) {
            applyPaddings();
        }
        // Runs after applyPaddings, so on every bind the icon's end margin ends at 9 dp.
        if (iconView != null) {
            ViewGroup.LayoutParams iconViewLayoutParams = iconView.getLayoutParams();
            if (iconViewLayoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) iconViewLayoutParams;
                layoutParams.setMarginEnd(ContextUtil.dpToPx(getContext(), getPaddingStartOther()));
            }
        }
    }

    /** Shows text cut to width with an ellipsis; hides the view when there is no text. */
    public final void bindTruncatedText(TextView textView, String text, Context context, int width) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
            return;
        }
        textView.setVisibility(VISIBLE);
        // Text that fits is shown whole; longer text is cut at the end to the given pixel width.
        textView.setText(TextUtils.ellipsize(text, textView.getPaint(), width, TextUtils.TruncateAt.END));
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_file_item_view;
    }

    /**
     * Compact spacing: 9 dp start padding, a 54 dp square icon with a 13 dp end margin, 9 dp
     * vertical padding on the text block and the divider start margin from resources.
     */
    public final void applyPaddings() {
        int paddingStart = ContextUtil.dpToPx(getContext(), getPaddingStartOther());
        setPaddingRelative(paddingStart, getPaddingTop(), getPaddingEnd(), getPaddingBottom());

        if (iconView != null) {
            ViewGroup.LayoutParams iconViewLayoutParams = iconView.getLayoutParams();
            if (iconViewLayoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) iconViewLayoutParams;
                layoutParams.setMarginEnd(ContextUtil.dpToPx(getContext(), getPaddingMarginEnd()));
            }
            // Width and height are set even when the parameters are not margin parameters.
            iconViewLayoutParams.width = iconViewLayoutParams.height = getHeightAndWidth();
        }

        RelativeLayout relativeLayout = findViewById(R.id.file_text_layout);
        if (relativeLayout != null) {
            int dpToPx = ContextUtil.dpToPx(getContext(), getPaddingVertical());
            relativeLayout.setPaddingRelative(relativeLayout.getPaddingStart(), dpToPx,
                    relativeLayout.getPaddingEnd(), dpToPx);
        }

        if (dividerView != null) {
            ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                marginLayoutParams.setMarginStart(getDividerMarginStart());
            }
        }
    }

    public final void initViews() {
        View child = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        iconView = child.findViewById(R.id.file_item_icon);
        titleView = child.findViewById(R.id.file_name);
        extraView = child.findViewById(R.id.file_extra);
        sizeView = child.findViewById(R.id.file_size);
        timeView = child.findViewById(R.id.file_time);
        // dividerView is a base-class field; it is filled here so bindData and applyPaddings can
        // adjust it.
        dividerView = child.findViewById(R.id.view_divider);
    }

    @Override
    public void onClick(View v) {
        // Both suggestion types open through their own startActivity and report the click; other
        // types open nothing, but the tracking below still runs.
        if (suggestion instanceof FileSuggestion) {
            FileSuggestion fileSuggestion = (FileSuggestion) suggestion;
            fileSuggestion.startActivity(getContext(), this);
            SearchStatistics.reportClick(fileSuggestion.getSrcQuery(), packageName, suggestion);
        } else if (suggestion instanceof FileSuggestionData) {
            FileSuggestionData fileSuggestion = (FileSuggestionData) suggestion;
            fileSuggestion.startActivity(getContext(), this);
            SearchStatistics.reportClick(suggestion.getSrcQuery(), packageName, suggestion);
        }
        EventTracker.track(ReportManager.getInstance().getSearchParams(), packageName);

        // CardEventListener is checked first, so a listener that is also a SearchItemListener gets
        // only the card event.
        if (listener instanceof CardEventListener) {
            ((CardEventListener) listener).onCardEvent(this, ClickType.TYPE_CLICK_SUB_ITEM);
        } else if (listener instanceof SearchItemListener) {
            listener.onItemClick(this, suggestion, packageName, positionInCusCardView, false);
        }
    }
}
