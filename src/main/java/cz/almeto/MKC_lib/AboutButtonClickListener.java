/*
 * Routes clicks from the About screen's buttons by view id: three buttons load a help page into
 * the screen's WebView, and three open an external web page through an ACTION_VIEW intent. An id
 * that matches no branch does nothing. Any exception inside the try block is logged and then
 * reported with a long toast; if showing the toast fails too, that failure is only logged.
 */
package cz.almeto.MKC_lib;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class AboutButtonClickListener implements android.view.View.OnClickListener {
	final About about;
	AboutButtonClickListener(About a) { about=a; }

	@Override
	public void onClick(View v) {
		// The cast runs before the try block, so this listener must only be attached to Button
		// views.
		Button b= (Button) v;
		try {
			if(b.getId() == ViewIds.btnNewAbout) {
				about.webView.loadUrl("file:///android_asset/new.html");
				// Color 0 is fully transparent, so the screen's own background shows behind the
				// loaded page.
				about.webView.setBackgroundColor(0);
			} else if (b.getId() == ViewIds.btnHintsAbout) {
				about.webView.loadUrl("file:///android_asset/help.html");
				about.webView.setBackgroundColor(0);
			} else if (b.getId() == ViewIds.btnQguide) {
				// The quick guide location is read from a string resource, so it can differ per
				// locale.
				about.webView.loadUrl(about.getString(MkcStringResourceIds.quick_guide));
				about.webView.setBackgroundColor(0);
			} else if (b.getId() == ViewIds.about_donateM) {					
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.filecommander_donation"));
				about.startActivity(browserIntent);
			} else if (b.getId() == ViewIds.about_donateP) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.paypal.com/cgi-bin/webscr?cmd=_donations&business=PAYPAL_BUSINESS_ID_PLACEHOLDER&lc=US&currency_code=USD&bn=PP%2dDonationsBF%3abtn_donateCC_LG%2egif%3aNonHosted"));
				about.startActivity(browserIntent);
			} else if (b.getId() == ViewIds.about_rate) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.filecommander_beta"));
				about.startActivity(browserIntent);
			}
		} catch(Exception e) {
			Logger.error("MKC", "Error: "+e.getMessage());
			try {
				Toast.makeText(about.context, MkcStringResourceIds.Error_when_trying_to_show_help_about_probably_out_of_memory, Toast.LENGTH_LONG).show();
			} catch(Exception _e) {
				Logger.error("MKC", "Error: "+_e.getMessage());
			}
		}

	}
}
