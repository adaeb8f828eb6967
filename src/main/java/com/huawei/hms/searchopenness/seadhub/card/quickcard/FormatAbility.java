/*
 * Turns card-script arguments into display strings: a formatted date from a millisecond timestamp,
 * or a formatted number. Both methods wrap the argument as a QuickCardValue, turn it into JSON
 * text and parse that with Gson into a FormatDataBean. The bean carries the raw value to format
 * and builds the matching DateFormat or NumberFormat. Any missing input, parse failure or format
 * failure gives back an empty string, never an exception, so the card always gets a string.
 */
package com.huawei.hms.searchopenness.seadhub.card.quickcard;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hms.searchopenness.seadhub.log.Logger;
import com.huawei.quickcard.extension.ability.NativeAbility;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.QuickCardValueUtil;

import java.text.DateFormat;
import java.text.NumberFormat;

/**
 * FormatAbility
 *
 */
public class FormatAbility extends NativeAbility implements IAbilityFormat {
    public static final String TAG = "FormatAbility";

    /**
     * FormatAbility
     *
     * @param globalFunction globalFunction
     */
    public FormatAbility(IGlobalFunction globalFunction) {
        super(globalFunction);
    }

    @Override
    public String dateFormat(Object object) {
        QuickCardValue value = QuickCardValueUtil.wrap(object);
        Logger.d(TAG, "number data: " + value);
        if (value == null) {
            return "";
        }
        // Starts as null so that a parse failure caught below falls through to the same null check
        // as a JSON literal null.
        FormatDataBean formatDataBean = null;
        try {
            Gson gson = new Gson();
            formatDataBean = gson.fromJson(value.toString(), FormatDataBean.class);
        } catch (Exception e) {
            Logger.e(TAG, "params error.");
        }
        if (formatDataBean == null) {
            return "";
        }
        // getFormat holds the value to be formatted, not a pattern: here it must be whole
        // milliseconds since the epoch, such as "1600000000000".
        String numberFormat = formatDataBean.getFormat();
        if (TextUtils.isEmpty(numberFormat)) {
            return "";
        }
        // The bean builds the formatter, so the pattern and locale come from the same JSON as the
        // value.
        DateFormat dateFormat = formatDataBean.getDateFormat();
        try {
            // Long.parseLong rejects decimals and exponents, so "1.6E12" throws
            // NumberFormatException, which is caught and turns into "". DateFormat.format receives
            // a Long and reads it as epoch milliseconds.
            return dateFormat.format(Long.parseLong(numberFormat));
        } catch (Exception e) {
            Logger.e(TAG, "params error.");
        }
        return "";
    }

    @Override
    public String numberFormat(Object object) {
        QuickCardValue value = QuickCardValueUtil.wrap(object);
        Logger.d(TAG, "number data: " + value);
        if (value == null) {
            return "";
        }
        // Left unassigned, because every catch path returns before the bean is used.
        FormatDataBean formatDataBean;
        try {
            Gson gson = new Gson();
            formatDataBean = gson.fromJson(value.toString(), FormatDataBean.class);
        } catch (Exception e) {
            Logger.e(TAG, "json to bean exception.");
            return "";
        }
        if (formatDataBean == null) {
            return "";
        }
        String numberFormat = formatDataBean.getFormat();
        if (TextUtils.isEmpty(numberFormat)) {
            return "";
        }
        NumberFormat format;
        try {
            // The bean may throw while building the formatter; an IllegalArgumentException is
            // logged as an unsupported currency code, and any other exception gives "" too.
            format = formatDataBean.getNumberFormat();
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "currencyCode is not a supported ISO 4217 code.");
            return "";
        } catch (Exception e) {
            Logger.e(TAG, "init numberFormat error.");
            return "";
        }
        try {
            // Double.parseDouble accepts forms such as "1234.5" or "1e3". A non-numeric value
            // gives NumberFormatException; it is caught before IllegalArgumentException because it
            // is a subclass of it.
            return format.format(Double.parseDouble(numberFormat));
        } catch (NumberFormatException e) {
            Logger.e(TAG, "params error.");
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "format error.");
        } catch (Exception e) {
            Logger.e(TAG, "other format error.");
        }
        return "";
    }
}
