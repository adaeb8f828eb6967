/*
 * Shows a medal table for one MedalData suggestion. setup keeps at most six MedalCount entries,
 * fills table rows 1 to 6 in order, hides the unused rows and then applies the state through
 * setExpanded, which shows or hides rows 4 to 6 and the more layout. A tap on the card and a tap
 * on the more layout follow the same path. If the package in the fifth suggestion text is missing
 * or below the fixed minimum version, an install prompt appears; otherwise the third text is
 * opened as a deep link. The jump type is recorded and the event goes to a CardEventListener, a
 * MedalClickListener or a direct click report.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.model.server.MedalCount;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppInstallChecker2;
import unnamed.AppInstallUtil;
import unnamed.CardEventListener;
import unnamed.ClickMonitor;
import unnamed.ClickThrottle;
import unnamed.ClickType;
import unnamed.Logger;
import unnamed.MedalClickListener;
import unnamed.MedalData;
import unnamed.ReportManager;
import unnamed.ResourceUtil;
import unnamed.SearchItemListener;
import unnamed.StringUtil;

public class SearchMedalCountItemView extends SearchCustomAnimatiorBaseItemView {
    /**
     * Child 0 is never filled or hidden here. Children 1 to 6 each hold one medal entry and must
     * exist for as many entries as are bound.
     */
    public TableLayout medalTable;
    public TextView moreText;
    public LinearLayout moreLayout;
    /**
     * Shadows the base class's suggestion field. setup sets it and the click handlers read it, so
     * a click before a non-null setup throws NullPointerException. reportEvent checks the base
     * field instead.
     */
    public MedalData suggestion;
    /**
     * Starts empty, so setExpanded counts zero entries before any setup. setup replaces it with at
     * most six entries.
     */
    public List<MedalCount> medals = new ArrayList<>();

    public SearchMedalCountItemView(Context context) {
        this(context, null);
    }

    public SearchMedalCountItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchMedalCountItemView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public SearchMedalCountItemView(Context context, AttributeSet attrs, int defStyle, int style) {
        super(context, attrs, defStyle, style);
        initView();
    }

    /**
     * The three static forwarders let the anonymous more-layout listener reach this view's
     * suggestion, reportEvent and jumpToApp.
     */
    public static MedalData getSuggestionOf(SearchMedalCountItemView view) {
        return view.suggestion;
    }

    public static void reportEventFor(SearchMedalCountItemView view, String clickTarget, String trigType, Map map) {
        view.reportEvent(clickTarget, trigType, map);
    }

    public static boolean jumpToAppFor(SearchMedalCountItemView view, Context context, String url) {
        return view.jumpToApp(context, url);
    }

    /**
     * With SHOW_DIVIDER_MIDDLE, dividers appear only between children, not at the
     * ends.
     */
    private void setDivider(LinearLayout linearLayout) {
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ResourceUtil.getDrawable(getContext(), 2131232085));
    }

    /**
     * initView inflates through the context that UiUtil.createFontScaleContext returns for 1.45f,
     * not through the view's own context.
     */
    public final Context getScaledContext(Context context) {
        return UiUtil.createFontScaleContext(context, 1.45f);
    }

    @Override
    public boolean isAnimationEnabled() {
        return false;
    }

    /**
     * The flag goes straight to setExpanded, so true collapses rows 4 to 6 and false shows them.
     * The state change and the 250 icon animation happen even when the report is then skipped
     * because card info is missing. A CardEventListener gets an expand or retract event chosen
     * from isExpanded() after the change. Any other listener leads to a direct report whose text
     * label is the one setExpanded logs for the same flag.
     */
    @Override
    public void handleExpandClick(View view, boolean isExpanded, SearchCustomAnimatiorBaseItemView.AnimationEndCallback animationEndCallback) {
        setExpanded(isExpanded);
        startMoreIconAnim(250, view);
        if (this.cardInfo == null) {
            Logger.info("SearchMedalCountItemView", "mSearchCardInfo is null. Skip report click 9180", new Object[0]);
            return;
        }
        SearchItemListener searchItemListener = this.listener;
        if (searchItemListener instanceof CardEventListener) {
            ((CardEventListener) searchItemListener).onEvent(this, isExpanded() ? ClickType.TYPE_CLICK_CARD_EXPAND : ClickType.TYPE_CLICK_CARD_RETRACT);
            return;
        }
        Map<String, String> reportParam = new HashMap<>();
        // "s" carries the fifth suggestion text, the same value the click handlers treat as the
        // package name.
        reportParam.put("s", this.suggestion.getSuggestionText5());
        reportParam.put("sub", "");
        reportParam.put("text", isExpanded ? "折叠" : "展开");
        ReportManager.getInstance().reportClick(this.cardInfo, this.suggestion, getPositionInListView(), null, isExpanded() ? ClickType.TYPE_CLICK_CARD_EXPAND.getValue() : ClickType.TYPE_CLICK_CARD_RETRACT.getValue(), "", "", "", reportParam);
    }

    @Override
    public void setSearchCardInfo(SearchCardInfo searchCardInfo) {
        super.setSearchCardInfo(searchCardInfo);
    }

    @Override
    public int getLayoutId() {
        return 2131558771;
    }

    /**
     * Fills only the even child positions 0 to 10 of the row. Each cell is type-checked, so a
     * mismatched cell is skipped instead of failing. The row is made VISIBLE first, which undoes
     * any earlier hiding by setup or setExpanded.
     */
    public final void fillRow(TableRow tableRow, MedalCount medalCount) {
        tableRow.setVisibility(View.VISIBLE);
        View ranking = tableRow.getChildAt(0);
        if (ranking instanceof TextView) {
            ((TextView) ranking).setText(medalCount.getGoldRank());
        }
        View name = tableRow.getChildAt(2);
        if (name instanceof ImageAndTextView) {
            ((ImageAndTextView) name).setImageAndText(medalCount.getTeamLogo(), medalCount.getTeamName());
        }
        View gold = tableRow.getChildAt(4);
        if (gold instanceof TextView) {
            ((TextView) gold).setText(medalCount.getGoldMedal());
        }
        View silver = tableRow.getChildAt(6);
        if (silver instanceof TextView) {
            ((TextView) silver).setText(medalCount.getSilverMedal());
        }
        View bronze = tableRow.getChildAt(8);
        if (bronze instanceof TextView) {
            ((TextView) bronze).setText(medalCount.getCopperMedal());
        }
        View total = tableRow.getChildAt(10);
        if (total instanceof TextView) {
            ((TextView) total).setText(medalCount.getTotalMedal());
        }
    }

    /**
     * The expanded field takes the argument before the null check, so it is set even when binding
     * is skipped. this.suggestion and medals are assigned before the base setup runs.
     */
    public void setup(String title, Suggestion suggestionData, SearchItemListener searchItemListener, boolean isExpanded) {
        this.expanded = isExpanded;
        if (suggestionData == null) {
            Logger.warn("SearchMedalCountItemView", "setup suggestionData is empty");
            return;
        }
        this.suggestion = (MedalData) suggestionData;
        // getMedalCounts must return a non-null list, because its size is read below.
        this.medals = this.suggestion.getMedalCounts();
        super.setup(title, suggestionData, searchItemListener);
        View view = this.dividerView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // subList is a view of the first six entries backed by the suggestion's own list, so later
        // changes to that list show through in medals.
        this.medals = this.medals.size() > 6 ? this.medals.subList(0, 6) : this.medals;
        // Entry k goes to child k + 1, leaving child 0 untouched.
        int index = 1;
        for (MedalCount medal : this.medals) {
            fillRow((TableRow) this.medalTable.getChildAt(index), medal);
            index++;
        }
        // Example with four entries: the loop leaves index at 5, so children 5 and 6 are hidden.
        // Taking the minimum with 7 stops at row 6 and also at the end of a shorter table.
        for (int i = index; i < Math.min(7, this.medalTable.getChildCount()); i++) {
            this.medalTable.getChildAt(i).setVisibility(View.GONE);
        }
        // Runs on every setup and sets the same divider again each time.
        setDivider(this.medalTable);
        String showMore = this.suggestion.getSuggestionText2();
        // moreText is hidden when there is no text and shown again by a later setup with text.
        if (StringUtil.isEmpty(showMore)) {
            this.moreText.setVisibility(View.GONE);
        } else {
            this.moreText.setVisibility(View.VISIBLE);
            this.moreText.setText(showMore);
        }
        // setExpanded receives the negation of isExpanded(). As in setExpanded, true hides rows 4
        // to 6 and the more layout, and false shows them.
        setExpanded(!isExpanded());
    }

    /**
     * Skips the report and logs when either the card info or the base suggestion is null.
     */
    public final void reportEvent(String clickTarget, String trigType, Map<String, String> reportParams) {
        if (this.cardInfo == null || super.suggestion == null) {
            Logger.error("SearchMedalCountItemView", "mSearchCardInfo or mSuggestionData is null", new Object[0]);
        } else {
            // The report uses the base class's suggestion, not this.suggestion, with empty strings
            // in the remaining text slots.
            ReportManager.getInstance().reportClick(this.cardInfo, super.suggestion, getPositionInListView(), "", trigType, "", clickTarget, "", reportParams);
        }
    }

    /**
     * The parameter works opposite to its name. True stores expanded as false and collapses; false
     * stores expanded as true and expands. Collapsing hides rows 4, 5 and 6, each only if the
     * table has that many children, and then hides the more layout.
     */
    public final void setExpanded(boolean willExpand) {
        if (willExpand) {
            this.expanded = false;
            Logger.info("SearchMedalCountItemView", "折叠", new Object[0]);
            if (this.medalTable.getChildCount() >= 7) {
                this.medalTable.getChildAt(6).setVisibility(View.GONE);
            }
            if (this.medalTable.getChildCount() >= 6) {
                this.medalTable.getChildAt(5).setVisibility(View.GONE);
            }
            if (this.medalTable.getChildCount() >= 5) {
                this.medalTable.getChildAt(4).setVisibility(View.GONE);
            }
            this.moreLayout.setVisibility(View.GONE);
            return;
        }
        this.expanded = true;
        Logger.info("SearchMedalCountItemView", "展开", new Object[0]);
        int medalSize = this.medals.size();
        // rows after the third are shown only for four to six medal entries
        showRows:
        {
            // The nested checks fall through like a switch. Six entries show rows 6, 5 and 4, five
            // show rows 5 and 4, and four show row 4 only. Any other count, including zero to
            // three, breaks out with nothing shown, and the more layout is shown in every case.
            if (medalSize != 4) {
                if (medalSize != 5) {
                    if (medalSize != 6) {
                        break showRows;
                    }
                    if (this.medalTable.getChildCount() >= 7) {
                        this.medalTable.getChildAt(6).setVisibility(View.VISIBLE);
                    }
                }
                if (this.medalTable.getChildCount() >= 6) {
                    this.medalTable.getChildAt(5).setVisibility(View.VISIBLE);
                }
            }
            if (this.medalTable.getChildCount() >= 5) {
                this.medalTable.getChildAt(4).setVisibility(View.VISIBLE);
            }
        }
        this.moreLayout.setVisibility(View.VISIBLE);
    }

    public final void initView() {
        LayoutInflater.from(getScaledContext(getContext())).inflate(getLayoutId(), this, true);
        this.medalTable = (TableLayout) findViewById(2131363105);
        this.moreText = (TextView) findViewById(2131363099);
        this.moreLayout = (LinearLayout) findViewById(2131363100);
        // This listener repeats onClick's flow with TYPE_MORE_STRING and a fixed label as the
        // click target. Its direct report puts "sub" where onClick puts "text".
        this.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View showMoreView) {
                // Taps that ClickThrottle.isRapidRepeat flags are dropped without any jump or
                // report.
                if (!ClickThrottle.isRapidRepeat()) {
                    String packageName = SearchMedalCountItemView.getSuggestionOf(SearchMedalCountItemView.this).getSuggestionText5();
                    // The app counts as usable only when it is installed and compareVersion
                    // against the fixed minimum is not negative. Otherwise the install prompt uses
                    // the application context and jump type "1" is recorded.
                    if (!AppInstallUtil.isAppInstalled(packageName) || AppInstallUtil.compareVersion(packageName, "250800") < 0L) {
                        AppInstallChecker2.promptInstall(HwSearchApp.getAppContext(), packageName);
                        SearchMedalCountItemView.getSuggestionOf(SearchMedalCountItemView.this).setJumpType("1");
                    } else {
                        if (!SearchMedalCountItemView.jumpToAppFor(SearchMedalCountItemView.this, SearchMedalCountItemView.this.getContext(), SearchMedalCountItemView.getSuggestionOf(SearchMedalCountItemView.this).getSuggestionText3())) {
                            Logger.warn("SearchMedalCountItemView", "mShowMore jumpApp fail");
                        }
                        // Jump type "0" is recorded even when opening the deep link failed; the
                        // failure is only logged.
                        SearchMedalCountItemView.getSuggestionOf(SearchMedalCountItemView.this).setJumpType("0");
                    }
                    SearchItemListener searchItemListener = SearchMedalCountItemView.this.listener;
                    if (searchItemListener instanceof CardEventListener) {
                        ((CardEventListener) searchItemListener).onEvent(SearchMedalCountItemView.this, ClickType.TYPE_MORE_STRING);
                    } else if (searchItemListener instanceof MedalClickListener) {
                        ((MedalClickListener) searchItemListener).onClickEvent(SearchMedalCountItemView.this, ClickType.TYPE_MORE_STRING, "查看更多", SearchMedalCountItemView.getSuggestionOf(SearchMedalCountItemView.this).getRtp());
                    } else {
                        Map<String, String> reportParam = new HashMap<>();
                        reportParam.put("s", packageName);
                        reportParam.put("sub", "");
                        reportParam.put("rtp", SearchMedalCountItemView.getSuggestionOf(SearchMedalCountItemView.this).getRtp());
                        reportParam.put("url", SearchMedalCountItemView.getSuggestionOf(SearchMedalCountItemView.this).getSuggestionText3());
                        SearchMedalCountItemView.reportEventFor(SearchMedalCountItemView.this, "查看更多", ClickType.TYPE_MORE_STRING.getValue(), reportParam);
                    }
                    // Runs with the seventh suggestion text after whichever listener path was
                    // taken.
                    ClickMonitor.report(SearchMedalCountItemView.getSuggestionOf(SearchMedalCountItemView.this).getSuggestionText7());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Same flow as the more-layout listener but for a tap on the card. The tapped view is
        // passed on to listeners together with TYPE_CLICK_SUB_ITEM.
        if (ClickThrottle.isRapidRepeat()) {
            return;
        }
        String packageName = this.suggestion.getSuggestionText5();
        if (!AppInstallUtil.isAppInstalled(packageName) || AppInstallUtil.compareVersion(packageName, "250800") < 0L) {
            AppInstallChecker2.promptInstall(HwSearchApp.getAppContext(), packageName);
            this.suggestion.setJumpType("1");
        } else {
            if (!jumpToApp(getContext(), this.suggestion.getSuggestionText3())) {
                Logger.warn("SearchMedalCountItemView", "jumpApp fail");
            }
            this.suggestion.setJumpType("0");
        }
        SearchItemListener searchItemListener = this.listener;
        // Dispatch is exclusive and ordered: a CardEventListener wins over a MedalClickListener.
        // Only when neither matches is the click reported through reportEvent, which may still
        // skip it.
        if (searchItemListener instanceof CardEventListener) {
            ((CardEventListener) searchItemListener).onEvent(view, ClickType.TYPE_CLICK_SUB_ITEM);
        } else if (searchItemListener instanceof MedalClickListener) {
            ((MedalClickListener) searchItemListener).onClickEvent(view, ClickType.TYPE_CLICK_SUB_ITEM, "", this.suggestion.getRtp());
        } else {
            Map<String, String> reportParam = new HashMap<>();
            reportParam.put("s", packageName);
            reportParam.put("text", "");
            reportParam.put("rtp", this.suggestion.getRtp());
            reportParam.put("url", this.suggestion.getSuggestionText3());
            reportEvent("", ClickType.TYPE_CLICK_SUB_ITEM.getValue(), reportParam);
        }
        ClickMonitor.report(this.suggestion.getSuggestionText7());
    }

    /**
     * An empty URL leaves the DeepLink null, and openDeepLink receives that null. Otherwise the
     * link carries the URL, minimum version 0 and the package from the fifth suggestion text. The
     * result is whatever openDeepLink returns.
     */
    public final boolean jumpToApp(Context context, String suggestionText) {
        DeepLink deepLink = null;
        if (!TextUtils.isEmpty(suggestionText)) {
            deepLink = new DeepLink();
            deepLink.setUrl(suggestionText);
            deepLink.setMinVersion(0L);
            deepLink.setAppPackage(this.suggestion.getSuggestionText5());
        }
        return UiUtil.openDeepLink(context, deepLink);
    }

    /**
     * Returns the same field that getSuggestionOf returns.
     */
    public MedalData getmSuggestion() {
        return this.suggestion;
    }
}
