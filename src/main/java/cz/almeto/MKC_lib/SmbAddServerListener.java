/*
 * Saves a new server from the add dialog. It copies the five text fields into a new FtpEntry, adds
 * it to the end of the SMB list's credentials, refreshes the adapter and marks the list as
 * changed.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.EditText;

class SmbAddServerListener
  implements DialogInterface.OnClickListener
{
  final SMBList smbList;
  final EditText nameEditText;
  final EditText serverEditText;
  final EditText userEditText;
  final EditText passwordEditText;
  final EditText pathEditText;

  SmbAddServerListener(SMBList smbList, EditText nameEditText, EditText serverEditText, EditText userEditText, EditText passwordEditText, EditText pathEditText)
  {
    this.smbList = smbList;
    this.nameEditText = nameEditText;
    this.serverEditText = serverEditText;
    this.userEditText = userEditText;
    this.passwordEditText = passwordEditText;
    this.pathEditText = pathEditText;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Text is copied exactly as typed, with no trimming. Empty fields become empty strings, and no
    // field or duplicate is checked.
    FtpEntry localFtpEntry = new FtpEntry();
    localFtpEntry.name = this.nameEditText.getText().toString();
    localFtpEntry.server = this.serverEditText.getText().toString();
    localFtpEntry.user = this.userEditText.getText().toString();
    localFtpEntry.password = this.passwordEditText.getText().toString();
    localFtpEntry.path = this.pathEditText.getText().toString();
    this.smbList.credentials.add(localFtpEntry);
    // The refresh comes after the add, so the redrawn list includes the new entry.
    this.smbList.adapter.notifyDataSetChanged();
    this.smbList.changed = true;
  }
}
