package cz.almeto.MKC_lib;

/**
 * Byte and item counters
 */
public class ScanStats {
    public long totalBytes = 0;
    public long usedBytes = 0;
    public int fileCount = 0;
    public int dirCount = 0;
    public int errorCount = 0;
    public boolean cancelled = false;
    public long lastFiles = 0;
    public long lastDirs = 0;

    public long lastBytes = 0;
    public long lastUsedBytes = 0;

    /**
     * lastFiles, lastDirs, lastBytes and lastUsedBytes are left to run on over the whole scan.
     */
    void reset() {
        totalBytes = 0;
        usedBytes = 0;
        fileCount = 0;
        dirCount = 0;
        errorCount = 0;
        cancelled = false;
    }
}
