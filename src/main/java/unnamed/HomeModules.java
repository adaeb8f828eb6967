/*
 * Builds a list of module-info entries. For each of five named modules missing from the given
 * list, a default entry is added whose open flag comes from ConfigManager as "1" or "0", and the
 * given entries follow unchanged. containsModule does the name matching, and each create method
 * builds a fresh entry on every call.
 */
package unnamed;

import com.huawei.common.bdreporter.snapshot.bean.ModuleInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeModules {

    public static ModuleInfo createFixedNewsModule() {
        ModuleInfo module = new ModuleInfo();
        module.setName("fixedNews");
        module.setIsUserOpen(ConfigManager.getInstance().isFixedNewsOpen() ? "1" : "0");
        return module;
    }

    /**
     * Defaults come first in a fixed order, then the given entries in their own order, and
     * duplicates in the input are kept. Example: input [hotWord] gives [suggestApp, hotApp,
     * history, fixedNews, hotWord], and an empty input gives all five defaults.
     */
    public static List<ModuleInfo> buildModules(final List<ModuleInfo> modulesFromConfig) {
        List<ModuleInfo> result = new ArrayList();
        if (!containsModule(modulesFromConfig, "suggestApp")) {
            result.add(createSuggestAppModule());
        }
        if (!containsModule(modulesFromConfig, "hotApp")) {
            result.add(createHotAppModule());
        }
        if (!containsModule(modulesFromConfig, "history")) {
            result.add(createHistoryModule());
        }
        if (!containsModule(modulesFromConfig, "hotWord")) {
            result.add(createHotWordModule());
        }
        if (!containsModule(modulesFromConfig, "fixedNews")) {
            result.add(createFixedNewsModule());
        }
        if (!CollectionUtils2.isEmpty2(modulesFromConfig)) {
            result.addAll(modulesFromConfig);
        }
        return result;
    }

    public static boolean containsModule(List<ModuleInfo> modules, String name) {
        // An empty list contains nothing, so every default gets added.
        if (CollectionUtils2.isEmpty2(modules)) {
            return false;
        } else {
            return modules.stream().anyMatch(module -> {
                // Names are compared exactly and case-sensitively, and an entry with a null name
                // never matches.
                return name.equals(module.getName());
            });
        }
    }

    public static ModuleInfo createHistoryModule() {
        ModuleInfo module = new ModuleInfo();
        module.setName("history");
        module.setIsUserOpen(ConfigManager.getInstance().isHistoryOpen() ? "1" : "0");
        return module;
    }

    public static ModuleInfo createHotAppModule() {
        ModuleInfo module = new ModuleInfo();
        module.setName("hotApp");
        module.setIsUserOpen(ConfigManager.getInstance().isHotAppOpen() ? "1" : "0");
        return module;
    }

    public static ModuleInfo createHotWordModule() {
        ModuleInfo module = new ModuleInfo();
        module.setName("hotWord");
        module.setIsUserOpen(ConfigManager.getInstance().isHotWordOpen() ? "1" : "0");
        return module;
    }

    public static ModuleInfo createSuggestAppModule() {
        ModuleInfo module = new ModuleInfo();
        module.setName("suggestApp");
        module.setIsUserOpen(ConfigManager.getInstance().isSuggestAppOpen() ? "1" : "0");
        return module;
    }
}
