/*
 * Bundles a charset, an int flags value and a strict switch into final fields set once in the
 * constructor and read through getters.
 */
package unnamed;

import java.nio.charset.Charset;

public class DecodeOptions {
    public final Charset charset;
    public final int flags;
    public final boolean strict;

    public DecodeOptions(Charset charset, int flags, boolean strict) {
        this.charset = charset;
        this.flags = flags;
        this.strict = strict;
    }

    public int getFlags() {
        return flags;
    }

    public Charset getCharset() {
        return charset;
    }

    public boolean isStrict() {
        return strict;
    }
}
