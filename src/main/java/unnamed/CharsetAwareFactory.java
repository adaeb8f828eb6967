/*
 * Creates CharsetAuthScheme instances through two entry points. convert ignores its request and
 * uses the no-argument constructor, while resolve passes on the charset given at construction,
 * which may be null.
 */
package unnamed;

import java.nio.charset.Charset;

public class CharsetAwareFactory implements RequestConverter, ResponseResolver {

    public final Charset charset;

    public CharsetAwareFactory() {
        this(null);
    }
 
    public CharsetAwareFactory(final Charset charset) {
        super();
        this.charset = charset;
    }

    @Override
    public AuthScheme convert(final ConnectionParams request) {
        return new CharsetAuthScheme();
    }

    @Override
    public AuthScheme resolve(final HttpContext2 request) {
        return new CharsetAuthScheme(this.charset);
    }

}
