/*
 * Manages render resource packages under the app files directory. It builds canonical paths for
 * the resource root, its zip folder and named items, checks a package and each entry inside it
 * against name, suffix, size and count limits, and extracts a package into a target directory
 * after clearing that directory. The rest supports that flow: recursive and background deletion,
 * removal of every sibling but one, SHA-256 hex digests of files, the "hash" field of a JSON
 * manifest entry, and reading a file into one string. Path helpers log an IOException and return
 * an empty string instead of throwing.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.hms.utils.IOUtils;
import com.huawei.hms.utils.SHA256;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.util.RxUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * 渲染资源文件操作工具类
 *
 */
public class RenderResourceFileUtil {
    private static final String TAG = "RenderResourceFileUtil";

    // 渲染资源的根目录
    private static final String RENDER_RESOURCE_DIR = "renderResources";

    // 渲染资源文件zip包存储路径
    private static final String RENDER_RESOURCE_ZIP_PATH = "zip";

    private static final String FROM_HASH = "hash";

    private static final String FILE_SUFFIX_ZIP = ".zip";

    // 渲染包的大小上限10M
    private static final long MAX_RESOURCE_ZIP_SIZE = 1024 * 1024 * 10L;

    // 单个文件解压后的大小2M
    private static final long MAX_SINGLE_FILE_SIZE = 1024 * 1024 * 2L;

    // 解压后文件的数量上限500
    private static final int MAX_RESOURCE_FILE_NUM = 500;

    // 流读取大小1M
    private static final int BUFFER_SIZE = 1024 * 1024;

    /**
     * 获取渲染资源文件夹全路径
     *
     * @return 渲染资源文件夹全路径
     */
    public static String getResourceRootPath() {
        String resourceDir = "";
        try {
            // Canonical form resolves links and dot segments, so every derived path starts from
            // the same string; on IOException the empty string set above is returned.
            File file = new File(HwSearchApp.getInstance().getBaseContext().getFilesDir().getCanonicalPath(), RENDER_RESOURCE_DIR);
            resourceDir = file.getCanonicalPath();
        } catch (IOException e) {
            HiSearchLog.logErrorMessage(TAG, "getResourceRootPath err:" + e.getMessage());
        }
        return resourceDir;
    }

    /**
     * 拼接渲染资源zip存储全路径
     *
     * @return zip路径
     */
    public static String getResourceZipPath() {
        String resourcePath = "";
        try {
            File file = new File(getResourceRootPath(), RENDER_RESOURCE_ZIP_PATH);
            resourcePath = file.getCanonicalPath();
        } catch (IOException e) {
            HiSearchLog.logErrorMessage(TAG, "getResourceZipPath err:" + e.getMessage());
        }
        return resourcePath;
    }

    /**
     * 拼接渲染资源全路径
     *
     * @param fileName 文件名称
     * @return 全路径
     */
    public static String getResourcePath(String fileName) {
        String resourcePath = "";
        try {
            File file = new File(getResourceRootPath(), fileName);
            resourcePath = file.getCanonicalPath();
        } catch (IOException e) {
            HiSearchLog.logErrorMessage(TAG, "getResourcePath err:" + e.getMessage());
        }
        return resourcePath;
    }

    /**
     * 判断文件名称是否合法
     *
     * @param path     文件路径
     * @param fileName 文件名称
     * @return true：合法，false：非法
     */
    public static boolean checkFileLegitimacy(String path, String fileName) {
        // Checks run cheapest first: empty name, traversal text, .zip suffix, existence as a
        // regular file, then size.
        if (TextUtils.isEmpty(fileName)) {
            HiSearchLog.logErrorMessage(TAG, "checkFileLegitimacy fail, file name is null.");
            return false;
        }
        if (hasPathTraversal(fileName)) {
            HiSearchLog.logErrorMessage(TAG, "checkFileLegitimacy fail, file name is not legitimacy.");
            return false;
        }

        // Lowercasing with Locale.ENGLISH makes the suffix test case-insensitive, so "PACK.ZIP"
        // passes, without locale-specific case rules.
        if (!fileName.toLowerCase(Locale.ENGLISH).endsWith(FILE_SUFFIX_ZIP)) {
            HiSearchLog.logErrorMessage(TAG, "checkFileLegitimacy fail, zip file suffix is not legitimacy.");
            return false;
        }

        File file = new File(path, fileName);
        if (!file.exists() || !file.isFile()) {
            HiSearchLog.logErrorMessage(TAG, "checkFileLegitimacy file size is not exists.");
            return false;
        }

        if (file.length() >= MAX_RESOURCE_ZIP_SIZE) {
            HiSearchLog.logErrorMessage(TAG, "checkFileLegitimacy file size is not legitimacy.");
            return false;
        }
        return true;
    }

