/*
 * Receives the raw response JSON from asyncResNluEntity when analysis succeeds.
 */
package com.huawei.search.ui.nlu;

public interface INluCallback {

    void callback(String result);
}
