package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Renames the selected entry to the typed name, locally (through the root shell when
 * needed) or via SMB, then refreshes the panel.
 */
class RenameListener implements DialogInterface.OnClickListener {

    private final MKCommander commander;
    private final EditText nameInput;
    private final FileEntry2 item;

    RenameListener(MKCommander commander, EditText nameInput, FileEntry2 item) {
        this.commander = commander;
        this.nameInput = nameInput;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        boolean success = false;
        String newDirName = nameInput.getText().toString();
        String oldDirName = null;
        String dirPath = null;
        if (commander.sourceTypes[MKCommander.activePanel] == 0) {
            // local filesystem
            if ((item.parentPath == null) || (item.parentPath.length() <= 0)) {
                dirPath = MKCommander.currentPaths[MKCommander.activePanel];
            } else {
                dirPath = item.parentPath;
            }
            if (!dirPath.endsWith("/")) {
                dirPath = dirPath + "/";
            }
            // e.g. dirPath "/sdcard/" and typed "b.txt" give "/sdcard/b.txt"; the typed text is
            // not checked for slashes or emptiness.
            newDirName = dirPath + newDirName;
            java.io.File oldFile = new java.io.File(dirPath, item.getName());
            java.io.File newFile = new java.io.File(newDirName);
            boolean su = false;
            if (commander.rootAccess && !MKCommander.isDirectlyWritable(dirPath)) {
                su = true;
            }

            if (!su) {
                // renameTo reports failure by returning false rather than throwing.
                success = oldFile.renameTo(newFile);
            } else {
                // Escape single quotes for the shell.
                String cmd = "mv '" + oldFile.getAbsolutePath().replace("'", "'\\''") + "' '"
                        + newDirName.replace("'", "'\\''") + "'";
                LabelCount result = new LabelCount();
                MKCommander.runShellCommand(cmd, result, true, true);
                // Any nonzero count from the shell run is logged as an error code and treated as
                // failure.
                if (result.count != 0) {
                    Logger.error("MKC", "->idMenuRename::Errorcode: " + result.count);
                    success = false;
                } else {
                    success = true;
                }
            }

        } else if (commander.sourceTypes[MKCommander.activePanel] == 11) {
            // SMB
            if ((item.parentPath == null) || (item.parentPath.length() <= 0)) {
                dirPath = "smb://" + MKCommander.panelHosts[MKCommander.activePanel] + MKCommander.currentPaths[MKCommander.activePanel];
            } else {
                dirPath = item.parentPath;
            }
            if (!dirPath.endsWith("/")) {
                dirPath = dirPath + "/";
            }
            oldDirName = dirPath + item.getName();
            newDirName = dirPath + newDirName;
            if (item.flagged == true) {
                oldDirName = oldDirName + "/";
                newDirName = newDirName + "/";
            }
            try {
                jcifs.smb.SmbFile oldDirStream = new jcifs.smb.SmbFile(oldDirName, MKCommander.smbAuthentication);
                jcifs.smb.SmbFile newDir = new jcifs.smb.SmbFile(newDirName, MKCommander.smbAuthentication);
                oldDirStream.renameTo(newDir);
                // success is set only if renameTo returns without throwing.
                success = true;
            } catch (Exception e) {
                String msg;
                if ((e != null) && ((msg = e.getMessage()) != null)) {
                    Logger.error("MKC", "idMenuRename::Error: " + msg + " @" + oldDirName + "-->" + newDirName);
                } else {
                    Logger.error("MKC", "idMenuRename::Unspecified error on rename @" + oldDirName + "-->" + newDirName);
                }
            }
        } else {
            // Other source types skip renaming and go straight to the refresh branch.
            success = true;
        }

        if (success == true) {
            commander.showDialog(50001);
            new OperationThread(commander, MKCommander.activePanel, "").start();
        } else {
            // dirPath is still null only for source types other than 0 and 11, and those never
            // reach this branch because they set success.
            Logger.error("MKC", commander.getString(MkcStringResourceIds.error_renaming_) + dirPath + item.getName() + " --> " + newDirName);
            AlertDialog errorDialog = new AlertDialog.Builder(MKCommander.context).create();
            errorDialog.setTitle(commander.getString(MkcStringResourceIds.ERROR));
            errorDialog.setMessage(commander.getString(MkcStringResourceIds.error_renaming_file_directory));
            errorDialog.show();
        }
    }
}
