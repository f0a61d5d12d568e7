/*
 * Builds each row of the bookmark list: the bookmark text plus an up and a down arrow. Each arrow
 * carries the row's position as its tag and uses the owning activity's shared click listener,
 * which reorders the list.
 */
package cz.almeto.MKC_lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class BookmarkAdapter extends ArrayAdapter<String> {

	final BookmarkActivity owner;

	public BookmarkAdapter(BookmarkActivity activity, Context context, int textViewResourceId, int imageId, ArrayList<String> items) {
		super(context, textViewResourceId, items);
		owner = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mView = convertView;
		if (mView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView = layoutInflater.inflate(LayoutIds.bookmark_row, null);
		}
		TextView tt = (TextView) mView.findViewById(ViewIds.book_tt);
		ImageView btnUp = (ImageView) mView.findViewById(ViewIds.book_btnUp);
		ImageView btnDown = (ImageView) mView.findViewById(ViewIds.book_btnDown);
		String item = getItem(position);
		tt.setText(item);
		// The first row has no up arrow and the last row no down arrow, so a move never leaves the
		// list; a single row shows neither. Both branches set visibility because recycled rows
		// keep the state of their previous position.
		if (position == 0) {
			btnUp.setVisibility(View.GONE);
		} else {
			btnUp.setVisibility(View.VISIBLE);
		}
		if (position == this.getCount() - 1) {
			btnDown.setVisibility(View.GONE);
		} else {
			btnDown.setVisibility(View.VISIBLE);
		}
		btnUp.setTag(new Integer(position));
		btnDown.setTag(new Integer(position));
		btnUp.setOnClickListener(owner.clickListener);
		btnDown.setOnClickListener(owner.clickListener);
		return mView;
	}
}
