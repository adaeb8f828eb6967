/*
 * Holds one local suggestion row as public fields filled through setters and read through getters,
 * most of which return the field as stored. Two getters fall back on the SearchableInfo when the
 * row lacks a value: the intent action and the target activity. startActivity combines the action,
 * data URI and extra data into an Intent, aims it at that activity and launches it. equals and
 * hashCode compare six of the fields, so rows that differ only in icons, score or later texts
 * count as duplicates.
 */
package com.huawei.search.model.suggestion;

import android.app.SearchableInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.Objects;

import unnamed.BitmapCodec;

/**
 * One row of a local suggestion provider (the suggest_* columns), see SearchUtils.makeSuggestion.
 * Clicking it fires the row's intent action and data at the searchable's activity.
 */
public class SuggestionData extends Suggestion {
    /**
     * May be null, as the subclass passes; then the component is null and the action is only the
     * row's own.
     */
    public SearchableInfo mSource;
    public String mFormat;
    public String mText1;
    public String mText2;
    public String mText2Url;
    public String mText3;
    public String mText4;
    public String mText5;
    public String mText6;
    public String mText7;
    public String mText8;
    public String mTextPath;
    public String mScore;
    public String mIcon1;
    public String mIcon2;
    public String mShortcutId;
    public boolean mIsSpinnerWhileRefreshing;
    public String mIntentAction;
    public String mIntentData;
    public String mIntentDataId;
    public String mIntentExtraData;
    public String mSuggestionQuery;
    public String mPackageName;
    public byte[] mIconData;
    public String mBase64Icon;
    public String mHiAppContentType;
    public String mHiAppStatus;
    public String mIconWidth;
    public String mIconHeight;
    public String mAliasName;

    /**
     * A null source is accepted; nothing here checks it.
     */
    public SuggestionData(SearchableInfo source) {
        mSource = source;
    }

    @Override
    public SearchableInfo getSuggestionSource() {
        return mSource;
    }

    /** The activity the row's intent goes to: the searchable's own activity. */
    public ComponentName getSuggestionIntentComponent() {
        // A null result leaves the Intent in startActivity without an explicit component, so
        // Android resolves it from the action and data alone.
        return mSource == null ? null : mSource.getSearchActivity();
    }

    public String getSuggestionFormat() {
        return mFormat;
    }

    @Override
    public String getSuggestionText1() {
        return mText1;
    }

    @Override
    public String getSuggestionText2() {
        return mText2;
    }

    public String getSuggestionText2Url() {
        return mText2Url;
    }

    @Override
    public String getSuggestionText3() {
        return mText3;
    }

    @Override
    public String getSuggestionText4() {
        return mText4;
    }

    @Override
    public String getSuggestionText5() {
        return mText5;
    }

    @Override
    public String getSuggestionText6() {
        return mText6;
    }

    @Override
    public String getSuggestionText7() {
        return mText7;
    }

    @Override
    public String getSuggestionText8() {
        return mText8;
    }

    @Override
    public String getSuggestionTextPath() {
        return mTextPath;
    }

    @Override
    public String getSuggestionScore() {
        return mScore;
    }

    @Override
    public String getSuggestionIcon1() {
        return mIcon1;
    }

    @Override
    public String getSuggestionIcon2() {
        return mIcon2;
    }

    @Override
    public String getSuggestionIconWidth() {
        return mIconWidth;
    }

    @Override
    public String getSuggestionIconHeight() {
        return mIconHeight;
    }

    @Override
    public String getShortcutId() {
        return mShortcutId;
    }

    public boolean isSpinnerWhileRefreshing() {
        return mIsSpinnerWhileRefreshing;
    }

    /** The row's own action, else the searchable's default suggestion action. */
    public String getSuggestionIntentAction() {
        // The source is consulted only when the row's action is null or "" and a source exists;
        // with a null source the row's value, possibly null or "", is returned as is.
        if (!TextUtils.isEmpty(mIntentAction) || mSource == null) {
            return mIntentAction;
        }
        return mSource.getSuggestIntentAction();
    }

    @Override
    public String getSuggestionIntentDataString() {
        return mIntentData;
    }

    public String getIntentExtraData() {
        return mIntentExtraData;
    }

    @Override
    public String getSuggestionQuery() {
        return mSuggestionQuery;
    }

    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public byte[] getSuggestionIconData() {
        return mIconData;
    }

    public String getBase64Icon() {
        return mBase64Icon;
    }

    /** Local provider rows are never predictions. */
    public boolean isPredict() {
        return false;
    }

    @Override
    public boolean isTitle() {
        return false;
    }

