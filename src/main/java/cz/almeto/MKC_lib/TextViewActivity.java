/*
 * Shows a text file in an editable view and lets the user change font size and charset, search,
 * switch between read-only and read-write, and save or save-as through the options menu. onCreate
 * reads preferences and the intent once per opened file, guarded by the static initialized flag.
 * onStart binds the views and, when no content is held yet, shows a progress dialog and starts a
 * background runnable. readFile loads the file directly or through a root `cat`, and reports the
 * outcome to the handler as messages. saveFile writes directly, or through a temporary file and a
 * root `cp`, remounting a read-only mount read-write around the copy. Content, views and flags are
 * static, so they outlive activity re-creation until Back or onDestroy clears them.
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

public class TextViewActivity extends Activity
{
  static Context appContext;
  Intent intent;

  static EditText textViewer;
  static EditText searchField;
  static CheckBox caseSensitiveBox;
  static LinearLayout searchBar;
  static ScrollView scrollView;
  static Button searchButton;
  static Button closeSearchButton;
  /**
   * Copied from MKCommander.fontSize once, when the class loads; after that the font size dialog's
   * listener and onStart work on this shared value.
   */
  static float fontSize = MKCommander.fontSize;
  static boolean initialized = false;
  /**
   * Static, so decoded text outlives a re-created activity; readFile and onStart skip reloading
   * while it is non-null.
   */
  static String fileContent = null;
  static Bundle dialogBundle = null;
  /**
   * -1 until a search records a hit; onDestroy puts it back to -1.
   */
  static int lastHit = -1;
  static boolean readOnly = true;

  ProgressDialog progressDialog = null;
  String[] codings = null;
  static TextView titleView;
  String filePath;
  String coding = null;
  int fontColor = Color.WHITE;

  /**
   * readFile reports through this handler: arg1 2000 after content is decoded, 2001 with the error
   * text in obj, 2002 with null obj after OutOfMemoryError.
   */
  Handler handler = new TextViewViewHandler(this);

  /**
   * Wraps s in single quotes and turns each embedded quote into close-quote, escaped quote,
   * reopen, so a'b becomes 'a'\''b' and the shell sees one literal argument.
   */
  private static String shellQuote(String s)
  {
    return "'" + s.replace("'", "'\\''") + "'";
  }

  void updateTitle(String fpath)
  {
    // A file /sdcard/a.txt in read-only mode is shown as "/sdcard/a.txt(RO)".
    titleView.setText(fpath + (readOnly ? "(RO)" : "(RW)"));
  }

  void readFile(String path, String enc)
  {
    // The path argument only gates the call; the bytes read are those of the file named by the
    // filePath field, decoded with enc.
    if (path == null || path.length() <= 0) return;

    // Text already held from an earlier instance is reported ready at once, without touching the
    // file again.
    if (fileContent != null)
    {
      Message msg = handler.obtainMessage();
      msg.arg1 = 2000;
      handler.sendMessage(msg);
      return;
    }

    // The directly readable check decides between a plain Java read and reading through the root
    // shell.
    boolean requireSU = MKCommander.isDirectlyReadable(filePath) == false;

    if (!requireSU)
    {
      File f = new File(filePath);
      if (f.canRead() == false)
      {
        String errstr = getString(MkcStringResourceIds.Cant_read_file_, f.getAbsolutePath());
        Logger.error("MKC", "Error: " + errstr);
        handler.sendMessage(handler.obtainMessage(-1, 2001, -1, errstr));
        return;
      }

      byte[] buf = null;
      try
      {
        // The buffer is sized to the whole file, so a file too large for the heap ends here with
        // OutOfMemoryError and a 2001 message carrying its text.
        buf = new byte[(int) f.length()];
        if (buf == null) throw new Exception("readFile()::buf==null (Out of memory)");
      }
      catch (OutOfMemoryError e)
      {
        String errstr = null;
        if (e != null) errstr = e.getMessage();
        else errstr = "readFile()::Out of memory";
        Logger.error("MKC", "Error: " + errstr);
        handler.sendMessage(handler.obtainMessage(-1, 2001, -1, errstr));
        return;
      }
      catch (Exception e)
      {
        String errstr = null;
        if (e != null) errstr = e.getMessage();
        else errstr = "readFile()::Out of memory";
        Logger.error("MKC", "Error: " + errstr);
        handler.sendMessage(handler.obtainMessage(-1, 2001, -1, errstr));
        return;
      }

      BufferedInputStream ip = null;
      try
      {
        ip = new BufferedInputStream(new FileInputStream(f));
        // A single read call fills the buffer; the count it returns is only logged.
        int realLen = ip.read(buf);
        Logger.info("MKC", "Read: " + realLen);
        fileContent = new String(buf, enc);
      }
      catch (OutOfMemoryError e)
      {
        fileContent = null;
        Logger.error("MKC", "TextViewActivity::readFile: " + e.getMessage());
        handler.sendMessage(handler.obtainMessage(-1, 2002, -1, null));
      }
      catch (Exception e)
      {
        fileContent = null;
        String errstr = null;
        if (e != null) errstr = e.getMessage();
        else errstr = "Unknown error";
        Logger.error("MKC", "TextViewActivity::readFile: " + errstr);
        handler.sendMessage(handler.obtainMessage(-1, 2001, -1, errstr));
      }
      finally
      {
        // Only a successful decode leaves fileContent set, so the ready message follows success
        // alone.
        if (fileContent != null)
          handler.sendMessage(handler.obtainMessage(-1, 2000, -1, null));

        if (!requireSU)
          try
          {
            ip.close();
          }
          catch (Exception e1)
          {
            e1.printStackTrace();
          }
      }
    }
    else
    {
      // File is not directly readable, read it through the root shell
      try
      {
        // Output of cat arrives as its bytes and is decoded with the chosen encoding.
        String command = "cat " + shellQuote(filePath);
        LabelCount lin = new LabelCount();
        // readAsRoot hands back the raw bytes of the command output, which are decoded with enc
        // like the direct path.
        fileContent = new String(MKCommander.readAsRoot(command, lin), enc);
      }
      catch (OutOfMemoryError e)
      {
        fileContent = null;
        Logger.error("MKC", "TextViewActivity::readFile: " + e.getMessage());
        handler.sendMessage(handler.obtainMessage(-1, 2002, -1, null));
        return;
      }
      catch (Exception e)
      {
        fileContent = null;
        String errstr = null;
        if (e != null) errstr = e.getMessage();
        else errstr = "Unknown error";
        Logger.error("MKC", "TextViewActivity::readFile: " + errstr);
        handler.sendMessage(handler.obtainMessage(-1, 2001, -1, errstr));
        return;
      }
      finally
      {
        // The catch blocks return, but this finally still runs; they null fileContent first, so no
        // ready message follows an error message.
        if (fileContent != null)
          handler.sendMessage(handler.obtainMessage(-1, 2000, -1, null));

        if(!requireSU)
          try
          {
            ((BufferedInputStream) null).close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
      }
    }
  }

  boolean saveFile(File fObj)
  {
    // Whether root is needed is judged from filePath, while the write target comes from fObj.
    boolean requireSU = MKCommander.isDirectlyWritable(filePath) == false;

    String path = null;
    try
    {
      // The canonical path resolves symlinks so findMount matches the real mount; on failure the
      // absolute path is used.
      path = fObj.getCanonicalPath();
    }
    catch (Exception e)
    {
      path = fObj.getAbsolutePath();
    }

    if (requireSU)
    {
      // Write to a temporary file first, then copy it over the target through the root shell
      boolean saved = false;
      try
      {
        MountEntry ch = null;

        File f = new File(MKCommander.tempDirectory.getAbsolutePath(), "file.tmp");
        boolean isRO = false;

        // Text is encoded with the charset in the coding field, the one shown in the title's
        // charset menu choice.
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), coding));
        bw.write(textViewer.getText().toString());
        bw.flush();
        bw.close();
        // Mounts are re-read before findMount so the lookup sees current mount states.
        MKCommander.refreshMounts();
        ch = MKCommander.findMount(path);
        // index 0 marks a read-only mount, which is remounted rw for the copy; isRO records
        // that it must be put back.
        if (ch != null && ch.index == 0)
        {
          isRO = true;
          String com = "mount -o remount,rw " + ch.label + " " + ch.key;
          MKCommander.runShellCommand(com, new LabelCount(), true, false);
          Logger.error("MKC", "TextViewActivity::Save:Temporarily mounting FS as RW");
        }

        String command = "cp " + shellQuote(f.getAbsolutePath()) + " " + shellQuote(path);
        LabelCount lin = new LabelCount();
        MKCommander.runShellCommand(command, lin, true, true);
        // A non-zero count from the copy is taken as failure; the temporary file is then kept
        // under the target's base name, so /system/etc/hosts leaves <tempDirectory>/hosts, and a
        // path whose only slash is at position 0 falls back to file.bak.
        if (lin.count != 0)
        {
          String bakDirPath = MKCommander.tempDirectory.getAbsolutePath();
          if (!bakDirPath.endsWith("/")) bakDirPath += "/";
          int sl = path.lastIndexOf("/");
          if (sl > 0)
            bakDirPath += path.substring(sl + 1);
          else
            bakDirPath += "file.bak";

          f.renameTo(new File(bakDirPath));
          Logger.error("MKC", "TextViewActivity::Save:Cant write to file@" +
              path + "\nIs filesystem in read-write mode?\nLeaving backup:" + bakDirPath);

          saved = false;
        }
        else
          saved = true;

        // The mount is put back read-only whether or not the copy succeeded, after a half-second
        // pause.
        if (isRO)
        {
          try
          {
            Thread.sleep(500);
          }
          catch (Exception e)
          {
          }
          String com = "mount -o remount,ro " + ch.label + " " + ch.key;
          MKCommander.runShellCommand(com, new LabelCount(), true, false);
          Logger.error("MKC", "TextViewActivity::Save:Remounting FS back as RO");
        }
      }
      catch (Exception e)
      {
        // An exception before the copy result leaves saved false; one raised during the remount
        // keeps the result already recorded.
        Logger.error("MKC", "Error:" + e.getMessage());
      }
      return saved;
    }
    else
    {
      // Plain path: the text is written straight over fObj, and try-with-resources closes the
      // writer on every exit.
      try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fObj), coding)))
      {
        bw.write(textViewer.getText().toString());
        bw.flush();
        bw.close();
        return true;
      }
      catch (OutOfMemoryError e)
      {
        Logger.error("MKC", "TextViewActivity::Save: " + e.getMessage());
        return false;
      }
      catch (Exception e)
      {
        Logger.error("MKC", "TextViewActivity::Save: " + e.getMessage());
        return false;
      }
    }
  }

  //
  // --OVERRIDE METHODS-------------------
  //
  @Override
  public void onBackPressed()
  {
    // Clearing the static content and flag makes the next opening of the viewer read its intent
    // and file afresh.
    fileContent = null;
    initialized = false;
    System.gc();
    finish();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Below API 11 the window title bar is removed; the layout carries its own title view.
    if (Build.VERSION.SDK_INT < 11)
      getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(LayoutIds.textview);
    appContext = this;
    intent = getIntent();
    titleView = (TextView) this.findViewById(ViewIds.tv_title);
    codings = getResources().getStringArray(StringResources.coding);

    // initialized is static, so preferences and the intent are parsed only once until Back or
    // onDestroy clears it.
    if (!initialized)
    {
      SharedPreferences preferences = getSharedPreferences("cz.almeto.MKCommander_beta_preferences", Context.MODE_PRIVATE);
      coding = preferences.getString("textViewerCodingKey", "UTF-8");
      String colorStr = preferences.getString("editorFontColorKey", "#ffffff");
      // Color.parseColor throws IllegalArgumentException for a stored string it cannot parse, such
      // as one missing the leading '#'.
      fontColor = Color.parseColor(colorStr);

      // ACTION_VIEW takes the path from the data URI, no action takes the "filename" extra, and
      // any other action leaves filePath unset.
      String actionStr = intent.getAction();
      if (actionStr != null)
      {
        if (actionStr.equals(Intent.ACTION_VIEW))
        {
          filePath = intent.getData().getPath();
        }
      }
      else filePath = intent.getStringExtra("filename");
      // Each newly opened file starts read-only; RW must be enabled from the menu.
      readOnly = true;
      initialized = true;
    }
    updateTitle(filePath);
  }

  @Override
  protected Dialog onCreateDialog(int id)
  {
    Dialog b = null;
    switch (id)
    {
      case 5000:
        Resources r = getResources();
        String[] fontSizeLabel = r.getStringArray(StringResources.fontSize);
        String[] fontSizeVal = r.getStringArray(StringResources.fontSize_val);
        // The stored size minus the first value list entry gives the checked row, which matches
        // only when values rise by one per row; with a first value of 8 and fontSize 12, row 4 is
        // checked.
        int currVal = (int)fontSize - Integer.valueOf(fontSizeVal[0]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(MkcStringResourceIds.font_size);
        builder.setSingleChoiceItems(fontSizeLabel, currVal, new TextViewFontSizeListener(this, fontSizeVal));
        builder.setOnCancelListener(new TextViewFontCancelListener(this));
        b = builder.create();
        break;
      case 5001:
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(MkcStringResourceIds.working_));
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it while the background load runs.
        progressDialog.setCancelable(false);
        b = progressDialog;
        break;
      case 5002:
        AlertDialog.Builder err = new AlertDialog.Builder(this);
        err.setTitle(MkcStringResourceIds.error);
        err.setCancelable(false);
        String msg = null;
        // The error text comes from dialogBundle's "error" key; without a bundle the generic error
        // string is shown.
        if (dialogBundle != null) msg = dialogBundle.getString("error");
        else
        {
          Logger.error("MKC", "onCreateDialog::dlgBundle==null");
          msg = getString(MkcStringResourceIds.error);
        }
        err.setMessage(msg);
        err.setPositiveButton("OK", new TextViewErrorOkListener(this));
        b = err.create();
        break;
      case 5005:
        AlertDialog.Builder coder = new AlertDialog.Builder(this);
        coder.setItems(StringResources.coding, new TextViewEncodingListener(this));
        coder.setOnCancelListener(new TextViewEncodingCancelListener(this));
        b = coder.create();
        break;
      case 5004:
        AlertDialog.Builder nameBox = new AlertDialog.Builder(this);
        EditText boxVal = new EditText(this);
        // Save-as starts from the current path, which the user edits before pressing Save.
        boxVal.setText(filePath);
        nameBox.setView(boxVal);
        nameBox.setPositiveButton(MkcStringResourceIds.Save, new TextViewSaveAsListener(this, boxVal));
        nameBox.setOnCancelListener(new TextViewSaveCancelListener(this));
        b = nameBox.create();
        break;
    }
    return b;
  }
  
  @Override
  protected void onDestroy()
  {
    fileContent = null;//disable save content of activity into memory
    // the next instance reads its intent and searches from the start
    initialized = false;
    lastHit = -1;
    textViewer = null;
    System.gc();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case 1000:
        showDialog(5000);
        break;
      case 1008:
        showDialog(5005);
        break;
      case 1001:
        scrollView.fullScroll(View.FOCUS_DOWN);
        break;
      case 1002:
        scrollView.scrollTo(0, 0);
        break;
      case 1003:
      {
        searchBar.setVisibility(View.VISIBLE);
        searchField.requestFocus();
      }
      break;
      case 1004:
      {
        // The existing file is renamed to name.bak before writing; renameTo's result is not
        // checked, so saving proceeds either way.
        File f = new File(filePath);
        if (f.exists())
          f.renameTo(new File(filePath + ".bak"));

        if (saveFile(f) == true)
          Toast.makeText(appContext, getString(MkcStringResourceIds.File_saved, filePath), Toast.LENGTH_LONG).show();
        else
          Toast.makeText(appContext, getString(MkcStringResourceIds.Fie_was_not_saved, filePath), Toast.LENGTH_LONG).show();
      }
      break;
      case 1005:
        showDialog(5004);
        break;
      case 1006:
      {
        // Toggling only flips the flag and title; onPrepareOptionsMenu then shows or hides the New
        // file, Save and Save as items.
        if (readOnly)
        {
          readOnly = false;
          Toast.makeText(appContext, MkcStringResourceIds.Read_write_support_is_experimental_your_own_risk_, Toast.LENGTH_LONG).show();
        }
        else
        {
          readOnly = true;
          Toast.makeText(appContext, MkcStringResourceIds.Switching_to_read_only_mode, Toast.LENGTH_LONG).show();
        }
        updateTitle(filePath);
      }
      break;
      case 1007:
      {
        // New file clears the editor and points filePath at NewFile.txt in the active panel's
        // folder; nothing is written until Save.
        textViewer.setText("");
        String folderPath = MKCommander.currentPaths[MKCommander.activePanel];
        if (!folderPath.endsWith("/")) folderPath += "/";
        filePath = folderPath + "NewFile.txt";
        updateTitle(filePath);
      }
      break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
    // The menu is rebuilt each time it opens so the RW-dependent items follow the current readOnly
    // value.
    menu.clear();
    menu.add(0, 1002, 1, MkcStringResourceIds.go_top);
    menu.add(0, 1001, 1, MkcStringResourceIds.go_bottom);
    menu.add(0, 1000, 1, MkcStringResourceIds.font_size);
    menu.add(0, 1003, 1, MkcStringResourceIds.Search);
    if(readOnly)
      menu.add(0, 1006, 1, MkcStringResourceIds.Enable_rw);
    else
      menu.add(0, 1006, 1, MkcStringResourceIds.Disable_rw);

    if(!readOnly)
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
    // Views are looked up again on every start and stored in the static fields the listeners read.
    textViewer = (EditText)findViewById(ViewIds.textViewViewer);    
    textViewer.setTextColor(fontColor);
    scrollView = (ScrollView)findViewById(ViewIds.scrollView1);
    
    searchField = (EditText)findViewById(ViewIds.tv_seek);
    caseSensitiveBox = (CheckBox)findViewById(ViewIds.tv_case);
    searchBar = (LinearLayout)findViewById(ViewIds.tv_seek_lay);
    // The search bar starts hidden; the Search menu item shows it and focuses the field.
    searchBar.setVisibility(View.GONE);
    searchButton = (Button)findViewById(ViewIds.tv_btnSearch);
    searchButton.setOnClickListener(new TextViewSearchClickListener(this));

    closeSearchButton = (Button)findViewById(ViewIds.tv_btnClose_search);
    closeSearchButton.setOnClickListener(new TextViewSearchHideListener(this));

    textViewer.setTextSize(fontSize);
    // Loading starts only when a path is known and no content is held, so a re-started activity
    // that still holds text does not reload.
    if (filePath != null && filePath.length() > 0 && fileContent == null)
    {
      showDialog(5001);
      new Thread(new TextViewReloadRunnable(this)).start();
    }
    // Keeps the soft keyboard from popping up when the viewer opens.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  }
  //
  // --OVERRIDE METHODS-------------------  END
  //
}
