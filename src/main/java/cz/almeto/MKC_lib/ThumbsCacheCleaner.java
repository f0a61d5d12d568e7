/*
 * Empties the thumbnail cache when clicked. It deletes loose files in the cache folder, then the
 * contents of the sub-folders named 0 to 9. It reports success or failure with a log line and a
 * long toast.
 */
package cz.almeto.MKC_lib;

import android.view.View;
import android.widget.Toast;

import java.io.File;

class ThumbsCacheCleaner
  implements View.OnClickListener
{
  final SettingsActivity activity;

  ThumbsCacheCleaner(SettingsActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    boolean cleaned = true;
    // A missing or unreadable cache folder lists as null, and then only the sub-folders are tried.
    File[] files = MKCommander.thumbCacheDir.listFiles();
    if (files != null)
    {
      // Sub-folders are emptied below; here only the files count.
      for (int j = 0; j < files.length; j++)
      {
        if (files[j].isFile() && !files[j].delete())
          cleaned = false;
      }
    }
    // Sub-folders 0 to 9 are looked up by name, and a missing one lists as null and is skipped.
    // The folders themselves are kept.
    for (byte k = 0; k < 10; k++)
    {
      File subDir = new File(MKCommander.thumbCacheDir, Byte.toString(k));
      if (subDir != null)
      {
        File[] subFiles = subDir.listFiles();
        if (subFiles != null)
        {
          for (int m = 0; m < subFiles.length; m++)
          {
            // Entries here are deleted without checking whether they are files, so a nested folder
            // that is not empty fails to delete and marks the result as failed.
            if (!subFiles[m].delete())
              cleaned = false;
          }
        }
      }
    }
    // A single failed delete anywhere makes the whole report a failure, although the remaining
    // files are still deleted.
    if (cleaned)
    {
      Logger.error("MKC", this.activity.getString(MkcStringResourceIds.Thumbs_cache_cleaned_succesfully));
      Toast.makeText(this.activity.context, MkcStringResourceIds.Thumbs_cache_cleaned_succesfully, Toast.LENGTH_LONG).show();
      return;
    }
    Logger.error("MKC", this.activity.getString(MkcStringResourceIds.Thumbs_cache_not_cleaned_succesfully));
    Toast.makeText(this.activity.context, MkcStringResourceIds.Thumbs_cache_not_cleaned_succesfully, Toast.LENGTH_LONG).show();
  }
}
