package cz.almeto.MKC_lib;

import android.text.InputFilter;
import android.text.Spanned;

class TextViewLoadInputFilter implements InputFilter {

	final TextViewViewHandler viewHandler;

	TextViewLoadInputFilter(TextViewViewHandler viewHandler) {
		this.viewHandler = viewHandler;
	}

	// While read-only, every edit is rejected by keeping the existing text
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		if (TextViewActivity.readOnly) {
			// An empty source is a deletion, a non-empty span is typed over; returning the replaced
			// span keeps those characters.
			if (source.length() < 1 || dstart < dend) {
				return dest.subSequence(dstart, dend);
			}
			return "";
		} else {
			// null accepts the change as typed.
			return null;
		}
	}

}
