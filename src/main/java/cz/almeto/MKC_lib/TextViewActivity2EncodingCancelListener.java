/*
 * Cancel listener that TextViewActivity2.onCreateDialog attaches to its coding list, dialog 5005,
 * alongside the TextViewActivity2EncodingListener that handles a choice.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

/**
 * Cancelling removes dialog 5005, so the next showDialog creates it afresh.
 */
class TextViewActivity2EncodingCancelListener implements DialogInterface.OnCancelListener {

	final TextViewActivity2 activity;

	TextViewActivity2EncodingCancelListener(TextViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		activity.removeDialog(5005);
	}
}
