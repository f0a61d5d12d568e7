package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * Builds the filter list: "*", five fixed extension lists, then the find pattern history.
 */
class FilterMenuClickListener implements View.OnClickListener {

    final MKCommander commander;
    final EditText input;

    FilterMenuClickListener(MKCommander mkc, EditText field) {
        commander = mkc;
        input = field;
    }

    public void onClick(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(MKCommander.context);
        int len = 0;
        if (MKCommander.findPatternHistory != null) {
            len = MKCommander.findPatternHistory.size();
        }
        // The first six slots are fixed. FilterItemClickListener tells them apart by index < 6;
        // for example, 2 history entries give 8 items, at indices 6 and 7.
        len += 6;
        CharSequence[] vals = new CharSequence[len];
        vals[0] = "*";
        vals[1] = MKCommander.audioExtensions;
        vals[2] = MKCommander.videoExtensions;
        vals[3] = MKCommander.imageExtensions;
        vals[4] = MKCommander.documentExtensions;
        vals[5] = MKCommander.archiveExtensions;
        int ec = 6;
        for (int i = 0; MKCommander.findPatternHistory != null && i < MKCommander.findPatternHistory.size(); i++) {
            vals[ec + i] = (CharSequence) MKCommander.findPatternHistory.get(i);
        }
        builder.setItems(vals, new FilterItemClickListener(this, vals));
        builder.create().show();
    }
}
