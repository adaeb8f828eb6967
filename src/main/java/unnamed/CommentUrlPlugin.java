/*
 * A plugin named "commenturl" that accepts any cookie and, given a key value, stores it as the
 * comment URL on editable comments.
 */
package unnamed;

public class CommentUrlPlugin implements CommentPlugin {
    @Override
    public String getName() {
        return "commenturl";
    }

    @Override
    public boolean accepts(final Cookie2 cookie, final CookieOrigin origin) {
        // Accepts every cookie, and process performs no checks.
        return true;
    }

    @Override
    public void process(final Cookie2 cookie, final CookieOrigin origin) throws ApiException3 {
    }

    @Override
    public void processWithKey(final WritableCookie writeiteableCookie, final String value) throws ApiException3 {
        // Other writable cookie types are left unchanged, with no error.
        if (writeiteableCookie instanceof EditableComment) {
            ((EditableComment) writeiteableCookie).setCommentURL(value);
        }
    }
}
