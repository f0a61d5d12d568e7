/*
 * Applies a scale picked from a list dialog by parsing the chosen entry as a float. The value is
 * stored as the portrait or landscape scale depending on the current display shape. The active
 * panel is then refreshed and the dialog removed.
 */
package cz.almeto.MKC_lib;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.WindowManager;

	class ScaleChoiceClick implements DialogInterface.OnClickListener
	{

		final MKCommander commander;

		final String[] choices;

		ScaleChoiceClick(MKCommander commander, String[] choices)
		{
			this.commander = commander;
			this.choices = choices;
		}

		public void onClick(DialogInterface dialog, int which)
		{
			Display display = ((WindowManager) commander.getSystemService(
					Context.WINDOW_SERVICE)).getDefaultDisplay();
			int width = display.getWidth();
			// A square display, where height equals width, fails the test below and so counts as
			// landscape.
			int height = display.getHeight();
			// portrait and landscape keep separate scales
			if (height > width)
			{
				// choices[which] must parse as a float, or Float.valueOf throws a
				// NumberFormatException.
				MKCommander.portraitScale = Float.valueOf(choices[which]);
			}
			else
			{
				MKCommander.landscapeScale = Float.valueOf(choices[which]);
			}

			commander.refreshPanel(MKCommander.activePanel, 1);

			commander.removeDialog(50027);
		}

	}
