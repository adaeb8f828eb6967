package com.huawei.hms.support.api.consent;

import android.content.Context;

import com.huawei.hms.support.api.consent.entity.req.VisitorQueryReq;
import com.huawei.hms.support.api.consent.entity.req.VisitorSignReq;
import com.huawei.hms.support.api.consent.entity.resp.CanSignResp;
import com.huawei.hms.support.api.consent.entity.resp.VisitorQueryResp;
import com.huawei.hms.support.api.consent.entity.resp.VisitorSignResp;

import unnamed.ResultSource;
import unnamed.Task;

/**
 * Stand-in for the HMS consent API: there is no consent service here. The device cannot sign, no consent
 * is on record, and signing fails; nothing is sent.
 */
public final class Consent {
    private static final ConsentClient CLIENT = new ConsentClient();

    private Consent() {
    }

    public static ConsentClient getConsentClient(Context context) {
        return CLIENT;
    }

    /** The consent calls. */
    public static final class ConsentClient {
        public Task<CanSignResp> canSign() {
            ResultSource<CanSignResp> source = new ResultSource<>();
            source.setResult(new CanSignResp(false));
            return source.getTask();
        }

        /**
         * Region and request are ignored; every query gets the same empty answer.
         */
        public Task<VisitorQueryResp> visitorQuery(String region, VisitorQueryReq request) {
            ResultSource<VisitorQueryResp> source = new ResultSource<>();
            source.setResult(new VisitorQueryResp());
            return source.getTask();
        }

        /**
         * The request is never read; each call fails the same way.
         */
        public Task<VisitorSignResp> visitorSign(String region, VisitorSignReq request) {
            ResultSource<VisitorSignResp> source = new ResultSource<>();
            source.setException(new IllegalStateException("no consent service"));
            return source.getTask();
        }
    }
}
