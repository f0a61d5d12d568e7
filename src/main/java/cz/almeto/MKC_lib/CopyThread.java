/*
 * Runs one transfer job on a worker thread and reports how it ended to MKCommander's
 * MessageHandler. run waits until the item count ends, works out the source and target kinds from
 * the two panels, walks the panel's items and passes each to transfer. transfer recurses through
 * folders via list and moves bytes through copyFile. Conflicts and errors block the thread in ask
 * until a dialog listener writes optionMode, while showProgress fills the shared copyDialog and
 * posts a refresh. At the end run closes the archives, deletes originals when asked and sends a
 * single result message.
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The one running copy, move, pack, extract, upload or download job (MKCommander.copyThread), or
 * the job that copies a file out before opening it (MKCommander.openFileThread). index -1 takes
 * every selected item of the panel, otherwise only that item. optionMode holds the answer to the
 * last "file exists" or error dialog.
 */
class CopyThread extends Thread
{
	/**
	 * Values of optionMode. overwriteAll and skipAll hold for the rest of the job. overwriteNone
	 * lets the one file be overwritten and skipNone skips it, and transfer resets both to
	 * defaultOption right after use. While ask waits for an answer, optionMode is -1.
	 */
	static final int defaultOption = 0;
	static final int overwriteAll = 1;
	static final int overwriteNone = 2;
	static final int skipAll = 3;
	static final int skipNone = 4;
	static final int abortOption = 5;

	final MKCommander commander;
	final int operation;
	final int panel;
	final int index;
	final String destination;
	/**
	 * A move; once the job ends also a job with "delete after", so that MessageHandler takes the
	 * rows of the deleted sources off the panel.
	 */
	boolean isMove;
	/**
	 * Set while a ScanThread still counts the items; MessageHandler clears it when the count ends.
	 */
	boolean waitForScan = true;
	/**
	 * deleteAfter removes each source once it is copied, except from an archive and while packing;
	 * for a pack, run deletes the packed originals itself after the archive is closed.
	 */
	boolean deleteAfter = false;
	/**
	 * optionChecked makes the target the destination plus the whole source path, with its leading
	 * slashes removed, instead of just the item's name.
	 */
	boolean optionChecked = false;
	int optionMode = defaultOption;
	/**
	 * totalCount and totalBytes are set by whoever starts or counts the job; openFile, for
	 * example, sets totalBytes from the item's size. doneCount and doneBytes grow as files finish
	 * and blocks are written, and showProgress reads all four.
	 */
	int totalCount = 0;
	long totalBytes = 1;
	long doneBytes = 0;
	/**
	 * The viewer code (copotom) of an open job (operation 10001).
	 */
	int openCode = 0;
	/**
	 * Source and destination kinds: 0 local, 10 FTP, 11 SMB, 20 ZIP; the hosts of the remote ones.
	 */
	byte sourceType, targetType;
	String sourceHost, targetHost;
	/**
	 * zipIn is opened only when the source panel is a ZIP and zipOut only when packing. transfer
	 * and copyFile branch on whether they are non-null, and run closes both after the loop.
	 */
	ZipFile zipIn = null;
	ZipOutputStream zipOut = null;
	int doneCount = 0;
	/**
	 * startTime is set in run for the elapsed time and the speed; lastUpdate limits showProgress
	 * to one refresh every 200 ms.
	 */
	long startTime, lastUpdate;

	CopyThread(MKCommander commander, int operation, int panel, int index, String destination)
	{
		this.commander = commander;
		this.operation = operation;
		this.panel = panel;
		this.index = index;
		this.destination = destination;
		// Operations 14 and 10011 are moves; they use dialog 50004, which only the move result
		// removes.
		isMove = operation == 14 || operation == 10011;
	}

