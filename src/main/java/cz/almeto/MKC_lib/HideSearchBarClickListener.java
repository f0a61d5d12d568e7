/*
 * Hides the search bar and resets the last hit to -1, so the next search starts at the beginning
 * of the text.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class HideSearchBarClickListener implements View.OnClickListener {

	final TextViewActivityAAA owner;

	HideSearchBarClickListener(TextViewActivityAAA owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		TextViewActivityAAA.searchBar.setVisibility(View.GONE);
		TextViewActivityAAA.lastHit = -1;
	}
}
