/*
 * Hosts a text editor screen that loads a file into an EditText, lets the user switch between
 * read-only and read-write, and saves the text back. onCreate takes the path from a VIEW intent's
 * data or the "filename" extra and reads coding and font color from preferences. onStart binds the
 * views and, when no text is cached, shows the progress dialog and starts a TextEditReloadRunnable
 * thread. readFile fills the static fileContent, directly or through a root cat, and reports to
 * the handler with arg1 2000 on success or 2001/2002 on failure. saveFile writes with Java streams
 * or copies a temp file as root, remounting a read-only mount around the copy. Many view and state
 * fields are static, so every instance of the activity shares them.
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
import android.view.MenuInflater;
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
import java.util.Timer;

public class TextEditActivity extends Activity {
	static Context activityContext;
	static TextView titleView;
	/**
	 * Taken from MKCommander.textFontSize when the class is initialized; being static, it survives
	 * recreation of the activity.
	 */
	static float fontSize = MKCommander.textFontSize;
	/**
	 * Set once onCreate has read preferences and the intent, and cleared by onBackPressed; while
	 * true, a recreation with saved state skips that reading.
	 */
	static boolean initialized = false;
	static EditText textViewer;
	/**
	 * Decoded text cached across instances; null means readFile must load it again, and onStart
	 * starts a reload exactly when it is null.
	 */
	static String fileContent = null;
	Intent intent;
	String filePath;	
	static int selectedIndex = -1;
	/**
	 * Static mode flag shown as (RO)/(RW) in the title; while true, onPrepareOptionsMenu hides
	 * create, save and save-as.
	 */
	static boolean readOnly = true;	
	/**
	 * Arguments for the next dialog: "ExitAfterSave" is read for id 5004 and "error" for id 5002.
	 */
	static Bundle dlgBundle = null;
	/**
	 * String.hashCode of the text last saved with updateHash; onBackPressed compares the current
	 * text's hash against it to decide whether to offer saving.
	 */
	public int contentHash;
	String searchText = null;
	ProgressDialog progressDialog = null;
	// Search
	static EditText seekEditText;
	static CheckBox caseCheckBox;
	static LinearLayout seekLayout;
	static ScrollView scrollView;
	static Button searchButton;
	static Button closeSearchButton;
	String[] codingNames = null;
	/**
	 * Charset name saveFile encodes with; onCreate replaces it from the preference key
	 * textViewerCodingKey.
	 */
	String textCoding = "UTF-8";
	int fontColor = Color.WHITE;
	Timer autoSaveTimer = null;
	TextEditAutosaveTask autoSaveTask = null;
	/**
	 * Guards the autosave fields so that starting and stopping the timer cannot interleave.
	 */
	Object lock = new Object();
	boolean autoSaveRunning = false;
	/**
	 * Converted to milliseconds as 1000*60*minutes, so 1 gives a 60000 ms period.
	 */
	byte autoSaveIntervalMinutes = 1; // autosave interval in minutes
	/*
	 * Each potential owner of this timer task has to allocate an instance of the task that it can strictly call its own. A timer task is not reusable.
	 */
	Handler handler = new TextEditViewHandler(this);

	/**
	 * Builds a new task and a new Timer on every call, because a cancelled TimerTask cannot be
	 * scheduled again; the first run comes after 100 ms, then one per interval. Callers check
	 * autoSaveRunning before calling.
	 */
	void startAutoSave() {
		synchronized (lock) {
			autoSaveTask = new TextEditAutosaveTask(this);
			autoSaveTimer = new Timer();
			// schedule timer to execute still the same task object with fixed interval
			autoSaveTimer.scheduleAtFixedRate(autoSaveTask, 100, 1000L*60*autoSaveIntervalMinutes);
			autoSaveRunning = true;
		}
	}

	/**
	 * Acts only when the flag and both objects are set, then cancels task and timer and drops them
	 * so the next startAutoSave creates fresh ones.
	 */
	private void stopAutoSave() {
		synchronized (lock) {
			if (autoSaveRunning && autoSaveTask != null && autoSaveTimer != null) {
				autoSaveRunning = false;
				autoSaveTask.cancel();
				autoSaveTimer.cancel();
				autoSaveTask = null;
				autoSaveTimer = null;
			}
		}
	}

	/**
	 * Wraps the text in single quotes and turns each embedded ' into '\'' (close quote, escaped
	 * quote, reopen), so a'b becomes 'a'\''b'.
	 */
	private static String shellQuote(String s) {
		return "'" + s.replace("'", "'\\''") + "'";
	}

	void updateTitle(String t) {
		// No separator is added, so "/sdcard/a.txt" in read-only mode shows as
		// "/sdcard/a.txt(RO)".
		titleView.setText(t + (readOnly ? "(RO)" : "(RW)"));
	}

	/**
	 * Does nothing for a null or empty path; the path argument is only checked, and the file
	 * opened is the filePath field. With text already cached, it only sends arg1 2000 so the
	 * handler proceeds with that text.
	 */
	void readFile(String path, String coding) {
		if ((path != null) && (path.length() > 0)) {
			if (fileContent == null) {
				// A path MKCommander reports as not directly readable is fetched through a root
				// shell instead of Java streams.
				boolean remote = !MKCommander.isDirectlyReadable(filePath);
				byte[] buf = null;
				BufferedInputStream bis = null;
				if (!remote) {
					File inFile = new File(filePath);
					if (inFile.canRead()){
						try {
							// The whole file goes into one array sized by its length cast to int;
							// a failed allocation is caught as OutOfMemoryError and reported with
							// arg1 2001 and its message.
							buf = new byte[(int) inFile.length()];
							if (buf == null) {
								throw new Exception("readFile()::buf==null (Out of memory)");
							}
						} catch (OutOfMemoryError oom) {
							String descr = null;
							if (oom != null) {
								descr = oom.getMessage();
							} else {
								descr = "readFile()::Out of memory";
							}
							Logger.error("MKC", "Error: " + descr);
							handler.sendMessage(handler.obtainMessage(-1, 2001, -1, descr));
							return;
						} catch (Exception e) {
							String descr = null;
							if (e != null) {
								descr = e.getMessage();
							} else {
								descr = "readFile()::Out of memory";
							}
							Logger.error("MKC", "Error: " + descr);
							handler.sendMessage(handler.obtainMessage(-1, 2001, -1, descr));
							return;
						}
						try {
							bis = new BufferedInputStream(new FileInputStream(inFile));
							// Fills the buffer with a single read call and logs the count it
							// returned.
							int read = bis.read(buf);
							Logger.info("MKC", "Read: " + read);
							// An unknown coding name makes the String constructor throw, which
							// lands in the Exception branch below and is reported with arg1 2001.
							fileContent = new String(buf, coding);
						} catch (OutOfMemoryError oom) {								
							fileContent = null;
							Logger.error("MKC", "TextEditActivity::readFile: "
									+ oom.getMessage());
							// Running out of memory while reading or decoding is reported with
							// arg1 2002 and no message object.
							handler.sendMessage(handler.obtainMessage(-1, 2002, -1, null));
						} catch (Exception e) {
							fileContent = null;
							String error = null;
							if (e != null) {
								error = e.getMessage();
							} else {
								error = "Unknown error";
							}
							Logger.error("MKC", "TextEditActivity::readFile: "
									+ error);

							handler.sendMessage(handler.obtainMessage(-1, 2001, -1, error));
						} finally {
							// Each failure branch leaves fileContent null, so the success message
							// goes out only when no error message was sent.
							if (fileContent != null) {
								// signal to the handler to continue
								handler.sendMessage(handler.obtainMessage(-1, 2000, -1, null));
							}
							if (!remote) {
								try {
									bis.close();
								}catch (Exception e){
									e.printStackTrace();
								}
							}
						}
					} else {						
						// An unreadable local file is reported with arg1 2001 and a localized text
						// carrying its absolute path.
						String errorMsg = getString(MkcStringResourceIds.Cant_read_file_, inFile.getAbsolutePath());
						Logger.error("MKC", "Error: " +errorMsg );
						handler.sendMessage(handler.obtainMessage(-1, 2001, -1, errorMsg));						
					}
				} else {
					// sh-script is doing this :-(	
					try {
						// Files this process cannot read directly are fetched through cat; its
						// output bytes are decoded with the chosen coding.
						String readScript = "cat " + shellQuote(filePath);
						LabelCount result = new LabelCount();
						// The returned bytes are decoded whatever the result holder contains; it
						// is not inspected here.
						byte[] data = MKCommander.readAsRoot(readScript, result);
						fileContent = new String(data, coding);
					} catch(OutOfMemoryError oom){
						fileContent = null;
						Logger.error("MKC", "TextEditActivity::readFile: "
								+ oom.getMessage());
						handler.sendMessage(handler.obtainMessage(-1, 2002, -1, null));
					} catch (Exception e) {
						fileContent = null;
						String error = null;
						if (e != null) {
							error = e.getMessage();
						} else {
							error = "Unknown error";
						}
						Logger.error("MKC", "TextEditActivity::readFile: "
								+ error);
						handler.sendMessage(handler.obtainMessage(-1, 2001, -1, error));
					} finally {
						if (fileContent != null) {
							// signal to the handler to continue
							handler.sendMessage(handler.obtainMessage(-1, 2000, -1, null));
						}
						if (!remote) {
							try {
								bis.close();
							} catch (IOException e) {
								e.printStackTrace();
							}		
						}								
					}
				}
			} else {
				// Only arg1 is set; 2000 lets the handler continue with the cached text.
				Message msg = handler.obtainMessage();
				msg.arg1 = 2000;
				handler.sendMessage(msg);
			}
		}// end if(path...)
	}

	/**
	 * Writes the current EditText text to f and returns whether that succeeded; with updateHash
	 * true a successful save stores the text's hash, so Back no longer prompts.
	 */
	boolean saveFile(File f, boolean updateHash) {
		boolean success = false;
		boolean remounted = false;
		LabelCount result = null;
		String content = textViewer.getText().toString();
		String parentDir = null;
		String targetFile = null;
		try {
			// A bare name such as "a.txt" has no parent, so "/" is used; getCanonicalPath can
			// throw IOException, in which case the absolute path is used instead.
			parentDir = f.getParent();
			if (parentDir == null) {
				parentDir = "/";
			}
			targetFile = f.getCanonicalPath();
		} catch (Exception e) {
			parentDir = f.getParent();
			if (parentDir == null) {
				parentDir = "/";
			}
			targetFile = f.getAbsolutePath();
		}
		// The choice depends on whether the parent directory is directly writable, not the file
		// itself.
		boolean useScript = !MKCommander.isDirectlyWritable(parentDir);
		String errMsg = null;
		if (!useScript) {
			// use Java I/O
			BufferedWriter bw = null;
			try {
				// The text is written in the coding it was read with.
				bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), textCoding));
				bw.write(content);
				bw.flush();
				bw.close();
				success = true;
			} catch (OutOfMemoryError e) {
				errMsg = "TextEditActivity::Save: " + e.getMessage();
				Logger.error("MKC", errMsg);
			} catch (Exception e) {
				errMsg = "TextEditActivity::Save: " + e.getMessage();
				Logger.error("MKC", errMsg);
			} finally {
				try {
					if (bw != null) {
						bw.close();
					}
				} catch (Exception e) {
				}
			}
		} else {
			try {
				// The text is staged as file.tmp in the temp directory in textCoding, overwriting
				// any earlier one, and then copied into place by a root cp.
				File cmdFile = new File(MKCommander.tempDirectory.getAbsolutePath(), "file.tmp");
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cmdFile), textCoding));
				bw.write(content);
				bw.flush();
				bw.close();
				// Try to remount Filesystem if needed and necessary
				MKCommander.refreshMounts();
				// refreshMounts runs first so findMount sees the current mount state.
				MountEntry fi = MKCommander.findMount(targetFile);
				// index == 0 marks a read-only mount; it is remounted rw here and remounted
				// flag makes sure it is switched back afterwards.
				if ((fi != null) && (fi.index == 0)) {
					// filesystem is mounted read-only, remount it read-write
					String switchToRW = "mount -o remount,rw "
							+ shellQuote(fi.label) + " "
							+ shellQuote(fi.key);
					MKCommander.runShellCommand(switchToRW, new LabelCount(), true, false);
					Logger.error("MKC",
							"TextEditActivity::Save:Temporarily mounting FS as RW");
					remounted = true;
				}
				String write = "cp " + shellQuote(cmdFile.getAbsolutePath()) + " "
						+ shellQuote(targetFile);
				result = new LabelCount();
				MKCommander.runShellCommand(write, result, true, true);
				// A nonzero count is taken as a failed copy; the staged file is kept by renaming
				// it into the temp directory under the target's name, so /system/etc/hosts leaves
				// <temp>/hosts, while "/hosts" (slash at index 0) leaves <temp>/file.bak.
				if (result.count != 0) {
					String dirtyDump = MKCommander.tempDirectory
							.getAbsolutePath();
					if (!dirtyDump.endsWith("/")) {
						dirtyDump += "/";
					}
					int lastSlash = targetFile.lastIndexOf("/");
					String dumpName = "file.bak";
					if (lastSlash > 0) {
						dumpName = dirtyDump
								+ targetFile.substring(lastSlash + 1);
					} else {
						dumpName = dirtyDump + dumpName;
					}
					cmdFile.renameTo(new File(dumpName));
					String err = "TextEditActivity::Save:Cant write to file@"
							+ targetFile
							+ "\nIs filesystem in read-write mode?\nLeaving backup:"
							+ dumpName;
					Logger.error("MKC", err);
				} else {
					success = true;
				}
				// The mount is switched back after a 500 ms pause whether or not the copy
				// succeeded.
				if (remounted) {
					// switch back to read-only
					try {
						Thread.sleep(500);
					} catch (Exception e) {
					}
					String switchToRO = "mount -o remount,ro " + shellQuote(fi.label) + " " + shellQuote(fi.key);								
					MKCommander.runShellCommand(switchToRO, new LabelCount(), true,false);
					Logger.error("MKC", "TextEditActivity::Save::Remounting FS back as RO");
				}
			} catch (Exception e) {
				Logger.error("MKC", "TextEditActivity::Save::Error: "
						+ e.getMessage());
			}
		}
		if (success && updateHash) {
			this.contentHash = content.hashCode();
		}
		return success;
	}

	/**
	 * With unsaved changes, opens the save-as dialog marked ExitAfterSave so it offers exiting
	 * anyway; otherwise it clears the cache and initialized so the next start reads preferences
	 * and the file again.
	 */
	@Override
	public void onBackPressed() {
		try {
			if (this.textViewer.getText().toString().hashCode() != this.contentHash) {
				this.dlgBundle = new Bundle();
				this.dlgBundle.putBoolean("ExitAfterSave", true);
				this.showDialog(5004);
			} else {
				fileContent = null;
				initialized = false;
				System.gc();
				finish();
			}
		} catch (Exception e) {
			Logger.error("MKC", "TextViewActivity::onBackPressed::Error: " + e.getMessage());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Below API 11 the window title is removed; the static activityContext and titleView are
	 * replaced by this instance's.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT < 11) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(LayoutIds.textview);
		activityContext = this;
		intent = getIntent();
		titleView = ((TextView) findViewById(ViewIds.tv_title));
		codingNames = getResources().getStringArray(StringResources.coding);
		// Preferences and the intent are read on each new start, and on a recreation only while
		// initialized is false; it is reset in onBackPressed.
		if (!initialized || (savedInstanceState == null)) {
			SharedPreferences sharedPref = activityContext
					.getSharedPreferences(
							"cz.almeto.MKCommander_beta_preferences",
							Context.MODE_PRIVATE);
			textCoding = sharedPref.getString("textViewerCodingKey", "UTF-8");
			String col = sharedPref.getString("editorFontColorKey", "#ffffff");
			fontColor = Color.parseColor(col);
			String action = intent.getAction();
			// A non-null action other than VIEW leaves filePath null.
			if (action != null) {
				if (action.equals(Intent.ACTION_VIEW)) {
					filePath = intent.getData().getPath();
				}
			} else {
				filePath = intent.getStringExtra("filename");
			}
			// Every newly opened file starts read-only; saving needs the RW toggle. Text cached by
			// an editor left without Back is not this file's.
			readOnly = true;
			fileContent = null;
			initialized = true;
		}
		updateTitle(this.filePath);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = null;
		switch (id) {		
		case 5005:
			// encoding selection
			builder = new AlertDialog.Builder(this);
			builder.setItems(StringResources.coding,
					new EncodingChoiceListener(this));
			builder.setOnCancelListener(new TextEditEncodingCancelListener(this));
			dialog = builder.create();
			break;
		case 5004:
			// save as
			boolean exitAfterSave = false;
			if (dlgBundle != null) {
				exitAfterSave = this.dlgBundle.getBoolean("ExitAfterSave",false);
			}
			builder = new AlertDialog.Builder(this);
			EditText et = new EditText(this);
			builder.setTitle(MkcStringResourceIds.Save_as);
			et.setText(filePath);
			builder.setView(et);
			builder.setPositiveButton(MkcStringResourceIds.Save, new TextEditSaveAsListener(this, et, exitAfterSave));	
			if (exitAfterSave) {
				builder.setNegativeButton(getString(MkcStringResourceIds.ExitAnyway), new TextEditDiscardListener(this));
			}				
			builder.setOnCancelListener(new TextEditSaveCancelListener(this));
			dialog = builder.create();
			break;
		case 5000:
			// font size
			Resources res = getResources();
			String[] fSize = res.getStringArray(StringResources.fontSize);
			String[] fSize_val = res.getStringArray(StringResources.fontSize_val);
			// Treats the values as consecutive integers starting at fSize_val[0]: fontSize 14 with
			// a first value of 10 preselects index 4; the cast drops any fraction.
			int selected = (int) fontSize - Integer.valueOf(fSize_val[0]);
			builder = new AlertDialog.Builder(this);
			builder.setTitle(MkcStringResourceIds.font_size);
			builder.setSingleChoiceItems(fSize, selected, new TextEditFontSizeListener(this, fSize_val));
			builder.setOnCancelListener(new TextEditFontCancelListener(this));
			dialog = builder.create();
			break;
		case 5001:	
			// progress
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setMessage(getString(MkcStringResourceIds.working_));
			this.progressDialog.setIndeterminate(true);
			this.progressDialog.setCancelable(false);
			dialog = this.progressDialog;			
			break;
		case 5002:
			// error message
			builder = new AlertDialog.Builder(this);
			builder.setTitle(MkcStringResourceIds.error);			
			builder.setCancelable(false);
			String errorMessage = null;
			// Without a bundle the dialog shows the generic error title text as its message.
			if (dlgBundle != null) {
				errorMessage = dlgBundle.getString("error");				
			} else {
				Logger.error("MKC", "onCreateDialog::dlgBundle==null");
				errorMessage = getString(MkcStringResourceIds.error);
			}
			builder.setMessage(errorMessage);
			builder.setPositiveButton("OK", new TextEditErrorOkListener(this));				
			dialog = builder.create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		// Clearing the static cache and view means the next start reloads the file from disk.
		fileContent = null;
		textViewer = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == ViewIds.idMenuFontSize) {
			showDialog(5000);
		} else if (id == ViewIds.idMenuTop) {
			scrollView.scrollTo(0, 0);
		} else if (id == ViewIds.idMenuBottom) {
			scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		} else if (id == ViewIds.idMenuSearch) {
			seekLayout.setVisibility(View.VISIBLE);
			seekEditText.requestFocus();
		} else if (id == ViewIds.idMenuCreateNew) {
			// The new file's default path is the active panel's directory plus NewFile.txt, e.g.
			// "/sdcard" becomes "/sdcard/NewFile.txt"; autosave starts if it is not already
			// running.
			textViewer.setText("");
			// use current directory as default output for new file
			String dstDir = MKCommander.currentPaths[MKCommander.activePanel];
			if (!dstDir.endsWith("/")) {
				dstDir += "/";
			}
			this.filePath = dstDir + "NewFile.txt";
			updateTitle(this.filePath);
			if (!this.autoSaveRunning) {
				startAutoSave();
			}
		} else if (id == ViewIds.idMenuSave) {
			File fOld = new File(filePath);
			// rename old file and then save to the same path
			if (fOld.exists()) {
				// The rename result is not checked; fOld still names the original path, so
				// saveFile writes the new file there.
				fOld.renameTo(new File(filePath + ".bak"));
			}
			if (saveFile(fOld, true)) {
				Toast.makeText(activityContext, getString(MkcStringResourceIds.File_saved, filePath), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activityContext, getString(MkcStringResourceIds.Fie_was_not_saved, filePath), Toast.LENGTH_LONG).show();
			}
		} else if (id == ViewIds.idMenuSaveAs) {
			// Without ExitAfterSave left from an earlier Back: an existing name is refused and
			// the editor stays.
			dlgBundle = null;
			this.showDialog(5004);
		} else if (id == ViewIds.idMenuEnableRW) {
			// Switching to read-write starts autosave; switching back to read-only stops it.
			if (readOnly) {
				readOnly = false;
				Toast.makeText(activityContext, MkcStringResourceIds.Read_write_support_is_experimental_your_own_risk_, Toast.LENGTH_LONG).show();				
				if (!this.autoSaveRunning) {
					startAutoSave();
				}
			} else {
				TextEditActivity.readOnly = true;
				Toast.makeText(activityContext, MkcStringResourceIds.Switching_to_read_only_mode, Toast.LENGTH_LONG).show();
				if (this.autoSaveRunning) {
					stopAutoSave();
				}
			}
			updateTitle(filePath);
		} else if (id == ViewIds.idMenuCoding) {
			this.showDialog(5005);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and inflated again on each call so item titles and visibility follow
		// the current readOnly value.
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(ActivityIds.texteditactivity, menu);
		if (readOnly) {
			menu.findItem(ViewIds.idMenuEnableRW).setTitle(MkcStringResourceIds.Enable_rw);
			menu.findItem(ViewIds.idMenuCreateNew).setVisible(false);
			menu.findItem(ViewIds.idMenuSave).setVisible(false);
			menu.findItem(ViewIds.idMenuSaveAs).setVisible(false);
		} else {
			menu.findItem(ViewIds.idMenuEnableRW).setTitle(MkcStringResourceIds.Disable_rw);
		}
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Views are looked up again on every start and stored in static fields shared with other
		// instances.
		textViewer = ((EditText) findViewById(ViewIds.textViewViewer));
		textViewer.setTextColor(fontColor);
		scrollView = ((ScrollView) findViewById(ViewIds.scrollView1));
		seekEditText = ((EditText) findViewById(ViewIds.tv_seek));
		caseCheckBox = ((CheckBox) findViewById(ViewIds.tv_case));
		seekLayout = ((LinearLayout) findViewById(ViewIds.tv_seek_lay));
		seekLayout.setVisibility(View.GONE);
		searchButton = ((Button) findViewById(ViewIds.tv_btnSearch));
		searchButton.setOnClickListener(new TextSearchListener(this));
		closeSearchButton = ((Button) findViewById(ViewIds.tv_btnClose_search));
		closeSearchButton.setOnClickListener(new TextEditSearchHideListener(this));
		textViewer.setTextSize(fontSize);
		// A reload starts only for a non-empty path with no cached text, behind the non-cancelable
		// progress dialog.
		if ((this.filePath != null) && (this.filePath.length() > 0)) {
			if (fileContent == null) {
				showDialog(5001);
				Thread t = new Thread(new TextEditReloadRunnable(this));
				t.start();
			}
		}
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onStop() {
		// Autosave is stopped whenever the activity leaves the screen; it is not restarted in
		// onStart.
		if (this.autoSaveRunning) {
			stopAutoSave();
		}
		super.onStop();
	}
}
