/*
 * Shows a file's properties in a dialog bound to one panel and, optionally, one row of that
 * panel's adapter. The constructor hides every optional row and section and wires the buttons to
 * listener classes that read its panelIndex and itemIndex. A caller then fills the String fields
 * and calls populateViews, and may pass statistic arrays to populateTables. Those arrays are kept
 * so the feed buttons can later push one into the panel through populateFeed, which rewrites
 * MKCommander's per-panel counters, adapter and sort state.
 */
package cz.almeto.MKC_lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

class FilePropertiesDialog extends Dialog
{
	final MKCommander commander;
	
	ImageView   previewImage = null;
	ImageView   checkIcon = null;
	boolean     dirty = false;
	boolean     fromFeed = false;
	Bitmap      previewBitmap = null;
	LinearLayout  topTenLayout = null;
	LinearLayout  topTenContentLayout = null;
	LinearLayout  fileTypesLayout = null;
		
	/**
	 * Each String left null leaves its view untouched in populateViews, and for the optional rows
	 * it keeps the row hidden; path starts as an empty string, so it is always written.
	 */
	String    title = null;
	String    name = null;
	String    path = "";
	String    type = null;
	String    content = null;
	String    size = null;
	String    date = null;
	String    owner = null;
	String    permissions = null;
	String    mime = null;
	String    dimensions = null;
	String    md5 = null;
	int       tableIndex = 0;
	int       sortOrder = 0;	
	/**
	 * These are set by populateTables and read by the feed listeners; each stays null when no
	 * array was passed for it.
	 */
	FileEntry2[] topTenItems = null;
	FileEntry2[] topTenContentItems = null;
	FileEntry2[] fileTypeItems = null;
	
	/**
	 * itemIndex is the adapter position shown, or -1 when the dialog is not tied to a row; the
	 * navigation and check listeners read both fields.
	 */
	int panelIndex;
	int itemIndex;
	
	TextView title_tv;
	TextView name_tv;
	TextView path_tv;
	TextView type_tv;
	TextView mime_tv;
	TableRow mime_tr;
	TextView dim_tv;
	TableRow dim_tr;
	TextView content_tv;
	TableRow content_tr;
	TextView size_tv;
	TextView date_tv;
	TextView owner_tv;
	TableRow owner_tr;
	TextView perm_tv;
	TableRow perm_tr;
	TextView md5_tv;
	TableRow md5_tr;
	Button   closeButton;
	Button   prevButton;
	Button   nextButton;
	
	
		
