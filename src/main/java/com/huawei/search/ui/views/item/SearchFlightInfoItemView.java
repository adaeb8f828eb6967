/*
 * Fills a flight card from a FlightSuggestion and opens the flight's detail page when the card is
 * tapped. The constructor inflates a layout whose choice, made in getLayoutId, also sets
 * isLargeScreen, which setFlightStatus and onMeasure later read. bindData keeps the suggestion and
 * its FlightInfo in fields for onClick, then runs the date, time and status setters and fills the
 * detail views from the same FlightInfo. onClick passes the detail URL bean to openDetailUrl,
 * which tries a deep link, a quick app and a web page in that order and records on the suggestion
 * which one it used. On normal font sizes onMeasure caps label widths and loosens some constraints
 * before the layout is measured.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.R;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.FlightInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import unnamed.AppInstallChecker2;
import unnamed.CardEventListener;
import unnamed.ClickType;
import unnamed.FlightSuggestion;
import unnamed.Logger;
import unnamed.ContextUtil;
import unnamed.ReportManager;
import unnamed.SearchItemListener;
import unnamed.StringUtil;

/**
 * Flight information card.
 */
public class SearchFlightInfoItemView extends SearchBaseItemView {
    private static final String TAG = "SearchFlightMasterItemView";

    /**
     * Status text found in this list gets the first of three background colors in setFlightStatus;
     * matching is exact, so any other wording that is also absent from abnormalStatuses falls to
     * the third color.
     */
    public static final List<String> ongoingStatuses = Arrays.asList(//正常types
        "计划", "起飞", "到达", "正在登机", "催促登机", "登机结束",
        "离开登机口", "即将到达");

    /**
     * Status text in this list, and not in ongoingStatuses, gets the second background color.
     */
    public static final List<String> abnormalStatuses = Arrays.asList(//异常types
        "取消", "备降", "返航", "正在返航", "正在备降");

    public TextView dateText;
    public TextView titleText;
    public TextView departTimeText;
    public TextView statusText;
    public TextView stopCityText;
    public TextView arrivalTimeText;
    public TextView dayDiffText;
    public TextView departInfoText;
    public TextView arrivalInfoText;
    public TextView checkInText;
    public TextView gateText;
    public TextView luggageText;
    public TextView labelLeft;
    public TextView labelMiddle;
    public TextView labelRight;
    public FlightSuggestion flightSuggestion;
    public FlightInfo flightInfo;
    public boolean isLargeScreen;

    public SearchFlightInfoItemView(Context context) {
        this(context, null);
    }

    public SearchFlightInfoItemView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public SearchFlightInfoItemView(Context context, AttributeSet attr, int defStyle) {
        this(context, attr, defStyle, 0);
    }

    /**
     * Every shorter constructor delegates here, so every instance inflates its layout and finds
     * its views before bindData can write to them.
     */
    public SearchFlightInfoItemView(Context context, AttributeSet attr, int defStyle, int defStyleRes) {
        super(context, attr, defStyle, defStyleRes);
        initViews(context);
        setViewPadding(context);
    }

    /**
     * Writes the heading line: the month and day from the info's date, followed by the airline
     * short name and flight number.
     */
    private void setFlightDateInfo(FlightInfo info) {
        String dateStr = info.getDate();
        String formatContent =
            String.format(Locale.ROOT, "%s%s", info.getAirlineCompanyShortName(), info.getFlightNo());
        if (TextUtils.isEmpty(dateStr)) {
            dateText.setText(formatContent);
            return;
        }
        // The limit of 3 keeps any further dashes inside the day part; a date with fewer than
        // three parts shows only the airline and flight number.
        String[] split = dateStr.split("-", 3);
        if (split.length != 3) {
            dateText.setText(formatContent);
            return;
        }
        // Going through an int drops leading zeros, so parts "07" and "09" give "7月9日 " ahead of
        // the airline and flight number.
        String month = String.valueOf(StringUtil.parseInt(split[1], 1));
        String day = String.valueOf(StringUtil.parseInt(split[2], 1));

        String text = String.format(Locale.ROOT, "%s月%s日 %s%s",
            month,
            day,
            info.getAirlineCompanyShortName(), info.getFlightNo());
        dateText.setText(text);
    }

