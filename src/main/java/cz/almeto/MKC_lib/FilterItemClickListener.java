/*
 * Fills the filter field with the entry picked from the list that FilterMenuClickListener builds.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class FilterItemClickListener implements DialogInterface.OnClickListener {
    final FilterMenuClickListener parent;
    final CharSequence[] sequences;

    FilterItemClickListener(FilterMenuClickListener p, CharSequence[] vals) {
        parent = p;
        sequences = vals;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String pattern = (String) sequences[i];
        String globbed = "";
        // Indices 1 to 5 hold bare extension lists and become globs, so mp3;ogg gives *.mp3;*.ogg;
        // with a trailing semicolon. Index 0 ("*") and history entries are copied unchanged.
        if (i < 6 && !pattern.equalsIgnoreCase("*")) {
            String[] exts = pattern.split(";");
            for (int i2 = 0; i2 < exts.length; i2++) {
                globbed += "*." + exts[i2] + ";";
            }
        } else {
            globbed = pattern;
        }

        parent.input.setText(globbed);
    }
}
