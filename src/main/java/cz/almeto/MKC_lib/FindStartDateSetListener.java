/*
 * Date picker callback for the start-date button of the find dialog. It shows the picked day and
 * stores the Date tag that becomes the search's lower time bound.
 */
package cz.almeto.MKC_lib;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Date;

class FindStartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final StartDateClickListener owner;

    FindStartDateSetListener(StartDateClickListener owner) {
        this.owner = owner;
    }

    public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
        // The label uses the 1-based month. The Date below gets the picker's 0-based month
        // unchanged and the year minus 1900.
        this.owner.dateButton.setText(dayOfMonth + "." + (monthOfYear + 1) + "." + year);
        // The tag is set to midnight at the start of the chosen day, so the range includes that
        // whole day. The end date uses 23:59:59.
        this.owner.dateButton.setTag(new Date(year - 1900, monthOfYear, dayOfMonth, 0, 0, 0));
    }
}
