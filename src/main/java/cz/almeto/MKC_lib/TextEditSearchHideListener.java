/*
 * Hides the search row and resets selectedIndex to -1.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class TextEditSearchHideListener implements View.OnClickListener {

	final TextEditActivity activity;

	TextEditSearchHideListener(TextEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		TextEditActivity.seekLayout.setVisibility(View.GONE);
		TextEditActivity.selectedIndex = -1;
	}
}
