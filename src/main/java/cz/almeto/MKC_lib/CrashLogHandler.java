/*
 * Handles uncaught exceptions by writing the stack trace to a file in MKCommander.logDir, named
 * from the current time. It then passes the exception to the saved default handler.
 */
package cz.almeto.MKC_lib;

import java.io.File;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    final MKCommander commander;

    CrashLogHandler(MKCommander mkc) {
        commander = mkc;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        PrintStream ps = null;
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd,HHmmss");
        long mSecs = new Date().getTime();
        // The name is the formatted local time followed by ",crash.txt".
        String fName = timeStampFormat.format(mSecs) + ",crash.txt";
        try {
            try {
                // This call has its own guard so that a failure while logging the message cannot
                // stop the file from being written.
                Logger.error("MKC", ex.getMessage());
            } catch (Exception e) {
            }
            // Throws if logDir is missing or the file cannot be created; the catch below logs that
            // instead.
            ps = new PrintStream(new File(MKCommander.logDir, fName));
            ex.printStackTrace(ps);
            //also print to standard error
            ex.printStackTrace();
        } catch (Exception e) {
            Logger.error("MKC", e.getMessage());
            MKCommander.defaultExceptionHandler.uncaughtException(thread, ex);
        } finally {
            // ps is still null if the file could not be opened; this catch absorbs that, so the
            // default handler call after it still runs.
            try {
                ps.flush();
                ps.close();
            } catch (Exception ea) {
            }
            //standard error handler
            MKCommander.defaultExceptionHandler.uncaughtException(thread, ex);
        }
    }
}
