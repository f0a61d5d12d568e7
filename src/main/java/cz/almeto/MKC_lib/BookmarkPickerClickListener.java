/*
 * Opens the bookmark the user picks in the active panel. Before that, the panel is disconnected
 * from any FTP, SMB or mounted source it was showing.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class BookmarkPickerClickListener implements DialogInterface.OnClickListener {

    final MKCommander commander;

    BookmarkPickerClickListener(MKCommander mkc) {
        commander = mkc;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        // Source types 10, 11 and 20 each have their own disconnect call; any other type goes
        // straight to the new directory.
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
        commander.removeDialog(50021);
        //get selected item
        String name = (String) MKCommander.bookmarks.get(index);

        commander.openDirectory(MKCommander.activePanel, name, false);
    }
}
