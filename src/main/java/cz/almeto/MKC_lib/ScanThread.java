/*
 * Counts files, directories and bytes under local, FTP, SMB or ZIP paths on a background thread
 * and reports to a Handler. run() chooses the work: a taskType below 10 walks the ItemList through
 * processItemList, and any other value counts a whole ZIP through scanZipArchive. The static scan
 * methods recurse, add into a ScanStats passed down the calls and, given the thread, send
 * throttled progress through its handler and lastUpdateTime. For taskType 3, the local and SMB
 * scans also fill per-type counters and top-30 arrays. Each new ScanThread resets the static
 * abortFlag to -1.
 */
package cz.almeto.MKC_lib;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import jcifs.smb.SmbFile;
import jcifs.smb.NtlmPasswordAuthentication;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

class ScanThread extends Thread {
	/**
	 * Sent as arg2 in the progress and completion messages, except the taskType 1 progress
	 * message, which carries the path instead.
	 */
	int taskId;
	ItemList itemList;
	/**
	 * At 0 or above, only that item is computed; -1 computes all selected items; -2 scans path as
	 * a local directory and skips the item loop.
	 */
	int startIndex = -1;
	Handler handler;
	String basePath, sourcePath, path;
	FTPClient ftpClient;
	NtlmPasswordAuthentication smbContext;
	File cacheFile;
	/**
	 * 20 makes processItemList open sourcePath as a ZipFile before the loop and close it
	 * afterwards.
	 */
	public int archiveType;
	/**
	 * Static, so it is shared by every instance; the SMB, FTP and local listing loops and the item
	 * loop check it.
	 */
	static volatile int abortFlag = -1; //Integer.MAX_VALUE stops the running scan
	/**
	 * Opened and closed within a single run() call.
	 */
	ZipFile zipFile;
	
	static long progressIntervalMs = 500; //interval of sending progress message in milliseconds
	/**
	 * Shared through the thread reference by the static scan methods, so every level of the
	 * recursion uses one throttle.
	 */
	long lastUpdateTime = 0;	
	/**
	 * 1 sends progress with the current path, 2 and 3 send progress with taskId, 3 also collects
	 * statistics, and 10 or more counts a whole ZIP archive.
	 */
	int taskType;

	long totalBytes = 0; //sum of sizes of the computed directories
	boolean reportProgress = false; //set for taskType 2 and 3, only selected items are computed when scanning all items
	/**
	 * One ScanStats for the whole task; processItemList resets it before each directory item.
	 */
	ScanStats stats = new ScanStats();
	
	//file counts and sizes by file type, collected when taskType == 3
	int audioCount = 0, archiveCount = 0, videoCount = 0, documentCount = 0, imageCount = 0, otherCount = 0;
	long audioBytes = 0, archiveBytes = 0, videoBytes = 0, documentBytes = 0, imageBytes = 0, otherBytes = 0;

	//largest files and dirs, collected when taskType == 3
	long topFileSize = 0;
	/**
	 * topFileSize is the admission threshold for topFiles, since only files larger than it are
	 * offered to updateTopEntries. The arrays are allocated only for taskType 3, the only case
	 * that touches them. In these entries, lastModified holds the size and setSize receives the
	 * modification time.
	 */
	FileEntry2[] topFiles = null;
	long topDirSize = 0;
	FileEntry2[] topDirs = null;

	ScanThread(int taskId, ItemList itemList, int startIndex, String path, String basePath, String sourcePath, 
			int archiveType, FTPClient ftpClient, NtlmPasswordAuthentication smbContext, Handler handler, int taskType) {
		abortFlag = -1;
		this.taskId = taskId;
		this.startIndex = startIndex;
		this.itemList = itemList;
		this.path = path;
		this.basePath = basePath;
		this.sourcePath = sourcePath;
		this.handler = handler;
		this.ftpClient = ftpClient;
		this.smbContext = smbContext;
		this.archiveType = archiveType;
		
		lastUpdateTime = System.currentTimeMillis();	
		this.taskType = taskType;
		
		if (taskType == 2 || taskType == 3) {
			reportProgress = true;
			
			if (taskType == 3) {
				topFiles = new FileEntry2[30];
				topDirs = new FileEntry2[30];
			}
		}
	}
	
