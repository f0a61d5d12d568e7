package cz.almeto.MKC_lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

/**
 * Draws the opened file as lines of text inside a scroll view, reading from the random access file
 * only the window that is currently visible.
 */
class HexView extends View {
    Paint paint;
    Rect bounds;
    Point point;
    Random random;
    final HexViewActivity activity;

    public HexView(HexViewActivity aActivity, Context context) {
        super(context);
        activity = aActivity;

        paint = new Paint();
        paint.setColor(android.graphics.Color.WHITE);
        paint.setTypeface(Typeface.MONOSPACE);
        // The line height used below is derived from the text size.
        paint.setTextSize(aActivity.textSize);
        paint.setLinearText(true);

        random = new Random();
        bounds = new Rect();
        point = new Point();

        // the view needs to cover the entire space of the scroll view since
        // all drawing will be done on the Canvas in onDraw()

        ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setLayoutParams(lparams);
    }


    /**
     * In UNSPECIFIED mode, returns the pixel height of the lines the file needs beyond those
     * already visible. For example, 10000 bytes at 50 chars per line is 200 lines; with 30 lines
     * on screen that gives 170 times the line height. For AT_MOST or EXACTLY, returns the given
     * size.
     */
    private int measureHeight(int measureSpecMode, int measureSpecSize) {

        int result = 0;

        if (measureSpecMode != MeasureSpec.AT_MOST && measureSpecMode != MeasureSpec.EXACTLY) {

            // height of the lines the file needs beyond those visible in the scroll view

            activity.scrollView.getDrawingRect(bounds);
            int visibleHeight = bounds.bottom;


            int lineheight = (int) paint.getTextSize();
            int linesOnScreen = visibleHeight / lineheight;

            int width = bounds.right;
            int chw = (int) paint.measureText("M", 0, 1);
            // Three character widths are left unused on the right; onDraw uses the same formula,
            // so both agree on the line width.
            int charsOnScreen = width / chw - 3;

            int rc = (int) Math.ceil(activity.file.length() / (float) charsOnScreen);

            int diff = rc - linesOnScreen;
            // A file that fits on screen gives zero height.
            if (diff > 0) rc = diff;
            else    rc = 0;


            result = rc * lineheight;


        } else {

            // get the available size of the view

            result = measureSpecSize;
        }

        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {


        activity.scrollView.getDrawingRect(bounds);
        int ch = (int) paint.getTextSize(); // char height in pixels
        int linesOnScreen = bounds.bottom / ch;
        linesOnScreen--;

        int chw = (int) paint.measureText("M", 0, 1); //1char with in pixels
        int charsOnScreen = bounds.right / chw - 3;

        // The scroll offset in whole lines. The file is re-read only when this index changes, so
        // scrolling within a line reuses the buffer.
        long currentPos = activity.scrollView.getScrollY() / ch;


        if (currentPos != activity.offset) {
            try {
                long toread = charsOnScreen * linesOnScreen;

                activity.randomAccessFile.seek(charsOnScreen * currentPos);
                int reallyRead = activity.randomAccessFile.read(activity.buffer, 0, (int) toread);

                Logger.info("MKC", "Position: " + currentPos + ", read: " + reallyRead);
                activity.bufferText = new String(activity.buffer, "UTF8");
                activity.offset = currentPos;
                // length holds the byte count actually read (0 at the end of the file), and it
                // limits how much of each line is drawn below.
                activity.length = Math.max(reallyRead, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        paint.setColor(android.graphics.Color.BLACK);
        // Filling the whole canvas black gives the background before the text colour is restored
        // to white.
        canvas.drawPaint(paint);
        paint.setColor(android.graphics.Color.WHITE);
        // Nothing was read (the file is missing or unreadable): no text.
        if (activity.bufferText == null) return;


        boolean showEOFMark = false;

        for (int j = 0; j < linesOnScreen; j++) {

            // The chars left for line j. Once that is no more than a full line, this is the last
            // line with data; the EOF mark is drawn after it and the loop stops.
            long mod = activity.length - (j * charsOnScreen);
            if (mod > charsOnScreen) {
                mod = charsOnScreen;
            } else {
                showEOFMark = true;
            }

            canvas.drawText(activity.bufferText, j * charsOnScreen, (int) (j * charsOnScreen + mod), 0, ch * (j + 1), paint);
            if (showEOFMark) {

                paint.setColor(android.graphics.Color.RED);
                canvas.drawLine(chw * (mod + 1), ch * (j + 1), chw * (mod + 1), ch * j, paint);
                break; //end of loop
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        Logger.debug("MKC", "Width spec: " + MeasureSpec.toString(widthMeasureSpec));
        Logger.debug("MKC", "Height spec: " + MeasureSpec.toString(heightMeasureSpec));

        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = measureHeight(MeasureSpec.getMode(heightMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));

        setMeasuredDimension(w, h);
    }
}
