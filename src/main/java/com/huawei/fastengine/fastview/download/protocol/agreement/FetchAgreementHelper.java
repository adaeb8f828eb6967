/*
 * Fetches the current privacy agreement on a background thread and stores it as a per-language
 * HTML file under the app's files directory. fetchAgreement reads the stored file's version and
 * the device locale, sends them through GetAgreementXmlBiz, and hands the XML reply to
 * FetchAgreementResp. dealWithFetchResult then Base64-decodes the content, writes it as a zip,
 * extracts it to a temporary file, deletes older HTML files with the same language prefix and
 * renames the temporary file into place. Stored names follow
 * privacy_<languageCode>_<version>.html, which getOldVerWithCurrentLanguage later splits apart.
 * The caller's Handler gets successCode with a file path, new or previously stored, or failCode
 * when neither exists.
 */
package com.huawei.fastengine.fastview.download.protocol.agreement;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.fastengine.fastview.download.utils.RefectUtils;
import com.huawei.fastengine.fastview.download.utils.log.WXLogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.zip.ZipInputStream;

public class FetchAgreementHelper {
    /**
     * Returned by getHomeCountryFromRom when the locale system property contains it or the default
     * Locale's country equals it ignoring case.
     */
    public static final String COUNTRY_CHINA = "CN";

    private static final String TAG = "FetchAgreementHelper";

    private static final String HTML_NAME = ".html";

    private static final String ZIP_NAME = ".zip";

    /**
     * First segment of every stored agreement file name; getPrivacyStartWords appends the language
     * code to it.
     */
    private static final String TYPE_PRIVACY = "privacy";

    /**
     * Maps each byte value to its 6-bit Base64 digit, or -1 for anything outside the alphabet,
     * such as '=' padding or line breaks, so decode can skip those bytes.
     */
    private static final byte[] CODES = new byte[256];

    // Base64 alphabet lookup table
    static {
        // Every byte starts as invalid; only the ranges set below become decodable.
        for (int i = 0; i < 256; i++) {
            CODES[i] = -1;
        }

        // ASCII 'A' to 'Z' take digits 0 to 25, so 'C' (67) becomes 2.
        for (int i = 65; i <= 90; i++) {
            CODES[i] = (byte) (i - 65);
        }

        // Lowercase 'a' to 'z' follow with 26 to 51.
        for (int i = 97; i <= 122; i++) {
            CODES[i] = (byte) (i + 26 - 97);
        }

        // Decimal digits '0' to '9' take 52 to 61.
        for (int i = 48; i <= 57; i++) {
            CODES[i] = (byte) (i + 52 - 48);
        }

        // '+' and '/' complete the 64 values.
        CODES[43] = 62;
        CODES[47] = 63;
    }

