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
        // The selected item is cast straight to String, so every entry must be a String.
        String s1 = (String) sequences[i];
        String s2 = "";
        // The fixed lists are bare extensions separated by ";", turned into patterns: "jpg;png"
        // becomes "*.jpg;*.png;". "*" and custom filters are used as written.
        if (i < 6 && !s1.equalsIgnoreCase("*")) {
            String[] sa = s1.split(";");
            for (int i2 = 0; i2 < sa.length; i2++) {
                s2 += "*." + sa[i2] + ";";
            }
        } else {
            s2 = s1;
        }

        parent.input.setText(s2);
    }
}
