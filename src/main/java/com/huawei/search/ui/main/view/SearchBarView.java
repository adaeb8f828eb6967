/*
 * Runs a horizontal search bar whose child views are inflated off the main thread. Until inflation
 * finishes, text, hint, button text and margin go to the controller in textHelper. Typed text
 * flows through searchTextWatcher to the listener's onQueryChanged. The search button, the
 * keyboard search action and hot word clicks each resolve a SearchWord, taking typed text first
 * and otherwise the visible scrolling hot word, and pass it to searchActionListener. The logo,
 * voice, scan and more buttons and the scrolling hot word view are built lazily on first enable.
 * Each is attached only when its container exists and the view has no parent.
 */
package com.huawei.search.ui.main.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.huawei.search.R;
import com.huawei.search.model.SearchWord;
import com.huawei.search.model.server.load.DockButtons;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.CusPressChangeAlphaImageView;
import com.huawei.search.view.main.CustomEditText;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.Collections;
import java.util.List;

import unnamed.CaptureMode;
import unnamed.CardExposureReporter;
import unnamed.CollectionUtils2;
import unnamed.ComponentFactory;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.HotWordItem2;
import unnamed.PackageUtil;
import unnamed.PredictSuggestedMapping;
import unnamed.ReporterManager;
import unnamed.SearchBarController;
import unnamed.SearchPopupMenu;
import unnamed.SearchReporter;
import unnamed.SearchWordCallback;
import unnamed.SimpleTextWatcher;
import unnamed.Utilities;

public class SearchBarView extends LinearLayout {
    private static final String TAG = "SearchBarView";

    /**
     * Selectors for applyChildLayout: 0 sets the end margin, 3 sets the start margin and 1 sets
     * relative horizontal padding; any other value changes nothing.
     */
    private static final int MENU_VOICE = 0;

    private static final int MENU_SCAN = 3;

    private static final int MENU_MORE = 1;

    private static final int VOICE_ICON_RES = 2131231926;

    private static final int MORE_ICON_RES = 2131231878;

    /**
     * setSearchButtonStyle shows searchButton for mode 0 and searchButtonIcon for mode 1, so
     * exactly one is visible for these modes; any other mode hides both.
     */
    private static final int BUTTON_MODE_TEXT = 0;

    private static final int BUTTON_MODE_ICON = 1;

    private static final String REPORT_SEARCH_RESULT_PAGE = "page_searchresults";

    private static final String REPORT_EVENT_CLICK = "click";

    private static final String REPORT_OBJECT_KEYBOARD_DEL = "keyboard_del";

    private static final String REPORT_PARAM_OPEN = "open";

    private static final String REPORT_PARAM_INSTALL = "install";

    /**
     * This field and the views below it up to searchStatus are assigned in the inflateLayout
     * callback and are null before it, which is why several accessors check searchEdit and fall
     * back to textHelper.
     */
    public CustomEditText searchEdit;

    public TextView searchScored;

    public TextView searchStatus;

    public View searchScoredLayout;

    public CusPressChangeAlphaImageView clearButton;

    public HwButton searchButton;

    public ImageView searchButtonIcon;

    /**
     * The voice, more, logo and scan views are not part of the inflated layout; they are built by
     * the create methods when first enabled.
     */
    public CusPressChangeAlphaImageView voiceButton;

    public CusPressChangeAlphaImageView moreButton;

    public ImageView logoView;

    public CusPressChangeAlphaImageView scanButton;

    /**
     * Container for hotWordView, found during inflation; while it is null a created hot word view
     * stays detached, and inflation attaches it if hotWordEnable is set.
     */
    public ViewGroup hotWordParent;

    public ViewGroup moreContainer;

    public ViewGroup searchButtonContainer;

    public ScrollWordView hotWordView;

    public SearchPopupMenu searchPopup;

    public String channelKey;

    public String channelContentType;

    /**
     * External watcher that may be set before inflation; initEditText attaches it once searchEdit
     * exists, after searchTextWatcher.
     */
    public TextWatcher controllerTextWatcher;

    /**
     * Last value given to setWhite; showPopupMenu passes it to the popup.
     */
    public boolean white;

    /**
     * Spacing values read once in the constructor and reused by applyChildLayout and the create
     * methods for the voice, scan and more buttons.
     */
    public int paddingStartValue;

    public int paddingEndValue;

    public int marginEndPadding;

    public int marginStartPadding;

    /**
     * Holds text, hint, button text and end margin while searchEdit or searchButton is still null,
     * and applies them through applyToView during inflation.
     */
    public SearchBarController textHelper;

    public int voiceIconRes = VOICE_ICON_RES;

    /**
     * Length of the text at the last afterTextChanged; a shorter new length counts as a deletion,
     * e.g. 3 then 2 after a backspace.
     */
    public int typedLength;

    public View searchDivider;

    public int scanIconRes = 2131231816;

