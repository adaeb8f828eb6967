/*
 * Checks that callbacks handed to HbmClientBuilder stay tied to the client they were given with:
 * after two createClient calls that pass the same callbacks, one onConnected call on the builder's
 * callbacks field must raise the counter exactly once.
 */
package com.huawei.hms.hbm;

import static org.junit.Assert.assertEquals;

import com.huawei.hms.common.internal.BaseHmsClient;

import org.junit.Test;

public class HbmClientBuilderTest {
    private int connected;

    @Test
    public void aBuiltClientsCallbacksStayWithThatClient() {
        BaseHmsClient.ConnectionCallbacks callbacks = new BaseHmsClient.ConnectionCallbacks() {
            @Override
            public void onConnected() {
                connected++;
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        };
        HbmClientBuilder builder = new HbmClientBuilder(result -> { }, callbacks, null);
        builder.createClient(null, null, result -> { }, callbacks);
        builder.createClient(null, null, result -> { }, callbacks);
        // Any forwarding of this single call to the counter more than once makes the count exceed
        // 1 and fails the assertion.
        builder.callbacks.onConnected();
        assertEquals(1, connected);
    }
}
