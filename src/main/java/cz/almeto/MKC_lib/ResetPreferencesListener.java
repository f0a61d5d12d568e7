/*
 * Resets all settings. It clears the shared preference file, fills it again from the preference
 * definitions, calls setToolbarButtons(1), closes dialog 1001 and restarts the settings screen.
 */
package cz.almeto.MKC_lib;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

class ResetPreferencesListener
  implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;

  ResetPreferencesListener(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // commit writes before it returns, so the defaults below are applied to an already empty file.
    this.activity.getSharedPreferences(MKCommander.PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
    // setDefaultValues fills only keys that are absent, so the clear above must come first or old
    // values would remain. readAgain true makes it apply the defaults again.
    PreferenceManager.setDefaultValues(MKCommander.context, MKCommander.PREFERENCES, Context.MODE_PRIVATE, PreferenceIds.mypreferences, true);
    try
    {
      MKCommander.getInstance().setToolbarButtons(1);
    }
    catch (Exception localException)
    {
    }
    this.activity.removeDialog(1001);
    this.activity.restart();
  }
}
