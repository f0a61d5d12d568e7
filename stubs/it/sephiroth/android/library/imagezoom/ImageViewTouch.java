// Stand-in: self-contained replacement for the customised ImageViewTouch the app shipped; shows a
// bitmap either fitted to the view or at 1:1, centred, through the image matrix.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * This stub handles no touch gestures and only switches between the fitted size and 1:1, unlike
 * the library's ImageViewTouch, which zooms and pans on pinch, scroll and double tap.
 */
public class ImageViewTouch extends ImageView {
	private final Matrix matrix = new Matrix();
	private boolean actualSize;	// false: fitted to the view, true: 1:1

	public ImageViewTouch(Context context) {
		this(context, null);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/** Current zoom relative to the fitted size; 1 when fitted or when nothing is shown yet. */
	public float getScale() {
		float fit = fitScale();
		return (actualSize && fit > 0) ? 1f / fit : 1f;
	}

	/** Shows bitmap (null clears the view); reset goes back to the fitted size. */
	public void setBitmap(Bitmap bitmap, boolean reset) {
		setImageBitmap(bitmap);
		if (reset) actualSize = false;
		layoutImage();
	}

	public void fitToScreen() {
		actualSize = false;
		layoutImage();
	}

	/** Switches between the fitted size and 1:1. */
	public void toggleFullscreen() {
		actualSize = !actualSize;
		layoutImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutImage();
	}

	private int viewWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	private int viewHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	/** Scale at which the whole image fits the view, or 0 if there is no image or no size yet. */
	private float fitScale() {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
				|| viewWidth() <= 0 || viewHeight() <= 0) return 0f;
		return Math.min((float) viewWidth() / d.getIntrinsicWidth(),
				(float) viewHeight() / d.getIntrinsicHeight());
	}

	private void layoutImage() {
		float fit = fitScale();
		matrix.reset();
		// With no size yet the matrix stays identity; onSizeChanged calls this again.
		if (fit > 0) {
			Drawable d = getDrawable();
			float s = actualSize ? 1f : fit;
			matrix.setScale(s, s);
			matrix.postTranslate((viewWidth() - d.getIntrinsicWidth() * s) / 2f,
					(viewHeight() - d.getIntrinsicHeight() * s) / 2f);
		}
		setImageMatrix(matrix);
	}
}
