package unnamed;

import java.net.URI;

/**
 * Decides the target URI for a request and whether it may be routed.
 */
@Deprecated
public interface UriRouter {

    URI routeUri(ProcessRequest request, HttpContext context) throws HttpException2;

    boolean isAllowed(ProcessRequest request, HttpContext context);
}
