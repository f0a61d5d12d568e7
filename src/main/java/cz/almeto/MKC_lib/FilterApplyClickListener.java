/*
 * Applies a filter to one panel from the filter dialog. It reads the pattern, the folder and file
 * checkboxes, and the size and date controls, and adds the pattern to the history. It then stores
 * new SearchCriteria for the slot and applies them. Finally it shows N_A in that panel's toolbar
 * filter field with keyboard input off, and removes dialog 50017.
 */
package cz.almeto.MKC_lib;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Date;

class FilterApplyClickListener implements View.OnClickListener {
    final MKCommander commander;
    final View root;
    /**
     * Index into searchCriteria; 0 picks the left toolbar's filter field, and any other value
     * picks the right one.
     */
    final int slot;
    final CheckBox regexBox;
    final Spinner sizeUnitSpinner;
    final EditText sizeText;
    final Spinner sizeSignSpinner;
    final Button fromDateButton;
    final Button toDateButton;

    FilterApplyClickListener(MKCommander commander, View root, int slot, CheckBox regexBox, Spinner sizeUnitSpinner,
            EditText sizeText, Spinner sizeSignSpinner, Button fromDateButton, Button toDateButton) {
        this.commander = commander;
        this.root = root;
        this.slot = slot;
        this.regexBox = regexBox;
        this.sizeUnitSpinner = sizeUnitSpinner;
        this.sizeText = sizeText;
        this.sizeSignSpinner = sizeSignSpinner;
        this.fromDateButton = fromDateButton;
        this.toDateButton = toDateButton;
    }

    public void onClick(View buttonView) {
        TextView patternText = (TextView) this.root.findViewById(ViewIds.sd_edPattern);
        CheckBox includeDirectoriesBox = (CheckBox) this.root.findViewById(ViewIds.sd_chkFolders);
        CheckBox includeFilesBox = (CheckBox) this.root.findViewById(ViewIds.sd_chkFiles);

        this.commander.addToHistory(MKCommander.filterPatternHistory, patternText.getText().toString());

        // applyFilter receives only the slot index, so the new criteria are put into searchCriteria
        // before that call.
        this.commander.searchCriteria[this.slot] = this.commander.createSearchCriteria("", patternText.getText().toString(),
                this.regexBox.isChecked(), "", this.sizeSignSpinner.getSelectedItemPosition(), this.sizeText
                        .getText().toString(), this.sizeUnitSpinner.getSelectedItemPosition(),
                ((Date) this.fromDateButton.getTag()).getTime(), ((Date) this.toDateButton.getTag()).getTime(),
                includeDirectoriesBox.isChecked(), includeFilesBox.isChecked());

        this.commander.applyFilter(this.slot);

        EditText filterEdit;
        if (this.slot == 0) {
            filterEdit = (EditText) this.commander.findViewById(ViewIds.toolbarL_filterEdit);
        } else {
            filterEdit = (EditText) this.commander.findViewById(ViewIds.toolbarR_filterEdit);
        }

        filterEdit.setText(this.commander.getString(MkcStringResourceIds.N_A));
        // TYPE_NULL turns off keyboard text input for the field, so it only displays the N_A text.
        filterEdit.setInputType(InputType.TYPE_NULL);

        // removeDialog drops the managed dialog 50017, so the activity builds it afresh the next
        // time it is shown.
        this.commander.removeDialog(50017);
    }
}
