package cz.almeto.MKC_lib;

import java.io.File;

/**
 * Deletes a temporary file, logging an error if it was not successfully removed.
 */
class DeleteTempFileRunnable implements Runnable {

    private final MessageHandler owner;
    private final String path;

    DeleteTempFileRunnable(MessageHandler owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        File file = new File(path);
        // delete returns false instead of throwing, so a file that is already gone is logged as
        // well.
        if (!file.delete()) {
            Logger.error("MKC", owner.commander.getString(MkcStringResourceIds.error_temporary_file_cannot_be_removed,
                    file.getAbsolutePath()));
        }
    }
}
