/*
 * Card view that routes data binding, unbinding and rendering through an IQuickCardLayoutProvider
 * chosen once at construction: CardContextProvider2 in turbo mode and CardContextProvider
 * otherwise. The same Experiment.isTurboMode flag also selects QuickCardContext2 as the card
 * context. render stores the URL in the provider before the base class renders.
 */
package com.huawei.quickcard.quickcard.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.QuickCardView;
import com.huawei.quickcard.elexecutor.IQuickCardProvider;
import com.huawei.quickcard.extension.Experiment;
import com.huawei.quickcard.framework.QuickCardContext2;
import com.huawei.quickcard.quickcard.provider.CardContextProvider;
import com.huawei.quickcard.quickcard.provider.CardContextProvider2;

import java.util.HashMap;
import java.util.Map;

/**
 * 快应用类
 */
public class QuickCardLayout extends QuickCardView implements IQuickCardLayout {

    public IQuickCardLayoutProvider provider;

    public QuickCardLayout(Context context) {
        super(context);
        initProvider(cardContext);
    }

    public QuickCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProvider(cardContext);
    }

    public QuickCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProvider(cardContext);
    }

    /**
     * If the inherited cardContext is still null after the super constructor, no provider is
     * created, and bind, unbind and render then return the no-provider code.
     */
    private void initProvider(CardContext cardContext) {
        if (cardContext != null) {
            provider = Experiment.isTurboMode() ? new CardContextProvider2(cardContext)
                    : new CardContextProvider(cardContext);
        }
    }

    @Override
    public CardContext createCurrentContext() {
        return Experiment.isTurboMode() ? new QuickCardContext2(this)
                : super.createCurrentContext();
    }

    // error codes: 23 when no provider exists, 13 when the data cannot be bound
    @Override
    public int bind(Map<String, Object> data) {
        if (provider == null) {
            return 23;
        }
        // The provider must accept the data first, and only then is it passed to the base class to
        // bind.
        if (!provider.bindData(data)) {
            return 13;
        }
        return bindData(provider);
    }

    @Override
    public Object evaluateScript(String script) {
        return evaluateExpression(script);
    }

    @Override
    public int unbind() {
        if (provider == null) {
            return 23;
        }
        // The provider's binding is cleared before the base class unbinds with it.
        provider.unbindData();
        return super.unbind(provider);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The provider frees its expression resources after the base teardown, but the field
        // itself stays non-null.
        if (provider != null) {
            provider.release();
        }
    }

    @Override
    public int render(String url) {
        // Renders with an empty card data map.
        return render(url, new HashMap<>());
    }

    @Override
    public int render(String url, IQuickCardProvider externProvider,
                      Map<String, Object> cardData) {
        if (provider == null) {
            return 23;
        }
        // The URL must reach the provider before rendering, because both providers key their
        // expression work on it and refuse to bind data while it is empty.
        provider.setCardUrl(url);
        return super.render(url, externProvider, cardData);
    }

    @Override
    public int render(String url, Map<String, Object> cardData) {
        // Passes this layout's own provider as the external provider, so a null provider is caught
        // by the no-provider check in the three-argument render.
        return render(url, provider, cardData);
    }
}
