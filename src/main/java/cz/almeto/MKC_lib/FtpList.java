/*
 * Shows the shared FTP server list under a column-header row, lets the user add, change or delete
 * entries through the options or context menu, and hands the chosen entry's list index back to the
 * caller. Context menu items carry the row's adapter position as their group id, and
 * handleMenuItem subtracts the header count to get the list index. A delete marks the list as
 * changed, and onStop saves it only when that flag is set. Back returns RESULT_CANCELED, and a row
 * tap returns RESULT_OK with the index.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class FtpList extends ListActivity {
	Intent intent;
	FtpListAdapter adapter;
	/**
	 * These item ids are compared with the clicked item's id in handleMenuItem; the add item uses
	 * ViewIds.idMenuAdd instead.
	 */
	private final int changeMenuId = Menu.FIRST;
	private final int deleteMenuId = Menu.FIRST + 1;
	
	
	// FTP list
	ArrayList ftpList = null;
	
	/**
	 * Set by a delete; onStop saves the list only when this is true.
	 */
	boolean listChanged = false;
	
	/**
	 * Handles both options and context menu items, so the row comes only from the group id; change
	 * and delete give up on a negative index, while add needs no row.
	 */
	public boolean handleMenuItem(MenuItem item)
	{
		boolean processed = false;
		
		// Adapter positions include the header row; with one header, a context item on adapter
		// position 1 gives list index 0, and a group id of 0 gives -1.
		int position = item.getGroupId() - getListView().getHeaderViewsCount();
		
		
		int id = item.getItemId();
		if(id == ViewIds.idMenuAdd)
		{
			// launch FTP credentials dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        	builder.setTitle("FTP credentials");
	        	LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        	View layout = inflater.inflate(LayoutIds.ftpcred, null);
	        	builder.setView(layout);
	        	EditText ftpcred_server = (EditText) layout.findViewById(ViewIds.dlgFtpCred_server);
	        	EditText ftpcred_username = (EditText) layout.findViewById(ViewIds.dlgFtpCred_username);
	        	EditText ftpcred_password = (EditText) layout.findViewById(ViewIds.dlgFtpCred_passwd);
	        	EditText ftpcred_port = (EditText) layout.findViewById(ViewIds.dlgFtpCred_port);
	        	ftpcred_server.setText("ftp.");
	        	ftpcred_username.setText("anonymous");
	        	ftpcred_password.setText("anonymous");
	        	ftpcred_port.setText("21");
	        	// The OK listener gets the four fields and this activity, and reads the values
	        	// when the button is pressed.
	        	builder.setPositiveButton("OK", new AddFtpServerListener(this, ftpcred_server, ftpcred_username, ftpcred_password, ftpcred_port));
			AlertDialog ad = builder.create();
			ad.show();
		}
		else if(id == changeMenuId)
		{
			if (position < 0)
				return processed;
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	builder.setTitle("FTP credentials");
        	LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	View layout = inflater.inflate(LayoutIds.ftpcred, null);
        	builder.setView(layout);
        	EditText ftpcred_server = (EditText) layout.findViewById(ViewIds.dlgFtpCred_server);
        	EditText ftpcred_username = (EditText) layout.findViewById(ViewIds.dlgFtpCred_username);
        	EditText ftpcred_password = (EditText) layout.findViewById(ViewIds.dlgFtpCred_passwd);
        	EditText ftpcred_port = (EditText) layout.findViewById(ViewIds.dlgFtpCred_port);
        	// set selected server
        	FtpEntry entry = (FtpEntry) ftpList.get(position);        	
        	ftpcred_server.setText(entry.server);
        	ftpcred_username.setText(entry.user);
        	ftpcred_password.setText(entry.password);
        	ftpcred_port.setText(Integer.toString(entry.port));
			entry.port = Integer.valueOf(ftpcred_port.getText().toString());
    		builder.setPositiveButton("OK", new EditFtpServerListener(this, entry, ftpcred_server, ftpcred_username, ftpcred_password, ftpcred_port));
        	AlertDialog ad = builder.create();
        	ad.show();
		}
		
		else if(id == deleteMenuId)
		{
			if (position < 0)
				return processed;
			
			// ftpList is the same object as MKCommander.ftpServerList, so the removal changes the
			// shared list, and the adapter must be told to redraw.
			ftpList.remove(position);
			adapter.notifyDataSetChanged();
			listChanged = true;
		}
    	// Any item not returning early counts as processed, even one with an unknown id.
    	processed = true;
		return processed;
	}
	
	
	
	@Override
	public void onBackPressed() {
		// Sends back the launching intent with a cancel result so the caller can tell no server
		// was picked.
		setResult(RESULT_CANCELED, intent);
		super.onBackPressed();
	}
	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The handler's result is dropped; the framework gets the superclass's answer.
		handleMenuItem(item);
		return super.onContextItemSelected(item);
	}
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(LayoutIds.ftplist);
        setTitle(MkcStringResourceIds.Ftp_list);
        
        intent = getIntent();
        
        // The activity works on the shared list directly rather than a copy, so edits are seen
        // outside it.
        ftpList = MKCommander.ftpServerList;
        adapter = new FtpListAdapter(this, this, LayoutIds.ftplist_row, ftpList);
        
        // context menu for FTP servers list
        getListView().setOnCreateContextMenuListener(this);

        // create column headers (reusing FTP list row)
        LayoutInflater l = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = l.inflate(LayoutIds.ftplist_row, null);
        getListView().addHeaderView(header);
        // The header stays an adapter item at position 0, so onListItemClick still has to skip it.
        header.setClickable(false);
        header.setFocusable(false);
        TextView col1 = (TextView) header.findViewById(ViewIds.ftplist_col1);
        TextView col2 = (TextView) header.findViewById(ViewIds.ftplist_col2);
        TextView col3 = (TextView) header.findViewById(ViewIds.ftplist_col3);
        col1.setText("SERVER");
        col2.setText("USERNAME");
        col3.setText("PORT");
        col1.setBackgroundColor(Color.DKGRAY);
        col2.setBackgroundColor(Color.DKGRAY);
        col3.setBackgroundColor(Color.DKGRAY);
        
        setListAdapter(adapter);
    }
    
  
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
    {
    	super.onCreateContextMenu(menu, v, menuInfo);
    	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
    	int pos = info.position;
    	// The row's adapter position becomes the group id of every item, which is how
    	// handleMenuItem later learns which row was pressed.
    	menu.add(pos, ViewIds.idMenuAdd, 1, MkcStringResourceIds.add);
    	
    	// add menu items 
    	menu.add(pos, changeMenuId, 1, MkcStringResourceIds.change);
    	menu.add(pos, deleteMenuId, 1, MkcStringResourceIds.delete);

    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(ActivityIds.ftplist, menu);
        return true;
    }
    

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) 
    {
    	
    	super.onListItemClick(l, v, position, id);
    	// The header row holds no server.
    	if(position < getListView().getHeaderViewsCount())
    		return;
		
		// return selected FTP server from list
		intent.putExtra("ftplistpos", position - getListView().getHeaderViewsCount());
		setResult(RESULT_OK, intent);
		finish();
    }    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	handleMenuItem(item);
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onStop() {
    	try{
    		// Errors are logged rather than thrown so that super.onStop always runs.
    		if(listChanged)
    			MKCommander.getInstance().saveFtpList();	// save changes
    	}catch(Exception e){
		Logger.error("MKC", "FtpList::onStop()::Error: "+ e.getMessage());
    	}
    	super.onStop();
    }
}
