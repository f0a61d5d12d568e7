/*
 * Sets up the app's storage layout when the process starts. onCreate splits the package name into
 * a prefix and its last segment, builds data, logs and cache directories from them under external
 * storage, creates those directories, then opens a Logger on a file in logsDir. cacheDir and
 * sdkVersion are static, so they are shared across the process and keep their defaults (null, -1)
 * until onCreate has run.
 */
package cz.almeto.MKC_lib;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.util.GregorianCalendar;

public class MKCApplication extends Application {
	/**
	 * GregorianCalendar months are zero-based, so the month argument 1 means the second month.
	 */
	public static final GregorianCalendar baseDate = new GregorianCalendar(2013, 1, 1, 0, 0);
	public static File cacheDir = null;
	public static int sdkVersion = -1;

	public File appDataDir = null;
	public File logsDir = null;

	public Logger logger = null;

	/**
	 * Does nothing unless external storage is mounted. A failure on appDataDir or cacheDir stops
	 * the method, so the directories after it are not attempted, while a failure on logsDir is
	 * only logged. The .nomedia file is written only when cacheDir is newly created, and any error
	 * writing it is ignored.
	 */
	private void createDirectories() {
		if (Environment.getExternalStorageState()
			.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			boolean b;

			if (!appDataDir.exists()) {
				b = appDataDir.mkdirs();
				if (!b) {
					Logger.error("MKC", "Can't create dir: " + appDataDir.getPath());
					return;
				}
			}

			if (!cacheDir.exists()) {
				b = cacheDir.mkdirs();

				if (!b) {
					Logger.error("MKC", "Can't create dir: " + cacheDir.getPath());
					return;
				} else {
					try {
						FileWriter fw = new FileWriter(new File(cacheDir, ".nomedia")); // Avoid image & video gallery scanning by creating an empty ".nomedia" file
						fw.flush();
						fw.close();
					} catch (Exception e) {
					}
				}
			}

			if (!logsDir.exists()) {
				b = logsDir.mkdirs();
				if (!b)
					Logger.error("MKC", "Can't create dir: " + logsDir.getPath());
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// For a package "a.b.c", appPackage is "a.b" and appName is "c", giving the data dir
		// "Android/data/a.b/c".
		String appPackage = getPackageName().substring(0, getPackageName().lastIndexOf("."));
		String appName = getPackageName().substring(getPackageName().lastIndexOf(".") + 1);

		appDataDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + appPackage + "/" + appName);
		logsDir = new File(appDataDir, "logs");
		cacheDir = new File(appDataDir, "cache");
		File logFile = new File(logsDir, "log.txt");

		// Runs after the dir fields are set and before Logger opens its file inside logsDir.
		createDirectories();

		logger = new Logger(logFile);

		// System Info
		sdkVersion = Build.VERSION.SDK_INT;
	}
}