	public void run()
	{
		// Polls every 50 ms until MessageHandler clears waitForScan. An abort, or an interrupt
		// caught in pause, also ends the wait, and the item loop below then exits at once.
		while (waitForScan && optionMode != abortOption)
			pause();
		int other = panel == 0 ? 1 : 0;
		// Operations 10036 and 10043 pack into the ZIP file named by destination; every other
		// operation writes into the destination folder.
		boolean pack = operation == 10036 || operation == 10043;
		sourceType = commander.sourceTypes[panel];
		sourceHost = MKCommander.panelHosts[panel];
		// Opening a file and packing always write locally. Any other target kind that is not FTP
		// or SMB, such as a panel showing a ZIP, is also treated as local.
		targetType = operation == 10001 || pack ? 0 : commander.sourceTypes[other];
		if (targetType != 10 && targetType != 11)
			targetType = 0;
		targetHost = MKCommander.panelHosts[other];
		String folder = MKCommander.currentPaths[panel];
		ItemList list = MKCommander.panelAdapters[panel];
		startTime = System.currentTimeMillis();
		int result = 0;
		ArrayList<FileEntry2> done = new ArrayList<FileEntry2>();
		try
		{
			// The file type is set once here on the shared FTP client, before any transfer in
			// either direction.
			if (sourceType == 10 || targetType == 10)
				MKCommander.ftpClient.setFileType(2);
			if (sourceType == 20)
				zipIn = new ZipFile(sourceHost);
			if (pack)
				zipOut = new ZipOutputStream(new FileOutputStream(destination));
			// The loop also stops on abort; items not reached keep their state and are not
			// reported as done.
			for (int i = 0; i < list.getCount() && optionMode != abortOption; i++)
			{
				FileEntry2 item = list.getItem(i);
				// With index -1 only selected items (attributes 1) are taken, otherwise only the
				// item at position index. ".." is always skipped.
				if ((index == -1 ? item.attributes != 1 : i != index) || item.getName().equals(".."))
					continue;
				// Search results carry their own folder.
				String source = join(item.type >= 6 && item.type <= 9 ? item.path : folder, item.getName());
				// An archive is extracted with the folders above the panel's folder only with full paths.
				String target = pack ? item.getName() : join(destination, optionChecked ? source.replaceAll("^/+", "") : item.getName());
				int r = transfer(source, item.flagged, target);
				// result keeps the worst outcome, where 0 is done, 1 skipped and 2 failed. For
				// example, items that return 0, 1, 0 leave result 1, which still gives what 0
				// below.
				result = Math.max(result, r);
				// Skipped rows are marked through skipState. Rows that were done, or skipped while
				// no source is being removed, get setThumbnailLoaded(true), and only rows that
				// were done go into done for the delete after packing.
				if (r == 1)
					item.skipState = 1;
				if (r < 2 && (r == 0 || !isMove && !deleteAfter))
					item.setThumbnailLoaded(true);
				if (r == 0)
					done.add(item);
			}
		}
		catch (Exception e)
		{
			// The loop's own exceptions come from opening the archives or the FTP setup, since
			// transfer catches its own. fail still asks the user, although the loop has already
			// ended.
			result = fail(commander.getString(pack ? MkcStringResourceIds.cant_create_zip_ : MkcStringResourceIds.cant_open_zip_) + e.getMessage());
		}
		// Archives are closed even after an abort or a failure. A close error counts as a failure,
		// so a ZIP that was not closed cleanly keeps its packed originals.
		try
		{
			if (zipIn != null)
				zipIn.close();
			if (zipOut != null)
				zipOut.close();
		}
		catch (Exception e)
		{
			result = fail(commander.getString(MkcStringResourceIds.cant_close_archive_error_) + e.getMessage());
		}
		// Packed originals are deleted only once the archive is complete and kept.
		boolean packed = pack && result < 2 && optionMode != abortOption;
		// deleteLocal removes each packed original, whole folder trees included. This runs only
		// with deleteAfter and when the pack neither failed nor was aborted.
		for (int i = 0; packed && deleteAfter && i < done.size(); i++)
			deleteLocal(new File(join(folder, done.get(i).getName())));
		// An aborted pack leaves no partial archive behind.
		if (pack && optionMode == abortOption)
			new File(destination).delete();
		// what is Integer.MAX_VALUE for an abort, 1 when some transfer failed and 0 otherwise, so
		// skipped files still count as success.
		int what = optionMode == abortOption ? Integer.MAX_VALUE : result == 2 ? 1 : 0;
		// An open job answers with message 66697 and the copy's path in the temporary folder, so
		// that MessageHandler can start the viewer chosen by openCode. ret is false unless the
		// copy ended with what 0. It returns before the normal result message.
		if (operation == 10001)
		{
			FileEntry2 item = list.getItem(index);
			Bundle data = new Bundle();
			data.putInt("id", panel);
			data.putInt("copotom", openCode);
			data.putInt("pos", index);
			data.putString("name", join(destination, item.getName()));
			data.putString("ext", item.getExtension());
			data.putBoolean("ret", what == 0);
			Message message = commander.handler.obtainMessage(0, 66697, panel, item);
			message.setData(data);
			commander.handler.sendMessage(message);
			return;
		}
		// The result code tells MessageHandler the kind of job. The FTP and SMB download and
		// upload codes are 4 higher with delete after; for example, an SMB download with
		// deleteAfter gives 66689 + 4 = 66693.
		int code = 66672;
		if (isMove)
			code = 66670;
		else if (operation == 10035)
			code = 66683;
		else if (pack)
			code = 66684;
		else if (sourceType == 10 || sourceType == 11)
			code = (sourceType == 10 ? 66688 : 66689) + (deleteAfter ? 4 : 0);
		else if (targetType != 0)
			code = (targetType == 10 ? 66690 : 66691) + (deleteAfter ? 4 : 0);
		// Jobs with delete after are reported as moves, so their rows are taken off the panel. A
		// pack that failed or was aborted is left out, because its originals stay.
		isMove |= deleteAfter && (!pack || packed);
		commander.handler.sendMessage(commander.handler.obtainMessage(what, code, panel));
	}

