// Stand-in for the QuickCard engine's ParserHelper: attribute values as numbers or booleans, with defaults.
package com.huawei.quickcard.framework.parser;

import com.huawei.quickcard.framework.value.QuickCardValue;

public final class ParserHelper {
    private ParserHelper() {
    }

    public static QuickCardValue parseToNumber(Object value, Number defaultValue) {
        if (value instanceof Number) {
            return new QuickCardValue(value);
        }
        try {
            return new QuickCardValue(Double.valueOf(String.valueOf(value).trim()));
        } catch (NumberFormatException e) {
            return new QuickCardValue(defaultValue);
        }
    }

    public static QuickCardValue parseToBool(Object value, boolean defaultValue) {
        if (value instanceof Boolean) {
            return new QuickCardValue(value);
        }
        String text = String.valueOf(value).trim();
        return new QuickCardValue("true".equalsIgnoreCase(text) || ("false".equalsIgnoreCase(text) ? false : defaultValue));
    }
}
