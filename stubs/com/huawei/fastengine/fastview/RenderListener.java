package com.huawei.fastengine.fastview;

import android.view.View;

/** Stand-in for the fast-app card render listener type. */
public interface RenderListener {
    void onViewCreated(FastViewInstance instance, View view);

    void onRenderSuccess(FastViewInstance instance);

    void onRefreshSuccess(FastViewInstance instance);

    void onException(FastViewInstance instance, String errorType, String message);

    void onRoute(FastViewInstance instance, String schema);

    void onCardMessage(FastViewInstance instance, String message);
}
