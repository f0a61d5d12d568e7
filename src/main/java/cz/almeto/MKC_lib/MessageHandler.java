/*
 * Turns numbered messages from background work into changes on the two file panels, their dialogs
 * and the activities the commander starts. handleMessage picks a branch by msg.arg1; most branches
 * take a panel index 0 or 1 from msg.arg2, a result code from msg.what and a string or item from
 * msg.obj. It reads and writes state held as static arrays on MKCommander, indexed by panel:
 * adapters, item lists, paths, hosts and the worker-thread slots. Finished operations clear their
 * thread slot, remove their dialogs, refresh the panel and often reload the opposite panel through
 * a new OperationThread, with dialog 50001 shown first.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

class MessageHandler extends Handler
{
	/**
	 * Activity that owns the panels, dialogs and per-panel counters; every branch below reads or
	 * changes state through it.
	 */
	final MKCommander commander;
	/**
	 * Running total for message 66682; it is a byte, reset to 0 each time it reaches 3.
	 */
	byte pendingCount = 0;
	
	MessageHandler(MKCommander mkCommander)
	{
		commander = mkCommander;
	}
	
	/**
	 * Runs on the Looper thread this Handler is bound to, which is where all the view, adapter and
	 * dialog updates below happen.
	 */
	@Override
	public void handleMessage(Message msg)
	{
		// Only the branches that pass arguments to a dialog fill this bundle.
		Bundle msgBundle = null;
		
		// Unknown message kinds fall through the switch and do nothing.
		switch (msg.arg1)
		{
			case 66666:	//directory content loaded
			{
				// The panel index arrives in arg2 and is cast to byte for use as an array index.
				byte id = (byte) msg.arg2;
				byte oppositeId;
				
				// The other panel's index is 1 minus this one: 0 gives 1, and anything else gives
				// 0.
				if (id == 0)
				{
					oppositeId = 1;
				}
				else
				{
					oppositeId = 0;
				}
				
				//Position of the file to select after loading
				int findPos = 0;
				//in case we came as a results of data change
				if((MKCommander.dirResults[id].flags & 1) != 0)
				{
					//copy fresh data to our adapter
					if(commander.viewModes[id] != MKCommander.dirResults[id].kind)
						MKCommander.panelAdapters[id] = commander.changeViewMode(id, MKCommander.dirResults[id].kind,null);
					else
						MKCommander.panelAdapters[id].clear();
						
					// Bit 1 marks a load caused by a data change. If the listing kind differs from
					// the panel's view mode, changeViewMode builds a replacement adapter;
					// otherwise the current adapter is emptied. The bit is cleared so the next
					// load of this panel takes the plain path.
					MKCommander.dirResults[id].clearFlags(1);
				}
				else
				{
					// Plain load: the adapter is emptied here and refilled from panelItems below.
					MKCommander.panelAdapters[id].clear();
				}
				
				//Also scroll to current item --> if exit and return to MKC, so you won't have to scroll to current item every time.
				if(MKCommander.panelItems[id] != null && MKCommander.panelItems[id].size()>0)
				{
					// Copies every loaded item into the adapter in order. findPos ends as the
					// index of the last item whose name matches msg.obj, ignoring case, and stays
					// 0 if none matches or msg.obj is null.
					for(int i = 0;i<MKCommander.panelItems[id].size();i++)
					{
						FileEntry2 item = MKCommander.panelItems[id].get(i);
						MKCommander.panelAdapters[id].add(item);
						
						//find last position of current file
						if(msg.obj!=null && item.getName().equalsIgnoreCase((String)msg.obj))
							findPos = i;
					}
				}
				
				//Check for preselection preference
				if(commander.preselectEnabled[id])
				{
					// Preselection runs only when patterns exist and the first pattern is not
					// empty.
					if(commander.preselectSettings[id].patterns!= null && commander.preselectSettings[id].patterns[0].length()>0 )
					{
						commander.applyPreselection(id);
					}
				}

				// The panel view may be a grid or a list; the adapter is attached to whichever
				// type it is.
				if(commander.panelViews[id] instanceof GridView)
					((GridView)commander.panelViews[id]).setAdapter(MKCommander.panelAdapters[id]);
				else
					if(commander.panelViews[id] instanceof ListView)
						((ListView)commander.panelViews[id]).setAdapter(MKCommander.panelAdapters[id]);

				if(MKCommander.currentPaths[id].equals(MKCommander.currentPaths[oppositeId]) && MKCommander.panelHosts[id].equals(MKCommander.panelHosts[oppositeId]))
				{
				}
				
				
				//If request to switch panel was set, then switch the view
				if((MKCommander.dirResults[id].flags & 8)!=0)
				{
					//limit is the fullscreenPanel saved with the folder; its opposite is set here
					if(MKCommander.dirResults[id].limit == 1)
						MKCommander.fullscreenPanel = 0;
					else
						MKCommander.fullscreenPanel = 1;
					
					// The long press of Switch toggles fullscreen back to the saved state in this
					// panel, and the toggle is set from that state.
					commander.handleButton(-1,ViewIds.btnSwitchPanel,true,-1);

					//Remove request flag
					MKCommander.dirResults[id].clearFlags(8);
					// Bit 8 asks for a panel switch: fullscreenPanel is set to the opposite of the
					// saved limit (limit 1 gives 0, anything else gives 1) before handleButton
					// runs, and the toggle is set only after the button is handled and the bit is
					// cleared.
					commander.setToggleState(0, ViewIds.tbFullscreen,MKCommander.fullscreenPanel);
				}
				
				//If we need to set current item position
				if((MKCommander.dirResults[id].flags & 0x10)!=0)
				{
					// Bit 0x10 reuses rangeStart as the scroll offset and rangeEnd as the
					// position, and the scroll is applied to the active panel rather than to the
					// panel index from the message.
					MKCommander.pendingScrollOffset = MKCommander.dirResults[id].rangeStart;
					MKCommander.pendingScrollPosition = MKCommander.dirResults[id].rangeEnd;
					commander.scrollToPosition(MKCommander.activePanel, 1);
					//Remove request flag
					MKCommander.dirResults[id].clearFlags(16);
				}
				
				//Apply requested thumbnail mode
				if((MKCommander.dirResults[id].flags & 0x20)!=0)
				{
					// Bit 0x20 takes the thumbnail mode from extra, which happens before the
					// thumbnail check further down, so the new mode already applies to this load.
					MKCommander.thumbnailModes[id] = MKCommander.dirResults[id].extra;
					//Remove request flag
					MKCommander.dirResults[id].clearFlags(32);
				}
				
				// Dialog 50001 is shown before each OperationThread start in this class and is
				// dismissed here once loading finishes.
				commander.removeDialog(50001); 
				// The panel info line is refreshed after the adapter is filled, so it is based on
				// the new contents.
				commander.updatePanelInfo(id, "");
				
				//Set needed selectedItem (ie. if you press ".." then return to directory where you do look from.
				if(msg.obj!=null)
				{
					// View modes below 4 use the list view, and 4 and up use the grid. With a name
					// in msg.obj the matching row found above is selected; without one, row 0 is
					// selected.
					if(commander.viewModes[id] < 4)
						commander.listViews[id].setSelection(findPos);
					else
						commander.gridViews[id].setSelection(findPos);
				}
				else //or to the first item
				{
					if(commander.viewModes[id] < 4)
						commander.listViews[id].setSelection(0);
					else
						commander.gridViews[id].setSelection(0);
				}
				
				//Start loading thumbnails if they are enabled for this panel
				if(MKCommander.thumbnailModes[id]==1 && (commander.sourceTypes[id] <= 9
						|| commander.sourceTypes[id] == 20
						|| commander.sourceTypes[id] == 11)
				)
				{
					//one thumbnail thread per panel
					MKCommander.thumbnailThreads[id] = new ThumbnailThread(commander,id,MKCommander.panelHosts[id], MKCommander.currentPaths[id], commander.viewModes[id], commander.sourceTypes[id]);
					// Thumbnails start only in mode 1 and for source types up to 9, 11 or 20. The
					// new thread replaces whatever the panel's slot held.
					MKCommander.thumbnailThreads[id].start();
				}
				break;
			}
			case 66667:	//error reading directory
				// Shows a plain error alert that points the user to the log viewer.
				AlertDialog reportErrorDialog = new AlertDialog.Builder(MKCommander.context).create();
				reportErrorDialog.setTitle(commander.getString(MkcStringResourceIds.ERROR));
				reportErrorDialog.setMessage(commander.getString(MkcStringResourceIds.error_reading_directory_) + commander.getString(MkcStringResourceIds.see_logviewer_for_details_));
				reportErrorDialog.show();
				break;
			case 66668:	//delete finished
			{
				// With no delete thread recorded, the message is logged and ignored, and the panel
				// stays as it is.
				if(MKCommander.deleteThread == null)
				{
					Logger.error("MKC","case MSG_DELETE_FINISHED::deleteThread==null");
					break;
				}
				String text = "";
				byte id = (byte) msg.arg2;
				
				//Remove things from list
				for(int i = 0;i < MKCommander.panelAdapters[id].getCount();)
				{
					// Removes every item whose isThumbnailLoaded flag is set. i advances only when
					// nothing was removed, because a removal shifts the next item into index i;
					// for example, flagged items at 2 and 3 are both removed while i stays 2.
					FileEntry2 item = MKCommander.panelAdapters[id].getItem(i);
					if(item.isThumbnailLoaded())
					{
						MKCommander.panelAdapters[id].remove(item);
					}
					else
						i++;
				}
				
				//Clear selected information
				commander.clearSelection(id);
				
				// The thread slot is cleared before the result text is chosen, so a later delete
				// can start.
				MKCommander.deleteThread = null;
				// Result codes: 0 means success, Integer.MAX_VALUE means aborted, and any other
				// value means some entries failed.
				if(msg.what == 0)
				{
					text = commander.getString(MkcStringResourceIds.delete_successful);
				}
				else if(msg.what == Integer.MAX_VALUE)
				{
					text = commander.getString(MkcStringResourceIds.delete_aborted);
				}
				else
				{
					text = commander.getString(MkcStringResourceIds.delete_not_successful_not_all_files_dir_s_were_deleted_see_logviewer);
				}
				
				Toast.makeText(commander.getApplicationContext(),
						text,
						Toast.LENGTH_LONG).show();
				
				Logger.info("MKC",text);
				
				// Both dialogs are removed on every outcome, because the branch does not track
				// which of them was shown.
				commander.removeDialog(50002);
				commander.removeDialog(50003);
				
				commander.updatePanelInfo(id, "");
				
				// Notifying after the removals redraws the list without the deleted rows.
				MKCommander.panelAdapters[id].notifyDataSetChanged();
				break;
			}
			case 66670:	//move finished
			case 66705:	//move finished, with refresh
			{
				// Same guard as for delete, applied to the shared copy thread slot that move uses.
				if(MKCommander.copyThread == null)
				{
					Logger.error("MKC","case MSG_MOVE_FINISHED::copyThread==null");
					break;
				}
				String text = "";

				byte id = (byte) msg.arg2;
				
				//Remove things from list
				for(int i = 0;i < MKCommander.panelAdapters[id].getCount();)
				{
					// Moved items leave this panel, using the same remove-or-advance loop as for
					// delete.
					FileEntry2 item = MKCommander.panelAdapters[id].getItem(i);
					if(item.isThumbnailLoaded())
					{
						MKCommander.panelAdapters[id].remove(item);
					}
					else
						i++;
				}
				
				//Clear selected information
				commander.clearSelection(id);
				
				MKCommander.copyThread = null;
				commander.removeDialog(50004);
				
				// Uses the same result-code rule as for delete: 0, Integer.MAX_VALUE, and any
				// other value.
				if(msg.what == 0)
				{
					text = commander.getString(MkcStringResourceIds.move_successful);
				}
				else if(msg.what == Integer.MAX_VALUE)
				{
					text = commander.getString(MkcStringResourceIds.move_aborted);
				}
				else
				{
					text = commander.getString(MkcStringResourceIds.move_not_successful_not_all_files_dir_s_were_moved_see_logviewer);
				}
				
				Logger.info("MKC",text);
				
				Toast.makeText(commander.getApplicationContext(),
						text,
						Toast.LENGTH_LONG).show();
				
				commander.updatePanelInfo(id, "");
				
				MKCommander.panelAdapters[id].notifyDataSetChanged();
				
				// The moved files show up in the other panel, so that panel is reloaded.
				int oppositeId;
				if(id == 0)
					oppositeId = 1;
				else
					oppositeId = 0;
				
				// Dialog 50001 is shown before the loader starts; the directory-loaded branch
				// removes it.
				commander.showDialog(50001);
				   
				//Reload opposite one to show moved files
				OperationThread directoryLoader = new OperationThread(commander,oppositeId,"");
				directoryLoader.start();
				break;
			}
			case 66672:	//copy finished
			case 66683:	//extract finished
			case 66684:	//packing finished
			case 66688:
			case 66689:
			case 66690:
			case 66691:
			case 66692:
			case 66693:
			case 66694:
			case 66695:
			{
				// Shared by copy, extract, packing, download and upload, all of which report
				// through the copy thread slot.
				if(MKCommander.copyThread == null)
				{
					Logger.error("MKC","case MSG_COPY_FINISHED::copyThread==null");
					break;
				}
				String text = "";

				byte id = (byte) msg.arg2;
				
				for(int i = 0;i < MKCommander.panelAdapters[id].getCount();i++)
				{
					FileEntry2 item = MKCommander.panelAdapters[id].getItem(i);
					// Flagged items are handled the same way whether or not skipState is 1, except
					// that skipState is reset to 0 first. For a move they are removed; otherwise
					// only the flag is cleared.
					if(item.isThumbnailLoaded())
					{
						if(item.skipState == 1)
						{
							item.skipState = 0;
							
							if(MKCommander.copyThread.isMove)
							{
								MKCommander.panelAdapters[id].remove(item);
								// Stepping i back after a removal makes the item that shifted into
								// this index get checked on the next pass.
								i--;
							}
							else
							{
								item.setThumbnailLoaded(false);
							}
						}
						else
						{
							//Move operation --> delete things from list
							if(MKCommander.copyThread.isMove)
							{
								MKCommander.panelAdapters[id].remove(item);
								i--;
							}
							else
							{	//remove information about highlighting this file
								item.setThumbnailLoaded(false);
							}
						}
						
					}
				}
				
				//Clear selected information
				commander.clearSelection(id);
				
				// The dialogs of every operation sharing this branch are removed, whichever one
				// was shown.
				MKCommander.copyThread = null;
				commander.removeDialog(50006);
				commander.removeDialog(50037);
				commander.removeDialog(50038);
				commander.removeDialog(50039);
				commander.removeDialog(50042);
				commander.removeDialog(50043);
				commander.removeDialog(50047);
				commander.removeDialog(50048);
				commander.removeDialog(50062);
				commander.removeDialog(50049);
				
				// The text depends on which operation finished, and within each operation on the
				// result code, using the same three-way rule as above.
				if(msg.arg1 == 66672)
				{
					if(msg.what == 0)
						text = commander.getString(MkcStringResourceIds.copy_successful);
					else if(msg.what == Integer.MAX_VALUE)
						text = commander.getString(MkcStringResourceIds.copy_aborted);
					else
						text = commander.getString(MkcStringResourceIds.copy_not_successful_not_all_files_dir_s_were_copied_see_logviewer);
				}
				else if(msg.arg1 == 66683)
				{
					if(msg.what == 0)
						text = commander.getString(MkcStringResourceIds.extract_successful);
					else if(msg.what == Integer.MAX_VALUE)
						text = commander.getString(MkcStringResourceIds.extract_aborted);
					else
						text = commander.getString(MkcStringResourceIds.extract_not_successful_not_all_files_dir_s_were_extracted_see_logviewer);
				}
				else if(msg.arg1 == 66684)
				{
					if(msg.what == 0)
						text = commander.getString(MkcStringResourceIds.packing_successful);
					else if(msg.what == Integer.MAX_VALUE)
						text = commander.getString(MkcStringResourceIds.packing_aborted);
					else
						text = commander.getString(MkcStringResourceIds.packing_not_successful_not_all_files_dir_s_were_packed_see_logviewer);
				}
				else if(msg.arg1 == 66688 || msg.arg1 == 66689 || msg.arg1 == 66692 || msg.arg1 == 66693)	//Download
				{
					// Codes 66688, 66689, 66692 and 66693 report downloads, and 66690, 66691,
					// 66694 and 66695 report uploads; together with the three above, these are all
					// 11 cases of the branch, so text is always set.
					if(msg.what == 0)
						text = commander.getString(MkcStringResourceIds.downloading_successful);
					else if(msg.what == Integer.MAX_VALUE)
						text = commander.getString(MkcStringResourceIds.downloading_aborted);
					else
						text = commander.getString(MkcStringResourceIds.downloading_not_successful_not_all_files_dir_s_were_packed_see_logviewer);					
				}
				else if(msg.arg1 == 66694 || msg.arg1 == 66695 || msg.arg1 == 66690 || msg.arg1 == 66691)	//Upload
				{
					if(msg.what == 0)
						text = commander.getString(MkcStringResourceIds.uploading_successful);
					else if(msg.what == Integer.MAX_VALUE)
						text = commander.getString(MkcStringResourceIds.uploading_aborted);
					else
						text = commander.getString(MkcStringResourceIds.uploading_not_successful_not_all_files_dir_s_were_packed_see_logviewer);					
				}
				
				Toast.makeText(commander.getApplicationContext(),
						text,
						Toast.LENGTH_LONG).show();
				
				Logger.info("MKC",text);
				
				commander.updatePanelInfo(id, "");
				
				MKCommander.panelAdapters[id].notifyDataSetChanged();
			
				// id is reused to hold the opposite panel, which is then reloaded to show the new
				// files.
				if(id == 0)
					id = 1;
				else
					id = 0;
				
				
				commander.showDialog(50001);
				   
				//Reload opposite one to see copied file (or extracted file...)
				OperationThread directoryLoader = new OperationThread(commander,id,"");
				directoryLoader.start();
				
				break;
			}
			case 66674:
				// Passes the file name to dialog 50015 through the shared dialogArgs field, which
				// is filled before showDialog is called.
				msgBundle = new Bundle();
				msgBundle.putString("filename", (String)msg.obj);
				commander.dialogArgs = msgBundle;
				commander.showDialog(50015);
				break;
			case 66673:
				// Passes the error text to dialog 50020 in the same way.
				msgBundle = new Bundle();
				msgBundle.putString("error", (String)msg.obj);
				commander.dialogArgs = msgBundle;
				commander.showDialog(50020);
				break;
			case 66703:	//update file properties
			{
				// The panel index selects which scan thread's statistics feed the properties
				// dialog; without a scan thread for it, nothing is updated.
				int id = msg.arg2;
				StringBuilder sb = new StringBuilder();
				

				if(MKCommander.scanThreads[id]!=null)
				{
					Logger.info("MKC","MSG_UPDATE_FILEPROPERTIES");
					 
					// The folder and file counts are written on every update, including while the
					// scan is still running.
					MKCommander.propertiesDialog.content = commander.getString(MkcStringResourceIds.Folders_files_inside, MKCommander.scanThreads[id].stats.dirCount, MKCommander.scanThreads[id].stats.fileCount);
					
					
					//First file properties
					sb.delete(0, 9999);
					
					// Types above 9 other than 11 take the archive path, but only those up to 20
					// produce a size line; types above 20 leave the size unchanged. The others
					// take the fast calculation.
					if(MKCommander.scanThreads[id].archiveType > 9
						&& MKCommander.scanThreads[id].archiveType != 11)
					{
						if(MKCommander.scanThreads[id].archiveType <= 20)	//archive
						{
							long fileSize = MKCommander.scanThreads[id].stats.totalBytes;
							String fileSizeS = null;
							String compressedFileSizeS = null;
							if(fileSize>0)
							{
								// Thresholds are strict: 1572864 bytes is above 1048576, so it is
								// shown as 1572864/1048576 = 1.5 MB, while exactly 1048576 bytes
								// falls through to 1024 KB.
								if(fileSize > 1073741824L)
									fileSizeS = MKCommander.sizeFormat.format((float)fileSize/1073741824L)+" GB";
								else if(fileSize > 1048576L)
									fileSizeS = MKCommander.sizeFormat.format((float)fileSize/1048576L)+" MB";
								else
									fileSizeS = MKCommander.sizeFormat.format((float)fileSize/1024)+" KB";
								fileSizeS += " (" + MKCommander.sizeFormat.format(fileSize) + " bytes)";
								
								// what == -1 means the scan has not finished, so the size is
								// marked as still calculating.
								if(msg.what == -1)
									fileSizeS += "...calculating...";
								else
								{
									Logger.info("MKC","Calc done");
								}
							}
							long archivedSize = MKCommander.scanThreads[id].stats.usedBytes;
							if(archivedSize>0)
							{
								if(archivedSize > 1073741824L)
									compressedFileSizeS = MKCommander.sizeFormat.format((float)archivedSize/1073741824L)+" GB";
								else if(archivedSize > 1048576L)
									compressedFileSizeS = MKCommander.sizeFormat.format((float)archivedSize/1048576L)+" MB";
								else
									compressedFileSizeS = MKCommander.sizeFormat.format((float)archivedSize/1024)+" KB";
								compressedFileSizeS += " (" + MKCommander.sizeFormat.format(archivedSize) + " bytes)";
							}
							
							// Compressed size as a percentage of the full size: 250 compressed
							// bytes of 1000 gives 25. Float division does not throw when fileSize
							// is 0.
							float compressPerc = ((float)archivedSize/fileSize)*100;
							
							String sizes = commander.getString(MkcStringResourceIds.Properties_size_compressed,
									fileSizeS,compressedFileSizeS,compressPerc);
							MKCommander.propertiesDialog.size = sizes;
						}
					}
					else
					{
						//fast calc
						long fileSize = MKCommander.scanThreads[id].stats.totalBytes;
						// A size of 0 still produces a line here, unlike the archive path, which
						// needs a size above 0.
						if(fileSize>=0)
						{
							if(fileSize > 1073741824L)
								sb.append(MKCommander.sizeFormat.format((float)fileSize/1073741824L)+" GB");
							else if(fileSize > 1048576L)
								sb.append(MKCommander.sizeFormat.format((float)fileSize/1048576L)+" MB");
							else
								sb.append(MKCommander.sizeFormat.format((float)fileSize/1024)+" KB");
							sb.append(" (" + MKCommander.sizeFormat.format(fileSize) + " bytes)");
							
							
							// Only a finished scan (what other than -1) fills the chart tables.
							if(msg.what == -1)
								sb.append("...calculating...");
							else
							{
								//Per-category statistics for the chart
								FileEntry2[] items = null;
								if(MKCommander.scanThreads[id].topFiles != null)
								{
									// Six category rows are built as FileEntry2 objects:
									// lastModified holds the category's byte total and width holds
									// its file count.
									items = new FileEntry2[6];
									
									FileEntry2 tempItem;
									tempItem = new FileEntry2();
									tempItem.setName(commander.getString(MkcStringResourceIds.ft_Documents)+".doc");
									tempItem.lastModified = MKCommander.scanThreads[id].documentBytes;
									tempItem.width = MKCommander.scanThreads[id].documentCount;
									items[0] = tempItem;
									
									tempItem = new FileEntry2();
									tempItem.setName(commander.getString(MkcStringResourceIds.ft_Pictures)+".jpg");
									tempItem.lastModified = MKCommander.scanThreads[id].imageBytes;
									tempItem.width = MKCommander.scanThreads[id].imageCount;
									items[1] = tempItem;
									
									tempItem = new FileEntry2();
									tempItem.setName(commander.getString(MkcStringResourceIds.ft_Music)+".mp3");
									tempItem.lastModified = MKCommander.scanThreads[id].audioBytes;
									tempItem.width = MKCommander.scanThreads[id].audioCount;
									items[2] = tempItem;
									
									tempItem = new FileEntry2();
									tempItem.setName(commander.getString(MkcStringResourceIds.ft_Video)+".avi");
									tempItem.lastModified = MKCommander.scanThreads[id].videoBytes;
									tempItem.width = MKCommander.scanThreads[id].videoCount;
									items[3] = tempItem;
									
									tempItem = new FileEntry2();
									tempItem.setName(commander.getString(MkcStringResourceIds.ft_Archives)+".zip");
									tempItem.lastModified = MKCommander.scanThreads[id].archiveBytes;
									tempItem.width = MKCommander.scanThreads[id].archiveCount;
									items[4] = tempItem;
									
									tempItem = new FileEntry2();
									tempItem.setName(commander.getString(MkcStringResourceIds.ft_Other));
									tempItem.lastModified = MKCommander.scanThreads[id].otherBytes;
									tempItem.width = MKCommander.scanThreads[id].otherCount;
									items[5] = tempItem;
								}
								// items stays null when the scan produced no top-files list, and
								// it is passed on as null.
								MKCommander.propertiesDialog.populateTables(MKCommander.scanThreads[id].topFiles, MKCommander.scanThreads[id].topDirs, items, fileSize);
								Logger.info("MKC","Calc done");
							}
						}
						MKCommander.propertiesDialog.size = sb.toString();
					}
					
					// The dialog's views are refreshed after both the content and size fields are
					// set.
					MKCommander.propertiesDialog.populateViews();
					
					MKCommander.panelAdapters[id].notifyDataSetChanged();
				}
			}
				break;
			case 66678:	//thumbnails finished
			{
				try
				{
					byte id = (byte)msg.arg2;
					ProgressBar pThumbs = null;
					 if(id == 0)
						 pThumbs = (ProgressBar)commander.findViewById(ViewIds.pBarThumbsL);
					 else
						 pThumbs = (ProgressBar)commander.findViewById(ViewIds.pBarThumbsP);
					 
					 // The bar for the panel is hidden whether thumbnails finished normally or
					 // not.
					 pThumbs.setVisibility(View.GONE);
					 
					 // Code 1000 reports that thumbnail loading ran out of memory.
					 if(msg.what == 1000)
					 {
						 Toast.makeText(
								 commander.getApplicationContext(),
								    MkcStringResourceIds.thumbnails_out_of_mem,
								    Toast.LENGTH_LONG).show();
					 }
					 
					 // The thread slot is cleared so the next directory load can start a new
					 // thumbnail thread.
					 MKCommander.thumbnailThreads[msg.arg2] = null;
					 System.gc();
				}
				catch (Exception e)
				{
					Logger.error("MKC", "mHandler-MSG_REPORT_ERROR::Error: "+e.getMessage());
				}
				
				// This runs even if the block above threw; a code of 0 skips the redraw.
				if(msg.what != 0)
					MKCommander.panelAdapters[msg.arg2].notifyDataSetChanged();
			}
			break;
			case 66679:	//thumbnail read
			{
				int id = msg.arg2;
				
				try
				{
					ProgressBar pThumbs = null;
					if(id == 0)
						 pThumbs = (ProgressBar)commander.findViewById(ViewIds.pBarThumbsL);
					 else
						 pThumbs = (ProgressBar)commander.findViewById(ViewIds.pBarThumbsP);
					
					// Progress is a percentage on the 0–100 scale set when loading starts: 30
					// processed of 120 rows gives 25. The float cast keeps the division from
					// truncating to 0.
					pThumbs.setProgress((int) ((MKCommander.thumbnailThreads[id].processed/(float)MKCommander.panelAdapters[id].getCount())*100f));
				}
				catch (Exception e)
				{
					Logger.error("MKC", "mHandler-MSG_THUMB_READ::Error: "+e.getMessage());
				}

				// The redraw happens even if the progress update failed, so a newly read thumbnail
				// still shows.
				MKCommander.panelAdapters[id].notifyDataSetChanged();
			}
			break;
			case 66680:	//search finished
			{
				// With no search thread recorded, the panel stays as it is.
				if(MKCommander.searchThread == null)
				{
					Logger.error("MKC","case MSG_SEARCH_FINISHED::searchThread==null");
					break;
				}
				
				int id = msg.arg2;
				
				//1. Create virtual panel
				commander.fileCounts[id] = 0;
				// The panel's counters are zeroed first, so an empty search shows zero files.
				commander.dirCounts[id] = 0;
				commander.selectedCounts[id] = 0;
				commander.selectedBytes[id] = 0;
				commander.totalSizes[id] = 0;
				
				MKCommander.panelAdapters[id].clear();
				
				//if searching was successful...
				if(MKCommander.searchThread != null && MKCommander.searchThread.results != null && MKCommander.searchThread.results.size()>0)
				{
					// For a search result, totalSizes holds the search time rather than a byte
					// count.
					commander.totalSizes[id] = MKCommander.searchThread.totalSize;	//time used to search
					//show number of files found
					commander.fileCounts[id] = MKCommander.searchThread.results.size();
					
					//Sort found items
					Collections.sort(MKCommander.searchThread.results, new ItemComparator(commander,id));
					MKCommander.panelAdapters[id].notifyDataSetChanged();
					
					// Results are sorted before being added, so the adapter receives them in
					// ItemComparator order.
					for(int i = 0;i< MKCommander.searchThread.results.size();i++)
					{
						MKCommander.panelAdapters[id].add(MKCommander.searchThread.results.get(i));
					}

				}
				
				// The dialog is removed whether or not anything was found.
				commander.removeDialog(50025);
				
				//Set fileType of virtual panel according to search values...
				if(MKCommander.searchThread.sourceType == 0)
				{
					// Source type 0 becomes 6 and 11 becomes 8; any other type is left as it is.
					// Both new values are at most 9, so the thumbnail check below accepts them.
					commander.sourceTypes[id] = 6;
				}
				else if(MKCommander.searchThread.sourceType == 11)
				{
					commander.sourceTypes[id] = 8;
				}
				
				//Refresh new content to let user know
				commander.updatePanelInfo(id, "");
				MKCommander.panelAdapters[id].notifyDataSetChanged();

				//Now let's add thumbs again if thumbnails are enabled
				if(MKCommander.thumbnailModes[id]==1 && (commander.sourceTypes[id] <= 9
						|| commander.sourceTypes[id] == 20
						|| commander.sourceTypes[id] == 11)
				)
				{
					// The same thumbnail condition as after a directory load, evaluated with the
					// source type just set.
					MKCommander.thumbnailThreads[id] = new ThumbnailThread(commander,id,MKCommander.panelHosts[id], MKCommander.currentPaths[id], commander.viewModes[id], commander.sourceTypes[id]);
					MKCommander.thumbnailThreads[id].start();
				}
				
				// The hits are the panel's listing now, which its filters start from.
				MKCommander.panelItems[id] = MKCommander.searchThread.results;
				//search thread doesn't exist anymore
				MKCommander.searchThread.results = null;
				// panelItems still refers to the results list; nulling the field only detaches it
				// from the search thread, and clearing the slot allows a new search.
				MKCommander.searchThread = null;
				break;
			}
			case 66681:
				// The message is changed only when there is text and a progress dialog exists.
				if(msg.obj != null && MKCommander.progressDialog != null)
				{
					MKCommander.progressDialog.setMessage((String)msg.obj);
				}
				break;
			case 66682:
				// Each message adds arg2+1, and the dialog is removed once the total reaches 3;
				// for example, messages with arg2 0 and then 1 add 1 and 2, making 3, which closes
				// dialog 50026 and resets the count.
				pendingCount += msg.arg2+1;
				if(pendingCount>=3)
				{
					commander.removeDialog(50026);
					pendingCount = 0;
				}
				break;
			case 66686:	//error reading zip archive
				// Alert for an archive that could not be read.
				AlertDialog zfError = new AlertDialog.Builder(MKCommander.context).create();
				zfError.setTitle(commander.getString(MkcStringResourceIds.ERROR));
				zfError.setMessage(commander.getString(MkcStringResourceIds.error_reading_zip_archive));
				zfError.show();
				break;
			case 66687:
				// Same error dialog as 66673, with the text taken from msg.obj.
				msgBundle = new Bundle();
				msgBundle.putString("error", (String)msg.obj);
				commander.dialogArgs = msgBundle;
				commander.showDialog(50020);
				break;
			case 66696:	//sorting finished
			{
				// The adapter is sorted in place, then selection and the info line are reset to
				// match the new order.
				int id = msg.arg2;
				MKCommander.panelAdapters[id].sort(new ItemComparator(commander, id));
				commander.clearSelection(id);
				commander.updatePanelInfo(id, "");
				MKCommander.panelAdapters[id].notifyDataSetChanged();
				// The panel's scan slot and the progress dialog reference are cleared once sorting
				// is done.
				MKCommander.scanThreads[id] = null;
				commander.removeDialog(50056);
				MKCommander.progressDialog = null;
				break;
			}
			case 66702:	//update working dialog message
				// Prefixes the working text to the line sent in msg.obj.
				MKCommander.progressDialog.setMessage(commander.getString(MkcStringResourceIds.working_)+"\n" + (String)msg.obj);
				break;
			case 66677:	//media state changed
			{
				// Checks both panels, 0 and 1, after a storage change.
				commander.showDialog(50040);

				for(int i = 0; i<2; i++)
				{
					File f = new File(MKCommander.currentPaths[i]);
					String cPath = f.getAbsolutePath();
					try
					{
						// If getCanonicalPath fails, cPath keeps the absolute path.
						cPath = f.getCanonicalPath();
					}
					catch (IOException e1)
					{
						e1.printStackTrace();
					}
					// Only panels with source type 0 are checked; a path that contains the
					// external storage path as a substring is sent back to "/" and reloaded.
					if(commander.sourceTypes[i] == 0)
					{
						// If getCanonicalPath threw, cPath is still the panel's own path.
						if(cPath.contains(Environment.getExternalStorageDirectory().getPath()))
						{
							//switch to root directory..
							Logger.error("MKC", commander.getString(MkcStringResourceIds.media_umounted_) + MKCommander.currentPaths[i] + "-> / ");
							MKCommander.currentPaths[i] = "/";
							commander.showDialog(50001);
							OperationThread directoryLoader = new OperationThread(commander, i, "");
							directoryLoader.start();
						}
					}
				}
				break;
			}
			case 66697:	//open file
			{
				// Defaults used when reading the bundle fails.
				int id = -1;
				String fileName = "", fileExt = "";
				int pos = -1,cpotomCode = -1; //CPOTOM = Copy Paste Open To Media
				int retVal = 0;
				FileEntry2 itemFile = null;
				
				//get all information
				try
				{
					// Keys read: "id", "copotom", "pos", "name", "ext" and "ret"; the item itself
					// comes from msg.obj.
					Bundle bootData = msg.getData();
					id = bootData.getInt("id");
					cpotomCode = bootData.getInt("copotom");
					pos = bootData.getInt("pos");
					
					if(pos < 0 && pos >= MKCommander.panelAdapters[id].getCount())
					{
						itemFile = MKCommander.panelAdapters[id].getItem(-1);
					}
					fileName = bootData.getString("name");
					fileExt = bootData.getString("ext");
					
					
					int ret = bootData.getBoolean("ret")?1:0;
					itemFile = (FileEntry2)msg.obj;
					// retVal is set last, so an exception anywhere above leaves it at 0 and
					// nothing is opened.
					retVal = ret;
				}
				catch (Exception e)
				{
					Logger.error("MKC", "MSG_OPENFILE::Error: "+e.getMessage());
					itemFile = null;
				}
				
				//Clean up
				MKCommander.openFileThread = null;
				commander.removeDialog(50037);
				commander.removeDialog(50042);
				commander.removeDialog(50047);
				
				if(retVal!=0)
				{
					// Temporary files are deleted after 30 seconds by default; the send branch
					// sets 90.
					int secondsToWaitToDeleteTempFile = 30;
					
					// Code 10008 opens the text viewer and 10061 the text editor, both given the
					// file name.
					if(cpotomCode == 10008 || cpotomCode == 10061)
					{
						Intent viewTextFile;
						if(cpotomCode == 10008)
							viewTextFile = new Intent(MKCommander.context, TextViewActivity2.class);
						else
							viewTextFile = new Intent(MKCommander.context, TextEditActivity.class);
						
						viewTextFile.putExtra("filename", fileName);
						commander.startActivity(viewTextFile);
					}
					else if(cpotomCode == 10054)
					{
						// Code 10054 opens the hex viewer on the file.
						Intent hexViewIntent = new Intent(MKCommander.context, HexViewActivity.class);
						hexViewIntent.putExtra("filename", fileName);
						commander.startActivity(hexViewIntent);
					}
					else if(cpotomCode == 10025)
					{
						// Code 10025 opens the image viewer for a result, re-reading the item at
						// pos from the panel's adapter. For type 20 it also passes the archive
						// host, the entry name and a delete-on-exit flag.
						Intent pictureViewIntent = new Intent(MKCommander.context, ImageViewActivity.class);
						itemFile = MKCommander.panelAdapters[id].getItem(pos);
						pictureViewIntent.putExtra("filename", fileName);
						pictureViewIntent.putExtra("pos", pos);
						pictureViewIntent.putExtra("id", id);
						if(itemFile.type == 20)
						{
							pictureViewIntent.putExtra("zipFile", MKCommander.panelHosts[id]);
							pictureViewIntent.putExtra("delOnExit", true);
							pictureViewIntent.putExtra("fileInZip", itemFile.getName());
						}
						
						commander.startActivityForResult(pictureViewIntent, 10025);
					}
					else if(cpotomCode == 10023)
					{
						// Code 10023 opens the audio player with the file, position and panel
						// index.
						Intent audioPlayerIntent = new Intent(MKCommander.context, AudioPlayerActivity.class);
						itemFile = MKCommander.panelAdapters[id].getItem(pos);
						audioPlayerIntent.putExtra("filename", fileName);
						audioPlayerIntent.putExtra("pos", pos);
						audioPlayerIntent.putExtra("id", id);
						commander.startActivity(audioPlayerIntent);
					}
					else if(cpotomCode == 10021)
					{
						// Code 10021 shares the file through ACTION_SEND with a fixed image/jpg
						// type and waits longer before deleting the temp file.
						secondsToWaitToDeleteTempFile = 90;
						//send the file
						File file = new File(fileName);
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.setType("image/jpg");
						sendIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file));
						commander.startActivity(sendIntent);
					}
					else
					{
						// Any other code opens the file with ACTION_VIEW.
						Intent fileViewIntent = new Intent();
						fileViewIntent.setAction(android.content.Intent.ACTION_VIEW);
						File file = new File(fileName);
						String type = "";
						// Codes 10049 to 10053 force a MIME type; any other code looks the type up
						// from the extension.
						if(cpotomCode == 10049)
							type="text/*";
						else if(cpotomCode == 10050)
							type="image/*";
						else if(cpotomCode == 10051)
							type="audio/*";
						else if(cpotomCode == 10052)
							type="video/*";
						else if(cpotomCode == 10053)
							type="*/*";
						else
							type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
						
						fileViewIntent.setDataAndType(Uri.fromFile(file), type);
						
						// Type 20 items pass the archive host and entry name; others pass only
						// their name.
						if(itemFile.type == 20)
						{
							//Tell the viewer we're coming from ZIP...
							fileViewIntent.putExtra("delOnExit", true);
							fileViewIntent.putExtra("zipFile", MKCommander.panelHosts[id]);
							fileViewIntent.putExtra("fileInZip", itemFile.getName());
						}
						else
						{
							fileViewIntent.putExtra("filename", itemFile.getName());
						}
						
						fileViewIntent.putExtra("pos", pos);
						fileViewIntent.putExtra("id", id);
						
						try
						{
							// When no installed activity handles the intent, an error dialog
							// suggests "Open As" instead.
							commander.startActivity(fileViewIntent);
						}
						catch(ActivityNotFoundException anfex)
						{
							commander.dialogArgs = new Bundle();
							commander.dialogArgs.putString("error", "Did not find any associated application to this file type\nTry to use \"Open As\"");
							commander.showDialog(50024);
						}
					}
					
					// Types 20, 10 and 11 are treated as temporary copies; the delay is in
					// milliseconds, so 30 seconds becomes 30000.
					if(itemFile.type == 20 ||
						itemFile.type == 10 ||
						itemFile.type == 11
					)	//temporary file: delete it after some time
					{
						commander.handler.postDelayed(new DeleteTempFileRunnable(this, fileName), secondsToWaitToDeleteTempFile*1000);
					}
				}
				break;
			}
			case 66701:	//update file properties progress
			{
				// The index is cast through byte, like the other branches that read arg2.
				int id = (byte) msg.arg2;
				
				if(MKCommander.copyThread != null && MKCommander.scanThreads != null)
				{
					// The copy thread's totals come from the scan statistics, counting files and
					// folders together.
					MKCommander.copyThread.totalCount = (MKCommander.scanThreads[id].stats.fileCount + MKCommander.scanThreads[id].stats.dirCount);
					MKCommander.copyThread.totalBytes = MKCommander.scanThreads[id].stats.totalBytes;
					
					// Integer.MAX_VALUE marks the scan as finished: its slot is cleared and the
					// copy thread is told to stop waiting.
					if(msg.what == Integer.MAX_VALUE)
					{
						MKCommander.scanThreads[id] = null;
						MKCommander.copyThread.waitForScan = false;
					}
				}
			}
			break;
			case 66704:
			// Reloads only once the commander is ready; otherwise it posts a retry every 1000 ms
			// until it is.
			if(MKCommander.isReady)
			{
				// Dialog 50026 stays up until message 66682 brings pendingCount to 3.
				commander.showDialog(50026);
				
				commander.reloadPanel(0, MKCommander.panelStates[0], true);
				commander.reloadPanel(1, MKCommander.panelStates[1], true);
			}
			else
			{
				//try again later
				commander.handler.postDelayed(new RetryReloadRunnable(this), 1000);
			}
			break;
			case 66706:	//thumbnail reading started
			{
				ProgressBar pb = null;
				if(msg.arg2 == 0)
				{
					pb = (ProgressBar)commander.findViewById(ViewIds.pBarThumbsL); 
				}
				else
				{
					pb = (ProgressBar)commander.findViewById(ViewIds.pBarThumbsP); 
				}
				// Resets the bar to 0 out of 100, the scale used by the progress updates in 66679,
				// before showing it.
				pb.setProgress(0);
				pb.setMax(100);
				pb.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
