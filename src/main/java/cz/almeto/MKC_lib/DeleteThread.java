/*
 * Deletes panel entries on a background thread: either one record or every selected one, from the
 * local file system, an SMB share, or search results that mix both. A directory is emptied first
 * by deleteDirectory, which recurses through a FileList, and the directory itself is removed
 * afterwards. With root access, when isDirectlyWritable says the folder cannot be written
 * directly, a shell rm command does the work instead. Setting abortState to abortCode stops both
 * loops between items. The outcome is sent to the commander's handler as a Message.
 */
package cz.almeto.MKC_lib;

import android.os.Message;

import java.io.File;

class DeleteThread extends Thread {
    final MKCommander commander;
    /**
     * 1 means the panel's local folder and 2 its SMB folder. 3 means search results, where each
     * item carries its own path and type. Any other value aborts.
     */
    int mode;
    int sourcePanel;
    /**
     * -1 means every selected entry; otherwise this is the index of the single entry to delete.
     */
    int itemIndex;
    /**
     * Ends as 0 on success, -1 if any entry failed, or abortCode if aborted.
     */
    int result = 0;
    /**
     * abortState is compared against this value; Integer.MAX_VALUE can never equal the 0 or -1
     * results.
     */
    public int abortCode = Integer.MAX_VALUE;
    public int limit = 255;
    /**
     * Starts at -1. Setting it to abortCode makes every loop stop before its next item.
     */
    int abortState;
    int status;

    public DeleteThread(MKCommander commander, int mode, int panel, int record) {
        this.abortState = -1;
        this.status = this.limit;
        this.commander = commander;
        this.sourcePanel = panel;
        this.itemIndex = record;
        this.mode = mode;
    }

