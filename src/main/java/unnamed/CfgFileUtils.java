/*
 * Finds a named configuration file through one of two HwCfgFilePolicy classes. It uses the
 * imported class when the inherited FeatureFlags.enabled is true, and the fully qualified one
 * otherwise.
 */
package unnamed;

import com.hihonor.android.cust.HwCfgFilePolicy;

import java.io.File;

/**
 * 获取cfg文件的工具类，按FeatureFlags.enabled在hihonor与huawei两套HwCfgFilePolicy之间选择
 */
public class CfgFileUtils extends FeatureFlags{

    /**
     * Set to 0 whatever the flag's value.
     */
    public static final int cfgVersion;

    static {
        boolean flagValue = FeatureFlags.enabled;
        cfgVersion = 0;
    }

    public CfgFileUtils() {
        super();
    }

    /**
     * 返回指定名称的cfg文件
     *
     * @param file 文件名称
     * @param type 传给HwCfgFilePolicy.getCfgFile的类型参数
     * @throws NoClassDefFoundError
     */
    public static File getCfgFile(String file, int type) throws NoClassDefFoundError {
        // NoClassDefFoundError is raised if the selected policy class is not present at runtime.
        return enabled ? HwCfgFilePolicy.getCfgFile(file,type) : com.huawei.cust.HwCfgFilePolicy.getCfgFile(file,type);
    }

}
