/*
 * Date picker callback for the end-date button of the find dialog. It shows the day as d.m.yyyy
 * and stores the Date tag that is later read as the search's upper time bound.
 */
package cz.almeto.MKC_lib;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Date;

class FindEndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EndDateClickListener owner;

    FindEndDateSetListener(EndDateClickListener owner) {
        this.owner = owner;
    }

    public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month counts from 0, so 1 is added for display: day 5 of month index 2
        // shows as "5.3." followed by the year. The Date constructor below takes the 0-based month
        // as it is and the year minus 1900.
        this.owner.dateButton.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
        // The tag is set to the end of the chosen day, 23:59:59, so files from that whole day
        // still fall inside the range.
        this.owner.dateButton.setTag(new Date(year - 1900, monthOfYear, dayOfMonth, 23, 59, 59));
    }
}
