/*
 * Groups file and asset helpers: trimming a directory by file age, deleting a file through a
 * rename, hashing a file with SHA-256 and comparing that hash, reading assets as bytes or text,
 * and probing whether a file can be written. Caught I/O failures become neutral results such as
 * false, null, an empty array or an empty string instead of being thrown. isHashMatch relies on
 * calculateSha256, which relies on isFileNonEmpty, and the trim loop deletes through
 * deleteSingleFile.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class FileUtils {
    /**
     * Deletes the oldest direct children of a directory until about the given ratio of their total
     * byte size remains. Nothing happens for a blank path, a ratio outside 0 to 1, a path that is not
     * a directory, or an unreadable listing.
     */
    public static void trimDirectoryToRatio(String dirPath, float ratio) {
        if (StringUtils.isNullOrBlank(dirPath)) {
            return;
        }
        // A ratio of 0 deletes until the whole total is covered, while a ratio of 1 gives zero
        // bytes to delete and so deletes nothing.
        if ((ratio > 1.0f || ratio < 0.0f) || !new File(dirPath).isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error, which ends the method without deleting anything.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        // Arrays.asList is backed by files, so sorting fileList also reorders files; the size sum
        // below does not depend on that order.
        List<File> fileList = Arrays.asList(files);
        // oldest files first
        Collections.sort(fileList, new Comparator<File>() {
            // Ascending last-modified time; Collections.sort is stable, so files with equal times
            // keep their listing order.
            public int compare(File file, File file2) {
                if (file.lastModified() < file2.lastModified()) {
                    return -1;
                }
                if (file.lastModified() == file2.lastModified()) {
                    return 0;
                }
                return 1;
            }
        });
        long totalSize = 0;
        for (File file : files) {
            totalSize += file.length();
        }
        // bytes to free so that only the given ratio of the total size remains
        long sizeToDelete = (long) (((float) totalSize) * (1.0f - ratio));
        // Example: 1000 bytes in total with ratio 0.3 gives 700 bytes to delete. Each file's length
        // is subtracted before it is deleted, so the last file removed can take the total past the
        // target.
        for (File file : fileList) {
            // Checked before each file, so once the subtracted lengths reach the target no further
            // file is touched.
            if (sizeToDelete <= 0) {
                return;
            }
            sizeToDelete -= file.length();
            deleteSingleFile(file);
        }
    }

    public static boolean deleteSingleFile(File file) {
        try {
            // The file is first renamed to its canonical path with the current millisecond time
            // appended, then the renamed file is deleted; false comes back when the rename or
            // delete fails or the canonical path cannot be resolved.
            File renamedFile = new File(file.getCanonicalPath() + System.currentTimeMillis());
            if (file.renameTo(renamedFile)) {
                return renamedFile.delete();
            }
        } catch (IOException e) {
            HiSearchLog.logWarn("FU", "deleteSingleFile IOException");
        }
        return false;
    }

    public static boolean isHashMatch(String hash, File file) {
        if (!StringUtils.isNullOrBlank(hash)) {
            // The comparison ignores case, and a null result from calculateSha256 for a missing or
            // empty file gives false.
            return hash.equalsIgnoreCase(calculateSha256(file));
        }
        return false;
    }

    /**
     * Returns the whole asset as bytes, or an empty array after logging when the context is null,
     * the name is empty or reading fails; it does not return null.
     */
    public static byte[] getAssetBytes(Context context, String fileName) {
        String message;
        if (context == null) {
            message = "in getAssetFileContent context is null";
        } else if (TextUtils.isEmpty(fileName)) {
            message = "in getAssetFileContent fileName is empty ";
        } else {
            try (InputStream inputStream = context.getResources().getAssets().open(fileName);
                 ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[2048];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                return outputStream.toByteArray();
            } catch (IOException e) {
                message = "getAssetFileContent exception:";
            }
        }
        HiSearchLog.logErrorMessage("FU", message);
        return new byte[0];
    }

    /**
     * Joins the asset's lines with no separator between them, so lines "a" and "b" become "ab"; an
     * I/O failure gives an empty string.
     */
    public static String readAssetAsString(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8));
            while (true) {
                try {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        bufferedReader.close();
                        return sb.toString();
                    }
                    sb.append(readLine);
                } catch (Throwable e) {
                    bufferedReader.close();
                    throw e;
                }
            }
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Returns the digest as a hex string, or null when the file is missing or empty, cannot be
     * opened or read, or SHA-256 is unavailable.
     */
    public static String calculateSha256(File file) {
        if (!isFileNonEmpty(file)) {
            return null;
        }
        String hexString = null;
        FileInputStream fileInputStream = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            boolean hasData = false;
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                digest.update(buffer, 0, read);
                hasData = true;
            }
            // hasData stays false if the file held no bytes by the time it was read, leaving the
            // result null instead of the hash of no input.
            if (hasData) {
                hexString = HexCodec2.encodeHexString(digest.digest(), false);
            }
        } catch (FileNotFoundException e) {
            HiSearchLog.logErrorMessage("FU", "256, FileNotFoundException");
        } catch (IOException e) {
            HiSearchLog.logErrorMessage("FU", "256, IOException");
        } catch (NoSuchAlgorithmException e) {
            HiSearchLog.logErrorMessage("FU", "256, NoSuchAlgorithmException");
        } finally {
            IoUtil.closeQuietly(fileInputStream);
        }
        return hexString;
    }

    /**
     * Unlike readAssetAsString this keeps line breaks: each line, the last one included, is
     * followed by System.lineSeparator(), so lines "a" and "b" give "a\nb\n" where the separator
     * is "\n".
     */
    public static String readAssetTextWithLines(Context context, String fileName) {
        if (context == null) {
            return "";
        }
        AssetManager assets = context.getAssets();
        if (assets == null) {
            return "";
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assets.open(fileName), StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(16);
            while (true) {
                try {
                    String readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        sb.append(readLine);
                        sb.append(System.lineSeparator());
                    } else {
                        bufferedReader.close();
                        return sb.toString();
                    }
                } catch (Throwable e) {
                    bufferedReader.close();
                    throw e;
                }
            }
        } catch (IOException e) {
            HiSearchLog.logErrorMessage("FU", "bufferedReader.readLine IOException");
            return "";
        }
    }

    /**
     * True only for an existing file with at least one byte; a missing file also reports length 0.
     */
    public static boolean isFileNonEmpty(File file) {
        return file.exists() && file.length() > 0;
    }

    /**
     * Opening in "rw" mode creates the file when it does not exist; the method returns nothing and
     * only logs when the file cannot be opened or resized.
     */
    public static void checkFileWritable(File file) {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            // grow and shrink back to touch the file
            long length = randomAccessFile.length();
            // Growing by one byte and then restoring the original length forces a real write while
            // leaving the file's size and content as they were.
            randomAccessFile.setLength(1 + length);
            randomAccessFile.setLength(length);
        } catch (FileNotFoundException e) {
            HiSearchLog.logErrorMessage("FU", "FileNotFoundException");
        } catch (IOException e) {
            HiSearchLog.logErrorMessage("FU", "IOException");
        } finally {
            IoUtil.closeQuietly(randomAccessFile);
        }
    }
}
