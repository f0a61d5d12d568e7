/*
 * Deselect button of the select dialog 50017. It records the pattern in the pattern history and
 * turns the dialog's fields into SearchCriteria through MKCommander.createSearchCriteria.
 * applySelection action 2 then unselects the matching items of panel slot, and the dialog is
 * removed so its next showing is built fresh.
 */
package cz.almeto.MKC_lib;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Date;

	/**
	 * Unselects the panel's items that match the select dialog's fields.
	 */
	class DeselectMatchingClick implements Button.OnClickListener
	{

		final MKCommander commander;
		final EditText text;
		final CheckBox regexBox;
		final Spinner typeSpinner;
		final EditText sizeText;
		final Spinner sizeSpinner;
		final Button startButton;
		final Button endButton;
		final CheckBox foldersBox;
		final CheckBox filesBox;
		/**
		 * slot is the index of the panel the dialog was opened for, taken from dialogArgs "Id".
		 */
		final int slot;

		DeselectMatchingClick(MKCommander commander, EditText text, CheckBox regexBox, Spinner typeSpinner,
		                      EditText sizeText, Spinner sizeSpinner, Button startButton, Button endButton,
		                      CheckBox foldersBox, CheckBox filesBox, int slot)
		{
			this.commander = commander;
			this.text = text;
			this.regexBox = regexBox;
			this.typeSpinner = typeSpinner;
			this.sizeText = sizeText;
			this.sizeSpinner = sizeSpinner;
			this.startButton = startButton;
			this.endButton = endButton;
			this.foldersBox = foldersBox;
			this.filesBox = filesBox;
			this.slot = slot;
		}

		public void onClick(View v)
		{
			// The query is added to the history before the criteria are applied.
			commander.addToHistory(MKCommander.filterPatternHistory, text.getText().toString());

			// Both date buttons must hold Date tags. Set through the pickers, the range runs from
			// 00:00:00 of the start day to 23:59:59 of the end day.
			SearchCriteria sc = commander.createSearchCriteria("", text.getText().toString(),
					regexBox.isChecked(), "", typeSpinner.getSelectedItemPosition(), sizeText.getText().toString(),
					sizeSpinner.getSelectedItemPosition(), ((Date)startButton.getTag()).getTime(),
					((Date) endButton.getTag()).getTime(), foldersBox.isChecked(),
					filesBox.isChecked());
			// If the pattern or the size cannot be read, the criteria are null and applySelection
			// does nothing, but the dialog still closes below.
			commander.applySelection(2, slot, sc);

			commander.removeDialog(50017);
		}

	}