	//inserts the entry into the 30 largest entries sorted by size,
	//returns the smallest kept size, 0 while the list is not full, -1 if nothing was inserted
	public static long updateTopEntries(File f, SmbFile so, long newByte, FileEntry2[] entryArray) {
		long min = -1;
		int cnt = 1;
		boolean found = false;
		String name, path;
		boolean isFlagged;
		int attributes = 0;
		long filesize;
		long modifiedTime;
		int type;
		try {
			// A local File takes precedence; the SMB file is used only when f is null, and with
			// both null the method logs and returns -1.
			if (f != null) {
				filesize = newByte;
				// For a directory, the size is newByte, the subtree total passed by the caller;
				// for a file, it is the file's own length.
				if (!f.isDirectory()) {
					filesize = f.length();
				}
				isFlagged = f.isDirectory();
				name = f.getName();
				path = f.getAbsolutePath();
				// Keeps the parent directory: "/sdcard/Music/a.mp3" becomes "/sdcard/Music", and a
				// name directly under the root, whose slash is at index 0, becomes "/".
				int pathSlashIdx = path.lastIndexOf("/");
				if (pathSlashIdx > 0) {
					path = path.substring(0, pathSlashIdx);
				} else {
					path = "/";
				}
				modifiedTime = f.lastModified();
				attributes = 0;
				// FLAG_BIT2 marks readable and FLAG_BIT1 writable; type 6 marks a local entry, the
				// same value processItemList treats as local.
				if (f.canRead()) attributes |= FileEntry2.FLAG_BIT2;
				if (f.canWrite()) attributes |= FileEntry2.FLAG_BIT1;
				type = 6;
			} else if (so != null) {
				filesize = newByte;
				if (!so.isDirectory()) {
					filesize = so.length();
				}
				isFlagged = so.isDirectory();
				name = so.getName();
				// Cuts the name at its last slash, so a name such as "docs/" becomes "docs".
				int nameSlashIdx = name.lastIndexOf("/");
				if (nameSlashIdx > 0) {
					name = name.substring(0, nameSlashIdx);
				}
				path = so.getParent();
				int pathSlashIdx = path.lastIndexOf("/");
				
				if (pathSlashIdx > "smb://".length()) {
					path = path.substring(0, pathSlashIdx);
				} else {
					path = "smb:///";
				}
				modifiedTime = so.lastModified();
				attributes = 0;
				if (so.canRead()) attributes |= FileEntry2.FLAG_BIT2;
				if (so.canWrite()) attributes |= FileEntry2.FLAG_BIT1;
				type = 8;
			} else {
				Logger.error("MKC", "Critical error in InsertInStatistics logic, aborting");
				return -1;
			}
			// Keeps the array sorted by size, largest first. The entry goes before the first
			// stored entry that is strictly smaller, or into the first empty slot. With sizes
			// [900, 500, 200], a new 300 is inserted at index 2, giving [900, 500, 300, 200]. If
			// all 30 slots are full and none is smaller, nothing is inserted.
			for (int a = 0; a < 30; a++) {
				if (entryArray[a] != null && filesize > entryArray[a].lastModified) {
					// Shifts slots a..28 one place right; whatever was in slot 29 is dropped.
					System.arraycopy(entryArray, a, entryArray, a + 1, entryArray.length - a - 1);
					FileEntry2 fla = new FileEntry2();
					fla.setName(name);
					fla.lastModified = filesize;
					fla.flagged = isFlagged;
					fla.setSize(modifiedTime);
					fla.setPath(path);
					fla.permissions = attributes;
					fla.type = (byte)type;
					entryArray[a] = fla;
					found = true;
					break;
				} else 	if (entryArray[a] != null) {
					cnt++;
					continue;
				} else {
					FileEntry2 fla = new FileEntry2();
					fla.setName(name);
					fla.lastModified = filesize;
					fla.flagged = isFlagged;
					fla.setSize(modifiedTime);
					fla.setPath(path);
					fla.permissions = attributes;
					fla.type = (byte)type;
					entryArray[a] = fla;
					found = true;
					break;
				}
			}
			if (found) {
				// Scans from the end for the smallest positive size still stored.
				for (int a = 29; a >= 0; a--) {
					if (entryArray[a] != null && entryArray[a].lastModified > 0) {
						min = entryArray[a].lastModified;
						break;
					}
				}
				if (cnt < 30) min = 0;
				}
			return min;
			} catch (Exception e) {
			// Any exception while reading attributes logs its message and returns -1, so callers
			// keep their old threshold.
			while (e != null) {
				String s = e.getMessage(); 
				if (s != null)  {
					Logger.error("MKC", "InsertInStatistics::Error: " + s);
				} else {
				Logger.error("MKC", "InsertInStatistics::Unspecified error"); 
				}
				return -1;
				}
			}
		return -1;
		}
	/**
	 * Linear search for an equal string; returns the stored element or null. Every element must be
	 * a String, or the cast throws.
	 */
	public static  String findInList(ArrayList list, String item) {
		for (int a = 0; a < list.size(); a++) {
			String s = (String)list.get(a);
			if (s.equals(item)) return s;
		}
	return null;
	}
	/**
	 * Recursively counts one SMB directory into stats. For taskType 3 it also feeds the thread's
	 * statistics and, at depth 0, the top-directory list. thread may be null, which disables
	 * statistics and progress.
	 */
	public static void  scanSmbDirectory(ScanThread thread, NtlmPasswordAuthentication smbContext, String sourcePath, String path, ScanStats stats, int depth, int maxDepth) {
		// Only these exact paths are skipped, not their subdirectories reached by other spellings.
		if (path.equalsIgnoreCase("/dev") || path.equalsIgnoreCase("/proc") || path.equalsIgnoreCase("/sys")) return;
		SmbFile smbf = null;
		SmbFile[] files;
		long dirSize = 0;
		try {
			String sf = null;
			if (path.startsWith("smb://")) {
				sf = path;
			} else {
				sf = "smb://" + sourcePath + path;
			}
			if (!sf.endsWith("/")) { sf = sf + "/"; }
			smbf = new SmbFile(sf, smbContext);
			files = smbf.listFiles(); //list smb files
		} catch (IOException e) {
			e.printStackTrace();
			// A listing failure marks the whole scan cancelled, but counts gathered so far stay in
			// stats.
			stats.cancelled = true;
			return;
		}
		try {
			for (int a = 0; a < files.length && abortFlag != Integer.MAX_VALUE; a++) {
				SmbFile file = files[a];
				// A directory at maxDepth falls into the file branch and is counted as a file with
				// its own length.
				if (file.isDirectory() && depth < maxDepth) {
					if (!file.getName().equalsIgnoreCase(".") && !file.getName().equalsIgnoreCase("..")) {
						String filePath = null;
						if (!path.endsWith("/")) {
							filePath = path + "/" + file.getName();
						} else {
							filePath = path + file.getName();
						}
						// lastDirs and lastFiles are incremented alongside dirCount and fileCount
						// as second counters.
						stats.dirCount = stats.dirCount + 1;
						stats.lastDirs++;
						// The subtree size is the growth of totalBytes across the recursive call;
						// e.g. 1000 before and 1500 after gives 500. It is kept only at depth 0.
						dirSize = stats.totalBytes;
						scanSmbDirectory(thread, smbContext, sourcePath, filePath, stats, depth + 1, maxDepth);
						if (depth == 0) dirSize = stats.totalBytes - dirSize;
					}
				} else {
				stats.fileCount = stats.fileCount + 1;
				stats.lastFiles++;
				stats.totalBytes = stats.totalBytes + file.length();
				stats.lastBytes = stats.lastBytes + file.length();
				//find the largest files
				if (thread != null && thread.taskType == 3) {
					//first looking for the biggest topFiles
					if (file.length() > thread.topFileSize) {
						// updateTopEntries is called only when the file beats the current
						// threshold; its -1 result leaves topFileSize unchanged.
						long val = updateTopEntries(null, file, 0, thread.topFiles);
						if (val != -1) {
							thread.topFileSize = val;
						}
					}
					//looking for various types of files
					String embeddedExtension = null;
					// Takes the text after the last dot. A leading dot, as in ".nomedia", or no
					// dot at all gives no extension, and such files fall into no category, not
					// even other.
					int extentionIndex = file.getName().lastIndexOf(".");
					if (extentionIndex > 0 && file.getName().length() > extentionIndex) {
						embeddedExtension = file.getName().substring(extentionIndex + 1);
					}
					if (embeddedExtension != null) {
						// The first list that contains the extension wins, checked in the order
						// audio, image, video, document, archive.
						if (MKCommander.audioExtensions.lastIndexOf(embeddedExtension) >= 0) {
							thread.audioCount++;
							thread.audioBytes += file.length();
						} else if (MKCommander.imageExtensions.lastIndexOf(embeddedExtension) >= 0) {
							thread.imageCount++;
							thread.imageBytes += file.length();
						} else if (MKCommander.videoExtensions.lastIndexOf(embeddedExtension) >= 0) {
							thread.videoCount++;
							thread.videoBytes += file.length();
						} else if (MKCommander.documentExtensions.lastIndexOf(embeddedExtension) >= 0) {
							thread.documentCount++;
							thread.documentBytes += file.length();
						} else if (MKCommander.archiveExtensions.lastIndexOf(embeddedExtension) >= 0) {
							thread.archiveCount++;
							thread.archiveBytes += file.length();
						} else {
							thread.otherCount++;
							thread.otherBytes += file.length();
						}
					}
				}
				}
				//then looking for the biggest dirs
				if (depth == 0 && thread != null && thread.taskType == 3) {
					// Top-level files are candidates for topDirs too: directories are compared by
					// their subtree size and files by their length.
					if ((file.isDirectory() ? dirSize : file.length() ) > thread.topDirSize) {
						long val = updateTopEntries (null, file, dirSize, thread.topDirs);
						if (val != -1) {
							thread.topDirSize = val;
						}
					}
				}
				//update thread progress
				if (thread != null) {
					// At most one message per progressIntervalMs. what is -1, which marks
					// progress, and arg1 is chosen by taskType.
					long actualTime = System.currentTimeMillis();
					if (actualTime - thread.lastUpdateTime >= progressIntervalMs) {
						if (thread.taskType == 2) {
							thread.handler.sendMessage(thread.handler.obtainMessage(-1, 66701, thread.taskId, -1));
						} else if (thread.taskType == 3) {
							thread.handler.sendMessage(thread.handler.obtainMessage(-1, 66703, thread.taskId, -1));
						} else if (thread.taskType == 1) {
							thread.handler.sendMessage(thread.handler.obtainMessage(-1, 66702, -1, path));
						}
						thread.lastUpdateTime = actualTime;
					}
				}
			} //for loop for files in the directory
		} catch (Exception e) {
			// Any error stops only this directory's loop; the caller's level continues with its
			// next item.
			Logger.error("unreadable" + path, e.getMessage());
			stats.cancelled = true;
		}
	}

