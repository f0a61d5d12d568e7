/*
 * Saves edits to an existing server. It overwrites the five fields of the given entry in place,
 * redraws the list and marks it as changed.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.EditText;

class SmbEditServerListener
  implements DialogInterface.OnClickListener
{
  final SMBList smbList;
  final FtpEntry entry;
  final EditText nameEditText;
  final EditText serverEditText;
  final EditText userEditText;
  final EditText passwordEditText;
  final EditText pathEditText;

  SmbEditServerListener(SMBList smbList, FtpEntry entry, EditText nameEditText, EditText serverEditText, EditText userEditText, EditText passwordEditText, EditText pathEditText)
  {
    this.smbList = smbList;
    this.entry = entry;
    this.nameEditText = nameEditText;
    this.serverEditText = serverEditText;
    this.userEditText = userEditText;
    this.passwordEditText = passwordEditText;
    this.pathEditText = pathEditText;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The entry is updated in place rather than replaced, so it keeps its position and whichever
    // list holds it sees the new values.
    this.entry.name = this.nameEditText.getText().toString();
    this.entry.server = this.serverEditText.getText().toString();
    this.entry.user = this.userEditText.getText().toString();
    this.entry.password = this.passwordEditText.getText().toString();
    this.entry.path = this.pathEditText.getText().toString();
    // The redraw follows all five writes, so the row shows every new value at once.
    this.smbList.adapter.notifyDataSetChanged();
    this.smbList.changed = true;
  }
}
