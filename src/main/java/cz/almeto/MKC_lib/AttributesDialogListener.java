/*
 * Applies the choices from the attributes dialog to one file. Twelve checkboxes become a
 * four-digit octal mode, and the path, owner and group are quoted for the shell. chmod and then
 * chown run as a single shell command, and the LabelCount handed to runShellCommand decides the
 * outcome. If its count is zero, the active panel is reloaded on an OperationThread behind
 * progress dialog 50001; otherwise the failure is logged and shown in a toast.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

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
    /**
     * The file that both chmod and chown act on; it is quoted again on each click.
     */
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
        // specialBits holds setuid 4, setgid 2, sticky 1; the others hold read 4, write 2, exec 1.
        // Each digit stays within 0 to 7.
        int ownerBits, groupBits, otherBits, specialBits;
        ownerBits = 0;
        if (ownerRead.isChecked()) ownerBits += 4;
        if (ownerWrite.isChecked()) ownerBits += 2;
        if (ownerExec.isChecked()) ownerBits += 1;
        groupBits = 0;
        if (groupRead.isChecked()) groupBits += 4;
        if (groupWrite.isChecked()) groupBits += 2;
        if (groupExec.isChecked()) groupBits += 1;
        otherBits = 0;
        if (otherRead.isChecked()) otherBits += 4;
        if (otherWrite.isChecked()) otherBits += 2;
        if (otherExec.isChecked()) otherBits += 1;
        specialBits = 0;
        if (setUid.isChecked()) specialBits += 4;
        if (setGid.isChecked()) specialBits += 2;
        if (sticky.isChecked()) specialBits += 1;
        // Receives the result of the shell run; afterwards only its count field is read.
        LabelCount lc = new LabelCount();
        //escape single quotes for the shell
        String quotedPath = path.replace("'", "'\\''");
        // Each ' becomes '\'' (close the quote, an escaped quote, reopen), so it's becomes it'\''s
        // and the name stays one argument inside the single quotes.
        String quotedOwner = ownerField.getText().toString().replace("'", "'\\''");
        String quotedGroup = groupField.getText().toString().replace("'", "'\\''");
        // Digits are concatenated in the order special, owner, group, other: setgid with rwx, r-x
        // and r-- gives 2, 7, 5, 4, so the command starts chmod 2754 'path'. chown gets owner and
        // group as separately quoted parts joined by a dot.
        MKCommander.runShellCommand("chmod " + String.valueOf(specialBits) + String.valueOf(ownerBits) + String.valueOf(groupBits) +
                        String.valueOf(otherBits) + " '" + quotedPath + "'; chown '" + quotedOwner +
                        "'.'" + quotedGroup + "' '" + quotedPath + "'",
                lc, true, true);
        // A nonzero count counts as failure, and the listing is refreshed only on success.
        if (lc.count != 0) {
            Logger.error("MKC", "Cant change file attributes@" + path);
            Toast.makeText(MKCommander.context, "Cant change file attributes", Toast.LENGTH_LONG).show();
        } else {
            //refresh directory listing
            commander.showDialog(50001);
            // Reloads the panel that is active at click time, not one stored in this listener;
            // dialog 50001 is shown first on the UI thread.
            new OperationThread(commander, MKCommander.activePanel, "").start();
        }
    }
}
