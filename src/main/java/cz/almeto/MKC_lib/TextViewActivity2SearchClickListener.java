/*
 * Finds the next literal match of the search field text across the lines of the list. It resumes
 * where the last hit left off, records the hit in the static searchHit fields, refreshes the
 * adapter and then scrolls the list to that row. When no match is found it shows a toast, and any
 * exception is logged rather than rethrown.
 */
package cz.almeto.MKC_lib;

import android.view.View;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TextViewActivity2SearchClickListener implements View.OnClickListener {

	final TextViewActivity2 activity;

	TextViewActivity2SearchClickListener(TextViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		try {
			String searchFor = TextViewActivity2.searchField.getText()
					.toString();
			// The length is taken before quoting, which wraps the text in \Q and \E.
			int searchLength = searchFor.length();
			// The typed text is quoted, so characters such as . or ( match themselves.
			searchFor = Pattern.quote(searchFor);
			if (!TextViewActivity2.caseCheckBox.isChecked()) {
				searchFor = "(?i)" + searchFor;
			}
			boolean found = false;
			Pattern pattern = Pattern.compile(searchFor);
			
			// A new search text restarts the search from the beginning
			if (activity.searchText != null
					&& !activity.searchText.equals(searchFor)) {
				// searchText holds the finished pattern, so ticking or clearing the case box also
				// counts as a new search: "(?i)\Qab\E" differs from "\Qab\E".
				TextViewActivity2.searchHitLine = -1;
				TextViewActivity2.searchHitStart = -1;
				TextViewActivity2.searchHitEnd = -1;
				activity.searchText = searchFor;
			} else {
				if (activity.searchText == null) {
					activity.searchText = searchFor;
				}
			}
			int searchStartLine = 0;
			if (TextViewActivity2.searchHitLine > 0) {
				searchStartLine = TextViewActivity2.searchHitLine;
			}
			for (int i = searchStartLine; i < TextViewActivity2.lines.size(); i++) {
				CharSequence text = (CharSequence) TextViewActivity2.lines.get(i);
				Matcher matcher = pattern.matcher(text);
				if (matcher.find(TextViewActivity2.searchHitStart + 1)) {
					found = true;
					int start = matcher.start();
					TextViewActivity2.searchHitStart = start;
					// searchHitEnd holds the end offset: a hit at 4 for "abc" gives 7.
					TextViewActivity2.searchHitEnd = start + searchLength;
					TextViewActivity2.searchHitLine = i;
					// The rows are refreshed so they can show the new hit fields.
					activity.adapter.notifyDataSetChanged();
					// Posting to the list runs the scroll after this click returns and the list
					// has handled the change.
					activity.getListView().post(
							new TextViewActivity2ScrollToMatchRunnable(this));
					break;
				} else {
					TextViewActivity2.searchHitStart = -1;
				}
			}
			// When nothing is found, searchHitLine keeps its old value and searchHitStart is -1,
			// so the next click searches that line again from offset 0.
			if (!found) {
				Toast.makeText(TextViewActivity2.context, R.string.Nothing_found,
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception exc) {
			Logger.error("MKC", "btnSeek::onClick::Error: "
					+ ((exc != null) ? exc.getMessage() : "Unspecified error"));
		}
	}
}
