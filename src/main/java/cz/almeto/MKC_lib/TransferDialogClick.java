/*
 * Turns a confirmed transfer dialog into a background job. The action id chooses a branch that
 * removes the asking dialog and puts item, dest and abortThread into a fresh dialogArgs Bundle.
 * The branch then shows a follow-up dialog and builds a CopyThread with its own job code. Most
 * branches also build a ScanThread over the active panel, and the checkbox sets deleteAfter or
 * optionChecked. Action 50029 first checks the zip destination against its sources and may show an
 * error or reopen itself instead. Any scanner is started before the copier, which is stored in
 * MKCommander.copyThread.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

	class TransferDialogClick implements DialogInterface.OnClickListener
	{

		final MKCommander commander;

		/**
		 * Field holding the destination path the user typed; it is read once per click.
		 */
		final EditText text;
		/**
		 * Id of the dialog this handler serves, which selects the branch below. An id with no
		 * branch leaves copier null, so nothing starts.
		 */
		final int action;
		/**
		 * Panel item the dialog was opened for. The zip branch treats -1 as every item whose
		 * attributes equal 1.
		 */
		final int index;
		/**
		 * The dialog's checkbox; depending on the branch it sets deleteAfter or optionChecked.
		 */
		final CheckBox box;

		TransferDialogClick(MKCommander commander, EditText text, int action, int index, CheckBox box)
		{
			this.commander = commander;
			this.text = text;
			this.action = action;
			this.index = index;
			this.box = box;
		}

		public void onClick(DialogInterface dialog, int which)
		{

			// Only one copy job may run at a time. While copyThread is set, the click is logged
			// and nothing else happens.
			if (MKCommander.copyThread != null)
			{
				Logger.error("MKC", "DIALOG_ASK::onClick()::copyThread!=null");
			}
			else
			{

				String dest = text.getText().toString();

				CopyThread copier = null;
				ScanThread scanner = null;

				if (action == 50010)
				{
					// In every branch, dialogArgs is replaced with a fresh Bundle and filled
					// before showDialog is called.
					commander.removeDialog(50010);
					commander.dialogArgs = new Bundle();
					commander.dialogArgs.putInt("item", index);
					commander.dialogArgs.putString("dest", dest);
					commander.dialogArgs.putInt("abortThread", 10000);
					commander.showDialog(50004);

					// This branch builds no ScanThread, so the byte totals are set directly on the
					// copier.
					copier = new CopyThread(commander, 10011, MKCommander.activePanel, index, dest);
					// No ScanThread is built in this branch, so the copier must not wait for
					// one.
					copier.waitForScan = false;
					// totalBytes falls back to 1 when the selection holds 0 bytes, so it is never
					// zero or negative.
					copier.totalBytes = commander.selectedBytes[MKCommander.activePanel] > 0 ? commander.selectedBytes[MKCommander.activePanel] : 1;
					copier.doneBytes = 0;

				}
				else if (action == 50012)
				{

					commander.removeDialog(50012);
					commander.removeDialog(50010);
					commander.dialogArgs = new Bundle();
					commander.dialogArgs.putInt("item", index);
					commander.dialogArgs.putString("dest", dest);
					commander.dialogArgs.putInt("abortThread", 10000);

					// deleteAfter is set on the copier only when the box is checked; otherwise it
					// keeps its default.
					copier = new CopyThread(commander, 10010, MKCommander.activePanel, index, dest);
					// deleteAfter goes into both the Bundle and the copier, so the dialog and
					// the job agree.
					if (box.isChecked())
					{
						commander.dialogArgs.putBoolean("deleteAfter", true);
						copier.deleteAfter = true;
					}
					// showDialog comes after the checkbox test, so the Bundle already holds
					// deleteAfter when it is called.
					commander.showDialog(50006);

					// The scanner is only built here; it is started at the end, together with the
					// copier.
					scanner = new ScanThread(MKCommander.activePanel, MKCommander.panelAdapters[MKCommander.activePanel], index, null, MKCommander.currentPaths[MKCommander.activePanel],
							MKCommander.panelHosts[MKCommander.activePanel], commander.sourceTypes[MKCommander.activePanel], MKCommander.ftpClient, MKCommander.smbAuthentication, commander.handler, 2);

				}
				else if (action == 50028)
				{

					commander.removeDialog(50028);
					commander.dialogArgs = new Bundle();
					commander.dialogArgs.putInt("item", index);
					commander.dialogArgs.putString("dest", dest);
					commander.dialogArgs.putInt("abortThread", 10000);

					commander.showDialog(50037);

					copier = new CopyThread(commander, 10035, MKCommander.activePanel, index, dest);
					// Here the checkbox sets optionChecked rather than deleteAfter, and dialogArgs
					// gets no extra key.
					copier.optionChecked = box.isChecked();

					scanner = new ScanThread(MKCommander.activePanel, MKCommander.panelAdapters[MKCommander.activePanel], index, null, MKCommander.currentPaths[MKCommander.activePanel],
							MKCommander.panelHosts[MKCommander.activePanel], commander.sourceTypes[MKCommander.activePanel], MKCommander.ftpClient, MKCommander.smbAuthentication, commander.handler, 2);

				}
				else if (action == 50029)
				{

					// index -1 means all selected items, otherwise only the given one
					int idx = index == -1 ? 0 : index;
					// With index -1 the loop starts at item 0 with no count limit. Otherwise it
					// starts at index and examines that one item; for example, index 3 gives idx 3
					// and iterate 1.
					int iterate = index == -1 ? Integer.MAX_VALUE : 1;
					// ddir is the parent folder of dest: /sdcard/a/out.zip gives /sdcard/a. A dest
					// such as /out.zip, or one with no slash at all, leaves ddir as /.
					int dpos = dest.lastIndexOf("/");
					String ddir = "/";
					if (dpos > 0)
					{
						ddir = dest.substring(0, dpos);
					}

					// the archive must not be created inside a zipped folder, nor be one of the zipped files
					String zin = "";
					// Both flags stay false unless the loop finds a clash; zin then holds the
					// clashing item's path for the error text.
					boolean destIsSource = false;
					boolean destInsideSource = false;
					// The loop stops at the end of the panel's list, when iterate reaches 0, or at
					// the first clash.
					for (; idx < MKCommander.panelAdapters[MKCommander.activePanel].getCount() && iterate > 0; idx++)
					{
						String pat = "";
						FileEntry2 item = MKCommander.panelAdapters[MKCommander.activePanel].getItem(idx);
						if (item.attributes == 1 || idx == index)
						{
							// The item's full path is the panel path, plus a slash only when one
							// is missing, plus the name: /sdcard and a give /sdcard/a.
							pat = MKCommander.currentPaths[MKCommander.activePanel];
							if (!pat.endsWith("/"))
							{
								pat += "/";
							}
							pat += item.getName();
							// A match with ddir means the archive would be written directly into a
							// folder that is being zipped.
							if (ddir.equals(pat))
							{
								destInsideSource = true;
								zin = pat;
								break;
							}
							// A match with dest means the archive would be one of its own source
							// files.
							if (pat.equals(dest))
							{
								destIsSource = true;
								zin = pat;
								break;
							}
						}
						// iterate drops on every pass, whether the item matched or not, so with a
						// given index only one item is examined.
						iterate--;
					}

					// A folder clash is checked before a file clash. Either shows error dialog
					// 50024 with its message, and copier stays null, so no job starts.
					if (destInsideSource)
					{
						commander.removeDialog(50029);
						commander.dialogArgs = new Bundle();
						commander.dialogArgs.putString("error", commander.getString(MkcStringResourceIds.You_re_trying_to_create_zip_in_folder_which_itself_should_be_zipped_infinite_loop_please_choose_different_destination_folder_, zin, dest));
						commander.showDialog(50024);
					}
					else if (destIsSource)
					{
						commander.removeDialog(50029);
						commander.dialogArgs = new Bundle();
						commander.dialogArgs.putString("error", commander.getString(MkcStringResourceIds.You_re_trying_to_zip_file_that_is_in_fact_destination_zip_archive));
						commander.showDialog(50024);
					}
					else if (new File(dest).exists())
					{
						// An existing file at dest is not overwritten. A toast is shown, and
						// dialog 50029 is removed and shown again with kam set to the rejected
						// name.
						Toast.makeText(MKCommander.context, MkcStringResourceIds.archiv_with_this_name_already_exists_please_choose_other_name, Toast.LENGTH_LONG)
								.show();
						commander.removeDialog(50029);
						commander.dialogArgs = new Bundle();
						commander.dialogArgs.putString("kam", dest);
						commander.dialogArgs.putInt("item", index);
						commander.dialogArgs.putString("dest", dest);
						commander.dialogArgs.putInt("abortThread", 10000);
						commander.showDialog(50029);
					}
					else
					{

						commander.removeDialog(50029);
						commander.dialogArgs = new Bundle();
						commander.dialogArgs.putInt("item", index);
						commander.dialogArgs.putString("dest", dest);
						commander.dialogArgs.putInt("abortThread", 10000);

						// Only when every check passes does the zip branch build a copier and a
						// scanner.
						copier = new CopyThread(commander, 10036, MKCommander.activePanel, index, dest);
						if (box.isChecked())
						{
							commander.dialogArgs.putBoolean("deleteAfter", true);
							copier.deleteAfter = true;
						}
						// showDialog follows the checkbox test, so deleteAfter is already in the
						// Bundle when it is called.
						commander.showDialog(50038);

						scanner = new ScanThread(MKCommander.activePanel, MKCommander.panelAdapters[MKCommander.activePanel], index, null, MKCommander.currentPaths[MKCommander.activePanel],
								MKCommander.panelHosts[MKCommander.activePanel], commander.sourceTypes[MKCommander.activePanel], MKCommander.ftpClient, MKCommander.smbAuthentication, commander.handler, 2);

					}
				}
				else if (action == 50044)
				{
					commander.removeDialog(50044);
					commander.dialogArgs = new Bundle();
					commander.dialogArgs.putInt("item", index);
					commander.dialogArgs.putString("dest", dest);
					commander.dialogArgs.putInt("abortThread", 10000);
					commander.showDialog(50042);

					copier = new CopyThread(commander, 10041, MKCommander.activePanel, index, dest);
					// Like 50010, this action builds no scanner, so the copier must not wait for
					// one.
					copier.waitForScan = false;
				}
				else if (action == 50045)
				{
					commander.removeDialog(50045);
					commander.dialogArgs = new Bundle();
					commander.dialogArgs.putInt("item", index);
					commander.dialogArgs.putString("dest", dest);
					commander.dialogArgs.putInt("abortThread", 10000);
					commander.showDialog(50043);

					copier = new CopyThread(commander, 10042, MKCommander.activePanel, index, dest);
					// Like 50044, this action builds no scanner, so the copier must not wait for
					// one.
					copier.waitForScan = false;
				}
				else if (action == 50051)
				{

					commander.removeDialog(50051);
					commander.dialogArgs = new Bundle();
					commander.dialogArgs.putInt("item", index);
					commander.dialogArgs.putString("dest", dest);
					commander.dialogArgs.putInt("abortThread", 10000);

					copier = new CopyThread(commander, 10043, MKCommander.activePanel, index, dest);

					scanner = new ScanThread(MKCommander.activePanel, MKCommander.panelAdapters[MKCommander.activePanel], index, null, MKCommander.currentPaths[MKCommander.activePanel],
							MKCommander.panelHosts[MKCommander.activePanel], commander.sourceTypes[MKCommander.activePanel], MKCommander.ftpClient, MKCommander.smbAuthentication, commander.handler, 2);

					if (box.isChecked())
					{
						commander.dialogArgs.putBoolean("deleteAfter", true);
						copier.deleteAfter = true;
					}

					// Here showDialog runs after both the scanner and the deleteAfter setting are
					// in place.
					commander.showDialog(50049);

				}
				else if (action == 50046)
				{

					commander.removeDialog(50046);
					commander.dialogArgs = new Bundle();
					commander.dialogArgs.putInt("item", index);
					commander.dialogArgs.putString("dest", dest);
					commander.dialogArgs.putInt("abortThread", 10000);
					// Here showDialog is called before the checkbox is read, so deleteAfter is
					// added to the Bundle after that call.
					commander.showDialog(50047);

					copier = new CopyThread(commander, 10045, MKCommander.activePanel, index, dest);

					scanner = new ScanThread(MKCommander.activePanel, MKCommander.panelAdapters[MKCommander.activePanel], index, null, MKCommander.currentPaths[MKCommander.activePanel],
							MKCommander.panelHosts[MKCommander.activePanel], commander.sourceTypes[MKCommander.activePanel], MKCommander.ftpClient, MKCommander.smbAuthentication, commander.handler, 2);

					if (box.isChecked())
					{
						commander.dialogArgs.putBoolean("deleteAfter", true);
						copier.deleteAfter = true;
					}
				}
				else if (action == 50052)
				{

					commander.removeDialog(50052);
					commander.dialogArgs = new Bundle();
					commander.dialogArgs.putInt("item", index);
					commander.dialogArgs.putString("dest", dest);
					commander.dialogArgs.putInt("abortThread", 10000);
					// Here too showDialog is called before the checkbox is read.
					commander.showDialog(50048);

					copier = new CopyThread(commander, 10046, MKCommander.activePanel, index, dest);

					scanner = new ScanThread(MKCommander.activePanel, MKCommander.panelAdapters[MKCommander.activePanel], index, null, MKCommander.currentPaths[MKCommander.activePanel],
							MKCommander.panelHosts[MKCommander.activePanel], commander.sourceTypes[MKCommander.activePanel], MKCommander.ftpClient, MKCommander.smbAuthentication, commander.handler, 2);

					if (box.isChecked())
					{
						commander.dialogArgs.putBoolean("deleteAfter", true);
						copier.deleteAfter = true;
					}
				}
				else if (action == 50053)
				{
					commander.removeDialog(50053);
					commander.dialogArgs = new Bundle();
					commander.dialogArgs.putInt("item", index);
					commander.dialogArgs.putString("dest", dest);
					commander.dialogArgs.putInt("abortThread", 10000);

					copier = new CopyThread(commander, 10047, MKCommander.activePanel, index, dest);

					scanner = new ScanThread(MKCommander.activePanel, MKCommander.panelAdapters[MKCommander.activePanel], index, null, MKCommander.currentPaths[MKCommander.activePanel],
							MKCommander.panelHosts[MKCommander.activePanel], commander.sourceTypes[MKCommander.activePanel], MKCommander.ftpClient, MKCommander.smbAuthentication, commander.handler, 2);

					if (box.isChecked())
					{
						commander.dialogArgs.putBoolean("deleteAfter", true);
						copier.deleteAfter = true;
					}

					// showDialog runs last in this branch, after the scanner and deleteAfter are
					// set.
					commander.showDialog(50062);
				}
				else if (action == 50063)
				{

					commander.removeDialog(50063);
					commander.dialogArgs = new Bundle();
					commander.dialogArgs.putInt("item", index);
					commander.dialogArgs.putString("dest", dest);
					commander.dialogArgs.putInt("abortThread", 10000);
					commander.showDialog(50004);

					// This branch uses the same setup as 50010: no scanner, and byte totals taken
					// from the panel's selection, with job code 14.
					copier = new CopyThread(commander, 14, MKCommander.activePanel, index, dest);
					copier.waitForScan = false;
					// As in the 50010 branch, a selection of 0 bytes gives a total of 1.
					copier.totalBytes = commander.selectedBytes[MKCommander.activePanel] > 0 ? commander.selectedBytes[MKCommander.activePanel] : 1;
					copier.doneBytes = 0;

				}

				// copier stays null when action matches no branch or a zip check failed, and then
				// nothing is started.
				if (copier != null)
				{
					if (scanner != null)
					{
						// The scanner is registered for the panel and started before the
						// copier, at top priority.
						MKCommander.scanThreads[MKCommander.activePanel] = scanner;
						scanner.setPriority(Thread.MAX_PRIORITY);
						scanner.start();
					}
					MKCommander.copyThread = copier;
					// copyThread is set before start is called, so any later click finds it
					// non-null and is ignored until it is cleared.
					copier.start();
				}

			}// copyThread==null
			return;

		}// onClick

	}
