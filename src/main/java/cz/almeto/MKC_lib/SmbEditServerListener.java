package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Positive-button handler of the edit dialog. It overwrites the given entry in place, so no new
 * entry is added.
 */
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

  SmbEditServerListener(SMBList paramSMBList, FtpEntry paramFtpEntry, EditText paramEditText1, EditText paramEditText2, EditText paramEditText3, EditText paramEditText4, EditText paramEditText5)
  {
    this.smbList = paramSMBList;
    this.entry = paramFtpEntry;
    this.nameEditText = paramEditText1;
    this.serverEditText = paramEditText2;
    this.userEditText = paramEditText3;
    this.passwordEditText = paramEditText4;
    this.pathEditText = paramEditText5;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.entry.name = this.nameEditText.getText().toString();
    this.entry.server = this.serverEditText.getText().toString();
    this.entry.user = this.userEditText.getText().toString();
    this.entry.password = this.passwordEditText.getText().toString();
    this.entry.path = this.pathEditText.getText().toString();
    // The fields were changed on the shared object, so a redraw is enough when that object is held
    // by the list.
    this.smbList.adapter.notifyDataSetChanged();
    this.smbList.changed = true;
  }
}
