/*
 * Cancel listener for TextEditActivity's dialog 5005; besides dropping that dialog it changes
 * nothing in the activity.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

/**
 * Cancelling removes dialog 5005, so the next showDialog creates it afresh.
 */
class TextEditEncodingCancelListener implements DialogInterface.OnCancelListener {

	final TextEditActivity activity;

	TextEditEncodingCancelListener(TextEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		activity.removeDialog(5005);
	}
}
