package cz.almeto.MKC_lib;

import android.os.Bundle;

class ShowPreviousItemTask implements Runnable
{
	final PreviousClickListener l;
	
	ShowPreviousItemTask(PreviousClickListener l_)
	{
		this.l = l_;
	}
	
	@Override
	public void run()
	{
		// The dialog is reopened with the item index reduced by one, passed through dialogArgs
		// under "item".
		l.w.commander.dialogArgs = new Bundle();
		l.w.commander.dialogArgs.putInt("item", l.w.itemIndex - 1);
		l.w.commander.showDialog(50016);
	}
}
