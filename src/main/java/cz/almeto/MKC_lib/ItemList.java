/*
 * Adapter that turns FileEntry2 items into list rows or grid cells for one of the two file panes.
 * getView inflates a layout chosen by the pane's view mode and caches its child views in an
 * ItemViewHolder stored as the view's tag. It then restyles every child on each call from static
 * MKCommander settings. The item's flags, extension and mode bits pick the icon, name color and
 * size text. For apk, video and image files it can wake the pane's thumbnail thread to load
 * previews, at most once every 333 ms per adapter.
 */
package cz.almeto.MKC_lib;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

public class ItemList extends ArrayAdapter<FileEntry2>
{
	/**
	 * Pane index: 0 picks the left-pane icon listener and any other value the right one; it also
	 * indexes every per-pane array on commander and MKCommander.
	 */
	private int pane;
	final MKCommander commander;
	 
	/**
	 * Obtained once in the constructor and reused for every inflation.
	 */
	LayoutInflater inflater;
	/**
	 * Time in ms of the last thumbnail-thread wake-up, shared by all rows of this adapter so fast
	 * scrolling triggers at most one wake-up per 333 ms.
	 */
	private long lastPreviewTime = 0;
	
	/**
	 * getView never reads the layout id passed to super; it inflates its own layouts.
	 */
	public ItemList(MKCommander commander, int pane, Context context, int textViewResourceId) 
	{   
		super(context, textViewResourceId);    
    	this.commander = commander;
		this.pane = pane;
		inflater = (LayoutInflater)commander.getSystemService(Context.LAYOUT_INFLATER_SERVICE);     
	}     

