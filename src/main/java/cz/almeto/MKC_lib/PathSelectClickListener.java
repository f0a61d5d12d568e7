/*
 * Turns a click on one level of the path select dialog into a directory path and opens it in the
 * given panel. Hosts are prefixed for FTP, SMB and mounted sources.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class PathSelectClickListener implements DialogInterface.OnClickListener {

    final MKCommander commander;
    /**
     * Index 0 stands for the root and is never appended; a click on row i joins parts 1 to i.
     */
    final String[] pathParts;
    final int panel;

    PathSelectClickListener(MKCommander mkc, String[] parts, int panel) {
        commander = mkc;
        pathParts = parts;
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //create path string
        String path = "/";
        // Joins with single slashes: parts [root, sdcard, DCIM] with i 2 give /sdcard/DCIM, and i
        // 0 gives /.
        for (int i1 = 1; i1 <= i; i1++) {
            if (path.endsWith("/")) {
                path += pathParts[i1];
            } else {
                path += "/" + pathParts[i1];
            }
        }
        //prefix server/host
        if (commander.sourceTypes[panel] == 10) { //FTP
            path = "ftp://" + MKCommander.panelHosts[panel] + ":" + path;
        } else {
            if (commander.sourceTypes[panel] == 11) { //SMB
                path = "smb://" + MKCommander.panelHosts[panel] + ":" + path;
            } else {
                // Type 20 gets only the host and a colon; type 0 keeps the plain path.
                if (commander.sourceTypes[panel] == 20) {
                    path = MKCommander.panelHosts[panel] + ":" + path;
                }
            }
        }
        // The dialog is built from the panel's path, so it is dropped to be built anew next time.
        commander.removeDialog(50060);
        commander.openDirectory(panel, path, false);
    }
}
