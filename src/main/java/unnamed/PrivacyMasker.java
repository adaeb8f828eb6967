/*
 * Masks text for display: mask turns null or empty input into an empty string, sends anything
 * containing "://" to maskUrl, and the rest to maskName. Both maskers keep at most three leading
 * characters of the chosen part and end with a six-asterisk suffix.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class PrivacyMasker {

    public static String maskName(String input) {
        // 处理文件路径，去掉目录前缀部分
        int lastSep = input.lastIndexOf("/");
        // Keeps only the text after the last slash; a trailing slash leaves the input unchanged,
        // since nothing follows it.
        if (lastSep >= 0 && lastSep + 1 < input.length()) {
            input = input.substring(lastSep + 1);
        }

        int length = input.length();
        String suffix = "******";
        String prefix;
        // Short values drop their last character, so "abc" becomes "ab******" and a single
        // character becomes just "******"; longer ones keep three, so "report.pdf" gives
        // "rep******".
        if (length <= 3) {
            if (length > 1) {
                prefix = input.substring(0, length - 1);
                return prefix + suffix;
            }
            return suffix;
        } else {
            prefix = input.substring(0, 3);
            return prefix + suffix;
        }
    }

    public static String maskUrl(String input) {
        StringBuilder maskedUrl = new StringBuilder();

        Uri uri = Uri.parse(input);
        String scheme = uri.getScheme();
        if (scheme != null) {
            maskedUrl.append(scheme).append("://");
        }

        String domain = uri.getLastPathSegment();
        if (domain == null) {
            try {
                URL url = new URL(input);
                domain = url.getHost();
            } catch (MalformedURLException e) {
                // If URL rejects the input, @ signs are stripped and the host comes from Uri
                // instead; it may still be null, leaving only the suffix.
                Uri host = Uri.parse(input.replaceAll("@", ""));
                domain = host.getHost();
            }
        } else {
            maskedUrl.append("******").append('/');
        }

        if (domain != null) {
            int length = domain.length();
            if (length <= 3) {
                if (length > 1) {
                    maskedUrl.append(domain.substring(0, length - 1));
                }
            } else {
                maskedUrl.append(domain.substring(0, 3));
            }
        }
        maskedUrl.append("******");
        return maskedUrl.toString();
    }

    public static String mask(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return "";
        } else if (txt.contains("://")) {
            return maskUrl(txt);
        } else {
            return maskName(txt);
        }
    }

}