	static String join(String folder, String name)
	{
		// Joins with exactly one slash: join("/sd", "a") and join("/sd/", "a") both give "/sd/a".
		// An empty folder gives the bare name, which is how names inside a ZIP being packed stay
		// relative.
		return folder.length() == 0 || folder.endsWith("/") ? folder + name : folder + "/" + name;
	}

	void pause()
	{
		try
		{
			// Fixed 50 ms poll. It is used both for the scan wait and for waiting on a dialog
			// answer in ask.
			Thread.sleep(50);
		}
		catch (InterruptedException e)
		{
			// An interrupt counts as an abort, so interrupting the thread stops the job at its
			// next pause.
			optionMode = abortOption;
		}
	}

	/**
	 * Asks the user through MessageHandler (66674 file exists, 66673 error) and waits for the
	 * dialog's answer in optionMode.
	 */
	int ask(int code, String text)
	{
		// -1 marks the wait. The thread keeps polling until a dialog listener writes any other
		// value, which is then returned as the answer.
		optionMode = -1;
		commander.handler.sendMessage(commander.handler.obtainMessage(0, code, panel, text));
		while (optionMode == -1)
			pause();
		return optionMode;
	}

	/**
	 * Logs a failure and lets the user continue or abort; an earlier "for all" answer stays.
	 */
	int fail(String text)
	{
		Logger.error("MKC", text);
		// The mode from before the error is restored unless the user aborts, so an earlier
		// overwriteAll or skipAll still applies. fail always returns 2, so callers can return its
		// value as a failure.
		int mode = optionMode;
		if (mode != abortOption && ask(66673, text) != abortOption)
			optionMode = mode;
		return 2;
	}

