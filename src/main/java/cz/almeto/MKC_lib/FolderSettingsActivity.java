/*
 * Shows six folder settings as a multiple-choice list. Each row is pre-checked when its bit is set
 * in the "change" extra of the starting intent. The bit table is handed to
 * ConfirmSelectionListener, which handles the OK button.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class FolderSettingsActivity extends Activity
{
	ListView listView;
	ArrayAdapter adapter;
	Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        setContentView( LayoutIds.foldersettingsactivity );

        intent = getIntent();
        // Example: change = 10 is 8 | 2, so FullScreen and SortBy start checked. A missing extra
        // gives 0, so nothing is checked.
        final int flags = intent.getIntExtra( "change", 0 );

        listView = (ListView)findViewById( ViewIds.fs_list );
        String[] items = { "FullScreen", "Layout", "SinglePan", "SortBy", "SortByDir", "Thumbs" };
        // Bit flag for each item above
        final int[] ids = { 8, 1, 16, 2, 4, 32 };
        adapter = new ArrayAdapter( this, android.R.layout.simple_list_item_multiple_choice, items );
        listView.setAdapter( adapter );
        for( int i = 0; i < items.length; i++ )
        	if( (ids[i] & flags) != 0 )
        		listView.setItemChecked( i, true );

        final Button btnOK = (Button)findViewById( ViewIds.fs_btnOK );
        // The listener gets the same ids array, so the row order and the bit order must stay
        // aligned.
        btnOK.setOnClickListener( new ConfirmSelectionListener(this,ids ));
    }
}
