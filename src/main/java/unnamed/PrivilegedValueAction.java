/*
 * Raw PrivilegedAction whose run returns LogUtil.getPrivilegedValue() unchanged.
 */
package unnamed;

import java.security.PrivilegedAction;

public final class PrivilegedValueAction implements PrivilegedAction {

    @Override
    public Object run() {
        return LogUtil.getPrivilegedValue();
    }
}
