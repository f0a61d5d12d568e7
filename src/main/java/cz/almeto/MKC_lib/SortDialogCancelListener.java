/*
 * Cancel handler that removes dialog 50000, the same id SortChoiceClick removes, so that dialog is
 * rebuilt the next time it is shown.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

	class SortDialogCancelListener implements DialogInterface.OnCancelListener
	{

		final MKCommander commander;

		SortDialogCancelListener(MKCommander commander)
		{
			this.commander = commander;
		}

		public void onCancel(DialogInterface dialog)
		{
			commander.removeDialog(50000);
		}

	}
