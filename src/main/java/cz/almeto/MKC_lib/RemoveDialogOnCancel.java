/*
 * Cancel handler bound to one dialog id when it is constructed. Cancelling removes that dialog
 * from the commander, so it is rebuilt the next time it is shown.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

	class RemoveDialogOnCancel implements DialogInterface.OnCancelListener
	{

		final MKCommander commander;
		final int dialogId;

		RemoveDialogOnCancel(MKCommander commander, int dialogId)
		{
			this.commander = commander;
			this.dialogId = dialogId;
		}

		public void onCancel(DialogInterface dialog)
		{
			commander.removeDialog(dialogId);
		}

	}