    /**
     * Returns the absolute path of the newly stored HTML file, or null when the reply has no
     * content, a write or extraction step fails, the rename fails, or an exception is caught. Old
     * HTML files are deleted only after extraction has produced the temp file, so a failed
     * download leaves the previous agreement usable as fetchAgreement's fallback.
     */
    private String dealWithFetchResult(FetchAgreementResp fetchAgreementResp, Context context) {
        String agreementContent = fetchAgreementResp.getAgreementContent();
        String currentVersion = fetchAgreementResp.getCurrentVersion();
        String resultPath = null;
        if (!TextUtils.isEmpty(agreementContent)) {
            try {
                byte[] content = agreementContent.getBytes("UTF-8");
                // A payload with no alphabet characters decodes to an empty array; written as the
                // zip, it yields no entry, no temp file is created, and the method returns null.
                byte[] decodeResult = decode(content);

                String privaryFilePath = getPrivaryFilePath(context);

                // currentVersion is "0" when the reply had no agreementVer tag, giving a name like
                // privacy_<code>_0.html.
                String filePriFix = getPrivacyStartWords(context) + "_" + currentVersion;
                String fileName = filePriFix + HTML_NAME;
                // Both calls are made for their check only: if the version from the server makes a
                // name resolve outside the agreement directory they throw IllegalStateException,
                // caught below, and null is returned.
                sanitzeFileName(fileName, privaryFilePath);
                sanitzeFileName(fileName + ZIP_NAME, privaryFilePath);

                String zipPath = privaryFilePath + fileName + ZIP_NAME;
                // Every entry is written to a temporary file, so the archive is expected to hold
                // one HTML entry. The previous HTML stays until that file exists.
                String tempName = fileName + ".tmp";
                File tempFile = new File(privaryFilePath, tempName);
                // Clears a leftover temp file so the isFile test below reflects only this
                // extraction.
                deleteFile(tempFile.getPath());
                // The && skips extraction when the zip could not be written.
                boolean written = writeAgreement(privaryFilePath, fileName + ZIP_NAME, decodeResult)
                        && unZip(zipPath, privaryFilePath, tempName);

                // The zip is removed whether extraction succeeded or not.
                deleteFile(zipPath);

                if (!written || !tempFile.isFile()) {
                    deleteFile(tempFile.getPath());
                    return null;
                }

                // Deletes every stored HTML for the current language, including older versions;
                // other languages' files are kept because the prefix contains the language code.
                deleteFileStartWith(privaryFilePath, getPrivacyStartWords(context));

                File resultFile = new File(privaryFilePath, fileName);
                // If the rename fails, the old HTML is already gone and the leftover file ends in
                // .tmp, not .html, so the local fallback in fetchAgreement finds nothing and
                // reports failCode.
                if (!tempFile.renameTo(resultFile)) {
                    return null;
                }
                resultPath = resultFile.getAbsolutePath();
            } catch (UnsupportedEncodingException e) {
                WXLogUtils.e("dealWithFetchResult UnsupportedEncodingException ");
            } catch (IOException e) {
                WXLogUtils.e("dealWithFetchResult IOException ");
            } catch (IllegalStateException e) {
                WXLogUtils.e("dealWithFetchResult IllegalStateException ");
            }
        }
        return resultPath;
    }

    /**
     * Decodes Base64 into exactly the expected length, counted from alphabet characters only.
     * Example: "QUJDRA==" has 6 such chars, giving 6*6/8 = 4 bytes.
     */
    private byte[] decode(byte[] data) {
        // First pass counts alphabet characters only, so padding and whitespace add no length.
        int len = 0;
        for (int ix = 0; ix < data.length; ix++) {
            if (CODES[data[ix] & 255] >= 0) {
                len++;
            }
        }
        // Each character carries 6 bits; the long cast keeps len * 6 from overflowing, and integer
        // division drops leftover bits, e.g. 7 characters give 42 / 8 = 5 bytes.
        len = (int) ((long) len * 6 / 8);

        byte[] out = new byte[len];
        int shift = 0;
        int accum = 0;
        int index = 0;
        for (int ix = 0; ix < data.length; ix++) {
            int value = CODES[data[ix] & 255];
            if (value >= 0) {
                // Bits pile up in accum; once 8 or more are pending, the 8 just above shift are
                // emitted. After two characters shift is 12, one byte is written and 4 bits
                // remain. Older high bits that overflow accum are removed by the & 255 mask.
                accum <<= 6;
                shift += 6;
                accum |= value;
                if (shift >= 8) {
                    shift -= 8;
                    out[index++] = (byte) ((accum >> shift) & 255);
                }
            }
        }

        // Skipped bytes are not counted, so "QUJD\nRA==" expects and decodes 4 bytes.
        if (index != out.length) {
            return new byte[0];
        }

        return out;
    }

