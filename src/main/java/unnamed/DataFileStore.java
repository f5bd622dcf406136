/*
 * Keeps string flags read from file names in one directory and serves them through static getters
 * on a lazily created Storage singleton. Each file name becomes a key: it is either split into key
 * and value at a separator or paired with a default value. A FileObserver rescans the directory
 * whenever a file is created, modified or deleted. The directory is first derived from the class
 * loader description under external storage, and Storage.init(context) can move it under the app's
 * OBB directory.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.CheckResult;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.util.Random;
import java.util.Set;

/**
 * 以目录中的文件名作为 key-value 数据的存储工具类
 */

public class DataFileStore {
    private final static String logTag = StringFog.decrypt("");
    private final static String storeSuffix = StringFog.decrypt("");
    private final static String legacyDirName = StringFog.decrypt("");
    private final static String hashSalt = StringFog.decrypt("");
    private final static String sdkDirName = StringFog.decrypt("");
    private final static String rootDirName = StringFog.decrypt("");
    private final static String storeSubdirName = StringFog.decrypt("");
    private final static String appDirEndMarker = StringFog.decrypt("");

    private final static String keyPrefix = StringFog.decrypt("");
    private final static String keySeparator = StringFog.decrypt("");
    /**
     * Value given to a file whose name has no usable separator.
     */
    public static String defaultFileValue = StringFog.decrypt("");
    /**
     * Value that isTrue and equalsTrueToken compare against, ignoring case and surrounding spaces.
     */
    public static String trueToken = StringFog.decrypt("");
    /**
     * Declared volatile so the double-checked creation in getInstance publishes a fully built
     * Storage to other threads.
     */
    private static volatile Storage instance;

    /**
     * 根据key从storage中获取到boolean类型的数据
     */
    @CheckResult
    public static boolean getBoolean(String key) {
        return getInstance().getBoolean(key);
    }

    /**
     * 根据key从storage中获取到字符类型的数据
     */
    public static String getString(String key) {
        return getInstance().getString(key);
    }

    /**
     *从当前 ClassLoader 的描述中解析出目录名 (用于生成存储文件的存放路径)
     */
    private static String resolveAppDirName() {
        // Only a PathClassLoader is inspected; any other loader, an empty description or missing
        // markers lead to an empty string.
        ClassLoader classLoader = Storage.class.getClassLoader();
        if (classLoader instanceof PathClassLoader) {
            String classLoaderInfo = ((PathClassLoader) classLoader).toString();
            if (!TextUtils.isEmpty(classLoaderInfo)) {
                String dirIdentifierMark = File.separator + rootDirName + File.separator + sdkDirName + File.separator;
                int markIndex = classLoaderInfo.indexOf(dirIdentifierMark);
                int subPathStartIndex = markIndex < 0 ? -1 : markIndex + dirIdentifierMark.length();
                int subPahtEndIndex = classLoaderInfo.indexOf(appDirEndMarker, Math.max(subPathStartIndex, 0));
                if (subPathStartIndex >= 0 && subPathStartIndex < classLoaderInfo.length() && subPahtEndIndex >= 0 && subPahtEndIndex < classLoaderInfo.length()) {
                    String subPath = classLoaderInfo.substring(subPathStartIndex, subPahtEndIndex);
                    char[] chars = subPath.toCharArray();
                    int subPathLength = subPath.length();
                    if (chars != null && chars.length > 0) {
                        boolean count = false;
                        int i = 0;
                        int start = 0;
                        // Keeps the run of lowercase letters and dots that ends the path. Each
                        // other character, including digits and capitals, resets start until a
                        // second dot has been seen; after that, the next such character ends the
                        // name. For subPath "base-com.example.app-1", the '-' at 4 sets start to
                        // 5, the dot at 16 is the second dot, and the '-' at 20 ends the name,
                        // giving "com.example.app".
                        for (int j = 0; j < chars.length; j++) {
                            char aChar = chars[j];
                            if (!isLowerAsciiLetter(aChar)) {
                                if (aChar == '.') {
                                    if (++i > 1) {
                                        count = true;
                                    }
                                } else {
                                    if (count) {
                                        subPathLength = j;
                                        break;
                                    }
                                    start = j + 1;
                                }
                            }
                        }
                        subPath = subPath.substring(start, subPathLength);
                    }
                    Log.i(logTag, StringFog.decrypt("") + subPath);
                    return subPath;
                }
            }
        }
        Log.i(logTag, StringFog.decrypt(""));
        return "";
    }

