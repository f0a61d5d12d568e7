/*
 * Receives the picked date and stores it on the opener's button twice: as d.m.yyyy text and as a
 * Date tag that the picker reads next time.
 */
package cz.almeto.MKC_lib;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Date;

	class EndDateSetListener implements DatePickerDialog.OnDateSetListener
	{

		final EndDatePickerClick opener;

		EndDateSetListener(EndDatePickerClick opener)
		{
			this.opener = opener;
		}

		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			// The picker's month is zero-based, so month 2 is displayed as 3.
			opener.button.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
			// end of the chosen day
			opener.button.setTag(new Date(year - 1900, monthOfYear, dayOfMonth, 23, 59, 59));
		}
	}
