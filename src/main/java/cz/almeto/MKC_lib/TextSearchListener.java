package cz.almeto.MKC_lib;

import android.view.View;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TextSearchListener
  implements View.OnClickListener
{
  final TextEditActivity activity;

  TextSearchListener(TextEditActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    String find = TextEditActivity.seekEditText.getText().toString();
    int searchLength = find.length();
    String text = TextEditActivity.textViewer.getText().toString();
    // Without the case box, (?i) makes the match case-insensitive. The typed text is quoted, so
    // characters such as . or ( match themselves.
    find = Pattern.quote(find);
    if (!TextEditActivity.caseCheckBox.isChecked())
      find = "(?i)" + find;
    Pattern pattern = Pattern.compile(find);
    // A new term resets the position so the search restarts at the top. The same term continues
    // after the last match.
    if ((this.activity.searchText != null) && (!this.activity.searchText.equals(find)))
    {
      TextEditActivity.selectedIndex = -1;
      this.activity.searchText = find;
    }
    else if (this.activity.searchText == null)
    {
      // A new editor does not go on from the last editor's hit.
      TextEditActivity.selectedIndex = -1;
      this.activity.searchText = find;
    }
    Matcher matcher = pattern.matcher(text);
    // Searching starts one past the last match, and a selectedIndex of -1 starts at 0; a last match
    // beyond the end of a shortened text finds nothing.
    if ((TextEditActivity.selectedIndex < text.length()) && (matcher.find(TextEditActivity.selectedIndex + 1)))
    {
      int start = matcher.start();
      TextEditActivity.textViewer.requestFocus();
      TextEditActivity.textViewer.setCursorVisible(true);
      TextEditActivity.textViewer.setSelection(start);
      TextEditActivity.textViewer.extendSelection(start);
      // The selection length is the typed text's length, measured before quoting and (?i), which is
      // the length of the match.
      TextEditActivity.textViewer.setSelection(start, searchLength + start);
      TextEditActivity.selectedIndex = start;
      return;
    }
    Toast.makeText(TextEditActivity.activityContext, MkcStringResourceIds.Nothing_found, Toast.LENGTH_LONG).show();
  }
}
