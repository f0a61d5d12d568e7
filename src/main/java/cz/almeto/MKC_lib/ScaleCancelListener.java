/*
 * Cancel handler that removes dialog 50027, the same id that ScaleChoiceClick removes after a
 * choice is made.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

	class ScaleCancelListener implements DialogInterface.OnCancelListener
	{

		final MKCommander commander;

		ScaleCancelListener(MKCommander commander)
		{
			this.commander = commander;
		}

		public void onCancel(DialogInterface dialog)
		{
			commander.removeDialog(50027);
		}

	}
