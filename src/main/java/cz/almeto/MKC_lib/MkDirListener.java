/*
 * Builds the target path from the active panel's current path plus the typed name. It then creates
 * a directory or an empty file, depending on the checked radio button. Source type 0 uses
 * java.io.File, or a mkdir/touch shell command when root access is on and the path is not directly
 * writable. Source type 11 goes through jcifs SmbFile with the shared SMB authentication. Success
 * shows dialog 50001 and starts an OperationThread for the active panel. Failure, including any
 * other source type since success stays false, shows an error alert.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

/**
 * Handles OK on the create dialog. Creates the directory or file locally
 * (through the root shell when needed) or via SMB, depending on the active
 * panel type, then refreshes the panel.
 */
class MkDirListener implements DialogInterface.OnClickListener {

    private final MKCommander commander;
    private final EditText nameInput;
    private final RadioGroup typeGroup;

    MkDirListener(MKCommander commander, EditText nameInput, RadioGroup typeGroup) {
        this.commander = commander;
        this.nameInput = nameInput;
        this.typeGroup = typeGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        boolean success = false;
        String newDirName = MKCommander.currentPaths[MKCommander.activePanel];
        // The slash is appended only when missing, so "/sdcard" and "/sdcard/" both become
        // "/sdcard/" before the name is added.
        if (!newDirName.endsWith("/")) {
            newDirName += "/";
        }
        newDirName = newDirName + nameInput.getText().toString();

        if (commander.sourceTypes[MKCommander.activePanel] == 0) {
            // Local filesystem
            java.io.File newDir = new java.io.File(newDirName);
            try {
                boolean su = false;
                // The shell is used only when both conditions hold; without root access, an
                // unwritable path goes through java.io and fails there.
                if (commander.rootAccess && !MKCommander.isDirectlyWritable(MKCommander.currentPaths[MKCommander.activePanel])) {
                    su = true;
                }
                if (!su) {
                    if (typeGroup.getCheckedRadioButtonId() == ViewIds.cfd_dir) {
                        success = newDir.mkdir();
                    } else {
                        // createNewFile and mkdir both return false if the target already exists,
                        // which ends in the error alert.
                        success = newDir.createNewFile();
                    }
                } else {
                    // Escape single quotes for the shell.
                    String quotedPath = newDirName.replace("'", "'\\''");
                    String cmd = null;
                    if (typeGroup.getCheckedRadioButtonId() == ViewIds.cfd_dir) {
                        // With the quoting above, a name such as a'b becomes 'a'\''b', which the
                        // shell reads as a single argument.
                        cmd = "mkdir '" + quotedPath + "'";
                    } else {
                        cmd = "touch '" + quotedPath + "'";
                    }
                    LabelCount result = new LabelCount();
                    MKCommander.runShellCommand(cmd, result, true, true);
                    // result is passed in empty and read afterwards; any nonzero count is logged
                    // as an error code and treated as failure.
                    if (result.count != 0) {
                        Logger.error("MKC", "->MkDir:Errorcode: " + result.count);
                        success = false;
                    } else {
                        success = true;
                    }
                }
            } catch (Exception e) {
                String msg;
                if (e != null && (msg = e.getMessage()) != null) {
                    Logger.error("MKC", "MkDir::Error: " + msg);
                } else {
                    Logger.error("MKC", "MkDir::Unspecified error on mkdir@" + newDirName);
                }
            }

        } else if (commander.sourceTypes[MKCommander.activePanel] == 11) {
            // SMB
            newDirName = "smb://" + MKCommander.panelHosts[MKCommander.activePanel] + newDirName;
            if (typeGroup.getCheckedRadioButtonId() == ViewIds.cfd_dir) {
                if (!newDirName.endsWith("/")) {
                    newDirName += "/";
                }
                try {
                    jcifs.smb.SmbFile ei = new jcifs.smb.SmbFile(newDirName, MKCommander.smbAuthentication);
                    ei.mkdir();
                    // success is set only if mkdir returns without throwing.
                    success = true;
                } catch (Exception e) {
                    String msg;
                    if (e != null && (msg = e.getMessage()) != null) {
                        Logger.error("MKC", "MkDir::Error: " + msg + " @" + newDirName);
                    } else {
                        Logger.error("MKC", "MkDir::Unspecified error on mkdir@" + newDirName);
                    }
                }
            } else {
                try {
                    jcifs.smb.SmbFile ei = new jcifs.smb.SmbFile(newDirName, MKCommander.smbAuthentication);
                    ei.createNewFile();
                    success = true;
                } catch (Exception e) {
                    String msg;
                    if (e != null && (msg = e.getMessage()) != null) {
                        Logger.error("MKC", "MkDir::Error: " + msg + " @" + newDirName);
                    } else {
                        Logger.error("MKC", "MkDir::Unspecified error on mkdir@" + newDirName);
                    }
                }
            }
        }

        if (success) {
            commander.showDialog(50001);
            // The refresh runs on a separate thread for the active panel, started after dialog
            // 50001 is requested.
            new OperationThread(commander, MKCommander.activePanel, "").start();
        } else {
            AlertDialog errorDialog = new AlertDialog.Builder(MKCommander.context).create();
            errorDialog.setTitle(commander.getString(MkcStringResourceIds.ERROR));
            String message = commander.getString(MkcStringResourceIds.error_creating_directory_or_file) + " " + newDirName;
            Logger.error("MKC", "tbMkDir::Error: " + message);
            errorDialog.setMessage(message);
            errorDialog.show();
        }
    }
}
