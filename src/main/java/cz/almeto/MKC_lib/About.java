/*
 * Shows the about screen as a full-width, content-height window. It fills the title with the app
 * name and installed version, and loads either the quick guide or a bundled page into a WebView.
 * It wires the buttons and two image views to listener objects built with this activity. When the
 * starting intent marks a first run, a checkbox row stays visible; otherwise that row is hidden.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class About extends Activity
{
	/**
	 * Back just finishes, so no result is set for the caller.
	 */
	@Override  public void onBackPressed() { finish(); }


    @Override public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        context = this;

        PackageManager pm = null;
        PackageInfo pi = null;

        // requestFeature must run before setContentView, because Android rejects window features
        // once content is set.
        getWindow().requestFeature( Window.FEATURE_NO_TITLE );
        setContentView( LayoutIds.about );
        // The width fills the screen and the height wraps the content, so the activity looks like
        // a dialog even if its theme is a full window.
        getWindow().setLayout( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );

        intent = getIntent();
        
        final Button btnNewAbout = (Button)findViewById( ViewIds.btnNewAbout );
        btnNewAbout.setOnClickListener( clickListener );
        
        final Button btnHintsAbout = (Button)findViewById( ViewIds.btnHintsAbout );
        btnHintsAbout.setOnClickListener( clickListener );
        
        final Button btnQguide = (Button)findViewById( ViewIds.btnQguide );
        btnQguide.setOnClickListener( clickListener );

        final Button btnAbout_donateM = (Button)findViewById( ViewIds.about_donateM );
        btnAbout_donateM.setOnClickListener( clickListener );

        final Button btnAbout_donateP = (Button)findViewById( ViewIds.about_donateP );
        btnAbout_donateP.setOnClickListener( clickListener );

        final Button btnAbout_setDefault = (Button)findViewById( ViewIds.about_rate );
        btnAbout_setDefault.setOnClickListener( clickListener );
        
        TextView tv = (TextView)findViewById( ViewIds.ad_name );
		pm = getPackageManager();
		// If the package lookup fails, the error is logged and the name view keeps its layout
		// text.
		try
		{
			pi = pm.getPackageInfo( getPackageName(), 0);
			tv.setText( getString(MkcStringResourceIds.appName) + " " + pi.versionName );
		}
		catch (Exception e)
		{
			Logger.error( "MKC", "onCreate::Error :" + e.getMessage() );
		}

        webView = (WebView)findViewById( ViewIds.ad_webView );
        
        try
        {
            // Any non-empty "open" extra selects the quick-guide URL from the string resources. A
            // missing or empty extra loads the bundled asset page.
            String s = intent.getStringExtra( "open" );
            if( s != null && s.length() > 0 )
            	webView.loadUrl( getString(MkcStringResourceIds.quick_guide) );
            else
            {
            	webView.loadUrl( "file:///android_asset/new.html" );
            }
            	
            webView.setBackgroundColor( Color.TRANSPARENT );
            final WebSettings webSettings = webView.getSettings();
			// The masked size is compared as a number. Only a class above SCREENLAYOUT_SIZE_LARGE,
			// that is XLARGE (4 against 3), enlarges the page text.
			if( (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE )
				webSettings.setTextSize( WebSettings.TextSize.LARGER );
        }
        catch ( Exception e )
        {
        	Logger.error( "MKC", "Error: " + e.getMessage() );
        	// The toast has its own try, so a second failure while reporting the first is only
        	// logged and cannot end onCreate early.
        	try
            {
        		Toast.makeText( context, MkcStringResourceIds.Error_when_trying_to_show_help_about_probably_out_of_memory, Toast.LENGTH_LONG ).show();
            }
            catch( Exception e2 )
            {
            	Logger.error( "MKC", "Error: " + e2.getMessage() );
            }
        }

        imageViewG = (ImageView)findViewById( ViewIds.imageViewG );
        imageViewG.setOnClickListener( new ImageViewGClickListener(this) );

        imageViewF = (ImageView)findViewById( ViewIds.imageViewF );
        imageViewF.setOnClickListener( new ImageViewFClickListener(this) );

        // Only a launch with FirstRun=true gets a listener on the "no more" checkbox. Any other
        // launch removes the whole row from the layout with GONE.
        if( intent.getBooleanExtra( "FirstRun", false ) )
        {
        	noMoreCheckBox = (CheckBox)findViewById( ViewIds.ad_nomore );
        	noMoreCheckBox.setOnCheckedChangeListener( new WelcomeCheckListener(this) );
        }
        else
        	((LinearLayout)findViewById( ViewIds.ad_ll )).setVisibility( View.GONE );
    }
    
	WebView webView;
	ImageView imageViewG, imageViewF;
	Intent intent;
	CheckBox noMoreCheckBox;
	Context context;

    
    /**
     * This field is initialised when the object is constructed, before onCreate, so the listener
     * holds the activity from the start.
     */
    View.OnClickListener clickListener = new AboutButtonClickListener( this );
}
