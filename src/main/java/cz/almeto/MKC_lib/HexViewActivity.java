/*
 * Opens the file named by the launching intent read-only and shows it in a HexView placed inside a
 * scroll view. The path comes from the data URI of an ACTION_VIEW intent, or from the "filename"
 * extra when the intent has no action. The file is opened once per activity instance, guarded by
 * initialized, while the HexView is rebuilt on every start. The open file is closed when the
 * activity is destroyed.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.io.File;
import java.io.RandomAccessFile;

public class HexViewActivity extends Activity {
	Intent intent;
	String filePath;
	HexView hexView;
	ScrollView scrollView;
	String bufferText;
		
	boolean initialized = false;
	File file = null;
	RandomAccessFile randomAccessFile = null;
	long offset = -1;
	long length = -1;
	/**
	 * A 0x8000-byte (32768) work buffer, allocated once for the activity's life.
	 */
	byte[] buffer = new byte[0x8000];
	int textSize = 14;

	/**
	 * If the file is missing, unreadable or fails to open, randomAccessFile stays null.
	 */
	void openFile()
	{
		file = new File(filePath);
		if(!file.exists())
			return;
		if(!file.canRead())
			return;
		try{
			randomAccessFile = new RandomAccessFile(file, "r");
		}catch(Exception e){
			Logger.error("MKC", "Error: " + e.getMessage());
		}
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forces the hex view to redraw after a configuration change handled by the activity
        // itself.
        if(hexView != null)
        	hexView.invalidate();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.hexview);
		
		intent = getIntent();
		
		if(! initialized)
		{
			String action = intent.getAction();
			if(action != null)
			{
				// HexView was called as Activity
				if(action.equals(Intent.ACTION_VIEW))
				{
					Uri uri = intent.getData();
					filePath = uri.getPath();
				}
			} else {
				// file name passed as extra
				filePath = intent.getStringExtra("filename");
			}
			
			openFile();
			initialized = true;
		}

    }

	
   @Override
   protected void onStart() {
	   super.onStart();
		scrollView = (ScrollView) findViewById(ViewIds.hv_scroll);
		// A scroll view holds one child: the view of an earlier start goes.
		scrollView.removeAllViews();
		// The activity is passed in twice, as both its context and its owner.
		hexView = new HexView(this, this);
		scrollView.addView(hexView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (randomAccessFile != null)
				randomAccessFile.close();
		} catch (Exception e) {
		}
	}
}
