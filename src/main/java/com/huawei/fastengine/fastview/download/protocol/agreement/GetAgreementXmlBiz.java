/*
 * Builds a GetAgreementReq XML body from FetchAgreementParams and posts it with OkHttp, returning
 * the raw reply text for FetchAgreementResp to parse. requestAgreement runs the call synchronously
 * and blocks, so callers run it off the main thread, as FetchAgreementHelper does on its own
 * thread.
 */
package com.huawei.fastengine.fastview.download.protocol.agreement;

import com.huawei.fastengine.fastview.download.utils.log.WXLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.xmlpull.v1.XmlSerializer;

public class GetAgreementXmlBiz {
    private static final String CONTENT_TYPE_TEXT_PLAIN_UTF8 = "text/plain; charset=utf-8";

    private static final String UP_REQUEST_URL = "https://agreement-server.example/AccountServer/IUserInfoMng/getAgreement?Version=10000";

    private static final String AGREEMENT_ID = "2";

    private static final String INTERFACE_VERSION = "10002";

    private static final String REQCLIENT_TYPE = "0";

    //////////////////////////////// 请求字段//////////////////////////////////////
    /* 消息行头 */
    private static final String TAG_REQUESTNAME = "GetAgreementReq";

    private static final String TAG_VERSION = "version";

    private static final String TAG_AGREEMENT_ID = "agreementID";

    private static final String TAG_AGREEMENT_VERSION = "agreementOldVer";

    private static final String TAG_REQCLIENT_TYPE = "reqClientType";

    private static final String TAG_LUNGUAGE_CODE = "languageCode";

    private static final String TAG_COUNTRY_CODE = "countryCode";

    private FetchAgreementParams mFetchAgreementParams;

    /**
     * A new client is built for each instance; FetchAgreementHelper creates one instance per
     * fetch.
     */
    private OkHttpClient client = null;

    public GetAgreementXmlBiz(FetchAgreementParams fetchAgreementParams) {
        mFetchAgreementParams = fetchAgreementParams;
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        client = okBuilder.build();
    }

    /**
     * Writes the fixed interface version, agreement ID and client type plus the old version,
     * language code and country code from the params, in that element order, and returns them as a
     * UTF-8 string.
     */
    private String pack()
            throws IllegalArgumentException, IllegalStateException, IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            XmlSerializer serializer = XMLPackUtil.createXmlSerializer(outputStream);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, TAG_REQUESTNAME);
            XMLPackUtil.setTextIntag(serializer, TAG_VERSION, INTERFACE_VERSION);
            XMLPackUtil.setTextIntag(serializer, TAG_AGREEMENT_ID, AGREEMENT_ID);
            XMLPackUtil.setTextIntag(serializer, TAG_AGREEMENT_VERSION,
                    mFetchAgreementParams.getAgreementOldVer());
            XMLPackUtil.setTextIntag(serializer, TAG_REQCLIENT_TYPE, REQCLIENT_TYPE);
            XMLPackUtil.setTextIntag(serializer, TAG_LUNGUAGE_CODE,
                    mFetchAgreementParams.getLanguageCode());
            XMLPackUtil.setTextIntag(serializer, TAG_COUNTRY_CODE,
                    mFetchAgreementParams.getCountryCode());
            serializer.endTag(null, TAG_REQUESTNAME);
            serializer.endDocument();
            return outputStream.toString("UTF-8");
        } finally {
            try {
                outputStream.close();
            } catch (IOException ex) {
                WXLogUtils.e("requestAgreement IOException");
            }
        }
    }

    /**
     * Returns the body text only for a 2xx response; an I/O failure while packing or calling, and
     * any non-2xx reply, give null. IllegalArgumentException and IllegalStateException from pack
     * are not caught here. The response is closed in finally to release the connection.
     */
    public String requestAgreement() {
        Response response = null;
        String responseStr = null;
        try {
            Request.Builder builder = new Request.Builder();

            MediaType type = MediaType.parse(CONTENT_TYPE_TEXT_PLAIN_UTF8);
            builder.post(RequestBody.create(type, pack()))
                    .url(UP_REQUEST_URL);
            response = client.newCall(builder.build()).execute();
            if (response.isSuccessful()) {
                responseStr = response.body()
                        .string();
            }
        } catch (IOException e) {
            WXLogUtils.i("query policy failed.");
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return responseStr;
    }
}
