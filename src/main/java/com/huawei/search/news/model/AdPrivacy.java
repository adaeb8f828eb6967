/*
 * Holds three int ad-privacy values, a consent flag and two npa values, as public fields with
 * plain getters and setters; each is 0 until set.
 */
package com.huawei.search.news.model;

/**
 * AdPrivacy
 *
 */
public class AdPrivacy {
    public int adConsentFlag;

    public int hwDspNpa;

    public int thirdDspNpa;

    public int getAdConsentFlag() {
        return adConsentFlag;
    }

    public int getHwDspNpa() {
        return hwDspNpa;
    }

    public int getThirdDspNpa() {
        return thirdDspNpa;
    }

    public void setAdConsentFlag(int adConsentFlag) {
        this.adConsentFlag = adConsentFlag;
    }

    public void setHwDspNpa(int hwDspNpa) {
        this.hwDspNpa = hwDspNpa;
    }

    public void setThirdDspNpa(int thirdDspNpa) {
        this.thirdDspNpa = thirdDspNpa;
    }
}