	/**
	 * Copies (moves, packs, extracts) one file or folder tree: 0 done, 1 skipped, 2 failed.
	 */
	int transfer(String source, boolean directory, String target)
	{
		if (optionMode == abortOption)
			return 2;
		// same means source and target are on the same store, where rename and self-copy checks
		// make sense. Packing never counts as same, and two SMB panels count only when on the same
		// host.
		boolean same = zipOut == null && sourceType == targetType && (sourceType != 11 || sourceHost.equals(targetHost));
		if (same && source.equals(target))
			return fail(commander.getString(MkcStringResourceIds.source_and_destinatio_are_same_skipping_) + source);
		// Copying a folder into its own subtree would recurse without end. For example, /a into
		// /a/b is refused, while /a into /ab passes because of the added slash.
		if (same && directory && target.startsWith(source + "/"))
			return fail(commander.getString(MkcStringResourceIds.cant_copy_move_to_itself_skipping_) + source);
		// A local move tries a rename first. It succeeds only when the target is absent and both
		// paths are on one file system; otherwise the copy-and-delete path below runs.
		if (isMove && sourceType == 0 && targetType == 0 && !new File(target).exists() && new File(source).renameTo(new File(target)))
			return 0;
		// A source is removed after copying for moves and delete-after jobs, but never from an
		// archive and never while packing.
		boolean delete = (isMove || deleteAfter) && zipOut == null && sourceType != 20;
		try
		{
			if (directory)
			{
				if (zipOut != null)
				{
					// A folder gets its own ZIP entry ending in "/", so an empty folder is kept in
					// the archive.
					zipOut.putNextEntry(new ZipEntry(target + "/"));
					zipOut.closeEntry();
				}
				else if (!makeDirectory(target))
					return fail(commander.getString(MkcStringResourceIds.cant_create_directory_) + target);
				int result = 0;
				ArrayList<String> names = new ArrayList<String>();
				ArrayList<Boolean> folders = new ArrayList<Boolean>();
				list(source, names, folders);
				for (int i = 0; i < names.size() && optionMode != abortOption; i++)
					result = Math.max(result, transfer(join(source, names.get(i)), folders.get(i), join(target, names.get(i))));
				// The source folder is removed only when every child was done (result 0), so a
				// skipped or failed file keeps its folder. remove deletes it as an empty
				// directory, since its children were removed one by one.
				if (result == 0 && delete && optionMode != abortOption)
					remove(source, true, sourceType, sourceHost);
				return result;
			}
			if (zipOut == null && exists(target))
			{
				// Unless an answer for all files stands, the thread blocks here until the "file
				// exists" dialog answers.
				if (optionMode != overwriteAll && optionMode != skipAll)
					ask(66674, target);
				// Skip for skipAll, skipNone and abort. overwriteAll and overwriteNone fall
				// through and copy over the existing file.
				boolean skip = optionMode == skipAll || optionMode == skipNone || optionMode == abortOption;
				if (optionMode == overwriteNone || optionMode == skipNone)
					optionMode = defaultOption;
				if (skip)
					return 1;
			}
			// copyFile returns false only for an abort. Read and write errors throw and end in the
			// catch below as failures.
			if (!copyFile(source, target))
				return 2;
			if (delete)
				remove(source, false, sourceType, sourceHost);
			// doneCount counts files only; folders are not counted.
			doneCount++;
			return 0;
		}
		catch (Exception e)
		{
			return fail(commander.getString(MkcStringResourceIds.cant_copy_move_file_) + source + ": " + e.getMessage());
		}
	}

