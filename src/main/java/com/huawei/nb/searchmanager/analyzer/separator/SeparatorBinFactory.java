/*
 * Builds a SeparatorBin from class names stored in properties under keys that start with
 * "fi.separator.class", instantiates each class by reflection, and caches the first result under
 * "singleton". Separator order follows Properties.propertyNames, which is not the file's line
 * order. That order decides which separator SeparatorBin tries first.
 */
package com.huawei.nb.searchmanager.analyzer.separator;

import com.huawei.nb.searchmanager.analyzer.exception.FiException;
import com.huawei.nb.searchmanager.analyzer.util.FileUtils;
import com.huawei.nb.searchmanager.utils.logger.DSLog;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 分词器容器创建工厂
 *
 */
public final class SeparatorBinFactory {
    public static final String TAG = "SeparatorBinFactory";

    public static Map<String, SeparatorBin> separatorBinFactoryMap = new HashMap<>();

    /**
     * get the cached SeparatorBin, loading it on first use
     *
     * @return the SeparatorBin instance
     */
    public static SeparatorBin getSeparatorBin() {
        if (separatorBinFactoryMap.get("singleton") != null) {
            return separatorBinFactoryMap.get("singleton");
        }
        // Any bin built here is cached, including an empty one from a failed load, so later calls
        // do not retry the load.
        SeparatorBin seperatorBin = loadFromProperties();
        separatorBinFactoryMap.put("singleton", seperatorBin);
        return seperatorBin;
    }

    /**
     * Load separators from .properties file
     *
     * @return the loaded SeparatorBin, empty on error
     */
    public static SeparatorBin loadFromProperties() {
        Properties properties;
        try {
            properties = FileUtils.getProperties();
        } catch (FiException e) {
            DSLog.et(TAG, "loadFromProperties error", e.getMessage());
            return new SeparatorBin();
        }
        return loadSeparators(properties);
    }

    /**
     * 加载组件
     *
     * @param properties properties naming the separator classes
     * @return SeparatorBin holding the loaded separators
     */
    public static SeparatorBin loadSeparators(Properties properties) {
        SeparatorBin separatorBin = new SeparatorBin();
        Enumeration<?> enumInfo = properties.propertyNames();
        List<Iseparator> separators = new ArrayList<>();
        try {
            while (enumInfo.hasMoreElements()) {
                Object obj = enumInfo.nextElement();
                if (!(obj instanceof String)) {
                    continue;
                }
                String key = (String) obj;
                if (!key.startsWith("fi.separator.class")) {
                    continue;
                }
                // Requires an accessible no-argument constructor; instances that are not an
                // Iseparator are skipped without notice.
                Object processor = Class.forName(properties.getProperty(key)).newInstance();
                if (processor instanceof Iseparator) {
                    separators.add((Iseparator) processor);
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            DSLog.et(TAG, "load separator error " + e.getMessage());
        }
        separatorBin.setSeparators(separators);
        return separatorBin;
    }
}
