/*
 * Opens the picked media entry's path in the panel captured by MediaChooserClickListener. It
 * passes false as openDirectory's third argument, whereas the root reopens pass true.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class MediaItemClickListener implements android.content.DialogInterface.OnClickListener {
	final MediaChooserClickListener owner;
	final int panel;

	MediaItemClickListener(MediaChooserClickListener outer, int panel) {
		owner=outer;
		this.panel=panel;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
         	// item is the clicked position in mediaList.
         	owner.commander.openDirectory(panel,MKCommander.mediaList.get(item).path, false);
     	}
}