    /**
     * Ignores an empty path or a missing file; a failed delete is only logged.
     */
    private void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                boolean deleteZip = file.delete();
                WXLogUtils.i("delete " + deleteZip);
            }
        }
    }

    /**
     * Deletes files in filesPath whose names start with startWords and end with .html; listFiles
     * returns null for a missing directory, which is skipped.
     */
    private void deleteFileStartWith(String filesPath, String startWords) {
        File dir = new File(filesPath);
        File[] files = dir.listFiles(new MatchFileNameFilter(startWords, HTML_NAME));
        if (files != null) {
            int length = files.length;

            for (int i = 0; i < length; ++i) {
                File file = files[i];
                boolean deleted = file.delete();
                WXLogUtils.i("delete " + deleted);
            }
        }
    }

    /**
     * Returns the configuration locale's country in lower case, e.g. "US" becomes "us";
     * fetchAgreement sends it as the country code.
     */
    public static String getCountry(Context context) {
        String countryLocal = context.getResources()
                .getConfiguration()
                .locale
                .getCountry();
        return countryLocal.toLowerCase(Locale.US);
    }

    /**
     * Reads the region system property by reflection, then the locale property, then the default
     * Locale. The result is a raw property value, COUNTRY_CHINA, or whatever empty value the
     * lookups left when none applied.
     */
    public static String getHomeCountryFromRom() {
        String region = "";

        try {
            // 从系统属性获取地区码
            region = (String) RefectUtils.invokeFun(
                    "android.os.SystemProperties", "get", new Class[]{String.class},
                    new Object[]{"ro.product.locale.region"});
            WXLogUtils.d(TAG, "ro.product.locale.region region=" + region);
            if (TextUtils.isEmpty(region)) {
                // 从rom获取语言地区
                region = (String) RefectUtils.invokeFun(
                        "android.os.SystemProperties", "get", new Class[]{String.class},
                        new Object[]{"ro.product.locale"});
                // 判断是否是中国地区
                if (!TextUtils.isEmpty(region) && region.contains(COUNTRY_CHINA)) {
                    // A locale property containing "CN" anywhere, such as "zh-CN", is reduced to
                    // the bare code; other values are returned as read.
                    region = COUNTRY_CHINA;
                }

                WXLogUtils.d(TAG, "ro.product.locale region=" + region);
            }
        } catch (RuntimeException e) {
            WXLogUtils.e(TAG, "RuntimeException can not get language and region runtime exception.");
        } catch (Exception localException) {
            WXLogUtils.e(TAG, "can not get language and region exception.");
        }
        // The default Locale is consulted only to detect China; any other country leaves region as
        // it was.
        if (TextUtils.isEmpty(region)) {
            Locale localTmp = Locale.getDefault();
            if (localTmp != null) {
                String country = localTmp.getCountry();
                WXLogUtils.d(TAG, "locale country=" + country);

                // 判断是否是中国地区
                if (!TextUtils.isEmpty(country) && COUNTRY_CHINA.equalsIgnoreCase(country)) {
                    region = COUNTRY_CHINA;
                }
            }
        }
        WXLogUtils.i(TAG, "get home country from device HomeCountry=" + (region));
        return region;
    }

    private static String getLanguage(Context context) {
        String languageLocal = context.getResources()
                .getConfiguration()
                .locale
                .getLanguage();
        return languageLocal.toLowerCase(Locale.US);
    }

    /**
     * Builds the language code sent to the server and used in stored file names, e.g.
     * "zh-Hans-CN". On API 21 and later Locale.getScript returns an empty string rather than null
     * when there is no script, so an English/US locale gives "en--US"; the two-part form is used
     * only below API 21.
     */
    public static String getLanguageCode(Context context) {
        String script = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            script = getScript(context);
        }
        String localCode = null;
        if (script != null) {
            localCode = getLanguage(context) + "-" + script
                    + "-" + getCountry(context).toUpperCase(Locale.US);
        } else {
            localCode = getLanguage(context) + "-" +
                    getCountry(context).toUpperCase(Locale.US);
        }

        return localCode;
    }

    /**
     * Takes the third underscore-separated part of the stored name before .html, so
     * privacy_<code>_V.html gives V. Returns an empty string when no file exists or the name has
     * fewer than three parts.
     */
    private static String getOldVerWithCurrentLanguage(Context context) {
        String oldVersion = "";
        File fileWithCurrentLanguage = getPolicyFileWithCurrentLanguage(context);
        if (fileWithCurrentLanguage != null) {
            String fileName = fileWithCurrentLanguage.getName();
            int index = fileName.indexOf(HTML_NAME);
            // index is never -1 here because the filter only lists names ending in .html.
            String subName = fileName.substring(0, index);
            String[] splits = subName.split("_");
            if (splits.length >= 3) {
                oldVersion = splits[2];
            }
        }
        return oldVersion;
    }

    /**
     * Returns the first .html file starting with the current language prefix, or null when none
     * exists or the directory is missing; listFiles guarantees no order, so with several matches
     * any one may be returned.
     */
    public static final File getPolicyFileWithCurrentLanguage(Context context) {
        File filePath = new File(getPrivaryFilePath(context));
        File[] arr = filePath.listFiles(new MatchFileNameFilter(getPrivacyStartWords(context), ".html"));
        if (arr != null && arr.length > 0) {
            return arr[0];
        }

        return null;
    }

    private static String getPrivacyStartWords(Context context) {
        return TYPE_PRIVACY + "_" + getLanguageCode(context);
    }

    /**
     * The trailing slash is required: writeAgreement and dealWithFetchResult append file names to
     * this path directly.
     */
    private static String getPrivaryFilePath(Context context) {
        return context.getFilesDir().getPath()
                + "/agreement/";
    }

    @TargetApi(21)
    private static String getScript(Context context) {
        String scriptLocal = null;
        scriptLocal = context.getResources()
                .getConfiguration()
                .locale
                .getScript();

        return scriptLocal;
    }

    /**
     * Resolves entryName against intendedDir canonically and returns it only if it stays inside
     * that directory, otherwise throws IllegalStateException. The separator added to the directory
     * prefix stops a sibling such as "agreement2" from passing a startsWith test against
     * "agreement".
     */
    private String sanitzeFileName(String entryName, String intendedDir) throws IOException {
        File f = new File(intendedDir, entryName);
        String canonicalPath = f.getCanonicalPath();

        File iD = new File(intendedDir);
        String canonicalID = iD.getCanonicalPath();
        String dirPrefix = canonicalID.endsWith(File.separator) ? canonicalID : canonicalID + File.separator;
        if (canonicalPath.startsWith(dirPrefix)) {
            return canonicalPath;
        } else {
            throw new IllegalStateException("File is outside extraction target directory.");
        }
    }

    /**
     * Closes each non-null stream in its own try, so one failing close does not stop the others.
     */
    private void streamClose(BufferedOutputStream dest, FileInputStream fis, ZipInputStream zis,
            FileOutputStream fos) {
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                WXLogUtils.i("fis close IOException");
            }
        }

        if (dest != null) {
            try {
                dest.close();
            } catch (IOException e) {
                WXLogUtils.i("dest close IOException");
            }
        }

        if (zis != null) {
            try {
                zis.close();
            } catch (IOException e) {
                WXLogUtils.i("zis close IOException");
            }
        }

        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                WXLogUtils.i("fos close IOException");
            }
        }
    }

    /**
     * Extracts zipPath into filePath/fileName and returns false on I/O errors, a target outside
     * filePath, a failed mkdirs, or more than macFileCount entries. currentBytes is shared by all
     * entries, so the 50 MB cap (52,428,800 bytes) limits the total; reading stops once another
     * 4096-byte buffer could pass it, so at 52,424,704 bytes one more read is still allowed.
     */
    private boolean unZip(String zipPath, String filePath, String fileName) {
        final int BUFFEREDSIZE = 4096;
        boolean resultFlag = true;

        FileInputStream fis = null;
        FileOutputStream fos = null;
        ZipInputStream zis = null;
        BufferedOutputStream dest = null;
        try {
            File fileIn = new File(zipPath);
            // A missing zip returns false either way: mkdirs fails when the parent already exists,
            // and otherwise opening the stream below throws FileNotFoundException.
            if (!fileIn.exists()) {
                String fileParent = fileIn.getParent();
                if (!TextUtils.isEmpty(fileParent)) {
                    File parentFile = new File(fileParent);
                    if (!parentFile.mkdirs()) {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            // 根据zip的输出路径创建输入流
            fis = new FileInputStream(zipPath);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            int count = 0;
            int currentBytes = 0;
            int macBytes = 50 * 1024 * 1024;
            int unZipFileCount = 0;
            int macFileCount = 1024;

            // every entry is written to the same target file
            while (zis.getNextEntry() != null) {
                byte data[] = new byte[BUFFEREDSIZE];

                // Checked on each entry; the entry's own name is never used, so paths inside the
                // archive cannot choose the destination.
                File outPutFile = new File(sanitzeFileName(fileName, filePath));
                String parentFile = outPutFile.getParent();
                if (!TextUtils.isEmpty(parentFile)) {
                    File file = new File(parentFile);
                    if (!file.exists() && !file.mkdirs()) {
                        return false;
                    }
                } else {
                    return false;
                }

                fos = new FileOutputStream(outPutFile);
                dest = new BufferedOutputStream(fos, BUFFEREDSIZE);

                while ((currentBytes + BUFFEREDSIZE) <= macBytes
                        && (count = zis.read(data, 0, BUFFEREDSIZE)) != -1) {
                    dest.write(data, 0, count);
                    currentBytes += count;
                }

                dest.flush();
                fos.close();
                dest.close();
                unZipFileCount++;

                // The check runs after writing, so 1025 entries are extracted before the loop
                // stops and false is returned.
                if (unZipFileCount > macFileCount) {
                    WXLogUtils.e("Too many files to unzip.");
                    resultFlag = false;
                    break;
                }
            }

            fis.close();
            zis.close();
        } catch (IOException e) {
            resultFlag = false;
        } catch (IllegalStateException e) {
            resultFlag = false;
        } finally {
            streamClose(dest, fis, zis, fos);
        }

        return resultFlag;
    }

    /**
     * Creates the directory if missing and writes the bytes to path + fileName, replacing any
     * existing file; path must end with a separator. Returns false when mkdirs or writing fails.
     */
    private boolean writeAgreement(String path, String fileName, byte[] contentByte) {
        boolean resultFlag = true;
        FileOutputStream fileOutput = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return false;
                }
            }
            File agreementFile = new File(path + fileName);
            fileOutput = new FileOutputStream(agreementFile);
            fileOutput.write(contentByte);
            fileOutput.close();
        } catch (FileNotFoundException e) {
            resultFlag = false;
        } catch (IOException e) {
            resultFlag = false;
        } finally {
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (IOException e) {
                    WXLogUtils.i("stream close IOException");
                }
            }
        }

        return resultFlag;
    }

    /**
     * Runs the whole fetch on a new thread and reports through handler: successCode with the path
     * of the new or stored file as the message object, or failCode when neither exists. Only the
     * application context is kept, so the thread does not hold the caller's context.
     */
    public void fetchAgreement(final Handler handler, Context context, final int successCode,
            final int failCode) {
        final Context appContext = context.getApplicationContext();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 条例新旧版本
                FetchAgreementParams fetchAgreementParams = new FetchAgreementParams();
                fetchAgreementParams.setAgreementOldVer(
                        getOldVerWithCurrentLanguage(appContext));
                fetchAgreementParams.setCountryCode(getCountry(appContext));
                fetchAgreementParams.setLanguageCode(getLanguageCode(appContext));
                GetAgreementXmlBiz getAgreementXmlBiz = new GetAgreementXmlBiz(
                        fetchAgreementParams);
                String responseStr = getAgreementXmlBiz.requestAgreement();
                if (!TextUtils.isEmpty(responseStr)) {
                    FetchAgreementResp fetchAgreementResp = new FetchAgreementResp(
                            responseStr);
                    // 处理服务器返回的报文:包括解压缩、写入文件等操作
                    String resultFilePath = dealWithFetchResult(fetchAgreementResp,
                            appContext);

                    // A null path, e.g. when the server reported an error and no content was
                    // parsed, falls through to the stored copy below.
                    if (!TextUtils.isEmpty(resultFilePath)) {
                        Message message = handler.obtainMessage(successCode, resultFilePath);
                        // 发送消息给调用端
                        handler.sendMessage(message);
                        return;
                    }
                }

                // 请求解析服务器返回的数据出错,返回本地Html页面
                File file = getPolicyFileWithCurrentLanguage(appContext);
                if (file != null) {
                    Message message = handler.obtainMessage(successCode,
                            file.getAbsolutePath());
                    // 发送消息给调用端
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(failCode);
                }
            }
        };
        Thread thead = new Thread(runnable);
        thead.start();
    }

    /**
     * Accepts names with the given prefix and suffix; a null prefix or suffix becomes empty and so
     * matches any name on that side.
     */
    private static class MatchFileNameFilter
            implements FilenameFilter {

        private String mStartWords = null;

        private String mEndWords = null;

        public MatchFileNameFilter(String startWords, String endWords) {
            super();
            mStartWords = startWords;
            mEndWords = endWords;

            if (mStartWords == null) {
                mStartWords = "";
            }
            if (mEndWords == null) {
                mEndWords = "";
            }
        }

        @Override
        public boolean accept(File dir, String name) {
            return name.startsWith(mStartWords)
                    && name.endsWith(mEndWords);
        }
    }
}