    public static int getStoreHash() {
        // The hash is the storage's salt, which changes with each file read, so a changed value
        // shows that a rescan happened.
        return getInstance().hashCode();
    }

    private static boolean isLowerAsciiLetter(char ch) {
        return ch >= 'a' && ch <= 'z';
    }

    public static boolean parseBooleanValue(String value) {
        // Empty or null input gives false; otherwise the result is true only for "true" in any
        // case after trimming.
        return !TextUtils.isEmpty(value) && Boolean.parseBoolean(value.trim());
    }

    static String getKeyPrefix() {
        return keyPrefix;
    }

    public static boolean equalsTrueToken(String token) {
        return !TextUtils.isEmpty(token) && trueToken.equalsIgnoreCase(token.trim());
    }

    static String getDirName() {
        return resolveAppDirName();
    }

    public static boolean hasTrueValue(String key) {
        return getInstance().isTrue(key);
    }

    /**
     * 以单例的形式提供storage对象
     */
    public static Storage getInstance() {
        // Double-checked locking: the first call builds Storage, whose constructor scans the
        // directory and starts its observer before returning.
        if (instance == null) {
            synchronized (DataFileStore.class) {
                if (instance == null) {
                    instance = new Storage();
                }
            }
        }
        return instance;
    }

    public static class Storage {
        private String dirPath;
        private File storeDir = null;
        /**
         * The seed is fixed, so the salt sequence is the same on every run and the hash depends
         * only on how many files have been counted.
         */
        private Random random = new Random(100000L);
        private int salt = this.random.nextInt();
        private Bundle data;
        /**
         * Directory name part of the external-storage path; it comes from the class loader only
         * while empty, and init replaces it with the real package name.
         */
        private String packageName;     //包名称
        private FileChangeObserver observer;      //文件监听器

        private Storage() {
            this.data = new Bundle();
            this.refresh();
        }

        //扫描对应的文件存储目录，并获取内容放入本地 Bundle 对象
        private void scanDirectory(File dir) {
            if (dir != null && dir.isDirectory() && dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null && files.length != 0) {
                    for (File file : files) {
                        if (file != null) {
                            String fileName = file.getName();
                            // Files whose names contain the key prefix are ignored and do not
                            // change the salt.
                            if (!fileName.contains(DataFileStore.getKeyPrefix())) {
                                // The separator must appear after the first character and before
                                // the last; a name with it at either end falls through and becomes
                                // a key with the default value.
                                if (fileName.contains(DataFileStore.keySeparator) && fileName.indexOf(DataFileStore.keySeparator) > 0 && fileName.indexOf(DataFileStore.keySeparator) < fileName.length() - 1) {
                                    // split treats the separator as a regular expression; a name
                                    // with more than one separator gives more than two parts, so
                                    // nothing is stored for it.
                                    String[] keyValue = fileName.split(DataFileStore.keySeparator);
                                    if (keyValue.length == 2) {
                                        this.data.putString(keyValue[0], keyValue[1]);
                                    }
                                } else {
                                    this.data.putString(fileName, DataFileStore.defaultFileValue);
                                }
                                // The salt moves for every counted file, including multi-separator
                                // names that stored nothing.
                                this.salt = this.random.nextInt();
                            }
                        }
                    }
                }
            }
        }

