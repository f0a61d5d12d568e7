/*
 * Opens a date picker for the end date, preset from the Date stored in the button's tag, and
 * FindEndDateSetListener receives the chosen date. A missing tag throws here.
 */
package cz.almeto.MKC_lib;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;

import java.util.Date;

class EndDateClickListener implements View.OnClickListener {
    final MKCommander commander;
    final Button dateButton;

    EndDateClickListener(MKCommander commander, Button dateButton) {
        this.commander = commander;
        this.dateButton = dateButton;
    }

    public void onClick(View v) {
        Date startDate = (Date) this.dateButton.getTag();
        // Date.getYear counts from 1900, hence the +1900. Months are 0-based in both Date and
        // DatePickerDialog.
        DatePickerDialog dlg = new DatePickerDialog(MKCommander.context, new FindEndDateSetListener(this), startDate.getYear() + 1900,
                startDate.getMonth(), startDate.getDate());
        dlg.show();
    }
}