    /**
     * Walks the active panel's adapter. The panel argument only selects the folder path and SMB
     * host, and the last step reports the outcome through the handler.
     */
    private int deleteItems(int mode, int panel, int record) {
        int result = 0;
        int useShell = 0;
        String basePath = null;
        int remaining;
        int index;
        int dirResult = 0;
        String path = null;
        File file = null;
        jcifs.smb.SmbFile smbFile = null;
        if (record != -1) {
            // only the given record
            remaining = 1;
            index = record;
        } else {
            // every selected record
            remaining = Integer.MAX_VALUE;
            index = 0;
        }
        // The loop ends at the adapter's end, when remaining reaches 0, or on abort. For example,
        // record=4 gives index=4 and remaining=1, so exactly one pass runs.
        for (; index < MKCommander.panelAdapters[MKCommander.activePanel].getCount() && remaining > 0
                && this.abortState != this.abortCode; remaining--, index++) {
            FileEntry2 item = MKCommander.panelAdapters[MKCommander.activePanel].getItem(index);
            // In bulk mode, only entries whose attributes equal 1 are deleted; a single record is
            // deleted regardless.
            if (item.attributes == 1 || record != -1) {
                // 1 = local file, 2 = SMB file, -1 = skip
                int target;
                if (mode == 1) {
                    basePath = MKCommander.currentPaths[panel];
                    // Joins folder and name with exactly one slash, e.g. "/sdcard" and "a.txt"
                    // give "/sdcard/a.txt". basePath is kept for the writability check below.
                    path = (!basePath.endsWith("/") ? basePath + "/" : basePath) + item.getName();
                    file = new File(path);
                    target = 1;
                } else if (mode == 2) {
                    String dir = MKCommander.currentPaths[panel];
                    if (!dir.endsWith("/")) {
                        dir = dir + "/";
                    }
                    path = dir + item.getName();
                    String smbUrl = "smb://" + MKCommander.panelHosts[panel] + path;
                    // Flagged entries are treated as directories, and jcifs needs a trailing slash
                    // on a directory URL.
                    if (!smbUrl.endsWith("/") && item.flagged) {
                        smbUrl = smbUrl + "/";
                    }
                    try {
                        smbFile = new jcifs.smb.SmbFile(smbUrl, MKCommander.smbAuthentication);
                        target = 2;
                    } catch (Exception e) {
                        Logger.error("MKC", "Smaz::DELETESMB::Error: " + e.getMessage());
                        target = -1;
                    }
                } else if (mode == 3) {
                    // Search results keep their own folder in item.path, so the panel path is not
                    // used. Type 6 becomes a local File, type 8 uses the joined path directly as
                    // the SMB URL, and any other type is skipped.
                    basePath = item.path;
                    path = (!basePath.endsWith("/") ? basePath + "/" : basePath) + item.getName();
                    if (item.type == 6) {
                        file = new File(path);
                        target = 1;
                    } else if (item.type == 8) {
                        try {
                            if (!path.endsWith("/") && item.flagged) {
                                path = path + "/";
                            }
                            smbFile = new jcifs.smb.SmbFile(path, MKCommander.smbAuthentication);
                            target = 2;
                        } catch (Exception e) {
                            Logger.error("MKC", "Smaz::DELETESEARCH*::Error: " + e.getMessage());
                            target = -1;
                        }
                    } else {
                        target = -1;
                    }
                } else {
                    // For an unknown mode, the abort state ends the loop after this entry and
                    // turns the result into abortCode.
                    Logger.error("MKC", "Critical error in DeleteThread logic, aborting");
                    this.abortState = this.abortCode;
                    target = -1;
                }
                if (target != -1) {
                    // Directories are emptied first, and the directory itself is deleted only if
                    // emptying returns 0.
                    if (item.flagged) {
                        if (target == 1) {
                            // With root access and a folder that cannot be written directly, one
                            // recursive shell rm removes the whole tree, so deleteDirectory and
                            // file.delete are skipped.
                            if (this.commander.rootAccess && !MKCommander.isDirectlyWritable(basePath)) {
                                useShell = 1;
                            } else {
                                useShell = 0;
                            }
                            if (useShell == 0) {
                                dirResult = deleteDirectory(target, path);
                            } else {
                                // Each single quote is closed, escaped and reopened, so /a/it's
                                // becomes '/a/it'\''s' and the shell sees one argument.
                                String command = "rm -R '" + path.replace("'", "'\\''") + "'";
                                LabelCount shellResult = new LabelCount();
                                MKCommander.runShellCommand(command, shellResult, true, true);
                                dirResult = 0;
                                // A nonzero count after the call counts as failure and is logged
                                // as the error code.
                                if (shellResult.count != 0) {
                                    dirResult = -1;
                                    Logger.error("MKC", "Smaz::DELETE::Errorcode: " + shellResult.count);
                                }
                            }
                        } else if (target == 2) {
                            dirResult = deleteDirectory(target, path);
                        }
                        if (dirResult == 0) {
                            boolean deleted = true;
                            if (target == 1) {
                                // After a shell rm the tree is already gone, so deleted stays
                                // true.
                                if (useShell == 0) {
                                    deleted = file.delete();
                                }
                            } else if (target == 2) {
                                try {
                                    smbFile.delete();
                                } catch (Exception e) {
                                    deleted = false;
                                    Logger.error("MKC", "Smaz::DELETESMB::Error: " + e.getMessage());
                                }
                            }
                            if (!deleted) {
                                Logger.error("MKC", this.commander.getString(MkcStringResourceIds.cant_delete_file_) + path);
                                result = -1;
                            } else {
                                // Only entries that were really deleted get
                                // setThumbnailLoaded(true). A failure sets result to -1, but later
                                // entries are still tried.
                                item.setThumbnailLoaded(true);
                            }
                        } else {
                            Logger.error("MKC", this.commander.getString(MkcStringResourceIds.cant_delete_file_) + path);
                            result = -1;
                        }
                    } else {
                        boolean deleted = true;
                        if (target == 1) {
                            if (this.commander.rootAccess && !MKCommander.isDirectlyWritable(MKCommander.currentPaths[panel])) {
                                useShell = 1;
                            } else {
                                useShell = 0;
                            }
                            if (useShell == 0) {
                                deleted = file.delete();
                            } else {
                                // A plain rm without -R, because this entry is not a directory;
                                // the quoting is the same as above.
                                String command = "rm '" + path.replace("'", "'\\''") + "'";
                                LabelCount shellResult = new LabelCount();
                                MKCommander.runShellCommand(command, shellResult, true, true);
                                if (shellResult.count != 0) {
                                    deleted = false;
                                    Logger.error("MKC", "Smaz::DELETE::Errorcode: " + shellResult.count);
                                }
                            }
                        } else if (target == 2) {
                            try {
                                smbFile.delete();
                                deleted = true;
                            } catch (Exception e) {
                                deleted = false;
                                Logger.error("MKC", "Smaz::DELETESMB::Error: " + e.getMessage());
                            }
                        }
                        if (!deleted) {
                            Logger.error("MKC", this.commander.getString(MkcStringResourceIds.cant_delete_file_) + path);
                            result = -1;
                        } else {
                            item.setThumbnailLoaded(true);
                        }
                    }
                }
            }
        }
        // An abort overrides an earlier -1, so the handler sees abortCode.
        if (this.abortState == this.abortCode) {
            result = this.abortCode;
        }
        // arg1 carries the fixed value 66668, arg2 the panel, and what the result. The message
        // goes out before run stores the return value, so message.what is the value to read at
        // that moment.
        Message message = new Message();
        message.arg1 = 66668;
        message.arg2 = panel;
        message.what = result;
        this.commander.handler.sendMessage(message);
        return result;
    }

