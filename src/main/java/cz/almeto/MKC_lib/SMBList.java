/*
 * Lets the user edit the shared list of SMB server credentials and pick one. credentials refers to
 * the same list object as MKCommander.smbServers, and the adapter wraps it, so changes to the list
 * show in the view. Both the options menu and the context menu go through handleMenuItem: add and
 * change open a form dialog whose OK listener gets the field views, and delete removes the entry
 * and sets changed. A header row labels the columns, so list positions are reduced by the header
 * count before indexing credentials. A tap returns the server's index as "smblistpos", and onStop
 * saves settings if changed is set.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SMBList extends ListActivity {
	Intent intent;
	SmbListAdapter adapter;

	//Menu ids
	private final int changeMenuId = 1, deleteMenuId = 2;

	ArrayList<FtpEntry> credentials = null;

	boolean changed = false;

	/**
	 * Returns false only when change or delete targets the header or a row outside the list. Any
	 * other case returns true, including unknown ids.
	 */
	public boolean handleMenuItem(final MenuItem menuItem) {
		int pos = menuItem.getGroupId();
		// The group id is a ListView position that counts the header. With one header, row
		// position 1 becomes index 0, the first credential. Add does not use pos.
		pos -= getListView().getHeaderViewsCount(); // remove header;
		int idx = menuItem.getItemId();
		AlertDialog.Builder builder;
		if (idx == ViewIds.idMenuAdd) {
			builder = new AlertDialog.Builder(this);

			builder.setTitle(MkcStringResourceIds.Smb_credentials);

			LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			final View layout = inflater.inflate(LayoutIds.smbcred, null);
			builder.setView(layout);

			final EditText label1 = (EditText) layout.findViewById(ViewIds.dlgSMBCred_label),
				server = (EditText) layout.findViewById(ViewIds.dlgSMBCred_server),
				username = (EditText) layout.findViewById(ViewIds.dlgSMBCred_username),
				password = (EditText) layout.findViewById(ViewIds.dlgSMBCred_passwd),
				path = (EditText) layout.findViewById(ViewIds.dlgSMBCred_path);
			// New entries start with the root path "/".
			path.setText("/");

			builder.setPositiveButton("OK", new SmbAddServerListener(this, label1, server, username, password, path));

			builder.create().show();
		} else if (idx == changeMenuId) {
			if (pos < 0)
				return false; // cannot change header (label) or item outside listview

			builder = new AlertDialog.Builder(this);

			builder.setTitle(MkcStringResourceIds.Smb_credentials);

			LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			final View layout = inflater.inflate(LayoutIds.smbcred, null);
			builder.setView(layout);

			final EditText label1 = (EditText) layout.findViewById(ViewIds.dlgSMBCred_label),
				server = (EditText) layout.findViewById(ViewIds.dlgSMBCred_server),
				username = (EditText) layout.findViewById(ViewIds.dlgSMBCred_username),
				password = (EditText) layout.findViewById(ViewIds.dlgSMBCred_passwd),
				path = (EditText) layout.findViewById(ViewIds.dlgSMBCred_path);

			// The stored object itself is passed to the edit listener, not a copy of it.
			FtpEntry e = credentials.get(pos);
			label1.setText(e.name);
			server.setText(e.server);
			username.setText(e.user);
			password.setText(e.password);
			path.setText(e.path);

			builder.setPositiveButton("OK", new SmbEditServerListener(this, e, label1, server, username, password, path));

			builder.create().show();
		} else if (idx == deleteMenuId) {
			if (pos < 0)
				return false; // cannot delete header (label) or item outside listview

			// The entry is removed from the shared list, and notify makes the adapter redraw.
			// Setting changed makes onStop save the settings.
			credentials.remove(pos);
			adapter.notifyDataSetChanged();
			changed = true;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Leaving with back reports a cancel and returns the launching intent unchanged.
		setResult(RESULT_CANCELED, intent);
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(final MenuItem menuItem) {
		handleMenuItem(menuItem);
		return super.onContextItemSelected(menuItem);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.smblist);
		setTitle(MkcStringResourceIds.SMB_list);

		intent = getIntent();

		credentials = MKCommander.smbServers;
		adapter = new SmbListAdapter(this, this, LayoutIds.smblist_row, credentials);

		getListView().setOnCreateContextMenuListener(this);

		// The header is inflated from the same row layout, so its columns line up with the data
		// rows.
		View headerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.smblist_row, null);

		// The header is added before setListAdapter, since older platform versions reject headers
		// added after an adapter is set.
		getListView().addHeaderView(headerView);

		headerView.setClickable(false);
		headerView.setFocusable(false);

		TextView server = (TextView) headerView.findViewById(ViewIds.smblist_serv), user = (TextView) headerView.findViewById(ViewIds.smblist_user),
			path = (TextView) headerView.findViewById(ViewIds.smblist_path);

		server.setText("SERVER");
		user.setText("USERNAME");
		path.setText("PATH");

		server.setBackgroundColor(Color.DKGRAY);
		user.setBackgroundColor(Color.DKGRAY);
		path.setBackgroundColor(Color.DKGRAY);

		setListAdapter(adapter);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// All three items carry the row position as their group id, which handleMenuItem reduces
		// by the header count.
		menu.add(info.position, ViewIds.idMenuAdd, 1, MkcStringResourceIds.add);
		menu.add(info.position, changeMenuId, 1, MkcStringResourceIds.change);
		menu.add(info.position, deleteMenuId, 1, MkcStringResourceIds.delete);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(ActivityIds.ftplist, menu);
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The header row holds no server.
		if (position < getListView().getHeaderViewsCount())
			return;

		// With one header, a tap on position 3 returns index 2.
		intent.putExtra("smblistpos", position - getListView().getHeaderViewsCount()); // remove header
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem menuItem) {
		// Options menu items also go through handleMenuItem, so adding works from the action bar
		// as well.
		handleMenuItem(menuItem);
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	protected void onStop() {
		// Saves at most once per stop. Errors are only logged, so super.onStop always runs.
		try {
			if (changed)
				MKCommander.getInstance().saveSettings();
		} catch (Exception e) {
			Logger.error("MKC", "SMBList::onStop()::Error: " + e.getMessage());
		}

		super.onStop();
	}
}
