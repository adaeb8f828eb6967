/*
 * A check task that is always named "CctLaunch" and counts as valid only when
 * DeviceUtil5.isLaunchable accepts its stored key and value.
 */
package unnamed;

/**
 * CCT启动能力检查任务
 */
public class CctLaunchTask extends NamedItem {
    public String launchKey;
    public String launchValue;

    public CctLaunchTask(String launchKey, String launchValue) {
        setName("CctLaunch");
        this.launchKey = launchKey;
        this.launchValue = launchValue;
    }

    @Override
    public boolean isValid() {
        return DeviceUtil5.isLaunchable(launchKey, launchValue);
    }
}
