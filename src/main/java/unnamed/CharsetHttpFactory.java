/*
 * Hands out CharsetAuthScheme objects on two paths. convert always builds one with no charset
 * argument. resolve passes the charset stored here, which is null when the no-argument constructor
 * is used.
 */
package unnamed;

import java.nio.charset.Charset;

public class CharsetHttpFactory implements RequestConverter, ResponseResolver {

    public final Charset charset;

    public CharsetHttpFactory() {
        this(null);
    }

    public CharsetHttpFactory(Charset charset) {
        this.charset = charset;
    }

    @Override
    public AuthScheme convert(ConnectionParams params) {
        return new CharsetAuthScheme();
    }

    @Override
    public AuthScheme resolve(HttpContext2 context) {
        return new CharsetAuthScheme(this.charset);
    }
}
