/*
 * Performs one AB config fetch when call() runs. It builds the request URL from options.url plus a
 * fixed path, with the app's process name in the ${package_name} slot. It then serializes
 * options.userId and options.userAttributes into a JSON body, writes that body over the HTTPS
 * connection from JsonUtils.createConnection, and reads the whole reply as text. The writer is
 * closed, flushing its buffer, before the reply is read.
 */
package com.huawei.hianalytics.abconfig;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.core.log.HiLog;
import com.huawei.secure.android.common.util.IOUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Callable that posts the user id and attributes to the AB config endpoint and returns the raw
 * response text. Every failure surfaces as an AbConfigException carrying a negative code.
 */
public final class AbConfigRequest implements Callable {
    public final Context context;
    public final HAAbConfigOptions options;
    public final String token;

    public AbConfigRequest(Context context, HAAbConfigOptions options, String token) {
        this.context = context;
        this.options = options;
        this.token = token;
    }

    @Override
    public Object call() throws Exception {
        String url = this.options.url;
        // An empty url is only logged and the request still goes ahead; a null url becomes the
        // text "null" in the concatenation below, giving "null/abtest/1.0/...".
        if (TextUtils.isEmpty(url)) {
            HiLog.w("AbConfigBackend", "request url but url is null");
        }
        String urlTemplate = url + "/abtest/1.0/${package_name}/AB/config";
        String processName;
        try {
            processName = this.context.getApplicationInfo().processName;
        } catch (Exception e) {
            HiLog.w("AbConfigBackend", "fail to get package name");
            // With no process name the path segment is empty, giving ".../abtest/1.0//AB/config".
            processName = "";
        }
        String requestUrl = urlTemplate.replace("${package_name}", processName);

        // Request body: {"userId": ..., "userAttribute": {...}}
        JSONObject request = new JSONObject();
        JSONObject userAttribute = new JSONObject();
        // JSON errors are only logged, so a partly built body is still sent. JSONObject.put with a
        // null value removes the key, so a null userId is left out of the body.
        try {
            request.put("userId", this.options.userId);
            Map<String, String> userAttributes = this.options.userAttributes;
            if (userAttributes != null) {
                for (Map.Entry<String, String> entry : userAttributes.entrySet()) {
                    userAttribute.put(entry.getKey(), entry.getValue());
                }
            }
            request.put("userAttribute", userAttribute);
        } catch (Exception e) {
            HiLog.w("JsonUtils", "getRequestJsonStr");
        }
        String requestBody = request.toString();

        try {
            HttpsURLConnection connection = JsonUtils.createConnection(this.context, this.token, requestUrl);

            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(),
                        StandardCharsets.UTF_8));
                writer.write(requestBody);
            } catch (IOException e) {
                HiLog.w("HttpsRequestCommon", "IOException1");
                // After a write failure the read block below, whose finally also disconnects, is
                // never reached, so the connection is closed here instead.
                connection.disconnect();
                // Write failures use -102 and read failures use -103. The AbConfigException
                // clause below rethrows them unchanged, so they are not rewrapped as -105 or -400.
                throw new AbConfigException(-102, e);
            } finally {
                // Closing the BufferedWriter flushes its buffer into the connection; without this,
                // part of the body could still be unsent when the reply is read.
                IOUtil.closeSecure(writer);
            }

            StringBuilder builder = new StringBuilder("");
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(),
                        StandardCharsets.UTF_8));
                String line;
                // readLine strips line breaks, so a multi-line reply comes back joined into a
                // single line.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                HiLog.w("HttpsRequestCommon", "IOException2");
                throw new AbConfigException(-103, e);
            } finally {
                IOUtil.closeSecure(reader);
                connection.disconnect();
            }
            return builder.toString();
        } catch (MalformedURLException e) {
            HiLog.w("HttpsRequestCommon", "MalformedURLException");
            throw new AbConfigException(-100, e);
        } catch (UnsupportedEncodingException e) {
            HiLog.w("HttpsRequestCommon", "UnsupportedEncodingException");
            throw new AbConfigException(-104, e);
        } catch (IOException e) {
            HiLog.w("HttpsRequestCommon", "IOException3");
            throw new AbConfigException(-105, e);
        } catch (CertificateException e) {
            HiLog.w("HttpsRequestCommon", "CertificateException");
            throw new AbConfigException(-101, e);
        } catch (NoSuchAlgorithmException e) {
            HiLog.w("HttpsRequestCommon", "NoSuchAlgorithmException");
            throw new AbConfigException(-106, e);
        } catch (KeyStoreException e) {
            HiLog.w("HttpsRequestCommon", "KeyStoreException");
            throw new AbConfigException(-107, e);
        } catch (KeyManagementException e) {
            HiLog.w("HttpsRequestCommon", "KeyManagementException");
            throw new AbConfigException(-108, e);
        } catch (AbConfigException e) {
            throw e;
        } catch (Exception e) {
            HiLog.w("HttpsRequestCommon", "Exception");
            throw new AbConfigException(-400, e);
        }
    }
}
