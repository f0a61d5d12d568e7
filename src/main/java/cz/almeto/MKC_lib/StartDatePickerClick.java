/*
 * Opens a date picker seeded from the Date held in the button's tag. The result goes to a
 * StartDateSetListener, which updates that same button.
 */
package cz.almeto.MKC_lib;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;

import java.util.Date;

	class StartDatePickerClick implements View.OnClickListener
	{

		final MKCommander commander;
		final Button button;

		StartDatePickerClick(MKCommander commander, Button button)
		{
			this.commander = commander;
			this.button = button;
		}

		public void onClick(View v)
		{
			Date bd = (Date) button.getTag();
			// Date.getYear counts from 1900 while the picker wants the full year, so 1900 is added
			// back.
			DatePickerDialog dpickDiag = new DatePickerDialog(MKCommander.context,
					new StartDateSetListener(this), bd.getYear() + 1900, bd.getMonth(),
					bd.getDate()
			);
			dpickDiag.show();
		}

	}
