/*
 * Changes the minimum log level when a spinner item is chosen, then clears the details view and
 * reloads the entries.
 */
package cz.almeto.MKC_lib;

import android.view.View;
import android.widget.AdapterView;

class LogLevelSelectedListener implements AdapterView.OnItemSelectedListener {

    final LogViewer viewer;

    LogLevelSelectedListener(LogViewer log) {
        viewer = log;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int index, long l) {
        //set minimal log level
        viewer.minLevel = index;

        // The spinner position is used directly as minLevel. The details text is cleared before
        // the list is rebuilt.
        viewer.detailsView.setText("");

        viewer.loadLogEntries();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapter) {

    }
}
