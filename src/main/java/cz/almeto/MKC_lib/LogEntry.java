/*
 * Holds one log line for LogViewer: its level, text and timestamp.
 */
package cz.almeto.MKC_lib;

class LogEntry {
    LogEntry(LogViewer log) {
        viewer = log;
    }

    byte level;
    String text;
    String timestamp;

    final LogViewer viewer;
}
