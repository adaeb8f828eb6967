/*
 * Manages a directory of crash files plus a pool of pre-sized "placeholder_" files, so a crash
 * file can usually be produced by renaming a spare placeholder instead of creating a new file.
 * initialize must run first because it sets dirPath, which obtainFile and managePlaceHolders read.
 * The static createCrashFile and createPauseFile go through the shared instance's obtainFile.
 * balancePlaceHolders tops the pool up toward ten clean placeholders by zero-filling and renaming
 * dirty or new empty files through cleanDirtyFile, then trims surplus clean files and deletes
 * leftover dirty ones.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * crash place holder and dirty file manage.
 * desc:
 * <br/>placeholder_timestamp.clean.crash
 * <br/>placeholder_timestamp.dirty.crash
 * <br/>
 */

public class CrashFileManager {

    public static final Logger2 LOG = AppSearchServiceHolder.getInstance();

    /**
     * volatile so a fully built instance is visible to every thread that reads it; it is set
     * lazily by getInstance.
     */
    public static volatile CrashFileManager instance = null;

    private static final String FILE_PREFIX = "placeholder_";

    private static final String CLEAN_FILE_SUFFIX = ".clean.crash";

    private static final String DIRTY_FILE_SUFFIX = ".dirty.crash";

    /**
     * Target size of the clean placeholder pool, and the threshold initialize compares crash,
     * clean and dirty counts against (twice this value for the "many files" case).
     */
    private static final int MIN_FREE_FILE = 10;

    /**
     * Caps balancePlaceHolders: the loop breaks once more than this many iterations have run, that
     * is after 21 attempts, even if fewer than ten clean placeholders exist.
     */
    private static final int RETRY_CREATE_FILE_MAX = 20;

    /**
     * Appended after "apm_crash_" by createPauseFile, giving the fixed name apm_crash_.pause.temp.
     */
    private static final String PAUSE_TEMP_FILE = ".pause.temp";

    /**
     * Set only by initialize; obtainFile refuses to work while it is null.
     */
    public String dirPath;

    /**
     * Set by initialize to -1 when nothing is pending or clean-up has just run, and to 0 when some
     * surplus remains; left unchanged when none of initialize's three cases match.
     */
    public int cleanState = 0;

    /**
     * Counter added to the microsecond-scaled timestamp in placeholder names, so that several
     * names made in the same millisecond differ.
     */
    public AtomicInteger fileCounter = new AtomicInteger();

