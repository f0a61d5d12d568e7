/*
 * Shows a list of media names and opens the picked entry in the panel whose path button was
 * clicked.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.view.View;

class MediaChooserClickListener implements android.view.View.OnClickListener {
	final MKCommander commander;
	MediaChooserClickListener(MKCommander commander) { this.commander=commander; }
	public void onClick(View v) {
		int chosenPanel;
		// dirPathBtn1 selects panel 0, and any other view id selects panel 1.
		if(v.getId()==ViewIds.dirPathBtn1) chosenPanel=0;
		else chosenPanel=1;
		AlertDialog.Builder builder = new AlertDialog.Builder(MKCommander.context);
		builder.setTitle(commander.getString(MkcStringResourceIds.Choose_media_));
		// Items are built in mediaList order, so a dialog position equals the mediaList index that
		// MediaItemClickListener reads.
		CharSequence[] items=new CharSequence[MKCommander.mediaList.size()];
		for(int i=0;i<MKCommander.mediaList.size();i++) {
			items[i]=MKCommander.mediaList.get(i).name;
		}
		builder.setItems(items, new MediaItemClickListener(this,chosenPanel));
		AlertDialog alert = builder.create();
		alert.show();
	}

}
