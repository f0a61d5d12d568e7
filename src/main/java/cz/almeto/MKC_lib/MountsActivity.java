/*
 * Shows the mount points in a window sized to its content and returns the one the user picks to
 * the caller. refreshMounts copies MKCommander.mounts into the adapter. A tap or "Go To" writes
 * the row position and the entry's key into the launching intent as the result, then finishes.
 * "Details" opens dialog 1000, passing the row through dialogArgs; the dialog shows the entry's
 * fields and has a remount button. Context menu items carry their row position as the group id.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

public class MountsActivity extends ListActivity {

	Context context;

	MountRowAdapter adapter;

	Intent intent;
	Process process = null;

	/**
	 * The adapter is cleared before the reload, so if MKCommander.refreshMounts throws, the list
	 * stays empty and the error is only logged.
	 */
	final void refreshMounts() {
		try {
			adapter.clear();

			MKCommander.refreshMounts();

			for (int i = 0; i < MKCommander.mounts.size(); i++) {
				MountEntry mount = (MountEntry) MKCommander.mounts.get(i);
				adapter.add(mount);
			}

			adapter.notifyDataSetChanged();

		} catch (Exception e) {
			Logger.error("MKC", "Error: " + e.getMessage());
		}
	}

	@Override
	public boolean onContextItemSelected(final MenuItem menuItem) {
		// The group id is the row position that onCreateContextMenu stored.
		switch (menuItem.getItemId()) {
			case 5000: // details
				// The row position travels to onCreateDialog through dialogArgs, which the
				// platform also keeps with the dialog for when it rebuilds the activity.
				dialogArgs = new Bundle();
				dialogArgs.putInt("item", menuItem.getGroupId());
				this.showDialog(1000, dialogArgs);
				break;

			case 5001: // refresh
				refreshMounts();
				break;

			case 5002: // go to
				int pos = menuItem.getGroupId();
				MountEntry mount = (MountEntry) adapter.getItem(pos);
				intent.putExtra("pos", pos);
				intent.putExtra("mount", mount.key);
				setResult(RESULT_OK, intent);
				finish();
				break;
		}

		// Every item, handled or not, is still passed to the superclass, whose result is returned.
		return super.onContextItemSelected(menuItem);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView; the platform rejects it afterwards.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.mounts);
		// Set after the content, so the window spans the full width but is only as tall as its
		// content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		context = this;
		intent = getIntent();

		adapter = new MountRowAdapter(this, getApplicationContext(), LayoutIds.mount_row);

		setListAdapter(adapter);
		getListView().setOnCreateContextMenuListener(this);

		ImageButton b = (ImageButton) findViewById(ViewIds.mounts_ref);

		b.setOnClickListener(new RefreshClickListener(this));

		refreshMounts();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// Puts the row position in the group id so the handler knows the row. Item ids 5000 to
		// 5002 match the cases in onContextItemSelected.
		menu.add(info.position, 5000, 1, "Details");
		menu.add(info.position, 5001, 2, "Refresh");
		menu.add(info.position, 5002, 3, "Go To");
	}

	@Override
	protected Dialog onCreateDialog(int which, Bundle args) {
		// A dialog rebuilt with the activity gets back the arguments it was shown with.
		if (args != null)
			dialogArgs = args;
		return onCreateDialog(which);
	}

	@Override
	protected Dialog onCreateDialog(int which) {
		Dialog dialog = null;
		AlertDialog.Builder builder;
		LayoutInflater inflater;
		View layout;

		// Only id 1000 builds a dialog; any other id returns null.
		switch (which) {
			case 1000: // details
				int pos = -1;

				// pos stays -1 unless dialogArgs was set by showDialog(1000, dialogArgs).
				if (dialogArgs != null) {
					pos = dialogArgs.getInt("item", -1);
				}

				MountEntry mount = (MountEntry) adapter.getItem(pos);
				builder = new AlertDialog.Builder(this);
				builder.setTitle("Details");
				inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
				layout = inflater.inflate(LayoutIds.mount_details, null);
				TextView devv = (TextView) layout.findViewById(ViewIds.mou_det_dev), FSv = (TextView) layout.findViewById(ViewIds.mou_det_FS),
					mpointv = (TextView) layout.findViewById(ViewIds.mou_det_mpoint), optv = (TextView) layout.findViewById(ViewIds.mou_det_opt);
				// Entry fields map to views as follows: label is the device, value the file
				// system, key the mount point and unit the options.
				devv.setText(mount.label);
				FSv.setText(mount.value);
				mpointv.setText(mount.key);
				optv.setText(mount.unit);
				builder.setView(layout);
				builder.setPositiveButton("OK", new RemoveDialogClickListener(this));
				// An entry with index 0 is offered "Mount RW"; any other index is offered "Mount
				// RO".
				builder.setNeutralButton(mount.index == 0 ? "Mount RW" : "Mount RO",
					new RemountClickListener(this, mount));
				builder.setOnCancelListener(new RemoveDialogCancelListener(this));
				dialog = builder.create();
				break;
		}
		return dialog;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (position < 0)
			return;

		MountEntry mount = (MountEntry) adapter.getItem(position);

		// Gives the same result extras as the "Go To" menu item.
		intent.putExtra("pos", position);
		intent.putExtra("mount", mount.key);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Holds the arguments of the details dialog that is showing or was last shown. It is null
	 * until the first showDialog(1000, dialogArgs).
	 */
	Bundle dialogArgs = null;
}