    @Override
    public Drawable getIcon1Drawable(Context context) {
        // Null or zero-length bytes skip decoding and give a null drawable. The bytes are decoded
        // anew on each call, with no caching.
        Bitmap bitmap = mIconData == null || mIconData.length == 0 ? null : BitmapCodec.decodeBitmap(mIconData);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public void startActivity(Context context, View view) {
        // The action may be null when neither the row nor the source supplies one.
        Intent intent = new Intent(getSuggestionIntentAction());
        // An empty data string is skipped, so no empty URI is set.
        if (!TextUtils.isEmpty(mIntentData)) {
            intent.setData(Uri.parse(mIntentData));
        }
        // Only null is excluded: an empty extra string is still put under "intent_extra_data_key".
        if (mIntentExtraData != null) {
            intent.putExtra("intent_extra_data_key", mIntentExtraData);
        }
        intent.setComponent(getSuggestionIntentComponent());
        // Needed because the context may not be an Activity, and starting an activity from any
        // other context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Failures are caught so a click on a stale row cannot crash the caller.
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // the provider's target is gone or not exported: the click does nothing
        }
    }

    public void setFormat(String format) {
        mFormat = format;
    }

    public void setText1(String text1) {
        mText1 = text1;
    }

    public void setText2(String text2) {
        mText2 = text2;
    }

    public void setText2Url(String text2Url) {
        mText2Url = text2Url;
    }

    public void setText3(String text3) {
        mText3 = text3;
    }

    public void setText4(String text4) {
        mText4 = text4;
    }

    public void setText5(String text5) {
        mText5 = text5;
    }

    public void setText6(String text6) {
        mText6 = text6;
    }

    public void setText7(String text7) {
        mText7 = text7;
    }

    public void setText8(String text8) {
        mText8 = text8;
    }

    public void setTextPath(String textPath) {
        mTextPath = textPath;
    }

    public void setScore(String score) {
        mScore = score;
    }

    public void setIcon1(String icon1) {
        mIcon1 = icon1;
    }

    public void setIcon2(String icon2) {
        mIcon2 = icon2;
    }

    public void setShortcutId(String shortcutId) {
        mShortcutId = shortcutId;
    }

    public void setSpinnerWhileRefreshing(boolean isSpinnerWhileRefreshing) {
        mIsSpinnerWhileRefreshing = isSpinnerWhileRefreshing;
    }

    public void setIntentAction(String intentAction) {
        mIntentAction = intentAction;
    }

    public void setIntentData(String intentData) {
        mIntentData = intentData;
    }

    public void setIntentDataId(String intentDataId) {
        mIntentDataId = intentDataId;
    }

    public void setIntentExtraData(String intentExtraData) {
        mIntentExtraData = intentExtraData;
    }

    public void setSuggestionQuery(String suggestionQuery) {
        mSuggestionQuery = suggestionQuery;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    /**
     * The array is stored by reference, not copied, so later writes to it show in
     * getIcon1Drawable.
     */
    public void setSuggestionIconData(byte[] iconData) {
        mIconData = iconData;
    }

    public void setBase64Icon(String base64Icon) {
        mBase64Icon = base64Icon;
    }

    public void setHiAppContentType(String hiAppContentType) {
        mHiAppContentType = hiAppContentType;
    }

    public void setHiAppStatus(String hiAppStatus) {
        mHiAppStatus = hiAppStatus;
    }

    public void setSuggestionIconWidth(String iconWidth) {
        mIconWidth = iconWidth;
    }

    public void setSuggestionIconHeight(String iconHeight) {
        mIconHeight = iconHeight;
    }

    public void setAliasName(String aliasName) {
        mAliasName = aliasName;
    }

    /** Rows are equal when they show the same texts and fire the same intent. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof rather than getClass lets a subclass instance equal a plain SuggestionData
        // with the same six fields.
        if (!(obj instanceof SuggestionData)) {
            return false;
        }
        SuggestionData other = (SuggestionData) obj;
        // Compares the fields directly, not the getters, so subclass overrides of
        // getSuggestionText1 or getShortcutId play no part here.
        return Objects.equals(mText1, other.mText1) && Objects.equals(mText2, other.mText2)
                && Objects.equals(mShortcutId, other.mShortcutId) && Objects.equals(mIntentAction, other.mIntentAction)
                && Objects.equals(mIntentData, other.mIntentData) && Objects.equals(mSuggestionQuery, other.mSuggestionQuery);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares, so equal rows hash alike, as hash-based sets of
        // rows rely on.
        return Objects.hash(mText1, mText2, mShortcutId, mIntentAction, mIntentData, mSuggestionQuery);
    }
}
