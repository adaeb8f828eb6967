package com.huawei.hms.searchopenness.seadhub.card.quickcard;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Locale;

/** Stand-in for the search-ads hub SDK's card format request: the value, a date pattern, a currency. */
public class FormatDataBean {
    private String format;
    private String pattern;
    private String currencyCode;

    public String getFormat() {
        return format;
    }

    public DateFormat getDateFormat() {
        return pattern == null ? DateFormat.getDateTimeInstance() : new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /** A plain number format, or a currency format when a currency code is given (bad code: IllegalArgumentException). */
    public NumberFormat getNumberFormat() {
        if (currencyCode == null) {
            return NumberFormat.getInstance();
        }
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
        numberFormat.setCurrency(Currency.getInstance(currencyCode));
        return numberFormat;
    }
}
