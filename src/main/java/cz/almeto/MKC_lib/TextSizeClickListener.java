/*
 * Parses the picked size entry as a float, stores it in the shared static font size, applies it to
 * the text editor and removes dialog 5000.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class TextSizeClickListener implements DialogInterface.OnClickListener {

	final TextViewActivityAAA owner;

	final String[] sizes;

	TextSizeClickListener(TextViewActivityAAA owner, String[] sizes) {
		super();
		this.owner = owner;
		this.sizes = sizes;
	}

	@Override
	public void onClick(DialogInterface dialog, int position) {
		TextViewActivityAAA.fontSize = Float.valueOf(sizes[position]);
		TextViewActivityAAA.textEditor.setTextSize(TextViewActivityAAA.fontSize);
		owner.removeDialog(5000);
	}
}
