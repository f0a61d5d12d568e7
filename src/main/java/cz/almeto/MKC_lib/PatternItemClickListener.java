/*
 * Puts the picked pattern into the picker's text field, turning the built-in extension lists into
 * glob patterns.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class PatternItemClickListener implements DialogInterface.OnClickListener {
    final PatternPickerClickListener picker;
    final CharSequence[] patterns;

    PatternItemClickListener(PatternPickerClickListener picker, CharSequence[] patterns) {
        this.picker = picker;
        this.patterns = patterns;
    }

    public void onClick(DialogInterface dialog, int which) {
        String pattern = (String) this.patterns[which];

        // Rows 0 to 5 are the built-in entries. Except for "*", each is split on ';' and each part
        // becomes "*." plus a trailing ';', e.g. "mp3;ogg" becomes "*.mp3;*.ogg;". History rows
        // from 6 on are used as typed.
        if (which < 6 && !pattern.equalsIgnoreCase("*")) {
            String[] exts = pattern.split(";");
            int length = exts.length;

            String globbed = "";
            for (int i = 0; i < length; i++) {
                globbed += "*." + exts[i] + ";";
            }
            pattern = globbed;
        }

        this.picker.patternText.setText(pattern);
    }
}
