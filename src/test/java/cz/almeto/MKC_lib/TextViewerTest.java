package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TextViewerTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	MKCommander commander;

	@Before
	public void startWithTapToOpen() throws Exception
	{
		// selection mode 1: a tap opens the file
		PanelListingTest.setPreference("selectModeKey", "1");
		FileOutputStream out = new FileOutputStream(new File(storage.getRoot(), "notes.txt"));
		out.write("alpha\nBeta gamma\nbeta\n\u010d".getBytes("UTF-8"));
		out.close();
		commander = Host.start(storage.getRoot());
	}

	static String row(TextViewActivity2 viewer, int position, int column)
	{
		View row = viewer.getListAdapter().getView(position, null, viewer.getListView());
		return ((TextView) row.findViewById(column)).getText().toString();
	}

	static void clickDialogButton(int which)
	{
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void tappingATextFileShowsItsNumberedLinesAndSearchFindsTheNextHit() throws Exception
	{
		Host.tapItem(commander, 0, "notes.txt");
		TextViewActivity2 viewer = (TextViewActivity2) Host.startNextActivity(commander);

		assertEquals(4, viewer.getListAdapter().getCount());
		assertEquals("2", row(viewer, 1, ViewIds.textview_col1));
		assertEquals("Beta gamma", row(viewer, 1, ViewIds.textview_col2));

		shadowOf(viewer).clickMenuItem(ViewIds.idMenuSearch);
		assertEquals(View.VISIBLE, viewer.findViewById(ViewIds.tv_seek_lay).getVisibility());
		((EditText) viewer.findViewById(ViewIds.tv_seek)).setText("beta");
		viewer.findViewById(ViewIds.tv_btnSearch).performClick();
		assertEquals(1, TextViewActivity2.searchHitLine);
		assertEquals(Color.RED, ((TextView) viewer.getListAdapter().getView(1, null, viewer.getListView())
			.findViewById(ViewIds.textview_col1)).getCurrentTextColor());
		viewer.findViewById(ViewIds.tv_btnSearch).performClick();
		assertEquals(2, TextViewActivity2.searchHitLine);

		// with the case box only "beta" on line 3 matches, and after it nothing
		viewer.findViewById(ViewIds.tv_case).performClick();
		viewer.findViewById(ViewIds.tv_btnSearch).performClick();
		assertEquals(2, TextViewActivity2.searchHitLine);
		viewer.findViewById(ViewIds.tv_btnSearch).performClick();
		assertEquals(viewer.getString(MkcStringResourceIds.Nothing_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goToLineRefusesANumberOutOfRange() throws Exception
	{
		Host.tapItem(commander, 0, "notes.txt");
		TextViewActivity2 viewer = (TextViewActivity2) Host.startNextActivity(commander);

		shadowOf(viewer).clickMenuItem(ViewIds.idMenuGoToLine);
		EditText input = (EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
		input.setText("5");
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(viewer.getString(MkcStringResourceIds.GoToLine_invalidLine), ShadowToast.getTextOfLatestToast());

		shadowOf(viewer).clickMenuItem(ViewIds.idMenuGoToLine);
		input.setText("3");
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		Host.settle();
		assertEquals(2, viewer.getListView().getSelectedItemPosition());
	}
}