    /**
     * 判断压缩包内的文件是否合法
     *
     * @param entryName    文件名称
     * @param fileSuffixes 允许的文件后缀
     * @param fileSize     文件大小
     * @return true：合法，false：非法
     */
    public static boolean checkEntryFileLegitimacy(String entryName, List<String> fileSuffixes, long fileSize) {
        if (hasPathTraversal(entryName)) {
            HiSearchLog.logErrorMessage(TAG, "checkEntryFileLegitimacy fail, file name is not legitimacy.");
            return false;
        }
        // The suffix includes the dot, so "img/a.png" gives ".png" and fileSuffixes must hold
        // dotted suffixes; a name with no dot makes substring(-1) throw, which unzipFile catches
        // and turns into false.
        String suffix = entryName.substring(entryName.lastIndexOf("."));
        // A null list allows any suffix.
        if (fileSuffixes != null && !fileSuffixes.contains(suffix)) {
            HiSearchLog.logErrorMessage(TAG, "checkEntryFileLegitimacy fail, file suffix is not legitimacy.");
            return false;
        }
        if (fileSize >= MAX_SINGLE_FILE_SIZE) {
            HiSearchLog.logErrorMessage(TAG, "checkEntryFileLegitimacy file size is not legitimacy.");
            return false;
        }
        return true;
    }

