/*
 * Declares one callback that receives a lifecycle owner, a lifecycle event, an error flag and a
 * MethodCallsLogger response.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * 监听结果
 */
public interface ResultListener {

    void onResult(LifecycleOwner owner, Lifecycle.Event callback, boolean isError, MethodCallsLogger response);

}
