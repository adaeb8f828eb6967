/*
 * Scans the text once: a full-width digit maps by its offset from '０', a longest run of Chinese
 * digits and units becomes one number through toNumber, and any other character is copied
 * unchanged.
 */
package unnamed;

/**
 * Writes the numbers in a date/time text as ASCII digits: full-width digits, and Chinese numerals
 * ("二十三" -> "23", "十" -> "10", "二零二三" -> "2023", "两" -> "2"). Other characters stay.
 */
public final class TextNormalizer {
    private static final String DIGITS = "零一二三四五六七八九";

    private TextNormalizer() {
    }

    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c >= '０' && c <= '９') {
                out.append((char) ('0' + (c - '０')));
                i++;
            } else if (digit(c) >= 0 || unit(c) > 0) {
                int end = i;
                // The run takes every following digit or unit, so "二十三" is read as one number, not
                // three.
                while (end < text.length() && (digit(text.charAt(end)) >= 0 || unit(text.charAt(end)) > 0)) {
                    end++;
                }
                out.append(toNumber(text.substring(i, end)));
                i = end;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static int digit(char c) {
        if (c == '〇') {
            return 0;
        }
        if (c == '两') {
            return 2;
        }
        // A digit's position in DIGITS is its value, so "零" gives 0 and a non-digit gives -1.
        return DIGITS.indexOf(c);
    }

    private static int unit(char c) {
        return c == '十' ? 10 : c == '百' ? 100 : c == '千' ? 1000 : 0;
    }

    /** A run without units is read digit by digit; with units, as a value ("十五" = 15). */
    private static String toNumber(String run) {
        boolean hasUnit = false;
        for (int k = 0; k < run.length(); k++) {
            hasUnit |= unit(run.charAt(k)) > 0;
        }
        StringBuilder sb = new StringBuilder();
        if (!hasUnit) {
            for (int k = 0; k < run.length(); k++) {
                sb.append(digit(run.charAt(k)));
            }
            return sb.toString();
        }
        int value = 0;
        int pending = -1;
        // Trace of "二十三": 二 sets pending to 2, 十 adds 2*10 and clears pending, 三 sets pending to
        // 3. A unit with no digit before it counts once, as "十" gives 10.
        for (int k = 0; k < run.length(); k++) {
            char c = run.charAt(k);
            if (unit(c) > 0) {
                value += (pending < 0 ? 1 : pending) * unit(c);
                pending = -1;
            } else {
                pending = digit(c);
            }
        }
        // A digit after the last unit is the ones place; pending -1 means none and adds 0, so
        // "二十三" ends as 20+3 = 23.
        return String.valueOf(value + Math.max(pending, 0));
    }
}
