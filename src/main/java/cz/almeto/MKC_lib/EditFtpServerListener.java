/*
 * Handles the confirm button of the edit-FTP-server dialog. It overwrites the server, user,
 * password and port of an existing FtpEntry in place from the four text fields. It then refreshes
 * the adapter and sets listChanged, but it does not add anything to ftpList.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.EditText;

class EditFtpServerListener implements DialogInterface.OnClickListener { //Edit
	
	
	/**
	 * The entry being edited; the dialog's changes are written straight into this object, so any
	 * other holder of it sees them too.
	 */
	final FtpEntry f;
	final EditText userName;
	final EditText portName;
	final EditText serverName;
	final EditText passwordName;
	final FtpList activity;
	EditFtpServerListener(FtpList activity, FtpEntry f, EditText serverName, EditText userName, EditText passwordName, EditText portName) {
		this.activity = activity;
		this.f = f;
		this.serverName = serverName;
		this.userName = userName;
		this.passwordName = passwordName;
		this.portName = portName;
	}
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		f.server = serverName.getText().toString();
		f.user = userName.getText().toString();
		f.password = passwordName.getText().toString();
		// A port that fails to parse keeps the entry's port; the other fields are changed.
		try {
			f.port = Integer.valueOf(portName.getText().toString());
		} catch (NumberFormatException e) {
		}
		// Only the adapter is told to redraw; the entry already sits wherever the list holds it.
		activity.adapter.notifyDataSetChanged();
		activity.listChanged = true;
	}


}
