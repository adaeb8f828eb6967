/*
 * Parses a cookie's "expires" attribute with the configured date patterns and sets the expiry
 * date, rejecting a missing or unparseable value with ApiException3.
 */
package unnamed;

import java.util.Date;

public class ExpiresAttributeHandler extends AbstractCookieAttributeHandler implements CommentPlugin {
    public final String[] datePatterns;

    @Override
    public String getName() {
        return "expires";
    }

    public ExpiresAttributeHandler(String[] strArr) {
        Args.notNull(strArr, "Array of date patterns");
        // Cloned so later changes to the caller's array do not alter the patterns.
        this.datePatterns = strArr.clone();
    }

    @Override
    public void processWithKey(WritableCookie writableCookie, String value) throws ApiException3 {
        Args.notNull(writableCookie, "Cookie");
        if (value != null) {
            // A null result means no pattern matched the value.
            Date date = DateParser.parseDate(value, this.datePatterns);
            if (date != null) {
                writableCookie.setExpiryDate(date);
                return;
            }
            throw new ApiException3("Invalid 'expires' attribute: " + value);
        }
        throw new ApiException3("Missing value for 'expires' attribute");
    }
}
