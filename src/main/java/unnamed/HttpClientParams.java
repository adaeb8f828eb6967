package unnamed;

/**
 * An adaptor for accessing HTTP client parameters.
 */
@Deprecated
public class HttpClientParams {
    public static boolean isHandleRedirects(ConnectionParams params) {
        Args.notNull(params, "HTTP parameters");
        // Both flags default to true when the parameter is not set.
        return params.getBooleanParameter("http.protocol.handle-redirects", true);
    }

    /**
     * Returns the value of the handle-authentication parameter.
     *
     * @param params    parameters in which the value is looked up
     *
     * @return  the value of the parameter
     */
    public static boolean isHandleAuthentication(ConnectionParams params) {
        Args.notNull(params, "HTTP parameters");
        return params.getBooleanParameter("http.protocol.handle-authentication", true);
    }

    public static long getConnectionManagerTimeout(ConnectionParams params) {
        Args.notNull(params, "HTTP parameters");
        // A value stored as anything but a Long throws ClassCastException here.
        Long timeout = (Long)params.getParameter("http.conn-manager.timeout");
        // When no timeout is stored, the connection timeout is used, widened to long.
        return timeout != null ? timeout: (long) params.getIntParameter("http.connection.timeout", 0);
    }
}
