/*
 * Caches thumbnail bitmaps as JPEG blobs in a per-source SQLite file under
 * MKCommander.thumbCacheDir, in a subfolder named after the module number. The database opens
 * lazily on the first addToDB or readFromDB call and stays open until closeDatabase runs.
 */
package cz.almeto.MKC_lib;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;

class ThumbnailDB
{
	private SQLiteDatabase database;
	final String indexSuffix = ".idx";
	final String dbSuffix = ".db";
	File dbFile, cacheDir = null;
	/**
	 * ready turns true once openDatabase gets a database; modified records that a row was
	 * inserted.
	 */
	boolean ready = false, modified = false;	
	private ThumbnailDBHelper helper;
	final MKCommander commander;
	
	public ThumbnailDB(MKCommander commander, String uid, byte module)
	{
		this.commander = commander;
		
		try
		{
			//check folder
			File dir = new File(MKCommander.thumbCacheDir, Byte.toString(module));
			// A new folder gets an empty .nomedia file so Android media scanners skip the cached
			// images; a failure to write it is ignored.
			if(!dir.exists())
			{
				dir.mkdirs();
				try
				{
					FileWriter fstream = new FileWriter(new File(dir, ".nomedia"));
					fstream.flush();
					fstream.close();
				}
				catch(Exception ex){ }
			}
			
			// Named by uid.hashCode(), so two uids with equal hashes share one file.
			dbFile = new File(dir, "thumbs-"+uid.hashCode()+dbSuffix);
		}
		catch(Exception ex)
		{
			Logger.error("MKC", "ThumbnailDB::Error: "+ex.getMessage());
		}
	}
	
	int addToDB(String name, Bitmap image)
	{
		try
		{
			if(!ready)
				openDatabase();
			
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Stored as JPEG at quality 100, which keeps no alpha channel.
			image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			byte[] byteArray = stream.toByteArray();
		
			ContentValues values = new ContentValues();
			values.put("Name", name);
			values.put("Pic", byteArray);
			// A plain insert: adding a name twice stores two rows, and readFromDB returns the
			// first one the query yields.
			database.insert("ThumbsDB", null, values);
			
			modified = true;
		}
		catch(Exception ex)
		{
			Logger.error("MKC", "addToDB::Error: "+ex.getMessage());
		}

		return -1;
	}
	 
	 Bitmap readFromDB(String name)
	 {
		 try
		 {
			 if(!ready)
				 openDatabase();
			 
			 Cursor cursor = database.rawQuery("SELECT Pic FROM ThumbsDB WHERE Name= ?", new String[] {name});
			 // No matching row, or any error, yields null.
			 if(cursor.getCount() > 0)
	         {
	             cursor.moveToFirst();
	             byte [] image = cursor.getBlob(0);
	             cursor.close();
	             return BitmapFactory.decodeByteArray(image, 0, image.length);
	         }
			 cursor.close();
		 }
		 catch(Exception ex)
		 {
			 Logger.error("MKC", "readFromDB::Error: "+ex.getMessage());
		 }

		 return null;
	 }

	 void openDatabase()
	 {
		 helper = new ThumbnailDBHelper(this, MKCommander.instance, dbFile.getAbsolutePath());
		 database = helper.getWritableDatabase();
		 
		 if(database != null)
		    ready = true;
	 }

	 void closeDatabase()
	 {
		 try
		 {
			 if(database != null)
				 database.close();
			 if(helper != null)
				 helper.close();
		 }
		 catch(Exception ex)
		 {
			 Logger.error("MKC","ThumbnailDB::Close::Error: "+ex.getMessage());
		 }
	 }
}
