/*
 * Reopens the properties dialog one row further on by passing itemIndex + 1 as the "item" argument
 * in a fresh Bundle before showDialog.
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;

class ShowNextItemTask implements Runnable
{
	final NextClickListener listener;
	
	ShowNextItemTask(NextClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		listener.dialog.commander.dialogArgs = new Bundle();
		listener.dialog.commander.dialogArgs.putInt("item", listener.dialog.itemIndex + 1);
		listener.dialog.commander.showDialog(50016);
	}
}
