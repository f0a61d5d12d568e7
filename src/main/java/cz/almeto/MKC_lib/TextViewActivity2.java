package cz.almeto.MKC_lib;

import android.app.ListActivity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
	static ArrayList lines = new ArrayList();
	static String content = null;
	static float fontSize = MKCommander.textFontSize;
	static Context context;
	static EditText searchField;
	static CheckBox caseCheckBox;
	static LinearLayout searchLayout;
	static int searchHitLine = -1;
	static int searchStartLine = -1;
	static int selectedLine = -1;
	static Bundle dialogBundle = null;
	static boolean readOnly = true;

	String filePath;
	String codingName = "UTF-8";
	String[] codingNames = null;
	String searchText = null;
	LineAdapter helper;
	int fontColor = Color.WHITE;
	Handler handler = new TextViewActivity2ViewHandler(this);

	/**
	 * Reads the file (through the root shell's cat when the app cannot read it) in the given
	 * encoding into content and lines, then sends handler arg1 2000; 2001 carries an error text,
	 * 2002 reports that memory ran out. Text already in content is not read again.
	 */
	void readFile3(String path, String coding)
	{
		try
		{
			if (content == null)
			{
				byte[] data;
				if (MKCommander.isDirectlyReadable(path))
				{
					File file = new File(path);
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
					LabelCount result = new LabelCount();
					MKCommander.runShellCommand("cat '" + path.replace("'", "'\\''") + "'", result, true, true);
					if (result.count != 0)
						throw new Exception(getString(MkcStringResourceIds.Cant_read_file_, path));
					data = result.label.getBytes();
				}
				content = new String(data, coding);
			}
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
			Logger.error("MKC", "TextViewActivity2::readFile3: " + e.getMessage());
			handler.sendMessage(handler.obtainMessage(-1, 2001, -1, String.valueOf(e.getMessage())));
		}
	}
}
