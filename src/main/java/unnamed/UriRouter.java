/*
 * Declares routing a request to a URI and checking whether it is allowed.
 */
package unnamed;

import java.net.URI;

@Deprecated
public interface UriRouter {

    URI routeUri(CallbackConfigurable request, HttpContext2 context) throws HttpException2;

    boolean isAllowed(CallbackConfigurable request, HttpContext2 context);
}
