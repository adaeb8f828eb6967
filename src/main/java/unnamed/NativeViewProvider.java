/*
 * Supplies a PPSNativeView wrapped in Optional, which may be empty.
 */
package unnamed;

import com.huawei.openalliance.ad.views.PPSNativeView;

import java.util.Optional;

public interface NativeViewProvider {
    Optional<PPSNativeView> getNativeView();
}
