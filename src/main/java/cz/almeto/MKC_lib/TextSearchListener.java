package cz.almeto.MKC_lib;

import android.view.View;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TextSearchListener
  implements View.OnClickListener
{
  final TextEditActivity activity;

  TextSearchListener(TextEditActivity paramTextEditActivity)
  {
    this.activity = paramTextEditActivity;
  }

  public void onClick(View paramView)
  {
    String str = TextEditActivity.seekEditText.getText().toString();
    int i = str.length();
    String str2 = TextEditActivity.textViewer.getText().toString();
    // Without the case box, (?i) makes the match case-insensitive. The typed text is quoted, so
    // characters such as . or ( match themselves.
    str = Pattern.quote(str);
    if (!TextEditActivity.caseCheckBox.isChecked())
      str = "(?i)" + str;
    Pattern localPattern = Pattern.compile(str);
    // A new term resets the position so the search restarts at the top. The same term continues
    // after the last match.
    if ((this.activity.pendingText != null) && (!this.activity.pendingText.equals(str)))
    {
      TextEditActivity.selectedIndex = -1;
      this.activity.pendingText = str;
    }
    else if (this.activity.pendingText == null)
    {
      // A new editor does not go on from the last editor's hit.
      TextEditActivity.selectedIndex = -1;
      this.activity.pendingText = str;
    }
    Matcher localMatcher = localPattern.matcher(str2);
    // Searching starts one past the last match, and a selectedIndex of -1 starts at 0; a last match
    // beyond the end of a shortened text finds nothing.
    if ((TextEditActivity.selectedIndex < str2.length()) && (localMatcher.find(TextEditActivity.selectedIndex + 1)))
    {
      int j = localMatcher.start();
      TextEditActivity.textViewer.requestFocus();
      TextEditActivity.textViewer.setCursorVisible(true);
      TextEditActivity.textViewer.setSelection(j);
      TextEditActivity.textViewer.extendSelection(j);
      // The selection length is the typed text's length, measured before quoting and (?i), which is
      // the length of the match.
      TextEditActivity.textViewer.setSelection(j, i + j);
      TextEditActivity.selectedIndex = j;
      return;
    }
    Toast.makeText(TextEditActivity.activityContext, MkcStringResourceIds.Nothing_found, 1).show();
  }
}