	@Override
	public long getItemId(int position) 
	{
		// Ids are plain list positions, so an item's id changes when items above it are inserted
		// or removed.
		return position;
	}
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{ 		
		// holder stays null if inflation fails, and then all row styling below is skipped and the
		// bare view is returned.
		ItemViewHolder holder = null;
		View view = convertView;
	
		if (convertView == null) 
		{ 
			try
			{
				// Modes 0 to 3 are list rows and 4 to 7 are grid cells; modes 6 and 7 inflate one
				// layout and differ only in the icon and font sizes set below. A mode outside 0 to
				// 7 leaves convertView null, so the findViewById calls throw, the catch logs it
				// and getView returns null.
				if(commander.viewModes[pane] == 0)
					convertView = inflater.inflate(LayoutIds.row, null);
				else if(commander.viewModes[pane] == 1)
					convertView = inflater.inflate(LayoutIds.row_med, null);
				else if(commander.viewModes[pane] == 2)
					convertView = inflater.inflate(LayoutIds.row_med_multiline, null);
				else if(commander.viewModes[pane] == 3)
					convertView = inflater.inflate(LayoutIds.row_big, null);
				else if(commander.viewModes[pane] == 4)
					convertView = inflater.inflate(LayoutIds.grid_row, null);
				else if(commander.viewModes[pane] == 5)
					convertView = inflater.inflate(LayoutIds.grid_row_big, null);
				else if(commander.viewModes[pane] == 6)
					convertView = inflater.inflate(LayoutIds.grid_row_det, null);
				else if(commander.viewModes[pane] == 7)
					convertView = inflater.inflate(LayoutIds.grid_row_det, null);
			
				holder = new ItemViewHolder();

				holder.lastIndex = position;
				// Lookups run once per inflated view; ids absent from a layout give null, which is
				// why later code checks itemsView, dateView, permView, progressBar and infoView
				// before use.
				holder.nameView = (TextView)convertView.findViewById(ViewIds.toptext);
				holder.itemsView = (TextView)convertView.findViewById(ViewIds.bottomtext_items);
				holder.sizeView = (TextView)convertView.findViewById(ViewIds.bottomtext_size);
				holder.dateView = (TextView)convertView.findViewById(ViewIds.bottomtext_date);
				holder.permView = (TextView)convertView.findViewById(ViewIds.bottomtext_perm);
				holder.iconView = (ImageView)convertView.findViewById(ViewIds.icon);
				holder.infoView = (TextView)convertView.findViewById(ViewIds.bottomtext_sres);
				holder.progressBar = (ProgressBar)convertView.findViewById(ViewIds.pBar);
			
				// The icon size is fixed only at inflation time, so a later change to the grid
				// icon size or wrap setting reaches only newly inflated cells.
				if (commander.viewModes[pane] == 6) //det grid layout
				{ 
					android.view.ViewGroup.LayoutParams params = holder.iconView.getLayoutParams();
					params.height = MKCommander.detGridIconSize;
					if(MKCommander.detGridIconWrap)
						params.width = ViewGroup.LayoutParams.WRAP_CONTENT; 
					else
						params.width = MKCommander.detGridIconSize;
					holder.iconView.setLayoutParams(params);
				}
				else if (commander.viewModes[pane] == 7) //big grid layout
				{ 
					android.view.ViewGroup.LayoutParams params = holder.iconView.getLayoutParams();
					params.height = MKCommander.bigGridIconSize;
					if(MKCommander.bigGridIconWrap)
						params.width = ViewGroup.LayoutParams.WRAP_CONTENT; 
					else
						params.width = MKCommander.bigGridIconSize;
					holder.iconView.setLayoutParams(params);
				}
			
				// The holder rides on the view as its tag, so a recycled view takes the else
				// branch and skips inflation and lookups.
				convertView.setTag(holder);
				view = convertView;
			
			}
			catch(Exception e)
			{
				Logger.error("MKC","getView::Error: "+e.getMessage());
				view = convertView;
			}
			catch(OutOfMemoryError oom)
			{
				// On OutOfMemoryError both preview loaders are stopped with status MAX_VALUE and
				// dropped. Previews are then disabled for both panes and in the global setting, so
				// later rows load no thumbnails.
				if(MKCommander.thumbnailThreads[0] != null)
				{
					MKCommander.thumbnailThreads[0].status = Integer.MAX_VALUE;
					MKCommander.thumbnailThreads[0] = null;
				}
				if(MKCommander.thumbnailThreads[1] != null)
				{
					MKCommander.thumbnailThreads[1].status = Integer.MAX_VALUE;
					MKCommander.thumbnailThreads[1] = null;
				}
				MKCommander.thumbnailModes[0] = 0;
				MKCommander.thumbnailModes[1] = 0;
				MKCommander.previewSetting = 0;
				Logger.error("MKC","getView::Out of memory, disabling picture previews");
				Toast.makeText(MKCommander.instance,"Out of memory", Toast.LENGTH_LONG).show();
				view = convertView;
			}
	     }
		 else
		 {
			 // A recycled view keeps the layout it was inflated with, whatever the pane's view
			 // mode is now.
			 holder = (ItemViewHolder)convertView.getTag();
		 }
	
		FileEntry2 item = null;
		 
		 try
		{
			// getItem can throw when the position no longer fits the list; the row is then
			// returned without styling.
			item = (FileEntry2)getItem(position);
		}
		 catch(Exception e)
		{
			Logger.error("MKC", "SERIOUS ERROR::getView()::"+e.getMessage());
			Logger.ignoreException(e);
			return view;
		}

	     if (item != null) 
         {
	    	 if(view != null)
	    	 {
	    		 if(holder != null)
	    		 {	    			 
	    			 int color;
	    			 // attributes == 1 marks a selected row; the same test later picks
	    			 // selectedTextColor for the size, detail and info texts.
	    			 if(item.attributes == 1) //selected
	    				 color = MKCommander.selectedBackgroundColor;
	    			 else
	   	    			 color = MKCommander.backgroundColor;

	    			 view.setBackgroundColor(color);
	    			 // Refreshed because a recycled holder still carries the position it was built
	    			 // for; the icon's tag is set to this holder below.
	    			 holder.lastIndex = position;
	    			        		 
	    			 holder.iconView.setOnClickListener(pane == 0 ? commander.leftIconClickListener : commander.rightIconClickListener); 
	    			 // Cleared on every bind, so the icon carries no context menu listener,
	    			 // whatever was set on it before.
	    			 holder.iconView.setOnCreateContextMenuListener(null);
	    			 holder.iconView.setOnTouchListener(commander.iconTouchListener);
	    			 holder.iconView.setBackgroundColor(color);
	    			 holder.iconView.setTag(holder);
	    			 
	    			 // Size, secondary offset and horizontal scale start from global values, and
	    			 // modes 6 and 7 override each one that is not -1. Example: fontSize 16,
	    			 // offset 4 and detGridFontSize 12 in mode 6, with detGridFontOffset -1, give
	    			 // a name size of 12 and secondary texts of 8.
	    			 float size = MKCommander.fontSize;
	    			 float offset = MKCommander.secondaryFontOffset;
	    			 
	    			 float scx = -1F;
	    			 if(commander.viewModes[pane] == 6)
	    			 {
	    				 if(MKCommander.detGridFontSize != -1f)
	    					 size = MKCommander.detGridFontSize;
	    				 if(MKCommander.detGridFontOffset != -1f)
	    					 offset = MKCommander.detGridFontOffset;
	    				 if(MKCommander.detGridFontScaleX != -1f)
	    					 scx = MKCommander.detGridFontScaleX;
	    			 }
	    			 else if(commander.viewModes[pane] == 7)
	    			 {
	    				 if(MKCommander.bigGridFontSize != -1f)
	    					 size = MKCommander.bigGridFontSize;
	    				 if(MKCommander.bigGridFontOffset != -1f)
	    					 offset = MKCommander.bigGridFontOffset;
	    				 if(MKCommander.bigGridFontScaleX != -1f)
	    					 scx = MKCommander.bigGridFontScaleX;
	    			 }
	    			 
	    			// Text scale is applied only to the multiline row (mode 2) and to grid modes
	    			// (4 and up); the other list modes keep the layout's scale.
	    			if(commander.viewModes[pane] == 2 || commander.viewModes[pane] >= 4)
	    			{
	    				if(scx != -1f)
		    			 {
		    				 holder.nameView.setTextScaleX(scx);
		    				 holder.sizeView.setTextScaleX(scx);
		    			 }
	    				 else
	    				 {
	    					 holder.nameView.setTextScaleX(MKCommander.fontScaleX);
		    				 holder.sizeView.setTextScaleX(MKCommander.fontScaleX);
	    				 }
	    			}
	    			 
	    			 holder.nameView.setTextSize(size);
	    			 holder.sizeView.setTextSize(size-offset);
	    			 // The three detail views are restyled only when the layout has all three of
	    			 // them.
	    			 if(holder.itemsView != null && holder.dateView != null && holder.permView != null)
	    			 {	    				
	    				 holder.itemsView.setTextSize(size-offset);
	    				 holder.dateView.setTextSize(size-offset);
	    				 holder.permView.setTextSize(size-offset);
	    				 
	    				 if(commander.viewModes[pane] == 2 || commander.viewModes[pane] >= 4)
		    			 {
		    				 if(scx != -1f)
			    			 {
		    					 holder.itemsView.setTextScaleX(scx);
		    					 holder.dateView.setTextScaleX(scx);
		    					 holder.permView.setTextScaleX(scx);
			    			 }
		    				 else
		    				 {
		    					 holder.itemsView.setTextScaleX(MKCommander.fontScaleX);
			    				 holder.dateView.setTextScaleX(MKCommander.fontScaleX);
			    				 holder.permView.setTextScaleX(MKCommander.fontScaleX);
		    				 }
		    			 }
	    			 } 
	    			 
	    			 // When the FLAG_BIT2 bit of permissions is clear, the name is drawn italic;
	    			 // when it is set, the name is drawn normal.
	    			 boolean readable = (item.permissions & FileEntry2.FLAG_BIT2) > 0;
	    			
	    			 // boldFont 1 makes the name and size bold; any other value uses the default
	    			 // face.
	    			 if(MKCommander.boldFont == 1)
	    			 {
		    			 if(holder.nameView != null)
		    				 holder.nameView.setTypeface(Typeface.DEFAULT_BOLD, readable ? Typeface.NORMAL : Typeface.ITALIC);
		    			 
		    			 if(holder.sizeView != null)
		    				 holder.sizeView.setTypeface(Typeface.DEFAULT_BOLD);
	    			 }
	    			 else
	    			 {
	    				 if(holder.nameView != null)
		    				 holder.nameView.setTypeface(Typeface.DEFAULT, readable ? Typeface.NORMAL : Typeface.ITALIC);
		    			 
		    			 if(holder.sizeView != null)
		    				 holder.sizeView.setTypeface(Typeface.DEFAULT);
	    			 }	    			 
	    			 
	    			 if(holder.progressBar != null)
	    			 {
	    				 // The bar shows only when size bars are on for the pane, the item is not
	    				 // selected and it is big enough. Example: a 30 MB file with totals of
	    				 // 1000 MB and 400 MB gives 3 and 7.5, so it shows. A zero total does not
	    				 // throw: float division yields Infinity, or NaN when the item size is
	    				 // zero too, and NaN fails both tests.
	    				 boolean bar = false;
	    				 
	    				 if(commander.sizeBars[pane] > 0 && !item.isSelected())
	    				 {	    					
	    					float percentage = ((float)item.lastModified / (float)commander.totalSize) * 100F;
	    					float secondaryPercentage = ((float)item.lastModified / (float)commander.totalSizes[pane]) * 100F;
							 if(percentage >= 3 || secondaryPercentage >= 7)
							 {
								 holder.progressBar.setProgress((int)percentage);
								 holder.progressBar.setSecondaryProgress((int)secondaryPercentage);
								 holder.progressBar.setVisibility(View.VISIBLE);
								 bar = true;
							 }
	    				 }	    				 
	    				 
	    				 // Hidden otherwise, so a recycled row does not keep the bar of an earlier
	    				 // item.
	    				 if(!bar)
	    					 holder.progressBar.setVisibility(View.GONE);
	    			 }
	    			 
	    			 if(holder.nameView != null)
		    		 {
		    			 // Flagged items are folders: they use folderTextColor and the folder icon
		    			 // with a trailing slash, except the parent entry "..", which gets the up
		    			 // icon and no slash.
		    			 if(item.flagged)
		    			 {
		    				 int textColor = MKCommander.folderTextColor;

		    				 holder.nameView.setTextColor(textColor);
		    				 
		    				 if(item.getName().equalsIgnoreCase(".."))
		    				 {
		    					 holder.nameView.setText(item.getName());
		    					 holder.iconView.setImageBitmap(commander.upIcons[pane]);
		    				 }
		    				 else
		    				 {
		    					 // Items with the MODE_LINK mode bit (shown as <link> in the
		    					 // size column) append parentPath after an arrow.
		    					 if((item.mode & FileEntry2.MODE_LINK) != 0)
			    					 holder.nameView.setText(item.getName()+"/"+" -> "+item.parentPath);
		    					 else
		    						 holder.nameView.setText(item.getName()+"/");
		    					 
			    				 holder.iconView.setImageBitmap(commander.folderIcons[pane]);    	
		    				 }
		    			 }
		    			 else
		    			 {
		    				 if((item.mode & FileEntry2.MODE_LINK) != 0)
		    					 holder.nameView.setText(item.getName()+" -> "+item.parentPath);
		    				 else
		    					 holder.nameView.setText(item.getName());
		    
		    				 // For plain files the extension picks the icon and name color; the
		    				 // lists are tried in order, so an extension found in an earlier list
		    				 // wins.
		    				 int textColor = MKCommander.defaultTextColor;
		    				 String ext = item.getExtension();
		    				 if(ext.length() > 0)
		    				 {
		    					 if(ext.equalsIgnoreCase("apk"))
		    					 {
		    						 // Previews are tried only when thumbnails are on for the pane
		    						 // and item.type is 9 or less, or 20.
		    						 if(MKCommander.thumbnailModes[pane] == 1 && (item.type <= 9 || item.type == 20))
		    						 {
		    							// With no thumbnail yet, the pane's loader is woken by
		    							// setting status 1 and pointing resetIndex at the first
		    							// visible row. The generic icon shows until a later bind
		    							// finds the thumbnail.
		    							if(item.getThumbnail() == null && MKCommander.thumbnailThreads[pane] != null)
		    							{
		    								long currentTime = System.currentTimeMillis();
		    			    				if(currentTime - lastPreviewTime >= 333L)
		    			    				{
		    			    					MKCommander.thumbnailThreads[pane].resetIndex = commander.listViews[pane].getFirstVisiblePosition();
		    									MKCommander.thumbnailThreads[pane].status = 1;
		    									lastPreviewTime = currentTime;
		    			    				}
		    							}
		    								
		    							if(item.getThumbnail() != null)
										{
		    								// thumbnailCrop 1 stretches the icon's height to fill
		    								// its parent before the thumbnail is set.
		    								if(MKCommander.thumbnailCrop == 1) //crop
		    								{
		    									 android.view.ViewGroup.LayoutParams params = holder.iconView.getLayoutParams();
			    								 params.height = ViewGroup.LayoutParams.FILL_PARENT;
			    								 holder.iconView.setLayoutParams(params);
		    								}
		    								holder.iconView.setImageBitmap(item.getThumbnail());
										}
		    							else
		    								holder.iconView.setImageBitmap(commander.apkIcons[pane]);    							
		    						 }
		    						 else
		    							 holder.iconView.setImageBitmap(commander.apkIcons[pane]);
		    						 
		    						 textColor = MKCommander.programTextColor;
		    					 }
		    					 else if(MKCommander.archiveExtensions.lastIndexOf(ext) >= 0) //compressed
		    					 {	    					 
		    						 holder.iconView.setImageBitmap(commander.archiveIcons[pane]);
		    						 textColor = MKCommander.archiveTextColor;
		    					 }
		    					 else if(MKCommander.programExtensions.lastIndexOf(ext) >= 0) //programs
		    					 {
		    						 holder.iconView.setImageBitmap(commander.programIcons[pane]);
		    						 textColor = MKCommander.programTextColor;
		    					 }
		    					 else if(MKCommander.videoExtensions.lastIndexOf(ext) >= 0) //movies
		    					 {
		    						 // Same preview logic as for apk files, but item.type 11 is
		    						 // also allowed and it needs SDK version 8 or later.
		    						 if(MKCApplication.sdkVersion >= 8 && MKCommander.thumbnailModes[pane] == 1 && (item.type <= 9 || item.type == 20
		    								 || item.type == 11))
		    						 {
		    							if(item.getThumbnail() == null && MKCommander.thumbnailThreads[pane] != null)
		    							{
		    								long currentTime = System.currentTimeMillis();
		    			    				if(currentTime - lastPreviewTime >= 333L)
		    			    				{
		    			    					MKCommander.thumbnailThreads[pane].resetIndex = commander.listViews[pane].getFirstVisiblePosition();
		    									MKCommander.thumbnailThreads[pane].status = 1;
		    									lastPreviewTime = currentTime;
		    			    				}
		    							}
		    								
		    							if(item.getThumbnail() != null)
										{
		    								if(MKCommander.thumbnailCrop == 1) //crop
		    								{
		    									 android.view.ViewGroup.LayoutParams params = holder.iconView.getLayoutParams();
			    								 params.height = ViewGroup.LayoutParams.FILL_PARENT;
			    								 holder.iconView.setLayoutParams(params);
		    								}
		    								holder.iconView.setImageBitmap(item.getThumbnail());
										}
		    							else
		    								holder.iconView.setImageBitmap(commander.videoIcons[pane]);    							
		    						 }
		    						 else
		    							 holder.iconView.setImageBitmap(commander.videoIcons[pane]);
		    						 
		    						 textColor = MKCommander.videoTextColor;
		    					 }
		    					 else if(MKCommander.imageExtensions.lastIndexOf(ext) >= 0) //graphics
		    					 {
		    						 // Images follow the video preview rules without the SDK
		    						 // check.
		    						 if(MKCommander.thumbnailModes[pane] == 1 && (item.type <= 9 || item.type == 20 
		    								 || item.type == 11))
		    						 {
		    							if(item.getThumbnail() == null && MKCommander.thumbnailThreads[pane] != null)
		    							{
		    								long currentTime = System.currentTimeMillis();
		    			    				if(currentTime - lastPreviewTime >= 333L)
		    			    				{
		    			    					MKCommander.thumbnailThreads[pane].resetIndex = commander.listViews[pane].getFirstVisiblePosition();
		    									MKCommander.thumbnailThreads[pane].status = 1;
		    									lastPreviewTime = currentTime; 
		    			    				}
		    							}
		    								
		    							if(item.getThumbnail() != null)
										{
		    								if(MKCommander.thumbnailCrop == 1) //crop
		    								{
		    									 android.view.ViewGroup.LayoutParams params = holder.iconView.getLayoutParams();
			    								 params.height = ViewGroup.LayoutParams.FILL_PARENT;
			    								 holder.iconView.setLayoutParams(params);
		    								}
		    								holder.iconView.setImageBitmap(item.getThumbnail());
										}
		    							else
		    								holder.iconView.setImageBitmap(commander.imageIcons[pane]);    							
		    						 }
		    						 else
		    							 holder.iconView.setImageBitmap(commander.imageIcons[pane]);
		    						 
		    						 textColor = MKCommander.imageTextColor;
		    					 }
		    					 else if(MKCommander.documentExtensions.lastIndexOf(ext) >= 0) //documents
		    					 {
		    						 // The Word, sheet and pdf icons are chosen by exact string
		    						 // compare on ext; any other document extension gets the
		    						 // generic document icon.
		    						 if(ext.equals("doc") || ext.equals("docx") || ext.equals("odt"))
		    							 holder.iconView.setImageBitmap(commander.wordIcons[pane]);
		    						 else if(ext.equals("xls") || ext.equals("xlsx") || ext.equals("ods"))
		    							 holder.iconView.setImageBitmap(commander.sheetIcons[pane]);
		    						 else if(ext.equals("pdf"))
		    							 holder.iconView.setImageBitmap(commander.pdfIcons[pane]);
		    						 else
		    							 holder.iconView.setImageBitmap(commander.documentIcons[pane]);
		    						 
		    						 textColor = MKCommander.documentTextColor;
		    					 }
		    					 else if(MKCommander.audioExtensions.lastIndexOf(ext) >= 0) //audio
		    					 {	    					 
		    						 // Audio, text and html files share the generic file icon and
		    						 // differ only in name color.
		    						 holder.iconView.setImageBitmap(commander.fileIcons[pane]);
		    						 textColor = MKCommander.audioTextColor;
		    					 }
		    					 else if(MKCommander.textExtensions.lastIndexOf(ext) >= 0) //text
		    					 {	    					 
		    						 holder.iconView.setImageBitmap(commander.fileIcons[pane]);
		    						 textColor = MKCommander.plainTextColor;
		    					 }
		    					 else if(MKCommander.htmlExtensions.lastIndexOf(ext) >= 0) //html
		    					 {	    					 
		    						 holder.iconView.setImageBitmap(commander.fileIcons[pane]);
		    						 textColor = MKCommander.htmlTextColor;
		    					 }
		    					 else
		    					 {	    						 
		    						 holder.iconView.setImageBitmap(commander.fileIcons[pane]);
		    						 textColor = MKCommander.defaultTextColor;
		    					 }
		    					 
		    					 holder.nameView.setTextColor(textColor);
		    				 }
		    				 else
		    				 {
		    					 // No extension: generic file icon and default color.
		    					 holder.iconView.setImageBitmap(commander.fileIcons[pane]);    					
		    					 holder.nameView.setTextColor(MKCommander.defaultTextColor);
		    				 }
		    			 }
		    		 }
		    		 
		    		 if(holder.sizeView != null)
		    		 {
		    			 // item.lastModified is the byte count shown here and used by the size
		    			 // bar. Thresholds are decimal but divisors binary: 1500000 is over
		    			 // 1000000 and shows as about 1.43 M, and 1000 is the first value shown in
		    			 // K, as about 0.98. Values 0 to 999 show as plain bytes. Negative values
		    			 // mark non-regular entries: a flagged one shows the dir text, and the
		    			 // others show the first matching mode tag, or empty text if no mode bit
		    			 // matches.
		    			 long len = item.lastModified;
		    			 String text = "";
		    			 color = MKCommander.defaultTextColor;
		    			 
		    			 if(item.attributes == 1) //selected
		    				 color = MKCommander.selectedTextColor;
		    			
		    			 if(len > 1000000000) //gibi bytes
		    				 text = MKCommander.sizeFormat.format((float)len / (float)1073741824)+"G";
		    			 else if(len > 1000000) //mebi bytes
		    				 text = MKCommander.sizeFormat.format((float)len / (float)1048576)+"M";
		    			 else if(len >= 1000) //kibi bytes
		    				 text = MKCommander.sizeFormat.format((float)len / (float)1024)+"K";
		    			 else if(item.flagged && len < 0) //directory
		    				 text = getContext().getString(MkcStringResourceIds.text_dir_);
		    			 else if (len >= 0)
		    				 text = MKCommander.sizeFormat.format(len);
		    			 else if((item.mode & FileEntry2.MODE_LINK) != 0)
		    				 text = "<link>";
		    			 else if((item.mode & FileEntry2.MODE_CHAR) != 0)
		    				 text = "<char>";
		    			 else if((item.mode & FileEntry2.MODE_BLOCK) != 0)
		    				 text = "<block>";
		    			 else if((item.mode & FileEntry2.MODE_SOCKET) != 0)
		    				 text = "<socket>";
		    			 else if((item.mode & FileEntry2.MODE_PIPE) != 0)
		    				 text = "<pipe>";
		    			 
		    			 holder.sizeView.setText(text); 
		    			 holder.sizeView.setTextColor(color);
		    			 
		    			 if(commander.viewModes[pane] >= 4 && commander.viewModes[pane] < 6)
		   				 {
		   					 holder.sizeView.setShadowLayer(3f, 0, 0, MKCommander.backgroundColor);
		   				 }
		    		 }
		    		 
		    		 if(holder.itemsView != null && holder.dateView != null && holder.permView != null)
		    		 {
		    			 // item.getSize() serves as a millisecond timestamp for the date column; 0
		    			 // blanks the date.
		    			 Date d = new Date(item.getSize());
		    			 color = MKCommander.defaultTextColor;
		    			 
		    			 if(item.attributes == 1) //selected
		    				 color = MKCommander.selectedTextColor;
		    			
		    			 // index >= 0 marks a directory holding that many items; when width or
		    			 // height is positive, the dirs-and-files string gets height, then width.
		    			 // Otherwise owner:group is shown, then thumbnail dimensions when known,
		    			 // or else the view is hidden.
		    			 if(item.index >= 0) //directory
		    			 {
		    				 if(item.width <= 0 && item.height <= 0)
		    					 holder.itemsView.setText(commander.getString(MkcStringResourceIds.text_items, item.index));
		    				 else
		    					 holder.itemsView.setText(commander.getString(MkcStringResourceIds.text_dirs_files, item.height, item.width));
		    				 
		    				 holder.itemsView.setVisibility(View.VISIBLE);
		    			 }
		    			 else if(item.user != null)
		    			 {
							holder.itemsView.setText(item.user+":"+item.group);
							holder.itemsView.setGravity(Gravity.RIGHT);
							holder.itemsView.setVisibility(View.VISIBLE);
		    			 }
		    			 else if(item.getThumbnail() != null && item.thumbHeight != -1)
		    			 {
		    				 holder.itemsView.setText(item.thumbWidth+" x "+item.thumbHeight);		    				
		    				 holder.itemsView.setVisibility(View.VISIBLE);
		    			 }
		    			 else
		    				 holder.itemsView.setVisibility(View.GONE);
		    			 holder.itemsView.setTextColor(color);
		    			 
		    			 if(item.getSize() != 0)
		    			 {
			    			 holder.dateView.setText(MKCommander.dateFormat.format(d));
			    			 holder.dateView.setTextColor(color);
		    			 }
		    			 else
		    				 holder.dateView.setText("");
		    			 
		    			 holder.permView.setText(commander.formatPermissions(item.permissions));
		    			 holder.permView.setTextColor(color);
		    		 }
		    		 // Types 6 to 9 also show item.path in the info line when the layout has one.
		    		 if(item.type >= 6 && item.type <= 9)
		    		 {
		    			 if(holder.infoView != null)
		    			 {
		    				 color = MKCommander.defaultTextColor;
				    		 if(item.attributes == 1) //selected
				    			 color = MKCommander.selectedTextColor;
				    		
				    		 holder.infoView.setText(item.path);
				    		 holder.infoView.setTextColor(color);
				    		 holder.infoView.setVisibility(View.VISIBLE);
		    			 }
		    		 }
	    		 }
	    	 }
	     }

		// Null when inflation failed.
		return view;
	}
}
