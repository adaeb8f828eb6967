/*
 * An AbstractHttpRequest for a given URI whose method name is HEAD.
 */
package unnamed;

import java.net.URI;

public class HeadHttpRequest extends AbstractHttpRequest {

    public HeadHttpRequest(URI uri) {
        setUri(uri);
    }

    @Override
    public String getMethod() {
        return "HEAD";
    }
}