        /*
         * 确定存储目录路径，重新创建该目录的文件监听器，并扫描目录内容放入 Bundle 对象
         */
        private void refresh() {
            try {
                this.packageName = (TextUtils.isEmpty(this.packageName) ? DataFileStore.getDirName() : this.packageName);
                if (TextUtils.isEmpty(this.dirPath)) {
                    //得到手机的外部存储目录
                    String sdcardPath = String.valueOf(Environment.getExternalStorageDirectory());
                    // External-storage path: storage root, two fixed folders, the package name and
                    // a store subfolder, ending in a separator; it is built once and reused by
                    // later refreshes.
                    this.dirPath = sdcardPath + File.separator + StringFog.decrypt("") + File.separator + StringFog.decrypt("") + File.separator + this.packageName + File.separator + StringFog.decrypt("") + File.separator;
                    File file = new File(this.dirPath);
                    this.storeDir = file;
                } else {
                    this.storeDir = new File(dirPath);
                }

                Log.i(StringFog.decrypt(""), StringFog.decrypt("") + this.dirPath);
                // The old observer is stopped first, so only one watcher is active for this
                // Storage.
                if (this.observer != null) {
                    this.observer.stopWatching();
                    this.observer = null;
                }
                if (this.storeDir != null) {
                    this.observer = new FileChangeObserver(this.storeDir.getPath());
                    this.observer.startWatching();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // On any failure the directory becomes an empty path, which scanDirectory rejects
                // because it is not a directory.
                this.storeDir = new File("");
            }
            // Scanning adds to the current data without clearing it; only init and the observer
            // clear it first.
            this.scanDirectory(this.storeDir);
        }

        //将给定的参数 key 对应的 value 解析为 boolean
        public boolean getBoolean(String key) {
            return DataFileStore.parseBooleanValue(this.getString(key));
        }

        //获取给定参数 key 对应的 value
        public synchronized String getString(String key) {
            // Synchronized with the observer's rescan, so a read does not run while that rescan
            // clears and refills the Bundle.
            return this.data == null ? null : this.data.getString(key);
        }

        //获取当前对象的 Hash 值，每次读入数据后都会变化
        @Override
        public int hashCode() {
            return this.salt;
        }

        /*
         * 根据上下文的包名和 OBB 目录重新设定存储目录，并重新加载其中的数据
         */
        public Storage init(Context context) {
            if (context != null) {
                this.data = new Bundle();
                this.packageName = context.getPackageName();
                Log.i(StringFog.decrypt(""), StringFog.decrypt("") + this.packageName);
                // Moves storage to a subfolder of the OBB directory, so the refresh below skips
                // the class loader lookup and watches this path instead.
                this.dirPath = context.getObbDir().getPath() + File.separator + StringFog.decrypt("") + File.separator;
                this.storeDir = new File(this.dirPath);
                this.data.clear();  //清空数据
                this.refresh();
            }
            return this;
        }

        //获取所有 Key 值，没有数据时返回 null
        public Set<String> getKeys() {
            // Returns null rather than an empty set when nothing has been read.
            return this.data == null || this.data.isEmpty() ? null : this.data.keySet();
        }

        //检查给定的参数 key 对应的 value 是否是匹配 string 内容，如果匹配则为true
        public boolean isTrue(String key) {
            return DataFileStore.equalsTrueToken(this.getString(key));
        }

        class FileChangeObserver extends FileObserver {
            FileChangeObserver(String path) {
                super(path);
            }

            @Override
            public void onEvent(int event, String path) {
                // Only an event equal to exactly one of these three codes triggers a rescan; any
                // other event and the path argument are ignored.
                if (event == FileObserver.MODIFY || event == FileObserver.CREATE || event == FileObserver.DELETE) {
                    synchronized (Storage.this) {
                        // Clears and rescans under the Storage lock, so getString waits until the
                        // reload finishes.
                        Storage.this.data.clear();
                        Storage.this.scanDirectory(Storage.this.storeDir);
                    }
                }
            }
        }
    }
}
