package unnamed;

import android.os.RemoteException;

import com.huawei.common.service.IDecisionCallback;

import java.util.Map;

/**
 * Binder callback stub that can be chained through next. setNext and clearNext return this.
 */
public abstract class DecisionCallback extends IDecisionCallback.Stub {
    public DecisionCallback next;

    public DecisionCallback clearNext() {
        setNext(null);
        return this;
    }

    @Override
    public abstract void onResult(Map map) throws RemoteException;

    public DecisionCallback setNext(DecisionCallback decisionCallback) {
        this.next = decisionCallback;
        return this;
    }

    /**
     * No-op by default. Subclasses override it when they need it.
     */
    public void onComplete() {
    }

    /** Called instead of onResult when no answer came in time; no-op by default. */
    public void onTimeout() {
    }
}