	/**
	 * Copies the bytes of one file and shows the progress; false when aborted.
	 */
	boolean copyFile(String source, String target) throws Exception
	{
		InputStream in = null;
		OutputStream out = null;
		boolean finished = false;
		try
		{
			if (sourceType == 10)
				in = MKCommander.ftpClient.retrieveFileStream(source);
			else if (sourceType == 11)
				in = new jcifs.smb.SmbFile("smb://" + sourceHost + source, MKCommander.smbAuthentication).getInputStream();
			else if (sourceType == 20)
				in = zipIn.getInputStream(zipIn.getEntry(source.replaceAll("^/+", "")));
			else
				in = new FileInputStream(source);
			// When no input stream was obtained, the FTP client's last reply text becomes the
			// error message.
			if (in == null)
				throw new java.io.IOException(MKCommander.ftpClient.getReplyString());
			if (zipOut != null)
			{
				zipOut.putNextEntry(new ZipEntry(target));
				out = zipOut;
			}
			else if (targetType == 10)
				out = MKCommander.ftpClient.storeFileStream(target);
			else if (targetType == 11)
				out = new jcifs.smb.SmbFile("smb://" + targetHost + target, MKCommander.smbAuthentication).getOutputStream();
			else
			{
				// Missing parent folders are created for local targets, which extracting with full
				// paths needs.
				new File(target).getParentFile().mkdirs();
				out = new FileOutputStream(target);
			}
			if (out == null)
				throw new java.io.IOException(MKCommander.ftpClient.getReplyString());
			byte[] buffer = new byte[65536];
			int count;
			// Reads in 64 KiB blocks and checks optionMode before each block, so an abort takes
			// effect within one block.
			while (optionMode != abortOption && (count = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, count);
				doneBytes += count;
				showProgress(source, target);
			}
			// The copy counts as finished only when the stream ran to its end without an abort.
			finished = optionMode != abortOption;
		}
		finally
		{
			// Cleanup order: the input first, then the output. When writing into the shared
			// ZipOutputStream, only the entry is closed, because run closes the stream.
			// completePendingCommand follows, which the shared FTP client needs after a stream
			// transfer before its next command.
			if (in != null)
				in.close();
			if (out == zipOut && out != null)
				zipOut.closeEntry();
			else if (out != null)
				out.close();
			if (sourceType == 10 && in != null || targetType == 10 && out != null)
				MKCommander.ftpClient.completePendingCommand();
		}
		// A file cut short by an abort is not left behind.
		if (!finished && zipOut == null)
			remove(target, false, targetType, targetHost);
		return finished;
	}

	/**
	 * Fills the progress window and hands it to the UI thread, at most five times a second.
	 */
	void showProgress(String source, String target)
	{
		long now = System.currentTimeMillis();
		// Refreshes at most every 200 ms, and only while the progress dialog exists.
		if (now - lastUpdate < 200 || MKCommander.copyDialog == null)
			return;
		lastUpdate = now;
		// Elapsed seconds are floored at 1 so the speed never divides by zero. For example, 5 MB
		// written in the first 0.4 s shows as 5 MB/s.
		long seconds = Math.max(1, (now - startTime) / 1000);
		long speed = doneBytes / seconds;
		CopyProgressDialog dialog = MKCommander.copyDialog;
		dialog.path = source;
		dialog.destination = target;
		dialog.summary = doneCount + (totalCount > 0 ? " / " + totalCount : "") + ", " + MKCommander.formatSize(doneBytes) + " / " + MKCommander.formatSize(totalBytes);
		dialog.elapsed = MKCommander.formatDuration((int) seconds);
		// Remaining time is bytes left divided by the average speed: 30 MB left at 2 MB/s shows
		// 0:15. It is empty when the speed is 0 or the known total has been reached.
		dialog.remaining = speed > 0 && totalBytes > doneBytes ? MKCommander.formatDuration((int) ((totalBytes - doneBytes) / speed)) : "";
		dialog.speed = MKCommander.formatSize(speed) + "/s";
		dialog.avgSpeed = dialog.speed;
		// The percentage is capped at 100 because doneBytes can pass a total that undercounts. For
		// example, 3 MB of 4 MB gives 75.
		dialog.progress = (int) Math.min(100, doneBytes * 100 / Math.max(1, totalBytes));
		// This thread only sets the dialog's fields. The views are updated on the UI thread by
		// ProgressRefreshRunnable.
		commander.handler.post(new ProgressRefreshRunnable(this));
	}