    /**
     * Deletes everything inside sourcePath, depth first, but not sourcePath itself. Returns 0 if
     * all went well, -1 if any child failed, abortCode on abort, and -2 when list stays null,
     * which happens only for an unknown mode.
     */
    private int deleteDirectory(int sourceMode, String sourcePath) {
        int result = 0;

        FileList list = null;
        if (sourceMode == 1) { // local file system
            list = new FileList(this.commander, sourcePath, false);
        } else if (sourceMode == 2) { // SMB share
            // The SMB listing uses the host of the thread's source panel, not a parameter.
            list = new FileList(this.commander, sourcePath, MKCommander.panelHosts[this.sourcePanel],
                    MKCommander.smbAuthentication);
        } else {
            Logger.error("MKC", "Critical error in DeleteThread logic, aborting");
            this.abortState = this.abortCode;
        }
        if (list == null) {
            Logger.error("MKC", this.commander.getString(MkcStringResourceIds.cant_read_contents_of_directory_) + sourcePath);
            result = -2;
        } else {
            for (int row = 0; row < list.count && this.abortState != this.abortCode; ++row) {
                String itemName = list.getName(row);
                String itemPath = (sourcePath.endsWith("/")) ? sourcePath + itemName
                        : sourcePath + "/" + itemName;

                File itemFileObj = null;
                jcifs.smb.SmbFile itemSmbFileObj = null;
                if (sourceMode == 1) { // local file system
                    itemFileObj = new File(itemPath);
                } else if (sourceMode == 2) { // SMB share
                    String smbUrl = "smb://" + MKCommander.panelHosts[this.sourcePanel] + itemPath;
                    if (!smbUrl.endsWith("/") && list.isDirectory(row)) {
                        smbUrl = smbUrl + "/";
                    }
                    try {
                        itemSmbFileObj = new jcifs.smb.SmbFile(smbUrl, MKCommander.smbAuthentication);
                    } catch (Exception e) {
                        Logger.error("MKC", "Smaz::DELETESMB::Error: " + e.getMessage());
                    }
                }

                if (list.isDirectory(row)) { // is a folder
                    // Skipping . and .. keeps the recursion from climbing to the parent or
                    // revisiting the same folder.
                    if (!itemName.equalsIgnoreCase(".") && !itemName.equalsIgnoreCase("..")) {
                        // A subdirectory is removed through list.delete only after its own
                        // contents are gone.
                        if (deleteDirectory(sourceMode, itemPath) == 0) {
                            if (!list.delete(row)) {
                                Logger.error("MKC", this.commander.getString(MkcStringResourceIds.cant_delete_empty_dir_) + itemPath);
                                result = -1;
                            }
                        } else {
                            Logger.error("MKC", this.commander.getString(MkcStringResourceIds.cant_delete_file_) + itemPath);
                            result = -1;
                        }
                    }
                } else { // is a file
                    if (!list.delete(row)) {
                        Logger.error("MKC", this.commander.getString(MkcStringResourceIds.cant_delete_file_) + itemPath);
                        result = -1;
                    }
                }
            }
            if (this.abortState == this.abortCode) {
                result = this.abortCode;
            }
        }

        return result;
    }

    @Override
    public void run() {
        // The return value lands in result only after deleteItems has already sent the handler
        // message.
        super.run();
        result = deleteItems(mode, sourcePanel, itemIndex);
    }
}
