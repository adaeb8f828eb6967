/*
 * Small file helpers for the analyzer: quiet close, an existence check, the fixed dictionary
 * directory, directory creation, rename, recursive delete of a directory's contents, and loading
 * fi-analysis.properties from the classpath. Apart from getProperties, which throws FiException,
 * failures are logged through DSLog and reported to the caller only as a boolean or not at all.
 */
package com.huawei.nb.searchmanager.analyzer.util;

import com.huawei.nb.searchmanager.analyzer.exception.FiException;
import com.huawei.nb.searchmanager.analyzer.separator.SeparatorBinFactory;
import com.huawei.nb.searchmanager.utils.logger.DSLog;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.PatternSyntaxException;

public class FileUtils {

    public final static String DICT_DIR = "/data/data/com.huawei.searchservice";

    public static final String TAG = "FileUtils";

    /**
     * close closeable
     *
     * @param closeable Closeable
     */
    public static void close(Closeable closeable){
        // A null argument is ignored, and a failing close is logged and never rethrown.
        if (closeable != null){
            try {
                closeable.close();
            } catch (IOException e) {
                DSLog.et(TAG,"Failed to close closeable.");
            }
        }
    }

    /**
     * check whether a file exists.
     *
     * @param path path file.
     * @return true if the file exists, otherwise false.
     */
    public static boolean fileExist(String path) {
        boolean flag = false;
        try {
            // A null or empty path returns false without touching the file system; a
            // SecurityException is logged and also yields false.
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            File fileExist = new File(path);
            if (fileExist.exists()) {
                flag = true;
            }
        } catch (PatternSyntaxException | SecurityException e) {
            DSLog.et(TAG, "fileExist has Exception: %s", e.getMessage());
        }
        return flag;
    }

    /**
     * Obtain dictionary path,.
     *
     * @return dictionary path.
     */
    public static String getDictPath() {
        return DICT_DIR;
    }

    /**
     * mkdir directory.
     *
     * @param dir Path dir.
     * @return true if mkdir success, otherwise false.
     */
    public static boolean mkDir(File dir){
        boolean createResult = true;
        // An existing directory counts as success, so this returns true without creating anything.
        if (!dir.exists()) {
            createResult = dir.mkdirs();
            if (!createResult) {
                DSLog.et(TAG, "create index directory failed");
            }
        }
        return createResult;
    }

    public static void  moveFile(String source, String dest){
        // A failed rename is only logged as a warning; the caller gets no result.
        boolean moveResult = new File(source).renameTo(new File(dest));
        if(!moveResult){
            DSLog.wt(TAG,"failed to move files from latest to tmp");
        }
    }

    /**
     * delete files and directories recursively.
     *
     * @param file file to be delete
     * @return true if all files deleted, else false
     */
    public static boolean deleteFile(File file) {
        // Empties the given directory but does not delete the directory itself. A plain file has
        // no children, so it is left in place and true is returned.
        boolean result = true;
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File direAndFile : files) {
                    if (direAndFile.isDirectory()) {
                        // The recursive call comes before &&, so subdirectories are still emptied
                        // after an earlier failure; the delete below then removes the directory
                        // itself.
                        result = deleteFile(direAndFile) && result;
                    }
                    if (direAndFile.delete()) {
                        continue;
                    }
                    result = false;
                    DSLog.et(TAG, "deleteFile, Failed to delete");
                }
            }
        }
        return result;
    }

    /**
     * load properties from classpath.
     *
     * @return properties
     * @throws FiException if can not read properties.
     */
    public static Properties getProperties() throws FiException {
        Properties properties = new Properties();

        ClassLoader loader = SeparatorBinFactory.class.getClassLoader();
        // The resource is checked through the class loader by a relative name and then opened
        // through the class with a leading slash, and both resolve from the classpath root; with
        // no class loader, the check is skipped.
        if (loader != null && loader.getResource("analyzer/fi-analysis.properties") == null) {
            throw new FiException("properties not found in classpath.");
        }
        InputStream input = SeparatorBinFactory.class.getResourceAsStream("/" + "analyzer/fi-analysis.properties");
        try {
            properties.load(input);
        } catch (IOException e) {
            throw new FiException("Loading properties failed.");
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    DSLog.et(TAG,"Failed to close input.");
                }
            }
        }
        return properties;
    }
}
