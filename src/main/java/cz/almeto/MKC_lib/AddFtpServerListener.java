/*
 * Handles the confirm button of the add-FTP-server dialog. It builds a new FtpEntry from the
 * server, user, password and port fields and appends it to the activity's ftpList. It then
 * refreshes the list adapter and sets listChanged.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.EditText;

class AddFtpServerListener implements DialogInterface.OnClickListener { //Add
	
	
	final EditText userName;
	final EditText portName;
	final EditText serverName;
	final EditText passwordName;
	final FtpList activity;
	AddFtpServerListener(FtpList activity, EditText serverName, EditText userName, EditText passwordName, EditText portName) {
		this.activity = activity;
		this.serverName = serverName;
		this.userName = userName;
		this.passwordName = passwordName;
		this.portName = portName;
	}
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		FtpEntry f = new FtpEntry();
		f.server = serverName.getText().toString();
		f.user = userName.getText().toString();
		f.password = passwordName.getText().toString();
		// An empty or non-numeric port keeps the default port 21.
		try {
			f.port = Integer.valueOf(portName.getText().toString());
		} catch (NumberFormatException e) {
		}
		// The entry is added before notifyDataSetChanged so that the adapter's refresh already
		// includes the new row.
		activity.ftpList.add(f);
		activity.adapter.notifyDataSetChanged();
		activity.listChanged = true;
	}


}
