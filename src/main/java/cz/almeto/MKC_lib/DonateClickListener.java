/*
 * Click handler on the settings screen that sends a view intent for a store page. A failure, such
 * as no app able to open it, is only logged.
 */
package cz.almeto.MKC_lib;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DonateClickListener implements android.view.View.OnClickListener {
	final SettingsActivity activity;
	DonateClickListener(SettingsActivity a) { activity=a; }

	@Override
	public void onClick(View v) {
		// Opens the donation version's store page, as the About screen's donate button does.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.filecommander_donation")));
		} catch(Exception e) {
			Logger.error("MKC", "Error: "+e.getMessage());
		}
	}
}
