package cz.almeto.MKC_lib;

import android.text.InputFilter;
import android.text.Spanned;

class TextEditLoadInputFilter implements InputFilter {

	final TextEditViewHandler handler;

	TextEditLoadInputFilter(TextEditViewHandler handler) {
		this.handler = handler;
	}

	// While read-only, every edit is rejected by keeping the existing text
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		if (TextEditActivity.readOnly) {
			if (source.length() < 1) {
				// An empty source is a deletion; returning the replaced span keeps those
				// characters.
				return dest.subSequence(dstart, dend);
			}
			// Text typed over a selection keeps the selected characters too.
			return dest.subSequence(dstart, dend);
		} else {
			// null accepts the change as typed.
			return null;
		}
	}

}
