package cz.almeto.MKC_lib;

import android.view.View;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TextViewSearchClickListener implements View.OnClickListener {

	final TextViewActivity activity;

	TextViewSearchClickListener(TextViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		String find = TextViewActivity.searchField.getText().toString();
		// Selection spans the typed length, which a literal match has.
		int searchLength = find.length();
		String text = TextViewActivity.textViewer.getText().toString();
		// The search text is matched literally; the (?i) prefix makes it case-insensitive.
		find = Pattern.quote(find);
		if ( ! TextViewActivity.caseSensitiveBox.isChecked()) {
			find = "(?i)" + find;
		}
		Pattern pattern = Pattern.compile(find);
		Matcher matcher = pattern.matcher(text);
		// Resumes one past the last hit; lastHit -1 starts at offset 0. A text cut shorter
		// since the last hit is searched from its end.
		if (matcher.find(Math.min(TextViewActivity.lastHit+1, text.length()))) {
			int start = matcher.start();
			TextViewActivity.textViewer.requestFocus();
			TextViewActivity.textViewer.setCursorVisible(true);
			TextViewActivity.textViewer.setSelection(start);
			TextViewActivity.textViewer.extendSelection(start);
			TextViewActivity.textViewer.setSelection(start, start + searchLength);
			TextViewActivity.lastHit = start;
		} else {
			Toast.makeText(TextViewActivity.appContext,
					R.string.Nothing_found, Toast.LENGTH_LONG).show();
		}
	}
}
