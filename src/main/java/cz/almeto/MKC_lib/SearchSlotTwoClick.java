package cz.almeto.MKC_lib;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Date;

	/**
	 * Starts a search from the search dialog's fields. It differs from SearchSlotOneClick only in
	 * the first argument given to startSearch.
	 */
	class SearchSlotTwoClick implements Button.OnClickListener
	{

		final MKCommander commander;
		final EditText text;
		final CheckBox checkBox;
		final Spinner typeSpinner;
		final EditText sizeText;
		final Spinner sizeSpinner;
		final Button startButton;
		final Button endButton;
		final CheckBox box1;
		final CheckBox box2;
		final int slot;

		SearchSlotTwoClick(MKCommander commander, EditText editText2, CheckBox cbCas, Spinner typeSpinner,
		                   EditText sizeText, Spinner sizeSpinner, Button startButton, Button endButton,
		                   CheckBox cbmPdal, CheckBox cbmPmensi, int slot)
		{
			this.commander = commander;
			this.text = editText2;
			this.checkBox = cbCas;
			this.typeSpinner = typeSpinner;
			this.sizeText = sizeText;
			this.sizeSpinner = sizeSpinner;
			this.startButton = startButton;
			this.endButton = endButton;
			this.box1 = cbmPdal;
			this.box2 = cbmPmensi;
			this.slot = slot;
		}

		public void onClick(View v)
		{
			// The query is added to the history before the search starts.
			commander.addToHistory(MKCommander.filterPatternHistory, text.getText().toString());

			// Both date buttons must hold Date tags. Set through the pickers, the range runs from
			// 00:00:00 of the start day to 23:59:59 of the end day.
			SearchCriteria sc = commander.createSearchCriteria("", text.getText().toString(),
					checkBox.isChecked(), "", typeSpinner.getSelectedItemPosition(), sizeText.getText().toString(),
					sizeSpinner.getSelectedItemPosition(), ((Date)startButton.getTag()).getTime(),
					((Date) endButton.getTag()).getTime(), box1.isChecked(),
					box2.isChecked());
			commander.applySelection(2, slot, sc);

			commander.removeDialog(50017);
		}

	}