	/**
	 * Same walk as the SMB scan, but it collects only counts and bytes; types and top lists are
	 * not collected. Any IOException, whether from listing or mid-loop, sets cancelled.
	 */
	public static void scanFtpDirectory(ScanThread thread, FTPClient ftpClient, String path, ScanStats stats, int depth, int maxDepth) {
		try {
			if  (path.equalsIgnoreCase("/dev") || path.equalsIgnoreCase("/proc")  || path.equalsIgnoreCase("/sys")) return;
			// path is passed to the server as built here, parent plus "/" plus name.
			FTPFile[] files = ftpClient.listFiles(path); //list ftp files
			for (int a = 0; a < files.length && abortFlag != Integer.MAX_VALUE; a++) {
				FTPFile file = files[a];
				if (file.isDirectory() && depth < maxDepth) {
					if (!file.getName().equalsIgnoreCase(".") && !file.getName().equalsIgnoreCase("..")) {
						String filePath = null;
						if (!path.endsWith("/")) {
							filePath = path + "/" + file.getName();
						} else {
							filePath = path + file.getName();
						}
						stats.dirCount = stats.dirCount + 1;
						stats.lastDirs++;
						scanFtpDirectory(thread, ftpClient, filePath, stats, depth + 1, maxDepth);
					}
				} else {
				stats.fileCount = stats.fileCount + 1;
				stats.lastFiles++;
				stats.totalBytes = stats.totalBytes + file.getSize();
				stats.lastBytes = stats.lastBytes + file.getSize();
				//looking for highest files is not supported for FTP
				//looking for various types of files is not supported for FTP
				}
				//looking for the biggest dirs is not supported for FTP
				//update thread progress
				if (thread != null) {
					long actualTime = System.currentTimeMillis();
					if (actualTime - thread.lastUpdateTime >= progressIntervalMs) {
						if (thread.taskType == 2) {
							thread.handler.sendMessage(thread.handler.obtainMessage(-1, 66701, thread.taskId, -1));
						} else if (thread.taskType == 3) {
							thread.handler.sendMessage(thread.handler.obtainMessage(-1, 66703, thread.taskId, -1));
						} else if (thread.taskType == 1) {
							thread.handler.sendMessage(thread.handler.obtainMessage(-1, 66702, -1, path));
						}
						thread.lastUpdateTime = actualTime;
					}
				}
			} //for loop for files in the directory
		} catch (IOException e) {
			e.printStackTrace();
			stats.cancelled = true;
			return;
		}
	}
	/**
	 * Local variant of the SMB scan with the same counting, statistics and progress. A null
	 * listing, for a path that is not a readable directory, sets cancelled.
	 */
	public static void scanLocalDirectory(ScanThread thread, String path, ScanStats stats, int depth, int maxDepth) {
		if (path.equalsIgnoreCase("/dev") || path.equalsIgnoreCase("/proc")  || path.equalsIgnoreCase("/sys")) return;
		File actualDir = new File(path);
		File[] files = actualDir.listFiles();
		if (files == null) {
			stats.cancelled = true;
			return;
		}
		for (int a = 0; a < files.length && abortFlag != Integer.MAX_VALUE; a++) {
			File file = files[a];
			// Reset for each entry, so a file at depth 0 never inherits the previous directory's
			// size.
			long dirSize = 0;
			if (file.isDirectory() && depth < maxDepth) {
				if (!file.getName().equalsIgnoreCase(".") && !file.getName().equalsIgnoreCase("..")) {
					String filePath = null;
					if (!path.endsWith("/")) {
						filePath = path + "/" + file.getName();
					} else {
						filePath = path + file.getName();
					}
					stats.dirCount = stats.dirCount + 1;
					stats.lastDirs++;
					dirSize = stats.totalBytes;
					// Recurses with the absolute path, not the joined filePath string.
					scanLocalDirectory(thread, file.getAbsolutePath(), stats, depth + 1, maxDepth);
					if (depth == 0) dirSize = stats.totalBytes - dirSize;
				}
			} else {
			stats.fileCount = stats.fileCount + 1;
			stats.lastFiles++;
			stats.totalBytes = stats.totalBytes + file.length();
			stats.lastBytes = stats.lastBytes + file.length();
			//find the largest files
			if (thread != null && thread.taskType == 3) {
				//first looking for the biggest topFiles
				if (file.length() > thread.topFileSize) {
					long val = updateTopEntries (file, null, 0, thread.topFiles);
					if (val != -1) {
						thread.topFileSize = val;
					}
				}
				//looking for various types of files
				String embeddedExtension = null;
				int extentionIndex = file.getName().lastIndexOf(".");
				if (extentionIndex > 0 && file.getName().length() > extentionIndex) {
					embeddedExtension = file.getName().substring(extentionIndex + 1);
				}
				if (embeddedExtension != null) {
					if (MKCommander.audioExtensions.lastIndexOf(embeddedExtension) >= 0) {
						thread.audioCount++;
						thread.audioBytes += file.length();
					} else if (MKCommander.imageExtensions.lastIndexOf(embeddedExtension) >= 0) {
						thread.imageCount++;
						thread.imageBytes += file.length();
					} else if (MKCommander.videoExtensions.lastIndexOf(embeddedExtension) >= 0) {
						thread.videoCount++;
						thread.videoBytes += file.length();
					} else if (MKCommander.documentExtensions.lastIndexOf(embeddedExtension) >= 0) {
						thread.documentCount++;
						thread.documentBytes += file.length();
					} else if (MKCommander.archiveExtensions.lastIndexOf(embeddedExtension) >= 0) {
						thread.archiveCount++;
						thread.archiveBytes += file.length();
					} else {
						thread.otherCount++;
						thread.otherBytes += file.length();
					}
				}
			}
			}
			//then looking for the biggest dirs
			if (depth == 0 && thread != null && thread.taskType == 3) {
				if ((file.isDirectory() ? dirSize : file.length() ) > thread.topDirSize) {
					long val = updateTopEntries (file, null, dirSize, thread.topDirs);
					if (val != -1) {
						thread.topDirSize = val;
					}
				}
			}
			//update thread progress
			if (thread != null) {
				long actualTime = System.currentTimeMillis();
				if (actualTime - thread.lastUpdateTime >= progressIntervalMs) {
					if (thread.taskType == 2) {
						thread.handler.sendMessage(thread.handler.obtainMessage(-1, 66701, thread.taskId, -1));
					} else if (thread.taskType == 3) {
						thread.handler.sendMessage(thread.handler.obtainMessage(-1, 66703, thread.taskId, -1));
					} else if (thread.taskType == 1) {
						thread.handler.sendMessage(thread.handler.obtainMessage(-1, 66702, -1, path));
					}
					thread.lastUpdateTime = actualTime;
				}
			}
		} //for loop for files in the directory
	}

