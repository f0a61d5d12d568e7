/*
 * Starts WizardActivity from the settings screen with request code 0, so the result comes back to
 * the settings activity's onActivityResult.
 */
package cz.almeto.MKC_lib;

import android.content.Intent;
import android.view.View;

class OpenWizardListener
  implements View.OnClickListener
{
  final SettingsActivity activity;

  OpenWizardListener(SettingsActivity paramSettingsActivity)
  {
    this.activity = paramSettingsActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.startActivityForResult(new Intent(this.activity.context, WizardActivity.class), 0);
  }
}
