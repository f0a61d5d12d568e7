/*
 * Shows a text file in an editable view and, once read-write mode is on, saves it back, using a
 * root shell when the file cannot be read or written directly. onCreate resolves the path and
 * charset from the intent and preferences, and onStart binds the views and starts a
 * LoadDocumentTask thread behind a progress dialog when no text is cached. readFile reports its
 * outcome to the handler as arg1 codes 2000, 2001 or 2002. The menu built in onPrepareOptionsMenu
 * drives search, scrolling, font size, charset, the read-only toggle and saving, with dialogs
 * created by id in onCreateDialog. Unsaved edits are detected on Back by comparing the editor
 * text's hash with contentHash.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Viewer and editor for one text file. Most fields are static, so the view references, loaded text
 * and mode outlive a single instance; onDestroy clears the text and initialized.
 */
public class TextViewActivityAAA extends Activity
{
	Intent intent;
	ProgressDialog progressDialog = null;
	static TextView titleView;
	static CheckBox caseCheckBox;
	static EditText searchField;
	static LinearLayout searchBar;
	static Button searchButton;
	static Button closeSearchButton;
	static ScrollView scroller;
	/**
	 * Taken from MKCommander.textFontSize once, when the class is initialized; after that it
	 * changes only where fontSize is assigned, and onStart applies it to the editor.
	 */
	static float fontSize = MKCommander.textFontSize;
	String filePath;
	static boolean initialized = false;
	/**
	 * Loaded text kept across instances. While it is non-null, onStart skips reloading and
	 * readFile reports success at once.
	 */
	static String fileContent = null;
	/**
	 * Charset names from the coding string array, loaded again on every onCreate.
	 */
	String[] codings = null;
	/**
	 * Carries arguments to onCreateDialog: the error text for dialog 5002 and the ExitAfterSave
	 * flag for dialog 5004.
	 */
	static Bundle dialogBundle = null;
	/**
	 * Charset name used by saveFile, read from preferences in onCreate with UTF-8 as the default;
	 * readFile gets its charset as an argument instead.
	 */
	String charset = null;
	static EditText textEditor;
	/**
	 * Set to the latest instance in onCreate and used as the context for Toasts.
	 */
	static Context context;
	/**
	 * Cleared when the search bar closes and by onDestroy.
	 */
	static int lastHit = -1;
	/**
	 * Static, so the mode survives recreation while initialized stays set; onCreate resets it to
	 * read-only only on a fresh start.
	 */
	static boolean readOnly = true;
	int fontColor = Color.WHITE;
	/**
	 * Compared with the editor text's hash in onBackPressed; saveFile sets it after each
	 * successful save.
	 */
	public int contentHash; //used for save changed editor content
	
	/**
	 * Receives readFile's outcome: arg1 2000 for success, 2001 with the error text in obj, 2002
	 * for out of memory with no text; sendMessage only queues the message, so the loader thread
	 * can call it.
	 */
	Handler handler = new ViewMessageHandler(this);

	/**
	 * Appends the mode to the path, e.g. /sdcard/a.txt shows as /sdcard/a.txt(RO) while read-only;
	 * a null path shows as null(RO).
	 */
	void updateTitle(String path)
	{
		titleView.setText(path+(readOnly ? "(RO)": "(RW)"));
	}
	
	//Wraps a value in single quotes for use as one shell argument
	private static String shellQuote(String value)
	{
		// Each quote is closed, escaped and reopened, so a'b becomes 'a'\''b' and the shell sees
		// one literal word even with spaces or $ in it.
		return "'" + value.replace("'", "'\\''") + "'";
	}
	
