/*
 * Accepts a file name only when it starts with settings_backup. The check is case-sensitive and
 * looks at the name alone, not the folder.
 */
package cz.almeto.MKC_lib;

import java.io.File;
import java.io.FilenameFilter;

class BackupFileFilter
  implements FilenameFilter
{
  final SettingsActivity activity;

  BackupFileFilter(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  public boolean accept(File paramFile, String paramString)
  {
    return paramString.startsWith("settings_backup");
  }
}
