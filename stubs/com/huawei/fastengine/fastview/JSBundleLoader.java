package com.huawei.fastengine.fastview;

import java.util.concurrent.Executor;

/** Stand-in for the fast-app card script loader base: the script address and the hooks a loader fills in. */
public abstract class JSBundleLoader implements Executor {
    protected final String mUri;

    public JSBundleLoader(String uri) {
        mUri = uri;
    }

    public abstract WidgetInfo loadWidget();

    public abstract String getScript(WidgetInfo widgetInfo);
}