    /**
     * Shows the sub-status if present, else the main status, as a rounded colored badge; with no
     * status bean or no status text the badge is not touched.
     */
    private void setFlightStatus(FlightInfo info) {
        FlightInfo.FlightStatusBean flightStatus = info.getFlightStatus();
        if (flightStatus == null) {
            return;
        }
        String subStatus;
        if (TextUtils.isEmpty(flightStatus.getSubStatus())) {
            subStatus = flightStatus.getStatus();
        } else {
            subStatus = flightStatus.getSubStatus();
        }
        if (TextUtils.isEmpty(subStatus)) {
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Background color depends on whether the status is normal, abnormal or other
        int colorResId;
        // An exact string match against the two lists picks one of three color resources.
        if (ongoingStatuses.contains(subStatus)) {
            colorResId = 2131100478;
        } else if (abnormalStatuses.contains(subStatus)) {
            colorResId = 2131100477;
        } else {
            colorResId = 2131100479;
        }
        gradientDrawable.setColor(getContext().getColor(colorResId));
        gradientDrawable.setCornerRadius(UiUtil.getDimensionPixelSize(2131166426));
        statusText.setBackground(gradientDrawable);
        int cardPadding = UiUtil.getDimensionPixelSize(2131166503);
        int cardPaddingTopBottom = UiUtil.getDimensionPixelSize(2131166436);
        // On the large-font layout both paddings are doubled, for example 8 px becomes 16 px.
        if (isLargeScreen) {
            cardPadding *= 2;
            cardPaddingTopBottom *= 2;
        }
        statusText.setPadding(cardPadding, cardPaddingTopBottom, cardPadding, cardPaddingTopBottom);
        statusText.setText(subStatus);
    }

    /**
     * Shows departure and arrival clock times and, when the two dates differ, a signed day count
     * in dayDiffText.
     */
    private void setFlightTimeInfo(FlightInfo info) {
        FlightInfo.FlightDetailInfoBean infoBean = info.getFlightDetailInfo();
        if (infoBean == null) {
            return;
        }
        String departDate = null;
        String arrivalDate = null;
        String departTime = infoBean.getDepTime();
        if (!TextUtils.isEmpty(departTime)) {
            // The value must be exactly a date and a time separated by one space; any other shape
            // leaves the time view unchanged and its date unset.
            String[] split = departTime.split(" ");
            if (split.length == 2) {
                departDate = split[0];
                departTimeText.setText(split[1]);
            }
        }
        String arrTime = infoBean.getArrTime();
        if (!TextUtils.isEmpty(arrTime)) {
            String[] split = arrTime.split(" ");
            if (split.length == 2) {
                arrivalDate = split[0];
                arrivalTimeText.setText(split[1]);
            }
        }
        // Without both dates no day difference can be computed, and dayDiffText keeps its previous
        // text.
        if (TextUtils.isEmpty(departDate) || TextUtils.isEmpty(arrivalDate)) {
            return;
        }
        String[] departDateSplit = departDate.split("-", 3);
        String[] arrivalDateSplit = arrivalDate.split("-", 3);
        if (departDateSplit.length != 3 || arrivalDateSplit.length != 3) {
            return;
        }
        try {
            LocalDate dateStart =
                LocalDate.of(Integer.parseInt(departDateSplit[0]), Integer.parseInt(departDateSplit[1]),
                    Integer.parseInt(departDateSplit[2]));
            LocalDate dateEnd =
                LocalDate.of(Integer.parseInt(arrivalDateSplit[0]), Integer.parseInt(arrivalDateSplit[1]),
                    Integer.parseInt(arrivalDateSplit[2]));
            // Epoch days count across month and year ends: departing on the last day of a month
            // and arriving on the first of the next gives 1, shown as "+1"; an arrival dated a day
            // earlier gives "-1".
            int dateDiff = (int) (dateEnd.toEpochDay() - dateStart.toEpochDay());
            // Same-day flights clear dayDiffText.
            if (dateDiff == 0) {
                dayDiffText.setText("");
                return;
            }
            String label;
            if (dateDiff > 0) {
                label = "+" + dateDiff;
            } else {
                label = String.valueOf(dateDiff);
            }
            dayDiffText.setText(label);
        } catch (Exception ex) {
            // Non-numeric parts or an impossible date such as month 13 end up here; the error is
            // only logged and dayDiffText keeps its previous text.
            Logger.d(TAG, "setFlightTimeInfo dateDiff parse error");
        }
    }

    /**
     * Sets 12 dp at start and end, relative so that right-to-left layouts mirror it, and keeps the
     * current top and bottom padding.
     */
    private void setViewPadding(Context context) {
        int paddingHorizontal = ContextUtil.dp2px(context, 12);
        setPaddingRelative(paddingHorizontal, getPaddingTop(), paddingHorizontal, getPaddingBottom());
    }

    /**
     * getLayoutId is called here, so isLargeScreen is set during this call, before any bind or
     * measure; the layout is attached straight to this view and each field is then looked up by
     * id.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        dateText = findViewById(2131362212);
        titleText = findViewById(R.id.title);
        departTimeText = findViewById(2131362230);
        statusText = findViewById(2131363757);
        stopCityText = findViewById(2131363763);
        arrivalTimeText = findViewById(2131361956);
        dayDiffText = findViewById(2131362252);
        departInfoText = findViewById(2131362229);
        arrivalInfoText = findViewById(2131361955);
        checkInText = findViewById(2131362091);
        gateText = findViewById(2131362458);
        luggageText = findViewById(2131363068);
        labelLeft = findViewById(2131363824);
        labelMiddle = findViewById(2131363825);
        labelRight = findViewById(2131363826);
    }

    /**
     * Drops one horizontal anchor of a view inside a ConstraintLayout: true clears startToStart,
     * false clears endToEnd, with -1 meaning unset. Views with other layout params are left alone;
     * setLayoutParams applies the change.
     */
    public final void adjustViewConstraint(View view, boolean isEndToDepartTimeText) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ConstraintLayout.LayoutParams)) {
            return;
        }
        ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) params;
        if (isEndToDepartTimeText) {
            constraintParams.startToStart = -1;
        } else {
            constraintParams.endToEnd = -1;
        }
        view.setLayoutParams(constraintParams);
    }

    /**
     * Opens the detail page: deep link first, then quick app, then web URL.
     */
    public final void openDetailUrl(FlightInfo.FlightDetailInfoBean.DetailUrlBean urlBean) {
        // Needs a non-null urlBean; onClick checks this before calling.
        FlightInfo.FlightDetailInfoBean.DetailUrlBean.DeepLinkBean deepLinkBean = urlBean.getDeepLink();
        FlightInfo.FlightDetailInfoBean.DetailUrlBean.QuickAppBean quickAppBean = urlBean.getQuickApp();
        boolean opened = false;
        if (deepLinkBean != null) {
            Intent intent = new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // opened stays false when the deep link cannot be opened, which lets the quick app be
            // tried next.
            opened = AppInstallChecker2.openDeepLink(getContext(), deepLinkBean.getAppPackage(),
                deepLinkBean.getUrl(), intent);
            // Each attempt overwrites the open type, so after a failed deep link and a successful
            // quick app it reads "2".
            Optional.ofNullable(flightSuggestion).ifPresent(item -> item.setOpenType("0"));
        }
        if (!opened && quickAppBean != null) {
            opened = AppInstallChecker2.openQuickApp(quickAppBean.getUrl());
            Optional.ofNullable(flightSuggestion).ifPresent(item -> item.setOpenType("2"));
        }
        // The web URL is the last resort and is opened whenever both earlier attempts fail or are
        // absent, with no check of its own.
        if (!opened) {
            ContextUtil.openWebUrl(getContext(), urlBean.getWebURL(),
                ReportManager.getInstance().getWebParams());
            Optional.ofNullable(flightSuggestion).ifPresent(item -> item.setOpenType("1"));
        }
    }

    @Override
    public void bindData(String queryInfo, Suggestion suggestion, SearchItemListener listener) {
        super.bindData(queryInfo, suggestion, listener);
        // The cast throws ClassCastException for any other suggestion type; both fields are read
        // later by onClick.
        flightSuggestion = (FlightSuggestion) suggestion;
        flightInfo = flightSuggestion.getData();
        // With no flight data the views keep whatever they showed before.
        if (flightInfo == null) {
            return;
        }
        setFlightDateInfo(flightInfo);
        setFlightTimeInfo(flightInfo);
        titleText.setText(getContext().getString(2131820926));
        setFlightStatus(flightInfo);
        // bean obtained non-null validation
        FlightInfo.FlightDetailInfoBean infoBean = flightInfo.getFlightDetailInfo();
        // Without detail info the stop, airport, terminal and counter views are not updated.
        if (infoBean == null) {
            return;
        }
        String stopCityName = infoBean.getStopCityName();
        if (TextUtils.isEmpty(stopCityName)) {
            // Hidden when there is no stop, and shown again when there is one.
            stopCityText.setVisibility(View.GONE);
        } else {
            stopCityText.setText(String.format("经停%s", stopCityName));
            stopCityText.setVisibility(View.VISIBLE);
        }
        departInfoText.setText(String.format("%s %s", flightInfo.getDepAirport(), infoBean.getDepTerm()));
        arrivalInfoText.setText(String.format("%s %s", flightInfo.getArrAirport(), infoBean.getArrTerm()));
        // Empty or null counter, gate and luggage values show "--" so each column still has a
        // value.
        String checkInCounter = TextUtils.isEmpty(infoBean.getCheckInCounter()) ? "--" : infoBean.getCheckInCounter();
        String gate = TextUtils.isEmpty(infoBean.getGate()) ? "--" : infoBean.getGate();
        String luggage = TextUtils.isEmpty(infoBean.getLuggage()) ? "--" : infoBean.getLuggage();
        checkInText.setText(checkInCounter);
        gateText.setText(gate);
        luggageText.setText(luggage);
    }

    @Override
    public int getLayoutId() {
        // A font scale of 1.75 or more selects the alternative layout and sets isLargeScreen as a
        // side effect, which setFlightStatus and onMeasure rely on.
        isLargeScreen = UiUtil.getFontScale() >= 1.75f;
        return isLargeScreen ? 2131558969 : 2131558968;
    }

    @Override
    public void setSearchCardInfo(SearchCardInfo info) {
        // After the base class stores the card info, its package name is set to "flight", the same
        // tag onClick passes to onItemClick.
        super.setSearchCardInfo(info);
        // Attribute this card to the "flight" package
        if (cardInfo != null) {
            cardInfo.setPackageName("flight");
        }
    }

    @Override
    public void onClick(View view) {
        // A tap without a detail URL only logs; nothing opens and no listener is told.
        if (flightInfo == null || flightInfo.getFlightDetailInfo() == null
            || flightInfo.getFlightDetailInfo().getDetailUrl() == null) {
            Logger.d(TAG, "click detailUrl is null");
            return;
        }
        openDetailUrl(flightInfo.getFlightDetailInfo().getDetailUrl());
        // A CardEventListener gets a sub-item click event; any other non-null listener gets
        // onItemClick with this card's suggestion, the "flight" tag and its list position.
        if (listener instanceof CardEventListener) {
            ((CardEventListener) listener).onCardEvent(this, ClickType.TYPE_CLICK_SUB_ITEM);
        } else if (listener != null) {
            listener.onItemClick(view, suggestion, "flight", positionInListView, false);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The large-font layout is measured as is, without the width caps or constraint changes
        // below.
        if (isLargeScreen) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int cardWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Three equal columns share the width left after a fixed dimension: a 1080 px card with
        // 120 px taken gives each label and value a 320 px cap.
        int labelMaxWidth = (cardWidth - UiUtil.getDimensionPixelSize(2131166460)) / 3;
        labelLeft.setMaxWidth(labelMaxWidth);
        labelMiddle.setMaxWidth(labelMaxWidth);
        labelRight.setMaxWidth(labelMaxWidth);
        checkInText.setMaxWidth(labelMaxWidth);
        gateText.setMaxWidth(labelMaxWidth);
        luggageText.setMaxWidth(labelMaxWidth);
        //Start the caliper
        measureChild(departTimeText, widthMeasureSpec, heightMeasureSpec);
        measureChild(dayDiffText, widthMeasureSpec, heightMeasureSpec);
        measureChild(labelLeft, widthMeasureSpec, heightMeasureSpec);
        measureChild(labelRight, widthMeasureSpec, heightMeasureSpec);
        measureChild(checkInText, widthMeasureSpec, heightMeasureSpec);
        measureChild(luggageText, widthMeasureSpec, heightMeasureSpec);
        // Widths are read after measureChild so they reflect the caps just set.
        int departTimeWidth = departTimeText.getMeasuredWidth();
        int dateDiffWidth = dayDiffText.getMeasuredWidth();
        int labelLeftWidth = labelLeft.getMeasuredWidth();
        int labelRightWidth = labelRight.getMeasuredWidth();
        int checkInWidth = checkInText.getMeasuredWidth();
        int luggageWidth = luggageText.getMeasuredWidth();
        // When the left label or check-in value is wider than the departure time, its endToEnd
        // constraint is cleared.
        if (labelLeftWidth > departTimeWidth) {
            adjustViewConstraint(labelLeft, false);
        }
        if (checkInWidth > departTimeWidth) {
            adjustViewConstraint(checkInText, false);
        }
        // The right column is compared with departure time and day difference together; when
        // wider, its startToStart is cleared instead.
        if (labelRightWidth > (departTimeWidth + dateDiffWidth)) {
            adjustViewConstraint(labelRight, true);
        }
        if (luggageWidth > (departTimeWidth + dateDiffWidth)) {
            adjustViewConstraint(luggageText, true);
        }
        // The stop city text is capped at half the card width, e.g. 540 px on a 1080 px card,
        // before the layout measures with the adjusted params.
        stopCityText.setMaxWidth(cardWidth / 2);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
