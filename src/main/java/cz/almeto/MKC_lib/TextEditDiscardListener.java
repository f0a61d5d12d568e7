/*
 * Leaves the editor without saving. It first makes contentHash equal to the hash of the current
 * text and then calls onBackPressed.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class TextEditDiscardListener implements DialogInterface.OnClickListener {

	final TextEditActivity activity;

	TextEditDiscardListener(TextEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		String text = TextEditActivity.textViewer.getEditableText().toString();
		// The stored hash now matches the text exactly as it stands, so the two agree when
		// onBackPressed runs.
		activity.contentHash =  text.hashCode();
		activity.onBackPressed();
	}
}
