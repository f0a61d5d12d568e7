/*
 * Runs a five-page setup wizard. onCreate inflates every page up front, places only the first in
 * the page container, and gives the Next, Previous and Cancel buttons one shared
 * WizardClickListener. The step counter drives the progress bar and the step text, which start at
 * step 1 of 5. Before anything is shown, onCreate estimates the screen class from the display size
 * and preselects a resolution option on the fourth page.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

public class WizardActivity extends Activity
{
	//Variables
	Intent intent;
	Context context;
	ProgressBar progressBar;
	Button nextButton;
	Button cancelButton;
	Button prevButton;
	LinearLayout pageContainer;
	/**
	 * Zero-based page number; the progress bar and the step text show step+1.
	 */
	byte step;
	View[] pages = null;
	TextView stepsText = null;
	int pageIndex = 0;
	int pageCount = 0;
	int maxStep = 0;
	boolean finished = false;
	int interfaceMode = 1;
	int themeMode = 0;
	int resolutionMode = 0;
	boolean helpEnabled = false;
	
	//Methods
	@Override
    public void onBackPressed()
	{
		//Do nothing
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
       super.onCreate(savedInstanceState);
       setContentView(LayoutIds.wizard);
       context = this;
       intent = getIntent();
      
      step = 0;
      
      stepsText = (TextView) findViewById(ViewIds.wiz_steps);
      
      progressBar = (ProgressBar) findViewById(ViewIds.wiz_progress);
      // The bar has five steps, and step 0 shows as progress 1.
      progressBar.setMax(5);
      progressBar.setProgress(step+1);
      
      nextButton = (Button) findViewById(ViewIds.wiz_btnNext);
      nextButton.setOnClickListener(navListener);
      prevButton = (Button) findViewById(ViewIds.wiz_btnPrev);
      prevButton.setOnClickListener(navListener);
      cancelButton = (Button) findViewById(ViewIds.wiz_btnCancel);
      
      // On first run Cancel is hidden and gets no listener, and Back is ignored, so only Next and
      // Previous are available.
      if(MKCommander.firstRun) cancelButton.setVisibility(View.GONE);
      else cancelButton.setOnClickListener(navListener);
      
      pageContainer = (LinearLayout) findViewById(ViewIds.wiz_insertHere);
      
      // All five pages are inflated now without a parent; only pages[0] is attached here.
      pages = new View[5];
      LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      
      pages[0] = li.inflate(LayoutIds.wizard1, null);
      // The greeting is formatted with the package name and a link, then rendered as HTML.
      String hello = getString(MkcStringResourceIds.Wizard1_hello, getPackageName(), "https://play.google.com/store/apps/details?id=YOUR_APP_ID");
      TextView helloTV = (TextView) pages[0].findViewById(ViewIds.wiz1_hello);
      helloTV.setText(Html.fromHtml(hello));
      // LinkMovementMethod makes the links in the HTML text respond to taps.
      helloTV.setMovementMethod(LinkMovementMethod.getInstance());
      
      pages[1] = li.inflate(LayoutIds.wizard2, null);
      
      pages[2] = li.inflate(LayoutIds.wizard3, null);
      
      
      pages[3] = li.inflate(LayoutIds.wizard4, null);
      
      pages[4] = li.inflate(LayoutIds.wizard5, null);
      TextView tv5 = (TextView) pages[4].findViewById(ViewIds.wiz5_text);
      String allLoaded = getString(MkcStringResourceIds.Wiz_MKC_is_ready);
      tv5.setText(Html.fromHtml(allLoaded));
      tv5.setMovementMethod(LinkMovementMethod.getInstance());
      
     pageContainer.addView(pages[0]);
     // The step text receives step+1 and 5, which here gives 1 and 5.
     stepsText.setText(getString(MkcStringResourceIds.Wiz_Step_1_of_3, step+1, 5));
     
     Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
     int width = display.getWidth();
     int height = display.getHeight();
     Configuration config = getResources().getConfiguration();
     int screenSize = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

     // Using the longer and the shorter side makes the checks give the same result in portrait and
     // landscape.
     int maxSide = Math.max(width, height);
     int minSide = Math.min(width, height);
     
     // A 1280x800 large screen selects the tablet option, an 800x480 normal screen the large-phone
     // one, and 480x320 the HVGA one; smaller screens leave the group unchanged.
     if ((maxSide >= 800) && (minSide >= 480) && (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE))
     {
       //large screen
    	 ((RadioGroup) pages[3].findViewById(ViewIds.wiz_display_res)).check(ViewIds.wiz_res_tablet);
     }
     else if ((maxSide >= 800) && (minSide >= 480) && (screenSize >= Configuration.SCREENLAYOUT_SIZE_NORMAL))
     {
       //large portrait screen
    	 ((RadioGroup) pages[3].findViewById(ViewIds.wiz_display_res)).check(ViewIds.wiz_res_phone_large);
     }
     else if ((maxSide >= 480) && (minSide >= 320))
     {
    	 //normal screen
    	 ((RadioGroup) pages[3].findViewById(ViewIds.wiz_display_res)).check(ViewIds.wiz_res_hvga);
     }
    }
	
	/**
	 * Field initializers run before onCreate's body, so navListener is already set when the
	 * buttons receive it, even though it is declared last.
	 */
	View.OnClickListener navListener = new WizardClickListener(this);
}
