/*
 * Hides the search bar and resets lastHit to -1. Because the search resumes at lastHit + 1, the
 * next search then starts at offset 0.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class TextViewSearchHideListener implements View.OnClickListener {

	final TextViewActivity activity;

	TextViewSearchHideListener(TextViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		TextViewActivity.searchBar.setVisibility(View.GONE);
		TextViewActivity.lastHit = -1;
	}
}
