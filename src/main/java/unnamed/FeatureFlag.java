/*
 * Holds one boolean flag, set from the constructor's needNotify argument; the other two
 * constructor arguments are not stored.
 */
package unnamed;

public class FeatureFlag {
    public boolean enabled = false;

    public FeatureFlag(String partnerId, boolean needNotify, boolean saveEffect){
        this.enabled = needNotify;
    }

    public boolean getEnabled() {
        return this.enabled;
    }
}
