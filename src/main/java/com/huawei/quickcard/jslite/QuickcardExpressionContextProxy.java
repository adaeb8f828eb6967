/*
 * Wraps an IExpressionContext that may be null and forwards each call to it, so the target can be
 * replaced later through setSrcExpressionContext. With no target, methods do nothing or return
 * null, except the batch evaluate, which returns an empty array. Only callFunction catches
 * exceptions, logging them and returning null; the other methods let the target's exceptions
 * propagate.
 */
package com.huawei.quickcard.jslite;

import com.huawei.quickcard.base.log.CardLogUtils;
import com.huawei.quickcard.elexecutor.IExpressionContext;
import com.huawei.quickcard.elexecutor.IExpressionContextProxy;

/**
 * 提供IExpressionContext代理，callFunction执行异常时记录异常信息
 */
public class QuickcardExpressionContextProxy implements IExpressionContextProxy{

    public static final String TAG = "QuickcardExpressionContextProxy";

    /**
     * Every method reads this field fresh, so assigning a new target takes effect on the next
     * call.
     */
    public IExpressionContext srcExpressionContext;

    public QuickcardExpressionContextProxy(IExpressionContext expressionContext){
        this.srcExpressionContext = expressionContext;
    }
    @Override
    public Object callFunction(String script, Object... params) {
        // Stays null when there is no target or the call throws, so a failure looks the same as a
        // null result.
        Object res = null;
        if(srcExpressionContext != null){
            try{
               res = srcExpressionContext.callFunction(script, params);
            }catch (Exception e){
                CardLogUtils.w(TAG, "call js method failed::"+e.getMessage());
            }
        }
        return res;
    }

    @Override
    public void close() {
        if(srcExpressionContext != null){
            // The reference is kept after closing, so later calls still reach the closed context.
            srcExpressionContext.close();
        }
    }

    @Override
    public void create(String script) {
        if(srcExpressionContext != null){
            srcExpressionContext.create(script);
        }
    }

    @Override
    public Object evaluate(String script) {
        if(srcExpressionContext != null){
            return srcExpressionContext.evaluate(script);
        }
        return null;
    }

    @Override
    public Object[] evaluate(String[] scripts) {
        if(srcExpressionContext != null){
            return srcExpressionContext.evaluate(scripts);
        }
        // Returning an empty array lets callers loop over the result without a null check.
        return new Object[0];
    }

    @Override
    public Object get(String name) {
        if(srcExpressionContext != null){
            return srcExpressionContext.get(name);
        }
        return null;
    }

    @Override
    public void set(String name, Object value) {
        if(srcExpressionContext != null){
            srcExpressionContext.set(name, value);
        }
    }

    public IExpressionContext getSrcExpressionContext() {
        return srcExpressionContext;
    }

    @Override
    public void setSrcExpressionContext(IExpressionContext srcExpressionContext) {
        this.srcExpressionContext = srcExpressionContext;
    }
}
