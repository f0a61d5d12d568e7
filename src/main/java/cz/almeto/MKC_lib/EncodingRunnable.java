package cz.almeto.MKC_lib;

class EncodingRunnable
  implements Runnable
{
  final EncodingChoiceListener listener;

  EncodingRunnable(EncodingChoiceListener paramEncodingChoiceListener)
  {
    this.listener = paramEncodingChoiceListener;
  }

  /**
   * Runs on a background thread and rereads filePath using the textCoding just chosen.
   */
  public void run()
  {
    TextEditActivity localTextEditActivity = this.listener.activity;
    String str = this.listener.activity.filePath;
    localTextEditActivity.readFile(str, this.listener.activity.textCoding);
  }
}
