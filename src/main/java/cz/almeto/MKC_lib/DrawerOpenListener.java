/*
 * Calls the owning activity's showExifInfo each time the sliding drawer finishes opening.
 */
package cz.almeto.MKC_lib;

import android.widget.SlidingDrawer;

class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener
{
	final ImageViewActivity activity;
	DrawerOpenListener(final ImageViewActivity activity){this.activity = activity;}
    @Override
    public void onDrawerOpened()
    {
    	activity.showExifInfo();
    }
}
