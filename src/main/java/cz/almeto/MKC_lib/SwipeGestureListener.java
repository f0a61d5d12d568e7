/*
 * Opens dialog 50060 for its window when the user flings downward, passing the window id as "win".
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final MKCommander commander;
	byte windowId;

	SwipeGestureListener(MKCommander activity, int win)
	{
		super();
		commander = activity;
		windowId = (byte)win;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		try
		{
			int deltaY = (int) (e1.getY() - e2.getY());
			// Example: a fling from y 100 to y 180 gives deltaY -80, which qualifies when vertical
			// speed exceeds 300; exceptions are swallowed, and false is always returned.
			if (Math.abs(deltaY) > 20)
			if ((Math.abs(velocityY) > 300))
			{
				if (deltaY < 0)
				{
					commander.dialogArgs = new Bundle();
					commander.dialogArgs.putByte("win", windowId);
					commander.showDialog(50060);
				}
			}
		}
		catch (Exception e3)
		{
		}
		return false;
	}
}
