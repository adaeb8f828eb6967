package unnamed;

import androidx.lifecycle.LifecycleOwner;

/**
 * 监听结果
 */
public interface ResultListener {

    /**
     * isError tells an error result apart from a normal one.
     */
    void onResult(LifecycleOwner owner, ConnectionManager.ResponseCallback callback, boolean isError, ResponseInfo response);

}
