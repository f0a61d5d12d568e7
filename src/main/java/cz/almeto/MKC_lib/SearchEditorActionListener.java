package cz.almeto.MKC_lib;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * Fires when the user presses Enter or the IME "next" action inside a panel's name filter
 * EditText: applies the typed filter (wrapped in wildcards unless the toggle is checked) for
 * non-empty text, or clears the filter for empty text.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final MKCommander commander;
    private final EditText queryInput;
    private final ToggleButton simpleToggle;
    private final int panelIndex;

    SearchEditorActionListener(MKCommander commander, EditText queryInput, ToggleButton simpleToggle,
                               int panelIndex) {
        this.commander = commander;
        this.queryInput = queryInput;
        this.simpleToggle = simpleToggle;
        this.panelIndex = panelIndex;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for IME actions, so it is checked before the key code is read.
        if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
            || (actionId == EditorInfo.IME_ACTION_NEXT)) {

            String searchText = queryInput.getText().toString();
            if (searchText.length() > 0) {
                // With the toggle unchecked, the text becomes a substring pattern: "doc" turns
                // into "*doc*". With it checked, the text is used as typed.
                if (!simpleToggle.isChecked()) {
                    searchText = "*" + searchText + "*";
                }
                commander.searchCriteria[panelIndex] = commander.createSearchCriteria("",
                        searchText, false, "", 0, "", 0, Long.MIN_VALUE, Long.MAX_VALUE, true, true);
                commander.applyFilter(panelIndex);
            } else {
                // Empty text clears the criteria and the filter instead of filtering on an empty
                // pattern.
                commander.searchCriteria[panelIndex].reset();
                commander.clearFilter(panelIndex);
            }
        }
        // Returns false even when handled, so the default editor action still runs.
        return false;
    }
}