    public int moreIconRes = MORE_ICON_RES;

    /**
     * Style handed to the hot word view; the constructor sets a default and setAppearance replaces
     * it.
     */
    public int hotWordAppearance;

    public boolean inflated;

    /**
     * Remembered so that inflation can create and attach the hot word view when it was enabled
     * before the layout existed.
     */
    public boolean hotWordEnable;

    public DockButtons dockButtons;

    public SearchWordCallback searchActionListener;

    /**
     * One listener shared by every clickable child and dispatched by view id; the text button and
     * the icon both search with report type 0, while a container click selects the resolved word
     * without a search-way report.
     */
    public final View.OnClickListener onClickListener = view -> {
        HiSearchLog.i(TAG, "mOnClickListener");
        switch (view.getId()) {
            case R.id.search_button:
            case R.id.search_button_icon:
                performSearch(0);
                break;
            case R.id.clear_input:
                onClearClick();
                break;
            case R.id.more_button:
                onMoreButtonClick(view);
                break;
            case R.id.scan_button:
                openDockPage();
                break;
            case R.id.search_button_container:
                notifySearchWordClick();
                break;
            case R.id.voice_button:
                notifyVoiceClick();
                break;
            default:
                break;
        }
    };

    /**
     * Runs on every text change after the edit is attached; the comparison with typedLength must
     * happen before typedLength is updated, or no deletion would ever be seen.
     */
    public final TextWatcher searchTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            final String keyword = editable.toString();
            if (TextUtils.isEmpty(keyword)) {
                showSearchDivider();
            }
            // Example: typedLength 3 ("cat"), backspace gives "ca" of length 2, and 2 < 3 sends
            // the delete report, but only when Utilities.isOverseas holds.
            if (keyword.length() < typedLength && Utilities.isOverseas()) {
                reportKeyboardDelete();
            }
            typedLength = keyword.length();
            notifyKeywordChanged(keyword);
        }
    };

    /**
     * Only the IME search action is consumed, via performSearch(1), which reports "keyboard_go";
     * other actions return false so the edit's default handling still runs.
     */
    public final TextView.OnEditorActionListener editorActionListener = (view, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch(1);
            return true;
        }
        return false;
    };

    public final View.OnClickListener editClickListener = view -> ReporterManager.getInstance().reportEditClick();

    public SearchBarView(Context context) {
        this(context, null);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // The four dimension indices are read from the tertiary factory one by one; start padding
        // of the bar is then replaced while top, end and bottom keep their current values.
        marginEndPadding = ComponentFactory.createTertiaryFactory().getDimensionValue(getResources(), 0);
        marginStartPadding = ComponentFactory.createTertiaryFactory().getDimensionValue(getResources(), 3);
        paddingStartValue = ComponentFactory.createTertiaryFactory().getDimensionValue(getResources(), 1);
        paddingEndValue = ComponentFactory.createTertiaryFactory().getDimensionValue(getResources(), 2);

        hotWordAppearance = 2131886377;
        textHelper = new SearchBarController(this);
        setPaddingRelative(getResources().getDimensionPixelOffset(2131166398),
            getPaddingTop(), getPaddingEnd(), getPaddingBottom());
    }

    /**
     * Pad devices only; used from createMoreButton on the new button, with the same value for top
     * and bottom and separate start and end values.
     */
    public final void applyMoreButtonPadding() {
        if (!DeviceUtil5.isPadDevice()) {
            return;
        }
        if (moreButton == null) {
            return;
        }
        final int paddingTop = UiUtil.getDimensionPixelSize(2131166398);
        final int startPadding = UiUtil.getDimensionPixelSize(2131166480);
        final int endPadding = UiUtil.getDimensionPixelSize(2131166410);
        moreButton.setPadding(startPadding, paddingTop, endPadding, paddingTop);
    }

    /**
     * Before inflation the margin is queued in textHelper; afterwards it is applied only when the
     * button's params are this layout's LinearLayout.LayoutParams, and setLayoutParams requests a
     * new layout.
     */
    public void applySearchButtonMargin() {
        if (searchButton == null) {
            textHelper.setMarginEnd2(UiUtil.getDimensionPixelSize(2131166398));
            return;
        }
        ViewGroup.LayoutParams layoutParams = searchButton.getLayoutParams();
        if (layoutParams instanceof LayoutParams) {
            ((LayoutParams) layoutParams).setMarginEnd(
                UiUtil.getDimensionPixelSize(2131166398));
            searchButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the divider only on pads outside overseas builds; nothing here hides it again.
     */
    public final void showSearchDivider() {
        if (searchDivider == null || !DeviceUtil5.isPadDevice()) {
            return;
        }
        if (!Utilities.isOverseas()) {
            searchDivider.setVisibility(VISIBLE);
        }
    }

    public void startHotWordScroll() {
        if (hotWordView == null) {
            return;
        }
        hotWordView.resumeScrolling();
    }

    public void stopHotWordScroll() {
        if (hotWordView == null) {
            return;
        }
        hotWordView.stopScrolling();
    }

    public void disableSelectAllOnFocus() {
        if (searchEdit == null) {
            return;
        }
        searchEdit.setSelectAllOnFocus(false);
    }

    /**
     * reportType 0 comes from the search buttons and 1 from the keyboard action; when no word
     * resolves, neither the search-way report nor the listener call happens.
     */
    public final void performSearch(int reportType) {
        SearchWord searchWord = getSearchWord();
        if (searchWord == null) {
            return;
        }

        CardExposureReporter.getInstance().reportSearchWay(
                (reportType == 0) ? "searchbar" : "keyboard_go");

        if (searchActionListener != null) {
            searchActionListener.onWordClick(searchWord, reportType);
        }
    }

    /**
     * AsyncLayoutInflater inflates off the main thread and calls back on it; every findViewById
     * and listener hookup runs inside the callback, and the caller's callback is invoked last,
     * after all of them.
     */
    public void inflateLayout(Context context, final AsyncLayoutInflater.OnInflateFinishedListener callback) {
        new AsyncLayoutInflater(context).inflate(2131558881, this, (view, resid, parent) -> {
            addView(view);
            hotWordParent = findViewById(R.id.search_word_container);
            searchButtonContainer = findViewById(R.id.search_button_container);
            searchButtonContainer.setOnClickListener(onClickListener);
            // searchEdit must be assigned here, before createScrollWordView further down, which
            // hands it to the hot word view.
            initEditText();

            clearButton = findViewById(R.id.clear_input);
            clearButton.setOnClickListener(onClickListener);
            searchButton = findViewById(R.id.search_button);
            searchButton.setOnClickListener(onClickListener);
            searchButtonIcon = findViewById(R.id.search_button_icon);

            searchButtonIcon.setOnClickListener(onClickListener);
            moreContainer = findViewById(R.id.more_container);
            searchDivider = findViewById(R.id.search_divider);
            searchScoredLayout = findViewById(R.id.search_scored_layout);
            searchScored = findViewById(R.id.search_scored);
            searchStatus = findViewById(R.id.search_status);

            // Applies the spacing selectors from MENU_VOICE, MENU_SCAN and MENU_MORE to the
            // inflated children; the mode passed to setSearchButtonStyle decides which search
            // control is visible.
            applyChildLayout(clearButton, MENU_VOICE);
            applyChildLayout(clearButton, MENU_SCAN);
            applyChildLayout(searchButton, MENU_MORE);
            setSearchButtonStyle(ComponentFactory.createTertiaryFactory().getSearchButtonMode(false));

            // Set before the hot word view is created so isInflated already reports true to code
            // run from here on.
            inflated = true;

            // Catches hot words enabled before inflation, when hotWordParent was still null and
            // the view could not be attached.
            if (hotWordEnable) {
                createScrollWordView();
            }

            textHelper.applyToView();

            // scanButton exists here only if setScanButtonEnable(true) ran earlier; otherwise the
            // call logs and returns.
            updateScanIcon(null);
            callback.onInflateFinished(view, resid, parent);
        });
    }

    /**
     * The popup is shown first and then the listener's onReset is called.
     */
    public final void onMoreButtonClick(View v) {
        showPopupMenu(v);
        if (searchActionListener != null) {
            searchActionListener.onReset();
        }
    }

    /**
     * Has no effect unless the view's params are LinearLayout.LayoutParams; for MENU_MORE the
     * vertical padding is forced to 0.
     */
    public final void applyChildLayout(View view, int id) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LayoutParams) {
            if (id == MENU_VOICE) {
                ((LayoutParams) layoutParams).setMarginEnd(marginEndPadding);
            } else if (id == MENU_SCAN) {
                ((LayoutParams) layoutParams).setMarginStart(marginStartPadding);
            } else if (id == MENU_MORE) {
                view.setPaddingRelative(paddingStartValue, 0, paddingEndValue, 0);
            }
        }
    }

    /**
     * The factory maps payload to a capture mode; modes other than SCAN and CAMERA leave the
     * current icon unchanged.
     */
    public void updateScanIcon(Object payload) {
        if (scanButton == null) {
            HiSearchLog.e(TAG, "updateScanView mIvScan is null");
            return;
        }
        CaptureMode mode = ComponentFactory.createTertiaryFactory().getScanType(payload);
        if (mode == CaptureMode.SCAN) {
            scanButton.setImageResource(2131231816);
        } else if (mode == CaptureMode.CAMERA) {
            scanButton.setImageResource(2131231934);
        }
    }

    public final void notifyKeywordChanged(String keyword) {
        if (searchActionListener != null) {
            searchActionListener.onQueryChanged(keyword);
        }
    }

    /**
     * Same as updateHotWords with show type 1.
     */
    public void setHotWordList(List<HotWordItem2> hotwords) {
        updateHotWords(hotwords, 1);
    }

    /**
     * A null or empty list disables the hot word view and detaches it, so the parent check then
     * returns early; with words, the view is visible only while the typed text is blank after
     * trimming, e.g. "  " gives VISIBLE and "a" gives GONE.
     */
    public void updateHotWords(List<HotWordItem2> hotWords, int showType) {
        boolean hotWordEnable = !CollectionUtils2.isEmpty2(hotWords);
        setHotWordEnable(hotWordEnable);
        if (hotWordView == null || hotWordView.getParent() == null) {
            return;
        }
        int visibility = (hotWordEnable && TextUtils.isEmpty(getText().trim())) ? VISIBLE : GONE;
        hotWordView.setVisibility(visibility);
        hotWordView.updateHotWords(channelKey, hotWords, showType);
    }

    public final void onHotWordClick(HotWordItem2 item) {
        final SearchWord searchWord = toSearchWord(item);
        if (searchWord == null) {
            return;
        }
        if (searchActionListener != null) {
            searchActionListener.onWordSelected(searchWord);
        }
    }

    /**
     * Type 0 maps to fromWord with 3, type 1 to fromHotWord, type 2 to fromWord with 2; any other
     * type, like a null item, yields null and callers then do nothing.
     */
    public final SearchWord toSearchWord(HotWordItem2 item) {
        if (item == null) {
            return null;
        }

        final int type = item.getType();

        switch (type) {
            case 0:
                return SearchWord.fromWord(item.getWord(), 3);
            case 1:
                return SearchWord.fromHotWord(item.getHotWord());
            case 2:
                return SearchWord.fromWord(item.getWord(), 2);
            default:
                return null;
        }
    }

    /**
     * Detaches the controller watcher from the edit when it exists and drops the reference, so a
     * later initEditText does not attach it again.
     */
    public void releaseTextWatcher() {
        if (searchEdit != null) {
            searchEdit.removeTextChangedListener(controllerTextWatcher);
        }
        controllerTextWatcher = null;
    }

    /**
     * An empty hint does not hide the hot word view, since setHintText hides it only for non-empty
     * hints.
     */
    public void clearHint() {
        setHintText("");
    }

    public final void showPopupMenu(View view) {
        if (searchPopup == null) {
            searchPopup = new SearchPopupMenu();
        }
        searchPopup.show(view, getContext(), isWhite());
    }

    /**
     * Clears only whitespace-only text: "  " is cleared, while " a " and "" are left as they are.
     */
    public void clearBlankText() {
        String keyword = getText();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (TextUtils.isEmpty(keyword.trim())) {
            clearSearchInput();
        }
    }

    /**
     * Clearing the Editable notifies every attached watcher; setEms(40) matches the value set in
     * initEditText, and the scored layout from inflation is hidden.
     */
    public void clearSearchInput() {
        if (searchEdit == null) {
            return;
        }
        final Editable editable = searchEdit.getEditableText();
        if (editable != null) {
            editable.clear();
        }
        getSearchEdit().setEms(40);
        getSearchScoredLayout().setVisibility(GONE);
    }

    /**
     * Only searchTextWatcher is detached, so no keyword callback or delete report fires and
     * typedLength is reset here directly; controllerTextWatcher still sees the clear.
     */
    public void clearTextSilently() {
        if (searchEdit == null) {
            return;
        }
        searchEdit.removeTextChangedListener(searchTextWatcher);
        clearSearchInput();
        typedLength = 0;
        searchEdit.addTextChangedListener(searchTextWatcher);
    }

    /**
     * Typed text wins and becomes a word of type 0, even when it is only spaces; otherwise the
     * visible scroll word is converted, giving null when neither exists.
     */
    public final SearchWord getSearchWord() {
        String keyword = getText();
        if (!TextUtils.isEmpty(keyword)) {
            return SearchWord.fromWord(keyword, 0);
        }
        final HotWordItem2 scrollWord = getScrollWord();
        return toSearchWord(scrollWord);
    }

    public String getChannelContentType() {
        return channelContentType;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public DockButtons getDockButtons() {
        return dockButtons;
    }

    /**
     * Null when no dock buttons were set; getSearchTabKey below follows the same rule.
     */
    public String getDockKey() {
        return dockButtons == null ? null : dockButtons.getDockerButtonKey();
    }

    /**
     * Returns "" before inflation or when the edit has no hint, never null.
     */
    public String getHintText() {
        if (searchEdit == null) {
            return "";
        }
        CharSequence hintText = searchEdit.getHint();
        return hintText == null ? "" : hintText.toString();
    }

    public List<HotWordItem2> getHotWordList() {
        if (hotWordView == null) {
            return Collections.emptyList();
        }

        return hotWordView.getHotWordList();
    }

    public HotWordItem2 getScrollWord() {
        // if hotWordView is not displayed, there is no scroll word.
        if (hotWordView == null || hotWordView.getParent() == null || hotWordView.getVisibility() != VISIBLE) {
            return null;
        }
        return hotWordView.getScrollWord();
    }

    public HwButton getSearchButton() {
        return searchButton;
    }

    public CustomEditText getSearchEdit() {
        return searchEdit;
    }

    public TextView getSearchScored() {
        return searchScored;
    }

    public View getSearchScoredLayout() {
        return searchScoredLayout;
    }

    public TextView getSearchStatus() {
        return searchStatus;
    }

    public String getSearchTabKey() {
        return dockButtons == null ? null : dockButtons.getSearchTabKey();
    }

    /**
     * Before inflation the controller's pending text is returned; after it, a null Editable reads
     * as "".
     */
    public String getText() {
        if (searchEdit == null) {
            return textHelper.getText();
        }

        Editable text = searchEdit.getText();
        return text == null ? "" : text.toString();
    }

    /**
     * Works only on a state change, so scrolling is resumed once when the view goes from GONE or
     * INVISIBLE to VISIBLE.
     */
    public final void showHotWordView() {
        if (hotWordView == null || hotWordView.getVisibility() == VISIBLE) {
            return;
        }

        hotWordView.setVisibility(VISIBLE);
        hotWordView.resumeScrolling();
    }

    /**
     * Scrolling is stopped before the view is hidden; a view already GONE is left alone.
     */
    public final void hideHotWordView() {
        if (hotWordView == null || hotWordView.getVisibility() == GONE) {
            return;
        }

        hotWordView.stopScrolling();
        hotWordView.setVisibility(GONE);
    }

    /**
     * Unlike performSearch, sends no search-way report and calls onWordSelected instead of
     * onWordClick.
     */
    public final void notifySearchWordClick() {
        SearchWord word = getSearchWord();
        if (word == null) {
            return;
        }
        if (searchActionListener != null) {
            searchActionListener.onWordSelected(word);
        }
    }

    /**
     * Only forwards onHide to the listener; the voice button itself is not touched here.
     */
    public final void notifyVoiceClick() {
        if (searchActionListener != null) {
            searchActionListener.onHide();
        }
    }

    /**
     * Clearing runs searchTextWatcher first, which sends an empty keyword and may report a
     * deletion, and only then calls onShow.
     */
    public final void onClearClick() {
        searchEdit.getEditableText().clear();
        if (searchActionListener != null) {
            searchActionListener.onShow();
        }
    }

    /**
     * Once focus has left the bar, select-all is turned off so a later plain tap keeps the caret;
     * focusEditText turns it back on.
     */
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!hasFocus()) {
            disableSelectAllOnFocus();
        }
    }

    /**
     * Losing window focus has the same effect as losing view focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus) {
            disableSelectAllOnFocus();
        }
    }

    /**
     * Passes the channel key and context to the primary factory's reportDockerButton.
     */
    public final void openDockPage() {
        ComponentFactory.createPrimaryFactory().reportDockerButton(channelKey, getContext());
    }

    public void dismissPopup() {
        if (searchPopup == null) {
            return;
        }
        searchPopup.dismiss();
    }

    /**
     * searchTextWatcher is added before the controller watcher, so on each change it is notified
     * first.
     */
    public final void initEditText() {
        searchEdit = findViewById(R.id.search_edit_view);
        searchEdit.setEms(40);
        searchEdit.setOnEditorActionListener(editorActionListener);
        // keep the input box to a single line
        searchEdit.setLines(1);
        // With a single line, horizontal scrolling lets long text scroll sideways instead of
        // wrapping.
        searchEdit.setHorizontallyScrolling(true);
        searchEdit.addTextChangedListener(searchTextWatcher);
        if (controllerTextWatcher != null) {
            searchEdit.addTextChangedListener(controllerTextWatcher);
        }
        searchEdit.setOnClickListener(editClickListener);
    }

    /**
     * Needs inflation done, since clearButton, searchEdit and searchDivider are used without
     * checks. Icon ids are kept in fields, so voice, scan and more buttons created later get the
     * current icons. Buttons that already exist are updated only when not null.
     */
    public void setAppearance(int appearanceId) {
        TypedArray array = getContext().obtainStyledAttributes(appearanceId, R.styleable.SearchBarView);
        voiceIconRes = array.getResourceId(11, 0);
        int clearIconRes = array.getResourceId(0, 0);
        scanIconRes = ComponentFactory.createTertiaryFactory().getValueFromArray(array);

        moreIconRes = array.getResourceId(4, 0);
        int colorText = array.getColor(10, 0);
        int colorHint = array.getColor(1, 0);
        ColorStateList colorTextStyle = array.getColorStateList(8);
        int searchButtonBackground = array.getResourceId(6, 0);
        int searchButtonBackgroundNight = array.getResourceId(7, 0);
        int colorDivider = array.getColor(9, 0);
        int cursorRes = array.getResourceId(2, 0);
        // Falls back to the constructor's default hot word style when the attribute is absent.
        hotWordAppearance = array.getResourceId(3, 2131886377);
        // Every value is read before recycle, since a TypedArray must not be used after it is
        // recycled.
        array.recycle();

        clearButton.setImageResource(clearIconRes);
        searchEdit.setTextColor(colorText);
        searchEdit.setHintTextColor(colorHint);
        searchEdit.setTextCursorDrawable(cursorRes);
        searchDivider.setBackgroundColor(colorDivider);
        if (searchButton != null) {
            if (colorTextStyle != null) {
                searchButton.setTextColor(colorTextStyle);
            }
            // On phones, night mode or the power-save theme picks the night background; pads keep
            // the current button background.
            if (!DeviceUtil5.isPadDevice()) {
                int bgId = (UiUtil.isNightMode(getContext()) || UiUtil.isPowerSaveThemeOn(getContext()))
                    ? searchButtonBackgroundNight : searchButtonBackground;
                searchButton.setBackgroundResource(bgId);
            }
        }
        if (hotWordView != null) {
            hotWordView.setAppearance(hotWordAppearance);
        }

        if (voiceButton != null) {
            voiceButton.setImageResource(voiceIconRes);
        }
        if (scanButton != null) {
            scanButton.setImageResource(scanIconRes);
        }
        if (moreButton != null) {
            moreButton.setImageResource(moreIconRes);
        }
    }

    public void setChannelContentType(String channelContentType) {
        this.channelContentType = channelContentType;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    /**
     * Routes clickability to the search button container only, so the bar's own clickable flag is
     * never changed; the container exists only after inflation.
     */
    @Override
    public void setClickable(boolean clickable) {
        HiSearchLog.i(TAG, "setClickable: " + clickable);
        searchButtonContainer.setClickable(clickable);
    }

    /**
     * Before inflation the watcher is only stored, and initEditText attaches it later.
     */
    public void setControllerTextWatcher(TextWatcher controllerTextWatcher) {
        this.controllerTextWatcher = controllerTextWatcher;
        if (searchEdit != null) {
            searchEdit.addTextChangedListener(this.controllerTextWatcher);
        }
    }

    /**
     * A non-null item enables and creates the hot word view and makes it visible before passing
     * the word; null clears the word and changes no visibility.
     */
    public void setDeepLinkWord(HotWordItem2 item) {
        if (item != null) {
            setHotWordEnable(true);
            hotWordView.setVisibility(VISIBLE);
            hotWordView.setDeepLinkWord(item);
        } else if (hotWordView != null) {
            hotWordView.setDeepLinkWord(null);
        }
    }

    public void setDisplayClearButton(boolean show) {
        if (clearButton != null) {
            int visibility = show ? VISIBLE : GONE;
            clearButton.setVisibility(visibility);
        }
    }

    public void setDisplayHotWord(boolean show) {
        if (show) {
            showHotWordView();
        } else {
            hideHotWordView();
        }
    }

    public void setDocker(DockButtons dockButtons) {
        this.dockButtons = dockButtons;
    }

    public void setEditTextEnable(boolean enable) {
        if (searchEdit == null) {
            return;
        }
        searchEdit.setEnableInput(enable);
    }

    /**
     * Before inflation the hint is queued in textHelper; afterwards a non-empty hint also hides
     * the hot word view and stops its scrolling.
     */
    public void setHintText(String hint) {
        if (searchEdit == null) {
            textHelper.setHintText(hint);
            return;
        }

        searchEdit.setHint(hint);

        if (!TextUtils.isEmpty(hint)) {
            setDisplayHotWord(false);
        }
    }

    /**
     * Same flow as setDeepLinkWord, but for the hint word.
     */
    public void setHintWord(HotWordItem2 item) {
        if (item != null) {
            setHotWordEnable(true);
            hotWordView.setVisibility(VISIBLE);
            hotWordView.setHintWord(item);
        } else if (hotWordView != null) {
            hotWordView.setHintWord(null);
        }
    }

    public void setHotWordClickable(boolean clickable) {
        if (hotWordView != null) {
            hotWordView.setHotWordClickable(clickable);
        }
    }

    /**
     * Disabling resets and detaches the view but keeps the instance, so enabling again reattaches
     * the same view through createScrollWordView.
     */
    public void setHotWordEnable(boolean hotWordEnable) {
        this.hotWordEnable = hotWordEnable;

        if (hotWordEnable) {
            createScrollWordView();
        } else if (hotWordView != null) {
            hotWordView.reset();
            if (hotWordParent != null) {
                hotWordParent.removeView(hotWordView);
            }
        }
    }

    /**
     * The logo goes in at index 0, so it is the first child; disabling removes it from the bar
     * entirely instead of hiding it.
     */
    public void setLogoEnable(boolean enable) {
        if (enable) {
            createLogoView();
            logoView.setVisibility(VISIBLE);
            if (logoView.getParent() == null) {
                addView(logoView, 0);
            }
        } else {
            if (logoView != null) {
                removeView(logoView);
            }
        }
    }

    /**
     * Disabling only sets GONE, leaving the button attached to moreContainer; enabling may also
     * show the divider on pads.
     */
    public void setMoreButtonEnable(boolean show) {
        if (show) {
            createMoreButton();
            moreButton.setVisibility(VISIBLE);
            if (moreContainer != null && moreButton.getParent() == null) {
                moreContainer.addView(moreButton);
            }
            showSearchDivider();
        } else if (moreButton != null) {
            moreButton.setVisibility(GONE);
        }
    }

    public void setOnSearchActionListener(SearchWordCallback searchActionListener) {
        this.searchActionListener = searchActionListener;
    }

    /**
     * Scan is inserted at index 0 of moreContainer, so it comes before any voice or more button,
     * which are appended in the order they are enabled.
     */
    public void setScanButtonEnable(boolean show) {
        if (show) {
            createScanButton();
            scanButton.setVisibility(VISIBLE);
            if (moreContainer != null && scanButton.getParent() == null) {
                moreContainer.addView(scanButton, 0);
            }
            showSearchDivider();
        } else {
            if (scanButton != null) {
                scanButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Requires inflation, since searchButtonIcon and searchButton are used without null checks.
     */
    public void setSearchButtonStyle(int searchButtonMode) {
        searchButtonIcon.setVisibility(searchButtonMode == BUTTON_MODE_ICON ? VISIBLE : GONE);
        searchButton.setVisibility(searchButtonMode == BUTTON_MODE_TEXT ? VISIBLE : GONE);
    }

    public void setSearchButtonText(String buttonText) {
        if (searchButton == null) {
            textHelper.setButtonText(buttonText);
            return;
        }

        searchButton.setText(buttonText);
    }

    public void setShowNowHotWord(boolean showNowHotWord) {
        if (hotWordView != null) {
            hotWordView.setShowNowHotWord(showNowHotWord);
        }
    }

    /**
     * setText notifies the watchers; non-empty text moves the caret to the end and hides the hot
     * word view, while empty text leaves the hot word view as it is.
     */
    public void setText(String text) {
        if (searchEdit == null) {
            textHelper.setText(text);
            return;
        }
        searchEdit.setText(text);

        try {
            if (searchEdit.length() > 0) {
                try {
                    searchEdit.setSelection(searchEdit.length());
                } catch (IndexOutOfBoundsException e) {
                    HiSearchLog.e(TAG, "IndexOutOfBoundsException");
                }
                setDisplayHotWord(false);
            }
        } catch (IndexOutOfBoundsException e) {
            HiSearchLog.e(TAG, "IndexOutOfBoundsException");
        }
    }

    /**
     * typedLength is set to the new length so the next edit compares against it: set "hello" (5),
     * a backspace gives 4 < 5 and counts as a deletion.
     */
    public void setTextIgnoreWatcher(String text) {
        if (searchEdit == null) {
            textHelper.setText(text);
            return;
        }
        searchEdit.removeTextChangedListener(searchTextWatcher);
        setText(text);
        typedLength = searchEdit.length();
        searchEdit.addTextChangedListener(searchTextWatcher);
    }

    public void setVoiceButtonEnable(boolean enabled) {
        if (enabled) {
            createVoiceButton();
            voiceButton.setVisibility(VISIBLE);
            if (moreContainer != null && voiceButton.getParent() == null) {
                moreContainer.addView(voiceButton);
            }
            showSearchDivider();
        } else {
            if (voiceButton != null) {
                voiceButton.setVisibility(GONE);
            }
        }
    }

    /**
     * White uses one style for every device; otherwise pads and phones get different styles, and
     * on pads the hint color and search button margin are set after setAppearance so its hint
     * color is replaced.
     */
    public void setWhite(boolean white) {
        this.white = white;
        if (white) {
            setAppearance(2131886426);
        } else {
            int style = DeviceUtil5.isPadDevice() ? 2131886425
                : 2131886424;
            setAppearance(style);
            if (DeviceUtil5.isPadDevice()) {
                getSearchEdit().setHintTextColor(getResources().
                        getColor(2131101198, getContext().getTheme()));
                applySearchButtonMargin();
            }
        }
    }

    /**
     * Creation happens once per instance and attaching is separate; a view created before
     * inflation gets a null edit text and is attached only when hotWordParent exists.
     */
    public final void createScrollWordView() {
        if (hotWordView == null) {
            hotWordView = new ScrollWordView(getContext());
            hotWordView.setEditText(searchEdit);
            // Hot word taps go through onHotWordClick, which converts the item and calls
            // onWordSelected.
            hotWordView.setOnHotWordClickListener(this::onHotWordClick);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            hotWordView.setLayoutParams(params);
            hotWordView.setAppearance(hotWordAppearance);
        }

        if (hotWordParent != null && hotWordView.getParent() == null) {
            hotWordParent.addView(hotWordView);
        }
    }

    /**
     * The logo is built once, centered vertically with fixed start and end margins; setLogoEnable
     * decides where it is placed.
     */
    public final void createLogoView() {
        if (logoView == null) {
            logoView = new ImageView(getContext());
            logoView.setImageResource(2131231932);
            final Resources res = getResources();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.setMarginStart(res.getDimensionPixelOffset(2131166307));
            lp.setMarginEnd(res.getDimensionPixelOffset(2131166306));
            logoView.setLayoutParams(lp);
        }
    }

    /**
     * Phones get the shared end margin, while pads skip it and use applyMoreButtonPadding instead;
     * it keeps full opacity at rest and 0.6 alpha while pressed.
     */
    public final void createMoreButton() {
        if (moreButton == null) {
            moreButton = new CusPressChangeAlphaImageView(getContext());
            moreButton.setContentDescription(getResources().getString(2131821307));
            moreButton.setId(R.id.more_button);
            moreButton.setOriginalAlphaValue(1.0F);
            moreButton.setPressAlpha(0.6F);
            moreButton.setOnClickListener(onClickListener);
            LayoutParams layoutParam = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (!DeviceUtil5.isPadDevice()) {
                layoutParam.setMarginEnd(marginEndPadding);
            }
            layoutParam.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            moreButton.setLayoutParams(layoutParam);
            moreButton.setImageResource(moreIconRes);
            moreButton.setOnClickListener(onClickListener);
            applyMoreButtonPadding();
        }
    }

    /**
     * Built with the current scanIconRes and the shared end margin; setScanButtonEnable attaches
     * it.
     */
    public final void createScanButton() {
        if (scanButton == null) {
            scanButton = new CusPressChangeAlphaImageView(getContext());
            scanButton.setContentDescription(getResources().
                    getString(2131820745));
            scanButton.setId(R.id.scan_button);
            scanButton.setOriginalAlphaValue(1.0F);
            scanButton.setPressAlpha(0.6F);
            LayoutParams layoutParam = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParam.setMarginEnd(marginEndPadding);
            layoutParam.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            scanButton.setLayoutParams(layoutParam);
            scanButton.setImageResource(scanIconRes);
            scanButton.setOnClickListener(onClickListener);
        }
    }

    public final void createVoiceButton() {
        if (voiceButton == null) {
            voiceButton = new CusPressChangeAlphaImageView(getContext());
            // Created hidden; setVoiceButtonEnable sets it VISIBLE right after creation.
            voiceButton.setVisibility(GONE);
            voiceButton.setContentDescription(getResources().
                    getString(2131820653));
            voiceButton.setId(R.id.voice_button);
            voiceButton.setOriginalAlphaValue(1.0F);
            voiceButton.setPressAlpha(0.6F);
            LayoutParams layoutParam = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParam.setMarginEnd(marginEndPadding);
            layoutParam.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            voiceButton.setLayoutParams(layoutParam);
            voiceButton.setImageResource(voiceIconRes);
            voiceButton.setOnClickListener(onClickListener);
        }
    }

    public boolean isInflated() {
        return inflated;
    }

    public boolean isSearchPlatformEnabled() {
        return ComponentFactory.createTertiaryFactory().isEnabled();
    }

    public boolean isWhite() {
        return white;
    }

    /**
     * Only resets the hot word view; it stays attached and keeps its visibility.
     */
    public void resetHotWordView() {
        if (hotWordView == null) {
            return;
        }
        hotWordView.reset();
    }

    /**
     * appStatus stays "" when no mapping provider exists; otherwise it is "open" if the suggested
     * package is installed and "install" if it is not.
     */
    public final void reportKeyboardDelete() {
        String appStatus = "";
        if (PredictSuggestedMapping.getMappingProvider() != null) {
            appStatus = PackageUtil.isAppInstalled(PredictSuggestedMapping.getMappingProvider().getSuggestionData().getPackageName())
                    ? REPORT_PARAM_OPEN
                    : REPORT_PARAM_INSTALL;
        }
        SearchReporter.getInstance().reportEvent(
                REPORT_SEARCH_RESULT_PAGE, REPORT_EVENT_CLICK,
                REPORT_OBJECT_KEYBOARD_DEL, appStatus);

    }

    /**
     * Select-all on focus is turned on so existing text is highlighted when the edit gains focus;
     * losing focus turns it off again.
     */
    public void focusEditText() {
        if (searchEdit != null) {
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.setSelectAllOnFocus(true);
            searchEdit.requestFocusForced();
        }
    }
}
