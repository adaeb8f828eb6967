/*
 * Turns a routed URI into a request: the router resolves the URI from the callback and context,
 * and the configured method picks a HEAD request when it is "HEAD" in any letter case, or a GET
 * for anything else. verify defers to the router's isAllowed check.
 */
package unnamed;

import java.net.URI;

@Deprecated
public class UriRequestFactory implements RequestHandler {

    public UriRouter uriHandler;

    @Override
    public HttpRequestInfo process(ConfigSource configSource, CallbackConfigurable callback, HttpContext2 context) 
            throws HttpException2 {
        URI uri = uriHandler.routeUri(callback, context);
        if (configSource.getConfig2().getMethod().equalsIgnoreCase("HEAD")) {
            return new HeadHttpRequest(uri);
        } else {
            return new HttpGet(uri);
        }
    }

    public UriRouter getUriHandler() {
        return uriHandler;
    }

    @Override
    public boolean verify(ConfigSource configSource, CallbackConfigurable request, HttpContext2 context)
            throws HttpException2 {
        return uriHandler.isAllowed(request, context);
    }

}
