/*
 * Runs one AccessMethod over HttpURLConnection and returns a Response. It first builds the final
 * URL, then opens and configures a connection with HTTPS settings, headers and the creator's
 * timeouts. It writes a body when there is one, reads the status code and length, and optionally
 * unzips the stream. A converter then turns the stream into response data. Each live connection is
 * kept in a list so cancleHttpURLConnections can disconnect it from outside, and the finally block
 * always closes the streams and drops the connection.
 */
package com.huawei.search.net.http;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.common.log.SearchLogger;
import com.huawei.search.utils.IoUtils;
import com.huawei.search.net.http.converter.responsedata.ResponseDataConverter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

/**
 * The default IHttpCaller. It keeps each connection while its request runs so that
 * cancleHttpURLConnections can disconnect them.
 */
public class HttpUrlConnectionCaller implements IHttpCaller {

    private static final String TAG = "HttpUrlConnectionCaller";

    /**
     * Connections are added on each execute and removed when that call finishes or when
     * cancleHttpURLConnections clears the list.
     */
    private ArrayList<HttpURLConnection>mHttpURLConnections = new ArrayList<>();

    public HttpUrlConnectionCaller() {
    }

    /**
     * Disconnects every tracked connection and then empties the list.
     */
    public void cancleHttpURLConnections(){
        int totalNub = mHttpURLConnections.size();
        SearchLogger.info(TAG, "cancle all net request " + totalNub);
        for (int i = 0; i < totalNub; i++){
            HttpURLConnection httpURLConnection = mHttpURLConnections.get(i);
            if (null != httpURLConnection){
                httpURLConnection.disconnect();
                SearchLogger.info(TAG, "disconnect");
            }else{
                SearchLogger.info(TAG, "null");
            }
        }

        mHttpURLConnections.clear();
    }

    @Override
    public Response execute(HttpServiceCreator context, AccessMethod accessMethod) throws Exception {

        // 1.1 根据配置参数，创建HttpURLConnection对象
        String fullBrokeUrl =  accessMethod.getFullUrl();
        HttpUrl.Builder httpUrlBuilder = new HttpUrl.Builder();
        HttpUrl requestUrl =
                httpUrlBuilder.parse(fullBrokeUrl)
                        .addQueryNamesAndValues(accessMethod.queryNamesAndValues)
                        .build();
        HttpURLConnection conn = null;
        String url = requestUrl.url();
        // The request counts as POST only when the body holds at least one byte. An empty array
        // sends no body and leaves doOutput false, whatever httpMethod says.
        boolean isPost = (accessMethod.body != null && accessMethod.body.length > 0);
        OutputStream os = null;
        InputStream is = null;
        GZIPInputStream gzip = null;
        BufferedInputStream bis = null;
        // Stays -1 in the error logs when the failure happens before getResponseCode returns.
        int code = -1;
        try{
            conn = createConnection(url, accessMethod.httpMethod, isPost, accessMethod.headers, context);
            // The connection is registered before any network I/O, so a cancel during connect or
            // read can still reach it.
            mHttpURLConnections.add(conn);
            SearchLogger.info(TAG, "conn add " + mHttpURLConnections.size());
            // 1.2 设置请求参数
            if(isPost){
                setPostHeaders(accessMethod, conn);
                // The body must be written before getContentLengthLong or getResponseCode, because
                // those send the request. Output cannot be written after that.
                os = new BufferedOutputStream(conn.getOutputStream());
                os.write(accessMethod.body);
                os.flush();
            }

            Response response = new Response();
            // 1.3 网络访问 执行网络请求，获取返回码和内容长度
            response.setContentLength(conn.getContentLengthLong());
            code = conn.getResponseCode();
            // 1.4 设置返回状态码
            response.setHttpCode(code);
            // 1.5 获取输入流
            is = conn.getInputStream();

            // 2. 数据处理
            if (isGzipInput(conn)) {
                gzip = new GZIPInputStream(is);
                bis = new BufferedInputStream(gzip);
            } else {
                bis = new BufferedInputStream(is);
            }
            // 2.1 将数据流转换为对象
            fillResponseData(context, accessMethod, code, bis,
                    response.getContentLength(), response);
            return response;
        }catch (SSLConfigException e) {
            SearchLogger.error(TAG, "HTTP_CONNECTION_TRACE SSLConfigException");
            throw e;
        }catch (IOException e) {
            SearchLogger.error(TAG, "HTTP_CONNECTION_TRACE IOException " + e.getClass().getSimpleName() +  " - http code: " + code);
            throw e;
        } catch (Exception e){
            SearchLogger.error(TAG, "HTTP_CONNECTION_TRACE" + e.getClass().getSimpleName() +  " - http code: " + code);
            throw e;
        }finally {
            // 3. 关闭输入流
            IoUtils.closeQuietly(os);
            // Closes are quiet so that a close failure cannot hide the original exception. The
            // connection is disconnected after every call and removed from mHttpURLConnections.
            IoUtils.closeQuietly((Closeable) is);
            IoUtils.closeQuietly((Closeable) gzip);
            IoUtils.closeQuietly((Closeable) bis);
            // 4. 关闭网络连接
            IoUtils.disconnectQuietly(conn);
            mHttpURLConnections.remove(conn);
            SearchLogger.info(TAG, "close connection");
        }
    }

