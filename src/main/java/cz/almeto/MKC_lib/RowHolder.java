/*
 * Caches a line row's number and text views in the row's tag.
 */
package cz.almeto.MKC_lib;

import android.widget.EditText;
import android.widget.TextView;

class RowHolder {
	TextView numberView = null;
	EditText textField = null;
}
