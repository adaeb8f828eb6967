/*
 * Reads a Properties set from a URL as a PrivilegedAction; run returns the loaded Properties, or
 * null when the URL cannot be read or yields no stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.PrivilegedAction;
import java.util.Properties;

public final class UrlPropertiesLoader implements PrivilegedAction {
    public final URL url;

    public UrlPropertiesLoader(final URL url) {
        this.url = url;
    }

    @Override
    public Object run() {
        InputStream is = null;
        try {
            final URLConnection connection = url.openConnection();
            // Caching is turned off so each run reads the current content rather than a cached
            // copy.
            connection.setUseCaches(false);
            is = connection.getInputStream();
            if (is != null) {
                final Properties newProp = new Properties();
                newProp.load(is);
                is.close();
                // already closed, so the finally block must not close it again
                is = null;
                return newProp;
            }
        } catch (final IOException e) {
            // Read failures are only logged, and only at debug level; run then falls through to
            // return null.
            if (LogUtil.isDebugEnabled()) {
                LogUtil.debug(new StringBuffer().append("Unable to read URL ").append(url).toString());
            }
        } finally {
            // Closes the stream when loading failed partway; a failure to close is logged as well.
            if (is != null) {
                try {
                    is.close();
                } catch (final IOException e1) {
                    if (LogUtil.isDebugEnabled()) {
                        LogUtil.debug(new StringBuffer().append("Unable to close stream for URL ").append(url).toString());
                    }
                }
            }
        }
        return null;
    }
}
