package com.huawei.appgallery.marketinstallerservice.internal.framework.storekit.bean;

/** Stand-in for the market installer's server answer base type. */
public class ResponseBean {
}
