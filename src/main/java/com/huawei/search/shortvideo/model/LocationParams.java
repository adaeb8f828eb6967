package com.huawei.search.shortvideo.model;

/**
 * Location part of a recommendation request; sent empty (no location is collected).
 */
public class LocationParams {
}
