/*
 * Runnable passing the static imagePath and the activity's mediaItem to readImage, on whichever
 * thread runs it.
 */
package cz.almeto.MKC_lib;

class ImageLoadTask implements Runnable
{
	final ImageViewActivity activity;
	ImageLoadTask(final ImageViewActivity activity){this.activity = activity;}
	@Override
	public void run()
	{
		activity.readImage(ImageViewActivity.imagePath, activity.mediaItem);
	}
}
