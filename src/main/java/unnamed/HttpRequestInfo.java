/*
 * Exposes a request's method, target URI and secure flag on top of the ConfigSource contract.
 */
package unnamed;

import java.net.URI;

/**
 * HTTP请求信息
 */
public interface HttpRequestInfo extends ConfigSource {

    String                    getMethod    ();
    URI                       getRequestUri();
    boolean                   isSecure     ();

}
