package com.hihonor.android.icu.text;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Stand-in for the second ROM line's AlphabeticIndexEx: the framework index, like the first ROM line's
 * stand-in it extends.
 */
public class AlphabeticIndexEx extends com.huawei.android.icu.text.AlphabeticIndexEx {
    public AlphabeticIndexEx(Locale locale, int maxLabelCount, ArrayList<Locale> extraLocales) {
        super(locale, maxLabelCount, extraLocales);
    }
}
