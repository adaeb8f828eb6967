/*
 * Declares one method that supplies a list of ModuleInfo entries.
 */
package unnamed;

import com.huawei.common.bdreporter.snapshot.bean.ModuleInfo;

import java.util.List;

public interface ModuleInfoProvider2 {
    List<ModuleInfo> getModuleInfos();
}
