package unnamed;

import com.hihonor.nb.model.coordinator.CoordinatorSwitch;

/**
 * Sets the flags of a {@link CoordinatorSwitch} held by this object.
 */
public class CoordinatorSwitchSetter extends ManagedObjectHolder {
    /**
     * Only the object chosen by FeatureFlags.enabled is written; if that object is null or not
     * a coordinator switch, the call does nothing and raises no error.
     */
    public void setAutoUpdate(boolean isAutoUpdate) {
        if (FeatureFlags.enabled) {
            if (this.hwObject instanceof CoordinatorSwitch) {
                ((CoordinatorSwitch) this.hwObject).setIsAutoUpdate(isAutoUpdate);
            }
        } else {
            if (this.odmfObject instanceof
                    com.huawei.nb.model.coordinator.CoordinatorSwitch) {
                ((com.huawei.nb.model.coordinator.CoordinatorSwitch) this.odmfObject).setIsAutoUpdate(isAutoUpdate);
            }
        }
    }

    /**
     * Same dispatch as setAutoUpdate, so the other held object is never changed.
     */
    public void setSwitchOn(boolean switchOn) {
        if (FeatureFlags.enabled) {
            if (this.hwObject instanceof CoordinatorSwitch) {
                ((CoordinatorSwitch) this.hwObject).setIsSwitchOn(switchOn);
            }
        } else {
            if (this.odmfObject instanceof
                    com.huawei.nb.model.coordinator.CoordinatorSwitch) {
                ((com.huawei.nb.model.coordinator.CoordinatorSwitch) this.odmfObject).setIsSwitchOn(switchOn);
            }
        }
    }
}
