/*
 * Sends every message to the Android system log under the fixed tag MKC. When a file writer is
 * open, it also appends a timestamped line to a shared log file. The file is opened lazily on the
 * first log call, or by the constructor, and only one attempt is made. If that attempt fails,
 * logging goes only to the system log. When the file has reached 128 KiB, it is renamed with a
 * .bak suffix before appending starts.
 */
package cz.almeto.MKC_lib;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Date;

public class Logger {

  public static File logFile = null;         // file the log is appended to
  static BufferedWriter logWriter = null;
  /**
   * Set after the first open attempt, whether it succeeded or not, so log does not retry opening
   * on every call.
   */
  static boolean logReady = false;

  public static void ignoreException(Exception e) {
  }

  /**
   * logFile is only assigned while it is null, so the first file given, here or by an earlier lazy
   * open, stays the target.
   */
  public Logger(File logf) {
      openLogFile(logf);
  }

  public static void error(String tag,String what) {log(4,tag,what);}
  public static void warn(String tag,String what) {log(3,tag,what);}
  public static void info(String tag,String what) {log(2,tag,what);}
  public static void debug(String tag,String what) {log(1,tag,what);}


  // level: 0 verbose, 1 debug, 2 info, 3 warn, 4 error
  public static void log(int level,String tag,String what) {
    // If logFile is still null, openLogFile(null) throws a NullPointerException. It is caught,
    // logReady becomes true, and later calls log only to the system log.
    if (logWriter == null && !logReady) openLogFile(logFile);
    try {
      Date date=new Date(System.currentTimeMillis());
      // getYear counts from 1900 and getMonth from 0, so subtracting 100 and adding 1 gives a
      // yyMMdd HH:mm stamp for years from 2000 to 2099.
      String timestamp=String.format("%02d%02d%02d %02d:%02d",date.getYear()-100,date.getMonth()+1,date.getDate(),
        date.getHours(),date.getMinutes());
      // A level outside 0 to 4 sends nothing to the system log and writes "null" as the letter in
      // the file line.
      String levelLetter=null;
      switch (level) {
        case 4: levelLetter="E"; android.util.Log.e("MKC",what); break;
        case 3: levelLetter="W"; android.util.Log.w("MKC",what); break;
        case 2: levelLetter="I"; android.util.Log.i("MKC",what); break;
        case 1: levelLetter="D"; android.util.Log.d("MKC",what); break;
        case 0: levelLetter="V"; android.util.Log.v("MKC",what); break;
      }
      if (logWriter != null) {
          logWriter.write(">>"+timestamp+"|"+levelLetter+"|"+what+"\n");
          logWriter.flush();
      }
    } catch (Exception e) {
      android.util.Log.e("MKC","Error: "+e.getMessage());
    }
  }

  static void openLogFile(File logf) {
    try {
       if (logFile==null) logFile=logf.getAbsoluteFile();
       if (!android.os.Environment.getExternalStorageState().equalsIgnoreCase(android.os.Environment.MEDIA_MOUNTED)) {
           // Leaves logWriter null, so every later message goes only to the system log.
           throw(new Exception("Media /sdcard not mounted, MKC will log only to system log"));
       }
       // 128*1024 is 131072 bytes. After the rename, the FileWriter below creates a fresh file at
       // the original path.
       if (logFile.length()>=128*1024) logFile.renameTo(new File(logFile.getAbsolutePath()+".bak"));
       logWriter = new BufferedWriter(new FileWriter(logFile,true));
    } catch (Exception e) {
      android.util.Log.e("MKC","Error: "+e.getMessage());
    }
    logReady=true;
  }
}
