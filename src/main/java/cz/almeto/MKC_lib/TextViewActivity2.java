/*
 * Activity that loads a text file and lists it line by line, with menu actions for scrolling,
 * search, going to a line, font size, encoding and opening TextEditActivity. onCreate clears the
 * static text state, shows progress dialog 5001 and starts TextViewActivity2ReloadRunnable on a
 * new thread; readFile fills content and lines and reports code 2000, 2001 or 2002 in arg1 of a
 * message to handler.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Text viewer that shows a file as a list of numbered lines (LineAdapter). The loaded text and
 * the search state are static, so they outlive a rotation.
 */
public class TextViewActivity2 extends ListActivity
{
	/**
	 * Replaced by a new list on each read; one entry per line, with an empty last entry when the
	 * text ends with a line break.
	 */
	static ArrayList lines = new ArrayList();
	/**
	 * Null means nothing loaded, which makes readFile read the file again; every failure sets it
	 * back to null.
	 */
	static String content = null;
	/**
	 * Copied once when the class is initialized, so later changes to MKCommander.textFontSize are
	 * not seen here.
	 */
	static float fontSize = MKCommander.textFontSize;
	static Context context;
	static EditText searchField;
	static CheckBox caseCheckBox;
	static LinearLayout searchLayout;
	static int searchHitLine = -1;
	static int searchHitStart = -1;
	static int searchHitEnd = -1;
	/**
	 * Message source for error dialog 5002; while it is null that dialog shows an empty message.
	 */
	static Bundle dialogBundle = null;
	static boolean readOnly = true;

	String filePath;
	String codingName = "UTF-8";
	String[] codingNames = null;
	String searchText = null;
	LineAdapter adapter;
	int fontColor = Color.WHITE;
	Handler handler = new TextViewActivity2ViewHandler(this);

