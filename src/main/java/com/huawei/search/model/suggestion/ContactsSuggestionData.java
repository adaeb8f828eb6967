/*
 * Carries a contact search result plus a flag telling whether the match includes a phone number.
 * fromSuggestionData copies the base fields from another suggestion but leaves the package name
 * and the flag unset, so the flag stays 0 until setIsContainNumber runs. The icon comes from the
 * supplied image bytes, with the base class icon's bitmap as a fallback. The flag is part of both
 * equals and hashCode.
 */
package com.huawei.search.model.suggestion;

import android.app.SearchableInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

import unnamed.BitmapCodec;
import unnamed.HiSearchLog;

@Keep
public class ContactsSuggestionData extends SuggestionData {
    public static final int STATE_IS_CONTAIN_NUMBER = 1;
    public static final int STATE_NO_CONTAIN_NUMBER = 0;
    public static final String TAG = "ContactsSuggestionData";
    /**
     * STATE_NO_CONTAIN_NUMBER (0) or STATE_IS_CONTAIN_NUMBER (1). Any int is stored as given.
     */
    public int mIsContainNumber;

    public ContactsSuggestionData(SearchableInfo searchableInfo) {
        super(searchableInfo);
    }

    /**
     * The package name is not copied here. The new instance uses the given source rather than the
     * original's.
     */
    public static ContactsSuggestionData fromSuggestionData(SearchableInfo source, SuggestionData originSuggestionData) {
        ContactsSuggestionData contactsSuggestionData = new ContactsSuggestionData(source);

        contactsSuggestionData.mFormat = originSuggestionData.getSuggestionFormat();
        contactsSuggestionData.mText1 = originSuggestionData.getSuggestionText1();
        contactsSuggestionData.mText2 = originSuggestionData.getSuggestionText2();
        contactsSuggestionData.mText2Url = originSuggestionData.getSuggestionText2Url();
        contactsSuggestionData.mIcon1 = originSuggestionData.getSuggestionIcon1();
        contactsSuggestionData.mIcon2 = originSuggestionData.getSuggestionIcon2();
        contactsSuggestionData.mShortcutId = originSuggestionData.getShortcutId();
        contactsSuggestionData.mIsSpinnerWhileRefreshing = originSuggestionData.isSpinnerWhileRefreshing();
        contactsSuggestionData.mIntentAction = originSuggestionData.getSuggestionIntentAction();
        contactsSuggestionData.mIntentData = originSuggestionData.getSuggestionIntentDataString();
        contactsSuggestionData.mIntentExtraData = originSuggestionData.getIntentExtraData();
        contactsSuggestionData.mSuggestionQuery = originSuggestionData.getSuggestionQuery();
        contactsSuggestionData.mText3 = originSuggestionData.getSuggestionText3();
        contactsSuggestionData.mText4 = originSuggestionData.getSuggestionText4();
        contactsSuggestionData.mText5 = originSuggestionData.getSuggestionText5();
        contactsSuggestionData.mIconData = originSuggestionData.getSuggestionIconData();
        contactsSuggestionData.mBase64Icon = originSuggestionData.getBase64Icon();
        return contactsSuggestionData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // Exact class match, checked after super.equals has already rejected null.
        if (ContactsSuggestionData.class != obj.getClass()) {
            return false;
        }
        ContactsSuggestionData contactsSuggestionData = (ContactsSuggestionData) obj;
        if (this.mIsContainNumber != contactsSuggestionData.mIsContainNumber) {
            return false;
        }
        return true;
    }

    /**
     * Get Icon.
     *
     * @param context search context
     */
    @Override
    public Drawable getIcon1Drawable(Context context) {
        // Tries to decode the icon bytes first, then falls back to the bitmap of the base class
        // icon, but only when that icon is a BitmapDrawable.
        Drawable superResult = null;
        byte[] imageBytes = getSuggestionIconData();
        Bitmap bitmap = BitmapCodec.decodeBitmap(imageBytes);
        if (bitmap == null) {
            superResult = super.getIcon1Drawable(context);
            if (superResult != null && (superResult instanceof BitmapDrawable)) {         
                bitmap = ((BitmapDrawable) superResult).getBitmap();
            }
        }
        if (bitmap == null) {
            HiSearchLog.debug(TAG, "ContactsSuggestionData getIcon1Drawable super return null.");
            // With no bitmap from either path, null is returned even if the base class gave a
            // drawable that is not a bitmap.
            return null;
        }
        Drawable icon = BitmapCodec.createDrawable(context, bitmap);
        if (icon != null) {
            return icon;
        }
        // The base drawable is returned only when createDrawable fails. It is null when the first
        // decode succeeded.
        return superResult;
    }

    /**
     * get is contain number. 1 : contain number 0 : only name.
     *
     * @return int
     */
    public int getIsContainNumber() {
        return this.mIsContainNumber;
    }

    @Override
    public int hashCode() {
        final int initialValue = 31;
        int result = super.hashCode();
        // Example: with a base hash of 10 and the flag set to 1, the result is 31*10+1 = 311.
        result = initialValue * result + this.mIsContainNumber;
        return result;
    }

    /**
     * set is contain number.
     *
     * @param mIsContainNumber 1 or 0.
     */
    public void setIsContainNumber(int mIsContainNumber) {
        this.mIsContainNumber = mIsContainNumber;
    }
}
