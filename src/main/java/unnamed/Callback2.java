/*
 * Single-method callback that hands back one ContactBean result.
 */
package unnamed;

/**
 * 回调2
 */
@FunctionalInterface
public interface Callback2 {
    void onResult(ContactBean contactBean);
}