	/**
	 * The file comes as the data of a VIEW intent or in the "filename" extra; it is read on a
	 * worker thread behind dialog 5001.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.textview2);
		context = this;
		codingNames = getResources().getStringArray(StringResources.coding);
		Intent intent = getIntent();
		filePath = Intent.ACTION_VIEW.equals(intent.getAction()) ? intent.getData().getPath() : intent.getStringExtra("filename");
		searchField = (EditText) findViewById(ViewIds.tv_seek);
		caseCheckBox = (CheckBox) findViewById(ViewIds.tv_case);
		searchLayout = (LinearLayout) findViewById(ViewIds.tv_seek_lay);
		findViewById(ViewIds.tv_btnSearch).setOnClickListener(new TextViewActivity2SearchClickListener(this));
		findViewById(ViewIds.tv_btnClose_search).setOnClickListener(new TextViewActivity2SearchHideListener(this));
		// The statics survive earlier instances; without this reset readFile would keep the old
		// content instead of reading this file, since it skips reading while content is set.
		content = null;
		lines = new ArrayList();
		searchHitLine = searchHitStart = searchHitEnd = -1;
		showDialog(5001);
		new Thread(new TextViewActivity2ReloadRunnable(this)).start();
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id)
		{
			case 5000:
				// font size
				String[] sizes = getResources().getStringArray(StringResources.fontSize_val);
				builder.setTitle(MkcStringResourceIds.font_size);
				// The checked item is fontSize minus the first value in fontSize_val; e.g. a first
				// value of 8 with fontSize 12 checks item 4, which is right only when the values
				// rise by one per item.
				builder.setSingleChoiceItems(getResources().getStringArray(StringResources.fontSize),
					(int) fontSize - Integer.valueOf(sizes[0]), new FontSizeClickListener(this, sizes));
				builder.setOnCancelListener(new FontSizeCancelListener(this));
				return builder.create();
			case 5001:
				ProgressDialog progress = new ProgressDialog(this);
				progress.setMessage(getString(MkcStringResourceIds.working_));
				progress.setIndeterminate(true);
				progress.setCancelable(false);
				return progress;
			case 5002:
				builder.setTitle(MkcStringResourceIds.error);
				// Read only when the dialog is built; a managed dialog is built once until
				// removed, so a new message needs the dialog removed first.
				builder.setMessage(dialogBundle == null ? "" : dialogBundle.getString("error"));
				builder.setPositiveButton(MkcStringResourceIds.OK, new TextViewActivity2ErrorOkListener(this));
				return builder.create();
			case 5005:
				// encoding
				builder.setItems(StringResources.coding, new TextViewActivity2EncodingListener(this));
				builder.setOnCancelListener(new TextViewActivity2EncodingCancelListener(this));
				return builder.create();
			case 5006:
				// go to line
				EditText input = new EditText(this);
				input.setInputType(InputType.TYPE_CLASS_NUMBER);
				builder.setTitle(MkcStringResourceIds.GoToLine);
				builder.setView(input);
				builder.setPositiveButton(MkcStringResourceIds.OK, new GoToLineListener(this, input));
				builder.setNegativeButton(android.R.string.cancel, new CloseDialogClickListener(this));
				builder.setOnCancelListener(new CloseDialogCancelListener(this));
				return builder.create();
		}
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(ActivityIds.textviewactivity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == ViewIds.idMenuTop)
			getListView().post(new TextViewActivity2ScrollToTopRunnable(this));
		else if (id == ViewIds.idMenuBottom)
			getListView().post(new TextViewActivity2ScrollToBottomRunnable(this));
		else if (id == ViewIds.idMenuSearch)
			searchLayout.setVisibility(View.VISIBLE);
		else if (id == ViewIds.idMenuGoToLine)
			showDialog(5006);
		else if (id == ViewIds.idMenuFontSize)
			showDialog(5000);
		else if (id == ViewIds.idMenuCoding)
			showDialog(5005);
		else if (id == ViewIds.idMenuEdit)
			startActivity(new Intent(this, TextEditActivity.class).putExtra("filename", filePath));
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reads the file (through the root shell's cat when the app cannot read it) in the given
	 * encoding into content and lines, then sends handler arg1 2000; 2001 carries an error text,
	 * 2002 reports that memory ran out. Text already in content is not read again.
	 */
	void readFile(String path, String coding)
	{
		try
		{
			// While content is set the coding argument has no effect, so decoding in another
			// coding needs content set to null first.
			if (content == null)
			{
				byte[] data;
				if (MKCommander.isDirectlyReadable(path))
				{
					File file = new File(path);
					// The buffer is sized from the file length at this moment; a file too large
					// for memory ends in the OutOfMemoryError branch.
					data = new byte[(int) file.length()];
					FileInputStream input = new FileInputStream(file);
					for (int read = 0; read < data.length;)
					{
						int count = input.read(data, read, data.length - read);
						if (count < 0)
							break;
						read += count;
					}
					input.close();
				}
				else
				{
					// the output's bytes as cat gives them, decoded below with the chosen coding
					LabelCount result = new LabelCount();
					// Each single quote becomes '\'' so the path stays one quoted shell word; e.g.
					// it's.txt is passed as 'it'\''s.txt'.
					data = MKCommander.readAsRoot("cat '" + path.replace("'", "'\\''") + "'", result);
					if (result.count != 0)
						throw new Exception(getString(MkcStringResourceIds.Cant_read_file_, path));
				}
				content = new String(data, coding);
			}
			// Limit -1 keeps empty lines, the last one too, and a line may end in \n or \r\n; e.g.
			// "a\r\nb\n" gives a, b and an empty string.
			lines = new ArrayList(Arrays.asList(content.split("\r?\n", -1)));
			handler.sendMessage(handler.obtainMessage(-1, 2000, -1));
		}
		catch (OutOfMemoryError e)
		{
			content = null;
			handler.sendMessage(handler.obtainMessage(-1, 2002, -1));
		}
		catch (Exception e)
		{
			content = null;
			Logger.error("MKC", "TextViewActivity2::readFile: " + e.getMessage());
			// String.valueOf turns a null message into the text "null", so the message object is
			// never null.
			handler.sendMessage(handler.obtainMessage(-1, 2001, -1, String.valueOf(e.getMessage())));
		}
	}
}
