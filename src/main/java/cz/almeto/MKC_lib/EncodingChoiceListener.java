/*
 * When an encoding is picked, this clears the shared text and stores the chosen encoding name. If
 * the file path is not empty, it shows dialog 5001 and rereads the file on a background thread.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class EncodingChoiceListener
  implements DialogInterface.OnClickListener
{
  final TextEditActivity activity;

  EncodingChoiceListener(TextEditActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // Clearing the text first makes the null check below pass, so the reread runs whenever the
    // path is not empty.
    TextEditActivity.fileContent = null;
    this.activity.textCoding = this.activity.codingNames[which];
    if (this.activity.filePath != null)
    {
      if ((this.activity.filePath.length() > 0) && (TextEditActivity.fileContent == null))
      {
        this.activity.showDialog(5001);
        new Thread(new EncodingRunnable(this)).start();
      }
    }
  }
}
