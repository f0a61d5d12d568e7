/*
 * Drives a five-page setup wizard. Next stores the choice on the page being left (pages 1 to 4;
 * page 0 stores nothing) and shows the following page. On the last page it applies the stored
 * choices and finishes with RESULT_OK. Previous goes back one page, and any other button cancels.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

class WizardClickListener implements View.OnClickListener {

	final WizardActivity owner;

	WizardClickListener(WizardActivity activity) {
		super();
		this.owner = activity;
	}

	public void onClick(View v) {

		if (v.getId() == ViewIds.wiz_btnNext) {

			// Only the tested radio ids are mapped. Any other checked button, or none, gives the
			// last value of each chain: interface 2, theme 2 or resolution 3.
			switch (owner.pageIndex) {
				case 1:
					RadioGroup group = (RadioGroup) owner.pages[owner.pageIndex].findViewById(ViewIds.wiz_interface);
					if (group.getCheckedRadioButtonId() == ViewIds.wiz_int_radio0) {
						owner.interfaceMode = 1;
					} else {
						owner.interfaceMode = 2;
					}
				break;
				case 2:
					group = (RadioGroup) owner.pages[owner.pageIndex].findViewById(ViewIds.wiz_theme);
					if (group.getCheckedRadioButtonId() == ViewIds.wiz_th_white) {
						owner.themeMode = 0;
					} else if (group.getCheckedRadioButtonId() == ViewIds.wiz_th_black) {
						owner.themeMode = 1;
					} else {
						owner.themeMode = 2;
					}
				break;
				case 3:
					group = (RadioGroup) owner.pages[owner.pageIndex].findViewById(ViewIds.wiz_display_res);
					if (group.getCheckedRadioButtonId() == ViewIds.wiz_res_qvga) {
						owner.resolutionMode = 0;
					} else if (group.getCheckedRadioButtonId() == ViewIds.wiz_res_hvga) {
						owner.resolutionMode = 1;
					} else if (group.getCheckedRadioButtonId() == ViewIds.wiz_res_phone_large) {
						owner.resolutionMode = 2;
					} else {
						owner.resolutionMode = 3;
					}
				break;
				case 4:
					CheckBox chkHelp = (CheckBox) owner.pages[owner.pageIndex].findViewById(ViewIds.wiz_help);
					if (chkHelp.isChecked()) {
						owner.helpEnabled = true;
					} else {
						owner.helpEnabled = false;
					}
				break;
			}
			if (owner.pageIndex < 4) {
				owner.pageContainer.removeAllViews();
				owner.pageIndex++;
				owner.pageContainer.addView(owner.pages[owner.pageIndex]);
				owner.progressBar.setProgress(owner.pageIndex+1);
				// Progress and step text are one-based, so page index 2 shows step 3 of 5.
				owner.stepsText.setText(owner.getString(MkcStringResourceIds.Wiz_Step_1_of_3, owner.pageIndex+1, 5));
			} else {
				try {
					MKCommander.getInstance().setUserMode(owner.interfaceMode);
					SettingsActivity.setMyTheme(owner.themeMode);
					SettingsActivity.setUiForDpi(owner.resolutionMode);
					owner.intent.putExtra("showHelp", owner.helpEnabled);
				} catch (Exception ex) {
					Logger.error("MKC", "btnHandler::Error: " + ex.getMessage());
				} finally {
					// The result is set and the wizard finishes even when applying a setting
					// throws.
					owner.setResult(Activity.RESULT_OK, owner.intent);
					owner.finish();
				}
			}
		} else if (v.getId() == ViewIds.wiz_btnPrev) {
			// Page 0 has no previous page, so Previous does nothing there.
			if (owner.pageIndex > 0) {
				owner.pageContainer.removeAllViews();
				owner.pageIndex--;
				owner.pageContainer.addView(owner.pages[owner.pageIndex]);
				owner.progressBar.setProgress(owner.pageIndex+1);
				owner.stepsText.setText(owner.getString(MkcStringResourceIds.Wiz_Step_1_of_3, owner.pageIndex+1, 5));
			}
		} else {
			owner.setResult(Activity.RESULT_CANCELED, owner.intent);
			owner.finish();
		}
	}
}
