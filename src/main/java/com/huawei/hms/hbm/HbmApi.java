/*
 * Offers one entry point per request kind. Each one wraps its request object in a matching call
 * object and submits it through the inherited doWrite. That returns a Task resolving to an
 * ApiResult2 that pairs a response with an Intent. Both constructors pass a fresh HbmOptions and
 * differ only in the client builder they supply, so only the context constructor gives built
 * clients connection listeners and a config.
 */
package com.huawei.hms.hbm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.api.Api;
import com.huawei.hms.common.HuaweiApi;
import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.hbm.api.bean.req.AdContentReq;
import com.huawei.hms.hbm.api.bean.req.AgreementReq;
import com.huawei.hms.hbm.api.bean.req.BaseKitRequest;
import com.huawei.hms.hbm.api.bean.req.ChannelReq;
import com.huawei.hms.hbm.api.bean.req.HbmIntent;
import com.huawei.hms.hbm.api.bean.req.KitInfoReq;
import com.huawei.hms.hbm.api.bean.req.MessageReq;
import com.huawei.hms.hbm.api.bean.req.NotifyManagerReq;
import com.huawei.hms.hbm.api.bean.req.PubInfoReq;
import com.huawei.hms.hbm.api.bean.req.RelationReq;
import com.huawei.hms.hbm.api.bean.req.SwitchReq;
import com.huawei.hms.hbm.api.bean.rsp.AdContentRsp;
import com.huawei.hms.hbm.api.bean.rsp.AgreementRsp;
import com.huawei.hms.hbm.api.bean.rsp.BaseKitResponse;
import com.huawei.hms.hbm.api.bean.rsp.ChannelRsp;
import com.huawei.hms.hbm.api.bean.rsp.KitInfoRsp;
import com.huawei.hms.hbm.api.bean.rsp.MessageRsp;
import com.huawei.hms.hbm.api.bean.rsp.PubInfoRsp;
import com.huawei.hms.hbm.api.bean.rsp.RelationRsp;
import com.huawei.hms.hbm.api.bean.rsp.SwitchRsp;

import unnamed.Task;

public final class HbmApi extends HuaweiApi<HbmOptions> {
    /**
     * Shared API descriptor handed to the base class by both constructors, so every instance uses
     * the same one.
     */
    public static final Api<HbmOptions> API = new Api<HbmOptions>("HBM.API");

    public HbmApi(Activity activity) {
        // The no-argument builder has no base listeners and a null config, so clients built for
        // this instance carry no config.
        super(activity, API, new HbmOptions(), new HbmClientBuilder());
    }

    public HbmApi(Context context, BaseHmsClient.OnConnectionFailedListener listener, BaseHmsClient.ConnectionCallbacks callbacks, HbmConfig settings) {
        // These listeners and this config are copied into every client the builder creates, ahead
        // of any listener supplied for a single build.
        super(context, API, new HbmOptions(), new HbmClientBuilder(listener, callbacks, settings));
    }

    public Task<ApiResult2<AdContentRsp, Intent>> requestAdContent(AdContentReq adReq) {
        return doWrite(new AdContentApiCall(adReq));
    }

    public Task<ApiResult2<AgreementRsp, Intent>> requestAgreement(AgreementReq agreementReq) {
        return doWrite(new AgreementApiCall(agreementReq));
    }

    public Task<ApiResult2<BaseKitResponse, Intent>> requestBaseKit(BaseKitRequest baseKitRequest) {
        // Takes the same request type as requestBaseKitSecondary but wraps it in a different call
        // object.
        return doWrite(new BaseRequestApiCall(baseKitRequest));
    }

    public Task<ApiResult2<ChannelRsp, Intent>> requestChannel(ChannelReq channelReq) {
        return doWrite(new ChannelApiCall(channelReq));
    }

    /**
     * The intent and notify-manager requests resolve to the generic BaseKitResponse rather than a
     * dedicated response type.
     */
    public Task<ApiResult2<BaseKitResponse, Intent>> requestIntent(HbmIntent hbmIntent) {
        return doWrite(new HbmIntentApiCall(hbmIntent));
    }

    public Task<ApiResult2<KitInfoRsp, Intent>> requestKitInfo(KitInfoReq kitInfoReq) {
        return doWrite(new KitInfoApiCall(kitInfoReq));
    }

    public Task<ApiResult2<MessageRsp, Intent>> requestMessage(MessageReq messageReq) {
        return doWrite(new MessageApiCall(messageReq));
    }

    public Task<ApiResult2<BaseKitResponse, Intent>> requestNotifyManager(NotifyManagerReq notifyManagerReq) {
        return doWrite(new NotifyManagerApiCall(notifyManagerReq));
    }

    public Task<ApiResult2<PubInfoRsp, Intent>> requestPubInfo(PubInfoReq pubInfoReq) {
        return doWrite(new PubInfoApiCall(pubInfoReq));
    }

    public Task<ApiResult2<RelationRsp, Intent>> requestRelation(RelationReq relationReq) {
        return doWrite(new RelationApiCall(relationReq));
    }

    public Task<ApiResult2<SwitchRsp, Intent>> requestSwitch(SwitchReq switchReq) {
        return doWrite(new SwitchRequest(switchReq));
    }
    
    public Task<ApiResult2<BaseKitResponse, Intent>> requestBaseKitSecondary(BaseKitRequest req) {
        return doWrite(new GenericApiCall(req));
    }
}
