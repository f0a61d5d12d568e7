package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class MediaItemClickListener implements android.content.DialogInterface.OnClickListener {
	final MediaChooserClickListener owner;
	final int index;

	MediaItemClickListener(MediaChooserClickListener outer, int idx) {
		owner=outer;
		index=idx;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
         	// item is the clicked position in mediaList; index is the panel to open.
         	owner.commander.openDirectory(index,cz.almeto.MKC_lib.MKCommander.mediaList.get(item).path, false);
     	}
}
