/*
 * Click handler on the About screen that opens a web page through a view intent. If no app takes
 * the intent, the error is only logged.
 */
package cz.almeto.MKC_lib;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ImageViewFClickListener implements android.view.View.OnClickListener {
	final About about;
	ImageViewFClickListener(About a) { about=a; }

	@Override
	public void onClick(View v) {
		// Opens the project's Facebook page in the browser.
		try {
			about.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/PROJECT_PAGE_PLACEHOLDER")));
		} catch(Exception e) {
			Logger.error("MKC", "Error: "+e.getMessage());
		}
	}
}
