/*
 * Hides the search row and resets the line, start and end of the hit to -1. It then refreshes the
 * adapter so the rows are drawn without a hit.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class TextViewActivity2SearchHideListener implements View.OnClickListener {

	final TextViewActivity2 activity;

	TextViewActivity2SearchHideListener(TextViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		TextViewActivity2.searchLayout.setVisibility(View.GONE);
		TextViewActivity2.searchHitLine = -1;
		TextViewActivity2.searchHitStart = -1;
		TextViewActivity2.searchHitEnd = -1;
		activity.adapter.notifyDataSetChanged();
	}
}
