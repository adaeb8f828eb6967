package com.huawei.search.model.server;

/**
 * Dealer price of a car series; no field of it is read yet.
 */
public class SuggCarDealerPrice {
}