	/**
	 * The names in a source folder and whether each one is a folder.
	 */
	void list(String folder, ArrayList<String> names, ArrayList<Boolean> folders) throws Exception
	{
		if (sourceType == 10)
		{
			for (org.apache.commons.net.ftp.FTPFile file : MKCommander.ftpClient.listFiles(folder))
			{
				if (!file.getName().equals(".") && !file.getName().equals(".."))
				{
					names.add(file.getName());
					folders.add(file.isDirectory());
				}
			}
		}
		else if (sourceType == 11)
		{
			for (jcifs.smb.SmbFile file : new jcifs.smb.SmbFile("smb://" + sourceHost + folder + "/", MKCommander.smbAuthentication).listFiles())
			{
				names.add(file.getName().replace("/", ""));
				folders.add(file.isDirectory());
			}
		}
		else if (sourceType == 20)
		{
			// ZIP entry names have no leading slash. For folder "/docs" the prefix is "docs/". An
			// entry "docs/a/b.txt" yields folder "a", and names already seen are skipped, so
			// folders without an entry of their own still appear once.
			String prefix = folder.replaceAll("^/+", "") + "/";
			for (Enumeration<? extends ZipEntry> entries = zipIn.entries(); entries.hasMoreElements();)
			{
				String name = entries.nextElement().getName();
				// Entries outside the folder, and the folder's own entry, are skipped.
				if (!name.startsWith(prefix) || name.length() == prefix.length())
					continue;
				name = name.substring(prefix.length());
				boolean directory = name.indexOf('/') >= 0;
				name = directory ? name.substring(0, name.indexOf('/')) : name;
				if (!names.contains(name))
				{
					names.add(name);
					folders.add(directory);
				}
			}
		}
		else
		{
			File[] files = new File(folder).listFiles();
			// listFiles returns null for a folder that cannot be read; that becomes an exception,
			// which transfer turns into a failure.
			if (files == null)
				throw new java.io.IOException(commander.getString(MkcStringResourceIds.cant_read_contents_of_directory_) + folder);
			for (File file : files)
			{
				names.add(file.getName());
				folders.add(file.isDirectory());
			}
		}
	}

	boolean exists(String target) throws Exception
	{
		if (targetType == 10)
			return MKCommander.ftpClient.listFiles(target).length > 0;
		if (targetType == 11)
			return new jcifs.smb.SmbFile("smb://" + targetHost + target, MKCommander.smbAuthentication).exists();
		return new File(target).exists();
	}

	/**
	 * Creates a destination folder; true also when it is there already.
	 */
	boolean makeDirectory(String target) throws Exception
	{
		if (targetType == 10)
			return MKCommander.ftpClient.makeDirectory(target) || MKCommander.ftpClient.changeWorkingDirectory(target);
		if (targetType == 11)
		{
			jcifs.smb.SmbFile folder = new jcifs.smb.SmbFile("smb://" + targetHost + target + "/", MKCommander.smbAuthentication);
			if (!folder.exists())
				folder.mkdir();
			return true;
		}
		// mkdirs returns false for an existing folder; isDirectory covers that case.
		return new File(target).mkdirs() || new File(target).isDirectory();
	}

	/**
	 * Deletes a moved source (a folder once it is empty), or a target cut short by an abort.
	 */
	void remove(String path, boolean directory, byte type, String host) throws Exception
	{
		// An FTP failure and a local failure throw with a message. SMB's delete throws on its own,
		// and type 20 does nothing.
		if (type == 10 && !(directory ? MKCommander.ftpClient.removeDirectory(path) : MKCommander.ftpClient.deleteFile(path)))
			throw new java.io.IOException(MKCommander.ftpClient.getReplyString());
		else if (type == 11)
			new jcifs.smb.SmbFile("smb://" + host + path + (directory ? "/" : ""), MKCommander.smbAuthentication).delete();
		else if (type == 0 && !new File(path).delete())
			throw new java.io.IOException(commander.getString(MkcStringResourceIds.cant_delete_file_) + path);
	}

	static void deleteLocal(File file)
	{
		// Depth first: children go before their folder, because File.delete removes only empty
		// folders. Failures are ignored.
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			deleteLocal(children[i]);
		file.delete();
	}
}
