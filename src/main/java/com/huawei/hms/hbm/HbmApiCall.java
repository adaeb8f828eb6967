/*
 * Base for the kit call classes: the constructor turns the request into JSON and tags it with a
 * timestamped path, and doExecute passes the raw reply to handleResponse. That method checks the
 * transport error first and then the kit code inside the reply. It either fails the ResultSource
 * with an ErrorCodeException or fills it with an ApiResult2 whose body comes from the subclass's
 * parseResponse.
 */
package com.huawei.hms.hbm;

import android.os.Parcelable;

import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.hbm.api.bean.HbmCode;
import com.huawei.hms.hbm.api.bean.req.BaseKitRequest;
import com.huawei.hms.hbm.api.bean.rsp.BaseKitResponse;
import com.huawei.hms.hbm.utils.JsonUtils;

import java.util.Locale;

import unnamed.ResultSource;

/**
 * hbm kit通用接口
 */
public abstract class HbmApiCall<U extends BaseKitResponse, P extends Parcelable> extends TaskApiCall {

    /**
     * Copied from the request at construction; getApiLevel reports it.
     */
    public int apiLevel;

    public <T extends BaseKitRequest> HbmApiCall(T request) {
        // Example: uri hbm.init gives the path hbm:hbm.init: followed by the current milliseconds.
        super(request.getUri(), JsonUtils.toJson(request), buildRequestPath(request.getUri()));
        this.apiLevel = request.getApiLevel();
    }

    @Override
    public void doExecute(AnyClient client, ResponseErrorCode errorCode, String response, ResultSource resultSource) {
        // A client that is not an HbmHmsClient fails this cast with ClassCastException.
        handleResponse((HbmHmsClient) client, errorCode, response, resultSource);
    }

    /**
     * 处理返回结果
     */
    public void handleResponse(HbmHmsClient client, ResponseErrorCode errorCode, String response,
                               ResultSource<ApiResult2<U, P>> resultSource) {
        if (errorCode.getErrorCode() == 0) {
            // Parsed here only for code and pid; the subclass parses the same text again for its
            // body.
            BaseKitResponse rsp = JsonUtils.parseObject(response, BaseKitResponse.class);
            if (client != null && client.getConfig() != null) {
                // A reply that cannot be parsed stores pid -1 in the client config.
                int pid = rsp == null ? -1 : rsp.getPid();
                client.getConfig().setPid(pid);
            }
            // A null rsp skips this check, so an unparsable reply still reaches setResult.
            if (rsp != null && rsp.getCode() != HbmCode.CODE_SUCCESS) {
                resultSource.setException(new ErrorCodeException(rsp.getCode(), rsp.getDetailCode(),
                        rsp.getReason()));
                return;
            }
            resultSource.setResult(new ApiResult2(errorCode.getStatusCode(), parseResponse(response),
                    errorCode.getParcelable()));
        } else {
            // On a transport error the code is 10004, and the transport's own error code becomes
            // the detail code.
            resultSource.setException(new ErrorCodeException(HbmCode.CODE_HMS_CORE_ERROR, errorCode.getErrorCode(),
                    errorCode.getErrorReason()));
        }
    }

    /**
     * 不同接口自己实现
     */
    public abstract U parseResponse(String response);

    public static String buildRequestPath(String uri) {
        return String.format(Locale.ENGLISH, "hbm:%s:%s", uri, Long.valueOf(System.currentTimeMillis()));
    }

    @Override
    public int getApiLevel() {
        return apiLevel;
    }
}
