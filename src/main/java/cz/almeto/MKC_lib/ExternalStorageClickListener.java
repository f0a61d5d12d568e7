/*
 * Opens dialog 50016 with item -1 and a path. The path is the first media entry whose type is 2,
 * or the device's external storage directory when no such entry is found.
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

class ExternalStorageClickListener implements android.view.View.OnClickListener {
	final MKCommander commander;
	ExternalStorageClickListener(MKCommander commander) { this.commander=commander; }

	@Override
	public void onClick(View v) {
		String sd=null;
		try {
			// The first matching entry wins. Any exception while scanning, such as a null
			// mediaList, is swallowed and leads to the fallback path.
			for(MediaEntry e : MKCommander.mediaList) {
				if(e.type==2) {
					sd=e.path;
					break;
				}
			}
		} catch(Exception x) {}
		commander.dialogArgs=new Bundle();
		commander.dialogArgs.putInt("item",-1);
		if(sd!=null) commander.dialogArgs.putString("path",sd);
		else commander.dialogArgs.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath());
		commander.showDialog(50016);
	}
}
