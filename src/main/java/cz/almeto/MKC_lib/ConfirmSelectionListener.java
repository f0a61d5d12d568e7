package cz.almeto.MKC_lib;

import android.app.Activity;
import android.view.View;

class ConfirmSelectionListener implements View.OnClickListener {
	final FolderSettingsActivity u;
	final int[] vals;

	ConfirmSelectionListener(FolderSettingsActivity u, int[] vals) {
		this.u = u;
		this.vals = vals;
	}

	@Override
	public void onClick(View v) {
		// Each checked item id indexes vals, so ids must stay below vals.length. With nothing
		// checked, 0 is returned as "change".
		long[] p = u.listView.getCheckItemIds();
		int ret = 0;
		//combine the flags of all checked items
		for (int a = 0; a < p.length; a++) {
			ret = ret | vals[(int) p[a]];
		}
		u.intent.putExtra("change", ret);
		u.setResult(Activity.RESULT_OK, u.intent);
		u.finish();
	}

}
