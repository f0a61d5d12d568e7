/*
 * On a dialog button, closes dialog 1000, then runs a root remount. An index of 0 remounts
 * read-write and any other index read-only, with label as the device and key as the mount point.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class RemountClickListener implements DialogInterface.OnClickListener {
	final MountsActivity activity;
	final MountEntry mountEntry;
	
	RemountClickListener(MountsActivity act,MountEntry fi) {
		activity=act;
		mountEntry=fi;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(1000);
		MKCommander.runShellCommand("mount -o remount,"+(mountEntry.index==0 ? "rw" : "ro")+" "+mountEntry.label+" "+mountEntry.key, new LabelCount(),true,false);
   }
}