    /**
     * Called after createConnection, so a Content-Type set here replaces one from the Headers
     * annotation. A 12-byte body sends Content-Length "12".
     */
    private void setPostHeaders(AccessMethod accessMethod, HttpURLConnection conn) {
        if(accessMethod.contentType != null ){
            conn.setRequestProperty("Content-Type", accessMethod.contentType);
        }
        if( accessMethod.body != null){
            conn.setRequestProperty("Content-Length", String.valueOf(accessMethod.body.length));
        }
    }


    /**
     * A converter set on the AccessMethod takes precedence; otherwise one is picked by
     * responseDataType. Either converter receives the creator's response logger.
     */
    private void fillResponseData(HttpServiceCreator context, AccessMethod accessMethod,
                                  int code, InputStream input,
                                  long contentLen, Response response) throws Exception{
        SearchLogger.info(TAG, "HTTP_CONNECTION_TRACE fillResponseData start");
        ResponseDataConverter converter = accessMethod.responseConversionInterceptor;
        if (converter == null) {
            converter = ResponseDataConverter.Factory.getConverter(accessMethod.responseDataType);
        }
        response.setData(converter.convert(
                code, input, contentLen, context.responseDataLogger
        ));
    }


    /**
     * The match ignores case, so "GZIP" and "gzip" are both unzipped; a missing header means a
     * plain stream.
     */
    private boolean isGzipInput(URLConnection conn) {
        String encoding = conn.getHeaderField("Content-Encoding");
        return encoding != null && "gzip".equalsIgnoreCase(encoding);
    }

    /**
     * HTTPS setup runs right after opening the connection and before the method, timeouts and
     * headers are applied. If it fails, an SSLConfigException propagates before any request is
     * sent.
     */
    private HttpURLConnection createConnection(String urlStr, String httpMethod,
                             boolean isOutput, Headers headers,
                             HttpServiceCreator context) throws IOException, SSLConfigException {
        SearchLogger.info(TAG, "HTTP_CONNECTION_TRACE createConnection start");
        HwSearchSslSocketFactory.getInstance(HwSearchApp.getInstance());
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        HttpsConfig.configHttps(conn);
        conn.setRequestMethod(httpMethod);
        conn.setConnectTimeout(context.connectTimeout);
        conn.setReadTimeout(context.readTimeout);
        conn.setDoOutput(isOutput);

        configHeaders(conn, headers);
        return conn;
    }

    /**
     * Each header is set with setRequestProperty, so it replaces any earlier value under the same
     * key.
     */
    private void configHeaders(HttpURLConnection conn, Headers headers) {
        Map<String, String> headersMap = headers.getHeaders();
        Set<String> keys = headersMap.keySet();
        for (String key : keys) {
            conn.setRequestProperty(key, headersMap.get(key));
        }
    }
}
