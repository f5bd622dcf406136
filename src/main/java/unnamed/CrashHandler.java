/*
 * Captures uncaught exceptions for the whole app, builds a crash report and then terminates the
 * process. init must run first: it saves the previously installed default handler, installs this
 * object in its place and keeps the application context that later steps read. On a crash,
 * uncaughtException reinstates the saved handler, then handleException fills the shared properties
 * with build, package, disk and memory details, the custom entries and a stack trace of the whole
 * cause chain. The report goes to Crashlytics when Logger2 says logging is off, or to a file in a
 * cache subdirectory when it is on, and the process is then killed after a pause.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.bytedance.sdk.openadsdk.cache.StringFog;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String tag = StringFog.decrypt("");
    /**
     * Name of the subdirectory under the cache directory where getLogDir places crash files.
     */
    public static final String cacheDirName = StringFog.decrypt("");
    private static final String versionNameKey = StringFog.decrypt("");
    private static final String versionCodeKey = StringFog.decrypt("");
    private static final String packageNameKey = StringFog.decrypt("");
    private static final String filesDirKey = StringFog.decrypt("");
    private static final String modelKey = StringFog.decrypt("");
    private static final String osVersionKey = StringFog.decrypt("");
    private static final String boardKey = StringFog.decrypt("");
    private static final String brandKey = StringFog.decrypt("");
    private static final String deviceKey = StringFog.decrypt("");
    private static final String displayKey = StringFog.decrypt("");
    private static final String fingerprintKey = StringFog.decrypt("");
    private static final String hostKey = StringFog.decrypt("");
    private static final String buildIdKey = StringFog.decrypt("");
    private static final String deviceModelKey = StringFog.decrypt("");
    private static final String productKey = StringFog.decrypt("");
    private static final String tagsKey = StringFog.decrypt("");
    private static final String buildTimeKey = StringFog.decrypt("");
    private static final String buildTypeKey = StringFog.decrypt("");
    private static final String userKey = StringFog.decrypt("");
    private static final String totalDiskKey = StringFog.decrypt("");
    private static final String availableDiskKey = StringFog.decrypt("");
    private static final String customDataKey = StringFog.decrypt("");
    private static final String stackTraceKey = StringFog.decrypt("");
    private static final String densityKey = StringFog.decrypt("");
    private static final String maxMemoryKey = StringFog.decrypt("");
    private static final String extraKey = StringFog.decrypt("");
    private static final String signatureKey = StringFog.decrypt("");
    private static final String deviceIdKey = StringFog.decrypt("");
    /**
     * These three package-private constants feed the crash file name built in saveCrashLog.
     */
    static final String sessionKey = StringFog.decrypt("");
    static final String sessionMarker = StringFog.decrypt("");
    static final String logSuffix = StringFog.decrypt("");
    /**
     * The handler that was the default before init replaced it, or null if none was set.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * used to access system wise application functions like fetching current application version etc
     */
    private Context appContext;

    /**
     * Report collected by handleException and written by saveCrashLog; because Properties is a
     * hashtable, the order of written entries follows hash iteration, not insertion order.
     */
    private Properties properties = new Properties();

    private Map<String, String> customData = new HashMap<>();

    /**
     * Computed on the first getLogDir call and cached afterwards.
     */
    private String logDirPath = null;

    /**
     * Any exception stops collection partway, keeping the keys already stored and logging the
     * error; for example, getPackageInfo throws NameNotFoundException for an unknown package.
     */
    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            if (pi != null) {
                properties.put(versionNameKey, pi.versionName == null ? StringFog.decrypt("") : pi.versionName);
                properties.put(versionCodeKey, "" + pi.versionCode);
            } else {
                properties.put(packageNameKey, StringFog.decrypt(""));
            }
            properties.put(packageNameKey, ctx.getPackageName());
            properties.put(modelKey, Build.MODEL);
            properties.put(osVersionKey, Build.VERSION.RELEASE);

            properties.put(boardKey, Build.BOARD);
            properties.put(brandKey, Build.BRAND);
            properties.put(deviceKey, Build.DEVICE);
            properties.put(displayKey, Build.DISPLAY);
            properties.put(fingerprintKey, Build.FINGERPRINT);
            properties.put(hostKey, Build.HOST);
            properties.put(buildIdKey, Build.ID);
            properties.put(deviceModelKey, Build.MODEL);
            properties.put(productKey, Build.PRODUCT);
            properties.put(tagsKey, Build.TAGS);
            properties.put(buildTimeKey, "" + Build.TIME);
            properties.put(buildTypeKey, Build.TYPE);
            properties.put(userKey, Build.USER);

            properties.put(totalDiskKey, "" + getTotalDiskSize());
            properties.put(availableDiskKey, "" + getAvailableDiskSize());
            properties.put(signatureKey, AppNameResolver.getAppName(ctx, ctx.getPackageName()));
            properties.put(deviceIdKey, DeviceIdProvider.getOrCreateId(ctx));
            properties.put(filesDirKey, ctx.getFilesDir().getAbsolutePath());
            properties.put(densityKey, String.valueOf(ctx.getResources().getDisplayMetrics().density));
            // Converts bytes to whole megabytes with truncation: 268435456 bytes gives 256.
            properties.put(maxMemoryKey, (int)(Runtime.getRuntime().maxMemory() / 1024 / 1024) + StringFog.decrypt(""));


        } catch (Exception e) {
            Log.e(tag, StringFog.decrypt(""), e);
        }
    }

    /**
     * If no handler was saved, this object stays installed as the default.
     */
    private void restoreDefaultHandler() {
        if (null != defaultHandler) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
    }

    /**
     * Writes a header line with the current date to the given stream, then one key=value line per property.
     */
    private synchronized void writeProperties(final OutputStream outputStream, final Properties properties) throws IOException {
        if (properties == null) {
            return;
        }

        // Uses the platform line separator and falls back to "\n" when the property is absent.
        String newLine = System.getProperty(StringFog.decrypt(""));
        if (newLine == null) {
            newLine = "\n";
        }

        // One builder is reused for every entry and cleared after each write.
        StringBuilder stringBuilder = new StringBuilder(200);
        OutputStreamWriter out = new OutputStreamWriter(outputStream);
        out.write(StringFog.decrypt("")
        );
        out.write(new Date().toString());
        out.write(newLine);

        for (Map.Entry<Object, Object> objectObjectEntry : properties.entrySet()) {
            stringBuilder.append(objectObjectEntry.getKey().toString());
            stringBuilder.append('=');
            stringBuilder.append(objectObjectEntry.getValue().toString());
            stringBuilder.append(newLine);

            out.write(stringBuilder.toString());
            stringBuilder.setLength(0);
        }

        // Flushes the writer but does not close it, so the caller still owns and closes the
        // underlying stream.
        out.flush();
    }

    /**
     * Lazily creates the single instance; synchronization stops two threads from each creating
     * one, but init must still be called on it before a crash.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }

        return instance;
    }

    /**
     * Free bytes on the data partition are the free block count times the block size, for example
     * 1000 blocks of 4096 bytes give 4096000.
     */
    public static long getAvailableDiskSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return availableBlocks * blockSize;
    }

    /**
     * Prefers the external cache directory and falls back to the internal one when it is null. The
     * returned path ends in a separator, so file names can be appended directly, and appContext
     * must already be set by init.
     */
    private String getLogDir() {
        if(logDirPath == null) {
            StringBuilder path = new StringBuilder();
            File cacheDir = appContext.getExternalCacheDir();
            path.append(cacheDir != null ? cacheDir : appContext.getCacheDir());
            path.append(File.separator).append(cacheDirName).append(File.separator);
            logDirPath = path.toString();
            File file = new File(logDirPath);
            if(!file.exists()){
                file.mkdirs();
            }
        }
        return logDirPath;

    }

    /**
     * Produces one line per custom entry as key, separator and value, or an empty string when the
     * map is empty.
     */
    private String buildCustomDataString() {
        StringBuilder builder = new StringBuilder();
        for(String key : customData.keySet()) {
            String value = customData.get(key);
            builder.append(key).append(StringFog.decrypt("")).append(value).append("\n");
        }
        return builder.toString();
    }

    /**
     * Returns the path of the written file, or null if any step throws.
     */
    private String saveCrashLog() {
        try {

            Log.d(tag, StringFog.decrypt(""));
            final long current = System.currentTimeMillis();
            String marker = properties.getProperty(sessionKey);
            // Only whether the session property exists matters; when it does, the constant
            // sessionMarker is placed in the name rather than the property's value.
            String timestamp = marker == null ? "" : sessionMarker;
            String logPath = getLogDir() + timestamp + StringFog.decrypt("") + current + logSuffix;
            File file = new File(logPath);

            // Opens the file in append mode, so a file with the same name grows instead of being
            // replaced.
            final FileOutputStream stream = new FileOutputStream(file, true);
            Log.i(tag, logPath);
            String rawStack = properties.getProperty(stackTraceKey);
            // Throws if no stack trace was stored, which makes the method return null. Otherwise,
            // matches of the pattern become real newlines before the entry is written back.
            rawStack = rawStack.replaceAll(StringFog.decrypt(""), "\n");
            properties.setProperty(stackTraceKey, rawStack);
            writeProperties(stream, properties);
            stream.flush();
            stream.close();
            return logPath;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Total bytes on the data partition, calculated as block count times block size.
     */
    public static long getTotalDiskSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();

        return totalBlocks * blockSize;
    }

    void handleException(Throwable ex) {
        // A null throwable is replaced by a synthetic exception so the message and stack trace
        // steps below always have an object.
        if (ex == null) {
            ex = new Exception(StringFog.decrypt(""));
        }
        // Crashlytics receives the exception only when logging is off, and any Error it throws is
        // swallowed so the report is still built.
        if(!Logger2.isLoggable()) {
            try {
                Crashlytics.logException(ex);
            } catch (Error error) {
                // Do nothing
            }
        }
        collectDeviceInfo(appContext);
        properties.put(customDataKey, buildCustomDataString());
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        // The top-level message comes first; a null message is appended as the text "null".
        printWriter.append(ex.getMessage());
        // Prints each throwable in the cause chain. Since printStackTrace already includes "Caused
        // by" sections, causes appear more than once: for A caused by B, A's trace (with B) is
        // followed by B's own trace.
        do {
            ex.printStackTrace(printWriter);
            ex = ex.getCause();
        } while (ex != null);
        properties.put(stackTraceKey, result.toString());
        printWriter.close();
        // A file is written only when logging is on.
        if(Logger2.isLoggable()) {
            String logPath = saveCrashLog();
            Log.i(tag, logPath);
        }
    }

    /**
     * The previous default handler is captured before this object replaces it. Only the
     * application context is stored, not the passed context itself.
     */
    public void init(Context context) {

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);

        this.appContext = context.getApplicationContext();

    }

    /**
     * Reinstating the previous handler first means any later uncaught exception goes to it rather
     * than here. Exceptions thrown while building the report are ignored so that termination still
     * happens.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger2.debug(tag, StringFog.decrypt(""));
        try {

            restoreDefaultHandler();

            handleException(ex);

        } catch (Exception e) {
            // Exceptions while handling the crash are ignored
        }
        // If the app label cannot be resolved, the failure is logged instead of the crash message.
        try {
            // Log the crash together with the application's label
            CharSequence appName = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 0).loadLabel(appContext.getPackageManager());
            Log.e(tag, appName + StringFog.decrypt("") + ex.getMessage(), ex);

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(tag, StringFog.decrypt(""), e);
        } finally {
            // The finally block always pauses 3000 ms and then terminates, whether or not the
            // logging above succeeded.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(tag, StringFog.decrypt(""), e);
            }

            Log.i(tag, StringFog.decrypt("") + android.os.Process.myPid());
            android.os.Process.killProcess(android.os.Process.myPid());
            // A second termination step that exits with status 10.
            System.exit(10);
        }

    }

    /**
     * Set by getInstance on its first call.
     */
    private static CrashHandler instance;
}
