/*
 * Confirms a multiple-choice list. It ORs the flag values of all checked rows into one int and
 * returns it as the "change" extra with RESULT_OK, then closes the activity.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.view.View;

class ConfirmSelectionListener implements View.OnClickListener {
	final FolderSettingsActivity activity;
	final int[] vals;

	ConfirmSelectionListener(FolderSettingsActivity activity, int[] vals) {
		this.activity = activity;
		this.vals = vals;
	}

	@Override
	public void onClick(View v) {
		long[] checkedIds = activity.listView.getCheckItemIds();
		int ret = 0;
		//combine the flags of all checked items
		for (int a = 0; a < checkedIds.length; a++) {
			// Each checked item id is used directly as an index into vals, so ids must lie in
			// 0..vals.length-1; e.g. vals {1, 2, 4} with ids 0 and 2 gives 5.
			ret = ret | vals[(int) checkedIds[a]];
		}
		activity.intent.putExtra("change", ret);
		activity.setResult(Activity.RESULT_OK, activity.intent);
		activity.finish();
	}

}
