package com.huawei.hms.videokit.player;

import android.content.Context;

/**
 * Stand-in for the video kit's player factory: initialises at once (nothing to download) and
 * makes stand-in players that decode nothing.
 */
public class WisePlayerFactory {
    public static void initFactory(Context context, WisePlayerFactoryOptionsExt options, InitFactoryCallback callback) {
        callback.onSuccess(new WisePlayerFactory());
    }

    public WisePlayer createWisePlayer() throws CreateComponentException {
        return new WisePlayer();
    }
}
