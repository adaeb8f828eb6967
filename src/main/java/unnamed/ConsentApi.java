/*
 * Builds and sends requests that sign or query the user's privacy consent along two paths. On the
 * form-body path the request JSON is wrapped with a service name and an identifier and posted
 * through a Retrofit ConsentService that returns an Observable. On the visitor path the Consent
 * client is called directly and returns a Task. Every request carries the client version from
 * getClientVersion and the identifier from getAaid, which prefers the account's upid and otherwise
 * falls back to a locally stored random UUID.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.hms.support.api.consent.Consent;
import com.huawei.hms.support.api.consent.entity.ConsentQueryInformation;
import com.huawei.hms.support.api.consent.entity.ConsentSignInformation;
import com.huawei.hms.support.api.consent.entity.req.VisitorQueryReq;
import com.huawei.hms.support.api.consent.entity.req.VisitorSignReq;
import com.huawei.hms.support.api.consent.entity.resp.CanSignResp;
import com.huawei.hms.support.api.consent.entity.resp.VisitorQueryResp;
import com.huawei.hms.support.api.consent.entity.resp.VisitorSignResp;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.handler.SearchHubNetHandler;
import com.huawei.search.net.grs.grsclients.clients.AgreementGrsClient;
import com.huawei.search.net.http.FastJsonConverterFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import okhttp3.FormBody;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Consent类
 **/
public class ConsentApi {
    /**
     * Service names sent as the nsp_svc form value; this one selects signing and the next one
     * selects querying.
     */
    private static final String NSP_SVC_SIGN = "cs.user.client.sign";

    private static final String NSP_SVC_QUERY = "cs.user.client.query";

    /**
     * Form key under which the identifier from getAaid is sent in both form-body requests.
     */
    private static final String NSP_SVC_UPID = "access_token";

    private static final String NSP_SVC_REQUEST = "request";

    /**
     * 请求服务名参数key值
     */
    private static final String NSP_SVC = "nsp_svc";

    /**
     * 实名用户签署隐私条款
     *
     * @param platformsString subConsent
     * @return Observable<ConsentSignResponse>
     */
    public static Observable<ConsentSignResponse> signAgreement(String platformsString) {
        SignInfoRequest signInfoRequest = new SignInfoRequest();
        signInfoRequest.setClientVersion(getClientVersion());
        // The agree flag is true whenever platformsString contains a '1' anywhere, so "0,1" agrees
        // and "0,0" does not; the whole string is also sent as the sub-consent, and a null string
        // throws NullPointerException. Consent type 100044 is the same in all four requests.
        signInfoRequest.setSignInfos(Arrays.asList(
                new ConsentRecord(100044, Utilities.getHostInfoString(), Utilities.getLocaleString(),
                        platformsString.contains("1"), platformsString)));
        // The request object is serialized to JSON and sent as a single form field next to the
        // service name and identifier, and the Observable comes from a newly built service.
        FormBody body = new FormBody.Builder().add(NSP_SVC, NSP_SVC_SIGN).add(NSP_SVC_UPID, getAaid())
                .add(NSP_SVC_REQUEST, signInfoRequest.toJsonString()).build();
        return createHttpService().fetchConsentInfo(body);
    }

    /**
     * 获取客户端版本信息
     *
     * @return 客户端版本
     */
    public static String getClientVersion() {
        // Puts a fixed client tag in front of the installed package's version name.
        return "HiSearchOVE " + PackageUtil.getVersionName(HwSearchApp.getInstance().getPackageName());
    }

    /**
     * 查询登录用户的consent信息
     *
     * @return Observable<ConsentQueryResponse>
     */
    public static Observable<ConsentQueryResponse> queryConsent() {
        ConsentQueryRequest queryRequest = new ConsentQueryRequest();

        queryRequest.setConsentList(Arrays.asList(
                new ConsentQueryItem(100044, Utilities.getHostInfoString())));
        queryRequest.setClientVersion(getClientVersion());
        FormBody body = new FormBody.Builder().add(NSP_SVC, NSP_SVC_QUERY).add(NSP_SVC_UPID, getAaid())
                .add(NSP_SVC_REQUEST, queryRequest.toJsonString()).build();
        return createHttpService().fetchConsentStatus(body);
    }

