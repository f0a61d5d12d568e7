/*
 * Shows a list of filter patterns: a wildcard, five extension groups, then the filter history. The
 * choice goes to PatternItemClickListener, which writes it into patternText.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class PatternPickerClickListener implements View.OnClickListener {
    final MKCommander commander;
    final EditText patternText;

    PatternPickerClickListener(MKCommander commander, EditText patternText) {
        this.commander = commander;
        this.patternText = patternText;
    }

    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MKCommander.context);

        // Six fixed rows plus one per history entry; e.g. 3 history items give 9 rows, and a null
        // history gives only the fixed six.
        CharSequence[] items = new CharSequence[(MKCommander.filterPatternHistory != null) ? MKCommander.filterPatternHistory.size() + 6 : 6];

        items[0] = "*";
        items[1] = MKCommander.audioExtensions;
        items[2] = MKCommander.videoExtensions;
        items[3] = MKCommander.imageExtensions;
        items[4] = MKCommander.documentExtensions;
        items[5] = MKCommander.archiveExtensions;

        if (MKCommander.filterPatternHistory != null) {
            for (int i = 0; i < MKCommander.filterPatternHistory.size(); i++) {
                // History starts at row 6, which is why PatternItemClickListener leaves rows 6 and
                // later unchanged.
                items[i + 6] = (CharSequence) MKCommander.filterPatternHistory.get(i);
            }
        }

        builder.setItems(items, new PatternItemClickListener(this, items));

        builder.create().show();
    }
}
