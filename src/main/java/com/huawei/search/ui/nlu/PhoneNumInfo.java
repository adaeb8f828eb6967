package com.huawei.search.ui.nlu;

import java.util.List;

/**
 * JSON shape of the phoneNum node; NluUtils takes the first non-empty number.
 */
public class PhoneNumInfo {
    public List<PhoneNum> phoneNum;

    public List<PhoneNum> getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(List<PhoneNum> phoneNum) {
        this.phoneNum = phoneNum;
    }
}
