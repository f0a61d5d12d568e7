/*
 * Bag of row widgets for one list entry, all null until assigned, with lastIndex starting at -1.
 */
package cz.almeto.MKC_lib;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ItemViewHolder {
    // Views
    TextView nameView = null;
    TextView itemsView = null;
    TextView sizeView = null;
    TextView dateView = null;
    TextView permView = null;
    TextView infoView = null;
    ImageView iconView = null;
    ProgressBar progressBar = null;

    int lastIndex = -1;
}
