/*
 * Applies the font size picked from the sizes list to the shared editor view and closes dialog
 * 5000. The index which selects an entry in sizes.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class TextEditFontSizeListener implements DialogInterface.OnClickListener {

	final TextEditActivity activity;

	final String[] sizes;

	TextEditFontSizeListener(TextEditActivity activity, String[] sizes) {
		this.activity = activity;
		this.sizes = sizes;
	}

	@Override
	public void onClick(DialogInterface arg0, int which) {
		// Float.valueOf parses the entry, so "14" becomes 14.0f; a non-numeric entry throws
		// NumberFormatException. setTextSize(float) treats the value as sp.
		TextEditActivity.fontSize = Float.valueOf(sizes[which]);
		TextEditActivity.textViewer.setTextSize(TextEditActivity.fontSize);
		activity.removeDialog(5000);
	}
}
