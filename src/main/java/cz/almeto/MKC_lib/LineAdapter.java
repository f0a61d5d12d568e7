/*
 * Shows text as a list with one row per line: a number column and an editable field that holds the
 * line. Rows use the shared static font size. The number column has a fixed width, measured once
 * in the constructor. The line at searchHitLine gets a red number, and every other line a green
 * one.
 */
package cz.almeto.MKC_lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

class LineAdapter extends ArrayAdapter {

	final TextViewActivity2 activity;

	int columnWidth = 0;

	Paint paint = null;

	private ArrayList lines = null;

	public LineAdapter(TextViewActivity2 activity, Context context, int layoutID, ArrayList lines) {
		super(context, layoutID, lines);
		this.activity = activity;
		this.lines = lines;
		this.computeColumnWidth();
	}

	/**
	 * The width fits the digits of the line count at the current font size, plus 5 pixels. For
	 * 1234 lines it measures the string "1234", and no line number has more digits than the count.
	 */
	void computeColumnWidth() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(TextViewActivity2.fontSize);
		paint.setLinearText(true);
		String sCount = String.valueOf(TextViewActivity2.lines.size());
		columnWidth = ((int)paint.measureText(sCount,0, sCount.length()))+5;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View mView = convertView;
		RowHolder holder;
		// A new row gets a holder with both views and the fixed number width. A recycled row
		// reuses the holder from its tag. A failure while building is logged, and the null checks
		// below then leave the row unfilled.
		if (mView == null) {
			holder = null;
			try {
				LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mView = layoutInflater.inflate(LayoutIds.textview_row, null);
				holder = new RowHolder();
				holder.numberView = (TextView)mView.findViewById(ViewIds.textview_col1);
				holder.textField = (EditText)mView.findViewById(ViewIds.textview_col2);
				android.view.ViewGroup.LayoutParams lpNumberView = holder.numberView.getLayoutParams();
				lpNumberView.width = columnWidth;
				holder.numberView.setLayoutParams(lpNumberView);
				mView.setTag(holder);
			} catch (Exception error) {
				Logger.error("MKC", "TextAdapter::getView::Error: "+error.getMessage());
			} catch (OutOfMemoryError oom) {
				Logger.error("MKC", "TextAdapter::getView::Out of memory");
				Toast.makeText(TextViewActivity2.context, "Out of memory", Toast.LENGTH_LONG).show();
			}
		} else {
			holder = (RowHolder) mView.getTag();
		}
		String dataItem = (String) lines.get(position);
		if (dataItem != null && holder != null && holder.numberView != null && holder.textField != null) {
			int color = Color.GREEN;
			if (TextViewActivity2.searchHitLine >= 0 && TextViewActivity2.searchHitLine == position) {
				color = Color.RED;
			}
			holder.numberView.setTextColor(color);
			holder.numberView.setBackgroundColor(Color.DKGRAY);
			holder.numberView.setText(String.valueOf(position+1));
			holder.numberView.setTextSize(TextViewActivity2.fontSize);
			holder.textField.setText(dataItem);
			holder.textField.setTextSize(TextViewActivity2.fontSize);
			holder.textField.setTextColor(activity.fontColor);
		}
		return mView;
	}
}