    public static synchronized CrashFileManager getInstance() {
        // The static synchronized method already holds the class monitor, which is the same lock
        // the inner block takes, so only one caller at a time can reach the creation.
        if (instance == null) {
            synchronized (CrashFileManager.class) {
                if (instance == null) {
                    instance = new CrashFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * crash file filter
     */
    public static File[] listCrashFiles(final File directory) {
        // Matches names starting with apm_crash and ending in .java.crash, .native.crash or
        // .login.temp; the pause file ends in .pause.temp and is not listed. Returns null, as
        // File.listFiles does, when the directory cannot be listed.
        return directory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith("apm_crash") && (name.endsWith(".java.crash")
                        || name.endsWith(".native.crash")
                        || name.endsWith(".login.temp"));
            }
        });
    }

    /**
     * create crash file.
     */
    public static File createCrashFile(String path, String name) {
        File file = null;
        try {
            // Builds path/apm_crash_<millis padded to 20 digits>_name. For example, at 12345 ms
            // with name x.java.crash the result is apm_crash_00000000000000012345_x.java.crash.
            // Zero padding keeps the names in time order when sorted as strings. Returns null if
            // obtainFile fails or throws.
            String crashFilePath = String.format(Locale.US, "%s/%s_%020d_%s", path, "apm_crash",
                    System.currentTimeMillis(), name);
            file = CrashFileManager.getInstance().obtainFile(crashFilePath);
        } catch (Exception e) {
            LogHelper.logException(e, LogHelper.newLogBuilder("create crash file failed. Cause: "), LOG);
        }
        return file;
    }

    public static File createPauseFile(String path) {
        File file = null;
        try {
            // The name carries no timestamp, so every call targets the same file.
            String crashFilePath = String.format(Locale.US, "%s/%s_%s", path, "apm_crash",
                    PAUSE_TEMP_FILE);
            file = CrashFileManager.getInstance().obtainFile(crashFilePath);
        } catch (Exception e) {
            LogHelper.logException(e, LogHelper.newLogBuilder("create pause file failed. Cause: "), LOG);
        }
        return file;
    }

    /**
     * Runs placeholder balancing on the instance passed in rather than on the singleton.
     */
    public static void manageInstance(CrashFileManager instance) {
        instance.managePlaceHolders();
    }

    /**
     * obtain crash file.
     */
    public File obtainFile(String path) {
        // dirPath is set only by initialize, so calls made before it fail here.
        if (this.dirPath == null) {
            LOG.error("create crash file failed. Cause: the directory path is null");
            return null;
        }
        boolean isExist = ensureDirectory(this.dirPath);
        if (!isExist) {
            LOG.error("create crash file failed. Cause: the directory path is not exist.");
            return null;
        }
        // create crash file using fast way: reuse a place holder.
        File newFile = new File(path);
        // Clean placeholders are tried in listing order; the first successful rename becomes the
        // new file, keeping the placeholder's zeroed bytes until the caller overwrites them.
        File[] files = (new File(this.dirPath)).listFiles(new PrefixSuffixFileFilter(FILE_PREFIX, CLEAN_FILE_SUFFIX));
        if (files != null) {
            for (File file : files) {
                try {
                    if (file.renameTo(newFile)) {
                        LOG.debug("rename file: " + file.getCanonicalPath() + ", to newFile: " +
                                newFile.getCanonicalPath());
                        return newFile;
                    }
                } catch (Exception e) {
                    LogHelper.logException(e, LogHelper.newLogBuilder("create crash file failed. Cause: "), LOG);
                }
                // A placeholder that could not be renamed is deleted so later calls don't try it
                // again; the loop then moves on to the next one.
                file.delete();
            }
        }
        // create crash file.
        try {
            // Fallback when no placeholder could be reused. createNewFile returns false if the
            // path already exists, which makes this method return null.
            boolean isCreated = newFile.createNewFile();
            if (isCreated) {
                return newFile;
            }
        } catch (Exception e) {
            LogHelper.logException(e, LogHelper.newLogBuilder("create crash file failed. Cause: "), LOG);
        }
        return null;
    }

    /**
     * manage place holders.
     */
    public final void managePlaceHolders() {
        // check directory
        boolean isExist = ensureDirectory(this.dirPath);
        // Returns without balancing when the directory cannot be created or the path names a plain
        // file.
        if (!isExist) {
            LOG.warn("the file do not exist, it does not need to manage file.");
            return;
        }
        // check placeholders.
        File directory = new File(this.dirPath);
        try {
            // Exceptions from balancing are logged, not thrown, so callers such as initialize
            // carry on.
            balancePlaceHolders(directory);
        } catch (Exception e) {
            LogHelper.logException(e, LogHelper.newLogBuilder("manage place holder failed. Cause: "), LOG);
        }
    }

    /**
     * write file.
     */
    public void writeFile(File file, String text) {
        if (file == null) {
            LOG.error("write file failed. Cause: file is null");
            return;
        }
        // Opened with append false, so existing content, such as a reused placeholder's zero
        // bytes, is truncated before the text is written as UTF-8. I/O errors are only logged and
        // may leave the file empty or partial.
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(file, false), "utf-8"))) {
            writer.write(text);
        } catch (IOException e) {
            LOG.error(LogHelper.newLogBuilder("write file failed. Cause: ").append(e.getMessage()).toString());
        }
    }

    /**
     * read file.
     */
    public String readFile(File file) {
        if (file == null) {
            LOG.error("read file failed. Cause: file is null");
            return null;
        }
        // Lines are rejoined with "\n" whatever terminators the file used, and trim then strips
        // the trailing newline and any outer whitespace. An empty file gives "", and a read error
        // returns the text read so far.
        StringBuffer sbBuffer = new StringBuffer("");

        try (FileInputStream fis = new FileInputStream(file);
             InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
             BufferedReader br = new BufferedReader(isr)) {
            String line;
            while ((line = br.readLine()) != null) {
                sbBuffer.append(line).append("\n");
            }
        } catch (IOException e) {
            LOG.error(LogHelper.newLogBuilder("read file failed. Cause:")
                    .append(e.getMessage())
                    .toString());
        }
        return sbBuffer.toString().trim();
    }

    /**
     * clean dirty file
     */
    public final boolean cleanDirtyFile(File dirtyFile) {
        boolean isSuccess = false;
        FileOutputStream outputStream = null;
        try {
            final int blockSize = 1024;
            byte[] data = new byte[blockSize];
            Arrays.fill(data, (byte) 0);
            final int defaultBlockCount = 128; // 1024 * 128 ==> 128k
            // Overwrites the file with zeros in 1024-byte blocks, at least 128 of them (128 KiB),
            // and more when the file is longer. For 200,000 bytes: 200000/1024 is 195 with
            // remainder 320, so blockCount becomes 196.
            long blockCount = defaultBlockCount;
            long fileLength = dirtyFile.length();
            if (fileLength > defaultBlockCount * blockSize) {
                blockCount = fileLength / blockSize;
                if (fileLength % blockSize != 0) {
                    blockCount++;
                }
            }

            outputStream = new FileOutputStream(dirtyFile.getAbsoluteFile(), false);
            // i is incremented inside the test, so the last pass sees i == blockCount. When the
            // length is not a multiple of 1024, that pass writes only length % 1024 bytes. A
            // 200,000-byte file gives 195 full blocks plus 320 bytes; a 500-byte file gives 127
            // full blocks plus 500 = 130,548 bytes; an empty file gives 131,072 bytes.
            for (int i = 0; i < blockCount; ) {
                if (++i == blockCount && fileLength % blockSize != 0) {
                    outputStream.write(data, 0, (int) (fileLength % blockSize));
                } else {
                    outputStream.write(data);
                }
            }
            outputStream.flush();

            // Milliseconds times 1000 plus a counter of 1 to 999 yields a distinct 20-digit name
            // for up to 999 placeholders per millisecond. After the counter returns 999 it is
            // reset, so the next call gets 1.
            long timestamp = new Date().getTime() * 1000L;
            int counter = fileCounter.incrementAndGet();
            if (counter >= 999) {
                fileCounter.set(0);
            }
            String cleanFile = String.format(Locale.US, "%s/%s_%020d%s", this.dirPath, "placeholder",
                    timestamp + counter, CLEAN_FILE_SUFFIX);

            File newFile = new File(cleanFile);
            // Only a successful rename counts as success; a write exception or a false rename both
            // leave isSuccess false.
            isSuccess = dirtyFile.renameTo(newFile);
        } catch (Exception e) {
            LOG.error("clean dirty file failed. Cause: " + e.getMessage());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    LogHelper.logException(e, LogHelper.newLogBuilder("close outputStream failed. Cause: "), LOG);
                }
            }
        }

        // a dirty file that could not become a clean one is removed.
        if (!isSuccess) {
            try {
                dirtyFile.delete();
            } catch (Exception e) {
                LogHelper.logException(e, LogHelper.newLogBuilder("delete dirty file failed. Cause: "), LOG);
            }
        }
        return isSuccess;
    }

    /**
     * balance place holders file.
     */
    public final void balancePlaceHolders(File sourceDir) {
        // list clean files.
        boolean isSuccess = false;
        // Listed with SuffixFileFilter. If either listing returns null, the method ends without
        // changing anything.
        File[] cleanFiles = sourceDir.listFiles(new SuffixFileFilter(this, CLEAN_FILE_SUFFIX));
        if (cleanFiles == null) {
            return;
        }
        LOG.info(LogHelper.newLogBuilder("clean place holder count is : ").append(cleanFiles.length).toString());

        // list dirty files.
        File[] dirtyFiles = sourceDir.listFiles(new SuffixFileFilter(this, DIRTY_FILE_SUFFIX));
        if (dirtyFiles == null) {
            return;
        }
        LOG.info(LogHelper.newLogBuilder("dirty place holder count is: ").append(dirtyFiles.length).toString());

        // do with dirty files.
        int freeFiles = cleanFiles.length;
        int nextDirtyIndex = dirtyFiles.length;
        int retryCount = 0;
        while (freeFiles < MIN_FREE_FILE) {
            if (nextDirtyIndex > 0) {
                // try to clean the file and rename.
                isSuccess = cleanDirtyFile(dirtyFiles[nextDirtyIndex - 1]);
                if (isSuccess) {
                    freeFiles++;
                }
                nextDirtyIndex--;
            } else {
                // create a clean file to temp place.
                try {
                    long timestamp = new Date().getTime() * 1000L;
                    int counter = fileCounter.incrementAndGet();
                    if (counter >= 999) {
                        fileCounter.set(0);
                    }
                    String dirtyFile = String.format(Locale.US, "%s/%s_%020d%s", this.dirPath, "placeholder",
                            timestamp + counter, DIRTY_FILE_SUFFIX);
                    File newFile = new File(dirtyFile);
                    isSuccess = newFile.createNewFile();
                    if (isSuccess) {
                        isSuccess = cleanDirtyFile(newFile);
                        if (isSuccess) {
                            freeFiles++;
                        }
                    }
                } catch (Exception e) {
                    LogHelper.logException(e, LogHelper.newLogBuilder("delete dirty place holder failed. Cause: "),
                            LOG);
                }
            }

            // Every iteration counts, successful or not, so the loop runs at most 21 times.
            retryCount++;
            if (retryCount > RETRY_CREATE_FILE_MAX) {
                break;
            }
        }

        // delete extra files.
        if (retryCount > 0) {
            // Re-listed after any work, because cleaning renamed and created files; these listings
            // use PrefixSuffixFileFilter, so only names starting with placeholder_ count. When the
            // loop never ran, the original arrays are used.
            cleanFiles = sourceDir.listFiles(new PrefixSuffixFileFilter(FILE_PREFIX, CLEAN_FILE_SUFFIX));
            dirtyFiles = sourceDir.listFiles(new PrefixSuffixFileFilter(FILE_PREFIX, DIRTY_FILE_SUFFIX));
        }
        if (cleanFiles != null && cleanFiles.length > MIN_FREE_FILE) {
            // Deletes the first length minus 10 entries in listing order; for example, 13 clean
            // files lose indices 0 to 2. listFiles guarantees no order, so which files go is not
            // fixed.
            for (int i = 0; i < cleanFiles.length - MIN_FREE_FILE; i++) {
                cleanFiles[i].delete();
            }
        }
        if (dirtyFiles != null) {
            // Dirty placeholders still present, such as ones left unused because the pool was
            // already full, are deleted.
            for (File file : dirtyFiles) {
                file.delete();
            }
        }
    }

    /**
     * initialize file manager.
     */
    public void initialize(String dirPath) {
        LOG.info("initialize file manager.");
        // dirPath is stored before the existence check, so obtainFile can still create the
        // directory later even when this method returns early.
        this.dirPath = dirPath;
        try {
            File file = new File(dirPath);
            if (!file.exists() || !file.isDirectory()) {
                return;
            }
            File[] files = file.listFiles();
            // no file.
            if (files == null) {
                return;
            }
            // Three passes over one listing count crash files (apm_crash_ prefix, java or native
            // suffix), clean placeholders and dirty placeholders.
            int crashNum = 0;
            for (File crashFile : files) {
                String name = crashFile.getName();
                if (name.startsWith("apm_crash_") && (name.endsWith(".java.crash")
                        || name.endsWith(".native.crash"))) {
                    crashNum++;
                }
            }
            int cleanNum = 0;
            for (File crashFile : files) {
                String name = crashFile.getName();
                if (name.startsWith(FILE_PREFIX) && name.endsWith(CLEAN_FILE_SUFFIX)) {
                    cleanNum++;
                }
            }
            int dirtyNum = 0;
            for (File crashFile : files) {
                String name = crashFile.getName();
                if (name.startsWith(FILE_PREFIX) && name.endsWith(DIRTY_FILE_SUFFIX)) {
                    dirtyNum++;
                }
            }

            LOG.info("java crash file count: " + crashNum + ", clean place holder count: " + cleanNum +
                    ", dirty place holder count:" + dirtyNum);
            // With 3 crash, 12 clean and 0 dirty, the first case fails (clean is not exactly 10)
            // and so does the second; the third sets cleanState to 0 without cleaning now. With 5
            // crash and 25 clean, managePlaceHolders runs at once. With 4 crash, 6 clean and 0
            // dirty, no case matches and cleanState is unchanged.
            if (crashNum <= MIN_FREE_FILE && cleanNum == MIN_FREE_FILE && dirtyNum == 0) {
                LOG.info("nothing need to clean up.");
                this.cleanState = -1;
            } else if (crashNum > MIN_FREE_FILE * 2 || cleanNum > MIN_FREE_FILE * 2 || dirtyNum > MIN_FREE_FILE) {
                LOG.info("so many dirty files need to clean up.");
                managePlaceHolders();
                this.cleanState = -1;
            } else if (crashNum > MIN_FREE_FILE || cleanNum > MIN_FREE_FILE || dirtyNum > 0) {
                LOG.info("some dirty files need to clean up.");
                this.cleanState = 0;
            }

        } catch (Exception e) {
            // Any exception here is logged and initialize returns normally.
            LogHelper.logException(e, LogHelper.newLogBuilder("initialize file manager failed. Cause: "), LOG);
        }
    }

    /**
     * Returns true only when path ends up an existing directory. An existing plain file gives
     * false without calling mkdirs, and any exception from the checks or mkdirs gives false. path
     * must be non-null, since new File(null) throws before the try.
     */
    public final boolean ensureDirectory(String path) {
        File directory = new File(path);
        boolean isExist = false;
        try {
            if (directory.exists()) {
                return directory.isDirectory();
            }
            directory.mkdirs();
            isExist = directory.exists() && directory.isDirectory();
        } catch (Exception e) {
            // ignore
        }
        return isExist;
    }

    /**
     * prefix & suffix file filter.
     */
    class PrefixSuffixFileFilter implements FilenameFilter {

        private final String prefix;
        private final String suffix;

        PrefixSuffixFileFilter(String prefix, String suffix) {
            this.prefix = prefix;
            this.suffix = suffix;
        }

        @Override
        public boolean accept(File dir, String name) {
            // Case-sensitive match on both ends of the bare file name; dir is not used.
            return name.startsWith(prefix) && name.endsWith(suffix);
        }
    }
}
