/*
 * Adapts a list of FTP entries to rows of a list view, filling three text columns of each row with
 * an entry's server, user and port. New rows are inflated from a fixed row layout through the
 * owning FtpList's layout inflater, and rows the list hands back for reuse are refilled in place.
 */
package cz.almeto.MKC_lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class FtpListAdapter extends ArrayAdapter {
    private ArrayList ftpList;
    final FtpList fl;

    public FtpListAdapter(FtpList aFtpL, Context ctx, int textViewResNum, ArrayList items) {
        super(ctx, textViewResNum, items);
        fl = aFtpL;

        // The same list given to the superclass is kept here so getView can fetch entries by
        // position directly.
        this.ftpList = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a null convertView leads to a new inflation.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) fl.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(LayoutIds.ftplist_row, null);
        }

        // Elements are cast to FtpEntry, so any other type throws ClassCastException, and a null
        // element leaves a recycled row showing its previous text.
        FtpEntry fe = (FtpEntry) ftpList.get(position);

        if (fe != null) {
            TextView col1 = (TextView) view.findViewById(ViewIds.ftplist_col1);
            TextView col2 = (TextView) view.findViewById(ViewIds.ftplist_col2);
            TextView col3 = (TextView) view.findViewById(ViewIds.ftplist_col3);

            if (col1 != null && col2 != null && col2 != null) {
                col1.setText(fe.server);

                col2.setText(fe.user);

                // The port is converted to a string, since setText with a bare int would treat it
                // as a resource id.
                col3.setText(Integer.toString(fe.port));
            }
        }

        return view;
    }
}
