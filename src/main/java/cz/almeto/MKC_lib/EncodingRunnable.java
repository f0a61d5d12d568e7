/*
 * Rereads the activity's file off the UI thread, using the path and encoding as they stand when
 * the thread runs.
 */
package cz.almeto.MKC_lib;

class EncodingRunnable
  implements Runnable
{
  final EncodingChoiceListener listener;

  EncodingRunnable(EncodingChoiceListener listener)
  {
    this.listener = listener;
  }

  public void run()
  {
    this.listener.activity.readFile(this.listener.activity.filePath, this.listener.activity.textCoding);
  }
}
