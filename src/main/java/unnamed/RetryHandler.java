/*
 * Decides whether a failed request may be retried. A retry is refused once the execution count
 * passes the limit, when the exception is or extends a configured non-retriable type, or when the
 * request, unwrapped once, reports isSecure as true. Otherwise requests without an enclosed entity
 * are retried, and entity-enclosing ones only if not yet sent or when sent retries are enabled.
 * The defaults are three retries, no retry of sent requests, and blocking of interrupted,
 * unknown-host, connect, no-route and SSL failures.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLException;

public class RetryHandler implements RetryHandler2 {

    static {
        new RetryHandler();
    }

    public final int retryCount;
    public final boolean requestSentRetryEnabled;
    public final Set<Class<? extends IOException>> nonRetriableClasses;

    public RetryHandler(final int retryCount, final boolean requestSentRetryEnabled, Collection<Class<? extends IOException>> clazzes) {
        super();
        this.retryCount = retryCount;
        this.requestSentRetryEnabled = requestSentRetryEnabled;
        // The classes go into a new set, so later changes to the passed collection have no effect;
        // a null collection throws NullPointerException.
        this.nonRetriableClasses = new HashSet<Class<? extends IOException>>();
        for (final Class<? extends IOException> clazz : clazzes) {
            this.nonRetriableClasses.add(clazz);
        }
    }

    public RetryHandler(final int retryCount, final boolean requestSentRetryEnabled) {
        this(retryCount, requestSentRetryEnabled, Arrays.asList(
                InterruptedIOException.class,
                UnknownHostException.class,
                ConnectException.class,
                NoRouteToHostException.class,
                SSLException.class));
    }

    public RetryHandler() {
        this(3, false);
    }

    @Override
    public boolean shouldRetry(final IOException exception, final int executionCount, final HttpContext2 connContext) {
        Args.notNull(exception, "Exception parameter");
        Args.notNull(connContext, "HTTP context");
        // With the default limit of 3, counts 1 to 3 may retry and count 4 is refused.
        if (executionCount > this.retryCount) {
            return false;
        }
        // The exact-class lookup is a fast path; the loop below also catches subclasses, for
        // example SSLHandshakeException through SSLException.
        if (this.nonRetriableClasses.contains(exception.getClass())) {
            return false;
        } else {
            for (final Class<? extends IOException> rejectException : this.nonRetriableClasses) {
                if (rejectException.isInstance(exception)) {
                    return false;
                }
            }
        }
        final AdaptedContext context = ContextAdapter.adapt(connContext);
        final ConfigSource config = context.getConfig();
        if (isRequestAborted(config)) {
            return false;
        }
        // Every config that carries no body (not an EntityEnclosingRequest) returns true here.
        // Only EntityEnclosingRequest configs reach the request-sent check.
        if (isRetriableRequest(config)) {
            return true;
        }
        if (!context.isRequestSent() || this.requestSentRetryEnabled) {
            return true;
        }
        return false;
    }

    @Deprecated
    public boolean isRequestAborted(ConfigSource config) {
        // unwrap to the original request first
        if (config instanceof WrappedRequest) {
            config = ((WrappedRequest) config).getOriginal();
        }
        // Only one level of wrapping is removed, and a config that is not an HttpRequestInfo never
        // blocks the retry.
        return (config instanceof HttpRequestInfo) && ((HttpRequestInfo) config).isSecure();
    }

    public boolean isRetriableRequest(final ConfigSource config) {
        return !(config instanceof EntityEnclosingRequest);
    }
}
