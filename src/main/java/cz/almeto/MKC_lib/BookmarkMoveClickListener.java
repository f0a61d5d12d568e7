/*
 * Moves a bookmark one place up or down when an arrow is pressed, using the position stored in the
 * arrow's tag, then refreshes the adapter and marks the list as changed.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class BookmarkMoveClickListener implements View.OnClickListener {

	final BookmarkActivity owner;

	BookmarkMoveClickListener(BookmarkActivity activity) {
		super();
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		int iPos = (Integer) v.getTag();
		String item = (String) owner.bookmarks.get(iPos);
		if (v.getId() == ViewIds.book_btnUp) {
			owner.bookmarks.remove(iPos);
			owner.bookmarks.add(iPos - 1, item);
		} else {
			owner.bookmarks.remove(iPos);
			owner.bookmarks.add(iPos + 1, item);
		}
		owner.adapter.notifyDataSetChanged();
		owner.changed = true;
	}
}
