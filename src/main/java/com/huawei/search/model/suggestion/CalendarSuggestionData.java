/*
 * Builds the icon for a calendar search result from an event's day of month and day of week.
 * setEventStartTime derives both days, and it has to run before getIcon1Drawable, which otherwise
 * draws with the unset value -1. The constructor asks the customization manager for a dynamic-icon
 * hook and checks whether the source's search activity matches a string resource. When it matches
 * (mIsMms), the icon is taken from the supplied image bytes instead of being drawn. equals and
 * hashCode extend the base versions with the two day values.
 */
package com.huawei.search.model.suggestion;

import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.ui.dynamicicon.HwCustCalenderDynamicUpdater;

import java.util.Calendar;

import unnamed.BitmapCodec;
import unnamed.CalendarDrawData;
import unnamed.CalendarIconRenderer;
import unnamed.CustomizationManager;
import unnamed.HiSearchLog;
import unnamed.PrivacyUtils;

@Keep
public class CalendarSuggestionData extends SuggestionData {
    public static final long DEFAULT_EVENT_START_TIME = -1;
    public static final int DYNAMIC_ICON_DATA_SIZE = 2;
    public static final int INVALID_VALUE = -1;
    public static final String TAG = "CalendarSuggestionData ";
    public static final String TAG_CH = "_ch";
    public static final String TAG_DAY_OF_MONTH = "calendar";
    public static final String TAG_DAY_OF_WEEK = "day";
    public static final String TAG_EN = "_en";
    public static final String TAG_EVENT_START_TIME = "event_start_time";
    public Calendar mCalendar;
    /**
     * Can be null if the customization manager makes no hook. getIcon1Drawable checks for null
     * before using it.
     */
    public HwCustCalenderDynamicUpdater mCust = null;
    public int mDayOfMonth = -1;
    public int mDayOfWeek = -1;
    /**
     * Stays false when the app context, its resources, the source, the search activity or its
     * flattened name is missing.
     */
    public boolean mIsMms;

    public CalendarSuggestionData(SearchableInfo searchableInfo) {
        super(searchableInfo);
        mCust = CustomizationManager.getInstance().createCust(
            HwCustCalenderDynamicUpdater.class, new Object[]{this});
        this.mCalendar = Calendar.getInstance();
        checkIsMmsType();
    }

    private void checkIsMmsType() {
        Context context = HwSearchApp.getInstance();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        SearchableInfo searchableInfo = getSuggestionSource();
        if (searchableInfo == null) {
            return;
        }
        ComponentName componentName = searchableInfo.getSearchActivity();
        if (componentName == null) {
            return;
        }
        String selectActivityName = componentName.flattenToString();
        if (TextUtils.isEmpty(selectActivityName)) {
            return;
        }
        this.mIsMms = selectActivityName.equalsIgnoreCase(
            resources.getString(2131821299));
    }

    /**
     * Decodes the supplied icon bytes and falls back to the bitmap of the base class icon. It
     * returns null when neither gives a bitmap. If createDrawable fails, it returns the base
     * drawable, which is still null when the first decode worked.
     */
    private Drawable dealMssTypeBitmap(Context context) {
        Drawable superDrawable = null;
        Bitmap calendarBitmap = BitmapCodec.decodeBitmap(getSuggestionIconData());
        if (calendarBitmap == null) {
            superDrawable = super.getIcon1Drawable(context);
            if (superDrawable != null && (superDrawable instanceof BitmapDrawable)) {
                calendarBitmap = ((BitmapDrawable) superDrawable).getBitmap();
            }
        }
        if (calendarBitmap == null) {
            HiSearchLog.info(TAG, "dealMssTypeBitmap return null.");
            return null;
        }
        Drawable resultDrawable = BitmapCodec.createDrawable(context, calendarBitmap);
        return resultDrawable != null ? resultDrawable : superDrawable;
    }

    /**
     * Example: day 5 of the month that falls on a Wednesday (Calendar.DAY_OF_WEEK is 4) gives
     * "calendar5" and "day4_en", or "day4_ch" when Chinese is detected. Before setEventStartTime
     * runs, the texts are "calendar-1" and "day-1_en".
     */
    private CalendarDrawData[] prepareData() {
        String text;
        CalendarDrawData[] datas = new CalendarDrawData[2];
        text = TAG_DAY_OF_MONTH + mDayOfMonth;
        datas[0] = new CalendarDrawData(text, mDayOfMonth, 0, 0);
        String language;
        language = PrivacyUtils.isChinese() ? TAG_CH : TAG_EN;
        text = TAG_DAY_OF_WEEK + mDayOfWeek + language;
        datas[1] = new CalendarDrawData(text, mDayOfWeek, 0, 0);
        return datas;
    }

    /**
     * Override method, compare the data of two objects is equal or not.
     *
     * @param object other object
     * @return true if it has the same data with the input object
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!super.equals(object)) {
            return false;
        }
        // Runs after super.equals has already ruled out null, and requires the exact class, so a
        // subclass instance never compares equal.
        if (CalendarSuggestionData.class != object.getClass()) {
            return false;
        }
        CalendarSuggestionData other = (CalendarSuggestionData) object;
        if (mDayOfMonth != other.mDayOfMonth) {
            return false;
        }
        if (mDayOfWeek != other.mDayOfWeek) {
            return false;
        }
        return true;
    }

    public Calendar getCalendar() {
        return mCalendar;
    }

    @Override
    public Drawable getIcon1Drawable(Context context) {
        if (this.mIsMms) {
            return dealMssTypeBitmap(context);
        }
        CalendarDrawData[] datas = prepareData();
        // The dynamic drawing is tried first. If it returns null and the hook enables dynamic
        // icons, the weekday entry is emptied before the static calendar icon is drawn.
        Bitmap calendarBitmap = CalendarIconRenderer.drawDynamicIcon(datas, context);
        if (calendarBitmap == null) {
            if (mCust != null && mCust.isDynamicIconEnabled()) {
                datas[1] = new CalendarDrawData("", 0, 0);
            }
            calendarBitmap = CalendarIconRenderer.drawIcon(
                context, "com.android.calendar", datas);
        }
        if (calendarBitmap != null) {
            Resources resources = context.getResources();
            return new BitmapDrawable(resources, calendarBitmap);
        }
        // Reached only when both drawing attempts return no bitmap.
        return super.getIcon1Drawable(context);
    }

    @Override
    public int hashCode() {
        final int initialValue = 31;
        int result = super.hashCode();
        // The unset value -1 counts as 0. Example: with a base hash h, day 5 and weekday 4, the
        // result is 31*(31*h+5)+4.
        result = initialValue * result + ((mDayOfMonth == -1) ? 0 : mDayOfMonth);
        result = initialValue * result + ((mDayOfWeek == -1) ? 0 : mDayOfWeek);
        return result;
    }

    /**
     * Sets the event start time and derives the day of month and day of week from it.
     */
    public void setEventStartTime(final long eventStartTime) {
        // Only -1 is rejected, and the day fields then keep their earlier values. Any other value,
        // negative ones included, is applied as epoch milliseconds in the default time zone.
        if (eventStartTime == DEFAULT_EVENT_START_TIME) {
            HiSearchLog.debug(TAG, "setEventStartTime fail");
            return;
        }
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        mCalendar.setTimeInMillis(eventStartTime);
        mDayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
        mDayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
        HiSearchLog.debug(TAG,
            " setEventStartTime -> mDayOfMonth = " + mDayOfMonth
                + " ; mDayOfWeek = " + mDayOfWeek + " ; eventStartTime = "
                + eventStartTime);
    }
}