	/**
	 * Fills fileContent and reports only through the handler; it returns without any message for a
	 * null or empty path. Files MKCommander reports as not directly readable go through a root
	 * shell cat, the rest through java.io, and charSet decodes the bytes in both cases.
	 */
	void readFile(String path, String charSet)
	{
		if(path == null || path.length() <= 0) return;
		
		if(fileContent == null)
     	{
			BufferedInputStream stream = null;
			// True when the root shell is needed; the finally blocks use it to skip closing a
			// stream this branch never opens.
			boolean running = !MKCommander.isDirectlyReadable(filePath);
	    	if(running == false)
	    	{
				File f = new File(filePath);
				// An unreadable file gets a 2001 message with the localized text and leaves
				// fileContent null.
				if (f.canRead() == false)
				{
					String error = getString(MkcStringResourceIds.Cant_read_file_, f.getAbsolutePath());
					Logger.error("MKC",  "Error: " + error);
					handler.sendMessage(handler.obtainMessage(-1, 2001, -1, error));
				}
				else
				{
	    			byte[] buf; 
	      		  try
	      		  {
		    		   // The whole file is held in one array sized by its length, so a file too
		    		   // large for the heap ends in OutOfMemoryError, reported below as 2001 with
		    		   // the error's message.
		    		   buf = new byte[(int) f.length()];
		          	   if(buf == null) throw new Exception("readFile()::buf==null (Out of memory)");
		   		  }
		          catch(OutOfMemoryError eom)
		          {
		       	   String error = eom != null ? eom.getMessage() : "readFile()::Out of memory";
		       	   Logger.error("MKC",  "Error: " + error);
		       	   handler.sendMessage(handler.obtainMessage(-1, 2001, -1, error));
		       	   return;
		          }
		          catch(Exception e)
		          {
		       	   String error = e != null ? e.getMessage() : "readFile()::Out of memory";
		       	   Logger.error("MKC",  "Error: " + error);
		       	   handler.sendMessage(handler.obtainMessage(-1, 2001, -1, error));
		       	   return;
		          }
		          
		          try
		          {
		          	   stream = new BufferedInputStream(new FileInputStream(f));
		          	   int len = stream.read(buf);
		          	   Logger.info("MKC", "Read: "+len);
		          	   // An unsupported charset name throws here and is reported as 2001 through
		          	   // the Exception branch.
		          	   fileContent = new String(buf, charSet);
		          }
		          catch(OutOfMemoryError eom)
		          {
		       	   // Running out of memory while reading or decoding sends 2002 with no text.
		       	   fileContent = null;
		       	   Logger.error("MKC",  "TextViewActivity::readFile: " + eom.getMessage());
		       	   //Out of memory message
		       	   handler.sendMessage(handler.obtainMessage(-1, 2002, -1, null));
		          }
		          catch(Exception e)
		          {
		       	   fileContent = null;
		       	   String error = e != null ? e.getMessage() : "Unknown error";
		       	   Logger.error("MKC",  "TextViewActivity::readFile: " + error);
		       	   handler.sendMessage(handler.obtainMessage(-1, 2001, -1, error));
		          }
		          finally
		          {
		       	   // Success is sent only when text was produced, so a failed read sends just its
		       	   // error message.
		       	   if(fileContent != null)
		       		   handler.sendMessage(handler.obtainMessage(-1, 2000, -1, null));
		       	   
		       	   if(running == false)	
		       	   {
		       		   // Close failures are printed and ignored, including a stream that never
		       		   // opened, since the text is already decoded.
		       		   try{stream.close();}catch(Exception e){e.printStackTrace();}
		       	   }
		          }
				}//fileCanRead
	    	}//not running shell
	    	else
	    	{ 
	    		try
	    		{
	    			// The path is quoted, so names with spaces or quotes reach cat as a single
	    			// argument.
	    			String cmdLine = "cat "+shellQuote(filePath);
	    			LabelCount lc = new LabelCount();
	    			byte[] tmp = MKCommander.readAsRoot(cmdLine, lc);
	             	// The shell output's bytes are decoded with the chosen charset.
	             	fileContent = new String(tmp, charSet);
	    		}
	    		catch(OutOfMemoryError eom)
				{
		            fileContent = null;
		            Logger.error("MKC",  "TextViewActivity::readFile: " + eom.getMessage());
		            //Out of memory message
		            handler.sendMessage(handler.obtainMessage(-1, 2002, -1, null));
		        }
		        catch(Exception e)
		        {
		            fileContent = null;
		            String error = e != null ? e.getMessage() : "Unknown error";
		            Logger.error("MKC",  "TextViewActivity::readFile: " + error);
		            handler.sendMessage(handler.obtainMessage(-1, 2001, -1, error));
		        }
		        finally
		        {
		            if(fileContent != null)
		            	handler.sendMessage(handler.obtainMessage(-1, 2000, -1, null));
		            
		            // running is true on this branch, so no stream is closed here.
		            if(running == false)	
		            {
		            	try{stream.close();}catch(IOException e){e.printStackTrace();}
		            }
		        }
	    	}//running shell
     	}//fileContent==null
     	else
     	{
     		// Cached text is reported with a fresh message whose arg1 is 2000, so the handler
     		// takes the same success path as after a real read.
     		Message msg = handler.obtainMessage();
     		msg.arg1 = 2000;
     		handler.sendMessage(msg);
     	}
	}

		
    /**
     * Saves the editor text with the preference charset and returns whether it worked. Directly
     * writable targets are written in place; others are staged in a temp file and copied by a root
     * shell, with the filesystem remounted read-write around the copy when its mount entry has
     * index 0. On success contentHash takes the saved text's hash, so Back no longer asks to save.
     */
    boolean saveFile(File file)
    {
        String text = textEditor.getText().toString();
        boolean res = true;
    	File wf;
		String path;
		
		try
		{
			// The canonical path resolves links, so the mount lookup and the cp target act on the
			// real file; if it fails, the absolute path is used.
			path = file.getCanonicalPath();
		}catch(Exception ecp){path = file.getAbsolutePath();}
		
    	boolean writable = MKCommander.isDirectlyWritable(filePath);
        if(writable)
        {
	        // try-with-resources closes the writer even when write throws; out of memory returns
	        // false at once, while other errors set res to false and fall through.
	        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), charset)))
	        {
	    		writer.write(text);
	    		writer.flush();
	    		writer.close();
	        }
	        catch(OutOfMemoryError e)
	  		{
	        	Logger.error("MKC", "TextViewActivity::Save: "+e.getMessage());
	        	return false;
	  		}
	        catch(Exception e)
	        {
	        	Logger.error("MKC", "TextViewActivity::Save: "+e.getMessage());
	        	res = false;
	        }
        }
        else
        {
        	try
	        {
        		// The staged copy is always named file.tmp in tempDirectory, so each save replaces
        		// the previous staged copy.
        		wf = new File(MKCommander.tempDirectory.getAbsolutePath(), "file.tmp");
	        	BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(wf), charset));
	    		writer.write(text);
	    		writer.flush();
	    		writer.close();
	    		
	    		boolean restoreRw = false;

	    		// Mount data is refreshed before every lookup.
	    		MKCommander.refreshMounts();
	    		MountEntry info = MKCommander.findMount(path);
	    		// Only an entry with index 0 is remounted, using its label and key, and restoreRw
	    		// records that the read-only remount is needed after the copy.
	    		if(info != null && info.index == 0)
	    		{
	    			String MOUNT_FS_RW = "mount -o remount,rw " + info.label + " " + info.key;
	    			MKCommander.runShellCommand(MOUNT_FS_RW, new LabelCount(), true, false);
	    			restoreRw = true;
	    			Logger.error("MKC", "TextViewActivity::Save:Temporarily mounting FS as RW");
	    		}
	    		
	    		String copyCmd = "cp " + shellQuote(wf.getAbsolutePath()) + " " + shellQuote(path);
	    		LabelCount lc = new LabelCount();
	    		// A nonzero lc.count after cp is treated as a failed copy.
	    		MKCommander.runShellCommand(copyCmd, lc, true, true);
	    		if(lc.count != 0)
	    		{
	    			//Cant write
	    			String cmpFolder = MKCommander.tempDirectory.getAbsolutePath();
	    			if(cmpFolder.endsWith("/") == false)
	    				cmpFolder = cmpFolder + "/";
	    			
	    			// The backup keeps the target's file name: /system/etc/hosts leaves hosts in
	    			// tempDirectory, while a path whose only slash is at position 0, such as /x,
	    			// falls back to file.bak.
	    			int lastSlash = path.lastIndexOf("/");
	    			boolean hasName = lastSlash > 0;
	    			String fileName = hasName ? path.substring(lastSlash+1) : "file.bak";
	    			String wfCopy = cmpFolder + fileName;
	    			
	    			wf.renameTo(new File(wfCopy));
	    			
	    			Logger.error("MKC", "TextViewActivity::Save:Cant write to file@" + path + "\nIs filesystem in read-write mode?" + 
	    					"\nLeaving backup:" + wfCopy);
	    			res = false;
	    		}
	    		
	    		if(restoreRw)
	    		{
	    			// A half-second pause comes before the read-only remount; an interrupted sleep
	    			// is ignored.
	    			try{Thread.sleep(500);}catch(Exception e){}
	    			String MOUNT_FS_RO = "mount -o remount,ro " + info.label + " " + info.key;
	    			MKCommander.runShellCommand(MOUNT_FS_RO, new LabelCount(), true, false);
	    			Logger.error("MKC", "TextViewActivity::Save:Remounting FS back as RO");
	    		}
	        }
        	catch(Exception e)
	        {
	        	Logger.error("MKC", "TextViewActivity::Save:Error: "+e.getMessage());
	        	res = false;
	        }
        }
		if(res) contentHash = text.hashCode();
		return res;
    }

    @Override
    public void onBackPressed()
    {
    	try
    	{
	    	// Any difference from the recorded hash opens the save dialog with ExitAfterSave,
	    	// which adds an Exit anyway button. Otherwise the cached text and initialized are
	    	// cleared, so the next open rereads both the intent and the file.
	    	int hash = textEditor.getText().toString().hashCode();
	    	if(hash != contentHash)
	    	{
	    		dialogBundle = new Bundle();
	    		dialogBundle.putBoolean("ExitAfterSave", true);
	    		showDialog(5004);
	    	}
	    	else
	    	{
	    		fileContent = null;
	    		initialized = false;
	    		System.gc();
	    		finish();
	    	}
    	}
    	catch(Exception e)
    	{
    		// Any failure is only logged, and the activity stays open.
    		Logger.error("MKC", "TextViewActivity::onBackPressed::Error: "+e.getMessage());
    	}
    }

	@Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

	/** Called when the activity is first created. */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
       super.onCreate(savedInstanceState);
       // requestFeature must come before setContentView; below Honeycomb it removes the window
       // title, and tv_title shows the path and mode instead.
       if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
       getWindow().requestFeature(Window.FEATURE_NO_TITLE);
       setContentView(LayoutIds.textview);
       context = this;
       intent = getIntent();
       titleView = (TextView) findViewById(ViewIds.tv_title);
       codings = getResources().getStringArray(StringResources.coding);       
       // Runs while initialized is clear: Back and onDestroy clear it, so a recreated instance
       // rereads the intent too.
       if(initialized == false)
       {
	       	// Mode 0 is private; the charset and the font color come from the same preferences
	       	// file on each fresh start.
	       	SharedPreferences prefs = getSharedPreferences("cz.almeto.MKCommander_beta_preferences", 0);
	    	charset = prefs.getString("textViewerCodingKey", "UTF-8");
	    	fontColor = Color.parseColor(prefs.getString("editorFontColorKey", "#ffffff"));
	    	
	    	String action = intent.getAction();
	       if(action != null)
	       {
	    	   // Only ACTION_VIEW sets the path, from the data URI. Any other action leaves
	    	   // filePath null, and with no action the filename extra is used.
	    	   if(action.equals(Intent.ACTION_VIEW))
	    	   {
	                filePath = intent.getData().getPath();
	    	   }
	       }
	       else
	       filePath = intent.getStringExtra("filename");
     
	       
	       readOnly = true;
	       initialized = true; 
       }

       updateTitle(filePath);
    }

    @Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch(id)
		{
			case 5000://font size
			{
				Resources res = getResources();
				String[] fs_entries = res.getStringArray(StringResources.fontSize);
				String[] fs_values = res.getStringArray(StringResources.fontSize_val);
				int fs;
				// The checked row is the offset from the smallest value: with fontSize 14 and a
				// first value of 8, row 6 is checked, one size step per row.
				int crntFsValue = (int) fontSize;
				int fsMin = Integer.valueOf(fs_values[0]);
				fs = crntFsValue - fsMin;
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(MkcStringResourceIds.font_size);
				builder.setSingleChoiceItems(fs_entries, fs, new TextSizeClickListener(this, fs_values));
				builder.setOnCancelListener(new TextSizeCancelListener(this));
				
				dialog = builder.create();
			}
			break;
			case 5001:
			{
				// Indeterminate and not cancelable, so Back cannot close it; onStart shows it
				// before starting the loader thread.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(this.getString(MkcStringResourceIds.working_));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				dialog = progressDialog;
			}
			break;
			case 5002:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(MkcStringResourceIds.error);
				builder.setCancelable(false);
				String error;
				// With no bundle, the dialog falls back to the generic error string and logs the
				// gap.
				if(dialogBundle != null)
				error = dialogBundle.getString("error");
				else
				{
					error = getString(MkcStringResourceIds.error);
					Logger.error("MKC", "onCreateDialog::dlgBundle==null");
				}
				builder.setMessage(error);
				builder.setPositiveButton("OK", new ErrorDialogClickListener(this));
				dialog = builder.create();
			}
			break;
			case 5004://Save file
			{
				// showDialog creates a dialog for an id only when none is kept, so the
				// ExitAfterSave flag and the prefilled path are fixed when 5004 is first built.
				boolean exitAfterSave = false;
				if(dialogBundle != null)
					exitAfterSave = dialogBundle.getBoolean("ExitAfterSave", false);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				EditText pathEditText = new EditText(this);
				pathEditText.setText(filePath);
				builder.setView(pathEditText);
				builder.setPositiveButton(MkcStringResourceIds.Save, new SaveFileClickListener(this, pathEditText, exitAfterSave));
				if(exitAfterSave)
				{
					String anywayLabel = getString(MkcStringResourceIds.ExitAnyway);
					builder.setNegativeButton(anywayLabel, new DiscardChangesClickListener(this));
				}
				builder.setOnCancelListener(new SaveFileCancelListener(this));
				dialog = builder.create();
			}
			break;
			case 5005://charset
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
	             // Items come from the same coding array as codings.
	             builder.setItems(StringResources.coding, new EncodingClickListener(this));
	             builder.setOnCancelListener(new EncodingCancelListener(this));
	             dialog = builder.create();
			}
			break;
		}
		// Unknown ids return null.
		return dialog;
	}

	@Override
	protected void onDestroy()
	{
		// Dropping the static text and editor lets them be freed and forces a reload next time;
		// the next instance reads its intent and searches from the start.
		fileContent = null;
		initialized = false;
		lastHit = -1;
		textEditor = null;
		System.gc();
		super.onDestroy();
	}
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// switch on the ID of the item, to get what the user selected.
		switch (item.getItemId())
		{
		case 1000://Set font size
			showDialog(5000);
			break;
		case 1001://"Go bottom"
			// fullScroll with FOCUS_DOWN jumps to the end of the text; 1002 scrolls back to the
			// top.
			scroller.fullScroll(View.FOCUS_DOWN);
			break;
		case 1002://"Go top"
			scroller.scrollTo(0, 0);
			break;
		case 1003://Search
		{
			searchBar.setVisibility(View.VISIBLE);
			searchField.requestFocus();
		}
			break;
		case 1004:
		{
			   // An existing file is first renamed to path.bak, so notes.txt keeps its old content
			   // as notes.txt.bak, and saveFile then writes to the original path.
			   File f = new File(filePath);
			   if(f.exists())
			   {
				   f.renameTo(new File(filePath+".bak"));
			   }
			   boolean saved = saveFile(f);
			   {
			   if(saved)
				   Toast.makeText(context, getString(MkcStringResourceIds.File_saved, filePath), Toast.LENGTH_LONG).show();
			   else
				   Toast.makeText(context, getString(MkcStringResourceIds.Fie_was_not_saved, filePath), Toast.LENGTH_LONG).show();
			   }
		}
		break;
		case 1005:
		{
			showDialog(5004);
		}
		break;
		case 1006:
		{
			// Toggling changes only readOnly and the title; onPrepareOptionsMenu adds or drops the
			// New file, Save and Save as items the next time the menu is built.
			if(readOnly)
			{
				readOnly = false;
				Toast.makeText(context, MkcStringResourceIds.Read_write_support_is_experimental_your_own_risk_, Toast.LENGTH_LONG).show();
			}
			else
			{
				readOnly = true;
				Toast.makeText(context, MkcStringResourceIds.Switching_to_read_only_mode, Toast.LENGTH_LONG).show();
			}
			updateTitle(filePath);
		}
		break;
		case 1007:
		{
			//New file
			textEditor.setText("");
			// The new file goes into the active panel's folder: /sdcard becomes
			// /sdcard/NewFile.txt, and a trailing slash is not doubled. Nothing is written until
			// the file is saved.
			String path = MKCommander.currentPaths[MKCommander.activePanel];
			if(path.endsWith("/") == false)
			path += "/";
			
			filePath = path + "NewFile.txt";
			updateTitle(filePath);
		}
		break;		
		case 1008:
		{
			showDialog(5005);
		}
		break;		
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu (Menu menu)
	{
		// The menu is cleared and rebuilt each time, so its items always match the current
		// readOnly.
		menu.clear();
		menu.add(0, 1002, 1, MkcStringResourceIds.go_top);
		menu.add(0, 1001, 1, MkcStringResourceIds.go_bottom);
		menu.add(0, 1000, 1, MkcStringResourceIds.font_size);
		menu.add(0, 1003, 1, MkcStringResourceIds.Search);
		if(readOnly)
			menu.add(0, 1006, 1, MkcStringResourceIds.Enable_rw);
		else
			menu.add(0, 1006, 1, MkcStringResourceIds.Disable_rw);
		
		if(readOnly == false)
		{
			menu.add(0, 1007, 1, MkcStringResourceIds.New_file);
			menu.add(0, 1004, 1, MkcStringResourceIds.Save);
			menu.add(0, 1005, 1, MkcStringResourceIds.Save_as);
		}
		menu.add(0, 1008, 1, MkcStringResourceIds.Charset);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onStart()
    {
        super.onStart();
        
        // Static view references are looked up again on every start, so they point at this
        // instance's layout.
        textEditor = (EditText) findViewById(ViewIds.textViewViewer);
        textEditor.setTextColor(fontColor);
        scroller = (ScrollView) findViewById(ViewIds.scrollView1);
        
        searchField = (EditText) findViewById(ViewIds.tv_seek);
        caseCheckBox = (CheckBox) findViewById(ViewIds.tv_case);
        searchBar = (LinearLayout) findViewById(ViewIds.tv_seek_lay);
        // The search bar starts hidden; menu item 1003 shows it.
        searchBar.setVisibility(View.GONE);
        
        searchButton = (Button) findViewById(ViewIds.tv_btnSearch);
        searchButton.setOnClickListener(new FindNextClickListener(this));
        closeSearchButton = (Button) findViewById(ViewIds.tv_btnClose_search);
        closeSearchButton.setOnClickListener(new HideSearchBarClickListener(this));
      
       textEditor.setTextSize(fontSize);
       
       // Loading starts only when there is a path and no cached text, so a restart that still
       // holds fileContent skips both the progress dialog and the thread.
       if(filePath != null && filePath.length() > 0 && fileContent == null)
       {
    	   showDialog(5001);
    	   Thread t = new Thread(new LoadDocumentTask(this));
    	   t.start();
       }
       
       // The soft keyboard stays hidden when the editor appears.
       this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }//onStart
}
