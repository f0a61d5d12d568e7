/*
 * Reopens the properties dialog one row back with itemIndex - 1 as "item"; the constructor
 * disables the previous button at index 0, keeping this value non-negative.
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;

class ShowPreviousItemTask implements Runnable
{
	final PreviousClickListener listener;
	
	ShowPreviousItemTask(PreviousClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		listener.dialog.commander.dialogArgs = new Bundle();
		listener.dialog.commander.dialogArgs.putInt("item", listener.dialog.itemIndex - 1);
		listener.dialog.commander.showDialog(50016);
	}
}
