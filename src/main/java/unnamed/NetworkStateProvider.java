/*
 * Abstract network-readiness checker; getInstance always returns the one NetworkReadyChecker made
 * at class load, and callers hand it a NetworkReadyListener.
 */
package unnamed;

/** 功能简述: 网络状态提供抽象类 */
public abstract class NetworkStateProvider {
    public static final NetworkStateProvider DEFAULT = new NetworkReadyChecker();

    /**
     * 网络准备完成回调
     *
     */
    public interface NetworkReadyListener {
        void onNetWorkReady();
    }

    public static NetworkStateProvider getInstance() {
        return DEFAULT;
    }

    /**
     * 检测网络是否准备完成
     *
     */
    public abstract void checkNetworkReady(NetworkReadyListener listener);
}
