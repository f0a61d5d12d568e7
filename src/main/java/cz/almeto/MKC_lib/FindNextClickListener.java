package cz.almeto.MKC_lib;

import android.view.View;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FindNextClickListener implements View.OnClickListener {

	final TextViewActivityAAA owner;

	FindNextClickListener(TextViewActivityAAA owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String textToSearch = TextViewActivityAAA.searchField.getText().toString();
		int searchLen = textToSearch.length();
		String textSource = TextViewActivityAAA.textEditor.getText().toString();
		String regex = Pattern.quote(textToSearch);
		if (TextViewActivityAAA.caseCheckBox.isChecked() == false) {
			// Without the case box, the inline (?i) flag makes matching case-insensitive. The
			// search text is matched literally.
			regex = "(?i)"+regex;
		}
		Pattern query = Pattern.compile(regex);
		Matcher mc = query.matcher(textSource);
		// Searching starts one past the last hit, so -1 starts at 0 and repeated presses move
		// forward; a text cut shorter since the last hit is searched from its end.
		boolean matched = mc.find(Math.min(TextViewActivityAAA.lastHit+1, textSource.length()));
		if (matched) {
			int start = mc.start();
			// A literal match is as long as the query.
			int end = start+searchLen;
			TextViewActivityAAA.textEditor.requestFocus();
			TextViewActivityAAA.textEditor.setCursorVisible(true);
			TextViewActivityAAA.textEditor.setSelection(start);
			TextViewActivityAAA.textEditor.extendSelection(start);
			TextViewActivityAAA.textEditor.setSelection(start, end);
			TextViewActivityAAA.lastHit = start;
		} else {
			Toast.makeText(TextViewActivityAAA.context, MkcStringResourceIds.Nothing_found, Toast.LENGTH_LONG).show();
		}
	}
}
