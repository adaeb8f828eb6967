package com.huawei.hms.hbm.api.bean.rsp;

/** Stand-in for the service-messaging kit's AgreementState response bean; state 1 means agreed. */
public class AgreementState {
    public int state;

    public int getState() {
        return state;
    }
}
