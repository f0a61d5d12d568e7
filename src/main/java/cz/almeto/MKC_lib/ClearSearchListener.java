package cz.almeto.MKC_lib;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * Clears the filter of a panel, refreshes the panel, and resets the search EditText to
 * plain text input.
 */
class ClearSearchListener implements View.OnClickListener {

    private final MKCommander commander;
    private final int panelIndex;
    private final EditText queryInput;

    ClearSearchListener(MKCommander commander, int panelIndex, EditText queryInput) {
        this.commander = commander;
        this.panelIndex = panelIndex;
        this.queryInput = queryInput;
    }

    @Override
    public void onClick(View v) {
        // Criteria are reset before clearFilter, the same order as the empty-text path of
        // SearchEditorActionListener.
        commander.searchCriteria[panelIndex].reset();
        commander.clearFilter(panelIndex);
        // Restores plain text input whatever input type the field had, and then empties it.
        queryInput.setInputType(InputType.TYPE_CLASS_TEXT);
        queryInput.setText("");
    }
}
