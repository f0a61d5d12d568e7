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
		String path = textToSearch;
		if (TextViewActivityAAA.caseCheckBox.isChecked() == false) {
			// Without the case box, the inline (?i) flag makes matching case-insensitive. The
			// search text is compiled as a regex.
			path = "(?i)"+path;
		}
		Pattern query = Pattern.compile(path);
		Matcher mc = query.matcher(textSource);
		// Searching starts one past the last hit, so -1 starts at 0 and repeated presses move
		// forward.
		boolean matched = mc.find(TextViewActivityAAA.lastRequest+1);
		if (matched) {
			int start = mc.start();
			// The selection spans the query's length, not the match's.
			int end = start+searchLen;
			TextViewActivityAAA.textEditor.requestFocus();
			TextViewActivityAAA.textEditor.setCursorVisible(true);
			TextViewActivityAAA.textEditor.setSelection(start);
			TextViewActivityAAA.textEditor.extendSelection(start);
			TextViewActivityAAA.textEditor.setSelection(start, end);
			TextViewActivityAAA.lastRequest = start;
		} else {
			Toast.makeText(TextViewActivityAAA.context, MkcStringResourceIds.Nothing_found, Toast.LENGTH_LONG).show();
		}
	}
}