	/**
	 * Counts the entries of an open ZipFile that lie under path, in one pass over all entries.
	 * path must start with "/" and not end with one, or be exactly "/" for the whole archive.
	 * Directories are registered by their path relative to path, so each is counted once, whether
	 * it appears as its own entry, as a prefix of file entries, or both.
	 */
	public static void countZipDirectory(ScanThread thread, ZipFile source, String path, ScanStats stats, int depth, int maxDepth) {
		ArrayList directoryList = new ArrayList();
		ZipEntry zen = null;
		// "/a/b" splits into ["", "a", "b"], so depthFilter is 2. "/" splits into an empty array,
		// which gives 0 after clamping.
		int parentZipLevel = path.split("/").length;
		try {
			String actualPath;
			String[] pieces;
			StringBuilder sb;
			StringBuilder sb2;
			int depthFilter = parentZipLevel - 1;
			if (depthFilter < 0) depthFilter = 0;
			Enumeration files = source.entries(); //list zip files
			if (files == null) {
				stats.cancelled = true;
				return;
			}
			while (files.hasMoreElements()) {
				zen = (ZipEntry)files.nextElement();
				actualPath = zen.getName();
				// Entry names are compared without a leading slash.
				if (actualPath.startsWith("/") && actualPath.length() > 1) {
					actualPath = actualPath.substring(1);
					}
				pieces = actualPath.split("/");
				// Rebuilds "/" plus the first depthFilter parts; e.g. "a/b/c/e/d.txt" gives
				// "/a/b", which matches path "/a/b". At the root, every entry matches "/".
				if (depthFilter > 0) {
					sb = new StringBuilder();
					for (int x = 0; x < depthFilter && x < pieces.length; x++) {
						sb.append("/" + pieces[x]);
						}
					actualPath = sb.toString();
					} else {
					actualPath = "/";
					}
				if (actualPath.equals(path)) {
					// Requires at least one part below path, so the directory entry for path
					// itself is not counted.
					if (pieces.length >= depthFilter + 1) {
						if (!zen.isDirectory()) {
							// Example: path "/a/b" and entry "a/b/c/e/d.txt" register "c/" and "c/e/"
							// as directories, then count the file.
							if (pieces.length - depthFilter > 1) { //we are within the dir
								StringBuilder sb2x = new StringBuilder();
								String sb2y = "";
								if (depthFilter >= 0) {
									for (int x = depthFilter; x < pieces.length - 1; x++) {
										sb2x.append(pieces[x] + "/");
										sb2y = sb2x.toString();
										if (findInList (directoryList, sb2y) == null) {
											stats.dirCount++;
											stats.lastDirs++;
											directoryList.add(sb2y);
										}
									}
								}
							}
						stats.fileCount++;
						stats.lastFiles++;
						// usedBytes and lastUsedBytes collect compressed sizes next to the uncompressed
						// totals.
						stats.totalBytes = stats.totalBytes + zen.getSize();
						stats.lastBytes = stats.lastBytes + zen.getSize();
						stats.usedBytes = stats.usedBytes + zen.getCompressedSize();
						stats.lastUsedBytes = stats.lastUsedBytes + zen.getCompressedSize();
					} else {
							// A directory entry "a/b/c/" under path "/a/b" registers "c/", the
							// same key the file branch builds, so the two cases never
							// double-count.
							sb2 = new StringBuilder();
							String sb2x = "";
							if (depthFilter >= 0) {
								for (int x = depthFilter; x < pieces.length; x++) {
										sb2.append(pieces[x] + "/");
								}
							}
						sb2x = sb2.toString();
						if (findInList (directoryList, sb2x) == null) { //this dir was not yet counted
							stats.dirCount++;
							stats.lastDirs++;
							directoryList.add(sb2x);
							}
						}
					}
				//looking for highest files is not supported for ZIP finder
				//looking for various types of files is not supported for ZIP finder
				//looking for the biggest dirs is not supported for ZIP finder
				//update thread progress
					if (thread != null) {
						// This progress check sits inside the path-match block, so entries outside
						// path send no progress.
						long actualTime = System.currentTimeMillis();
						if (actualTime - thread.lastUpdateTime >= progressIntervalMs) {
							if (thread.taskType == 2) {
								thread.handler.sendMessage(thread.handler.obtainMessage(-1, 66701, thread.taskId, -1));
							} else if (thread.taskType == 3) {
								thread.handler.sendMessage(thread.handler.obtainMessage(-1, 66703, thread.taskId, -1));
							} else if (thread.taskType == 1) {
								thread.handler.sendMessage(thread.handler.obtainMessage(-1, 66702, -1, path));
							}
							thread.lastUpdateTime = actualTime;
						}
					}
				}
			} //loop over zip entries
		} catch ( Exception e) {
		// Any failure, including a bad entry, stops the pass and marks the counts cancelled.
		Logger.error("MKC", "countDirArch::Error: " + e.getMessage());
		stats.cancelled = true;
		}
	}
	/**
	 * Computes directory sizes for the items in itemList and writes each result back into its
	 * item. It then sends a completion message chosen by taskType.
	 */
	public void processItemList() {
		String itemPath = null;
		int loopCnt = Integer.MAX_VALUE;
		int itemIndex = -1;
		FileEntry2 item = null;
		
		// If the archive cannot be opened, the method sends the same message used at the end for
		// task types other than 2 and 3, then returns.
		if (archiveType == 20) {
			try {
				zipFile = new ZipFile(sourcePath);
			} catch (IOException e) {
				handler.sendMessage(handler.obtainMessage(-1, 66696, taskId, -1)); //some error encountered
				return;
			}
		}
		// loopCnt limits how many items the loop visits.
		if (startIndex >= 0) { //compute only the selected item in itemList
			itemIndex = startIndex;
			loopCnt = 1;
		} else if (startIndex == -1) { //compute all selected items
			itemIndex = 0;
			loopCnt = Integer.MAX_VALUE;
		} else if (startIndex == -2) { //compute the current path
			itemIndex = 0;
			// loopCnt -1 keeps the item loop from running, so only the local scan of path counts.
			loopCnt = -1;
			stats.reset();
			scanLocalDirectory(this, path, stats, 0, Integer.MAX_VALUE);	
		}
		while ( (itemList != null && itemIndex < itemList.getCount()) && loopCnt > 0 && abortFlag != Integer.MAX_VALUE) {
			try {
				item = itemList.getItem(itemIndex);	
			} catch (Exception e) {			
				Logger.error("MKC", "run_with_list::Error: " + e.getMessage());
				break;
			}
			// When all selected items are computed with progress reporting, items whose attributes
			// are 0 or less are passed over, but they still count toward loopCnt.
			if (reportProgress && item.attributes <= 0 && startIndex == -1) {
				//skip unselected items if we are computing selected items in interface
			} else {
				// flagged marks a directory. A directory item that returns true from isSelected()
				// is passed over and adds nothing.
				if (item.flagged) {
					if (!item.isSelected()) {
					//folders
					stats.reset();
					// Types 6..9 carry their own parent in item.path; other types use basePath.
					// E.g. basePath "/sdcard" and name "DCIM" give "/sdcard/DCIM".
					if (item.type >= 6 && item.type <= 9) {
						itemPath = item.path;
					} else {
						itemPath = basePath;
					}
					if (!itemPath.endsWith("/")) { itemPath += "/"; }
					itemPath += item.getName();
					
					// Types 0 and 6 are local, 20 is ZIP, 10 is FTP, and 8 and 11 are SMB. Any
					// other type leaves the just-reset stats, so the item receives zero counts.
					if (item.type == 0 || item.type == 6) { //local
						scanLocalDirectory(this, itemPath, stats, 0, Integer.MAX_VALUE);
					} else if (item.type == 20) { //zip archive
						countZipDirectory(this, zipFile, itemPath, stats, 0, Integer.MAX_VALUE);
					} else if (item.type == 10) { //ftp://
						scanFtpDirectory(this, ftpClient, itemPath, stats, 0, Integer.MAX_VALUE);
					} else if (item.type == 11 || item.type == 8) { //smb
						scanSmbDirectory(this, smbContext, sourcePath, itemPath, stats, 0, Integer.MAX_VALUE);
					}
					//visible report on particular directory
					item.width = stats.fileCount;
					item.height = stats.dirCount;
					// The result fields: width holds file count, height dir count, lastModified
					// total bytes, lastAccessed compressed bytes (filled only by the ZIP count)
					// and index all entries. With failedSizeMode 1, a cancelled scan stores
					// Long.MIN_VALUE as the size.
					if (stats.cancelled && MKCommander.failedSizeMode == 1) item.lastModified = Long.MIN_VALUE;
						else item.lastModified = stats.totalBytes; 
					item.lastAccessed = stats.usedBytes;
					item.index = stats.dirCount + stats.fileCount;
					// The thread total adds only positive results.
					if (stats.totalBytes > 0)	totalBytes += stats.totalBytes;
					}
					
				} else {
					//files
					//only add the file size to the counters
					stats.lastBytes += item.lastModified;
					stats.lastFiles++;
				}
			}
				//its time to send progress
				long actualTime = System.currentTimeMillis();
				if (actualTime - lastUpdateTime >= progressIntervalMs) {
					if (taskType == 2) {
						handler.sendMessage(handler.obtainMessage(-1, 66701, taskId, -1)); //some report
					} else if (taskType == 3) {
						handler.sendMessage(handler.obtainMessage(-1, 66703, taskId, -1)); //some report
					}
					lastUpdateTime = actualTime;
				}
				// Skipped items also use up loopCnt and the index, so startIndex 0 or more always
				// visits exactly one item.
				loopCnt--;
				itemIndex++;
		} //while loop through selected items
		//free the archive
		if (archiveType == 20) {
			try { zipFile.close(); } catch (IOException e) {	e.printStackTrace(); }
		}
		
		if ( taskType == 2 ) {
			// what Integer.MAX_VALUE marks completion, as opposed to -1 for progress.
			handler.sendMessage(handler.obtainMessage(Integer.MAX_VALUE, 66701, taskId, -1)); //some report
		} else if ( taskType == 3 ) {
			handler.sendMessage(handler.obtainMessage(Integer.MAX_VALUE, 66703, taskId, -1)); //some report
		} else handler.sendMessage(handler.obtainMessage(-1, 66696, taskId, -1));
		
	}
	/**
	 * Counts every entry of the archive at sourcePath from the root into stats. It always reports
	 * completion with the taskType 3 code, whatever the taskType.
	 */
	public void scanZipArchive() {
		try {
			zipFile = new ZipFile(sourcePath);
		} catch (IOException e) {
			handler.sendMessage(handler.obtainMessage(-1, 66696, taskId, -1)); //some error encountered
			return;
		}
		// Root path "/" gives depthFilter 0, so every entry matches and directories are keyed by
		// their full path.
		countZipDirectory(this, zipFile, "/", stats, 0, Integer.MAX_VALUE);
		try { zipFile.close(); } catch (IOException e) {	e.printStackTrace(); }
		handler.sendMessage(handler.obtainMessage(Integer.MAX_VALUE, 66703, taskId, -1)); //some report
	}

	@Override
	public void run() {
		// Both branches end by sending their own completion or error message through handler.
		if (taskType < 10) {
			processItemList();
		} else {
			scanZipArchive();
		}
		// The thread is built without a Runnable, so Thread.run() has no target to call here.
		super.run();
	}
}
