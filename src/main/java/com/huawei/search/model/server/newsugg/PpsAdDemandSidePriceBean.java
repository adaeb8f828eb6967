package com.huawei.search.model.server.newsugg;

/**
 * The ad's demand-side price block as the server sends it (parsed with the ad content; nothing reads its fields).
 */
public class PpsAdDemandSidePriceBean {
}
