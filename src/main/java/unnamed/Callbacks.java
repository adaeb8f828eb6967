/*
 * Groups two callback interfaces: one delivering an accept flag with a remark, one delivering a
 * single value.
 */
package unnamed;

/**
 * 回调接口集合
 */
public class Callbacks {

    /**
     * 带布尔结果和说明的回调
     */
    public interface BooleanStringCallback {
        void onResult(boolean accepted, String remark);
    }
    /**
     * 单值回调
     */
    public interface ValueCallback2<T> {
        void onValue(T result);
    }
}
