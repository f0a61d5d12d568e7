/*
 * Click handler on the About screen that starts a view intent for a web page. An exception, such
 * as no app to handle it, is logged and otherwise ignored.
 */
package cz.almeto.MKC_lib;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ImageViewGClickListener implements android.view.View.OnClickListener {
	final About about;
	ImageViewGClickListener(About a) { about=a; }

	@Override
	public void onClick(View v) {
		// Opens the project's Google+ page in the browser.
		try {
			about.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/PROJECT_PAGE_PLACEHOLDER")));
		} catch(Exception e) {
			Logger.error("MKC", "Error: "+e.getMessage());
		}
	}
}
