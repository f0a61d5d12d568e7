/*
 * Saves the checkbox state inverted into the "showWelcomeKey" preference of
 * MKCommander.PREFERENCES, so a checked box stores false and an unchecked one true.
 */
package cz.almeto.MKC_lib;

import android.content.Context;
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
        SharedPreferences settings = about.getSharedPreferences(MKCommander.PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("showWelcomeKey", !isChecked);
        // commit writes the change synchronously before returning.
        editor.commit();
    }
}