    /**
     * 判断当前设备是否可以签署consent
     *
     * @return Task<CanSignResp>
     */
    public static Task<CanSignResp> checkCanSign() {
        // Calls the Consent client directly with the application instance; no form body or
        // Retrofit service is involved.
        return Consent.getConsentClient(HwSearchApp.getInstance()).canSign();
    }

    /**
     * 游客用户签署隐私条款
     *
     * @param platformsString subConsent
     * @return Task<VisitorSignResp>
     */
    public static Task<VisitorSignResp> signVisitorConsent(String platformsString) {
        VisitorSignReq visitorSignReq = new VisitorSignReq();
        visitorSignReq.setAaid(getAaid());
        visitorSignReq.setClientVersion(getClientVersion());
        visitorSignReq.setDeviceType(0);

        // The region is read once and used both inside the consent entry and as the routing
        // argument to visitorSign, so the two always match.
        String region = DeviceUtil5.getServiceRegion();
        ConsentSignInformation consentSignInfo = new ConsentSignInformation();
        consentSignInfo.setConsentType(100044);
        consentSignInfo.setRegion(region);
        consentSignInfo.setLanguage(Utilities.getLocaleLanguage());
        consentSignInfo.setAgree(platformsString.contains("1"));
        consentSignInfo.setSubConsent(platformsString);

        List<ConsentSignInformation> consentInformationList = new ArrayList<>();
        consentInformationList.add(consentSignInfo);
        visitorSignReq.setConsentInformationList(consentInformationList);
        return Consent.getConsentClient(HwSearchApp.getInstance()).visitorSign(region, visitorSignReq);
    }

    /**
     * 查询游客用户的consent信息
     *
     * @return Task<VisitorQueryResp>
     */
    public static Task<VisitorQueryResp> queryVisitorConsent() {
        VisitorQueryReq visitorQueryReq = new VisitorQueryReq();
        visitorQueryReq.setAaid(getAaid());
        visitorQueryReq.setClientVersion(getClientVersion());
        visitorQueryReq.setDeviceType(0);

        String region = DeviceUtil5.getServiceRegion();
        ConsentQueryInformation queryInfo = new ConsentQueryInformation();
        queryInfo.setConsentType(100044);
        queryInfo.setRegion(region);

        List<ConsentQueryInformation> queryInformationList = new ArrayList<>();
        queryInformationList.add(queryInfo);
        visitorQueryReq.setConsentQueryInformation(queryInformationList);
        return Consent.getConsentClient(HwSearchApp.getInstance()).visitorQuery(region, visitorQueryReq);
    }

    /**
     * 已登录且有upid时使用upid，否则使用本地保存的aaid
     *
     * @return aaid
     */
    public static String getAaid() {
        return HmsAccountLogic.hasSavedUserName() && HuaweiAccount.getUpid() != null ? HuaweiAccount.getUpid()
                : getAaidPush();
    }

    /**
     * 创建consent服务请求接口
     *
     * @return ConsentService
     */
    public static ConsentService createHttpService() {
        String apiEndPoint;
        // Devices for which DeviceUtil3.isHuaweiDevice is true use the URL from app resources.
        // Others ask the GRS client and add a slash, because a Retrofit base URL must end with
        // '/'.
        if (DeviceUtil3.isHuaweiDevice()) {
            apiEndPoint = HwSearchApp.getInstance().getResources().getString(R.string.search_server_url);
        } else {
            apiEndPoint = AgreementGrsClient.getInstance().getGrsUrl() + "/";
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(SearchHubNetHandler.getOkHttpClient());
        builder.baseUrl(apiEndPoint);
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        builder.addConverterFactory(FastJsonConverterFactory.create());
        // A new Retrofit instance and service are built on every call and share the app's
        // OkHttpClient; responses are parsed by the FastJson converter and returned as RxJava 3
        // types.
        return builder.build().create(ConsentService.class);
    }

    /**
     * 获取本地保存的aaid，不存在时生成并保存
     *
     * @return aaid
     */
    public static String getAaidPush() {
        String aaidPush = SharedPrefsUtil.getString("com.huawei.search", "aaid_push", "");
        // On first use a random UUID is generated and saved to preferences, so later calls on both
        // request paths reuse the same identifier.
        if (TextUtils.isEmpty(aaidPush)) {
            aaidPush = UUID.randomUUID().toString();
            SharedPrefsUtil.putString("com.huawei.search", "aaid_push", aaidPush);
        }
        return aaidPush;
    }
}
