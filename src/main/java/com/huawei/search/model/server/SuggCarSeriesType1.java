package com.huawei.search.model.server;

/**
 * Car series entry of a car suggestion; no field of it is read yet.
 */
public class SuggCarSeriesType1 {
}
