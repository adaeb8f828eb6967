/*
 * Sends a form-encoded body to a URL by HTTPS POST and returns the response body decoded as UTF-8.
 * On any caught failure it returns an empty string instead. HttpsSetting configures the connection
 * before the method, headers and 14-second connect and read timeouts are set. Streams and the
 * connection are released in a finally block. The method is static synchronized, so calls across
 * the process run one at a time.
 */
package com.huawei.fastengine.fastview.checkRpk;

import android.content.Context;
import android.util.Log;

import com.huawei.fastengine.fastview.HttpsSetting;
import com.huawei.fastengine.fastview.download.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/*
 *  Request class to check the update information
 *
 */
public class CheckRpkUpdateRequest {
    private static final String TAG = "CheckRpkUpdateRequest";

    /**
     * Callers must test the result for emptiness, because the method returns "" on caught failures
     * rather than null.
     */
    public static synchronized String requestServer(StringBuilder requestBody, String requestUrl,
            Context context) {
        StringBuilder stringBuilder = requestBody;
        Log.i(TAG, "start CheckRpkUpdateRequest");
        InputStream inputStream = null;
        ByteArrayOutputStream outputBuffer = null;
        DataOutputStream dos = null;
        HttpsURLConnection con = null;

        try {
            // This is a JVM-wide system property, so it affects other HTTP connections in the
            // process too.
            System.setProperty("http.keepAlive", "true");
            URL url = new URL(requestUrl);
            con = (HttpsURLConnection) url.openConnection();
            HttpsSetting.initHttpsURLConnection(con, context);

            // All request settings must come before connect(); changing them afterwards throws
            // IllegalStateException.
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Connection", "keep-alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            con.setConnectTimeout( 14000);
            con.setReadTimeout( 14000);
            con.connect();
            byte[] data = stringBuilder.toString().getBytes("UTF-8");
            dos = new DataOutputStream(con.getOutputStream());
            // A failed write is only logged, and the code still goes on to read the response.
            try {
                dos.write(data);
                dos.flush();
            } catch (Exception e) {
                Log.e(TAG, "dos  write Exception");
            }
            inputStream = con.getInputStream();
            outputBuffer = new ByteArrayOutputStream();
            // The loop reads at most 4096 bytes per call until read returns -1, so a 10,000-byte
            // reply needs at least three reads.
            byte[] buffer = new byte[4096];
            int length = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                outputBuffer.write(buffer, 0, length);
            }
            return outputBuffer.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException");
        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException");
        } catch (ProtocolException e) {
            Log.e(TAG, "ProtocolException");
        } catch (IOException e) {
            Log.e(TAG, "http error");
        } finally {
            IoUtils.closeStream(dos);
            IoUtils.closeStream(outputBuffer);
            IoUtils.closeStream(inputStream);
            // After an HTTP error status, getInputStream throws and the body is in the error
            // stream, so that stream is closed as well before disconnecting.
            if (con != null) {
                IoUtils.closeStream(con.getErrorStream());
                con.disconnect();
            }
        }
        // This is reached only after one of the caught exceptions.
        return "";
    }
}
