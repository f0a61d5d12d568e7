/*
 * Uses the same dialog inputs as the filter action, but selects matching entries instead of
 * filtering. The criteria are built locally and passed to applySelection with the value 3 and the
 * slot, and dialog 50017 is then removed.
 */
package cz.almeto.MKC_lib;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Date;

class FilterSearchClickListener implements View.OnClickListener {
    final MKCommander commander;
    final View root;
    final CheckBox regexBox;
    final Spinner sizeUnitSpinner;
    final EditText sizeText;
    final Spinner sizeSignSpinner;
    final Button fromDateButton;
    final Button toDateButton;
    /**
     * Panel index handed on to applySelection.
     */
    final int slot;

    FilterSearchClickListener(MKCommander commander, View root, CheckBox regexBox, Spinner sizeUnitSpinner,
            EditText sizeText, Spinner sizeSignSpinner, Button fromDateButton, Button toDateButton, int slot) {
        this.commander = commander;
        this.root = root;
        this.regexBox = regexBox;
        this.sizeUnitSpinner = sizeUnitSpinner;
        this.sizeText = sizeText;
        this.sizeSignSpinner = sizeSignSpinner;
        this.fromDateButton = fromDateButton;
        this.toDateButton = toDateButton;
        this.slot = slot;
    }

    public void onClick(View buttonView) {
        TextView patternText = (TextView) this.root.findViewById(ViewIds.sd_edPattern);
        CheckBox includeDirectoriesBox = (CheckBox) this.root.findViewById(ViewIds.sd_chkFolders);
        CheckBox includeFilesBox = (CheckBox) this.root.findViewById(ViewIds.sd_chkFiles);

        this.commander.addToHistory(MKCommander.filterPatternHistory, patternText.getText().toString());

        // These criteria are not stored in searchCriteria; they go straight to applySelection. A
        // missing Date tag on either button throws here.
        SearchCriteria criteria = this.commander.createSearchCriteria("", patternText.getText().toString(), this.regexBox
                .isChecked(), "", this.sizeSignSpinner.getSelectedItemPosition(), this.sizeText.getText()
                .toString(), this.sizeUnitSpinner.getSelectedItemPosition(),
                ((Date) this.fromDateButton.getTag()).getTime(), ((Date) this.toDateButton.getTag()).getTime(),
                includeDirectoriesBox.isChecked(), includeFilesBox.isChecked());

        this.commander.applySelection(3, this.slot, criteria);

        this.commander.removeDialog(50017);
    }
}
