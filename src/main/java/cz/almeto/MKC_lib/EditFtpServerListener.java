package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Writes the dialog fields back into the existing entry f in place.
 */
class EditFtpServerListener implements DialogInterface.OnClickListener { //Edit
	
	
	final FtpEntry f;
	final EditText hostName;
	final EditText portName;
	final EditText labelName;
	final EditText pathName;
	final FtpList u;
	EditFtpServerListener(FtpList u, FtpEntry f, EditText labelName, EditText hostName, EditText pathName, EditText portName) {
		this.u = u;
		this.f = f;
		this.labelName = labelName;
		this.hostName = hostName;
		this.pathName = pathName;
		this.portName = portName;
	}
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		f.label = labelName.getText().toString();
		f.host = hostName.getText().toString();
		f.path = pathName.getText().toString();
		// A port that fails to parse throws here, after label, host and path were already changed
		// on f.
		f.port = Integer.valueOf(portName.getText().toString());
		u.adapter.notifyDataSetChanged();
		u.listChanged = true;
	}


}
