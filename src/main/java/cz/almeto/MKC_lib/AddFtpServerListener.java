package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Builds a new FtpEntry from the dialog fields, appends it, and marks the list as changed.
 */
class AddFtpServerListener implements DialogInterface.OnClickListener { //Add
	
	
	final EditText hostName;
	final EditText portName;
	final EditText labelName;
	final EditText pathName;
	final FtpList u;
	AddFtpServerListener(FtpList u, EditText labelName, EditText hostName, EditText pathName, EditText portName) {
		this.u = u;
		this.labelName = labelName;
		this.hostName = hostName;
		this.pathName = pathName;
		this.portName = portName;
	}
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		FtpEntry f = new FtpEntry();
		f.label = labelName.getText().toString();
		f.host = hostName.getText().toString();
		f.path = pathName.getText().toString();
		// An empty or non-numeric port throws NumberFormatException here, before the entry is
		// added.
		f.port = Integer.valueOf(portName.getText().toString());
		u.ftpList.add(f);
		u.adapter.notifyDataSetChanged();
		u.listChanged = true;
	}


}
