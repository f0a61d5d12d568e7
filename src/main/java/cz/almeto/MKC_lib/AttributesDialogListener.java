package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Builds an octal mode from the checkboxes and runs chmod, then chown, on path in one command
 * through runCommand.
 */
class AttributesDialogListener implements DialogInterface.OnClickListener {
    final MKCommander commander;
    final CheckBox ownerRead;
    final CheckBox ownerWrite;
    final CheckBox ownerExec;
    final CheckBox groupRead;
    final CheckBox groupWrite;
    final CheckBox groupExec;
    final CheckBox otherRead;
    final CheckBox otherWrite;
    final CheckBox otherExec;
    final CheckBox setUid;
    final CheckBox setGid;
    final CheckBox sticky;
    final String path;
    final EditText ownerField;
    final EditText groupField;

    AttributesDialogListener(MKCommander mkc, CheckBox ownerRead, CheckBox ownerWrite, CheckBox ownerExec,
                             CheckBox groupRead, CheckBox groupWrite, CheckBox groupExec,
                             CheckBox otherRead, CheckBox otherWrite, CheckBox otherExec,
                             CheckBox setUid, CheckBox setGid, CheckBox sticky, String path,
                             EditText ownerField, EditText groupField) {
        commander = mkc;
        this.ownerRead = ownerRead;
        this.ownerWrite = ownerWrite;
        this.ownerExec = ownerExec;
        this.groupRead = groupRead;
        this.groupWrite = groupWrite;
        this.groupExec = groupExec;
        this.otherRead = otherRead;
        this.otherWrite = otherWrite;
        this.otherExec = otherExec;
        this.setUid = setUid;
        this.setGid = setGid;
        this.sticky = sticky;
        this.path = path;
        this.ownerField = ownerField;
        this.groupField = groupField;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //calculate new attributes
        commander.removeDialog(50059);
        // a4 holds setuid 4, setgid 2, sticky 1; a1, a2 and a3 hold owner, group and other as read
        // 4, write 2, exec 1. Each digit stays within 0 to 7.
        int a1, a2, a3, a4;
        a1 = 0;
        if (ownerRead.isChecked()) a1 += 4;
        if (ownerWrite.isChecked()) a1 += 2;
        if (ownerExec.isChecked()) a1 += 1;
        a2 = 0;
        if (groupRead.isChecked()) a2 += 4;
        if (groupWrite.isChecked()) a2 += 2;
        if (groupExec.isChecked()) a2 += 1;
        a3 = 0;
        if (otherRead.isChecked()) a3 += 4;
        if (otherWrite.isChecked()) a3 += 2;
        if (otherExec.isChecked()) a3 += 1;
        a4 = 0;
        if (setUid.isChecked()) a4 += 4;
        if (setGid.isChecked()) a4 += 2;
        if (sticky.isChecked()) a4 += 1;
        LabelCount lc = new LabelCount();
        //escape single quotes for the shell
        String quotedPath = path.replace("'", "'\\''");
        String quotedOwner = ownerField.getText().toString().replace("'", "'\\''");
        String quotedGroup = groupField.getText().toString().replace("'", "'\\''");
        // The digits are joined special-first. For example, setgid with rw-r--r-- gives "chmod
        // 2644". chown gets owner and group joined as 'owner'.'group'.
        MKCommander.runShellCommand("chmod " + String.valueOf(a4) + String.valueOf(a1) + String.valueOf(a2) +
                        String.valueOf(a3) + " '" + quotedPath + "'; chown '" + quotedOwner +
                        "'.'" + quotedGroup + "' '" + quotedPath + "'",
                lc, true, true);
        // A nonzero lc.count after the command is treated as failure and only shows a toast.
        // Success refreshes the active panel's listing.
        if (lc.count != 0) {
            Logger.error("MKC", "Cant change file attributes@" + path);
            Toast.makeText(MKCommander.context, "Cant change file attributes", Toast.LENGTH_LONG).show();
        } else {
            //refresh directory listing
            commander.showDialog(50001);
            new OperationThread(commander, MKCommander.activePanel, "").start();
        }
    }
}
