/*
 * Expression-context provider that shares one JsLite context per card URL through the
 * reference-counted cache in BaseContextProvider. The context is acquired lazily on the first
 * getExpressionContext call, so bindData fails until then. When the context is created, the global
 * function object is exported as $Export and the extension JS template is evaluated. Because
 * several providers can share one context, each call stamps it with this provider's id; when a
 * different provider was last, the call rebinds this card context and restores this provider's
 * $data. release drops the reference and clears all held state.
 */
package com.huawei.quickcard.quickcard.provider;

import android.text.TextUtils;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.base.log.CardLogUtils;
import com.huawei.quickcard.elexecutor.ICSSRender;
import com.huawei.quickcard.elexecutor.IExpressionContext;
import com.huawei.quickcard.extension.ExtensionManager;
import com.huawei.quickcard.extension.global.GlobalFunctionImpl;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.quickcard.jslite.expression.IQuickCardExpression;

import java.util.Map;

/**
 * 快应用表达式执行上下文创建类
 */
public class CardContextProvider extends BaseContextProvider {
    public static final String TAG2 = "CardContextProvider";

    public static final String PROVIDER_ID_KEY = "$providerId";

    /**
     * Hash written into the shared context under $providerId to mark which provider last prepared
     * it.
     */
    public final int providerId = hashCode();

    public CardContext cardContext;

    public IGlobalFunction globalFunction;

    public IQuickCardExpression expression;

    public String cardUrl;

    /**
     * URL the expression was actually acquired under, kept apart from cardUrl so that release
     * gives the cache the same key even after setCardUrl changes.
     */
    private String expressionUrl;

    /**
     * The $data value read back from the context after binding, restored whenever this provider
     * takes the shared context back.
     */
    public Object data;

    public CardContextProvider(CardContext cardContext) {
        this.cardContext = cardContext;
    }

    /**
     * Only matters when the context already existed, because for a newly created one
     * onExpressionCreated has already set globalFunction on this provider.
     */
    private void ensureGlobalFunction(IQuickCardExpression context) {
        if (globalFunction != null) {
            return;
        }
        Object object = context.getDirectly("$Export");
        if (object instanceof IGlobalFunction) {
            globalFunction = (IGlobalFunction) object;
        }
    }

    private void bindCardContext() {
        if (null != globalFunction) {
            globalFunction.bindCardContext(cardContext);
        }
    }

    @Override
    public void release() {
        data = null;
        if (expression != null) {
            // Decrements the shared count; the context is closed and evicted from the cache only
            // when the count reaches zero.
            releaseExpression(expressionUrl, expression);
            expression = null;
        }
        globalFunction = null;
        cardContext = null;
    }

    @Override
    public IExpressionContext getExpressionContext(String cardId) {
        // After release, no context is handed out.
        if (cardContext == null) {
            return null;
        }
        if (expression == null) {
            expression = acquireExpression(cardUrl);
            expressionUrl = cardUrl;
            ensureGlobalFunction(expression);
        }
        // Example: provider A binds, then provider B on the same URL calls in; the stored id is
        // A's, so B rebinds its card context and writes its own $data, and A does the same on its
        // next call.
        Object providerId = expression.getDirectly(PROVIDER_ID_KEY);
        if (!(providerId instanceof Integer)
                || ((Integer) providerId).intValue() != this.providerId) {
            bindCardContext();
            expression.setDirectly(PROVIDER_ID_KEY, this.providerId);
            expression.setDirectly("$data", data);
        }
        return expression;
    }

    @Override
    public IExpressionContext getExpressionContext(String cardId, int index) {
        return getExpressionContext(cardId);
    }

    @Override
    public ICSSRender getCssRender() {
        return null;
    }

    @Override
    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    @Override
    public boolean bindData(Map<String, Object> data) {
        // Binding needs a context already acquired by getExpressionContext and a non-empty URL;
        // otherwise false is returned without touching the context.
        if (null == expression) {
            return false;
        }
        if (TextUtils.isEmpty(cardUrl)) {
            return false;
        }
        try {
            // $data is stored with set and read back with getDirectly, and the read-back value is
            // what getExpressionContext restores for this provider; any failure here is caught and
            // reported as false.
            expression.set("$data", data);
            expression.setDirectly("$turbo", Boolean.TRUE);
            this.data = expression.getDirectly("$data");
            return true;
        } catch (Throwable t) {
            CardLogUtils.e(TAG2, "data is not support to bind on card");
            return false;
        }
    }

    @Override
    public void unbindData() {
    }

    @Override
    public void onExpressionCreated(IQuickCardExpression expression) {
        CardLogUtils.d(TAG2, "register global function object");
        // Runs only for the provider whose call created the context; the new object is exported
        // before the template script runs, and errors from either step are only logged.
        globalFunction = new GlobalFunctionImpl();
        try {
            expression.setDirectly("$Export", globalFunction);
            expression.evaluate(ExtensionManager.INSTANCE.getJsFunctionTemplate());
        } catch (Exception e) {
            CardLogUtils.e(TAG2, "reflect global js function failed");
        }
    }
}
