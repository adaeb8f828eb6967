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
        // Cloned so later changes to the caller's array do not change parsing.
        this.datePatterns = strArr.clone();
    }

    @Override
    public void processWithKey(WritableCookie writableCookie, String str) throws ApiException3 {
        Args.notNull(writableCookie, "Cookie");
        // A missing value and an unparseable one both throw; only a successful parse sets the
        // expiry date.
        if (str != null) {
            Date h = DateParser.parseDate(str, this.datePatterns);
            if (h != null) {
                writableCookie.setExpiryDate(h);
                return;
            }
            throw new ApiException3("Invalid 'expires' attribute: " + str);
        }
        throw new ApiException3("Missing value for 'expires' attribute");
    }
}
