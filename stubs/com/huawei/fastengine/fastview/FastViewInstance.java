package com.huawei.fastengine.fastview;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Stand-in for the fast-app card runtime instance: a plain device has no fast-app engine, so nothing
 * renders; calls that answer a code answer -1 (engine missing), and a render reports an exception to
 * the render listener.
 */
public class FastViewInstance {
    private final RenderListener renderListener;

    private FastViewInstance(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public static FastViewInstanceBuilder builder() {
        return new FastViewInstanceBuilder();
    }

    void reportEngineMissing() {
        if (renderListener != null) {
            renderListener.onException(this, "engine", "fast-app engine not available");
        }
    }

    public void attachRootView(ViewGroup root) {
    }

    public int renderQuickCard(String cardUri, Object options) {
        reportEngineMissing();
        return -1;
    }

    public int bindData(Map data) {
        return -1;
    }

    public int bindData(String data) {
        return -1;
    }

    public void sendMessageToCard(String message) {
    }

    public void evaluateExpression(String expression) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public static class FastViewInstanceBuilder {
        private RenderListener renderListener;

        public FastViewInstanceBuilder setContext(Context context) {
            return this;
        }

        public FastViewInstanceBuilder setJSBundleLoader(JSBundleLoader loader) {
            return this;
        }

        public FastViewInstanceBuilder setViewWidth(int width) {
            return this;
        }

        public FastViewInstanceBuilder setRenderListener(RenderListener renderListener) {
            this.renderListener = renderListener;
            return this;
        }

        public FastViewInstanceBuilder registerCardMessage(ICardMessage cardMessage) {
            return this;
        }

        public FastViewInstance build() {
            return new FastViewInstance(renderListener);
        }
    }
}
