/*
 * Percent-encodes text as UTF-8 with URLEncoder, then rewrites its form-style output into URI
 * style. A space becomes %20, a star %2A and an encoded tilde a literal ~. Null input gives an
 * empty string.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlEncodeUtils {
    public static final Logger5 LOGGER = LoggerFactory.getLogger(UrlEncodeUtils.class.getName());
    /**
     * Matches the four tokens URLEncoder leaves that need rewriting; a literal plus in the input
     * is already %2B, so any "+" here came from a space.
     */
    public static final Pattern ENCODE_REPLACE_PATTERN = Pattern.compile(Pattern.quote("+") + "|" + Pattern.quote("*")
            + "|" + Pattern.quote("%7E") + "|" + Pattern.quote("%2F"));

    public static String encode(String text, boolean escapeSlash) throws UnsupportedEncodingException {
        if (text == null)
        {
            return "";
        }

        try {
            String tempStr = URLEncoder.encode(text, "UTF-8");

            Matcher matcher = ENCODE_REPLACE_PATTERN.matcher(tempStr);
            StringBuffer buffer = new StringBuffer(tempStr.length());

            // Example: "a b*~/" encodes to "a+b*%7E%2F", which becomes "a%20b%2A~%2F".
            while (matcher.find()) {
                String targetStr = matcher.group(0);

                if ("+".equals(targetStr))
                {
                    targetStr = "%20";
                }
                else if ("*".equals(targetStr))
                {
                    targetStr = "%2A";
                }
                else if ("%7E".equals(targetStr))
                {
                    targetStr = "~";
                }
                else if (escapeSlash && "%2F".equals(targetStr))
                {
                    targetStr = "/";
                }

                matcher.appendReplacement(buffer, targetStr);
            }

            matcher.appendTail(buffer);
            return buffer.toString();
        } catch (UnsupportedEncodingException e) {
            LOGGER.info("fail to encode url: ", e.getMessage());
            throw e;
        }
    }
}
