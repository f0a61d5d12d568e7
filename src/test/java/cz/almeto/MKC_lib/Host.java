/*
 * Drives the app under Robolectric as the device and the user would. It points storage at a
 * folder, binds the service, and starts MKCommander and the activities it asks for. It also taps
 * rows and menus, and carries results back. settle and settleLoading pump the main looper until
 * the worker threads have delivered. Every helper that triggers work calls one of them before
 * returning. Server lists are reached in three steps: openServerList builds the list, then
 * pickContextMenuItem edits it or pickServer closes it and hands its result to MKCommander.
 * saveServer writes the preference value the lists read, so a test can skip their dialogs.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the launcher and the tests: a folder stands for the device's storage,
 * MKCommander is started from the manifest's launcher intent, and the main looper runs until the
 * worker threads have delivered their results.
 */
class Host
{
	static MKCommander start(File storage) throws Exception
	{
		// The storage must be mounted and pointed at the folder before the activity is built,
		// because the app reads it while starting.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		Context app = RuntimeEnvironment.getApplication();
		// Binding the app's service hands back the binder the service itself returns.
		Intent bind = new Intent(app, MKCService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
			Robolectric.buildService(MKCService.class, bind).create().get().onBind(bind));
		// The activity comes from the manifest's launcher intent, so the cast to MKCommander fails
		// if another activity launches the app.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, just as a launch would.
		MKCommander commander = (MKCommander) Robolectric.buildActivity(main, launch).setup().get();
		settle();
		return commander;
	}

