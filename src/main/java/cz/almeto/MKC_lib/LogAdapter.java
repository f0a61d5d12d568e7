/*
 * Renders one row for each log entry in the log viewer. The row shows a timestamp, a one-letter
 * level and the text, and all three are coloured by the entry's level.
 */
package cz.almeto.MKC_lib;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class LogAdapter extends ArrayAdapter {

    final LogViewer viewer;

    public LogAdapter(LogViewer log, Context context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);
        viewer = log;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // A recycled row is reused when given; logview_row is inflated only when view is null.
        View v = view;
        //get view instance
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) viewer.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(LayoutIds.logview_row, null);
        }
        //set view content
        TextView dtView = (TextView) v.findViewById(ViewIds.lvrow_dt);
        TextView txtView = (TextView) v.findViewById(ViewIds.lvrow_tt);
        TextView tView = (TextView) v.findViewById(ViewIds.lvrow_lt);
        // Reads from viewer.entries, not the adapter's own list, so both must hold the same
        // entries in the same order.
        LogEntry entry = (LogEntry) viewer.entries.get(index);
        // A null entry, or a row missing any of the three views, is returned unfilled and keeps
        // whatever a recycled row last showed.
        if (entry != null && dtView != null && tView != null && txtView != null) {
            dtView.setText(entry.timestamp);
            // Levels 0 to 4 map to V, D, I, W and E in grey, white, green, magenta and red. Any
            // other level keeps the letter and colours left over in a recycled row.
            switch (entry.level) {
                case 0:
                {
                    tView.setText("V");
                    dtView.setTextColor(Color.GRAY);
                    tView.setTextColor(Color.GRAY);
                    txtView.setTextColor(Color.GRAY);
                    break;
                }
                case 1:
                {
                    tView.setText("D");
                    dtView.setTextColor(Color.WHITE);
                    tView.setTextColor(Color.WHITE);
                    txtView.setTextColor(Color.WHITE);
                    break;
                }
                case 2:
                {
                    tView.setText("I");
                    dtView.setTextColor(Color.GREEN);
                    tView.setTextColor(Color.GREEN);
                    txtView.setTextColor(Color.GREEN);
                    break;
                }
                case 3:
                {
                    tView.setText("W");
                    dtView.setTextColor(Color.MAGENTA);
                    tView.setTextColor(Color.MAGENTA);
                    txtView.setTextColor(Color.MAGENTA);
                    break;
                }
                case 4:
                {
                    tView.setText("E");
                    dtView.setTextColor(Color.RED);
                    tView.setTextColor(Color.RED);
                    txtView.setTextColor(Color.RED);
                    break;
                }
            }
            // The text is set for every non-null entry, whatever its level.
            txtView.setText(entry.text);
        }
        return v;
    }
}
