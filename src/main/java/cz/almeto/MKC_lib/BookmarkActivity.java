/*
 * Lists the bookmarks from MKCommander and returns the tapped row's position to the caller as
 * "bookpos". A long press opens a context menu. Delete removes the entry from the list object
 * returned by getBookmarks, and the list is saved through the main instance when the activity
 * stops. Back returns RESULT_CANCELED.
 */
package cz.almeto.MKC_lib;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class BookmarkActivity extends ListActivity
{

    private final int changeMenuId = 1, deleteMenuId = 2;

    @Override
    public void onBackPressed()
    {
		setResult( RESULT_CANCELED, resultIntent );
    	super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate( savedInstanceState );
        setContentView( LayoutIds.bookmark );
        getWindow().setLayout( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        setTitle( MkcStringResourceIds.bookmarks );
        resultIntent = getIntent();
        bookmarks = MKCommander.getBookmarks();
        adapter = new BookmarkAdapter( this, getApplicationContext(), LayoutIds.bookmark_row, ViewIds.book_tt, bookmarks );
        setListAdapter( adapter );
        getListView().setOnCreateContextMenuListener( this );
	}

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		// Positions below 0 are ignored, so the activity stays open.
		if( position >= 0 )
		{
		    resultIntent.putExtra( "bookpos", position );
			setResult( RESULT_OK, resultIntent );
			finish();
		}
	}


	View.OnClickListener clickListener = new BookmarkMoveClickListener(this);

	Intent resultIntent;
	ArrayList bookmarks = null;
	boolean changed = false;
	BookmarkAdapter adapter;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu( menu, v, menuInfo );
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
		// The row position is passed as the menu group id, because onContextItemSelected only gets
		// the MenuItem and reads the position back with getGroupId.
		menu.add( info.position, changeMenuId, 1, MkcStringResourceIds.change );
		menu.add( info.position, deleteMenuId, 1, MkcStringResourceIds.delete );
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		int index = item.getItemId();
		switch( index )
		{
			case changeMenuId:
				// The change item only refreshes the list; it edits nothing.
				adapter.notifyDataSetChanged();
				break;
			case deleteMenuId:
				// The int argument removes by index, so the row at that position goes.
				bookmarks.remove( item.getGroupId() );
				changed = true;
				adapter.notifyDataSetChanged();
				break;
		}
		return super.onContextItemSelected( item );
	}

	@Override
	protected void onStop()
	{
		try
		{
			// The list is saved only after a deletion, and a failure there is logged without
			// blocking onStop.
			if( changed )
				MKCommander.getInstance().saveBookmarks();
		}
		catch( Exception ee )
		{
			Logger.error( "MKC", "BookmarkActivity::onStop()::Error: " + ee.getMessage() );
		}
		super.onStop();
	}
}
