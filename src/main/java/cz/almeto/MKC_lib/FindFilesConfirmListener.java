/*
 * Starts a file search from the find dialog. After removing dialog 50018, it refuses to start if a
 * search thread already exists. It resolves "." to the active panel's folder and checks that the
 * start path exists, locally or on the SMB host depending on the panel's source type. Valid
 * criteria show dialog 50025 and start a SearchThread kept in the static searchThread field.
 * Invalid criteria or a missing path show an error alert instead.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.util.Date;

class FindFilesConfirmListener implements DialogInterface.OnClickListener {
    final MKCommander commander;
    final View view;
    final EditText patternText;
    final Button fromDateButton;
    final Button toDateButton;

    FindFilesConfirmListener(MKCommander commander, View view, EditText patternText, Button fromDateButton,
            Button toDateButton) {
        this.commander = commander;
        this.view = view;
        this.patternText = patternText;
        this.fromDateButton = fromDateButton;
        this.toDateButton = toDateButton;
    }

    public void onClick(DialogInterface dlg, int which) {
        SearchCriteria criteria;
        this.commander.removeDialog(50018);
        // The static field allows one search at a time; a second confirm is only logged.
        if (MKCommander.searchThread != null) {
            Logger.error("MKC", "DIALOG_FINDFILES::searchThread!=null");
        } else {
            boolean isFileOK = false;
            EditText fromText = (EditText) this.view.findViewById(ViewIds.ffd_edFrom);
            EditText containsText = (EditText) this.view.findViewById(ViewIds.ffd_edContains);
            CheckBox regexCheck = (CheckBox) this.view.findViewById(ViewIds.ffd_chkRegEx);
            Spinner unitSpinner = (Spinner) this.view.findViewById(ViewIds.ffd_spUnit);
            EditText sizeText = (EditText) this.view.findViewById(ViewIds.ffd_edSize);
            Spinner signSpinner = (Spinner) this.view.findViewById(ViewIds.ffd_spSign);

            this.commander.addToHistory(MKCommander.findPatternHistory, this.patternText.getText().toString());
            String path = fromText.getText().toString();
            // "." stands for the active panel's current folder.
            if (path.equalsIgnoreCase(".")) {
                path = MKCommander.currentPaths[MKCommander.activePanel];
            }
            // Source type 0 checks the local file system and 11 the SMB host. Any other type
            // leaves isFileOK false, so the path error is shown.
            if (this.commander.sourceTypes[MKCommander.activePanel] == 0) {
                if (new File(path).exists()) {
                    isFileOK = true;
                }
            } else if (this.commander.sourceTypes[MKCommander.activePanel] == 11) {
                try {
                    String smbpath = "smb://" + MKCommander.panelHosts[MKCommander.activePanel] + path;
                    if (new jcifs.smb.SmbFile(smbpath, MKCommander.smbAuthentication).exists()) {
                        isFileOK = true;
                    }
                } catch (Exception e) {
                    Logger.error("MKC", "DIALOG_FINDFILES::Error: " + e.getMessage());
                }
            }
            if (isFileOK) {
                // The final false and true leave folders out and files in, in the same argument
                // order the filter listeners use for their checkboxes.
                criteria = this.commander.createSearchCriteria(path, this.patternText.getText().toString(), regexCheck.isChecked(),
                        containsText.getText().toString(), signSpinner.getSelectedItemPosition(), sizeText.getText()
                                .toString(), unitSpinner.getSelectedItemPosition(),
                        ((Date) this.fromDateButton.getTag()).getTime(), ((Date) this.toDateButton.getTag())
                                .getTime(), false, true);
                // A null from createSearchCriteria means the inputs were rejected, and no thread
                // is started.
                if (criteria != null) {
                    this.commander.showDialog(50025);
                    MKCommander.searchThread = new SearchThread(this.commander, MKCommander.activePanel,
                            this.commander.sourceTypes[MKCommander.activePanel], criteria);
                    MKCommander.searchThread.start();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MKCommander.context);
                    builder.setTitle(MkcStringResourceIds.ERROR);
                    builder.setMessage(MkcStringResourceIds.invalid_criteria);
                    builder.create().show();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MKCommander.context);
                builder.setTitle(MkcStringResourceIds.ERROR);
                builder.setMessage(this.commander.getString(MkcStringResourceIds.path_does_not_exists, path));
                builder.create().show();
            }
        }
    }
}
