package cz.almeto.MKC_lib;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Stores the inverse of the About screen's checkbox state as the "showWelcomeKey" preference.
 */
class WelcomeCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final About about;

    WelcomeCheckListener(About about) {
        this.about = about;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences settings = about.getSharedPreferences("cz.almeto.MKCommander_beta_preferences", 0);
        SharedPreferences.Editor editor = settings.edit();
        // The value is stored inverted, so checking the box writes false. commit writes
        // synchronously.
        editor.putBoolean("showWelcomeKey", !isChecked);
        editor.commit();
    }
}