	public FilePropertiesDialog(MKCommander commander, Context context, int panelIndex, int itemIndex)
	{
		super(context);
		
		this.commander = commander;
		this.panelIndex = panelIndex;
		this.itemIndex = itemIndex;

		// Remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(LayoutIds.propactivity);

		getWindow().setLayout(
		ViewGroup.LayoutParams.MATCH_PARENT,
		ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Get all relevant views from the layout
		title_tv = (TextView) findViewById(ViewIds.pd_title);
		name_tv = (TextView) findViewById(ViewIds.pd_name);
		path_tv = (TextView) findViewById(ViewIds.pd_path);
		type_tv = (TextView) findViewById(ViewIds.pd_type);
		mime_tv = (TextView) findViewById(ViewIds.pd_mime);
		mime_tr = (TableRow) findViewById(ViewIds.pd_tableRowMime);
		// Optional rows start hidden; populateViews shows each only when its value is non-null and
		// never hides it again.
		mime_tr.setVisibility(View.GONE);
		dim_tv = (TextView) findViewById(ViewIds.pd_dim);
		dim_tr = (TableRow) findViewById(ViewIds.pd_tableRowDim);
		dim_tr.setVisibility(View.GONE);
		content_tv = (TextView) findViewById(ViewIds.pd_content);
		content_tr = (TableRow) findViewById(ViewIds.pd_tableRowContent);
		content_tr.setVisibility(View.GONE);
		size_tv = (TextView) findViewById(ViewIds.pd_size);
		date_tv = (TextView) findViewById(ViewIds.pd_date);
		owner_tv = (TextView) findViewById(ViewIds.pd_own);
		owner_tr = (TableRow) findViewById(ViewIds.pd_tableRowOwner);
		owner_tr.setVisibility(View.GONE);
		perm_tv = (TextView) findViewById(ViewIds.pd_perm);
		perm_tr = (TableRow) findViewById(ViewIds.pd_tableRowPerm);
		perm_tr.setVisibility(View.GONE);
		md5_tv = (TextView) findViewById(ViewIds.pd_md5);
		md5_tr = (TableRow) findViewById(ViewIds.pd_tableRowMD5);
		md5_tr.setVisibility(View.GONE);
		closeButton = (Button) findViewById(ViewIds.pd_button);
		closeButton.setOnClickListener(new PropertiesCloseListener(this, commander));
		prevButton = (Button)findViewById(ViewIds.pd_button_prev);
		nextButton = (Button)findViewById(ViewIds.pd_button_next);
		// With a real row, previous and next appear; e.g. with 5 items, index 0 disables previous
		// and index 4 disables next, since 4 >= 5 - 1.
		if (this.itemIndex != -1)
		{
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			if (this.itemIndex <= 0)
				prevButton.setEnabled(false);
			if (this.itemIndex >= MKCommander.panelAdapters[this.panelIndex].getCount() - 1)
				nextButton.setEnabled(false);
			prevButton.setOnClickListener(new PreviousClickListener(this, commander));
			nextButton.setOnClickListener(new NextClickListener(this, commander));
		}
		else
		{
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		}
		previewImage = (ImageView) findViewById(ViewIds.pd_image);
		previewImage.setVisibility(View.GONE);
		checkIcon = (ImageView) findViewById(ViewIds.pd_check);
		topTenLayout = (LinearLayout) findViewById(ViewIds.propact_llTopTen);
		topTenContentLayout = (LinearLayout) findViewById(ViewIds.propact_llTopTenContent);
		fileTypesLayout = (LinearLayout) findViewById(ViewIds.propact_llFTypes);
		topTenLayout.setVisibility(View.GONE);
		topTenContentLayout.setVisibility(View.GONE);
		fileTypesLayout.setVisibility(View.GONE);
		ImageButton tenfeed = (ImageButton)findViewById(ViewIds.propact_llTopTenFeed);
		tenfeed.setOnClickListener(new TopTenFeedClickListener(this, commander));
		tenfeed = (ImageButton)findViewById(ViewIds.propact_llTopTenContentFeed);
		tenfeed.setOnClickListener(new TopTenContentFeedClickListener(this, commander));
		
		// The check icon shows iconcheck for attributes == 1 and the gray image for anything else;
		// a failure reading the adapter is logged, and the click listener is attached regardless.
		if (this.itemIndex != -1)
		{
			try
			{
				checkIcon.setVisibility(View.VISIBLE);
				FileEntry2 fi = MKCommander.panelAdapters[this.panelIndex].getItem(this.itemIndex);
				if (fi.attributes == 1)
					checkIcon.setBackgroundResource(DrawableResources.iconcheck);
				else
					checkIcon.setBackgroundResource(DrawableResources.iconcheck_gray_trans);
			}
			catch (Exception e2)
			{
				Logger.error("MKC", "FilePropertiesDialog::check::Error: " + e2.getMessage());
			}

			checkIcon.setOnClickListener(new CheckClickListener(this, commander));
		}
		else
		{
			checkIcon.setVisibility(View.GONE);
		}

		// Cancelling, e.g. with back, goes through DialogCancelListener, so the dialog is removed
		// just as the close button removes it.
		this.setOnCancelListener(new DialogCancelListener(this, commander));
	}

	/**
	 * Inflates one statistics row: with statList null it builds the bold header, otherwise it
	 * fills rank, icon, name, size and share of totalSize from statList[index]. statType 3 shows
	 * the base name with the item's width; other types show the name, with a trailing slash for
	 * flagged entries.
	 */
	public View createStatRow(int statType, FileEntry2 statList[], int index, long totalSize)
	{
		LayoutInflater factory = (LayoutInflater)commander.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView tv1 = null;
		TextView tv2 = null;
		ImageView iv2 = null;
		TextView tv3 = null;
		TextView tv4 = null;
		FileEntry2 item = null;
		View v = null;
		
		if (v == null) 
		{
			v = factory.inflate(LayoutIds.propactvity_stat_row2, null);
			// Rows alternate backgrounds by index parity; the header call passes -1, whose
			// remainder is -1, but its background is replaced below anyway.
			if ((index % 2) == 0)
				v.setBackgroundResource(DrawableResources.prop_stat_lichy);
			else
				v.setBackgroundResource(DrawableResources.prop_stat_sudy);
			tv1 = (TextView)v.findViewById(ViewIds.propact_c1);
			iv2 = (ImageView)v.findViewById(ViewIds.propact_icon);
			tv2 = (TextView)v.findViewById(ViewIds.propact_c2);
			tv3 = (TextView)v.findViewById(ViewIds.propact_c3);
			tv4 = (TextView)v.findViewById(ViewIds.propact_c4);
		}
		
		if (statList != null)
		{
			item = statList[index];
		}
		else
		{
			// Header
			v.setBackgroundResource(DrawableResources.custom_button);
			
			tv1.setText("#");
			tv2.setText(commander.getString(MkcStringResourceIds.name).toUpperCase());
			tv3.setText(commander.getString(MkcStringResourceIds.size).toUpperCase());
			tv4.setText("%");
			tv1.setTypeface(Typeface.DEFAULT_BOLD);
			tv2.setTypeface(Typeface.DEFAULT_BOLD);
			tv3.setTypeface(Typeface.DEFAULT_BOLD);
			tv4.setTypeface(Typeface.DEFAULT_BOLD);
		}
		if (item != null && tv1 != null && tv2 != null && tv3 != null && tv4 != null)
		{
			// Ranks are 1-based, so index 0 shows 1; null entries skipped by populateTables still
			// leave gaps in the numbering.
			tv1.setText(String.valueOf(index + 1));
			tv1.setTextColor(MKCommander.defaultTextColor);

			String ext = item.getExtension();
			int color = MKCommander.defaultTextColor;
			
			// Flagged entries get the folder icon and color; other entries are classified by
			// extension in the order below, and the first matching category sets both the icon and
			// the text color.
			if (item.flagged)
			{
				iv2.setImageResource(DrawableResources.folder);
				color = MKCommander.folderTextColor;
			}
			else if (ext.length() > 0)
			{
				// apk is matched ignoring case and takes the archive icon and color before the
				// extension lists are searched.
				if (ext.equalsIgnoreCase("apk"))
				{
					iv2.setImageResource(DrawableResources.archive);						
					color = MKCommander.archiveTextColor;
				}
				else if (MKCommander.audioExtensions.lastIndexOf(ext) >= 0)
				{
					iv2.setImageResource(DrawableResources.audio);						
					color = MKCommander.audioTextColor;
				}
				else if (MKCommander.archiveExtensions.lastIndexOf(ext) >= 0)
				{
					iv2.setImageResource(DrawableResources.archive);						
					color = MKCommander.archiveTextColor;
				}
				else if (MKCommander.videoExtensions.lastIndexOf(ext) >= 0)
				{
					iv2.setImageResource(DrawableResources.video);						
					color = MKCommander.videoTextColor;
				}
				else if (MKCommander.imageExtensions.lastIndexOf(ext) >= 0)
				{
					iv2.setImageResource(DrawableResources.jpeg);						
					color = MKCommander.imageTextColor;
				}
				else if (MKCommander.documentExtensions.lastIndexOf(ext) >= 0)
				{
					// These comparisons are case-sensitive; e.g. xlsx gets file_xls, docx gets
					// file_doc, pdf gets file_pdf, and any other document extension gets doc.
					if ((!ext.equals("doc")) && (!ext.equals("docx")) && (!ext.equals("odt")))
					if ((!ext.equals("xls")) && (!ext.equals("xlsx")) && (!ext.equals("ods")))
					if (ext.equals("pdf"))
						iv2.setImageResource(DrawableResources.file_pdf);
					else
						iv2.setImageResource(DrawableResources.doc);
					else
						iv2.setImageResource(DrawableResources.file_xls);
					else
						iv2.setImageResource(DrawableResources.file_doc);
					color = MKCommander.documentTextColor;
				}
				else if (MKCommander.firstCustomExtensions.lastIndexOf(ext) >= 0)
				{
					iv2.setImageResource(DrawableResources.file);						
					color = MKCommander.firstCustomColor;
				}
				else if (MKCommander.secondCustomExtensions.lastIndexOf(ext) >= 0)
				{
					iv2.setImageResource(DrawableResources.file);						
					color = MKCommander.secondCustomColor;
				}
				else if (MKCommander.thirdCustomExtensions.lastIndexOf(ext) >= 0)
				{
					iv2.setImageResource(DrawableResources.file);						
					color = MKCommander.thirdCustomColor;
				}
				else
				{
					// An extension in no list keeps the default text color and gets the generic
					// file icon.
					iv2.setImageResource(DrawableResources.file);
				}
			}
			else
			{
				iv2.setImageResource(DrawableResources.file);
			}
			tv2.setTextColor(color);
			if (statType == 3)
				tv2.setText(item.getBaseName() + " ("+MKCommander.sizeFormat.format(item.width)+")");
			else
				tv2.setText((item.flagged) ? item.getName() + "/" : item.getName());
			// lastModified is used as the byte count here. Above 1,000,000,000 it is divided by
			// 1073741824 (G), above 1,000,000 by 1048576 (M), and from 1000 by 1024 (K); e.g.
			// exactly 1,000,000 is not above the M limit and becomes 976.5625 before sizeFormat,
			// shown with K.
			long size = item.lastModified;
			tv3.setText((size > 1000000000) ? MKCommander.sizeFormat.format((float)size / 1073741824.0f) + " G" : ((size > 1000000) ? MKCommander.sizeFormat.format((float)size / 1048576.0f) + " M" : ((size >= 1000) ? MKCommander.sizeFormat.format((float)size / 1024.0f) + " K" : MKCommander.sizeFormat.format((float)size))));
			tv3.setTextColor(MKCommander.defaultTextColor);
			// The share is truncated toward zero: 250 of 1000 gives 25 %, 999 of 1000 gives 99 %.
			// A totalSize of 0 makes the float division infinite or NaN, which the int cast turns
			// into an extreme int or 0.
			tv4.setText(Integer.toString((int)(((float)size / (float)totalSize) * 100.0f)) + " %");
			tv4.setTextColor(MKCommander.defaultTextColor);
		}
		
		return v;
	}
	
	// Populate text views with file data
	public void populateViews()
	{
		// Set all the message text
		if (this.title != null)
			this.title_tv.setText(this.title);
		if (this.name != null)
			this.name_tv.setText(this.name);
		if (this.path != null)
			this.path_tv.setText(this.path);
		if (this.type != null)
			this.type_tv.setText(this.type);
		// Optional rows become visible only here and only for non-null values; a later call with a
		// value set back to null leaves the old text and row showing.
		if (this.mime != null)
		{
			this.mime_tv.setText(this.mime);
			this.mime_tr.setVisibility(View.VISIBLE);
		}
		if (this.dimensions != null)
		{
			this.dim_tv.setText(this.dimensions);
			this.dim_tr.setVisibility(View.VISIBLE);
		}
		if (this.content != null)
		{
			this.content_tv.setText(this.content);
			this.content_tr.setVisibility(View.VISIBLE);
		}
		if (this.size != null)
			this.size_tv.setText(this.size);
		if (this.date != null)
			this.date_tv.setText(this.date);
		if (this.owner != null)
		{
			this.owner_tv.setText(this.owner);
			this.owner_tr.setVisibility(View.VISIBLE);
		}
		if (this.permissions != null)
		{
			this.perm_tv.setText(this.permissions);
			this.perm_tr.setVisibility(View.VISIBLE);
		}
		if (this.md5 != null)
		{
			this.md5_tv.setText(this.md5);
			this.md5_tr.setVisibility(View.VISIBLE);
		}
		if (this.previewBitmap != null)
		{
			this.previewImage.setImageBitmap(this.previewBitmap);
			this.previewImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Replaces the panel's contents with items: counters and the adapter are emptied first, source
	 * type 0 becomes 6 and 11 becomes 8, and each entry up to the first null is counted and added.
	 * The panel is then sorted with mode 2 and direction -1, its info is refreshed, and a
	 * thumbnail thread may be started.
	 */
	void                     populateFeed(int panelIndex, FileEntry2[] items)
	{
		commander.fileCounts[panelIndex] = 0;
		commander.dirCounts[panelIndex] = 0;
		commander.selectedCounts[panelIndex] = 0;
		commander.selectedBytes[panelIndex] = 0;
		commander.totalSizes[panelIndex] = 0;
		MKCommander.panelAdapters[panelIndex].clear();
		try
		{
			byte fs = commander.sourceTypes[panelIndex];
			// Any other source type logs an error and returns with the panel already cleared and
			// its counters at zero.
			if (fs == 0)
				commander.sourceTypes[panelIndex] = 6;
			else if (fs == 11)
				commander.sourceTypes[panelIndex] = 8;
			else
			{
				Logger.error("MKC", "populateFeed::Internal error - unknown source");
				return;
			}
		}
		catch (Exception e)
		{
			// An exception here is only logged, and the items are still loaded.
			String thisErr = "populateFeed::Unsecified error";
			if (e != null && e.getMessage() != null)
				thisErr = e.getMessage();
			Logger.error("MKC", "populateFeed::Error: " + thisErr);
		}
		// The loop stops at the first null entry, so entries after a gap are not shown; flagged
		// entries count as directories.
		for (int i = 0; i < items.length; i++)
		{
			if (items[i] == null)
				break;
			if (items[i].flagged)
				commander.dirCounts[panelIndex]++;
			else
				commander.fileCounts[panelIndex]++;
			// Only positive lastModified values add to the panel's total size.
			if (items[i].lastModified > 0)
				commander.totalSizes[panelIndex] += items[i].lastModified;
			MKCommander.panelAdapters[panelIndex].add(items[i]);
		}
		commander.sortModes[panelIndex] = 2;
		commander.sortDirections[panelIndex] = -1;
		// Sorting runs after every item is added, and the adapter is notified only after sorting
		// and the panel info update.
		MKCommander.panelAdapters[panelIndex].sort(new ItemComparator(commander, panelIndex));
		commander.updatePanelInfo(panelIndex, "");
		MKCommander.panelAdapters[panelIndex].notifyDataSetChanged();
		// When thumbnailModes is 1, a thumbnail thread is created and started for the panel with
		// its host, current path, view mode and new source type; the new thread replaces the
		// stored reference.
		if (MKCommander.thumbnailModes[panelIndex] == 1
		&& (commander.sourceTypes[panelIndex] <= 9
		|| commander.sourceTypes[panelIndex] <= 20
		|| commander.sourceTypes[panelIndex] == 11))
		{
			MKCommander.thumbnailThreads[panelIndex] = new ThumbnailThread(commander, panelIndex, MKCommander.panelHosts[panelIndex], MKCommander.currentPaths[panelIndex], commander.viewModes[panelIndex], commander.sourceTypes[panelIndex]);
			MKCommander.thumbnailThreads[panelIndex].start();
		}
	}

	/**
	 * Fills up to three statistic tables, each with a header and data rows, and shows the matching
	 * section; a null array leaves its table and section untouched. Rows are appended to whatever
	 * the tables already hold. The two top-ten tables stop after index 9, while the file type
	 * table takes every entry; null entries are skipped but keep their index, so ranks and
	 * striping follow array position.
	 */
	public void populateTables(FileEntry2[] topTenItems, FileEntry2[] topTenContentItems, FileEntry2[] fileTypeItems, long totalFileSize)
	{
		TableLayout statTable;
		
		if (topTenItems != null)
		{
			this.topTenItems = topTenItems;
			statTable = (TableLayout)findViewById(ViewIds.propact_tlTopTen);
			// statType 1 is passed for this table, 2 for content and 3 for file types; only 3
			// changes how createStatRow labels rows.
			View stat = createStatRow(1, null, -1, totalFileSize);
			statTable.addView(stat);
			for (int i = 0; i < topTenItems.length; i++)
			{
				if (i >= 10)
					break;
				if (topTenItems[i] == null)
					continue;
				stat = createStatRow(1, topTenItems, i, totalFileSize);
				statTable.addView(stat);
			}
			topTenLayout.setVisibility(View.VISIBLE);
		}
		if (topTenContentItems != null)
		{
			this.topTenContentItems = topTenContentItems;
			statTable = (TableLayout)findViewById(ViewIds.propact_tlTopTenCont);
			View stat = createStatRow(2, null, -1, totalFileSize);
			statTable.addView(stat);
			for (int i = 0; i < topTenContentItems.length; i++)
			{
				if (i >= 10)
					break;
				if (topTenContentItems[i] == null)
					continue;
				stat = createStatRow(2, topTenContentItems, i, totalFileSize);
				statTable.addView(stat);
			}
			topTenContentLayout.setVisibility(View.VISIBLE);
		}
		if (fileTypeItems != null)
		{
			this.fileTypeItems = fileTypeItems;
			statTable = (TableLayout)findViewById(ViewIds.propact_tlFTypes);
			View stat = createStatRow(3, null, -1, totalFileSize);
			statTable.addView(stat);
			for (int i = 0; i < fileTypeItems.length; i++)
			{
				if (fileTypeItems[i] == null)
					continue;
				stat = createStatRow(3, fileTypeItems, i, totalFileSize);
				statTable.addView(stat);
			}
			fileTypesLayout.setVisibility(View.VISIBLE);
		}
	}
}
