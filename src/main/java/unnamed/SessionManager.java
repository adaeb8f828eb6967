/*
 * Deprecated contract that checks whether a request is allowed in a context, loads its cookies,
 * and performs it with them to get an auth scheme.
 */
package unnamed;

import java.util.Map;

@Deprecated
public interface SessionManager {
    boolean isAllowed(CallbackConfigurable request, HttpContext2 context);

    Map<String, Cookie> loadCookies(CallbackConfigurable request, HttpContext2 context) throws ApplicationException;

    AuthScheme performRequest(Map<String, Cookie> cookies, CallbackConfigurable request, HttpContext2 context) throws ServiceException;
}
