package cz.almeto.MKC_lib;

import android.text.InputFilter;
import android.text.Spanned;

class ReadOnlyInputFilter implements InputFilter {

	final ViewMessageHandler owner;

	ReadOnlyInputFilter(ViewMessageHandler owner) {
		super();
		this.owner = owner;
	}

	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// In read-only mode an insertion becomes empty and a deletion or a typed-over selection
		// returns the replaced text, so nothing changes. Null accepts the edit.
		if (TextViewActivityAAA.readOnly) {
			if (source.length() < 1 || dstart < dend) {
				return dest.subSequence(dstart, dend); // se nic nedeje
			} else {
				return "";
			}
		}
		return null;
	}
}
