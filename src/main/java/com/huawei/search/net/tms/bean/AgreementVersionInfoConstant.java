/*
 * Holds the agreement type codes, branch and country that both request builders copy into every
 * agreement entry.
 */
package com.huawei.search.net.tms.bean;

/**
 * AgreementVersionInfo常量
 */
public class AgreementVersionInfoConstant {
    public static final int PRIVACY_SECRET = 10091;
    public static final int AGREEMENT_USER = 0x1a0;
    public static final int PRE_AGREEMENT_BRANCH = 0;
    public static final String COUNTRY_CODE = "CN";
}
