/*
 * Cancel listener that drops the commander's dialog 50014; nothing else in the commander changes
 * when that dialog is cancelled.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

	class ViewModeCancelListener implements DialogInterface.OnCancelListener
	{

		final MKCommander commander;

		ViewModeCancelListener(MKCommander commander)
		{
			this.commander = commander;
		}

		/**
		 * The dialog is removed so the next showDialog(50014) builds it anew.
		 */
		public void onCancel(DialogInterface dialog)
		{
			commander.removeDialog(50014);
		}

	}
