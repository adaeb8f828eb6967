/*
 * Runs one HTTP request as a Runnable, opening a connection from the factory up to three times
 * until a response is handled. run calls connectWithRetry, which opens a connection and calls
 * doRequest for each attempt. doRequest connects, writes the UTF-8 body and reads the status. A
 * 200 body goes to onComplete and other codes below 400 are reported at once, while codes of 400
 * and above and exceptions are reported only on the third attempt. The canceled flag is checked at
 * several points, and a cancel is reported at most once under a lock shared by all instances.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class HiboardHttpRequest implements Runnable {
    private static final int MAX_CONNECT_COUNT = 3;

    public static final byte[] LOCK = new byte[0];
    public final ResultCallback7 callback;
    public ConnectionFactory connectionFactory;
    public HttpURLConnection connection;
    public String requestBody;
    public boolean cancelNotified;
    public boolean responseHandled;
    /**
     * Attempts made so far. It is incremented before each attempt and compared with
     * MAX_CONNECT_COUNT.
     */
    public int retryCount = 0;

    public final AtomicBoolean canceled = new AtomicBoolean();

    public volatile boolean finished;

    public HiboardHttpRequest(ConnectionFactory connectionFactory, String requestBody,
        ResultCallback7 callback) {
        this.connectionFactory = connectionFactory;
        this.requestBody = requestBody;
        this.callback = callback;
    }

    /**
     * Joins lines with the platform line separator and adds no trailing separator, so a body with
     * lines a and b comes back as a, separator, b. An empty body gives an empty string.
     */
    public final String readResponse(HttpURLConnection conn) throws Exception {
        if (conn == null) {
            return null;
        }
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            StringBuffer builder = new StringBuffer(16);
            String buff = reader.readLine();
            if (buff != null) {
                builder.append(buff);
            }

            while ((buff = reader.readLine()) != null) {
                builder.append(System.lineSeparator()).append(buff);
            }
            return builder.toString();
        } finally {
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(inputStream);
        }
    }

    public final void connectWithRetry() {
        // Ends once a response is handled or after the third attempt. A null connection still uses
        // up an attempt, and no callback runs for that attempt.
        while (!responseHandled && retryCount < MAX_CONNECT_COUNT) {
            this.retryCount++;
            connection = connectionFactory.openConnection();
            if (connection != null) {
                doRequest();
            }
        }
    }

    public final void notifyFailure(int code, String message) {
        if (!isCanceled()) {
            HiSearchLog.logErrorMessage("HiboardHttpRequest",
                    "HTTP_INTER sendFailureMessage and statusCode is " + code);
            callback.onError(code, message);
        }
    }

    public final void doRequest() {
        try {
            connection.connect();
            writeRequestBody();
            // Marking the response handled on cancel makes the retry loop stop once this attempt
            // returns.
            if (isCanceled()) {
                responseHandled = true;
            }
            if (connection.getURL() == null) {
                throw new MalformedURLException("No valid URL was provided");
            }

            if (isCanceled()) {
                responseHandled = true;
            }
            int responseCode = connection.getResponseCode();
            // Error responses are retried and only reported after the last attempt.
            if (responseCode >= 400) {
                if (retryCount >= MAX_CONNECT_COUNT) {
                    notifyFailure(responseCode, "");
                }
            } else {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String response = readResponse(connection);
                    callback.onComplete(responseCode, response);
                } else {
                    notifyFailure(responseCode, "");
                }
                // Only this branch sets responseHandled after a status is read. A 400+ code on an
                // earlier attempt leaves it false, so the loop tries again.
                responseHandled = true;
            }
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("HiboardHttpRequest",
                    "HTTP_INTER getResponse error " + e.getMessage());
            if (retryCount >= MAX_CONNECT_COUNT) {
                notifyFailure(-1, "");
            }
        } finally {
            // The connection is disconnected and cleared on every path, so each attempt starts
            // from a fresh connection from the factory.
            connection.disconnect();
            connection = null;
        }
    }

    public boolean isCanceled() {
        boolean canceled = this.canceled.get();
        if (canceled) {
            notifyCancelIfNeeded();
        }
        return canceled;
    }

    /**
     * LOCK is static, so cancel reports from all requests are serialized. cancelNotified limits
     * the report to one per request, and finished suppresses it once run has completed without a
     * cancel.
     */
    public final void notifyCancelIfNeeded() {
        synchronized (LOCK) {
            if (!finished && canceled.get()) {
                if (!cancelNotified) {
                    cancelNotified = true;
                    callback.onStart();
                }
            }
        }
    }

    public final void writeRequestBody() throws Exception {
        if (requestBody == null) {
            return;
        }
        OutputStream os = null;
        try {
            os = connection.getOutputStream();
            os.write(requestBody.getBytes(StandardCharsets.UTF_8));
            os.flush();
        } finally {
            IoUtils.closeQuietly(os);
        }
    }

    @Override
    public void run() {
        if (isCanceled()) {
            return;
        }
        connectWithRetry();
        if (isCanceled()) {
            return;
        }
        // finished is set only when no cancel was seen after the retries. After that,
        // notifyCancelIfNeeded no longer reports.
        finished = true;
    }
}
