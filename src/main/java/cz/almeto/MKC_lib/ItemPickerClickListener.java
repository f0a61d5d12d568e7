/*
 * Opens a directory picked from the active panel's path history. Before that, the panel is
 * disconnected from any FTP, SMB or mounted source it was showing.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class ItemPickerClickListener implements DialogInterface.OnClickListener {

    final MKCommander commander;

    ItemPickerClickListener(MKCommander mkc) {
        commander = mkc;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        // Source types 10, 11 and 20 each have their own disconnect call; other types are not
        // touched.
        if (commander.sourceTypes[MKCommander.activePanel] == 10) { //FTP
            commander.disconnectFtp(MKCommander.activePanel);
        } else {
            if (commander.sourceTypes[MKCommander.activePanel] == 11) { //SMB
                commander.disconnectSmb(MKCommander.activePanel);
            } else {
                if (commander.sourceTypes[MKCommander.activePanel] == 20) {
                    commander.disconnectMounted(MKCommander.activePanel);
                }
            }
        }
        // This is the same dialog id that FolderPickerCancelListener removes.
        commander.removeDialog(50019);
        //get selected item
        String name = (String) MKCommander.pathHistory[MKCommander.activePanel].get(index);

        commander.openDirectory(MKCommander.activePanel, name, false);
    }
}
