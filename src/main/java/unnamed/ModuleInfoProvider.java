package unnamed;

import com.huawei.common.bdreporter.snapshot.bean.ModuleInfo;

/**
 * ModuleInfoProvider.
 */
public interface ModuleInfoProvider {
	/**
	 * Gets the module info.
	 *
	 * @return ModuleInfo
	 */
	ModuleInfo getModuleInfo();
}
