/*
 * Answer to the text viewer's unsaved-changes question that leaves without saving. It makes the
 * stored hash match the edited text, then runs the owner's back handling.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class DiscardChangesClickListener implements DialogInterface.OnClickListener {

	final TextViewActivityAAA owner;

	DiscardChangesClickListener(TextViewActivityAAA owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text = TextViewActivityAAA.textEditor.getEditableText().toString();
		// Setting the hash to the current text marks it as unchanged before going back.
		owner.contentHash = text.hashCode();
		owner.onBackPressed();
	}
}
