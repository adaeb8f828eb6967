/*
 * Installs itself as a thread uncaught-exception handler that turns a JVM throwable, or a native
 * crash described by a JSON object, into a CrashEvent written as JSON to a file under the app's
 * files directory. init must run first: it keeps the previous handler, builds the crash directory
 * path, fills the shared ApmConfigHolder app, device, OS and locale info once, prepares
 * CrashFileManager and schedules its cleanup, and only then sets the weak context that recordCrash
 * dereferences. uncaughtException restores the previous default handler, gates on
 * shouldHandleException, records the crash, clears the static isHandlingCrash flag, and then hands
 * the throwable on or kills the process. trackEvent and uploadCachedFiles drive pause records and
 * uploads through TaskExecutor and CrashUploader.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.huawei.apms.kji;
import com.huawei.secure.android.common.detect.RootDetect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final Logger2 logger = AppSearchServiceHolder.getInstance();

    /**
     * Process-wide guard taken by shouldHandleException with a compare-and-set, so only one thread
     * records a crash at a time; uncaughtException clears it after recording, and
     * shouldHandleException clears it itself when the throwable is null.
     */
    public static final AtomicBoolean isHandlingCrash = new AtomicBoolean(false);
    public static volatile CrashHandler instance;

    /**
     * Set true only at the end of init; any later init call returns early and keeps the first
     * handler, directory and context.
     */
    public boolean initialized = false;
    /**
     * Weak, so the handler does not hold the context alive; recordCrash calls get() on it, and
     * SystemInfoUtil receives whatever get() returns, possibly null.
     */
    public WeakReference<Context> contextRef;
    /**
     * Path of the form <files dir>/apmCrash, set by init and shared by crash files, pause files
     * and the custom log file.
     */
    public String crashDir;
    /**
     * Handler that was active before this one; uncaughtException reinstalls it as the process
     * default and then passes it the throwable.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Writes a CrashEvent with empty level and type, the last EntryStore text and the given id as
     * a JSON pause file in dirPath; queued on TaskExecutor both for pause events and, in the main
     * process, at crash time.
     */
    public static class PendingLoginEventTask implements Runnable {
        public String dirPath;
        public long eventArg;
        public long eventTime;

        /**
         * The sessionId argument is stored as eventArg and becomes the last CrashEvent constructor
         * argument.
         */
        public PendingLoginEventTask(String dirPath, long sessionId, long eventTime) {
            this.dirPath = dirPath;
            this.eventArg = sessionId;
            this.eventTime = eventTime;
        }

        @Override
        public void run() {
            try {
                // Empty level and type set this record apart from the crash records built in
                // recordCrash.
                CrashEvent crashEvent = new CrashEvent(eventTime, "", "", EntryStore.getInstance().getLastText(), eventArg);

                // write to file
                EventJsonWriter eventJsonWriter = new EventJsonWriter(crashEvent);
                File file = CrashFileManager.createPauseFile(dirPath);
                CrashFileManager.getInstance().writeFile(file, eventJsonWriter.toJson().toString());
            } catch (Exception e) {
                LogHelper.logException(e, LogHelper.newLogBuilder("save login evnet data failed. Cause: "), CrashHandler.getLogger());
            }
        }
    }

    public static Logger2 getLogger() {
        return logger;
    }

    public static synchronized CrashHandler getInstance() {
        if (null == instance) {
            synchronized (CrashHandler.class) {
                if (null == instance) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Builds and writes one crash file and returns it, or returns null when a native crash arrives
     * without JSON or a JSONException is thrown. Type "jvm" takes data from the throwable and the
     * current time; any other type reads eventtime, summary and stack from jsonObject. Thread
     * stacks are collected only for fatal JVM crashes.
     */
    public final File recordCrash(Throwable throwable, String crashLevel, String crashType, JSONObject jsonObject) {
        try {
            logger.debug("start recordCrash");
            // contextRef is set by init, so init must have run; a cleared reference skips only the
            // process-name check.
            Context context = this.contextRef.get();
            if (null != context) {
                // The process name is found by matching this pid in the running-process list; it
                // stays empty when no entry matches, and then no pause record is queued.
                String currentProcessName = "";
                int pid = android.os.Process.myPid();
                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                    if (appProcess.pid == pid) {
                        currentProcessName = appProcess.processName;
                        break;
                    }
                }
                // Only a process whose name equals the package name queues a pause record stamped
                // with the crash time; it is written asynchronously on TaskExecutor rather than
                // here.
                if (currentProcessName.equals(context.getPackageName())) {
                    // the main process saves a login event with the crash time
                    TaskExecutor.getInstance().execute(
                            new PendingLoginEventTask(this.crashDir, AppConfig2.sessionId, System.currentTimeMillis()));
                }
            }

            // Checked before jsonObject is read below; for jvm crashes a null jsonObject is
            // expected.
            if ("native".equals(crashType) && null == jsonObject) {
                logger.error("collect native crash info failed. Cause: jni callback is null");
                return null;
            }

            // collect crash info
            logger.debug("creat crashEvent");
            // Example: a jvm crash is stamped with System.currentTimeMillis(); a native one takes
            // the JSON's eventtime, and a missing key throws JSONException, caught at the end.
            long eventTime = ("jvm".equals(crashType)) ? System.currentTimeMillis() : jsonObject.getLong("eventtime");
            CrashEvent crashEvent = new CrashEvent(eventTime, crashLevel, crashType, EntryStore.getInstance().getLastText(), AppConfig2.sessionId);
            if ("jvm".equals(crashType)) {
                crashEvent.summary = getCrashSummary(throwable);
                crashEvent.errorInfos = buildExceptionInfos(throwable);
                if ("fatal".equals(crashLevel)) {
                    crashEvent.threads = collectThreads();
                }
            } else {
                crashEvent.summary = jsonObject.getString("summary");
                crashEvent.errorInfos = buildNativeExceptionInfos(jsonObject);
            }
            crashEvent.entries = EntryStore.getInstance().getEntries();
            crashEvent.cabins = EntryStore.getInstance().parseItems(this.crashDir);
            crashEvent.systemInfo = SystemInfoUtil.getSystemInfo(this.contextRef.get());
            crashEvent.lastAvailableTime = FileUtil.getAvailableStorage();
            crashEvent.currentAvailableTime = FileUtil.getTotalStorage();
            // write to file
            logger.debug("crashEvent: " + crashEvent.toString());
            EventJsonWriter eventJsonWriter = new EventJsonWriter(crashEvent);
            // The suffix names the file kind: .java.crash for jvm, .native.crash for any other
            // type.
            File file = CrashFileManager.createCrashFile(this.crashDir, "jvm".equals(crashType)
                    ? ".java.crash" : ".native.crash");
            CrashFileManager.getInstance().writeFile(file, eventJsonWriter.toJson().toString());
            return file;
        } catch (JSONException e) {
            logger.error("collect crash info failed. Cause: " + (jsonObject != null ? jsonObject.toString() : ""));
            return null;
        }
    }

    /**
     * Snapshots every live thread via Thread.getAllStackTraces and keeps one ThreadStackInfo per
     * thread whose stack is non-empty; ThreadStackInfo receives only the Thread, not the snapshot
     * stack.
     */
    public final List<ThreadStackInfo> collectThreads() {
        List<ThreadStackInfo> threadStackInfos = new ArrayList<ThreadStackInfo>();

        Map<Thread, StackTraceElement[]> datas = Thread.getAllStackTraces();
        for (Map.Entry<Thread, StackTraceElement[]> entry : datas.entrySet()) {
            if (entry.getValue().length > 0) {
                threadStackInfos.add(new ThreadStackInfo(entry.getKey()));
            }
        }

        return threadStackInfos;
    }

    /**
     * Flattens the cause chain: the throwable itself at depth 0 with flag false, then each cause
     * with flag true at depth 1, 2 and so on. Example: a RuntimeException wrapping an IOException
     * wrapping a SocketException yields three reports at depths 0, 1 and 2.
     */
    public final List<ErrorReport> buildExceptionInfos(Throwable ex) {
        List<ErrorReport> reports = new ArrayList<ErrorReport>();
        reports.add(new ErrorReport(ex, false, 0));

        int depth = 0;
        Throwable cause = ex.getCause();
        while (null != cause) {
            reports.add(new ErrorReport(cause, true, ++depth));
            cause = cause.getCause();
        }

        return reports;
    }

    /**
     * Returns one report built from the JSON summary and stack, or an empty list after logging the
     * whole JSON when either key is missing.
     */
    public final List<ErrorReport> buildNativeExceptionInfos(JSONObject jsonObject) {
        List<ErrorReport> reports = new ArrayList<ErrorReport>();

        try {
            String summary = jsonObject.getString("summary");
            String nativeMessage = jsonObject.getString("stack");
            reports.add(new ErrorReport(summary, nativeMessage));
        } catch (JSONException e) {
            logger.error(LogHelper.newLogBuilder("collect crash info failed. Cause native crash info is error: ")
                    .append(jsonObject.toString()).toString());
        }

        return reports;
    }

    /**
     * initialize application crash handler.
     *
     * @param context                application context.
     * @param defaultUncaughtHandler the default uncaught exception handler.
     * @return the implement of uncaught exception handler.
     */

    public CrashHandler init(Context context, Thread.UncaughtExceptionHandler defaultUncaughtHandler) {
        logger.debug("init crash handler start.");
        // Repeated calls return here, so a defaultUncaughtHandler passed later is ignored.
        if (this.initialized) {
            logger.info("crash handler has been initialized");
            return this;
        }
        this.defaultHandler = defaultUncaughtHandler;

        // Only a path here; the directory itself is created by FileUtil.ensureDir further down.
        this.crashDir = context.getFilesDir() + "/apmCrash";
        // Each of appInfo, deviceInfo, osInfo and localeInfo in the shared config is filled only
        // while still null, so values set earlier are kept.
        ApmConfigHolder configHolder = ApmConfigHolder.getInstance();
        configHolder.context = context;
        configHolder.sdkVersion = "1.5.0.500";
        configHolder.sdkName = "com.huawei.apm.crash";

        if (configHolder.appInfo == null) {
            configHolder.appInfo = new AppInfo();
            String packageName = configHolder.context.getPackageName();
            ApmConfigHolder.logger.debug("using app packageId " + packageName);
            configHolder.appInfo.packageName = packageName;
            PackageManager packageManager = configHolder.context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (Throwable e) {
                ApmConfigHolder.logger.error(LogHelper.newLogBuilder("get package version failed. Cause: ").append(e.getMessage()).toString());
                packageInfo = null;
            }
            // A missing or empty version name is logged as an error, but init continues; version
            // fields stay unset only when the package lookup itself failed.
            if (packageInfo == null || packageInfo.versionName == null || packageInfo.versionName.length() <= 0) {
                ApmConfigHolder.logger.error("the app doesn't have a version defined, ensure 'versionName' has been defined in build.gradle or AndroidManifest.xml.");
            }
            if (packageInfo != null) {
                String versionName = packageInfo.versionName;
                ApmConfigHolder.logger.debug("using app version " + versionName);
                configHolder.appInfo.versionName = versionName;
                int versionCode = packageInfo.versionCode;
                ApmConfigHolder.logger.debug("using app versionCode " + versionCode);
                configHolder.appInfo.versionCode = versionCode;
            }
            try {
                // packageName is reused for the app label; if the lookup throws, the package name
                // itself becomes the app name.
                packageName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
            } catch (Throwable e) {
                ApmConfigHolder.logger.warn(LogHelper.newLogBuilder("get appName failed, use packageName instead. Cause: ").append(e.getMessage()).toString());
            }
            ApmConfigHolder.logger.debug("using app name " + packageName);
            configHolder.appInfo.appName = packageName;
        }

        if (configHolder.deviceInfo == null) {
            // Manufacturer and model default to empty; arch becomes empty if reading any of the
            // three throws.
            String manufacturer = "";
            String model = "";
            String arch;
            try {
                manufacturer = Build.MANUFACTURER;
                model = Build.MODEL;
                arch = System.getProperty("os.arch");
            } catch (Throwable e) {
                ApmConfigHolder.logger.warn(LogHelper.newLogBuilder("get architecture info failed. Cause: ").append(e.getMessage()).toString());
                arch = "";
            }
            DeviceInfo deviceInfo = new DeviceInfo(manufacturer, arch, model, RootDetect.isRoot());
            deviceInfo.deviceType = DeviceUtil.getDeviceType(configHolder.context);

            DisplayMetrics metrics = new DisplayMetrics();
            Display display = DeviceUtil.getDefaultDisplay(configHolder.context);
            if (display != null) {
                display.getRealMetrics(metrics);
                // Real metrics give height then width, e.g. 2340x1080 for a portrait 1080 by 2340
                // screen, before DeviceUtil.normalize.
                deviceInfo.resolution = DeviceUtil.normalize(metrics.heightPixels + "x" + metrics.widthPixels);
            } else {
                deviceInfo.resolution = DeviceUtil.normalize("");
            }
            Display refreshDisplay = DeviceUtil.getDefaultDisplay(configHolder.context);
            // The display is fetched again; a refresh rate of 0.0 means no display was available.
            deviceInfo.refreshRate = refreshDisplay == null ? 0.0F : refreshDisplay.getRefreshRate();

            Context layoutContext = configHolder.context;
            String screenSize;
            if (layoutContext != null && layoutContext.getResources() != null
                    && layoutContext.getResources().getConfiguration() != null) {
                // size bits of the screen layout
                int sizeClass = layoutContext.getResources().getConfiguration().screenLayout & 0xf;
                // The low four bits of screenLayout hold the size class: screenLayout 0x13 gives
                // 3, which maps to large; 0 (undefined) gives unknown, and any value above 3 is
                // treated as xlarge.
                if (sizeClass == 1) {
                    screenSize = "small";
                } else if (sizeClass == 2) {
                    screenSize = "normal";
                } else if (sizeClass == 3) {
                    screenSize = "large";
                } else if (sizeClass > 3) {
                    screenSize = "xlarge";
                } else {
                    screenSize = "unknown";
                }
            } else {
                screenSize = "unknown";
            }
            deviceInfo.screenSize = screenSize;
            deviceInfo.cpuAbi = SystemInfoUtil.getCpuAbi();

            String hardware = "";
            FileInputStream cpuStream = null;
            BufferedReader cpuReader = null;
            try {
                // Takes the first /proc/cpuinfo line that contains Hardware and a colon, keeping
                // the trimmed text between the first and second colon, e.g. "Hardware\t: abc"
                // gives "abc"; it stays empty when no line matches or the file cannot be read.
                cpuStream = new FileInputStream("/proc/cpuinfo");
                cpuReader = new BufferedReader(new InputStreamReader(cpuStream, "UTF-8"));
                String line;
                while ((line = cpuReader.readLine()) != null) {
                    if (line.contains("Hardware") && line.split(":").length > 1) {
                        hardware = line.split(":")[1].trim();
                        break;
                    }
                }
            } catch (Throwable e) {
                SystemInfoUtil.logger.warn("open /proc/cpuinfo file failed. Cause: " + e.getMessage());
            } finally {
                // Reader and stream are closed in separate try blocks, so a failure closing one
                // still lets the other close.
                if (cpuReader != null) {
                    try {
                        cpuReader.close();
                    } catch (IOException closeError) {
                        LogHelper.logException(closeError, LogHelper.newLogBuilder("close /proc/cpuinfo file failed. Cause: "), SystemInfoUtil.logger);
                    }
                }
                if (cpuStream != null) {
                    try {
                        cpuStream.close();
                    } catch (IOException closeError) {
                        LogHelper.logException(closeError, LogHelper.newLogBuilder("close /proc/cpuinfo file failed. Cause: "), SystemInfoUtil.logger);
                    }
                }
            }
            deviceInfo.hardware = hardware;

            Context memoryContext = configHolder.context;
            long totalMemory = -1L;
            // Below API 16 the MemTotal value from /proc/meminfo, given in kB, is scaled by 1024,
            // e.g. 3906448 kB becomes 4000202752 bytes; -1 remains when reading fails.
            if (Build.VERSION.SDK_INT < 16) {
                FileInputStream memStream = null;
                BufferedReader memReader = null;
                try {
                    memStream = new FileInputStream("/proc/meminfo");
                    memReader = new BufferedReader(new InputStreamReader(memStream, "UTF-8"));
                    totalMemory = SystemInfoUtil.readMemValue("MemTotal", memReader) * 1024L;
                } catch (Throwable e) {
                    SystemInfoUtil.logger.warn("open /proc/meminfo file failed. Cause: " + e.getMessage());
                } finally {
                    if (memReader != null) {
                        try {
                            memReader.close();
                        } catch (IOException closeError) {
                            LogHelper.logException(closeError, LogHelper.newLogBuilder("close /proc/meminfo file failed. Cause: "), SystemInfoUtil.logger);
                        }
                    }
                    if (memStream != null) {
                        try {
                            memStream.close();
                        } catch (IOException closeError) {
                            LogHelper.logException(closeError, LogHelper.newLogBuilder("close /proc/meminfo file failed. Cause: "), SystemInfoUtil.logger);
                        }
                    }
                }
            } else {
                // From API 16 on, totalMem of ActivityManager.MemoryInfo is used; a missing
                // ActivityManager leaves -1.
                ActivityManager.MemoryInfo memoryInfo = null;
                try {
                    memoryInfo = new ActivityManager.MemoryInfo();
                    ActivityManager activityManager = (ActivityManager) memoryContext.getSystemService("activity");
                    if (activityManager != null) {
                        activityManager.getMemoryInfo(memoryInfo);
                    } else {
                        memoryInfo = null;
                    }
                } catch (Throwable e) {
                    SystemInfoUtil.logger.warn(LogHelper.newLogBuilder("get memory info failed. Cause: ").append(e.getMessage()).toString());
                }
                if (memoryInfo != null) {
                    totalMemory = memoryInfo.totalMem;
                }
            }
            deviceInfo.totalMemory = totalMemory;

            long totalStorage = -1L;
            try {
                File dataDirectory = Environment.getDataDirectory();
                StatFs statFs = new StatFs(dataDirectory.getPath());
                long blockSize = statFs.getBlockSize();
                // Total bytes of the data partition as block count times block size, e.g. 1000000
                // blocks of 4096 bytes give 4096000000; -1 remains if StatFs throws.
                totalStorage = statFs.getBlockCount() * blockSize;
            } catch (Throwable e) {
                // storage size stays unknown
            }
            deviceInfo.totalStorage = totalStorage;
            configHolder.deviceInfo = deviceInfo;
        }

        if (configHolder.osInfo == null) {
            OsInfo osInfo = new OsInfo("Android", configHolder.sdkName, configHolder.sdkVersion);
            osInfo.osVersion = Build.VERSION.RELEASE;
            osInfo.romVersion = DeviceUtil.getRomVersion();
            String incremental;
            // For one manufacturer, matched case-insensitively, the incremental build string is
            // preferred; for every other device, and whenever that string is empty, Build.DISPLAY
            // is used.
            if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                incremental = Build.VERSION.INCREMENTAL;
            } else {
                incremental = null;
            }
            osInfo.buildVersion = TextUtils.isEmpty(incremental) ? Build.DISPLAY : incremental;
            configHolder.osInfo = osInfo;
        }

        if (configHolder.localeInfo == null) {
            LocaleInfo localeInfo = new LocaleInfo();
            TimeZone zone = TimeZone.getDefault();
            // The time zone is the ID plus its short standard-time name, e.g. Europe/Berlin/CET.
            localeInfo.timeZone = zone.getID() + "/" + zone.getDisplayName(false, TimeZone.SHORT);
            Context localeContext = configHolder.context;
            if (localeContext != null && localeContext.getResources() != null
                    && localeContext.getResources().getConfiguration() != null
                    && localeContext.getResources().getConfiguration().locale != null) {
                Locale locale = localeContext.getResources().getConfiguration().locale;
                // The language is written as language_country, e.g. en_US; it is set to an empty
                // string when no locale is reachable.
                localeInfo.setLanguage(locale.getLanguage() + "_" + locale.getCountry());
            } else {
                localeInfo.setLanguage("");
            }
            if (localeContext != null) {
                localeInfo.carrier = CarrierUtil.getCarrier(localeContext);
            }
            configHolder.localeInfo = localeInfo;
        }
        // Called only after all four info blocks are in place.
        configHolder.goOnline();

        // create a blank custom crash log file
        String logDir = this.crashDir;
        // An empty string is written to custom.log.log only when the crash directory exists or
        // could be created.
        if (FileUtil.ensureDir(logDir)) {
            File customLogFile = new File(logDir + "/custom.log.log");
            CrashFileManager.getInstance().writeFile(customLogFile, "");
        }

        // The context is stored only now, after config setup, and recordCrash depends on it.
        this.contextRef = new WeakReference<Context>(context);

        kji.a(context);
        CrashFileManager.getInstance().initialize(this.crashDir);

        CrashFileManager fileManager = CrashFileManager.getInstance();
        // Cleanup runs only when the file manager has a root directory: a clearDelay of 0 clears
        // at once on a new thread, a positive value schedules a Timer after that many
        // milliseconds, and a negative value skips cleanup.
        if (fileManager.rootDir != null) {
            int clearDelay = fileManager.clearDelay;
            if (clearDelay >= 0) {
                try {
                    if (clearDelay == 0) {
                        CrashFileManager.logger.info("need to clear crash file now.");
                        new Thread(new ClearCrashFilesTask(fileManager), "FileManager").start();
                    } else {
                        CrashFileManager.logger.info("need to clear crash file later.");
                        new Timer("FileManager").schedule(new ClearCrashFilesTimerTask(fileManager), fileManager.clearDelay);
                    }
                } catch (Exception e) {
                    LogHelper.logException(e, LogHelper.newLogBuilder("manage file failed. Cause: "), CrashFileManager.logger);
                }
            }
        }

        // Set last, so an exception part way through leaves it false and a later call runs init
        // again, re-filling only info that is still null.
        this.initialized = true;
        logger.info("init crash handler success");

        return this;
    }

    /**
     * eventType 0 starts the session and calls goOnline, 1 queues a pause record with eventArg as
     * its id and eventTime as its time, and 2 uploads the pause temp file if present; any other
     * value does nothing. Exceptions are logged, not thrown.
     */
    public void trackEvent(int eventType, long eventArg, long eventTime) {
        try {
            if (0 == eventType) {
                logger.debug("track start.");
                AppConfig2.getInstance().start();
                ApmConfigHolder.getInstance().goOnline();
            } else if (1 == eventType) {
                logger.debug("track pause. paused time :" + eventTime);
                // save the data on the worker pool
                TaskExecutor.getInstance().execute(new PendingLoginEventTask(this.crashDir, eventArg, eventTime));
            } else if (2 == eventType) {
                logger.debug("track end.");
                // With these arguments the path is crashDir/apm_crash_.pause.temp; the file is
                // uploaded with false as the second argument.
                String tmpFilePath = String.format(Locale.US, "%s/%s_%s", this.crashDir, "apm_crash", ".pause.temp");
                File tmpFile = new File(tmpFilePath);
                if (tmpFile.exists()) {
                    CrashUploader.getInstance().uploadFile(tmpFile, false);
                }
            }
        } catch (Exception e) {
            LogHelper.logException(e, LogHelper.newLogBuilder("track event failed. Cause: "), logger);
        }
    }

    /**
     * Queues one upload task per file that CrashFileManager.listCrashFiles returns; files ending
     * in .login.temp pass false to uploadFile and all others pass true. The tasks run
     * asynchronously, so this returns before the uploads finish.
     */
    public void uploadCachedFiles(String uploadDirPath) {
        File uploadDir = new File(uploadDirPath);
        for (final File cachedFile : CrashFileManager.listCrashFiles(uploadDir)) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    CrashUploader.getInstance().uploadFile(cachedFile, !cachedFile.getName().endsWith(".login.temp"));
                }
            });
        }
    }

    /**
     * Returns true only when collection is enabled, this call won the isHandlingCrash flag, and ex
     * is non-null; after a true result the caller must clear the flag.
     */
    public final boolean shouldHandleException(Thread thread, Throwable ex) {
        if (!CrashCollectionSwitch.getInstance().isCrashCollectionEnabled()) {
            logger.info("the collection status is off, do not need to handler exception.");
            return false;
        }

        // Here add a lock, principal ensures that only one exception handler threads in the process of uncaughtException
        if (!isHandlingCrash.compareAndSet(false, true)) {
            logger.warn("apm default uncaughtException handler is handling.");
            return false;
        }
        // The check and the set are one atomic update on the flag.

        if (null == ex) {
            // Releases the flag just taken, since no record will follow for a null throwable.
            isHandlingCrash.set(false);
            logger.info(LogHelper.newLogBuilder("catch exception: 'null' from thread: ").append(thread.getName()).toString());
            return false;
        }

        logger.info(LogHelper.newLogBuilder("catch exception: '").append(ex.getMessage()).append("' from thread: ").append(thread.getName()).toString());

        return true;
    }

    /**
     * get crash summary
     *
     * @param throwable the application crash throwable.
     * @return the crash summary.
     */
    public final String getCrashSummary(Throwable throwable) {
        StackTraceElement crashLocation = null;
        // Example: a NullPointerException thrown at Foo.bar(Foo.java:10) gives
        // java.lang.NullPointerException|(at Foo.bar(Foo.java:10)); an empty stack trace gives the
        // class name followed by |(at ).
        if (0 != throwable.getStackTrace().length) {
            crashLocation = throwable.getStackTrace()[0];
        }

        return String.format(Locale.ENGLISH, "%s|(at %s)", throwable.getClass().getName(), crashLocation != null ? crashLocation.toString() : "");
    }

    public void recordNdkCrash(JSONObject jsonObject) {
        try {
            logger.debug("start recordNdkCrash");
            // A native crash is recorded as fatal with a null throwable, so only the JSON branch
            // of recordCrash runs; unlike uncaughtException, this path does not take
            // isHandlingCrash, and the returned file is discarded.
            recordCrash(null, "fatal", "native", jsonObject);
        } catch (Throwable e) {
            logger.error(LogHelper.newLogBuilder("handle record native exception failed. Cause: ").append(e.getMessage()).toString());
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (null != defaultHandler) {
            // Reinstalling the previous handler first means later uncaught exceptions go to it
            // instead of to this handler.
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }

        boolean handling = false;
        try {
            handling = shouldHandleException(thread, throwable);
            if (handling) { // 可能处理异常的条件
                // Recording runs on the crashing thread before delegation, so the file is written
                // before the process may end.
                recordCrash(throwable, "fatal", "jvm", null);
            }
        } catch (Throwable e) {
            logger.error(LogHelper.newLogBuilder("handle uncaught exception failed. Cause: ").append(e.getMessage()).toString());
        }

        // exchange into the original handler for subsequent processing
        if (handling) {
            // Only the call that took the flag clears it; a call that shouldHandleException
            // rejected leaves another thread's hold in place.
            isHandlingCrash.set(false);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            // With no previous handler, the process kills itself.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
