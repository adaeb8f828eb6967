/*
 * Handles the cookie "version" attribute. A null value is rejected with ApiException3, and any
 * other value is parsed as an int. Text that does not parse, such as "abc" or "1.0", sets version
 * 0.
 */
package unnamed;

@Deprecated
public class VersionAttributeHandler extends AbstractCookieAttributeHandler
    implements CommentPlugin {
    @Override
    public String getName() {
        return "version";
    }

    @Override
    public void processWithKey(final WritableCookie cookie, final String value)
        throws ApiException3 {
        Args.notNull(cookie, "Cookie");
        if (value == null) {
            throw new ApiException3("Missing value for version attribute");
        }
        int version = 0;
        try {
            version = Integer.parseInt(value);
        } catch (final NumberFormatException ignore) {
        }
        cookie.setVersion(version);
    }

}
