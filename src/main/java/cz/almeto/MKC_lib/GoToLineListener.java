/*
 * Reads a one-based line number from the input field. If it lies between 1 and the line count, it
 * posts a task that scrolls the list there; otherwise it shows an invalid-line toast.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class GoToLineListener implements DialogInterface.OnClickListener {

	final TextViewActivity2 activity;
	
	final EditText input;

	GoToLineListener(TextViewActivity2 activity, EditText input) {
		super();
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String sNumber = input.getText().toString();
		// Text that does not parse, such as an empty field, leaves -1, which fails the range check
		// below.
		int iNumber = -1;
		try {
			iNumber = Integer.valueOf(sNumber);
		} catch (Exception err) {}
		if (iNumber >= 1 && iNumber <= TextViewActivity2.lines.size()) {
			activity.getListView().post(new ScrollToLineTask(this, iNumber));
		} else {
			Toast.makeText(TextViewActivity2.context, MkcStringResourceIds.GoToLine_invalidLine, Toast.LENGTH_LONG).show();
		}
	}
}
