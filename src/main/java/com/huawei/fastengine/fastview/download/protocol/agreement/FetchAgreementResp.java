/*
 * Parses the server's XML reply to an agreement request with a pull parser, filling the agreement
 * content, its version, the result code and an error description. Parse failures are logged and
 * leave whatever fields were set so far, so a caller must treat a null content as no agreement;
 * FetchAgreementHelper reads only the content and version.
 */
package com.huawei.fastengine.fastview.download.protocol.agreement;

import com.huawei.fastengine.fastview.download.utils.log.WXLogUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FetchAgreementResp {
    private static final String TAG_AGREENMENT_CONTENT = "agreementContent";

    private static final String TAG_AGREEMENT_SERVER_VER = "agreementVer";

    /* 返回码 */
    private static final String TAG_RESULT_CODE = "resultCode";

    /* 错误码 */
    private static final String TAG_ERROR_CODE = "errorCode";

    /* 错误信息 */
    private static final String TAG_ERROR_DESC = "errorDesc";

    /* 结果节点 */
    private static final String TAG_RESULT = "result";

    /**
     * Result code meaning success; it is also the default currentVersion, so a reply without an
     * agreementVer tag yields version "0".
     */
    private static final String SUCCESS = "0";

    private String agreementContent;

    private String returnCode;

    private String returnDesc;

    private String currentVersion = SUCCESS;

    /**
     * Parses at once; a null resp throws NullPointerException from getBytes, which unPack does not
     * catch.
     */
    public FetchAgreementResp(String resp) {
        unPack(resp);
    }

    /**
     * Leaves every field null except currentVersion, for filling through the setters.
     */
    public FetchAgreementResp() {

    }

    /**
     * Content and version tags are read only after a result tag whose resultCode is "0"; before
     * that returnCode is null, so the error branch runs and an agreementContent placed ahead of
     * result is ignored. In the error branch errorCode replaces returnCode and errorDesc fills
     * returnDesc.
     */
    private void analysysTag(String tagName, XmlPullParser resultPullParser)
            throws XmlPullParserException, IOException {
        if (TAG_RESULT.equals(tagName)) {
            returnCode = resultPullParser.getAttributeValue(null, TAG_RESULT_CODE);
        }

        if (SUCCESS.equals(returnCode)) {
            if (TAG_AGREENMENT_CONTENT.equals(tagName)) {
                agreementContent = resultPullParser.nextText();
            } else if (TAG_AGREEMENT_SERVER_VER.equals(tagName)) {
                currentVersion = resultPullParser.nextText();
                WXLogUtils.i("mCurrentVersion " + currentVersion);
            }
        } else {
            if (TAG_ERROR_CODE.equals(tagName)) {
                returnCode = resultPullParser.nextText();
                WXLogUtils.i("returnCode " + getReturnCode());
            } else if (TAG_ERROR_DESC.equals(tagName)) {
                returnDesc = resultPullParser.nextText();
                WXLogUtils.i("mErrorDesc " + getReturnDesc());
            }
        }
    }

    /**
     * Walks every event until END_DOCUMENT and hands each start tag to analysysTag; nextText there
     * moves the parser to the matching end tag, so the following next() continues after it.
     */
    private void unPack(String packageXml) {
        try {
            XmlPullParser resultPullParser = XMLPackUtil.createXmlPullParser(
                    packageXml.getBytes("UTF-8"));
            int eventType = resultPullParser.getEventType();
            String tagName = null;

            while (XmlPullParser.END_DOCUMENT != eventType) {
                tagName = resultPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        analysysTag(tagName, resultPullParser);
                        break;
                    default:
                        break;
                }

                eventType = resultPullParser.next();
            }
        } catch (UnsupportedEncodingException e) {
            WXLogUtils.e("unPack UnsupportedEncodingException");
        } catch (XmlPullParserException e) {
            WXLogUtils.e("unPack XmlPullParserException");
        } catch (IOException e) {
            WXLogUtils.e("unPack IOException");
        }
    }

    public String getAgreementContent() {
        return agreementContent;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public void setAgreementContent(String agreementContent) {
        this.agreementContent = agreementContent;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }
}
