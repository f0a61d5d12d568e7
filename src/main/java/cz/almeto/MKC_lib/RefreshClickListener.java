/*
 * Asks the given MountsActivity to refresh its mounts on every click.
 */
package cz.almeto.MKC_lib;

import android.view.View;

// mount refresh
class RefreshClickListener implements View.OnClickListener {
	final MountsActivity activity;

	RefreshClickListener(MountsActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.refreshMounts();
	}
}
