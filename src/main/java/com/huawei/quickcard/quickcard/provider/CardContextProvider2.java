/*
 * Turbo-mode provider that keeps its own JsLite context and builds a separate card instance inside
 * it for each distinct pair of card URL and data hash. bindData derives the card id and runs a
 * script that either creates that instance from the template and options or toggles to an existing
 * one. It also records the id as $contextId and binds the global function to the card context.
 * getExpressionContext toggles again whenever $contextId differs from the current id. release
 * recycles the context and unbinds the global function.
 */
package com.huawei.quickcard.quickcard.provider;

import android.text.TextUtils;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.base.log.CardLogUtils;
import com.huawei.quickcard.base.utils.JsonUtils;
import com.huawei.quickcard.elexecutor.ICSSRender;
import com.huawei.quickcard.elexecutor.IExpressionContext;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.quickcard.jslite.expression.ContextManager;
import com.huawei.quickcard.jslite.expression.IQuickCardExpression;
import com.huawei.quickcard.jslite.expression.JsLiteEngine;
import com.huawei.quickcard.quickcard.layout.IQuickCardLayoutProvider;
import com.huawei.quickcard.utils.ExpressionUtils;
import com.huawei.quickcard.utils.StrUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 快应用表达式执行上下文创建类
 */
public class CardContextProvider2 implements IQuickCardLayoutProvider {
    public static final String TAG = "CardContextProvider2";

    public final CardContext cardContext;

    /**
     * Ids of card instances already built in this context; an id seen again only toggles to the
     * instance instead of rebuilding it.
     */
    public final Set<String> cardIds;

    public final IQuickCardExpression expression;

    public String cardId;

    public String cardUrl;

    /**
     * Script placed at the start of each card-instance construction function; setTemplate replaces
     * it.
     */
    public String template = "let $qc_global_data$ = {};";

    /**
     * Values injected into each new card instance; bindData also writes the serialised data here
     * under $data, so a map given to setOptions receives that entry.
     */
    public Map<String, String> options;

    public IGlobalFunction globalFunction;

    public CardContextProvider2(CardContext cardContext) {
        // Each provider owns its context from construction rather than sharing one per URL.
        expression = JsLiteEngine.createContext();
        this.cardContext = cardContext;
        cardIds = new HashSet<>();
        options = new HashMap<>();
    }

    private void fetchGlobalFunction(IQuickCardExpression expr) {
        if (null != globalFunction) {
            return;
        }
        Object object = expr.getDirectly("$Export");
        if (object instanceof IGlobalFunction) {
            globalFunction = (IGlobalFunction) object;
        }
    }

    private void bindGlobalFunction() {
        if (null != globalFunction) {
            globalFunction.bindCardContext(cardContext);
        }
    }

    private void unbindGlobalFunction() {
        if (null != globalFunction) {
            globalFunction.unbindCardContext();
        }
    }

    @Override
    public void release() {
        if (expression != null) {
            // Recycling goes through ContextManager rather than closing the context here.
            ContextManager.INSTANCE.recycleContext();
        }
        unbindGlobalFunction();
    }

    @Override
    public IExpressionContext getExpressionContext(String cardId) {
        // $contextId names the card last entered in the script state; if it is not this.cardId,
        // the script toggles back to it. The id used is the one set by bindData, not the argument.
        Object theEnteredCardId = expression.get("$contextId");
        if (!Objects.equals(this.cardId, theEnteredCardId)) {
            expression.set("$contextId", this.cardId);
            String script = ExpressionUtils.toggleContext(this.cardId);
            ExpressionUtils.exeScript(expression, script, false);
            bindGlobalFunction();
        }
        // Fetched after any toggle; once set, the function object is kept.
        fetchGlobalFunction(expression);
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
    public void setTemplate(String template) {
        this.template = template;
    }

    @Override
    public void setOptions(Map<String, String> options) {
        this.options = options;
    }

    @Override
    public String getCardId() {
        return cardId;
    }

    @Override
    public boolean bindData(Map<String, Object> data) {
        // Start time for the cost logged at the end.
        long now = System.currentTimeMillis();
        if (null == expression) {
            return false;
        }
        if (TextUtils.isEmpty(cardUrl)) {
            return false;
        }
        // The id joins a prefix with the URL hash and the data map's hash, so the same URL with
        // equal data maps yields the same id and reuses the built instance. data must be non-null
        // because its hashCode is taken.
        cardId = "$cardVm" + StrUtils.int2String(cardUrl.hashCode())
                + StrUtils.int2String(data.hashCode());
        // 如果这个实例没有构造过，则构造一个新的
        String script;
        if (!cardIds.contains(cardId)) {
            StringBuilder description = new StringBuilder();
            cardIds.add(cardId);
            // The data is serialised to JSON and stored as the $data option, so it is injected
            // like any other option.
            options.put("$data", JsonUtils.toJsonString(data));
            description.append("(function () {").append(template);
            // Each option value is first placed in the context as $temp<key> and then bound inside
            // the function under its own key; for example, option $data is read from $temp$data.
            for (Map.Entry<String, String> entry : options.entrySet()) {
                expression.set("$temp" + entry.getKey(), entry.getValue());
                description.append(ExpressionUtils.bindData("$temp" + entry.getKey(),
                        entry.getKey()));
            }
            description.append(ExpressionUtils.createCardInstance(cardId));
            // The wrapper runs with the outer this, and the template's let declarations stay local
            // to this construction.
            description.append("}).apply(this)");
            script = description.toString();
        } else {
            script = ExpressionUtils.toggleContext(cardId);
        }
        // $contextId is updated before the script runs, so the check in getExpressionContext sees
        // this card as already entered.
        expression.set("$contextId", cardId);
        ExpressionUtils.exeScript(expression, script, false);
        bindGlobalFunction();
        long period = System.currentTimeMillis() - now;
        CardLogUtils.d(TAG, "provider bind data cost::" + period);
        return true;
    }

    @Override
    public void unbindData() {
    }
}
