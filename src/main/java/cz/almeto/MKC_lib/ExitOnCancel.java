/*
 * Cancel handler that ends the process with System.exit(0) when its dialog is cancelled, for
 * example with the back key.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

	class ExitOnCancel implements DialogInterface.OnCancelListener
	{

		final MKCommander commander;

		ExitOnCancel(MKCommander commander)
		{
			this.commander = commander;
		}

		public void onCancel(DialogInterface dialog)
		{
			System.exit(0);
		}

	}
