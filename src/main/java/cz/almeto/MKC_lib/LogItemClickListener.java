/*
 * Shows the full text of a tapped log entry in the viewer's details view, coloured by level in the
 * same way LogAdapter colours the rows.
 */
package cz.almeto.MKC_lib;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class LogItemClickListener implements AdapterView.OnItemClickListener {

    final LogViewer viewer;

    LogItemClickListener(LogViewer log) {
        viewer = log;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int index, long l) {
        // index must match viewer.entries, the same list that LogAdapter reads.
        LogEntry entry = (LogEntry) viewer.entries.get(index);
        // A level outside 0 to 4 keeps whatever colour the details view had before.
        switch (entry.level) {
            case 0:
            {
                viewer.detailsView.setTextColor(Color.GRAY);
                break;
            }
            case 1:
            {
                viewer.detailsView.setTextColor(Color.WHITE);
                break;
            }
            case 2:
            {
                viewer.detailsView.setTextColor(Color.GREEN);
                break;
            }
            case 3:
            {
                viewer.detailsView.setTextColor(Color.MAGENTA);
                break;
            }
            case 4:
            {
                viewer.detailsView.setTextColor(Color.RED);
                break;
            }
        }
        viewer.detailsView.setText(entry.text);
    }
}
