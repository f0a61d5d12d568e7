/*
 * Dialog button handler that ends the whole process with System.exit(0), ignoring which button was
 * pressed.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

	class ExitAppClick implements DialogInterface.OnClickListener
	{

		final MKCommander commander;

		ExitAppClick(MKCommander commander)
		{
			this.commander = commander;
		}

		public void onClick(DialogInterface dialog, int which)
		{
			System.exit(0);
		}

	}
