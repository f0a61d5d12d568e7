/*
 * Applies the font size picked from the sizes list to the shared viewer and closes dialog 5000.
 * The index which selects an entry in sizes.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class TextViewFontSizeListener implements DialogInterface.OnClickListener {

	final TextViewActivity activity;

	final String[] sizes;

	TextViewFontSizeListener(TextViewActivity activity, String[] sizes) {
		this.activity = activity;
		this.sizes = sizes;
	}

	@Override
	public void onClick(DialogInterface arg0, int which) {
		// Float.valueOf parses the entry, so "12.5" becomes 12.5f; a non-numeric entry throws
		// NumberFormatException. setTextSize(float) treats the value as sp.
		TextViewActivity.fontSize = Float.valueOf(sizes[which]);
		TextViewActivity.textViewer.setTextSize(TextViewActivity.fontSize);
		activity.removeDialog(5000);
	}
}
