/*
 * Opens a date picker for the start date, preset from the Date in the button's tag, and
 * FindStartDateSetListener handles the result.
 */
package cz.almeto.MKC_lib;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;

import java.util.Date;

class StartDateClickListener implements View.OnClickListener {
    final MKCommander commander;
    final Button dateButton;

    StartDateClickListener(MKCommander commander, Button dateButton) {
        this.commander = commander;
        this.dateButton = dateButton;
    }

    public void onClick(View v) {
        Date startDate = (Date) this.dateButton.getTag();
        // getYear counts from 1900, hence the +1900, and months are 0-based in both Date and
        // DatePickerDialog. A missing tag throws here.
        DatePickerDialog dlg = new DatePickerDialog(MKCommander.context, new FindStartDateSetListener(this), startDate.getYear() + 1900, startDate.getMonth(), startDate
                .getDate());
        dlg.show();
    }
}