    /**
     * 从渲染资源Map中，获取hash值
     *
     * @param resourceMap 渲染资源的Map
     * @param resourceKey key
     * @return hash值
     */
    public static String getManifestMapHash(Map<String, String> resourceMap, String resourceKey) {
        try {
            // Returns the empty string when the map is null, the key is absent, the stored text is
            // not valid JSON or it has no "hash" field; a numeric hash comes back as its text.
            if (resourceMap != null && resourceMap.containsKey(resourceKey)) {
                String resourceMapStr = resourceMap.get(resourceKey);
                JSONObject resourceObj = new JSONObject(resourceMapStr);
                if (resourceObj.has(FROM_HASH)) {
                    return resourceObj.get(FROM_HASH).toString();
                }
            }
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "getManifestMapHash err:" + e.getMessage());
        }
        return "";
    }

    /**
     * 字节码转字符串
     *
     * @param src 字节码
     * @return 字符串
     */
    public static String bytesToHexStr(byte[] src) {
        if (src == null) {
            HiSearchLog.logErrorMessage(TAG, "bytesToHexStr byte is null.");
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            // %02x on a byte prints two lowercase hex digits of its unsigned value, so {0x0a,
            // (byte) 0xff} gives "0aff"; an empty array gives the empty string.
            result.append(String.format(Locale.ROOT, "%02x", src[i]));
        }
        return result.toString();
    }

    /**
     * 删除文件夹
     *
     * @param file 文件夹
     */
    public static void deleteDirectory(File file) {
        HiSearchLog.logInfo(TAG, "delete directory all file start.");
        if (file == null) {
            HiSearchLog.logWarn(TAG, "delete directory all file is null.");
            return;
        }

        if (!file.exists()) {
            HiSearchLog.logWarn(TAG, "delete directory all file is not exists.");
            return;
        }

        // A direct delete succeeds for a plain file or an empty directory; otherwise the children
        // are removed first, recursing into subdirectories, and the directory is deleted last.
        if (!file.delete()) {
            File[] existingFile = file.listFiles();
            if (existingFile != null) {
                int existingFileLength = existingFile.length;
                for (int i = 0; i <= existingFileLength - 1; i++) {
                    if (existingFile[i].isDirectory()) {
                        deleteDirectory(existingFile[i]);
                    }
                    existingFile[i].delete();
                }
            }
            file.delete();
            HiSearchLog.logInfo(TAG, "delete directory all file end.");
        } else {
            HiSearchLog.logInfo(TAG, "delete directory file success.");
        }
    }

    /**
     * 异步删除文件夹
     *
     * @param path 路径
     */
    public static void deleteDirectoryAsynchronous(final String path) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // The delete runs on subscription, on the scheduler applied by RxUtil.ioThread();
                // the single 0 only signals completion, and anything thrown goes to the error
                // handler.
                deleteDirectory(new File(path));
                emitter.onNext(0);
            }
        }).compose(RxUtil.ioThread()).subscribe(
                integer -> HiSearchLog.logInfo(TAG, "deleteDirectoryAsynchronous end."),
                throwable -> HiSearchLog.logErrorMessage(TAG, "deleteDirectoryAsynchronous err:" + throwable.getMessage()));
    }

    /**
     * 删除zip文件
     *
     * @param zipFile zip文件
     */
    public static void deleteZipFile(File zipFile) {
        if (zipFile != null && zipFile.exists()) {
            zipFile.delete();
        }
        // File.delete removes the zip folder only when it is empty, so the folder stays while
        // other files remain in it.
        File file = new File(getResourceZipPath());
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除兄弟目录
     *
     * @param path      路径
     * @param excludeId 渲染资源包名字
     */
    public static void deleteOtherDirectory(String path, String excludeId) {
        HiSearchLog.logInfo(TAG, "delete other directory start.");
        if (TextUtils.isEmpty(path)) {
            HiSearchLog.logWarn(TAG, "delete other directory path is null.");
            return;
        }

        File directory = new File(path);
        if (!directory.exists()) {
            HiSearchLog.logWarn(TAG, "delete other directory is not exists.");
            return;
        }

        if (!directory.isDirectory()) {
            HiSearchLog.logWarn(TAG, "delete other directory path is not directory.");
            return;
        }

        File[] sibling = directory.listFiles();
        if (sibling != null) {
            int siblingLength = sibling.length;
            for (int i = 0; i <= siblingLength - 1; i++) {
                // Every child whose name differs from excludeId is removed, files and directories
                // alike; a null excludeId matches no name, so everything goes.
                if (!TextUtils.equals(sibling[i].getName(), excludeId)) {
                    if (sibling[i].isDirectory()) {
                        deleteDirectory(sibling[i]);
                    }
                    sibling[i].delete();
                }
            }
        }

        HiSearchLog.logInfo(TAG, "delete other directory end.");
    }

    /**
     * 解压zip
     *
     * @return 是否解压成功
     */
    public static boolean unzipFile(File zipFile, String path, long maxDirSize, List<String> fileSuffixes, boolean isRootNode) {
        // This local name shadows the class constant: the class TAG is the log tag and this one
        // prefixes the message.
        String TAG = "unzipFile";
        // zip文件须存在
        if (!zipFile.exists()) {
            HiSearchLog.logErrorMessage(RenderResourceFileUtil.TAG, TAG + " zipFile is not exists.");
            return false;
        }
        InputStream zipIn = null;
        OutputStream fileOut = null;
        ZipFile zipModule = null;
        try {
            // 压缩包解压后的输出路径有，就先删除
            File rootFile = new File(path);
            // Clearing the target first keeps files from an earlier package out of the new
            // extraction.
            deleteDirectory(rootFile);
            // 输出路径不存在或者不是目录都需要创建
            if (!rootFile.exists() || !rootFile.isDirectory()) {
                rootFile.mkdirs();
            }
            zipModule = new ZipFile(zipFile);
            // 获取zip压缩包的条目
            Enumeration<? extends ZipEntry> entries = zipModule.entries();
            ZipEntry entry;
            int fileNum = 0;
            long totalSize = 0L;
            // Entries are checked and extracted one at a time, so when a later entry fails, files
            // already written stay on disk.
            while (entries.hasMoreElements()) {
                entry = entries.nextElement();
                if (entry == null) {
                    HiSearchLog.logErrorMessage(RenderResourceFileUtil.TAG, TAG + " entry is null.");
                    return false;
                }
                // 检验文件规范
                if (!entry.isDirectory() && !checkEntryFileLegitimacy(entry.getName(), fileSuffixes, entry.getSize())) {
                    return false;
                }
                // 目录条目不需要解压
                if (entry.isDirectory()) {
                    continue;
                }
                // Uses declared sizes; for example with maxDirSize of 5 MiB, three entries of
                // 2097151 bytes reach 6291453 on the third and fail.
                totalSize += entry.getSize();
                // 所有文件解压后的大小不能超过上限
                if (totalSize > maxDirSize) {
                    HiSearchLog.logErrorMessage(RenderResourceFileUtil.TAG, TAG + " current unzip size exceeds limit.");
                    return false;
                }
                // 所有文件数量不能超过500
                if (++fileNum > MAX_RESOURCE_FILE_NUM) {
                    HiSearchLog.logErrorMessage(RenderResourceFileUtil.TAG, TAG + " current unzip num exceeds limit.");
                    return false;
                }
                zipIn = zipModule.getInputStream(entry);
                // The path string is encoded with the default charset and decoded as UTF-8, which
                // leaves it unchanged when the default is UTF-8.
                String prePath = new String((path + File.separator + entry.getName()).getBytes(Charset.defaultCharset()), "utf-8");
                // The canonical form resolves dot segments and links before the file is opened.
                File outFile = new File(prePath).getCanonicalFile();
                if (!outFile.exists()) {
                    // 不存在，判断文件路径除文件名外是否存在，没有就先创建路径
                    File parentPath = outFile.getParentFile();
                    if (parentPath != null && (!parentPath.exists() || !parentPath.isDirectory())) {
                        parentPath.mkdirs();
                    }
                    // An existing file is truncated when the output stream opens, so a repeated
                    // entry name keeps the last content.
                    outFile.createNewFile();
                }
                // 将文件内容拷贝到解压的目录下
                fileOut = new FileOutputStream(outFile);
                // 流拷贝
                byte[] by = new byte[BUFFER_SIZE];
                int len;
                // read returns -1 at the end of the entry, which stops the loop.
                while ((len = zipIn.read(by)) > 0) {
                    fileOut.write(by, 0, len);
                }
                // Streams are closed per entry so only the current pair is open; the finally block
                // closes whatever is still assigned.
                IOUtils.closeQuietly(zipIn);
                IOUtils.closeQuietly(fileOut);
                // Checked after each extracted file; once deleteZipFile has removed the package,
                // zipFile.exists() is false and later entries skip this.
                if (isRootNode && zipFile.exists() && zipFile.getName().endsWith(FILE_SUFFIX_ZIP)) {
                    // 解压后删除zip
                    RenderResourceFileUtil.deleteZipFile(zipFile);
                }
            }
            HiSearchLog.logInfo(RenderResourceFileUtil.TAG, TAG + " success.");
        } catch (Exception e) {
            // Any exception, including an IOException while writing or the suffix lookup on a
            // dotless name, makes the method return false.
            HiSearchLog.logErrorMessage(RenderResourceFileUtil.TAG, TAG + " err: " + e.getMessage());
            return false;
        } finally {
            IOUtils.closeQuietly(zipIn);
            IOUtils.closeQuietly(fileOut);
            IOUtils.closeQuietly(zipModule);
        }
        return true;
    }

    /**
     * 获取文件的SHA256哈希值
     *
     * @param file 文件
     * @return SHA256的哈希值
     */
    public static String getFileSha256(File file) {
        // A SHA-256 digest is 32 bytes, so the result is 64 lowercase hex characters; a null
        // digest becomes the empty string.
        byte[] shaHash = SHA256.digest(file);
        return bytesToHexStr(shaHash);
    }

    /**
     * 拼接前缀
     *
     * @param url 待拼接url
     * @return 拼接后的url
     */
    public static String getFullUrl(String url) {
        String root = AppConfig4.getBaseUrl();
        // The scheme test is case-sensitive, and a relative url is appended to the base without
        // adding a separator, so any slash between them must come from one of the two.
        return (url.startsWith("http://") || url.startsWith("https://")) ? url : (root + url);
    }

    /**
     * 获取文件名称
     *
     * @param filePath 文件路径
     * @return 文件名称
     */
    public static String getFileName(String filePath) {
        String fileName = filePath;
        if (filePath.contains(File.separator)) {
            // The substring starts at the separator itself, so "dir/a.zip" gives "/a.zip"; a path
            // without a separator is returned as is.
            fileName = filePath.substring(filePath.lastIndexOf(File.separator));
        }
        return fileName;
    }

    /**
     * 是否包含路劲穿越
     *
     * @param path 文件路径
     * @return true：包含，false：不包含
     */
    public static boolean hasPathTraversal(String path) {
        // Any "..", not only "../" or "..\\", counts, so a name like "a..png" is rejected too;
        // "./" also catches names such as "./a", and "%00" is an encoded NUL.
        return path.contains("../") || path.contains("..\\") || path.contains("..")
                || path.contains("./") || path.contains(".\\.\\") || path.contains("%00");
    }

    /**
     * 读取文件
     *
     * @param filePath 文件路径
     * @return 读取的文件内容
     */
    public static String readFile(String filePath) {
        // Returns null for an empty path or a missing file, but the text read so far, possibly
        // empty, when reading fails.
        if (TextUtils.isEmpty(filePath)) {
            HiSearchLog.logErrorMessage(TAG, "readFile, filePath is null.");
            return null;
        }
        String line;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        StringBuffer sb = new StringBuffer();
        try {
            File file = new File(filePath).getCanonicalFile();
            if (!file.exists()) {
                HiSearchLog.logErrorMessage(TAG, "readFile, filePath is not exists.");
                return null;
            }
            inputStream = new FileInputStream(file);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            // readLine drops line breaks, so the lines are joined directly: lines "{" and "}" give
            // "{}". The reader uses the platform default charset.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            HiSearchLog.logInfo(TAG, "readFile success.");
        } catch (IOException e) {
            HiSearchLog.logErrorMessage(TAG, "readFile err:" + e.getMessage());
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "readFile err:" + e.getMessage());
        } finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(bufferedReader);
        }
        return sb.toString().trim();
    }

}
