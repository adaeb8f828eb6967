package com.huawei.search.model.server.newsugg;

/**
 * The ad's pass-through parameters from the server (parsed with the ad content; nothing reads its fields).
 */
public class PpsAdParamfromserver {
}
