/*
 * Static wrappers around android.util.Log, each gated by one boolean flag read from DataFileStore.
 * The flag is cached alongside the store's hash, and isLoggable re-reads it only when that hash
 * changes. The varargs variants take the first element as the tag and concatenate the rest as the
 * message. debugWithTrace prefixes the message with the thread id and a tag for the caller's class
 * and method, taken from the current stack trace.
 */
package unnamed;

import android.util.Log;

import com.bytedance.sdk.openadsdk.cache.StringFog;

public class Logger2 {
	private static boolean loggable = DataFileStore.getBoolean(StringFog.decrypt(""));
	/**
	 * Hash of the store when loggable was last read; a mismatch in isLoggable triggers a re-read.
	 */
	private static int configVersion = DataFileStore.getStoreHash();
	private static String logPrefix = StringFog.decrypt("");

	public static void debugObjects(Object... o) {
		if (Logger2.isLoggable()) {
			StringBuilder builder = new StringBuilder();
			// Index 0 is the tag, so debugParts("Net", "code=", "200") logs "code=200" under tag
			// "Net".
			for (int i = 1; i < o.length; i++) {
				builder.append(o[i]);
			}
			Log.d(o[0].toString(), builder.toString());
		}
	}

	public static boolean isLoggable() {
		// Re-read the flag whenever the store has changed
		if(configVersion != DataFileStore.getStoreHash()) {
			configVersion = DataFileStore.getStoreHash();
			loggable = DataFileStore.getBoolean(StringFog.decrypt(""));
		}
		return loggable;
	}

	public static void debugParts(String... o) {
		if (Logger2.isLoggable()) {
			StringBuilder builder = new StringBuilder();
			for (int i = 1; i < o.length; i++) {
				builder.append(o[i]);
			}
			Log.d(o[0], builder.toString());
		}
	}

	public static void debug(String tag, String message) {
		if (Logger2.isLoggable()) {
			Log.d(tag, message);
		}
	}

	public static void debugWithTrace(String tag, String message) {
		if (Logger2.isLoggable()) {
			StringBuilder hdr = traceHeader();
			hdr.append(logPrefix);
			hdr.append(message);
			Log.d(tag, hdr.toString());
		}
	}

	public static void debugMarker(String tag) {
		if (Logger2.isLoggable()) {
			// Logs a single space as a marker line under the tag.
			Log.d(tag, " ");
		}
	}

	public static void info(String tag, String message) {
		if (Logger2.isLoggable()) {
			Log.i(tag, message);
		}
	}

	public static void infoParts(String... o) {
		if (Logger2.isLoggable()) {
			StringBuilder builder = new StringBuilder();
			for (int i = 1; i < o.length; i++) {
				builder.append(o[i]);
			}
			Log.i(o[0], builder.toString());
		}
	}

	public static void verbose(String tag, String message) {
		if (Logger2.isLoggable()) {
			Log.v(tag, message);
		}
	}

	public static void warn(String tag, String message) {
		if (Logger2.isLoggable()) {
			Log.w(tag, message);
		}
	}

	public static void error(String tag, String message) {
		if (Logger2.isLoggable()) {
			Log.e(tag, message);
		}
	}

	public static void errorParts(String... o) {
		if (Logger2.isLoggable()) {
			StringBuilder builder = new StringBuilder();
			for (int i = 1; i < o.length; i++) {
				builder.append(o[i]);
			}
			Log.e(o[0], builder.toString());
		}
	}

	public static void errorWithThrowable(String tag, String message, Throwable t) {
		if (Logger2.isLoggable()) {
			Log.e(tag, message, t);
		}
	}

	public static void errorThrowable(String tag, Throwable t) {
		if (Logger2.isLoggable()) {
			Log.e(tag, " ", t);
		}
	}

	public static StringBuilder traceHeader() {
		String threadTag = String.valueOf(Thread.currentThread().getId());
		StringBuilder builder = new StringBuilder();
		String classTag = StringFog.decrypt("");
		StackTraceElement[] elements = new Throwable().fillInStackTrace().getStackTrace();
		// Scans the frames from index 3 upward and uses the first one whose class is not Logger2;
		// if none qualifies, classTag keeps its initial value.
		for (int i = 3; i < elements.length; i++) {
			if (!elements[i].getClassName().equals(Logger2.class.getName())) {
				classTag = elements[i].getClassName();
				// The package and any outer-class part are stripped, so "a.b.Outer$Inner" becomes
				// "Inner", followed by a separator and the method name.
				classTag = classTag.substring(classTag.lastIndexOf('.') + 1);
				classTag = classTag.substring(classTag.lastIndexOf('$') + 1) + StringFog.decrypt("") + elements[i].getMethodName();
				break;
			}
		}
		// Produces text such as "[12]<Inner…>", where 12 is the thread id.
		return builder.append('[').append(threadTag).append(']').append('<').append(classTag).append('>');
	}
}
