package cz.almeto.MKC_lib;

import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Deletes the files in the thumbnail directory and in its subfolders named 0 to 9, then reports
 * the outcome in the log and a toast.
 */
class ThumbsCacheCleaner
  implements View.OnClickListener
{
  final SettingsActivity activity;

  ThumbsCacheCleaner(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  public void onClick(View paramView)
  {
    boolean bool = true;
    // listFiles returns null when the directory is missing or unreadable, and that case does not
    // count as a failure.
    File[] arrayOfFile1 = MKCommander.thumbCacheDir.listFiles();
    if (arrayOfFile1 != null)
    {
      // Sub-folders are emptied below; here only the files count.
      for (int j = 0; j < arrayOfFile1.length; j++)
      {
        if (arrayOfFile1[j].isFile() && !arrayOfFile1[j].delete())
          bool = false;
      }
    }
    // Only the ten subfolders named 0 through 9 are cleared, one level deep. Nothing nested deeper
    // is visited.
    for (byte k = 0; k < 10; k++)
    {
      File localFile2 = new File(MKCommander.thumbCacheDir, Byte.toString(k));
      if (localFile2 != null)
      {
        File[] arrayOfFile2 = localFile2.listFiles();
        if (arrayOfFile2 != null)
        {
          for (int m = 0; m < arrayOfFile2.length; m++)
          {
            if (!arrayOfFile2[m].delete())
              bool = false;
          }
        }
      }
    }
    // A single failed delete anywhere switches to the failure message.
    if (bool)
    {
      String str2 = this.activity.getString(MkcStringResourceIds.Thumbs_cache_cleaned_succesfully);
      Logger.error("MKC", str2);
      Toast.makeText(this.activity.context, MkcStringResourceIds.Thumbs_cache_cleaned_succesfully, 1).show();
      return;
    }
    String str1 = this.activity.getString(MkcStringResourceIds.Thumbs_cache_not_cleaned_succesfully);
    Logger.error("MKC", str1);
    Toast.makeText(this.activity.context, MkcStringResourceIds.Thumbs_cache_not_cleaned_succesfully, 1).show();
  }
}
