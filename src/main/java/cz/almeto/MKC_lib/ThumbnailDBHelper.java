/*
 * Opens the thumbnail cache file at the path ThumbnailDB gives and builds its single ThumbsDB
 * table when the file is first created. The schema version is 2 and onUpgrade does nothing, so an
 * older file keeps its existing table.
 */
package cz.almeto.MKC_lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ThumbnailDBHelper extends SQLiteOpenHelper 
{
	final ThumbnailDB owner;
	
    ThumbnailDBHelper(ThumbnailDB owner, Context context, String name)
    {
       super(context, name, null, 2);
       this.owner = owner;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
    	db.execSQL("create table ThumbsDB(_id integer primary key autoincrement, Name text not null,Pic BLOB);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
