/*
 * Runs the app under Robolectric in a landscape 800x480 configuration and checks the first-run
 * wizard and the About screen from the user's side. Each test starts MKCommander on its own
 * temporary folder through Host, follows the activity it launches, clicks views, and then checks
 * saved preferences, MKCommander's static fields, the URL last given to the About WebView, and the
 * intents that were started. The second test starts MKCommander three times on the same folder and
 * relies on each start seeing the settings the previous one saved.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class WizardAboutTest
{
	/**
	 * A new empty folder per test makes every test begin as a first run, which is why each one
	 * sees the wizard.
	 */
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void theFirstRunWizardSetsUpTheMainScreen() throws Exception
	{
		MKCommander commander = Host.start(storage.getRoot());
		WizardActivity wizard = Host.startNext(commander, WizardActivity.class);
		// The first-run wizard hides Cancel, so only Next moves it on.
		assertEquals(View.GONE, wizard.cancelButton.getVisibility());

		// Each Next click moves one page: welcome, interface (second option), theme (black),
		// resolution (QVGA), then the help page.
		wizard.nextButton.performClick();
		((RadioGroup) wizard.findViewById(ViewIds.wiz_interface)).getChildAt(1).performClick();
		wizard.nextButton.performClick();
		wizard.findViewById(ViewIds.wiz_th_black).performClick();
		wizard.nextButton.performClick();
		wizard.findViewById(ViewIds.wiz_res_qvga).performClick();
		wizard.nextButton.performClick();
		// Four Next clicks from the first page must land on the last of five pages.
		assertEquals("Step 5 of 5", ((TextView) wizard.findViewById(ViewIds.wiz_steps)).getText().toString());
		wizard.findViewById(ViewIds.wiz_help).performClick();
		wizard.nextButton.performClick();
		// Hands the finished wizard's result back to MKCommander, which applies the choices before
		// the checks below.
		Host.returnResult(commander, wizard);

		SharedPreferences preferences = commander.getSharedPreferences(MKCommander.PREFERENCES, Activity.MODE_PRIVATE);
		assertEquals("tbRoot", preferences.getString("tbButton2Key", ""));
		assertEquals(Color.BLACK, MKCommander.backgroundColor);
		assertEquals(13f, MKCommander.fontSize, 0f);
		// Ticking help on the last page makes MKCommander open About on the quick guide, whose URL
		// comes from a string resource.
		About guide = Host.startNext(commander, About.class);
		assertEquals(guide.getString(MkcStringResourceIds.quick_guide), shadowOf(guide.webView).getLastLoadedUrl());
	}

	@Test
	public void theWelcomeScreenShowsAtEachStartUntilTurnedOff() throws Exception
	{
		MKCommander commander = Host.start(storage.getRoot());
		WizardActivity wizard = Host.startNext(commander, WizardActivity.class);
		// Five Next clicks with the default choices finish the wizard.
		for (int page = 0; page < 5; page++)
			wizard.nextButton.performClick();
		Host.returnResult(commander, wizard);
		assertTrue(Host.startNext(commander, About.class).getIntent().getBooleanExtra("FirstRun", false));

		// A second start on the same folder skips the wizard but still shows the welcome screen.
		commander = Host.start(storage.getRoot());
		// Clicking ad_nomore is what turns the welcome screen off for later starts.
		About welcome = Host.startNext(commander, About.class);
		((CheckBox) welcome.findViewById(ViewIds.ad_nomore)).performClick();

		commander = Host.start(storage.getRoot());
		// The third start launches nothing at all.
		assertNull(shadowOf(commander).getNextStartedActivity());
	}

	@Test
	public void aboutShowsTheVersionAndItsHelpPages() throws Exception
	{
		MKCommander commander = Host.start(storage.getRoot());
		// Opens About the same way the toolbar's About button would.
		commander.handleButton(-1, ViewIds.tbAbout, false, 0);
		About about = Host.startNext(commander, About.class);

		assertEquals("MKC 1.0", ((TextView) about.findViewById(ViewIds.ad_name)).getText().toString());
		// ad_ll stays hidden when About is opened normally rather than at first run.
		assertEquals(View.GONE, about.findViewById(ViewIds.ad_ll).getVisibility());
		assertEquals("file:///android_asset/new.html", shadowOf(about.webView).getLastLoadedUrl());
		// The shadow WebView only records the URL, so opening the asset checks that the file
		// really exists.
		about.getAssets().open("new.html").close();
		about.findViewById(ViewIds.btnHintsAbout).performClick();
		assertEquals("file:///android_asset/help.html", shadowOf(about.webView).getLastLoadedUrl());
		about.findViewById(ViewIds.btnQguide).performClick();
		assertEquals(about.getString(MkcStringResourceIds.quick_guide), shadowOf(about.webView).getLastLoadedUrl());
		about.getAssets().open("help.html").close();
		about.getAssets().open("qguide.html").close();
	}

	@Test
	public void theRateDonateAndSocialButtonsOpenTheBrowser() throws Exception
	{
		Host.start(storage.getRoot());
		// Built directly with an empty intent, so About runs without the FirstRun extra.
		About about = Robolectric.buildActivity(About.class, new Intent()).setup().get();

		List<String> hosts = new ArrayList<String>();
		for (int id : new int[] { ViewIds.about_rate, ViewIds.about_donateM, ViewIds.about_donateP, ViewIds.imageViewG, ViewIds.imageViewF })
		{
			about.findViewById(id).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent its own click started.
			Intent view = shadowOf(about).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			hosts.add(view.getData().getHost());
		}
		// The hosts follow the order of the id array above.
		assertEquals("[play.google.com, play.google.com, www.paypal.com, plus.google.com, www.facebook.com]", hosts.toString());
	}
}