	/**
	 * Runs the main looper until nothing has arrived from the worker threads for a while.
	 */
	static void settle() throws InterruptedException
	{
		// The loop ends once 300 ms pass with no looper work, or after 20 s in all. If a worker
		// posts every 100 ms, the loop keeps running up to the 20 s limit.
		long quietSince = System.currentTimeMillis();
		long deadline = quietSince + 20000;
		while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 300)
		{
			if (!shadowOf(Looper.getMainLooper()).isIdle())
			{
				shadowOf(Looper.getMainLooper()).idle();
				quietSince = System.currentTimeMillis();
			}
			// The sleep gives worker threads time to post before the next check.
			Thread.sleep(10);
		}
	}

	/**
	 * The names the panel's list or grid shows in its rows.
	 */
	static List<String> shownNames(MKCommander commander, int panel)
	{
		List<String> names = new ArrayList<String>();
		android.widget.AbsListView view = commander.panelViews[panel];
		// Only the child views that are laid out are read, not the whole adapter, and each name
		// comes from the row's toptext view. Folders therefore appear as shown, for example
		// "docs/".
		for (int i = 0; i < view.getChildCount(); i++)
			names.add(((android.widget.TextView) view.getChildAt(i).findViewById(ViewIds.toptext)).getText().toString());
		return names;
	}

	static void writeScreen(Activity activity, File png) throws Exception
	{
		View root = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// The decor view is measured and laid out by hand at the display's size, so it draws at
		// that size.
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
			View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * Taps the row of the panel's listing that shows the item of that name.
	 */
	static void tapItemNamed(MKCommander commander, int panel, String name) throws InterruptedException
	{
		ItemList adapter = MKCommander.panelAdapters[panel];
		for (int i = 0; i < adapter.getCount(); i++)
		{
			// Every row with that name is clicked. If no row has it, nothing is clicked and the
			// looper is still settled.
			if (adapter.getItem(i).getName().equals(name))
				commander.panelViews[panel].performItemClick(null, i, i);
		}
		settle();
	}

	/**
	 * Builds the activity that the given one started last, as the system does for the user.
	 */
	static <T extends Activity> T startNext(Activity starter, Class<T> type) throws Exception
	{
		Activity activity = startNextActivity(starter);
		// The error names the class that actually started, which shows what the app did instead.
		if (!type.isInstance(activity))
			throw new AssertionError("started " + activity.getClass().getName());
		return type.cast(activity);
	}

	/**
	 * Hands the result of a finished activity to the activity that started it for a result.
	 */
	static void returnResult(Activity starter, Activity finished) throws Exception
	{
		if (!finished.isFinishing())
			throw new AssertionError(finished.getClass().getSimpleName() + " has not finished");
		// The finished activity's own intent serves as the request, with the result code and data
		// it set before finishing.
		shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		settle();
	}

	static String readText(File file) throws Exception
	{
		return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/**
	 * Starts the app as a device does in a new process on mounted storage: Robolectric creates the
	 * application before a test sets the storage, and keeps the logger's process-wide state from
	 * earlier tests, so that state is cleared and the application created again first.
	 */
	static MKCommander startInNewProcess(File storage) throws Exception
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		Logger.logFile = null;
		Logger.logWriter = null;
		Logger.logReady = false;
		RuntimeEnvironment.getApplication().onCreate();
		return start(storage);
	}

	/**
	 * Starts the activity that from asked for last, with the intent it sent; an intent without a
	 * component goes to the activity of the manifest that resolves it.
	 */
	static Activity startNextActivity(Activity from) throws Exception
	{
		// Reading the next started activity removes it from the shadow's queue, so each call takes
		// the next one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		String name = intent.getComponent() != null ? intent.getComponent().getClassName()
			: from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
		settle();
		return activity;
	}

	/**
	 * Presses a toolbar command that starts a server list for its result, and starts that list.
	 */
	static <T extends android.app.ListActivity> org.robolectric.android.controller.ActivityController<T> openServerList(
		MKCommander commander, int command, Class<T> type)
	{
		commander.handleButton(-1, command, false, -1);
		// The list is built with the very intent sent for a result, so its getIntent() is what
		// pickServer hands back.
		Intent intent = shadowOf(commander).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(type, intent).setup();
	}

	/**
	 * Long-presses row of the list and picks item of the context menu that shows.
	 */
	static void pickContextMenuItem(android.app.ListActivity list, int row, int item) throws Exception
	{
		android.widget.ListView view = list.getListView();
		settle();
		// The list view is measured and laid out at 480 by 800, so it has child rows. Without
		// this, getChildAt would find no row to long-press.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
			View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		// row counts child views, and in FtpList child 0 is the header; item counts the entries of
		// the context menu dialog.
		view.getChildAt(row).performLongClick();
		settle();
		shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		settle();
	}

	/**
	 * Taps row of the server list, closes the list and hands its result to MKCommander, which
	 * connects to the server.
	 */
	static void pickServer(MKCommander commander,
		org.robolectric.android.controller.ActivityController<? extends android.app.ListActivity> controller, int row) throws Exception
	{
		android.app.ListActivity list = controller.get();
		list.getListView().performItemClick(null, row, row);
		// Pausing and stopping the list follows the system's order when an activity finishes, and
		// it happens before the result is delivered.
		controller.pause().stop();
		shadowOf(commander).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		settleLoading();
	}

	/**
	 * Runs the main looper until no worker thread of the app runs any more: connecting to a server
	 * and reading a remote folder take longer than settle waits.
	 */
	static void settleLoading() throws InterruptedException
	{
		long deadline = System.currentTimeMillis() + 60000;
		boolean working = true;
		while (working && System.currentTimeMillis() < deadline)
		{
			settle();
			working = false;
			// A thread counts as busy while any frame of its stack is in the app's package. The
			// test thread is excluded because its own stack runs test classes in that same
			// package.
			for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
			{
				for (StackTraceElement frame : thread.getValue())
					working |= thread.getKey() != Thread.currentThread() && frame.getClassName().startsWith("cz.almeto.MKC_lib.");
			}
		}
		// A last settle delivers what the finished threads posted just before they ended.
		settle();
	}

	/**
	 * Saves one server in the preferences under key (ftplistKey or smblistKey), as the lists store it.
	 */
	static void saveServer(String key, String server, String user, String password, String path, int port)
	{
		String separator = MKCommander.FIELD_SEPARATOR;
		// The value holds "label", server, user, password, path and port, joined by
		// FIELD_SEPARATOR; an empty path leaves two separators side by side. commit() writes at
		// once, so an activity started afterwards reads it. Only one server is stored, replacing
		// any earlier value under the key.
		RuntimeEnvironment.getApplication().getSharedPreferences(MKCommander.PREFERENCES, 0).edit()
			.putString(key, "label" + separator + server + separator + user + separator + password + separator + path + separator + port)
			.commit();
	}

	/**
	 * Taps the item of the panel with that name and waits until its folder is read.
	 */
	static void tapItemAndWait(MKCommander commander, int panel, String name) throws Exception
	{
		tapItemNamed(commander, panel, name);
		settleLoading();
	}

	/**
	 * Selects the named item of the active panel, presses Copy and answers the transfer dialog with
	 * OK, with "delete after" checked when asked; waits until the transfer is done.
	 */
	static void transferItemNamed(MKCommander commander, String name, boolean deleteAfter) throws Exception
	{
		int panel = MKCommander.activePanel;
		// Every item with the name is toggled, so a name listed twice would be selected and then
		// deselected.
		for (int i = 0; i < MKCommander.panelAdapters[panel].getCount(); i++)
		{
			if (MKCommander.panelAdapters[panel].getItem(i).getName().equals(name))
				commander.toggleSelection(panel, MKCommander.panelAdapters[panel].getItem(i));
		}
		commander.handleButton(-1, ViewIds.tbCopy, false, -1);
		settle();
		// The latest dialog is the transfer dialog that Copy opened.
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		if (deleteAfter)
			((android.widget.CheckBox) dialog.findViewById(ViewIds.askcp_delAfter)).setChecked(true);
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		long deadline = System.currentTimeMillis() + 60000;
		// The do-while settles at least once. It then keeps going until copyThread is cleared or
		// 60 s pass, and settleLoading waits for the panels to be read again.
		do
			settle();
		while (MKCommander.copyThread != null && System.currentTimeMillis() < deadline);
		settleLoading();
	}
}
