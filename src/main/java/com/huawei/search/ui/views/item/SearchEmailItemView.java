/*
 * Renders one search suggestion row with an icon, a title, a subtitle, a path, a date and extra
 * text, filling views that the constructor inflates once. bind first cancels any earlier icon load
 * and starts a new one on a background thread. It then fills each text view from the suggestion's
 * text fields and highlights the query in them. When a screen reader is on, date strings are
 * rewritten into a quoted medium-length form for content descriptions. For notepad, mail, settings
 * and calendar packages, bind ends by switching to a tighter layout with a larger icon.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.model.suggestion.CalendarSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.search.utils.UiUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.AccessibilityUtil;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.SearchUtils;
import unnamed.SuggestionClickListener;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SearchEmailItemView extends SearchBaseItemView {
    private static final String TAG = "SEIV";

    public TextView pathView;

    public RoundedImageView iconView;

    public TextView extraView;

    public TextView timeView;

    public TextView dateView;

    public RelativeLayout textLayout;

    public TextView detailView;

    public TextView subtitleView;

    public TextView titleView;

    /**
     * Icon load started by the most recent bind. Both bind and onDetachedFromWindow dispose it
     * while it is still running, so a result from an earlier bind is no longer delivered to the
     * icon view.
     */
    public Disposable disposable;

    public int getLayoutId() {
        return 2131559006;
    }

    /**
     * Edge length of the icon in pixels; applyEmailLayout uses it for both height and width.
     */
    public int getHeightAndWidth() {
        return DeviceUtil5.dipToPx(getContext(), 54);
    }

    /**
     * Returned in dp, like the next two values; applyEmailLayout converts each to pixels with
     * dipToPx.
     */
    public int getPaddingStartOther() {
        return 9;
    }

    public int getPaddingMarginEnd() {
        return 13;
    }

    public int getPaddingVertical() {
        return 9;
    }

    public int getDividerMarginStart() {
        return UiUtil.getDimensionPixelSize(2131166467);
    }

    /**
     * The views must be inflated before padding is set. Both steps run only here, so bind only
     * fills views that already exist.
     */
    public SearchEmailItemView(Context context) {
        super(context);
        initViews();
        setViewPadding(context);
    }

    /**
     * Sets 12 dp of padding on the start and end sides and keeps the current top and bottom
     * padding.
     */
    private void setViewPadding(Context context) {
        int padding = DeviceUtil5.dipToPx(context, 12);
        this.setPaddingRelative(padding, this.getPaddingTop(), padding, this.getPaddingBottom());
    }

    /**
     * Finds the date in text as the locale's short format writes it with a four-digit year, and
     * swaps it for the quoted medium format. The result is used as a screen-reader description.
     * Text is returned unchanged when date is null, text is empty, the short format is not a
     * SimpleDateFormat, or the short form does not occur in text. For example, a short pattern
     * M/d/yy becomes M/d/yyyy before matching.
     */
    public final String formatDateInText(Date date, String text) {
        if (date == null || TextUtils.isEmpty(text)) {
            return text;
        }

        DateFormat fullformat = DateFormat
                                .getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        DateFormat shortformat = DateFormat
                                 .getDateInstance(DateFormat.SHORT, Locale.getDefault());
        if (shortformat instanceof SimpleDateFormat) {
            SimpleDateFormat shortFormat = (SimpleDateFormat)shortformat;
            String shortPattern = shortFormat.toPattern();
            // use a four-digit year
            shortPattern = shortPattern.replaceAll("y+", "yyyy");
            shortFormat.applyPattern(shortPattern);
            String shortDateStr = shortFormat.format(date);
            String fullDateStr = fullformat.format(date);
            // String.replace changes every exact occurrence, so a date written in any other way is
            // left as it is.
            return text.replace(shortDateStr, "\"" + fullDateStr + "\"");
        }
        return text;
    }

    /**
     * Bind the suggestion data to the View
     *
     * @param packageName Package Name
     * @param data Suggestion data
     * @param listener listener for suggestion events
     */
    @Override
    public void bind(String packageName, Suggestion data, SuggestionClickListener listener) {
        super.bind(packageName, data, listener);
        // Cancels the icon load from the previous bind, so a reused row does not get the old
        // suggestion's icon.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Loads the icon on an IO thread and posts the drawable to the icon view's UI thread. A
        // load that takes longer than 4000 ms ends in the error handler, which only logs, so the
        // icon keeps whatever it showed before.
        disposable = Observable.create((ObservableEmitter<Drawable> e) -> {
                           e.onNext(suggestion.getIcon1Drawable(getContext()));
                           e.onComplete();
                       })
                       .subscribeOn(Schedulers.io())
                       .timeout(4000L, TimeUnit.MILLISECONDS)
                       .subscribe(
                           darwable -> iconView.post(() -> iconView.setImageDrawable(darwable)),
                               error -> HiSearchLog.logErrorMessage(TAG, "getIcon1Drawable Get Icon Error"));
        String title = data.getSuggestionText1();
        // Only the first non-empty line of a multi-line title is shown; a null title becomes an
        // empty string here.
        title = fixFirstLine(title);
        // A calendar entry with an empty title falls back to a string resource. Any other package
        // keeps the empty title.
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(packageName) && packageName.contains("calendar")) {
            Resources res = getResources();
            if (res != null) {
                title = res.getString(2131821378);
            }
        }
        String subTitle = data.getSuggestionText2();
        String queryString = suggestion.getSuggestionQuery();
        String pathString = data.getSuggestionTextPath();
        setTextOrHide(pathView, pathString);
        SpannableString highlightedText1 = null;
        // shouldHighlight always returns true in this class. If highlightMatches gives null, the
        // plain title is shown instead.
        if (shouldHighlight()) {
            highlightedText1 = SearchUtils.highlightMatches(title, queryString, getContext());
        }

        titleView.setText(highlightedText1 != null ? highlightedText1 : title);

        setHighlightedTextWithSpan(subtitleView, subTitle, queryString);

        // The settings package shows no date row. Every other package shows text3 as the date,
        // with the query highlighted.
        if ("com.android.settings".equalsIgnoreCase(packageName)) {
            dateView.setVisibility(View.GONE);
        } else {
            String dateStr = data.getSuggestionText3();
            dateView.setVisibility(View.VISIBLE);
            setHighlightedTextWithSpan(dateView, dateStr, queryString);
            // For calendar data with a screen reader on, the date row's description uses the
            // entry's Calendar time, so the short date inside the text is spoken in medium form.
            if (data instanceof CalendarSuggestionData && AccessibilityUtil.isScreenReaderEnabled(getContext())) {
                CalendarSuggestionData calendarSuggestionData = (CalendarSuggestionData) data;
                Calendar calendar = calendarSuggestionData.getCalendar();
                if (calendar != null) {
                    Date date = calendar.getTime();
                    String dateText = formatDateInText(date, dateStr);
                    dateView.setContentDescription(dateText);
                }
            }
        }

        String extraText = data.getSuggestionText4();
        String detailText = data.getSuggestionText5();

        // timeView gets a spoken date only when a screen reader is on. formatDateSuggestion leaves
        // text that has no slash unchanged.
        if (AccessibilityUtil.isScreenReaderEnabled(getContext())) {
            timeView.setContentDescription(formatDateSuggestion(extraText));
        }

        setTextViews(detailText, extraText);

        if (dividerView != null) {
            dividerView.setVisibility(data.isShowDivider() ? View.VISIBLE : View.GONE);
        }

        // Package names are matched by substring, except settings, which must match in full,
        // ignoring case.
        if (!TextUtils.isEmpty(packageName)) {
            if (packageName.contains("notepad") || packageName.contains("mail") || packageName.equalsIgnoreCase("com.android.settings")
                || packageName.contains("calendar")) {
                applyEmailLayout();
            }
        }
    }

    /**
     * Returns the first non-empty line when oldStr contains the system line separator, and
     * otherwise returns oldStr unchanged. If every line is empty, oldStr is returned whole. Null
     * is logged and becomes an empty string. Example: "\nSubject\nBody" yields "Subject".
     */
    public final String fixFirstLine(String oldStr) {
        String newStr = oldStr;
        if (oldStr == null) {
            HiSearchLog.logErrorMessage(TAG, "fixSuggestText1 fixString is null");
            return "";
        }
        if (oldStr.contains(System.lineSeparator())) {
            String fixString = oldStr;
            String[] split = fixString.split(System.lineSeparator());
            for (int i = 0; i < split.length; i++) {
                if (!TextUtils.isEmpty(split[i])) {
                    newStr = split[i];
                    break;
                }
            }
        }
        return newStr;
    }

    /**
     * Parses a slash-separated date with the locale's short pattern and returns it in quoted
     * medium format. Empty text or text without a slash comes back unchanged. If parsing fails, or
     * the short format is not a SimpleDateFormat, the input itself is returned in quotes.
     */
    public final String formatDateSuggestion(String datesStr) {
        String dateString = datesStr;
        if (!TextUtils.isEmpty(datesStr) && datesStr.contains("/")) {
            String[] split = datesStr.split("/");
            // Counts the separators: "3/5" splits into two parts, so slashNum is 1.
            int slashNum = split.length - 1;
            Date parse = null;
            DateFormat shortformat = DateFormat
                                     .getDateInstance(DateFormat.SHORT, Locale.getDefault());
            if (shortformat instanceof SimpleDateFormat) {
                SimpleDateFormat shortFormat = (SimpleDateFormat)shortformat;
                String shortPattern = shortFormat.toPattern();
                if (slashNum == 1) {
                    // day and month only: drop the year from the pattern
                    shortPattern = shortPattern.replaceAll("(/)?y+(/)?", "");
                }
                if (slashNum == 2) {
                    // full date: use a four-digit year
                    shortPattern = shortPattern.replaceAll("y+", "yyyy");
                }
                shortFormat.applyPattern(shortPattern);
                try {
                    parse = shortFormat.parse(datesStr);
                } catch (Exception e) {
                    HiSearchLog.logErrorMessage(TAG, "time parse error");
                }
                if (parse != null) {
                    DateFormat fullformat = DateFormat
                                            .getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
                    if (slashNum == 1) {
                        // A date parsed without a year has the format's default year, so the
                        // current year is put in before formatting.
                        Calendar cal = Calendar.getInstance();
                        int thisYear = cal.get(Calendar.YEAR);
                        cal.setTime(parse);
                        cal.set(Calendar.YEAR, thisYear);
                        dateString = "\"" + fullformat.format(cal.getTime()) + "\"";
                        return dateString;
                    }
                    dateString = "\"" + fullformat.format(parse) + "\"";
                    return dateString;
                }
            }
            // Reached when parsing failed or the format is not a SimpleDateFormat; the raw text is
            // still quoted.
            dateString = "\"" + datesStr + "\"";
        }
        return dateString;
    }

    /**
     * With no detail text, only timeView shows extraText. Otherwise the text layout is made
     * visible and the two texts are placed crosswise: extraText goes to detailView and detailText
     * goes to extraView.
     */
    public final void setTextViews(String detailText, String extraText) {
        if (TextUtils.isEmpty(detailText)) {
            setTextOrHide(timeView, extraText);
        } else {
            textLayout.setVisibility(View.VISIBLE);
            setTextOrHide(detailView, extraText);
            setTextOrHide(extraView, detailText);
        }
    }

    @Override
    public boolean shouldHighlight() {
        return true;
    }

    /**
     * Tightens the row: 9 dp start padding; on the icon, a 13 dp end margin and a 54 dp square; 9
     * dp top and bottom padding on the text block; and a divider start margin read from a
     * dimension resource.
     */
    public final void applyEmailLayout() {
        this.setPaddingRelative(DeviceUtil5.dipToPx(getContext(), getPaddingStartOther()),
                                      this.getPaddingTop(),
                                      this.getPaddingEnd(),
                                      this.getPaddingBottom());
        if (iconView != null) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)layoutParams).setMarginEnd(DeviceUtil5.dipToPx(getContext(), getPaddingMarginEnd()));
            }
            layoutParams.height = getHeightAndWidth();
            layoutParams.width = getHeightAndWidth();
        }
        RelativeLayout textlayout = findViewById(2131362765);
        if (textlayout != null) {
            int paddingVertical = DeviceUtil5.dipToPx(getContext(), getPaddingVertical());
            textlayout.setPaddingRelative(textlayout.getPaddingStart(), paddingVertical, textlayout.getPaddingEnd(), paddingVertical);
        }
        if (dividerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams)dividerView.getLayoutParams());
            params.setMarginStart(getDividerMarginStart());
        }
    }

    /**
     * Inflates the layout into this view and caches each child view; bind and applyEmailLayout use
     * these fields directly. This view is its own click listener.
     */
    public final void initViews() {
        LayoutInflater.from(getUsedContext()).inflate(getLayoutId(), this, true);
        iconView = findViewById(2131362791);
        titleView = findViewById(2131361963);
        subtitleView = findViewById(2131363709);
        timeView = findViewById(R.id.time);
        pathView = findViewById(2131363225);
        dateView = findViewById(2131362145);
        textLayout = findViewById(2131363785);
        detailView = findViewById(2131363783);
        extraView = findViewById(2131363784);
        dividerView = findViewById(2131363483);
        //set click event
        this.setOnClickListener(this);
        // In right-to-left locales the title, subtitle and date are aligned to the view's end.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            titleView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            subtitleView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            dateView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        }
    }

    /**
     * Stops a pending icon load when the row leaves the window, so the icon view is no longer
     * updated after detach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
