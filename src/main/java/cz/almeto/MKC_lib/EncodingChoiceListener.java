package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class EncodingChoiceListener
  implements DialogInterface.OnClickListener
{
  final TextEditActivity activity;

  EncodingChoiceListener(TextEditActivity paramTextEditActivity)
  {
    this.activity = paramTextEditActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // fileContent is cleared first, so the check below passes whenever the path is non-empty, and
    // the file is reread.
    TextEditActivity.fileContent = null;
    this.activity.textCoding = this.activity.codingNames[paramInt];
    if (this.activity.filePath != null)
    {
      int i = this.activity.filePath.length();
      if ((i > 0) && (TextEditActivity.fileContent == null))
      {
        // Dialog 5001 is shown before the background reread starts.
        this.activity.showDialog(5001);
        Thread localThread = new Thread(new EncodingRunnable(this));
        localThread.start();
      }
    }
  }
}
