/*
 * Applies a picked font size by parsing the chosen entry as a float into the shared static size.
 * It then sets a new line adapter, whose constructor measures the number column at that size, and
 * removes dialog 5000.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class FontSizeClickListener implements DialogInterface.OnClickListener {

	final TextViewActivity2 activity;

	final String[] sizes;

	FontSizeClickListener(TextViewActivity2 activity, String[] sizes) {
		super();
		this.activity = activity;
		this.sizes = sizes;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int position) {
		TextViewActivity2.fontSize = Float.valueOf(sizes[position]);
		activity.adapter = new LineAdapter(activity, TextViewActivity2.context, LayoutIds.textview_row, TextViewActivity2.lines);
		activity.setListAdapter(activity.adapter);
		activity.removeDialog(5000);
	}
}
